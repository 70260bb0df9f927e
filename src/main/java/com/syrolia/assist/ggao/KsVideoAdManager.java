/*
 * Loads, caches and shows full-screen and reward video ads through the KsAdSDK load manager, keyed
 * by the app's ad codes. preloadKuaiShouVideoAd requests a full-screen ad for a code and stores
 * the first result in fullScreenVideoAds. showKuaiShouVideoAd later plays that ad and removes it,
 * so a preload has to finish before a show can succeed. requestingAdCodes stops overlapping
 * preloads for the same code, and every listener posts RxBus events and reports clicks, plays and
 * closes. loadKuaiShouBackupVideoAd bypasses the cache and plays a fixed backup slot as soon as it
 * loads.
 */
package com.syrolia.assist.ggao;

import android.app.Activity;
import android.text.TextUtils;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class KsVideoAdManager {
    /**
     * Preloaded full-screen ads, at most one per ad code. preloadKuaiShouVideoAd's success
     * callback fills an entry, and showKuaiShouVideoAd removes it when it plays the ad.
     */
    public final static Map<String, KsFullScreenVideoAd> fullScreenVideoAds = new HashMap<>();
    /**
     * Read only under the fixed key "RewardVideoAd", whatever code showKuaiShouRewardVideoAd
     * receives. Nothing in this class puts entries into it.
     */
    public final static Map<String, KsRewardVideoAd> rewardVideoAds = new HashMap<>();
    /**
     * Codes with a preload in flight or a loaded ad not yet shown. A code is added just before the
     * SDK request and cleared on error, empty result, exception, unavailable config, or show. A
     * successful load leaves the code here until showKuaiShouVideoAd removes it.
     */
    public final static HashSet<String> requestingAdCodes = new HashSet<>();
    /**
     * When true, the next dismissal of a preloaded full-screen ad posts action_lock_video_ad_close
     * and resets this flag to false.
     */
    public static boolean lockVideoAdShowing = false;
    /**
     * Set to true each time showKuaiShouVideoAd plays a cached ad; nothing in this class sets it
     * back to false.
     */
    public static boolean fullVideoShown = false;

    /**
     * Returns false and changes nothing when no ad is cached for code. Otherwise it plays the
     * cached ad with a default play config. It then drops the ad from both the cache and
     * requestingAdCodes, so the next preload for this code can issue a fresh request.
     */
    public static boolean showKuaiShouVideoAd(final String code, Activity activity) {
        if (fullScreenVideoAds.get(code) != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .build();
            fullScreenVideoAds.get(code).showFullScreenVideoAd(activity, videoPlayConfig);
            fullScreenVideoAds.remove(code);
            requestingAdCodes.remove(code);
            // Tells listeners that a full-screen ad has started showing; the payload is empty.
            RxBus.getInstance().post("action_ks_full_video_ad_show", "");
            // Codes containing mobile_finish_ad_fanhuikp close the calling activity right after
            // the ad is launched. For example, mobile_finish_ad_fanhuikp_code_2 finishes the
            // activity here and is also stored below as the last switch code.
            if (code.contains("mobile_finish_ad_fanhuikp")
            ) {
                activity.finish();
            }

            LogUtils.d("aggad", "KuaiShouVideoAdUtils;展示快手视频 :" + code);
            fullVideoShown = true;
            if (code.contains("mobile_finish_ad_fanhuikp_code")) {
                MobileAdUtils.setLastAdsSwitchCode(code);
            }
            return true;
        }
        return false;
    }

    /**
     * Plays the single ad stored under "RewardVideoAd". code only selects the config used for
     * reporting and decides whether closing posts the lock-close event. Returns true once the show
     * call is made, and false when nothing is stored or any Throwable escapes the setup.
     */
    public static boolean showKuaiShouRewardVideoAd(final String code, Activity activity) {
        try {
            if (rewardVideoAds.get("RewardVideoAd") != null) {
                final MobileAdConfigBean adConfig = MobileAdUtils.getMobileAdConfigBean(code);
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .build();

                // The listener is replaced on every call, so the last call's code and config drive
                // reporting for the ad that is shown.
                rewardVideoAds.get("RewardVideoAd").setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // 广告被点击
                        ReportUtil.reportAd(1, adConfig);
                    }

                    @Override
                    public void onPageDismiss() {
                        // 广告页被关闭
                        LogUtils.d("aggad", "KuaiShouVideoAdUtils onPageDismiss");
                        if (MobileAdUtils.isMainLockVideoAdCode(code)) {
                            RxBus.getInstance().post("action_lock_video_ad_close", "");
                        }
                        // The close is reported with an AdParam built at level 0 from the same
                        // config detail that the click and play reports use.
                        AdReporter.reportKSAdSkip(AdParamFactory.build(adConfig.getDetail(),0),"关闭",adConfig.getDetail().getAdType());

                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // 视频播放出错
                        LogUtils.e("aggad", "KuaiShouVideoAdUtils onVideoPlayError code" + code);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // 播放开始
                        ReportUtil.reportAd(0, adConfig);
                    }

                    @Override
                    public void onRewardVerify() {
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                });
                rewardVideoAds.get("RewardVideoAd").showRewardVideoAd(activity, videoPlayConfig);

                LogUtils.d("aggad", "KuaiShouVideoAdUtils;展示快手激励视频 :" + code);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requests one full-screen ad for code and caches it for showKuaiShouVideoAd. Returns early
     * without touching requestingAdCodes when an ad is already cached or the built AdParam is
     * null. If the code is already in flight it also returns, leaving the existing request to
     * finish.
     */
    public static void preloadKuaiShouVideoAd(final String code) {

        try {
            if (fullScreenVideoAds.get(code) != null) {
                LogUtils.d("aggad", "KuaiShouVideoAdUtils;preloadKuaiShouVideoAd 已经有快手缓存视频，不去请求:" + code);
                return;
            }
            if (MobileAdUtils.isAdAvailable(code)) {
                LogUtils.d("aggad", "KuaiShouVideoAdUtils;预加载快手视频 :" + code);
                final MobileAdConfigBean adConfig = MobileAdUtils.getMobileAdConfigBean(code);

                final AdParam adParam = AdParamFactory.build(adConfig.getDetail(), 0);
                if (adParam == null) {
                    return;
                }
                if(requestingAdCodes.contains(code)){
                    LogUtils.d("aggad", "KuaiShouVideoAdUtils;preloadKuaiShouVideoAd 已经在请求视频，不去请求:" + code);
                    return;
                }
                // The code is marked before the request, so a second call made during the network
                // round trip stops at the check above.
                requestingAdCodes.add(code);
                AdReporter.reportKSAdRequest(adParam,adConfig.getDetail().getAdType());
                // The ads id has to parse as a long. A non-numeric id throws
                // NumberFormatException, and the catch below responds by releasing the code from
                // requestingAdCodes.
                KsScene scene = new KsScene.Builder(Long.valueOf(adParam.getAdsId())).build();
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        requestingAdCodes.remove(code);
                        // 广告加载失败
                        LogUtils.e("aggad", "KuaiShouVideoAdUtils;预加载快手视频请求失败" + errorCode + msg);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                        // 广告加载完成
                        if (adList == null || adList.size() <= 0) {
                            requestingAdCodes.remove(code);
                            return;
                        }
                        LogUtils.i("aggad", "KuaiShouVideoAdUtils;预加载快手视频请求成功" + code + ",adID:" + adParam.getAdsId());
                        // Only the first ad in the list is kept. The code stays in
                        // requestingAdCodes until the ad is shown, so later preloads stop at the
                        // cache check.
                        fullScreenVideoAds.put(code, adList.get(0));
                        AdReporter.reportKSAdResponse(adParam, 1, adConfig.getDetail().getAdType());
                        adList.get(0).setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdClicked() {
                                // 广告被点击
                                ReportUtil.reportAd(1, adConfig);
                                AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(),adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getResource(),adConfig.getDetail().getAdsId(),1,
                                        AdUtils.getSdkVer(adConfig.getDetail().getResource()),adConfig.getDetail().getAdType(),"","","","",true);
                            }

                            @Override
                            public void onPageDismiss() {
                                // 广告页被关闭
                                if (lockVideoAdShowing) {
                                    RxBus.getInstance().post("action_lock_video_ad_close", "");
                                    lockVideoAdShowing = false;
                                }
                                // Codes containing dh_qp_code, such as mobile_ad_speed_dh_qp_code,
                                // also announce the close.
                                if (code.contains("dh_qp_code")) {
                                    RxBus.getInstance().post("action_ks_full_video_ad_close", "");
                                }
                                AdReporter.reportKSAdSkip(adParam,"关闭",adConfig.getDetail().getAdType());
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                // 视频播放出错
                                LogUtils.e("aggad", "KuaiShouVideoAdUtils onVideoPlayError code" + code);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                // 播放开始
                                RxBus.getInstance().post("action_ks_full_video_ad_start_play", "");
                                LogUtils.d("aggad", "KuaiShouVideoAdUtils onVideoPlayStart preAdCode" + code);
                                ReportUtil.reportAd(0, adConfig);
                                // The toast is chosen from the code stored in the config detail,
                                // not from the key this ad was cached under.
                                if ("mobile_ad_speed_dh_qp_code".equals(adConfig.getDetail().getAdsCode())) {
                                    ToastUtils.showLong("清理中，请勿关闭应用！");
                                } else if ("mobile_sq_ad_speed_lastpower_video_code".equals(adConfig.getDetail().getAdsCode())) {
                                    ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                }

                            }

                            @Override
                            public void onVideoPlayEnd() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                        });

                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                    }
                });
            } else {
                // An unavailable code is dropped from the in-flight set, so it does not block a
                // later call once it becomes available.
                requestingAdCodes.remove(code);
            }
        } catch (Throwable e) {
            // Any failure while building the request, including a bad ads id, releases the code so
            // preloading can be tried again.
            requestingAdCodes.remove(code);
            e.printStackTrace();
        }

    }

    /**
     * Loads and immediately plays the fixed backup slot mobile_sq_ad_video_allvideo_backup_code_ks
     * in activity, without using the cache or requestingAdCodes. adCode is the caller's original
     * code and only decides what happens on failure and on close. Nothing is requested when the
     * backup code is unavailable, the activity is finishing, or the ads id is empty.
     */
    public static void loadKuaiShouBackupVideoAd(final Activity activity,final String adCode) {

        try {
            if (MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_ks")) {
                LogUtils.d("aggad", "KuaiShouVideoAdUtils;加载快手视频 :" + "mobile_sq_ad_video_allvideo_backup_code_ks");
                // This request event is posted before the finishing check, so listeners receive it
                // even when the method returns at that check.
                RxBus.getInstance().post("action_full_backup_video_ad_request", "");
                LogUtils.d("aggad","KuaiShouVideoAdUtils;请求快手备选视频 :mobile_sq_ad_video_allvideo_backup_code_ks,activity.isFinishing():"+activity.isFinishing());

                if(activity.isFinishing()){
                    return ;
                }
                RxBus.getInstance().post("action_full_backup_video_ad_request", "");
                LogUtils.d("aggad", "KuaiShouVideoAdUtils;请求快手备选视频 :" + "mobile_sq_ad_video_allvideo_backup_code_ks");
                final MobileAdConfigBean adConfig = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_video_allvideo_backup_code_ks");
                final AdParam adParam = AdParamFactory.build(adConfig.getDetail(), 0);
                // An empty ads id is rejected here because Long.valueOf below would throw on it.
                if(adParam == null || TextUtils.isEmpty(adParam.getAdsId())){
                    return;
                }
                AdReporter.reportKSAdRequest(adParam,adConfig.getDetail().getAdType());
                KsScene scene = new KsScene.Builder(Long.valueOf(adParam.getAdsId())).build();
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // 广告加载失败
                        LogUtils.e("aggad", "KuaiShouVideoAdUtils;备选快手视频请求失败" + code + msg);
                        // For main lock video codes, a failed backup sets
                        // MobileManagerApplication.permissionGranted to true before the failure
                        // event is posted.
                        if(MobileAdUtils.isMainLockVideoAdCode(adCode)) {
                            MobileManagerApplication.permissionGranted = true;
                        }
                        // The failure event goes out on Bus, not RxBus, with an empty payload. An
                        // empty result list in the load callback posts neither the failure nor the
                        // success event.
                        Bus.post("backup_video_ad_fail", "");
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                        // 广告加载完成
                        if (adList == null || adList.size() <= 0) {
                            return;
                        }
                        // The success event carries the caller's adCode as its payload, not the
                        // backup code.
                        Bus.post("backup_video_ad_success", adCode);
                        AdReporter.reportKSAdResponse(adParam,1,adConfig.getDetail().getAdType());
                        LogUtils.i("aggad", "KuaiShouVideoAdUtils;加载快手视频请求成功"+ "mobile_sq_ad_video_allvideo_backup_code_ks" + ",adID:" + adParam.getAdsId());
                        adList.get(0).setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                // 广告被点击
                                ReportUtil.reportAd(1, adConfig);
                            }

                            @Override
                            public void onPageDismiss() {
                                // 广告页被关闭
                                LogUtils.d("aggad", "KuaiShouVideoAdUtils onPageDismiss preCode:" + adCode);
                                if (adCode.contains("dh_qp_code")) {
                                    RxBus.getInstance().post("action_ks_full_video_ad_close", "");
                                }
                                // The lastpower code shows a completion toast and keeps the
                                // activity open. Main lock video codes instead post the close
                                // event with adCode and finish the activity. The dh_qp_code check
                                // above runs independently of both.
                                if (adCode.equals("mobile_sq_ad_speed_lastpower_video_code")) {
                                    ToastUtils.showShort("深度加速完成");
                                }
                                else if (MobileAdUtils.isMainLockVideoAdCode(adCode)){
                                    RxBus.getInstance().post("action_lock_video_ad_close", adCode);
                                    activity.finish();
                                }
                                AdReporter.reportKSAdSkip(adParam,"关闭",adConfig.getDetail().getAdType());

                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                // 视频播放出错
                                LogUtils.e("aggad", "KuaiShouVideoAdUtils onVideoPlayError code" + code);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                // 播放开始
                                LogUtils.d("aggad", "KuaiShouVideoAdUtils onVideoPlayStart backupCode:" + "mobile_sq_ad_video_allvideo_backup_code_ks");
                                ReportUtil.reportAd(0, adConfig);
                                if ("mobile_ad_speed_dh_qp_code".equals(adCode)) {
                                    ToastUtils.showLong("清理中，请勿关闭应用！");
                                } else if ("mobile_sq_ad_speed_lastpower_video_code".equals(adCode)) {
                                    ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                }

                            }

                            @Override
                            public void onVideoPlayEnd() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                        });
                        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                .build();
                        // The load callback arrives later than the earlier check, so the activity
                        // is checked again. If it is finishing, the loaded ad is left unplayed.
                        if(!activity.isFinishing()) {
                            adList.get(0).showFullScreenVideoAd(activity, videoPlayConfig);
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                    }
                });
            }
        } catch (Throwable e) {
            // Any exception, such as a non-numeric ads id, is printed, and the method ends without
            // posting an event.
            e.printStackTrace();
        }
    }

}
