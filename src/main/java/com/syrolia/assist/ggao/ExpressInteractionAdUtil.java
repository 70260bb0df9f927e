/*
 * Loads and shows Bytedance template interstitial ads, driven by a per-ad-code config bean cached
 * in PrefsUtil. loadExpressInteractionAd takes the cached config, or fetches it from the server if
 * none is cached, resets the daily count on a new day and enforces the daily and total display
 * caps. It then routes by config to a half-screen activity, a splash activity or loadExpressAd.
 * loadExpressAd requests one ad, binds the show, click and download listeners, and renders it; a
 * successful render launches TtInteractionAdActivity when a host activity was given. All state is
 * static and shared: the current ad, its rendered flag, a download flag, the load subscription and
 * the set of in-flight ad codes, which onDestroy partly resets.
 */
package com.syrolia.assist.ggao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.TTAdInitializer;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity2;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.view.TtInteractionAdActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;

/**
 * describe: 头条模板插屏广告的加载与展示
 *
 */
public class ExpressInteractionAdUtil {

    /**
     * Event name posted on RxBus, with an empty payload, both when the ad is dismissed and when it
     * is clicked.
     */
    public static final String AD_CLOSE_EVENT = "ttinteract_event_ad_close";
    /**
     * Holds a single ad: each successful load replaces it. showAd reads it and onDestroy destroys
     * it and sets it to null.
     */
    private static TTNativeExpressAd expressAd;
    /**
     * Set true only in onRenderSuccess and set false only in onDestroy. showAd will not show the
     * ad unless it is true.
     */
    private static boolean adRendered = false;
    /**
     * Becomes true once a download-type ad reports an active download and false when an ad is
     * dismissed. While it is true, loadExpressInteractionAd returns at once.
     */
    private static boolean downloading = false;
    /**
     * Kept so onDestroy can dispose the pending config load. Each call to loadExpressInteractionAd
     * overwrites it.
     */
    private static Disposable loadDisposable;
    /**
     * Ad codes with a request in flight. Every exit path of a load removes its code; a code left
     * here makes later loads for it stop at the contains check.
     */
    private static final HashSet<String> requestingAdCodes = new HashSet<>();

    /**
     * Loads and renders an ad with no host activity, so nothing is launched and the rendered ad
     * waits in the static field. Unlike a normal load, it skips the display caps and the in-flight
     * set.
     */
    public static void preloadExpressInteractionAd(final String adCode) {
        // 读取配置
        MobileAdConfigBean mobileAdConfigBean = PrefsUtil.getInstance()
                .getObject(adCode, MobileAdConfigBean.class);
        // Preloading uses only the cached config; it never fetches one from the network.
        if (mobileAdConfigBean == null) {
            LogUtils.e("AggAd", adCode + " TTExpressInteractionAdUtil " + "开关数据为空");
            return;
        }
        
        LogUtils.i("AggAd", "TTExpressInteractionAdUtil preloadExpressInteractionAd--" + adCode);
        
        // 构建广告参数
        AdParam adParam = AdParamFactory.build(mobileAdConfigBean.getDetail(), 0);
        
        if (adParam != null) {
            preloadAd(mobileAdConfigBean, adParam);
        } else {
            // 处理广告参数为空的情况
            if (adCode.startsWith("mobile_finish_ad_fanhuikp_code")) {
                MobileAdUtils.setLastAdsSwitchCode(adCode);
            }
        }
    }

    /**
     * The activity is used to launch the follow-up screens. The config lookup runs on the io
     * scheduler and the decision logic runs on the main thread.
     */
    public static void loadExpressInteractionAd(final String adCode, final FragmentActivity activity) {
        LogUtils.d("AggAd", "loadExpressInteractionAd ---  " + adCode);

        // 检查广告开关
        if (!CommonSwitchUtils.getAllAdSwitchStatues()) return;
        if (downloading) return;

        // concat subscribes to the network source only after the cache source completes empty, and
        // firstElement takes the first config emitted, so a cached config always wins. If both
        // sources are empty, the Maybe completes and neither consumer runs.
        loadDisposable = Flowable.concat(
                Flowable.create(new FlowableOnSubscribe<MobileAdConfigBean>() {
                    @Override
                    public void subscribe(FlowableEmitter<MobileAdConfigBean> emitter) throws Exception {
                        MobileAdConfigBean mobileAdConfigBean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
                        if (mobileAdConfigBean != null) {
                            emitter.onNext(mobileAdConfigBean);
                        } else {
                            emitter.onComplete();
                        }
                    }
                }, BackpressureStrategy.LATEST),
                MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                        .requestForAdConfig(MobileApi.getCacheControl(), adCode, MobileBaseHttpParamUtils.getUserLabel(), String.valueOf(System.currentTimeMillis()), 1, 2, MobileAppUtil.getUserShowCount(adCode))

        ).firstElement().doOnSuccess(mobileAdConfigBean -> {
            // 检查是否新的一天，重置展示次数
            LogUtils.d("AggAd", "doOnSuccess  " + adCode);
            // The new-day check is kept per ad code. On a new day the daily count is zeroed and
            // saved before the cap checks below, so yesterday's shows never block today's.
            if (TimeUtil.isNextDay(adCode + "_next_day_key")) {
                mobileAdConfigBean.getDetail().setHasDisplayCount(0);
                PrefsUtil.getInstance().putObject(adCode, mobileAdConfigBean);
                LogUtils.d("AggAd", "mobileAdConfigBean.getDetail().setHasDisplayCount(0)  " + adCode);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean mobileAdConfigBean) throws Exception {
                        if (mobileAdConfigBean == null || mobileAdConfigBean.getDetail() == null) {
                            LogUtils.e("AggAd", adCode + " TTExpressInteractionAdUtil " + "开关数据为空");
                            requestingAdCodes.remove(adCode);
                            return;
                        }
                        
                        // Daily cap, applied only when displayMode is 2. For example, with
                        // displayCount 3 and hasDisplayCount 3, the load stops here.
                        if (mobileAdConfigBean.getDetail().getDisplayMode() == 2 && mobileAdConfigBean.getDetail().getHasDisplayCount() >= mobileAdConfigBean.getDetail().getDisplayCount()) {
                            LogUtils.e("AggAd", adCode + " TTExpressInteractionAdUtil " + "超过限定展示次数");
                            requestingAdCodes.remove(adCode);
                            return;
                        }
                        
                        // Lifetime cap, applied only when isTotalDisplayCount is 1, with the same
                        // comparison against totalDisplayCount.
                        if (mobileAdConfigBean.getDetail().getIsTotalDisplayCount() == 1 && mobileAdConfigBean.getDetail().getHasTotalDisplayCount() >= mobileAdConfigBean.getDetail().getTotalDisplayCount()) {
                            LogUtils.e("AggAd", adCode + " TTExpressInteractionAdUtil " + "超过总次数");
                            requestingAdCodes.remove(adCode);
                            return;
                        }
                        
                        // The code is not removed here, because the request already in flight owns
                        // the entry and will remove it.
                        if (requestingAdCodes.contains(adCode)) {
                            LogUtils.e("AggAd", "loadExpressInteractionAd " + "正在请求  " + adCode);
                            return;
                        }

                        // From here every branch either removes the code itself or leaves removal
                        // to the SDK callbacks in loadExpressAd.
                        requestingAdCodes.add(adCode);
                        // 构建广告参数
                        AdParam adParam = AdParamFactory.build(mobileAdConfigBean.getDetail(), 0);

                        if (adParam != null) {
                            // A self-served ad bypasses the ad-type switch and opens the
                            // half-screen activity with self_first set.
                            if (mobileAdConfigBean.getDetail().getIsSelfAd() == 1) {
                                Intent intent = new Intent(activity, InterAdHalfScreenActivity2.class);
                                intent.putExtra("from", "homeTabPage");
                                intent.putExtra("self_first", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                requestingAdCodes.remove(adCode);
                                return;
                            }
                            // 根据广告类型执行不同逻辑
                            switch (mobileAdConfigBean.getDetail().getAdType()) {
                                case 3:
                                case 6:
                                    //先判断是否有广告
                                    if (AggAdManager.get().isHaveAd(4, "mobile_sq_ad_yxwd_tab_cp_code", false)) {
                                        Intent intent = new Intent(activity, InterAdHalfScreenActivity2.class);
                                        intent.putExtra("from", "homeTabPage");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                        requestingAdCodes.remove(adCode);
                                        return;
                                    }
                                    
                                    MobileAdUtils.request(adCode, 4);
                                    // Waits for the broadcast that the request made just above
                                    // succeeded or failed. The subscriptions are cleared on either.
                                    RxManager mRxManager = new RxManager();
                                    // Only adId is logged; any success broadcast received while
                                    // subscribed opens the screen, whichever request produced it.
                                    mRxManager.on("ad_success_notice", (String adId) -> {
                                        LogUtils.d("AggAd", "AD_REQUEST_SUCCESS:  " + adId);
                                        Intent intent = new Intent(activity, InterAdHalfScreenActivity2.class);
                                        intent.putExtra("from", "homeTabPage");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                        mRxManager.clear();
                                        requestingAdCodes.remove(adCode);
                                    });
                                    // 处理请求失败
                                    mRxManager.on("ad_fail_notice", (String adId) -> {
                                        // On failure, backup ads are requested and no screen is
                                        // opened.
                                        MobileAdUtils.requestAllBackUpAd();
                                        mRxManager.clear();
                                        requestingAdCodes.remove(adCode);
                                    });
                                    break;
                                case 1:
                                    // The splash activity takes over the display, so the in-flight
                                    // entry is released at once.
                                    NormalSplashActivity.goSplashAdActivity(activity, adCode);
                                    requestingAdCodes.remove(adCode);
                                    break;
                                case 12:
                                    // The code stays in the in-flight set until onError, the
                                    // empty-result check, onRenderFail or onRenderSuccess removes
                                    // it.
                                    loadExpressAd(mobileAdConfigBean, adParam, activity);
                                    break;
                                default:
                                    // Any other ad type only releases the code.
                                    requestingAdCodes.remove(adCode);
                                    break;
                            }
                        } else {
                            requestingAdCodes.remove(adCode);
                        }
                    }
                }, throwable -> {
                    // Any error from the cache read, the network call or the doOnSuccess step ends
                    // up here.
                    handleLoadError(adCode, throwable);
                });
    }


    /**
     * 处理加载错误
     */
    private static void handleLoadError(String adCode, Throwable throwable) throws Exception {
        // Only logs the error and releases the code, so a later call can retry.
        LogUtils.e("AggAd", adCode + " TTExpressInteractionAdUtil " + "loadExpressInteractionAd:  " + throwable.getMessage());
        requestingAdCodes.remove(adCode);
    }

    /**
     * Passes a null activity, which stops onRenderSuccess from launching anything.
     */
    private static void preloadAd(MobileAdConfigBean mobileAdConfigBean, AdParam adParam) {
        loadExpressAd(mobileAdConfigBean, adParam, null);
    }

    /**
     * activity may be null for a preload. Only the first returned ad is used.
     */
    private static void loadExpressAd(final MobileAdConfigBean mobileAdConfigBean, final AdParam adParam, final Activity activity) {
        // The SDK instance is looked up by the app id carried in adParam, and the application
        // context is used, not the activity.
        final TTAdNative mTTAdNative = TTAdInitializer.get(adParam.getAppId()).createAdNative(BaseApplication.getAppContext());
        // 广告宽度为屏幕宽度减去20dp
        final float expressViewWidth = DensityUtils.px2dp(BaseApplication.getAppContext(),
                AdUtils.getScreenWidth() - DensityUtils.dp2px(BaseApplication.getAppContext(), 20));
        // Width example: a 1080px screen at density 3 gives 1080 − 60 = 1020px, which is 340dp.
        // The height is passed as 0 and the ad count as 1.
        final AdSlot adSlot = new AdSlot.Builder().setCodeId(adParam.getAdsId()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressViewWidth, 0).build();
        // The request is reported before loading, so every attempt is counted even if it later
        // fails.
        AdReporter.reportAdRequest(adParam);
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("AggAd", "TTExpressInteractionAdUtil " + "load error : " + code + ", " + message);
                // The code is released by adParam's ads code, so it must match the code added in
                // loadExpressInteractionAd for the entry to clear.
                requestingAdCodes.remove(adParam.getAdsCode());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A load that succeeds with an empty list is treated as a failure: the code is
                // released and no response is reported.
                if (ads == null || ads.size() == 0) {
                    requestingAdCodes.remove(adParam.getAdsCode());
                    LogUtils.e("AggAd", "TTExpressInteractionAdUtil " + "请求头条模版插屏成功" + "--但条数为0");
                    return;
                }
                
                AdReporter.reportAdResponse(adParam, 1);
                LogUtils.i("AggAd", "TTExpressInteractionAdUtil " + "请求头条模版插屏成功" + "--" + ads.size());
                // Stored in the static field so showAd can later reach it from another activity.
                expressAd = ads.get(0);
                bindAdListeners(expressAd, mobileAdConfigBean, activity, adParam);
                // Rendering is asynchronous; its result arrives in onRenderSuccess or onRenderFail
                // on the listener bound just above.
                expressAd.render();
            }
        });
    }


    /**
     * The expressAd parameter shadows the static field; the only caller passes that same field.
     */
    private static void bindAdListeners(TTNativeExpressAd expressAd, final MobileAdConfigBean mobileAdConfigBean, final Activity hostActivity, final AdParam adParam) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtils.i("AggAd", "TTExpressInteractionAdUtil " + "关闭");
                // Dismissal clears the download flag, which unblocks loadExpressInteractionAd.
                downloading = false;
                AdReporter.reportAdSkip(adParam, "关闭");
                RxBus.getInstance().post(AD_CLOSE_EVENT, "");
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.i("AggAd", "TTExpressInteractionAdUtil " + "被点击");
                ReportUtil.reportAd(1, mobileAdConfigBean);
                
                //点击后通知关闭插屏
                try {
                    // A click posts the same close event as a dismiss, so listeners close the
                    // interstitial either way; any error from the post is caught and printed.
                    RxBus.getInstance().post(AD_CLOSE_EVENT, "");
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.i("AggAd", "TTExpressInteractionAdUtil " + "展示");
                // Each show updates the counters that loadExpressInteractionAd checks against the
                // caps.
                ReportUtil.reportAd(0, mobileAdConfigBean);
                
                // 更新展示次数
                if (mobileAdConfigBean.getDetail().getIsTotalDisplayCount() == 1) {
                    LogUtils.d("AggAd", "TTExpressInteractionAdUtil;" + "run" + " " + "总次数加1" + " mAdCode:" + mobileAdConfigBean.getDetail().getAdsCode());
                    mobileAdConfigBean.getDetail().setHasTotalDisplayCount(mobileAdConfigBean.getDetail().getHasTotalDisplayCount() + 1);
                }
                // The daily count always goes up, and the total only when total counting is on.
                // For example, 1 becomes 2 and is saved under the detail's ads code, so the next
                // load sees 2.
                mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);
                PrefsUtil.getInstance().putObject(mobileAdConfigBean.getDetail().getAdsCode(), mobileAdConfigBean);
                LogUtils.i("AggAd", "显示次数加1:  " + mobileAdConfigBean.getDetail().getHasDisplayCount());
                
                // Codes with this prefix are recorded as the last switch code after each show.
                if (mobileAdConfigBean.getDetail().getAdsCode().startsWith("mobile_finish_ad_fanhuikp_code")) {
                    MobileAdUtils.setLastAdsSwitchCode(mobileAdConfigBean.getDetail().getAdsCode());
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.i("AggAd", "TTExpressInteractionAdUtil " + "render fail:" + msg + " code:" + code);
                // After a failed render, adRendered stays as it was, so showAd only shows an ad
                // whose render succeeded earlier.
                requestingAdCodes.remove(mobileAdConfigBean.getDetail().getAdsCode());
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.i("AggAd", "TTExpressInteractionAdUtil " + "渲染成功");
                // From here on, showAd will show the ad.
                adRendered = true;
                requestingAdCodes.remove(mobileAdConfigBean.getDetail().getAdsCode());
                // A null host means a preload: the ad stays rendered and waits for showAd.
                if (hostActivity != null) {
                    hostActivity.startActivity(new Intent(hostActivity, TtInteractionAdActivity.class));
                }
            }
        });
        
        // 仅下载类广告需要监听下载状态
        if (expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only download-type ads get a download listener; all other types stop here.
            return;
        }
        
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.i("AggAd", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Of all the download states, only an active download changes state; it sets the
                // flag that blocks further loads until a dismiss.
                downloading = true;
                LogUtils.i("AggAd", "下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.i("AggAd", "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.i("AggAd", "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.i("AggAd", "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.i("AggAd", "点击安装");
            }
        });
    }

    public static void showAd(Activity activity) {
        // A finishing activity is left alone: nothing is shown or finished.
        if (activity.isFinishing()) return;

        try {
            // The ad is shown only when it has been both loaded and rendered.
            if (expressAd != null && adRendered) {
                expressAd.showInteractionExpressAd(activity);
            } else {
                // With no ready ad, the host activity closes with no transition animation, so no
                // empty screen is left behind.
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }catch (Throwable e){
            // Any error from the SDK or the activity is caught and printed.
            e.printStackTrace();
        }
    }

    /**
     * Releases the current ad and cancels a pending config load. The downloading flag and the
     * in-flight set are left untouched.
     */
    public static void onDestroy() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        adRendered = false;
        
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }
}
