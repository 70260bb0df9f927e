/*
 * Loads one video ad for an ad code, then shows it at once or keeps it until the page calls
 * showVideoAd. requestVideoAd fetches the config on the main thread. loadVideoAd then picks a
 * loader from the adType and resource pair. Each loader's success callback stores its ad in a
 * field and sets adLoaded, and failures try a backup ad code through TTFullVideoAdUtil or
 * KsVideoAdManager, else requestBackUpAd. The flags adLoaded, isPreloadMode, isAnimEnd and
 * isRequestBackupAd are shared by every path and decide which ad showVideoAd plays. setActivity
 * and setContext must be called with a live Activity before loading, because callbacks use
 * mActivity and cast mContext.
 */
package com.syrolia.assist.game.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.ToutiaoFullScreenVideoAdRequest;
import com.seldeno.adlibrary.ToutiaoRewardVideoAdRequest;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.startup.ActivityLifecycleTask;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.game.contract.MotiveVideoAdContract;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.KsVideoAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.view.DeepSpeedDialog;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 游戏加载视频页
 */
public class MotiveVideoAdPresenter extends MotiveVideoAdContract.Presenter {

    /**
     * Set on the first onDownloadActive and cleared by onIdle, so the "downloading" log line is
     * written once per active download spell.
     */
    private boolean mHasShowDownloadActive = false;  //第一次下载
    /**
     * Set by the loadToutiaoFullVideoAd success callback and cleared after showVideoAd plays it or
     * when the ad closes; the TT error handlers skip requestBackUpAd while it is non-null.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Cleared before each reward load; in non-preload mode it is shown directly by
     * showRewardVideoAd, in preload mode it waits for showVideoAd.
     */
    private KsRewardVideoAd mRewardVideoAd; // 快手激励视频
    /**
     * Filled by the TT reward load callback and cleared by showVideoAd right after it is shown, so
     * a repeated showVideoAd call does not replay it.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Cleared before each full-screen load; if the activity is already finishing when it arrives,
     * it is parked in KsVideoAdManager.fullScreenVideoAds instead of being shown.
     */
    private KsFullScreenVideoAd mKsFullScreenVideoAd;
    /**
     * Set when an ad arrives, when a cached ad is shown, or when the backup page is started in
     * non-preload mode. The direct show helpers act only while it is false, and requestBackUpAd
     * returns at once when it is true.
     */
    private boolean adLoaded; // 广告是否加载成功
    /**
     * Used by the KS loaders, the cached-ad shortcuts and the backup helpers, while other paths
     * use mContext cast to Activity, so both are expected to refer to the same live page.
     */
    private Activity mActivity;
    /**
     * In preload mode a successful load shows the ad at once only if this is already true;
     * otherwise the ad stays in its field until showVideoAd is called.
     */
    private boolean isAnimEnd;
    /**
     * Besides delaying display, this flag turns on display counting in showVideoAd and stops the
     * backup route from finishing the current activity.
     */
    private boolean isPreloadMode; // 是否预加载/延迟加载
    /**
     * Built in loadGdtFullVideoAd; showVideoAd skips it once isRequestBackupAd is set and clears
     * it after showing.
     */
    private UnifiedInterstitialAD mGdtFullVideoAd;
    /**
     * Reset at the start of each loadVideoAd and set by requestBackUpAd; when true, showVideoAd
     * ignores the GDT full-screen ad and can fall through to showBackupAd.
     */
    private boolean isRequestBackupAd; //是否兜底
    /**
     * Only passed on to FinishPreActivity as the "key_func_scan_finish_ad" extra by both backup
     * routes.
     */
    private boolean isFuncScanFinishAd; // 功能实扫描的广告
    /**
     * Checked first in showVideoAd: once adLoaded is true and this is non-null, showVideoAd
     * handles only this ad and returns, even if it cannot be shown.
     */
    private RewardVideoAD rewardVideoAD; // 广点通激励视频
    /**
     * Ads code of the most recent loadVideoAd call; requestBackUpAd uses it for the lock-screen
     * extra, and the KS full-screen loader uses it as the cache key.
     */
    private String mAdCode;

    /**
     * True not only after a fresh load but also after a cached KS ad was shown or the backup page
     * was started in non-preload mode.
     */
    public boolean isAdLoaded() {
        return adLoaded;
    }


    /**
     * Must be set before loadVideoAd, because the KS callbacks read mActivity.isFinishing() and
     * the backup helpers receive it.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }


    public void setFuncScanFinishAd(boolean mFuncScanFinishAd) {
        isFuncScanFinishAd = mFuncScanFinishAd;
    }

    /**
     * 是否预加载，预加载时等页面动画执行完之后再显示广告
     */
    public void setPreloadMode(boolean preloadMode) {
        isPreloadMode = preloadMode;
    }



    /**
     * The GDT constructors, the TT show calls and both backup routes cast this to Activity, so an
     * Activity instance is required here.
     */
    public void setContext(Context mContext) {

        this.mContext = mContext;
    }

    /**
     * Only records the flag and shows nothing; if an ad finished loading in preload mode before
     * this call, the caller still has to call showVideoAd.
     */
    public void setAnimEnd(boolean animEnd) {

        isAnimEnd = animEnd;
    }

    /**
     * The subscription is registered with mRxManage, and the config is observed on the main
     * thread, so every loader and view call below starts there.
     */
    @Override public void requestVideoAd(String adCode) {
        mRxManage.add(
                mModel.getForAdConfig(adCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override public void accept(MobileAdConfigBean adConfigBean) throws Exception {
                        // A null config, a null detail or a resource of 0 ends the flow here:
                        // nothing is loaded, no backup is requested and the view gets no callback.
                        if (adConfigBean != null && adConfigBean.getDetail()!=null) {
                            if(adConfigBean.getDetail().getResource() != 0){
                                loadVideoAd(adConfigBean);
                            }
                        }
                    }
                }));

    }

    /**
     *
     * 判断激励类型和广告类型进行广告加载
     */
    private void loadVideoAd(MobileAdConfigBean adConfigBean) {
        // Dispatches on the pair of getAdType() and getResource(); a pair matching none of the
        // branches loads nothing and tells the view nothing.
        LogUtils.i("AggAd"," loadVideoAd_adCode===="+adConfigBean.getDetail().getAdsCode());
        mAdCode = adConfigBean.getDetail().getAdsCode();
        // Cleared before each new load, so a backup request from an earlier attempt does not send
        // the next showVideoAd call to showBackupAd.
        isRequestBackupAd = false;

        int adType = adConfigBean.getDetail().getAdType();
        int adResource = adConfigBean.getDetail().getResource();
        // Only the GDT and KS branches report the request here; the two TT branches call their
        // loaders without AdReporter.reportAdRequest. For example, adType 9 with resource 2
        // reports, then calls loadGdtRewardVideoAd.
        if (adType == 9 && adResource == 2) {
            AdReporter.reportAdRequest(adConfigBean.getDetail().getId(), adConfigBean.getDetail().getAdsCode(), adConfigBean.getDetail().getResource(), adConfigBean.getDetail().getAdsId(), adConfigBean.getDetail().getAdType(), adConfigBean.getDetail().getAdCount(), AdUtils.getSdkVer(adConfigBean.getDetail().getResource()));
            loadGdtRewardVideoAd(adConfigBean);
        }else if (adType == 5 && adResource == 10) {
            loadToutiaoFullVideoAd(adConfigBean);
        } else if (adType == 9 && adResource == 10 ) {
            loadTouTiaoRwardVideoAd(adConfigBean);
        } else if (adType == 11 && adResource == 2) {
            AdReporter.reportAdRequest(adConfigBean.getDetail().getId(), adConfigBean.getDetail().getAdsCode(), adConfigBean.getDetail().getResource(), adConfigBean.getDetail().getAdsId(), adConfigBean.getDetail().getAdType(), adConfigBean.getDetail().getAdCount(), AdUtils.getSdkVer(adConfigBean.getDetail().getResource()));
            loadGdtFullVideoAd(adConfigBean);//广点通全屏视频
        } else if (adType == 5 && adResource == 20) {
//快手配置

            // 缓存中已有可展示的广告时直接展示，不再请求
            if (KsVideoAdManager.showKuaiShouVideoAd(adConfigBean.getDetail().getAdsCode(),mActivity)) {
                // A cached ad was shown, so the flow is marked done and the view is told the ad
                // closed straight away; no new request is made.
                adLoaded = true;
                mView.onVideoAdClose();
            } else {
                // Any Throwable from reporting or loading, such as Long.valueOf rejecting a
                // non-numeric ads id, is printed and swallowed, and in that case no backup ad is
                // requested.
                try{
                    AdReporter.reportAdRequest(adConfigBean.getDetail().getId(), adConfigBean.getDetail().getAdsCode(), adConfigBean.getDetail().getResource(),
                            adConfigBean.getDetail().getAdsId(), adConfigBean.getDetail().getAdType(), adConfigBean.getDetail().getAdCount(),
                            AdUtils.getSdkVer(adConfigBean.getDetail().getResource()));
                    loadKuaiShouFullVideoAd(adConfigBean);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

        } else if (adType == 9 && adResource == 20) {
            // 缓存中已有可展示的广告时直接展示，不再请求
            if(KsVideoAdManager.showKuaiShouRewardVideoAd(mAdCode,mActivity)){
                // A cached reward ad is shown by finishing the host activity, without setting
                // adLoaded or calling the view.
                mActivity.finish();
            }else {
                try{
                    AdReporter.reportAdRequest(adConfigBean.getDetail().getId(), adConfigBean.getDetail().getAdsCode(), adConfigBean.getDetail().getResource(), adConfigBean.getDetail().getAdsId(), adConfigBean.getDetail().getAdType(), adConfigBean.getDetail().getAdCount(), AdUtils.getSdkVer(adConfigBean.getDetail().getResource()));
                    loadKuaiShouRewardVideoAd(adConfigBean);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * 快手激励视频
     */
    private void loadKuaiShouRewardVideoAd(MobileAdConfigBean adConfigBean) {
        // A null AdParam ends the load silently, with no error callback and no backup request.
        AdParam mAdParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (mAdParam == null) {
            return;
        }
        // Cleared first so that an ad from an earlier request cannot be shown if this request
        // fails.
        mRewardVideoAd = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(mAdParam.getAdsId())) // 此处传⼊⼴告位id，必传参数
                .build();
        KsAdSDK.getLoadManager()
                .loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("aggad", "快手激励视频请求失败" + code + msg);
                        // On failure the TT backup is loaded for the original ads code when the
                        // backup code is available; otherwise requestBackUpAd runs, and it returns
                        // at once if adLoaded is already true.
                        if(MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_tt")){
                            TTFullVideoAdUtil.loadToutiaoFullVideoBackupAd(mActivity,adConfigBean.getDetail().getAdsCode());
                        }else{
                            requestBackUpAd();
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }

                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                        // Only the first ad of the list is used; a null or empty list ends the
                        // flow with no display and no backup request.
                        if (list != null && list.size() > 0) {
                            mRewardVideoAd = list.get(0);
                            AdReporter.reportKSAdResponse(mAdParam, 1,adConfigBean.getDetail().getAdType());
                            LogUtils.i("aggad","快手激励视频请求成功isFinishing"+mActivity.isFinishing());
                            if (mView != null) {
                                mView.showVideoAd();
                            }
                            // In preload mode adLoaded is set before showing, so showRewardVideoAd
                            // would refuse; the ad is played through showVideoAd, whose KS branch
                            // accepts it because isPreloadMode is true.
                            if (isPreloadMode) { // 如果是预加载 则设置预加载成功标记
                                adLoaded = true;
                                if (isAnimEnd) { // 如果进入页面动画执行完毕 直接显示广告
                                    showVideoAd(adConfigBean.getDetail().getAdsCode());
                                }
                            } else {
                                // A finishing activity cannot show the ad, so it is stored in
                                // KsVideoAdManager.rewardVideoAds under the fixed key
                                // "RewardVideoAd", replacing any earlier reward ad stored there.
                                if (!mActivity.isFinishing()) {
                                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                                    showRewardVideoAd(config,adConfigBean);
                                } else {
                                    if(mRewardVideoAd !=null){
                                        KsVideoAdManager.rewardVideoAds.put("RewardVideoAd",mRewardVideoAd);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 展示快手视频广告
     */
    private void showRewardVideoAd(KsVideoPlayConfig config, MobileAdConfigBean adConfigBean) {
        // Acts only when the ad exists, reports isAdEnable() and adLoaded is still false. It sets
        // adLoaded after showing, so a second call does nothing.
        Log.i("logMaster", "showRewardVideoAd ");
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable() && !adLoaded) {
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onVideoPlayStart() {
                    LogUtils.d("aggad", "onVideoPlayStart");
                    // ReportUtil.reportAd is called with 0 for show or exposure events and with 1
                    // for clicks, the same pattern used by every listener in this presenter.
                    ReportUtil.reportAd(0, adConfigBean);
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.e("aggad", "KuaiShouVideoAdUtils onVideoPlayError code" + code);
                }


                // Tells the view the ad is gone, then builds a fresh AdParam from the same detail
                // to report the skip with the label "关闭".
                @Override
                public void onPageDismiss() {
                    LogUtils.d("aggad", "onPageDismiss");
                    if (mView != null) {
                        mView.onVideoAdClose();
                    }

                    AdParam mRewardAdParam = AdParamFactory.build(adConfigBean.getDetail(), 0);

                    AdReporter.reportKSAdSkip(mRewardAdParam,"关闭",adConfigBean.getDetail().getAdType());
                }

                @Override
                public void onRewardVerify() {

                }

                @Override
                public void onAdClicked() {

                    ReportUtil.reportAd(1, adConfigBean);
                }
            });
            mRewardVideoAd.showRewardVideoAd(mActivity, config);
            adLoaded = true;
        }
    }

    /***
     * 快手全屏视频
     */
    private void loadKuaiShouFullVideoAd(MobileAdConfigBean adConfigBean) {
        // Mirrors the reward loader, but a parked ad is keyed by mAdCode and a successful direct
        // show posts an RxBus event.
        AdParam mAdParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (mAdParam == null) {
            return;
        }

        mKsFullScreenVideoAd = null;
        // Long.valueOf throws on a non-numeric ads id; loadVideoAd's try block catches it and no
        // backup request follows.
        KsScene scene = new KsScene.Builder(Long.valueOf(mAdParam.getAdsId())) // 此处传⼊⼴告位id，必传参数
                .build();
        KsAdSDK.getLoadManager()
                .loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("aggad", "快手视频请求失败" + code + msg);

                        // 深度清理已结束的结果广告，重置标记后直接返回
                        if(DeepSpeedDialog.speedFinished && adConfigBean.getDetail().getAdsCode().equals("mobile_sq_ad_speed_lastpower_video_code")){
                            // The flag is reset, so a later failure for this code goes on to the
                            // backup handling below.
                            DeepSpeedDialog.speedFinished = false;
                            return;
                        }


                        // The TT backup is loaded for the original ads code when available;
                        // otherwise requestBackUpAd runs, which does nothing if adLoaded is
                        // already true.
                        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_tt")) {
                            TTFullVideoAdUtil.loadToutiaoFullVideoBackupAd(mActivity, adConfigBean.getDetail().getAdsCode());
                        } else {
                            requestBackUpAd();
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                        // A null or empty list ends the flow with no display and no backup;
                        // otherwise the response is reported before the first ad is stored.
                        if (list != null && list.size() > 0) {
                            AdReporter.reportKSAdResponse(mAdParam, 1, adConfigBean.getDetail().getAdType());
                            LogUtils.i("aggad", "快手视频请求成功 isFinishing" + mActivity.isFinishing());
                            mKsFullScreenVideoAd = list.get(0);

                            if (mView != null) {
                                mView.showVideoAd();
                            }
                            // As with the reward ad, adLoaded is set first, and the ad is then
                            // shown through showVideoAd rather than showFullScreenVideoAd.
                            if (isPreloadMode) { // 如果是预加载 则设置预加载成功标记
                                adLoaded = true;
                                if (isAnimEnd) { // 如果进入页面动画执行完毕 直接显示广告
                                    showVideoAd(adConfigBean.getDetail().getAdsCode());
                                }
                            } else {
                                // "action_ks_full_video_ad_show" is posted right after the show
                                // attempt, even when showFullScreenVideoAd finds the ad not
                                // enabled and shows nothing.
                                if (!mActivity.isFinishing()) {
                                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                                    showFullScreenVideoAd(config,adConfigBean);
                                    RxBus.getInstance().post("action_ks_full_video_ad_show","");
                                } else {
                                    if(mKsFullScreenVideoAd !=null){
                                        // Keyed by mAdCode, so a later load for the same code
                                        // replaces this cached ad.
                                        KsVideoAdManager.fullScreenVideoAds.put(mAdCode,mKsFullScreenVideoAd);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /***
     * 展示快手全屏视频
     */
    private void showFullScreenVideoAd(KsVideoPlayConfig config, MobileAdConfigBean adConfigBean) {
        // Same guard as showRewardVideoAd: the ad must exist and be enabled, and adLoaded must
        // still be false; the flag is set after showing, so repeated calls do nothing.
        if (mKsFullScreenVideoAd != null && mKsFullScreenVideoAd.isAdEnable() && !adLoaded) {
            mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    ReportUtil.reportAd(1, adConfigBean);
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.d("aggad", "onPageDismiss");
                    if (mView != null) {
                        mView.onVideoAdClose();
                    }
                    AdParam KsAdParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
                    AdReporter.reportKSAdSkip(KsAdParam,"关闭",adConfigBean.getDetail().getAdType());
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoPlayEnd() {
                }

                // On play start it posts "action_ks_full_video_ad_start_play", calls the view
                // again, shows a toast for the two cleaning ad codes and reports the show.
                @Override
                public void onVideoPlayStart() {
                    LogUtils.d("aggad", "onVideoPlayStart");
                    RxBus.getInstance().post("action_ks_full_video_ad_start_play","");
                    if (mView != null) {
                        mView.showVideoAd();
                    }
                    if ("mobile_ad_speed_dh_qp_code".equals(adConfigBean.getDetail().getAdsCode())) {
                        ToastUtils.showLong("清理中，请勿关闭应用！");
                    } else if ("mobile_sq_ad_speed_lastpower_video_code".equals(adConfigBean.getDetail().getAdsCode())) {
                        ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                    }

                    ReportUtil.reportAd(0, adConfigBean);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.e("aggad", "KuaiShouVideoAdUtils onVideoPlayError code" + code);
                }
            });
            mKsFullScreenVideoAd.showFullScreenVideoAd(mActivity, config);
            adLoaded = true;

            // Uses contains rather than equals, so any ads code containing either substring
            // finishes the host activity right after the show call, while the ad plays.
            if (adConfigBean.getDetail().getAdsCode().contains("mobile_sy_ad_bucaozuo_video_code")||adConfigBean.getDetail().getAdsCode().contains("mobile_finish_ad_fanhuikp")) {
                mActivity.finish();
            }
        }
    }


    /**
     * 加载广点通全屏视频广告
     */
    private void loadGdtFullVideoAd(MobileAdConfigBean adConfigBean) {
        // Returns at once when detail is null; is4GLoadBackup returns false, so every other
        // request goes on to build the ad.
        if(adConfigBean.getDetail() == null){
            return;
        }

        if (is4GLoadBackup(adConfigBean.getDetail().getAdsCode())) {
            return;
        }
        LogUtils.i("AggAd", "loadGdtFullVideoAd");
        AdParam gdtAdParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (gdtAdParam != null) {

            // mContext is cast to Activity for the UnifiedInterstitialAD constructor; only the ads
            // id from the AdParam is passed here.
            mGdtFullVideoAd = new UnifiedInterstitialAD((Activity) mContext, gdtAdParam.getAdsId(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    LogUtils.i("AggAd", "加载成功 ！ ");
                    // adLoaded is set before anything else, so a later onNoAD will not call
                    // requestBackUpAd for this request.
                    adLoaded = true;
                    if (mGdtFullVideoAd != null) {
                        AdReporter.reportAdResponse(gdtAdParam, 1);
                        // The media listener is attached before the show call below, because
                        // showVideoAd clears the field once the ad is shown.
                        mGdtFullVideoAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                            @Override
                            public void onVideoInit() {
                            }

                            @Override
                            public void onVideoLoading() {
                            }

                            @Override
                            public void onVideoReady(long videoDuration) {
                            }

                            @Override
                            public void onVideoStart() {
                                if ("mobile_ad_speed_dh_qp_code".equals(adConfigBean.getDetail().getAdsCode())) {
                                    ToastUtils.showLong("清理中，请勿关闭应用！");
                                } else if ("mobile_sq_ad_speed_lastpower_video_code".equals(adConfigBean.getDetail().getAdsCode())) {
                                    ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                }

                            }

                            @Override
                            public void onVideoPause() {

                            }

                            @Override
                            public void onVideoComplete() {
                                if (mView != null) {
                                    mView.onVideoComplete();
                                }
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                            }

                            @Override
                            public void onVideoPageOpen() {
                            }

                            @Override
                            public void onVideoPageClose() {
                            }
                        });
                    }
                    // In preload mode without the animation finished, the ad stays in
                    // mGdtFullVideoAd until showVideoAd is called.
                    if (isPreloadMode) { //预加载
                        if (isAnimEnd) { // 如果进入页面动画执行完毕 直接显示广告
                            showVideoAd(adConfigBean.getDetail().getAdsCode());

                        }
                    } else { // 非预加载
                        showVideoAd(adConfigBean.getDetail().getAdsCode());
                    }
                }

                @Override
                public void onVideoCached() {
                    LogUtils.i("AggAd", "onVideoCached");
                    // Announces the cached video with the "onGdtVideoCached" event through a new
                    // RxManager instance; onADOpened does the same with "onGdtVideoOpened".
                    RxManager rxManager = new RxManager();
                    rxManager.post("onGdtVideoCached", "");
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.e("AggAd", "广点通视频 onError" + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));

                    // 深度清理已结束的结果广告，重置标记后直接返回
                    if(DeepSpeedDialog.speedFinished && adConfigBean.getDetail().getAdsCode().equals("mobile_sq_ad_speed_lastpower_video_code")){
                        DeepSpeedDialog.speedFinished = false;
                        return;
                    }
                    // 兜底头条广告
                    if (MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_tt")) {
                        LogUtils.d("AggAd","TTFullVideoAdUtil;onError 请求头条备选 adCode:"+adConfigBean.getDetail().getAdsCode());

                        // 深度清理的广告只预加载头条备选，用作下次展示
                        if(adConfigBean.getDetail().getAdsCode().equals("mobile_sq_ad_speed_lastpower_video_code")){
                            TTFullVideoAdUtil.preloadToutiaoFullVideoAd("mobile_sq_ad_video_allvideo_backup_code_tt");
                        }else{
                            TTFullVideoAdUtil.loadToutiaoFullVideoBackupAd(mActivity,adConfigBean.getDetail().getAdsCode());
                        }

                    } else {
                        // requestBackUpAd also checks adLoaded itself, so this guard and that
                        // check both stop a backup request once an ad has arrived.
                        if(!adLoaded){
                            requestBackUpAd();
                        }

                    }
                }

                @Override
                public void onADOpened() {
                    LogUtils.i("AggAd", "onADOpened");
                    RxManager rxManager = new RxManager();
                    rxManager.post("onGdtVideoOpened", "");
                }

                @Override
                public void onADExposure() {
                    LogUtils.i("AggAd", "onADExposure");
                    // Marks the GDT full-screen ad as exposed in ActivityLifecycleTask before
                    // reporting the show with 0.
                    ActivityLifecycleTask.setIsCloseGdtFullVideoAd(true);
                    ReportUtil.reportAd(0, adConfigBean);
                }

                @Override
                public void onADClicked() {
                    LogUtils.i("AggAd", "onADClicked");
                    ReportUtil.reportAd(1, adConfigBean);
                }

                @Override
                public void onADLeftApplication() {
                    LogUtils.i("AggAd", "onADLeftApplication");

                }

                @Override
                public void onADClosed() {
                    // Tells the view the ad closed, then reports a skip with the label "关闭" using
                    // the AdParam built when loading started.
                    LogUtils.i("AggAd", "onADClosed");
                    if (mView != null) {
                        mView.onVideoAdClose();
                    }
                    AdReporter.reportAdSkip(gdtAdParam,"关闭");
                }
            });

            // setVideoOption configures this same instance, so it has to run before
            // loadFullScreenAD starts the request.
            if (mGdtFullVideoAd != null) {
                setVideoOption(adConfigBean);
                mGdtFullVideoAd.loadFullScreenAD();
            }

        }


    }

    /**
     * Turns on autoplay with sound and passes the minimum and maximum video times from the config
     * detail to the ad unchanged.
     */
    private void setVideoOption(MobileAdConfigBean adConfigBean) {
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false).build();
        mGdtFullVideoAd.setVideoOption(option); //自动播放有声音
        mGdtFullVideoAd.setMinVideoDuration(adConfigBean.getDetail().getMinVideoTime());
        mGdtFullVideoAd.setMaxVideoDuration(adConfigBean.getDetail().getMaxVideoTime());
    }

    /**
     * 当广告加载完毕再显示广告
     */
    public void showVideoAd(String adCode) {
        // Checks the sources in a fixed order, and the first match wins: the cleaning special
        // case, the GDT reward ad, the TT full-screen, GDT full-screen, TT reward, KS full-screen
        // and KS reward ads, and then the backup page.
        LogUtils.i("AggAd","showVideoAd_isRequestBackupAd===="+ isRequestBackupAd);
        // Display counting happens only in preload mode and runs before the availability checks,
        // so it is counted even when no ad ends up being shown.
        if (isPreloadMode) { // 只有预加载时才记录展示次数
            updateAdCodeUsage(adCode);
        }

        // When nothing loaded for the last-power cleaning code, its stored config picks a backup:
        // resource 10 tries the cached KS backup ad and resource 2 the TT backup. Either failure
        // goes to showBackupAd, and the method returns in every case.
        if(!adLoaded && adCode.equals("mobile_sq_ad_speed_lastpower_video_code")){
              MobileAdConfigBean detailBean = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_speed_lastpower_video_code");
            if(detailBean !=null && detailBean.getDetail()!=null){
                // These two branches match the failure handlers: a failed resource-10 (TT) load
                // for this code preloads the KS backup, and a failed resource-2 (GDT) load
                // preloads the TT backup.
                if(detailBean.getDetail().getResource() == 10){
                    // 展示快手备选视频
                    if(!KsVideoAdManager.showKuaiShouVideoAd("mobile_sq_ad_video_allvideo_backup_code_ks",mActivity)){
                        showBackupAd(adCode);
                    }
                }else if(detailBean.getDetail().getResource() == 2){
                    if(!TTFullVideoAdUtil.loadToutiaoFullVideoAd2(mActivity, "mobile_sq_ad_video_allvideo_backup_code_tt")){
                        showBackupAd(adCode);
                    }
                }
            }

            return;
        }

        // The GDT reward ad plays only if it has not been shown and at least one second remains
        // before it expires. For example, with an expiry time of 100000 ms and now at 99500 ms,
        // 99500 < 99000 fails, so only the expiry is logged.
        if(adLoaded && rewardVideoAD != null){
            if (!rewardVideoAD.hasShown()) {  //验证激励视频是否已经展示过
                //验证激励视频广告是否过期，过期则不可调用showAD
                if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp()-1000) {
                    mView.showVideoAd();
                    rewardVideoAD.showAD();
                } else {
                    LogUtils.e("AggAd","激励视频已过期，请再次请求后进行展示！");
                }
            } else {
                LogUtils.e("AggAd","此条已经展示过，请再次请求后进行展示！");
            }
            return;
        }
        // Each branch clears its field after showing, so a second showVideoAd call moves on to the
        // next source instead of replaying the same ad.
        if(mttFullVideoAd !=null){
            mView.showVideoAd();
            mttFullVideoAd.showFullScreenVideoAd((Activity) mContext);
            mttFullVideoAd = null;
        }else if(mGdtFullVideoAd !=null && !isRequestBackupAd){
            mView.showVideoAd();
            mGdtFullVideoAd.showFullScreenAD((Activity) mContext);
            mGdtFullVideoAd = null;
        }else if(mttRewardVideoAd !=null){
            mView.showVideoAd();
            mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            mttRewardVideoAd = null;
        }else if(mKsFullScreenVideoAd !=null && (isPreloadMode || !adLoaded)){
            mView.showVideoAd();
            mKsFullScreenVideoAd.showFullScreenVideoAd(mActivity,null);
            mKsFullScreenVideoAd = null;
            adLoaded = true;
        }else if(mRewardVideoAd !=null && (isPreloadMode || !adLoaded)){
            mView.showVideoAd();
            mRewardVideoAd.showRewardVideoAd(mActivity,null);
            mRewardVideoAd = null;
            adLoaded = true;
        }else if(isRequestBackupAd){ // 如果是兜底广告在这里展示
            LogUtils.i("AggAd","showVideoAd_FinishPreAdActivity==="+AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup",false));

            showBackupAd(adCode);
        }
    }

    /**
     * 展示兜底广告
     */
    private void showBackupAd(String adCode) {
        // Does nothing unless AggAdManager reports an ad for type 4 and the shared backup code. If
        // it does, it opens FinishPreActivity with backup extras, adding the deep-clean flag and
        // the lock-screen code when they apply.
        if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup",false)) {
            Intent intent = new Intent(mContext, FinishPreActivity.class);
            // 兜底广告的逻辑
            intent.putExtra("key_full_video_ad_backup", true);
            intent.putExtra("key_func_scan_finish_ad",isFuncScanFinishAd);

            //深度清理过来的标识广告
            if (adCode.equals("mobile_sq_ad_speed_lastpower_video_code")) {
                intent.putExtra("fromDeepSpeed", true);
            }

            if(MobileAdUtils.isMainLockVideoAdCode(adCode)){
                intent.putExtra("key_lock_video_ad_code",adCode);
            }

            mContext.startActivity(intent);

            // In preload mode the current page stays open after FinishPreActivity starts;
            // otherwise it is finished.
            if (!isPreloadMode) { // 是否提前加载
                ((Activity) mContext).finish();
            }
        }
    }


    /**
     * Runs on a ThreadPool worker and skips empty codes. For configs with display mode 2 it adds
     * one to the display count, and when isTotalDisplayCount is 1 also to the total count, then
     * writes the bean back to PrefsUtil under the same code. For example, a display count of 2 is
     * stored as 3.
     */
    private void updateAdCodeUsage(final String mAdsCode) {
        //记录展示次数
        if (!TextUtils.isEmpty(mAdsCode)) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(mAdsCode);
                    if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                        if (mobileAdConfigBean.getDetail().getDisplayMode() == 2) { //开启
                            long beginTime;
                            if (mobileAdConfigBean.getDetail().getDisplayCount() == mobileAdConfigBean.getDetail().getHasDisplayCount() + 1) {
                                //按次数展示当达到条件时取开始时间
                                beginTime = Calendar.getInstance().getTimeInMillis();
                            }

                            if (mobileAdConfigBean.getDetail().getIsTotalDisplayCount() == 1) {
                                LogUtils.d("aggad", "GdtFullVideoAdActivity;run 总次数加1 mAdCode:" + mAdsCode);
                                mobileAdConfigBean.getDetail().setHasTotalDisplayCount(mobileAdConfigBean.getDetail().getHasTotalDisplayCount() + 1);
                            }
                            mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);

                            PrefsUtil.getInstance().putObject(mAdsCode, mobileAdConfigBean);

                            LogUtils.i("AggAd", "显示次数加1:  " + mobileAdConfigBean.getDetail().getHasDisplayCount());
                        }
                    }

                }
            });

        }


    }

    /**
     * 加载广点通的激励视频
     */
    private void  loadGdtRewardVideoAd(final MobileAdConfigBean adConfigBean) {
        // Builds a RewardVideoAD with the app id and ads id, and loadAD starts the request. On
        // success the ad is shown through showVideoAd's rewardVideoAD branch.
        if(is4GLoadBackup(adConfigBean.getDetail().getAdsCode())){
            return;
        }
        LogUtils.i("AggAd","loadGdtRewardVideoAd");
        AdParam gdtAdParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (gdtAdParam != null) {

             rewardVideoAD = new RewardVideoAD(mContext,gdtAdParam.getAppId() , gdtAdParam.getAdsId(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // The view is told to show before adLoaded is set, so the view is updated in
                    // preload mode too, even while display waits for the animation.
                    if (mView != null) {
                        mView.showVideoAd();
                    }
                    AdReporter.reportAdResponse(gdtAdParam, 1);
                    adLoaded = true;
                    if (isPreloadMode) { //预加载
                        if (isAnimEnd) { // 如果进入页面动画执行完毕 直接显示广告
                            showVideoAd(adConfigBean.getDetail().getAdsCode());

                        }
                    } else { // 非预加载
                        showVideoAd(adConfigBean.getDetail().getAdsCode());
                    }




                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADShow() {
                    LogUtils.i("AggAd","激励视频 onADShow");
                    ReportUtil.reportAd(0, adConfigBean);
                }

                @Override
                public void onADExpose() {
                    LogUtils.i("AggAd","激励视频 onADExpose");

                }

                @Override
                public void onReward(Map<String, Object> map) {
                }

                @Override
                public void onADClick() {
                    ReportUtil.reportAd(1, adConfigBean);
                }

                @Override
                public void onVideoComplete() {
                }

                // Tells the view the ad closed and reports a skip with the label "关闭".
                @Override
                public void onADClose() {
                    mView.onVideoAdClose();
                    AdReporter.reportAdSkip(gdtAdParam,"关闭");
                }

                @Override
                public void onError(AdError adError) {
                    LogUtils.e("AggAd","激励视频 onError"+adError.getErrorMsg());
                    // On failure the TT backup is loaded for the original ads code when available;
                    // otherwise requestBackUpAd runs, but only if nothing has loaded yet.
                    if (MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_tt")) {
                        LogUtils.d("AggAd","TTFullVideoAdUtil;onError 请求头条备选 adCode:"+adConfigBean.getDetail().getAdsCode());
                        TTFullVideoAdUtil.loadToutiaoFullVideoBackupAd(mActivity,adConfigBean.getDetail().getAdsCode());
                    } else {
                        if(!adLoaded){
                            requestBackUpAd();
                        }
                    }
                }

            });
            rewardVideoAD.loadAD();
        }
    }

    // 加载今日头条的reward
    private void loadTouTiaoRwardVideoAd(final MobileAdConfigBean adConfigBean) {
        // Sends the request through ToutiaoRewardVideoAdRequest.requestAd. The success callback
        // stores the ad, marks it loaded, attaches the interaction and download listeners, and
        // then shows it through showVideoAd.
        if(is4GLoadBackup(adConfigBean.getDetail().getAdsCode())){
            return;
        }
        AdParam tmAdParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (tmAdParam != null) {
            new ToutiaoRewardVideoAdRequest(tmAdParam, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.e("AggAd","tt_reward "+" onError" + message + "--" + code);
                    // A failed TT request falls back to the KS backup ad for the same ads code
                    // when available; otherwise requestBackUpAd runs unless mttFullVideoAd is
                    // already set.
                    if (MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_ks")) {
                        LogUtils.d("AggAd","TTFullVideoAdUtil;onError 请求快手备选 adCode:"+adConfigBean.getDetail().getAdsCode());
                        KsVideoAdManager.loadKuaiShouBackupVideoAd(mActivity,adConfigBean.getDetail().getAdsCode());
                    } else {
                        if(mttFullVideoAd == null){
                            requestBackUpAd();
                        }
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd reward) {
                    LogUtils.i("AggAd","tt_reward "+" rewardVideoAd loaded");
                    // The ad is stored and marked loaded before the listeners are attached, and
                    // showVideoAd is called only after both listeners are set.
                    mttRewardVideoAd = reward;
                    adLoaded = true;
                    AdReporter.reportAdResponse(tmAdParam, 1);
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override public void onAdShow() {
                            LogUtils.i("AggAd","tt_reward "+" rewardVideoAd show");
                            ReportUtil.reportAd(0, adConfigBean);
                        }

                        @Override public void onAdVideoBarClick() {
                            LogUtils.i("AggAd","tt_reward "+" rewardVideoAd bar click");
                            ReportUtil.reportAd(1, adConfigBean);
                        }

                        // Tells the view the ad closed and reports the skip; the rest of this
                        // listener only logs or reports.
                        @Override public void onAdClose() {
                            mView.onVideoAdClose();
                            AdReporter.reportAdSkip(tmAdParam,"关闭");
                            LogUtils.i("AggAd","tt_reward "+" rewardVideoAd close");
                        }

                        @Override public void onVideoComplete() {
                            LogUtils.i("AggAd","tt_reward "+" rewardVideoAd complete");
                        }

                        @Override public void onVideoError() {
                            LogUtils.i("AggAd","tt_reward "+" rewardVideoAd error");
                        }

                        @Override public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        }

                        @Override public void onSkippedVideo() {
                            LogUtils.i("AggAd","tt_reward "+" rewardVideoAd has onSkippedVideo");
                        }
                    });
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        // Logs the download state only once until onIdle resets
                        // mHasShowDownloadActive; the other download callbacks only write logs.
                        @Override public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;

                                LogUtils.i("AggAd","tt_reward "+" 下载中，点击下载区域暂停");
                            }
                        }

                        @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.i("AggAd","tt_reward "+" 下载暂停，点击下载区域继续");
                        }

                        @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.i("AggAd","tt_reward "+" 下载失败，点击下载区域重新下载");
                        }

                        @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.i("AggAd","tt_reward "+" 下载完成，点击下载区域重新下载");
                        }

                        @Override public void onInstalled(String fileName, String appName) {
                            LogUtils.i("AggAd","tt_reward "+" 安装完成，点击下载区域打开");
                        }
                    });
                    if (isPreloadMode) { //预加载
                        if (isAnimEnd) { // 如果进入页面动画执行完毕 直接显示广告
                            showVideoAd(adConfigBean.getDetail().getAdsCode());

                        }
                    } else { // 非预加载
                        showVideoAd(adConfigBean.getDetail().getAdsCode());

                    }
                }

                @Override
                public void onRewardVideoCached() {
                    LogUtils.i("AggAd","tt_reward rewardVideoAd video cached");
                }
            }).requestAd();
        }

    }

    // 加载头条的全屏广告
    private void loadToutiaoFullVideoAd(final MobileAdConfigBean adConfigBean) {
        // Works like the TT reward loader, but a failure for the last-power cleaning code only
        // preloads the KS backup for later use, and closing the ad clears mttFullVideoAd.
        if(is4GLoadBackup(adConfigBean.getDetail().getAdsCode())){
            return;
        }
        LogUtils.i("AggAd","loadToutiaoFullVideoAd");
        AdParam tmAdParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (tmAdParam != null) {
            new ToutiaoFullScreenVideoAdRequest(tmAdParam, new TTAdNative.FullScreenVideoAdListener() {

                @Override public void onError(int code, String message) {
                    LogUtils.e("AggAd","FullVideoAd onError" + message + "--" + code);
                    if (MobileAdUtils.isAdAvailable("mobile_sq_ad_video_allvideo_backup_code_ks")) {
                        LogUtils.d("AggAd","TTFullVideoAdUtil;onError 请求快手备选 adCode:"+adConfigBean.getDetail().getAdsCode());

                        //深度清理里的广告，预加载快手备选广告
                        if(adConfigBean.getDetail().getAdsCode().equals("mobile_sq_ad_speed_lastpower_video_code")){
                            if(!DeepSpeedDialog.speedFinished){
                                KsVideoAdManager.preloadKuaiShouVideoAd("mobile_sq_ad_video_allvideo_backup_code_ks");
                            }

                        }else{
                            KsVideoAdManager.loadKuaiShouBackupVideoAd(mActivity, adConfigBean.getDetail().getAdsCode());
                        }




                    } else {
                        if(mttFullVideoAd == null){
                            requestBackUpAd();
                        }
                    }

                }

                @Override public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    LogUtils.i("AggAd","FullVideoAd loaded");

                    // A null ad ends the flow here, with no display and no backup request.
                    mttFullVideoAd = ad;
                    if (mttFullVideoAd != null) {
                        AdReporter.reportAdResponse(tmAdParam, 1);
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                LogUtils.i("AggAd","FullVideoAd show");

                                ReportUtil.reportAd(0, adConfigBean);

                                if ("mobile_sq_ad_speed_lastpower_video_code".equals(adConfigBean.getDetail().getAdsCode())) {
                                    ToastUtils.showLong("深度清理中，看个视频放松下哦!");
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtils.i("AggAd","FullVideoAd bar click");
                                ReportUtil.reportAd(1, adConfigBean);
                            }

                            @Override
                            public void onAdClose() {
                                // Clearing the field on close means a later showVideoAd call
                                // cannot reach this ad again.
                                mView.onVideoAdClose();
                                if(mttFullVideoAd!=null){
                                    mttFullVideoAd = null;
                                }
                                LogUtils.i("AggAd","FullVideoAd close");
                                AdReporter.reportAdSkip(tmAdParam,"关闭");
                            }

                            @Override
                            public void onVideoComplete() {

                                LogUtils.i("AggAd","FullVideoAd complete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                LogUtils.i("AggAd","FullVideoAd skipped");
                            }
                        });
                        mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
                                LogUtils.e("AggAd","onDownloadFailed: ");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                        // adLoaded is set only after both listeners are attached, just before the
                        // ad is shown or kept for showVideoAd.
                        adLoaded = true;
                        if (isPreloadMode) { //预加载
                            if (isAnimEnd) { // 如果进入页面动画执行完毕 直接显示广告
                                showVideoAd(adConfigBean.getDetail().getAdsCode());

                            }
                        } else { // 非预加载
                            showVideoAd(adConfigBean.getDetail().getAdsCode());
                        }
                    }

                }

                @Override public void onFullScreenVideoCached() {
                }
            }).requestAd();
        }

    }

    /**
     * 是否触发4G兜底，目前总是返回false
     */
    private boolean is4GLoadBackup(String adsCode) {
        // The lock-code check has no effect on the result, so every loader that calls this goes on
        // to build its request.
        if(MobileAdUtils.isMainLockVideoAdCode(adsCode)){
        }

        return false;
    }

    /**
     * 当激励或者全屏未加载成功：请求兜底广告
     *
     */
    public void requestBackUpAd() {
        // Does nothing once any ad has loaded. Otherwise it marks the request as needing the
        // backup, so a later showVideoAd skips the GDT full-screen ad and can reach showBackupAd.
        if (adLoaded) {
            return;
        }


        isRequestBackupAd = true;
        LogUtils.i("aggad","isHaved="+AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup",false));
        // Only in non-preload mode with a backup ad ready is FinishPreActivity started here, after
        // which the flow is marked loaded and the page finished. In preload mode,
        // MobileAdUtils.requestAllBackUpAd runs instead, and a later showVideoAd reaches
        // showBackupAd.
        if (!isPreloadMode && AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup",false)) {
            Intent intent = new Intent(mContext, FinishPreActivity.class);
            intent.putExtra("key_full_video_ad_backup", true);
            intent.putExtra("key_func_scan_finish_ad",isFuncScanFinishAd);

            if(MobileAdUtils.isMainLockVideoAdCode(mAdCode)){
                intent.putExtra("key_lock_video_ad_code", mAdCode);
            }
            mContext.startActivity(intent);
            if (!isPreloadMode) { // 是否提前加载
                adLoaded = true;
                if (mView != null) {
                    mView.showVideoAd();
                }
                ((Activity) mContext).finish();
            }
        } else {
            MobileAdUtils.requestAllBackUpAd();
        }
    }
}
