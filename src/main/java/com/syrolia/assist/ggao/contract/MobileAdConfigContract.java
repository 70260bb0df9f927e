/*
 * MVP contract for ad configuration: the Presenter takes a channel and an isLoadStartPage flag,
 * the Model's request takes only the channel, and the View either saves the MobileAdConfigBean or
 * gets getAdConfigFailed with that flag.
 */
package com.syrolia.assist.ggao.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import io.reactivex.Flowable;

public interface MobileAdConfigContract {
    interface View {
        void saveAdConfigInfo(MobileAdConfigBean mobileAdConfigBean);
        void getAdConfigFailed(boolean isLoadStartPage);
    }
    interface Model extends BaseModel {
        Flowable<MobileAdConfigBean> requestForAdConfig(String channel);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void requestForAdConfigInfo(String channel, boolean isLoadStartPage);
    }
}
