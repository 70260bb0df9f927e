/*
 * Loads full-screen video ads from the ad SDK for each ad code, caches them by code, and shows
 * them over an Activity; a separate loader fetches Draw feed ads and reports them through
 * TTDrawAdCallback. Each request first reads a MobileAdConfigBean stored in PrefsUtil under the ad
 * code and builds an AdParam from it. loadingAdCodes holds codes with a request in flight, so
 * repeat calls return early, and fullVideoAdCache holds loaded ads until showVideoAd drops them
 * after showing. On a failed load the flow falls back to a backup loader or to FinishPreActivity,
 * which receives the static finishStyle2, finishType and savedExtras last stored by the
 * six-argument loadToutiaoFullVideoAd, so that call must come first for those values to be
 * current. Show, click and close are reported and posted on RxBus under the event constants, and
 * preloads also post the ad code on Bus when a load fails or yields an ad.
 */
package com.syrolia.assist.ggao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.TTAdInitializer;
import com.seldeno.adlibrary.ToutiaoFullScreenVideoAdRequest;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TTFullVideoAdUtil {

    /**
     * RxBus tag posted with true by showVideoAd just before a non-null ad is shown.
     */
    public static final String SHOW_TTFULL_VIDEO_AD = "show_ttfull_video_ad";
    /**
     * Show, click and close tags; the six-argument loader posts them only when fromFinish is
     * false, while the preload and backup loaders always post them.
     */
    public static final String AD_SHOW_EVENT = "ttfull_event_ad_show";
    public static final String AD_CLICK_EVENT = "ttfull_event_ad_click";
    public static final String AD_CLOSE_EVENT = "ttfull_event_ad_close";

    /**
     * Loaded ads keyed by ad code. Both primary loaders put an ad here on a successful load, and
     * showVideoAd removes the entry after showing it, so a cached ad is shown from here at most
     * once.
     */
    private static final Map<String, TTFullScreenVideoAd> fullVideoAdCache = new HashMap<>();
    /**
     * Ad codes with an SDK request in flight. A code is added just before the request and removed
     * by the load and error callbacks and by each early exit, so a later call for the same code
     * can request again.
     */
    private static final HashSet<String> loadingAdCodes = new HashSet<>();
    /**
     * Set true by loadVideoBackupAd and loadBackupNoFinish, and false by each loader; showVideoAd
     * opens the finish page for a null ad only while it is true.
     */
    private static boolean fromBackup;//是否是备用全屏视频
    /**
     * Along with finishType, copied into every FinishPreActivity intent built here and overwritten
     * by each six-argument load call.
     */
    private static boolean finishStyle2;//跳转完成页时传递的样式标记
    private static int finishType;//跳转完成页时传递的类型
    /**
     * Extras from the latest six-argument load call; loadVideoBackupAd and showVideoAd copy them
     * into the FinishPreActivity intent.
     */
    private static Bundle savedExtras;


    //请求并展示头条全屏视频
    public static void loadToutiaoFullVideoAd(final Activity activity,
                                              final String adCode,
                                              boolean fromFinish,
                                              boolean finishStyle2,
                                              int finishType,
                                              Bundle savedExtras) {
        // These three values are stored before any early return, so a later fallback, even one
        // started by another code's error, uses the values from this call.
        TTFullVideoAdUtil.finishStyle2=finishStyle2;
        TTFullVideoAdUtil.finishType=finishType;
        TTFullVideoAdUtil.savedExtras=savedExtras;
        //请求开关数据
        final MobileAdConfigBean config = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
        // Without a stored config nothing is requested, and the code is cleared from
        // loadingAdCodes so a later call can retry.
        if(config == null){
            LogUtils.e("AggAd",adCode + " 开关数据为空");
            loadingAdCodes.remove(adCode);
            return;
        }
        // A cached ad, such as one left by preloadToutiaoFullVideoAd, is shown at once with no new
        // request.
        TTFullScreenVideoAd ad2 = fullVideoAdCache.get(adCode);
        if(ad2 != null){
            LogUtils.i("AggAd","loadToutiaoFullVideoAd:  从缓存获取：  "+adCode);
            showVideoAd(activity, ad2, adCode);
            loadingAdCodes.remove(adCode);
            return;
        }
        // Clears the backup flag that an earlier fallback may have set.
        fromBackup=false;
        LogUtils.i("AggAd"," TTFullVideoAd adCode:"+ adCode);
        // A null AdParam goes to the else branch at the end, which only releases the code.
        final AdParam adParam = AdParamFactory.build(config.getDetail(), 0);
        if (adParam != null) {
            // A second call while a request is pending returns without showing anything. A pending
            // load shows its ad when it arrives; a preload only caches it and posts adCode on Bus,
            // on which the waiting page calls this again.
            if (loadingAdCodes.contains(adCode)) {
                return;
            }
            loadingAdCodes.add(adCode);
            // The code is already in loadingAdCodes at this point, so this early return must
            // remove it again; any source other than 105 is refused.
            if(adParam.getSource() != 105){
                LogUtils.e("AggAd","配置的不是头条");
                loadingAdCodes.remove(adCode);
                return;
            }
            // requestAd starts an asynchronous load; the listener decides between showing the ad
            // and falling back.
            new ToutiaoFullScreenVideoAdRequest(adParam, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // The code is released first, so a retry is possible while the fallback runs.
                    LogUtils.e("AggAd", "FullVideoAd onError" +s+"--"+i);
                    loadingAdCodes.remove(adCode);
                    //请求快手备选
                    if(MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_ks")) {
                        LogUtils.d("AggAd", "TTFullVideoAdUtil;onError 请求快手备选 adCode:" + adCode);
                        KsVideoAdManager.loadKuaiShouBackupVideoAd(activity, adCode);
                    }else{
                        if(fullVideoAdCache.get(adCode) == null){
                            loadVideoBackupAd(activity);
                            return;
                        }
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // The ad is cached before its listeners are set and it is shown; if the
                    // activity is finishing, showVideoAd leaves it cached and a later call for the
                    // same code shows it.
                    LogUtils.i("AggAd", "loadToutiaoFullVideoAd FullVideoAd loaded  "+adCode);
                    loadingAdCodes.remove(adCode);
                    if (ad != null) {
                        fullVideoAdCache.put(adCode, ad);
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                LogUtils.i("AggAd", "FullVideoAd show");
                                // Two specific ad codes get an extra toast when the video appears.
                                if("mobile_ad_speed_dh_qp_code".equals(adCode)){
                                    ToastUtils.showLong("清理中，请勿关闭应用！");
                                }else if("mobile_sq_ad_speed_lastpower_video_code".equals(adCode)){
                                    ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                }
                                // reportAd takes 0 for a show and 1 for a click, against the
                                // config read at the start of this call.
                                ReportUtil.reportAd(0, config);
                                // From the finish flow, show and click are not posted on RxBus,
                                // and a close finishes the activity instead of posting
                                // AD_CLOSE_EVENT.
                                if (!fromFinish) {
                                    RxBus.getInstance().post(AD_SHOW_EVENT, "");
                                }

                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtils.i("AggAd", "FullVideoAd bar click");
                                ReportUtil.reportAd(1, config);
                                if (!fromFinish) {
                                    RxBus.getInstance().post(AD_CLICK_EVENT, "");
                                }
                            }

                            @Override
                            public void onAdClose() {
                                LogUtils.i("AggAd", "FullVideoAd close");
                                if (!fromFinish) {
                                    RxBus.getInstance().post(AD_CLOSE_EVENT, "");
                                } else {
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                                // The close is reported as a skip with a fixed reason text.
                                AdReporter.reportAdSkip(adParam, "关闭");

                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtils.i("AggAd", "FullVideoAd complete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                LogUtils.i("AggAd", "FullVideoAd skipped");
                            }
                        });
                        // Only download failures are logged; the other download states are
                        // ignored.
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {


                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtils.e("AggAd", "onDownloadFailed: ");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                        showVideoAd(activity, ad, adCode);
                    }

                }

                @Override
                public void onFullScreenVideoCached() {

                }
            }).requestAd();
            // The request is reported right after requestAd returns, before any response arrives.
            AdReporter.reportAdRequest(adParam);
            LogUtils.i("AggAd","loadToutiaoFullVideoAd----"+adParam.toString());
        } else {
            loadingAdCodes.remove(adCode);
        }
    }
    //展示已缓存的全屏视频
    public static void loadToutiaoFullVideoAd(final Activity activity,
                                              final String adCode) {
        // Shows a cached ad only; with none it logs and requests nothing, leaving loadingAdCodes
        // as it was.
        TTFullScreenVideoAd ad2 = fullVideoAdCache.get(adCode);
        if(ad2 != null){
            LogUtils.i("AggAd","loadToutiaoFullVideoAd:  从缓存获取：  "+adCode);
            showVideoAd(activity, ad2, adCode);
            loadingAdCodes.remove(adCode);
        }else{
            LogUtils.e("AggAd","loadToutiaoFullVideoAd:  还没有请求到：  "+adCode);
        }

    }
    public static boolean loadToutiaoFullVideoAd2(final Activity activity,
                                              final String adCode) {
        // Returns true whenever a cached ad existed, even if showVideoAd skips it for a finishing
        // activity, and false otherwise, so the caller can tell whether a request is still needed.
        TTFullScreenVideoAd ad2 = fullVideoAdCache.get(adCode);
        if(ad2 != null){
            LogUtils.i("AggAd","loadToutiaoFullVideoAd:  从缓存获取：  "+adCode);
            showVideoAd(activity, ad2, adCode);
            loadingAdCodes.remove(adCode);
            return true;
        }else{
            return false;
        }

    }
    /**
     * 预先请求并缓存全屏视频
     */

    public static void preloadToutiaoFullVideoAd(final String adCode) {
        //请求开关数据
        final MobileAdConfigBean config = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
        // Needs no Activity. The listeners are attached at load time, so they already apply when a
        // later call shows the cached ad.
        if(config == null){
            LogUtils.e("AggAd",adCode + " 开关数据为空");
            loadingAdCodes.remove(adCode);
            return;
        }
        // An ad already cached for this code makes the preload a no-op.
        if(fullVideoAdCache.get(adCode) != null){
            LogUtils.i("AggAd",adCode + " 有头条视频缓存 不去请求");
            loadingAdCodes.remove(adCode);
            return;
        }
        fromBackup=false;
        final AdParam adParam = AdParamFactory.build(config.getDetail(), 0);
        if (adParam != null) {
            if (loadingAdCodes.contains(adCode)) {
                return;
            }
            loadingAdCodes.add(adCode);
            if(adParam.getSource() != 105){
                LogUtils.e("AggAd","配置的不是头条");
                loadingAdCodes.remove(adCode);
                return;
            }
            new ToutiaoFullScreenVideoAdRequest(adParam, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.e("AggAd", "FullVideoAd onError  "+adCode+" --" +s+"--"+i);

                    loadingAdCodes.remove(adCode);
                    // The code is posted on Bus on failure too, so a waiting page is told in
                    // either case.
                    Bus.post(adCode,"");
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    LogUtils.i("AggAd", "preloadToutiaoFullVideoAd  FullVideoAd loaded");

                    loadingAdCodes.remove(adCode);
                    if (ad != null) {
                        fullVideoAdCache.put(adCode, ad);
                        // The post follows the put, so a subscriber that reads the cache on this
                        // post finds the ad.
                        Bus.post(adCode,"");
                        LogUtils.i("AggAd", "FullVideoAd preloadToutiaoFullVideoAd：  "+adCode);
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                LogUtils.i("AggAd", "FullVideoAd show");
                                if("mobile_ad_speed_dh_qp_code".equals(adCode)){
                                    ToastUtils.showLong("清理中，请勿关闭应用！");
                                }else if("mobile_sq_ad_speed_lastpower_video_code".equals(adCode)){
                                    ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                }
                                ReportUtil.reportAd(0, config);
                                // Unlike the six-argument loader, show, click and close always
                                // post their RxBus events, and a close finishes no activity, since
                                // a preload has none.
                                RxBus.getInstance().post(AD_SHOW_EVENT, "");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtils.i("AggAd", "FullVideoAd bar click");
                                ReportUtil.reportAd(1, config);
                                RxBus.getInstance().post(AD_CLICK_EVENT, "");
                            }

                            @Override
                            public void onAdClose() {
                                LogUtils.i("AggAd", "FullVideoAd close");
                                RxBus.getInstance().post(AD_CLOSE_EVENT, "");

                                AdReporter.reportAdSkip(adParam, "关闭");
                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtils.i("AggAd", "FullVideoAd complete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                LogUtils.i("AggAd", "FullVideoAd skipped");
                            }
                        });

                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {


                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtils.e("AggAd", "onDownloadFailed: ");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
//视频请求成功，上报
                        AdReporter.reportAdResponse(adParam, 1);
                    }
                }

                @Override
                public void onFullScreenVideoCached() {

                }
            }).requestAd();
            AdReporter.reportAdRequest(adParam);
            LogUtils.i("AggAd","preloadToutiaoFullVideoAd----"+adParam.toString());
        } else {
            loadingAdCodes.remove(adCode);
        }
    }

    //请求头条备选视频
    public static void loadToutiaoFullVideoBackupAd(final Activity activity, final String preCode) {
        //请求开关数据
        final MobileAdConfigBean backupConfig = PrefsUtil.getInstance().getObject("mobile_sq_ad_video_allvideo_backup_code_tt", MobileAdConfigBean.class);
        // Returns before logging or requesting when the activity is finishing, since the loaded ad
        // would be shown on it.
        if(activity.isFinishing()){
            return;
        }
        LogUtils.d("aggad", "KuaiShouVideoAdUtils;请求头条备选视频 preCode:" + preCode+",activity.isFinishing():"+activity.isFinishing());

        if(backupConfig == null){
            LogUtils.e("AggAd","mobile_sq_ad_video_allvideo_backup_code_tt" + " 开关数据为空");
            return;
        }
        fromBackup=false;
        final AdParam adParam = AdParamFactory.build(backupConfig.getDetail(), 0);
        if (adParam != null) {
            // The backup request is announced on RxBus before it is sent.
            RxBus.getInstance().post("action_full_backup_video_ad_request", "");
            // This request uses neither loadingAdCodes nor the cache: each call issues a new
            // request, and the loaded ad is shown directly.
            new ToutiaoFullScreenVideoAdRequest(adParam, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.e("AggAd", "备选头条视频请求失败 onError  "+"mobile_sq_ad_video_allvideo_backup_code_tt"+" --" +s+"--"+i);
                    // A failure posts backup_video_ad_fail on Bus, and for a main lock video code
                    // it also sets MobileManagerApplication.permissionGranted to true.
                    Bus.post("backup_video_ad_fail", "");
                    if(MobileAdUtils.isMainLockVideoAdCode(preCode)){
                        MobileManagerApplication.permissionGranted=true;
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                    if (ad != null) {
                        // If the activity finished during the load, this returns with no success
                        // post, no show and no response report.
                        if(activity.isFinishing()){
                            return;
                        }
                        Bus.post("backup_video_ad_success", "");
                        LogUtils.i("AggAd", "FullVideoAd preloadToutiaoFullVideoAd：  "+"mobile_sq_ad_video_allvideo_backup_code_tt");
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                LogUtils.i("AggAd", "FullVideoAd show");
                                // Show and click are reported against the backup config, not the
                                // config of preCode.
                                ReportUtil.reportAd(0, backupConfig);
                                RxBus.getInstance().post(AD_SHOW_EVENT, "");

                                // The toasts key off preCode, the code whose request failed; the
                                // lastpower code also records its use through updateAdCodeUsage.
                                if("mobile_ad_speed_dh_qp_code".equals(preCode)){
                                    ToastUtils.showLong("清理中，请勿关闭应用！");
                                }else if("mobile_sq_ad_speed_lastpower_video_code".equals(preCode)){
                                    ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                    MobileAdUtils.updateAdCodeUsage("mobile_sq_ad_speed_lastpower_video_code");
                                }

                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtils.i("AggAd", "FullVideoAd bar click");
                                ReportUtil.reportAd(1, backupConfig);
                                RxBus.getInstance().post(AD_CLICK_EVENT, "");
                            }

                            @Override
                            public void onAdClose() {
                                LogUtils.i("AggAd", "FullVideoAd close");
                                RxBus.getInstance().post(AD_CLOSE_EVENT, "");
                                // Requires a non-null preCode. The lastpower code gets a
                                // completion toast, and a main lock code posts
                                // action_lock_video_ad_close with preCode.
                                if(preCode.equals("mobile_sq_ad_speed_lastpower_video_code")){
                                    ToastUtils.showShort("深度加速完成");
                                }else if(MobileAdUtils.isMainLockVideoAdCode(preCode)){
                                    RxBus.getInstance().post("action_lock_video_ad_close",preCode);
                                }
                                AdReporter.reportAdSkip(adParam, "关闭");
                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtils.i("AggAd", "FullVideoAd complete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                LogUtils.i("AggAd", "FullVideoAd skipped");
                            }
                        });
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {


                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtils.e("AggAd", "onDownloadFailed: ");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                        // The ad is shown directly rather than through showVideoAd, so
                        // SHOW_TTFULL_VIDEO_AD is not posted.
                        ad.showFullScreenVideoAd(activity);
                    }
                    // Also reached for a null ad, so the response is reported unless the
                    // finishing-activity return above was taken.
                    AdReporter.reportAdResponse(adParam, 1);
                }

                @Override
                public void onFullScreenVideoCached() {

                }
            }).requestAd();
            LogUtils.i("AggAd","preloadToutiaoFullVideoAd----"+adParam.toString());
        } else {
            loadingAdCodes.remove("mobile_sq_ad_video_allvideo_backup_code_tt");
        }
    }

    public static void loadVideoBackupAd(Activity activity) {
        // Either hands over to FinishPreActivity when the aggregator has an ad for the backup head
        // slot, or asks MobileAdUtils to request all backup slots.
        fromBackup=true;
        LogUtils.i("AggAd","requestBackUpAd-----start--"+AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup",false));

        if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {


            Intent intent = new Intent(activity, FinishPreActivity.class);
            intent.putExtra("key_full_video_ad_backup", true);
            intent.putExtra("is_from_finish_helper",true);
            intent.putExtra("key_from_finish_style2",finishStyle2);
            intent.putExtra("key_finish_type",finishType);

            // Stored extras from the last six-argument load win; the current activity's intent
            // extras are copied only when none were stored.
            Bundle savedExtras = TTFullVideoAdUtil.savedExtras;
            if(savedExtras != null){
                // putExtras runs after the putExtra calls above, so any matching keys in these
                // extras replace the flags set there.
                intent.putExtras(savedExtras);
            }else{
                if(activity.getIntent() != null && activity.getIntent().getExtras() != null){
                    intent.putExtras(activity.getIntent().getExtras());
                }
            }

            activity.startActivity(intent);

            // The current activity is finished once the page is started, so the finish page
            // replaces it.
            activity.finish();


        }else{
            //请求备选广告位
            MobileAdUtils.requestAllBackUpAd();
        }

    }

    public static void loadBackupNoFinish(final Activity activity,Bundle savedExtras) {
        // Same as loadVideoBackupAd, except is_from_finish_helper is false and only the passed
        // extras are copied, with no fallback to the activity's own extras and no use of the
        // static savedExtras.
        fromBackup=true;
        LogUtils.i("AggAd","requestBackUpAd-----start--"+AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup",false));
        if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {
            Intent intent = new Intent(activity, FinishPreActivity.class);
            intent.putExtra("key_full_video_ad_backup", true);
            intent.putExtra("is_from_finish_helper",false);
            intent.putExtra("key_from_finish_style2",finishStyle2);
            intent.putExtra("key_finish_type",finishType);
            if(savedExtras != null){
                intent.putExtras(savedExtras);

            }
            activity.startActivity(intent);
            activity.finish();
        }else{
            //请求备选广告位
            MobileAdUtils.requestAllBackUpAd();
        }

    }

    public static void showVideoAd(Activity activity, TTFullScreenVideoAd ad, String adCode) {
        // Does nothing on a finishing activity and leaves any cached ad in place.
        if (!activity.isFinishing()) {
            if (ad != null) {
                // The event is posted before the show call, and the cache entry is removed after
                // it, so the same ad is not shown again from the cache.
                RxBus.getInstance().post(SHOW_TTFULL_VIDEO_AD, Boolean.valueOf(true));
                ad.showFullScreenVideoAd(activity);
                fullVideoAdCache.remove(adCode);
            }else{
                // A null ad leads somewhere only in backup mode with a backup head ad available;
                // otherwise the call does nothing. Unlike loadVideoBackupAd, there is no fallback
                // to the activity's extras here.
                if(fromBackup){
                    //有备选广告时跳转完成页展示
                    if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {
                        Intent intent = new Intent(activity, FinishPreActivity.class);
                        intent.putExtra("key_full_video_ad_backup", true);
                        intent.putExtra("is_from_finish_helper", true);
                        intent.putExtra("key_from_finish_style2", finishStyle2);
                        intent.putExtra("key_finish_type", finishType);
                        if (savedExtras != null) {
                            intent.putExtras(savedExtras);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }

                }
            }
        }

    }

    /**
     * 请求头条Draw视频信息流广告
     */
    public static void loadTTDrawNativeAd(final Context context, final TTDrawAdCallback callback) {
        // Needs a config with a detail under the fixed draw feed key, with ad type 3 and resource
        // 10; any other case logs and returns without calling the callback.
        final MobileAdConfigBean adConfig = PrefsUtil.getInstance().getObject("mobile_ad_volcano_video_draw_feed_code", MobileAdConfigBean.class);
        if (adConfig != null && adConfig.getDetail() != null) {

            if (adConfig.getDetail().getAdType() != 3 || adConfig.getDetail().getResource() != 10) {
                ALog.i("AdTrace:Class name = TTFullVideoAdUtil ,methodname = loadTTDrawNativeAd ,mobile_ad_volcano_video_draw_feed_code===不是原生类型或者不是头条");
                return;
            }
        } else {
            ALog.i("AdTrace:Class name = TTFullVideoAdUtil ,methodname = loadTTDrawNativeAd ,mobile_ad_volcano_video_draw_feed_code===开关数据为空");
            return;
        }
        // The slot takes its ids and ad count from the detail itself, while the checks below look
        // at the first commonSwitch entry.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.getDetail().getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(adConfig.getDetail().getAdCount())
                .build();
        // The app id comes from the first commonSwitch entry, and an empty list is skipped. Both
        // that id and the entry's ads id must be non-empty.
        if (adConfig.getDetail().getCommonSwitch().isEmpty()) {
            ALog.i("AdTrace:Class name = TTFullVideoAdUtil ,methodname = loadTTDrawNativeAd ,commonSwitch 为空！！！");
            return;
        }
        String appId = adConfig.getDetail().getCommonSwitch().get(0).getAppId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adConfig.getDetail().getCommonSwitch().get(0).getAdsId())) {
            ALog.i("AdTrace:Class name = TTFullVideoAdUtil ,methodname = loadTTDrawNativeAd ,app id 或 ads id 为空！！！");
            return;
        }
        // A native loader for this context is created from the initializer keyed by appId; the
        // load then runs asynchronously, and the callback may be null.
        final TTAdNative ttAdNative = TTAdInitializer.get(appId).createAdNative(context);
        ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                ALog.i("AdTrace:Class name = TTFullVideoAdUtil ,methodname = onError ,code = " + code + ",message = " + message);
                if (callback != null) {
                    callback.onTTDrawADError(code, message);
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // The callback gets only non-empty lists; a null or empty list returns with no
                // callback and no response report, so the caller hears nothing.
                if (ads != null && !ads.isEmpty()) {
                    if (callback != null) {
                        callback.onTTDrawADLoaded(ads);
                    }
                }else {
                    ALog.i("AdTrace:Class name = TTFullVideoAdUtil ,methodname = onDrawFeedAdLoad ,ads.isEmpty");
                    return;
                }
                // The response is reported with the number of ads actually returned, for example 2
                // when 3 were requested, while the request report below uses the configured count.
                AdReporter.reportAdResponse(adConfig.getDetail().getId(),
                        adConfig.getDetail().getAdsCode(),
                        adConfig.getDetail().getResource(),
                        adConfig.getDetail().getAdsId(),
                        adConfig.getDetail().getAdType(),
                        ads.size(),
                        AdUtils.getSdkVer(adConfig.getDetail().getResource()));
            }
        });
        // The request is reported right after loadDrawFeedAd is called, so this report can come
        // before the response report.
        AdReporter.reportAdRequest(adConfig.getDetail().getId(),
                adConfig.getDetail().getAdsCode(),
                adConfig.getDetail().getResource(),
                adConfig.getDetail().getAdsId(),
                adConfig.getDetail().getAdType(),
                adConfig.getDetail().getAdCount(),
                AdUtils.getSdkVer(adConfig.getDetail().getResource()));

    }

}
