/*
 * Declares the splash screen contract: a Model that supplies a MobileAdConfigBean for an ad
 * position, a View that shows one of three ad kinds or moves on to the main screen, and an
 * abstract Presenter that ties both together through BasePresenter.
 */
package com.syrolia.assist.kp.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public interface SplashContract {
    interface Model extends BaseModel {
        Flowable<MobileAdConfigBean> requestAdConfig(String ad_position);

        /**
         * 获取广告配置信息
         * RxJava，先执行缓存的，然后执行网络请求的
         */
        Maybe<MobileAdConfigBean> getForAdConfig(String ad_position);

    }

    interface View {
        public void showSelfAd(String ad_position);

        /**
         * The splash and native ad callbacks receive the resolved config along with the position,
         * while showSelfAd receives only the position.
         */
        public void showSplashAd(String ad_position, MobileAdConfigBean mobileAdConfigBean);

        public void showNativeAd(String newsFragmentPosition, MobileAdConfigBean mobileAdConfigBean);

        public void goToMain();

    }

    abstract class Presenter extends BasePresenter<SplashContract.View, SplashContract.Model> {

        public abstract void requestForAdConfigInfo(String ad_position);

        public abstract void requestAd(String ad_position);

        public abstract void requestFirstAd(String ad_position);

    }
}
