/*
 * Declares the score-request triad: the Model fetches a CheckDataBean as an RxJava Flowable from
 * OS version, model, final score and token; the Presenter exposes that request; and the View
 * receives the result in returnUserScoreData.
 */
package com.syrolia.assist.check.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.check.bean.CheckDataBean;

import io.reactivex.Flowable;

public interface MobileScoreContract {
    interface Model extends BaseModel {
        Flowable<CheckDataBean> getUserScoreData(String osv, String model, int finalScore, String token);
    }

    interface View extends BaseView {
        void returnUserScoreData(CheckDataBean _count);
    }

    abstract class Presenter extends BasePresenter<MobileScoreContract.View, MobileScoreContract.Model> {
        public abstract void getUserScoreDataRequest(String osv, String model, int finalScore, String token);
    }
}
