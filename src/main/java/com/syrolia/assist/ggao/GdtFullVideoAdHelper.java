/*
 * Requests, caches and shows full-screen interstitial video ads from the com.qq.e ad SDK, keyed by
 * an ad code whose config is read from PrefsUtil. loadGdtFullVideoAd shows a cached instance, or
 * requests one and shows it when it arrives. preloadGdtFullVideoAd only fills adCache and signals
 * adCode on Bus. All state is static and shared by both paths: adCache holds received ads until
 * shown, and loadingAdCodes blocks a second request for the same code. useBackupAd and the finish
 * fields decide whether showVideoAd or loadVideoBackupAd opens FinishPreActivity instead of an SDK
 * ad. Ad events are reported through ReportUtil and AdReporter and broadcast on RxBus with the
 * EVENT_AD_* keys.
 */
package com.syrolia.assist.ggao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class GdtFullVideoAdHelper {

    /**
     * Posted with true just before a cached or freshly received ad is shown, so subscribers learn
     * of the show before the SDK opens it.
     */
    public static final String SHOW_TTFULL_VIDEO_AD_ACTION = "show_ttfull_video_ad";

    /**
     * Posted on RxBus with an empty payload by the ad listeners. The load path skips them when
     * standalone is set; the preload path always posts them.
     */
    public static final String EVENT_AD_CLOSE = "ttfull_event_ad_close";
    public static final String EVENT_AD_SHOW = "ttfull_event_ad_show";
    public static final String EVENT_AD_CLICK = "ttfull_event_ad_click";
    /**
     * Received ads by ad code. An entry is removed when showVideoAd shows it, or when
     * loadGdtFullVideoAd finds it equal to lastShownAd. A preload leaves an existing entry
     * untouched.
     */
    private static final Map<String, UnifiedInterstitialAD> adCache = new HashMap<>();
    /**
     * Ad codes with an SDK request in flight. A code is added just before a request starts and
     * removed on receive, on no-ad and on each early exit, so a code whose params fail to build
     * does not stay blocked.
     */
    private static final HashSet<String> loadingAdCodes = new HashSet<>();
    /**
     * Set by loadVideoBackupAd and cleared by each new request from either path. While it is set,
     * showVideoAd shows no SDK ad and may open the backup page instead.
     */
    private static boolean useBackupAd;
    /**
     * Overwritten by every new request. The listeners cache and show their own request's instance,
     * not this field.
     */
    private static UnifiedInterstitialAD fullVideoAd;
    /**
     * Copied from the latest loadGdtFullVideoAd call and put into the FinishPreActivity intent
     * whenever the backup page opens. A preload does not change them.
     */
    private static boolean fromFinishStyle2;
    private static int finishType;
    private static Bundle finishExtras;
    /**
     * The cached instance found by the previous load call, or null. If the next call finds the
     * same instance still cached, that instance is dropped and a new one is requested rather than
     * offered again.
     */
    private static UnifiedInterstitialAD lastShownAd;

    /**
     * Shows a cached ad for adCode if there is one, unless standalone is set. Otherwise it requests an ad and shows it as
     * soon as it arrives. With standalone set, no bus events are posted and the activity is
     * finished on close. Nothing happens when no config is stored for adCode.
     */
    public static void loadGdtFullVideoAd(final Activity activity, final String adCode, final boolean standalone, boolean fromFinishStyle2, int finishType, Bundle finishExtras) {
        // Stored before the config check, so even a call that ends without requesting anything
        // changes what a later backup page receives.
        GdtFullVideoAdHelper.fromFinishStyle2 = fromFinishStyle2;
        GdtFullVideoAdHelper.finishType = finishType;
        GdtFullVideoAdHelper.finishExtras = finishExtras;
        LogUtils.e("AggAd", adCode + " loadGdtFullVideoAd");
        // Config is stored per ad code. A missing config or detail ends the call in the outer else
        // branch, which only clears the code's loading flag.
        final MobileAdConfigBean adConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
        if (adConfig != null && adConfig.getDetail() != null) {
            UnifiedInterstitialAD gdtFullVideoAd = adCache.get(adCode);

            // Example: call one finds ad A cached and records it. If A is still cached when call
            // two runs (for instance because call one was standalone), lastShownAd == A. A and its
            // loading flag are then dropped and a fresh request is made.
            boolean jumpCache = false;
            if(lastShownAd!=null){
                if(lastShownAd == gdtFullVideoAd){
                    jumpCache = true;
                    adCache.remove(adCode);
                    loadingAdCodes.remove(adCode);
                }
            }
            // Recorded whether or not it is shown, and null when nothing was cached.
            lastShownAd = gdtFullVideoAd;
            LogUtils.e("AggAd", "jumpCache= "+jumpCache);
            // Standalone calls never take the cache and always request a new instance.
            if (gdtFullVideoAd != null&&!jumpCache&&!standalone) {
                LogUtils.i("AggAd", "loadGdtFullVideoAd:  从缓存获取：  " + adCode);
                showVideoAd(activity, gdtFullVideoAd, adCode);
                loadingAdCodes.remove(adCode);
            } else {
                // Each fresh request clears backup mode so that its own ad can be shown on
                // arrival.
                useBackupAd = false;
                LogUtils.i("AggAd", " GdtFullVideoAd adCode:" + adCode+ "getDetail=="+adConfig.getDetail().getMinVideoTime()+adConfig.getDetail().getMaxVideoTime());
                // When no params are built, the call only clears the loading flag.
                final AdParam adParam = AdParamFactory.build(adConfig.getDetail(), 0);
                if (adParam != null){
                    // A second call for the same code while a request is running returns without
                    // showing anything. A load shows its ad when it arrives; a preload only caches
                    // it and posts adCode on Bus, on which the waiting page calls this again.
                    if(loadingAdCodes.contains(adCode)){
                        return;
                    }
                    loadingAdCodes.add(adCode);
                    // Only source 107 is requested through this SDK; any other source clears the
                    // loading flag and stops.
                    if (adParam.getSource() == 107) {
                        // One-slot holder so that each listener refers to the instance of its own
                        // request, since fullVideoAd is replaced by any later request before this
                        // one's callbacks may fire.
                        final UnifiedInterstitialAD[] requestAd = new UnifiedInterstitialAD[1];
                        // Built with both the app id and the slot id; the preload path passes only
                        // the slot id.
                        fullVideoAd = new UnifiedInterstitialAD(activity, adParam.getAppId(), adParam.getAdsId(), new UnifiedInterstitialADListener() {

                            @Override
                            public void onADReceive() {
                                LogUtils.i("AggAd", "loadGdtFullVideoAd FullVideoAd loaded  " + adCode);
                                // Cleared before the null check, so the code is unblocked even
                                // when the holder is empty.
                                loadingAdCodes.remove(adCode);
                                if (requestAd[0] != null) {
                                    AdReporter.reportAdResponse(adParam, 1);
                                    // Cached before showing, so if showVideoAd does not show it
                                    // (activity finishing or backup mode) it stays for a later
                                    // call. When it is shown, showVideoAd removes it again.
                                    adCache.put(adCode, requestAd[0]);
                                    requestAd[0].setMediaListener(new UnifiedInterstitialMediaListener() {
                                        @Override
                                        public void onVideoInit() {

                                        }

                                        @Override
                                        public void onVideoLoading() {

                                        }

                                        @Override
                                        public void onVideoError(AdError adError) {
                                            LogUtils.i("AggAd", "FullVideoAd onVideoError");
                                        }

                                        @Override
                                        public void onVideoReady(long l) {

                                        }

                                        @Override
                                        public void onVideoStart() {
                                            // A toast appears only for these two ad codes; other
                                            // codes show none.
                                            if ("mobile_ad_speed_dh_qp_code".equals(adCode)) {
                                                ToastUtils.showLong("清理中，请勿关闭应用！");
                                            }else if ("mobile_sq_ad_speed_lastpower_video_code".equals(adCode)) {
                                                ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                            }
                                        }

                                        @Override
                                        public void onVideoPause() {

                                        }

                                        @Override
                                        public void onVideoComplete() {
                                            LogUtils.i("AggAd", "FullVideoAd complete");
                                        }

                                        @Override
                                        public void onVideoPageOpen() {
                                            LogUtils.i("AggAd", "FullVideoAd onVideoPageOpen");
                                        }

                                        @Override
                                        public void onVideoPageClose() {
                                            LogUtils.i("AggAd", "FullVideoAd onVideoPageClose");
                                        }
                                    });

                                    showVideoAd(activity, requestAd[0], adCode);
                                }
                            }

                            @Override
                            public void onVideoCached() {
                                LogUtils.i("AggAd", "FullVideoAd onVideoCached");
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                LogUtils.e("AggAd", "loadGdtFullVideoAd onError" + adError.getErrorMsg() + "--");
                                loadingAdCodes.remove(adCode);
                                // On failure the backup chain is tried in order. First comes the
                                // other network's full-video backup, if that backup code is
                                // available. Otherwise the local backup page is used, but only
                                // when no ad is already cached for this code.
                                if (MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_ks")) {
                                    LogUtils.d("AggAd", "TTFullVideoAdUtil;onError 请求头条备选 adCode:" + adCode);
                                    TTFullVideoAdUtil.loadToutiaoFullVideoBackupAd(activity, adCode);
                                }else if(adCache.get(adCode)==null){
                                    loadVideoBackupAd(activity);
                                }
                            }

                            @Override
                            public void onADExposure() {
                                LogUtils.i("AggAd", "FullVideoAd show");
                                // Exposure is reported as 0 and a click as 1 through ReportUtil.
                                // Standalone callers get no bus events for either.
                                ReportUtil.reportAd(0, adConfig);
                                if (!standalone) {
                                    RxBus.getInstance().post(EVENT_AD_SHOW, "");
                                }
                            }

                            @Override
                            public void onADClicked() {
                                LogUtils.i("AggAd", "FullVideoAd bar click");
                                ReportUtil.reportAd(1, adConfig);
                                if (!standalone) {
                                    RxBus.getInstance().post(EVENT_AD_CLICK, "");
                                }
                            }

                            @Override
                            public void onADLeftApplication() {
                                LogUtils.i("AggAd", "FullVideoAd onADLeftApplication");
                            }

                            @Override
                            public void onADClosed() {
                                LogUtils.i("AggAd", "FullVideoAd_close" + standalone);
                                if (!standalone) {
                                    RxBus.getInstance().post(EVENT_AD_CLOSE, "");
                                } else {
                                    if(activity!=null) {
                                        activity.finish();
                                    }
                                }
                                // The skip is reported on every close, in either mode.
                                AdReporter.reportAdSkip(adParam, "关闭");
                            }

                            @Override
                            public void onADOpened() {

                            }
                        });
                        // Set after construction but before loadFullScreenAD, so the listeners
                        // find a non-null instance when the load callbacks arrive.
                        requestAd[0] = fullVideoAd;
                        AdReporter.reportAdRequest(adParam);
                        if(fullVideoAd!=null) {
                            // Must run here, because applyVideoConfig reads the static
                            // fullVideoAd, which at this point is the instance just built.
                            applyVideoConfig(adConfig);
                            fullVideoAd.loadFullScreenAD();
                        }
                        LogUtils.i("AggAd", "loadGdtFullVideoAd----" + adParam.toString());
                    } else {
                        LogUtils.e("AggAd", "配置的不是头条");
                        loadingAdCodes.remove(adCode);
                    }
                } else {
                    loadingAdCodes.remove(adCode);
                }
            }
        } else {
            LogUtils.e("AggAd", adCode + " 开关数据为空");
            loadingAdCodes.remove(adCode);
        }
    }

    /**
     * Configures whatever fullVideoAd currently holds: autoplay with sound, and the minimum and
     * maximum video duration from the config detail. Callers have already checked that getDetail()
     * is non-null.
     */
    private static void applyVideoConfig(MobileAdConfigBean adConfig) {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
        fullVideoAd.setVideoOption(videoOption);

        fullVideoAd.setMinVideoDuration(adConfig.getDetail().getMinVideoTime());
        fullVideoAd.setMaxVideoDuration(adConfig.getDetail().getMaxVideoTime());
    }

    /**
     * Requests an ad for adCode and caches it without showing it, then posts adCode on Bus. A
     * no-ad result also posts, so the waiting side is woken either way. When an ad is already
     * cached or no config is stored, it only clears the loading flag. Its listeners always post
     * RxBus events and never finish an activity.
     */
    public static void preloadGdtFullVideoAd(Activity activity,final String adCode) {
        final MobileAdConfigBean adConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
        if (adConfig != null&&adConfig.getDetail()!=null) {
            UnifiedInterstitialAD gdtFullVideoAd = adCache.get(adCode);
            // An existing cache entry is kept as it is; no second ad is fetched for the code.
            if (gdtFullVideoAd != null) {
                LogUtils.i("AggAd", "preloadGdtFullVideoAd:  从缓存获取：  " + adCode);
                loadingAdCodes.remove(adCode);
            } else {
                // useBackupAd is shared with the load path, so a preload started during backup
                // mode turns backup mode off for both.
                useBackupAd = false;
                LogUtils.i("AggAd", " GdtFullVideoAd adCode:" + adCode);
                final AdParam adParam = AdParamFactory.build(adConfig.getDetail(), 0);
                if (adParam != null) {
                    if(loadingAdCodes.contains(adCode)){
                        return;
                    }
                    loadingAdCodes.add(adCode);
                    if (adParam.getSource() == 107) {
                        final UnifiedInterstitialAD[] requestAd = new UnifiedInterstitialAD[1];
                        // No app id is passed here, unlike the load path.
                        fullVideoAd = new UnifiedInterstitialAD(activity, adParam.getAdsId(), new UnifiedInterstitialADListener() {

                            @Override
                            public void onADReceive() {
                                LogUtils.i("AggAd", "preloadGdtFullVideoAd FullVideoAd loaded  " + adCode);
                                loadingAdCodes.remove(adCode);
                                if (requestAd[0] != null) {
                                    AdReporter.reportAdResponse(adParam, 1);
                                    adCache.put(adCode, requestAd[0]);
                                    // Posted after caching, so a load call made in response
                                    // already finds the entry in adCache.
                                    Bus.post(adCode, "");
                                    requestAd[0].setMediaListener(new UnifiedInterstitialMediaListener() {
                                        @Override
                                        public void onVideoInit() {

                                        }

                                        @Override
                                        public void onVideoLoading() {

                                        }

                                        @Override
                                        public void onVideoError(AdError adError) {

                                        }

                                        @Override
                                        public void onVideoReady(long l) {

                                        }

                                        @Override
                                        public void onVideoStart() {
                                            if ("mobile_ad_speed_dh_qp_code".equals(adCode)) {
                                                ToastUtils.showLong("清理中，请勿关闭应用！");
                                            }
                                            else if ("mobile_sq_ad_speed_lastpower_video_code".equals(adCode)) {
                                                ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                            }
                                        }

                                        @Override
                                        public void onVideoPause() {

                                        }

                                        @Override
                                        public void onVideoComplete() {
                                            LogUtils.i("AggAd", "FullVideoAd complete");
                                        }

                                        @Override
                                        public void onVideoPageOpen() {

                                        }

                                        @Override
                                        public void onVideoPageClose() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onVideoCached() {

                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                LogUtils.e("AggAd", "loadGdtFullVideoAd onError" + adError.getErrorMsg());
                                loadingAdCodes.remove(adCode);
                                // Also posted on failure, with nothing cached, so a load call made
                                // in response starts its own request.
                                Bus.post(adCode, "");
                            }

                            @Override
                            public void onADExposure() {
                                LogUtils.i("AggAd", "FullVideoAd show");
                                ReportUtil.reportAd(0, adConfig);
                                RxBus.getInstance().post(EVENT_AD_SHOW, "");
                            }

                            @Override
                            public void onADClicked() {
                                LogUtils.i("AggAd", "FullVideoAd bar click");
                                ReportUtil.reportAd(1, adConfig);
                                RxBus.getInstance().post(EVENT_AD_CLICK, "");
                            }

                            @Override
                            public void onADLeftApplication() {

                            }

                            @Override
                            public void onADClosed() {
                                LogUtils.i("AggAd", "FullVideoAd close");
                                // Unlike the load path, a close always posts EVENT_AD_CLOSE and
                                // never finishes an activity.
                                RxBus.getInstance().post(EVENT_AD_CLOSE, "");
                                AdReporter.reportAdSkip(adParam, "关闭");
                            }

                            @Override
                            public void onADOpened() {

                            }
                        });
                        // Assigned before loadFullScreenAD for the same reason as in the load
                        // path: onADReceive checks the holder.
                        requestAd[0] = fullVideoAd;
                        AdReporter.reportAdRequest(adParam);
                        if(fullVideoAd!=null) {
                            applyVideoConfig(adConfig);
                            fullVideoAd.loadFullScreenAD();
                        }
                        LogUtils.i("AggAd", "loadGdtFullVideoAd----" + adParam.toString());
                    } else {
                        LogUtils.e("AggAd", "配置的不是广点通");
                        loadingAdCodes.remove(adCode);
                    }
                }else {
                    loadingAdCodes.remove(adCode);
                }
            }

        } else {
            LogUtils.e("AggAd", adCode + " 开关数据为空");
            loadingAdCodes.remove(adCode);
        }
    }

    /**
     * Switches to backup mode. If AggAdManager reports an ad for the backup code, it opens
     * FinishPreActivity with the stored finish fields and finishes the current activity; otherwise
     * it asks MobileAdUtils to request all backup ads. useBackupAd stays set until the next
     * request clears it.
     */
    public static void loadVideoBackupAd(Activity activity) {
        useBackupAd = true;
        LogUtils.i("AggAd", "requestBackUpAd-----start--" + AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false));

        if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {
            Intent intent = new Intent(activity,FinishPreActivity.class);
            intent.putExtra("key_full_video_ad_backup",true);
            intent.putExtra("key_from_finish_style2", fromFinishStyle2);
            intent.putExtra("key_finish_type", finishType);
            intent.putExtra("is_from_finish_helper", true);
            // Added last, so any keys in finishExtras with the same names replace the flags set
            // above.
            intent.putExtras(finishExtras);
            activity.startActivity(intent);
            activity.finish();
        } else {
            MobileAdUtils.requestAllBackUpAd();
        }
    }

    /**
     * Does nothing while the activity is finishing, so the ad stays cached. Outside backup mode it
     * shows a non-null ad and drops it from adCache, so each instance is shown once; a null ad
     * does nothing. In backup mode it opens the backup page only when AggAdManager has a backup
     * ad.
     */
    public static void showVideoAd(Activity activity, UnifiedInterstitialAD ad, String adCode) {
        if (!activity.isFinishing()) {
            if (ad != null&&!useBackupAd) {
                RxBus.getInstance().post(SHOW_TTFULL_VIDEO_AD_ACTION, true);
                ad.showFullScreenAD(activity);
                adCache.remove(adCode);
            } else if (useBackupAd && AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {
                Intent intent = new Intent(activity,FinishPreActivity.class);
                intent.putExtra("key_full_video_ad_backup",true);
                intent.putExtra("key_from_finish_style2", fromFinishStyle2);
                intent.putExtra("key_finish_type", finishType);
                intent.putExtra("is_from_finish_helper", true);
                intent.putExtras(finishExtras);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
