package com.syrolia.assist.game.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import io.reactivex.Maybe;

/**
 * The rewarded video ad: the view is told when the ad shows, when it plays to the end and when it
 * closes.
 */
public interface MotiveVideoAdContract {
    interface View {
        void showVideoAd();

        void onVideoAdClose();

        default void onVideoComplete() {
        }

        /**
         * No ad could be loaded; only the lock-screen page listens for it.
         */
        default void onVideoNoAd() {
        }
    }

    interface Model extends BaseModel {
        Maybe<MobileAdConfigBean> getForAdConfig(String adCode);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestVideoAd(String adCode);
    }
}
