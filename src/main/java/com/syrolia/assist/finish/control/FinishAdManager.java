/*
 * Keeps three process-wide static flags that any caller can set and read, and uses them to decide
 * whether to open the interstitial screen after a finish page. showAnimSplashAd acts only after
 * setIsSplashAd(true) has been called. It then looks up the ad config on a background thread and,
 * back on the main thread, starts AnimBackSplashActivity with the config's ad code. resetData
 * clears two of the flags, so callers reset state between flows by calling it.
 */
package com.syrolia.assist.finish.control;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.blankj.utilcode.util.LogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.syrolia.assist.finish.view.AnimBackSplashActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * 类   名：FinishAdManager
 * 功能描述：完成页相关广告管控
 */
public class FinishAdManager {
    /**
     * Static, so the value outlives any one activity and stays until it is set again or resetData
     * runs.
     */
    private static boolean preloadMode = false; // 广告预加载模式
    private static boolean splashAd = false; // 从广告插屏进入

    /**
     * resetData does not touch this flag, so it keeps its value until its own setter is called
     * again.
     */
    private static boolean animBackAdMoveUp = false; // 广告插屏转场首次进入

    public static void setIsPreloadMode(boolean preLoadMode) {
        FinishAdManager.preloadMode = preLoadMode;
    }

    public static boolean isIsPreloadMode() {
        return preloadMode;
    }
    public static void setIsSplashAd(boolean splashAd) {
        FinishAdManager.splashAd = splashAd;
    }

    public static boolean isIsSplashAd() {
        return splashAd;
    }

    public static void setIsAnimBackAdMoveUp(boolean animBackAdMoveUp) {
        FinishAdManager.animBackAdMoveUp = animBackAdMoveUp;
    }

    public static boolean isIsAnimBackAdMoveUp() {
        return animBackAdMoveUp;
    }

    /**
     * Clears preloadMode and splashAd only; animBackAdMoveUp keeps whatever was last set.
     */
    public static void resetData() {
        preloadMode = false;
        splashAd = false;
    }

    /**
     * 展示完成页插屏
     */
    public static void showAnimSplashAd(String adCode, final FragmentActivity activity, final int from) {
        // If either check fails the method returns quietly, with no callback and no log.
        if (splashAd && !TextUtils.isEmpty(adCode)) {
            // Emits the single config looked up for adCode; the lookup runs on the io scheduler
            // and the result is delivered on the main thread.
            Flowable.create(new FlowableOnSubscribe<MobileAdConfigBean>() {

                @Override
                public void subscribe(FlowableEmitter<MobileAdConfigBean> emitter) throws Exception {
                    emitter.onNext(MobileAdUtils.getMobileAdConfigBean(adCode));
                }
            }, BackpressureStrategy.LATEST).compose(RxSchedulers.<MobileAdConfigBean>io_main())
                    .as(AutoDispose.<MobileAdConfigBean>autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(new Consumer<MobileAdConfigBean>() {
                               @Override
                               public void accept(MobileAdConfigBean adConfigBean) throws Exception {
                                   // A missing config or a config without detail silently skips
                                   // the launch.
                                   if (adConfigBean != null && adConfigBean.getDetail() != null) {
                                       Intent startSplash = new Intent();
                                       startSplash.setClass(activity, AnimBackSplashActivity.class);
                                       startSplash.putExtra("key_from_finish_style2", true);
                                       // The code passed on comes from the config's detail, not
                                       // from the adCode argument.
                                       startSplash.putExtra("key_finish_pre_code", adConfigBean.getDetail().getAdsCode());
                                       startSplash.putExtra("from", from);
                                       activity.startActivity(startSplash);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Errors are only logged; nothing is shown and no flag changes.
                                   LogUtils.eTag("AggAd", "showAnimSplashAd--" + throwable.getMessage());
                               }
                           }
                    );
        }
    }

}
