/*
 * Contract for native ad loading in which only the Model has members: it stores an AdLoadCallback
 * and requests ads for a CommonSwitchBean, while View and Presenter declare nothing.
 */
package com.syrolia.assist.ggao.contract;

import android.content.Context;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ad.AdLoadCallback;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

public interface MobileGdtAdContract {

    interface View {
    }

    interface Model extends BaseModel {
        void requestForAdInfo(Context context, MobileAdConfigBean.DetailBean.CommonSwitchBean bean);
        void setOnAdLoadCallback(AdLoadCallback callback);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
    }
}
