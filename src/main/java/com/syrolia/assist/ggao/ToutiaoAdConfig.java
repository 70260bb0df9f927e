/*
 * Serves ads from the openadsdk library through the AdCallbacks interface. It translates the
 * library's load, show, click, skip and dismiss events into onNoAD, onADPresent, onADClicked and
 * onADDismissed on the AdRequestParams callback, and null-checks that callback before each call.
 * Interstitial requests take their app id and ad id from the MobileAdConfigBean under the
 * Toutiao_Switch key, then load a 600x600 interaction ad and show it as soon as it arrives. Splash
 * requests take their ids from the ad param, choose template or image rendering from the config
 * detail, load with a 5000 timeout and place the view in the supplied container. Banner requests
 * do nothing.
 */
package com.syrolia.assist.ggao;

import android.text.TextUtils;
import android.view.View;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.test.AdStatistics;
import com.seldeno.adlibrary.TTAdInitializer;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

public class ToutiaoAdConfig extends AdCallbacks {


    @Override
    public void instanceInterteristalView(final AdRequestParams params) {
        LogUtils.loge("ToutiaoAdConfig_instanceInterteristalView...");
        // Missing params or config only log, and an empty app id returns silently; unlike the
        // splash path, neither case calls onNoAD.
        if (params != null && params.getMobileAdConfigBean() != null) {
            String appId = AdConfigUtils.getAppIdAdConfig(params.getMobileAdConfigBean(), "Toutiao_Switch");
            //头条为空直接跳过
            if (TextUtils.isEmpty(appId)) {
                return;
            }

            TTAdManager adManager = TTAdInitializer.get(appId);
            // A new ad-native object is created for each request, bound to the activity in params.
            TTAdNative adNative = adManager.createAdNative(params.getActivity());
            String adsId = AdConfigUtils.getAdsIdByAdConfig(params.getMobileAdConfigBean(), "Toutiao_Switch");
            loadInteractionAd(adNative, adsId, params);
        } else {
            LogUtils.e("AggAd", "[tavik] ToutiaoAdConfig SplashView adObj == null,小家伙，去检查一下源是否配置再来测吧...");
        }

    }

    /**
     * No banner is requested and no callback fires, so callers get no answer from this method.
     */
    @Override
    public void instanceBannerView(AdRequestParams params) {

    }

    /**
     * 头条开屏
     *
     * @param mParams
     */
    @Override
    public void instanceSplashView(final AdRequestParams mParams) {
        LogUtils.i("AggAd", "ToutiaoAdConfig_instanceSplashView...");
        // Params, ad param, activity and container must all be present. If any is missing the
        // request only logs and no callback fires.
        if (mParams != null && mParams.getAdParam() != null && mParams.getActivity() != null && mParams.getContainer() != null) {
            String appId = mParams.getAdParam().getAppId();
            //头条为空直接跳过
            if (TextUtils.isEmpty(appId)) {

                // An empty app id reports onNoAD right away, so the caller can move on without
                // waiting for a load.
                if (mParams.getAdCallback() != null) {
                    mParams.getAdCallback().onNoAD();
                }
                return;
            }

            LogUtils.i("AggAd", "请求头条  " + mParams.getAdParam().toString());
            TTAdManager adManager = TTAdInitializer.get(appId);
            //创建开屏广告请求参数AdSlot
            AdSlot adSlot = null;
            // Logs the same condition that selects the rendering mode below.
            LogUtils.d("aggad", "ToutiaoAdConfig;instanceSplashView isExpressSplash:" + (mParams.getMobileAdConfigBean() != null && mParams.getMobileAdConfigBean().getDetail() != null
                && mParams.getMobileAdConfigBean().getDetail().isExpressSplash()));
            // Template rendering is used only when the config bean and its detail exist and
            // isExpressSplash returns true. Both branches ask for 1080x1920, through the express
            // view size or through the image size.
            if (mParams.getMobileAdConfigBean() != null && mParams.getMobileAdConfigBean().getDetail() != null
                && mParams.getMobileAdConfigBean().getDetail().isExpressSplash()) {//是否是模板渲染开屏
                LogUtils.d("aggad", "ToutiaoAdConfig;instanceSplashView 请求头条模板:");
                adSlot = new AdSlot.Builder()
                        .setCodeId(mParams.getAdParam().getAdsId())
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(1080, 1920)
                        .build();
            } else {
                adSlot = new AdSlot.Builder()
                        .setCodeId(mParams.getAdParam().getAdsId())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
            }
            // The 5000 after the listener is the load timeout handed to the library, and onTimeout
            // handles its expiry.
            adManager.createAdNative(mParams.getActivity()).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Load errors and timeouts both end in onNoAD, so the caller gets the same
                    // signal for either failure.
                    LogUtils.e("AggAd", "Toutiao Splash  onError" + i + "--" + s + "--" + mParams.getAdParam().toString());
                    if (mParams.getAdCallback() != null) {
                        mParams.getAdCallback().onNoAD();
                    }
                }

                @Override
                public void onTimeout() {
                    LogUtils.loge("onTimeout");
                    if (mParams.getAdCallback() != null) {
                        mParams.getAdCallback().onNoAD();
                    }
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    LogUtils.logi("请求成功");
                    // A null ad is handled like a failed load.
                    if (ad == null) {
                        if (mParams.getAdCallback() != null) {
                            mParams.getAdCallback().onNoAD();
                        }

                        return;
                    }

                    //获取SplashView
                    View splashView = ad.getSplashView();
                    //把SplashView 添加到ViewGroup中
                    mParams.getContainer().removeAllViews();

                    mParams.getContainer().addView(splashView);
                    // The splash path reports onADPresent as soon as the view is attached;
                    // onAdShow below only logs.
                    if (mParams.getAdCallback() != null) {
                        mParams.getAdCallback().onADPresent();
                    }

                    //设置开屏广告interactionListener
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogUtils.logi("onAdClicked");
                            if (mParams.getAdCallback() != null) {
                                mParams.getAdCallback().onADClicked();
                            }
                            // For download-type ads on Wi-Fi, a click also reports onADDismissed
                            // so the caller leaves the splash; on other networks only onADClicked
                            // fires.
                            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                if (NetWorkUtils.isWifi(BaseApplication.getAppContext()) && mParams.getAdCallback() != null) {
                                    mParams.getAdCallback().onADDismissed();
                                }
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogUtils.i("AggAd", "显示头条：  " + mParams.getAdParam().toString());
                        }

                        @Override
                        public void onAdSkip() {
                            // A skip both dismisses the splash and sends a skip report, which the
                            // countdown end below does not send.
                            LogUtils.logi("onAdSkip");
                            if (mParams.getAdCallback() != null) {
                                mParams.getAdCallback().onADDismissed();
                            }
                            AdReporter.reportAdSkip(mParams.getAdParam(), "跳过");
                        }

                        @Override
                        public void onAdTimeOver() {
                            // The countdown ending dismisses the splash without any skip report.
                            LogUtils.loge("onAdTimeOver");
                            if (mParams.getAdCallback() != null) {
                                mParams.getAdCallback().onADDismissed();
                            }
                        }
                    });
                    //如果广告为下载类型，设置下载监听
                    if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // Download progress for download-type splash ads is only logged; no
                        // callback fires.
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                LogUtils.logi("点击开始下载");
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtils.logi("下载中");
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtils.logi("下载暂停");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtils.logi("下载失败");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                LogUtils.logi("下载完成");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                LogUtils.logi("安装完成");
                            }
                        });
                    }

                    // Success statistics and the response report are sent after the view and
                    // listeners are in place.
                    AdStatistics.statisticToutiaoSuccess(mParams.getAdParam().getAdsCode(), 1);
                    AdReporter.reportAdResponse(mParams.getAdParam(), 1);
                }

            }, 5000);

            // Request statistics and the request report are recorded once for each load issued,
            // whatever its later outcome.
            AdStatistics.statisticToutiaoRequest(mParams.getAdParam().getAdsCode());
            AdReporter.reportAdRequest(mParams.getAdParam());
        } else {
            LogUtils.e("AggAd", "[instanceSplashView]_Toutiao_SplashView_adObj==null，源没有配置");
        }
    }


    /**
     * 插屏广告
     */
    private void loadInteractionAd(TTAdNative adNative, String adsId, final AdRequestParams params) {
        // Asks for a 600x600 image interaction ad with deep links supported.
        adNative.loadInteractionAd(new AdSlot.Builder()
                .setCodeId(adsId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .build(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error ends in onNoAD, the same signal the splash path uses.
                LogUtils.loge(message);
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onNoAD();
                }
            }

            @Override
            public void onInteractionAdLoad(final TTInteractionAd ad) {
                LogUtils.i("插屏请求成功");
                // The listener is set before showInteractionAd below. Here onADPresent comes from
                // onAdShow, not from the load as in the splash path.
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.i("插屏被点击");
                        LogUtils.logi("onAdClicked");
                        if (params.getAdCallback() != null) {
                            params.getAdCallback().onADClicked();
                        }
                        // The same Wi-Fi rule as for splash: a download-type ad clicked on Wi-Fi
                        // also reports onADDismissed.
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            if (NetWorkUtils.isWifi(BaseApplication.getAppContext()) && params.getAdCallback() != null) {
                                params.getAdCallback().onADDismissed();
                            }
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.i("插屏展示");
                        if (params.getAdCallback() != null) {
                            params.getAdCallback().onADPresent();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        // Closing the interstitial reports onADDismissed.
                        LogUtils.i("插屏消失");
                        if (params.getAdCallback() != null) {
                            params.getAdCallback().onADDismissed();
                        }
                    }
                });
                //如果广告为下载类型，设置下载监听
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // Download progress for download-type interstitials is only logged.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            LogUtils.logi("点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.logi("下载中");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.logi("下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.logi("下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.logi("下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtils.logi("安装完成");
                        }
                    });
                }


                //展示插屏广告
                ad.showInteractionAd(params.getActivity());

            }
        });
    }


    /**
     * Requests native ads of native type 2 at 1080x1920 with deep links supported; a load error
     * reports onNoAD.
     */
    private void loadNativeAd(TTAdNative adNative,String adsId,final AdRequestParams params) {
        adNative.loadNativeAd(new AdSlot.Builder()
                .setCodeId(adsId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setNativeAdType(2)
                .build(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(message);
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onNoAD();
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {

                if (ads.get(0) == null) {
                }

            }
        });
    }

}
