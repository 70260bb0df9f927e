/*
 * MVP contract for the interactive ad: the Model returns a Flowable of Mobile360InteractBean for a
 * type string, the Presenter's same-named abstract method starts that request, and the View
 * receives the result through show360InteractAd.
 */
package com.syrolia.assist.ggao.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;

import io.reactivex.Flowable;

public interface Mobile360InteractAdContract {
    interface View {
        void show360InteractAd(Mobile360InteractBean mobile360InteractBean);
    }

    interface Model extends BaseModel {
        Flowable<Mobile360InteractBean> requestFor360InteractAd(String type);
    }

    public abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void requestFor360InteractAd(String type);
    }
}
