package com.syrolia.assist.game.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import io.reactivex.Maybe;

/**
 * The game page's full-screen video ad: the view is told when the ad shows and when it closes.
 */
public interface GameVideoAdContract {
    interface View {
        void showVideoAd();

        void onVideoAdClose();
    }

    interface Model extends BaseModel {
        Maybe<MobileAdConfigBean> getForAdConfig(String adCode);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestVideoAd(String adCode);
    }
}
