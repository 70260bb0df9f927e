/*
 * Loads one video ad for the game-speed screen from a stored ad config, shows it as soon as it
 * arrives, and falls back to a backup full-screen ad when loading fails. requestVideoAd fetches
 * the config through mModel, applies a daily reset of the displayed count and the display-mode
 * limit, and passes the config to loadVideoAd. loadVideoAd picks one of four SDK loaders by the
 * config's ad type and resource. Each loader's success callback stores its ad in a field and calls
 * showVideoAd, which shows whichever field is filled and records the display; error callbacks call
 * requestBackUpAd. The flags adLoaded and isRequestBackupAd are shared between these callbacks and
 * showVideoAd, and mContext is cast to Activity on most load, show and backup paths.
 */
package com.syrolia.assist.game.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.ToutiaoFullScreenVideoAdRequest;
import com.seldeno.adlibrary.ToutiaoRewardVideoAdRequest;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.game.contract.GameVideoAdContract;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.Map;

/**
 * Presenter for GameVideoAdContract that holds at most one pending ad per SDK type in its fields
 * between load and show. It reaches the view only through mView.showVideoAd, called just before an
 * ad is shown, and mView.onVideoAdClose, called when an ad closes.
 */
public class GameVideoAdPresenter extends GameVideoAdContract.Presenter {
    /**
     * Set by both GDT listeners and cleared at the start of each load, so once true it also
     * suppresses their later error fallbacks in that round.
     */
    private boolean adLoaded;
    /**
     * Reward ad from loadGdtRewardVideoAd; nulled at the start of every load and, unlike the other
     * ad fields, not cleared after showing, so showVideoAd relies on hasShown() to avoid replaying
     * it.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Interstitial built in loadGdtFullVideoAd; showVideoAd shows it only while no backup has been
     * requested in this round, then nulls it.
     */
    private UnifiedInterstitialAD mGdtFullVideoAd;
    /**
     * Set in onFullScreenVideoAdLoad and nulled by showVideoAd right after showing, so each loaded
     * ad is shown at most once; the loader's onError also reads it before falling back.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Set in onRewardVideoAdLoad and nulled by showVideoAd right after showing; the loader's
     * onError reads it before deciding to request the backup.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * True once requestBackUpAd has run in the current round; loadVideoAd resets it. While it is
     * true, showVideoAd skips the interstitial branch and may open the backup ad screen instead.
     */
    private boolean isRequestBackupAd;
    /**
     * Lets the reward ad's download listener log the downloading message once per active stretch;
     * onIdle clears it again.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Fetches the stored config for key and decides whether to load. A null bean or null detail
     * ends the request with nothing loaded. Mode 0 loads every time; mode 2 loads only while
     * hasDisplayCount is below displayCount, so 2 shown out of a limit of 3 loads and 3 out of 3
     * does not; any other mode loads nothing.
     */
    @Override
    public void requestVideoAd(final String key) {
        // observeOn moves the accept callback onto the Android main thread, where loadVideoAd and
        // the loaders' Activity casts then run.
        mRxManage.add(mModel.getForAdConfig(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean bean) throws Exception {
                        if (bean != null && bean.getDetail() != null) {
                            MobileAdConfigBean.DetailBean detailBean = bean.getDetail();
                            // The reset runs before the mode check, so on the first call of a new
                            // day a mode-2 config that had reached its limit, say 3 of 3, drops to
                            // 0 of 3, is saved under key, and loads again.
                            if (TimeUtil.isNextDay("mobile_game_speed_update_video_adconfig")) {//每日清零
                                detailBean.setHasDisplayCount(0);
                                PrefsUtil.getInstance().putObject(key, bean);
                            }
                            if (detailBean.getDisplayMode() == 0) {
                                loadVideoAd(bean);
                            } else {
                                if (detailBean.getDisplayMode() == 2 && detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {
                                    loadVideoAd(bean);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Starts one load round: it clears the backup flag, the load flag and any earlier
     * RewardVideoAD so that showVideoAd cannot pick up state from a previous round, reports the
     * request, and then dispatches on the (adType, resource) pair. The pairs (9,2), (5,10), (9,10)
     * and (11,2) each select one loader; any other pair is reported as a request, but nothing is
     * loaded and no backup is tried.
     */
    private void loadVideoAd(MobileAdConfigBean bean) {
        isRequestBackupAd = false;
        adLoaded = false;
        rewardVideoAD = null;
        int adType = bean.getDetail().getAdType();
        int resource = bean.getDetail().getResource();
        // 上报激励视频广告请求
        AdReporter.reportAdRequest(bean.getDetail().getId(), bean.getDetail().getAdsCode(),
                bean.getDetail().getResource(), bean.getDetail().getAdsId(),
                bean.getDetail().getAdType(), bean.getDetail().getAdCount(), AdUtils.getSdkVer(bean.getDetail().getResource()));
        if (adType == 9 && resource == 2) {
            loadGdtRewardVideoAd(bean);
        } else if (adType == 5 && resource == 10) {
            loadToutiaoFullVideoAd(bean);
        } else if (adType == 9 && resource == 10) {
            loadTouTiaoRwardVideoAd(bean);
        } else if (adType == 11 && resource == 2) {
            loadGdtFullVideoAd(bean);
        }
    }

    /**
     * Shows the first ready ad, testing in a fixed order: the RewardVideoAD, the full-screen
     * TTFullScreenVideoAd, the TTRewardVideoAd, the interstitial, and finally the backup screen.
     * Only one branch runs per call, and each successful show calls mView.showVideoAd first and
     * updateAdShowCount after. All four load callbacks call this directly once their ad is stored.
     */
    public void showVideoAd() {
        if (adLoaded && rewardVideoAD != null) {
            // hasShown guards against replaying an ad that this field still holds after an earlier
            // show.
            if (!rewardVideoAD.hasShown()) {
                // 距过期不足1秒时不再展示
                long delta = 1000;
                long currentTime = SystemClock.elapsedRealtime();
                // Example: with an expire timestamp of 50000 ms, an elapsedRealtime of 48000
                // passes (48000 < 49000) and the ad is shown, while 49500 fails and only logs; in
                // that case no later branch is tried on this call.
                if (currentTime < (rewardVideoAD.getExpireTimestamp() - delta)) {
                    mView.showVideoAd();
                    rewardVideoAD.showAD();
                    updateAdShowCount();
                } else {
                    LogUtils.e("AggAd", "激励视频已过期，请再次请求后进行展示！");
                }
            } else {
                LogUtils.e("AggAd", "此条已经展示过，请再次请求后进行展示！");
            }
        } else if (mttFullVideoAd != null) {
            mView.showVideoAd();
            //在获取到广告后展示
            mttFullVideoAd.showFullScreenVideoAd((Activity) mContext);
            // Cleared after showing so that a repeated call cannot show the same ad again and the
            // later branches become reachable.
            mttFullVideoAd = null;
            updateAdShowCount();
        } else if (mttRewardVideoAd != null) {
            mView.showVideoAd();
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            // Same one-shot clearing as the full-screen ad above.
            mttRewardVideoAd = null;
            updateAdShowCount();
        } else if (mGdtFullVideoAd != null && !isRequestBackupAd) {
            mView.showVideoAd();
            mGdtFullVideoAd.showFullScreenAD((Activity) mContext);
            mGdtFullVideoAd = null;
            updateAdShowCount();
        } else if (isRequestBackupAd && AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
            //跳入迁移 展示后备全屏视频
            Intent intent = new Intent(mContext, FinishPreActivity.class);
            intent.putExtra("key_full_video_ad_backup", true);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }


    /**
     * Counts one display toward the mode-2 limit. It reloads the config stored under the fixed key
     * mobile_ad_gamespeed_video_code, adds one to hasDisplayCount and saves the config back, all
     * inside a task handed to ThreadPool.executeNormalTask. Example: a stored count of 2 becomes
     * 3, which with a displayCount of 3 stops mode-2 loads of a config read under this key until
     * the daily reset.
     */
    private void updateAdShowCount() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_ad_gamespeed_video_code");
                mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);
                PrefsUtil.getInstance().putObject("mobile_ad_gamespeed_video_code", mobileAdConfigBean);
            }
        });
    }

    /**
     * 优量汇插页视频广告
     */

    private void loadGdtFullVideoAd(final MobileAdConfigBean adConfigBean) {
        if (is4GLoadBackup()){
            return;
        }
        // Builds a UnifiedInterstitialAD with its listener, applies the video options and starts
        // loading. onADReceive marks the round loaded and shows the ad; onNoAD falls back to the
        // backup only if nothing has loaded yet.
        LogUtils.i("AggAd", "loadGdtFullVideoAd");
        if (adConfigBean.getDetail() == null) {
            return;
        }
        // A null AdParam ends the load quietly: nothing is requested, no backup is tried, and the
        // round produces no ad.
        final AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (adParam != null) {
            // loadFullScreenAD is called only after this assignment, so the field is already set
            // by the time the listener's callbacks read it.
            mGdtFullVideoAd = new UnifiedInterstitialAD((Activity) mContext, adParam.getAppId(), adParam.getAdsId(), new
                    UnifiedInterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            LogUtils.i("AggAd", "加载成功 ！ ");
                            adLoaded = true;
                            if (mGdtFullVideoAd != null) {
                                // The response report and the media listener depend on the field
                                // still being set; showVideoAd is called either way.
                                AdReporter.reportAdResponse(adParam, 1);
                                mGdtFullVideoAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                                    @Override
                                    public void onVideoInit() {

                                    }

                                    @Override
                                    public void onVideoLoading() {

                                    }

                                    @Override
                                    public void onVideoReady(long l) {

                                    }

                                    @Override
                                    public void onVideoStart() {

                                    }

                                    @Override
                                    public void onVideoPause() {

                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        // Completion of the video notifies the view here, in
                                        // addition to onADClosed below.
                                        if (mView != null)
                                            mView.onVideoAdClose();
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
                                LogUtils.i("AggAd", "eCPM = " + mGdtFullVideoAd.getECPM() + " , eCPMLevel = " + mGdtFullVideoAd.getECPMLevel());
                            }
                            // Shown after the listener is set, because showVideoAd clears the field.
                            showVideoAd();
                        }

                        @Override
                        public void onVideoCached() {
                            LogUtils.i("AggAd", "onVideoCached");
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError
                                    .getErrorCode(), adError
                                    .getErrorMsg());
                            LogUtils.e("AggAd", "视频" + " onError" + adError.getErrorMsg() + "adLoaded===" + adLoaded);
                            if (!adLoaded){
                                requestBackUpAd();
                            }
                        }

                        @Override
                        public void onADOpened() {
                            LogUtils.i("AggAd", "onADOpened");
                        }

                        @Override
                        public void onADExposure() {
                            LogUtils.i("AggAd", "onADExposure");
                            // A display is reported at exposure, not at onADOpened, which only
                            // logs.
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
                            LogUtils.i("AggAd", "onADClosed");
                            if (mView != null)
                                mView.onVideoAdClose();
                            // The skip report uses an AdParam rebuilt from the config rather than
                            // the captured one, the same pattern that every close handler here
                            // follows.
                            final AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
                            AdReporter.reportAdSkip(adParam, "关闭");
                        }
                    });
            if (mGdtFullVideoAd != null) {
                // setVideoOption writes to mGdtFullVideoAd directly, so it is called only inside
                // this null check and before the load starts.
                setVideoOption(adConfigBean);
                mGdtFullVideoAd.loadFullScreenAD();
            }
        }
    }

    /**
     * Configures the interstitial from the config: autoplay with sound, plus the minimum and
     * maximum video durations taken from getMinVideoTime and getMaxVideoTime. It requires
     * mGdtFullVideoAd to be non-null.
     */
    private void setVideoOption(MobileAdConfigBean bean) {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false) //自动播放时不静音
                .build();
        mGdtFullVideoAd.setVideoOption(option);
        mGdtFullVideoAd.setMinVideoDuration(bean.getDetail().getMinVideoTime());
        mGdtFullVideoAd.setMaxVideoDuration(bean.getDetail().getMaxVideoTime());
    }

    /**
     * 穿山甲激励视频
     */
    private void loadTouTiaoRwardVideoAd(final MobileAdConfigBean adConfigBean) {
        if (is4GLoadBackup()){
            return;
        }
        // Requests a reward video through ToutiaoRewardVideoAdRequest. On load, the ad is stored
        // in mttRewardVideoAd and shown at once; on error, the backup is requested if no reward ad
        // is held. A null AdParam ends the round with no ad and no backup.
        final AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (adParam != null) {
            // The request object only captures the AdParam and listener; nothing is fetched until
            // requestAd is called at the end.
            ToutiaoRewardVideoAdRequest toutiaoRewardVideoAdRequest = new ToutiaoRewardVideoAdRequest(adParam, new
                    TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            LogUtils.e("AggAd", "tt_reward  onError" + message + "--" + code);
                            if (mttRewardVideoAd == null) {//原来已经加载过的除外
                                requestBackUpAd();
                            }
                        }

                        // The ad is stored, its response reported, and both listeners attached
                        // before showVideoAd runs, because showVideoAd clears mttRewardVideoAd
                        // right after showing it.
                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                            LogUtils.i("AggAd", "tt_reward  rewardVideoAd loaded");
                            mttRewardVideoAd = ad;
                            AdReporter.reportAdResponse(adParam, 1);
                            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    LogUtils.i("AggAd", "tt_reward  rewardVideoAd show");
                                    // Show events go to three reporters under one shared event
                                    // name: ReportUtil with the config, a PV/UV report through
                                    // MobileAdReportUtil, and a UMMobileAgentUtil event.
                                    ReportUtil.reportAd(0, adConfigBean);
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_yxjs_cjjs_jlsp_show");
                                    UMMobileAgentUtil.onEvent("xbagg_ad_yxjs_cjjs_jlsp_show");
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                    LogUtils.i("AggAd", "tt_reward  rewardVideoAd bar click");
                                    ReportUtil.reportAd(1, adConfigBean);
                                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_yxjs_cjjs_jlsp_click");
                                    UMMobileAgentUtil.onEvent("xbagg_ad_yxjs_cjjs_jlsp_click");
                                }

                                @Override
                                public void onAdClose() {
                                    final AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
                                    AdReporter.reportAdSkip(adParam, "关闭");
                                    LogUtils.i("AggAd", "tt_reward  rewardVideoAd close");
                                    mView.onVideoAdClose();
                                }

                                @Override
                                public void onVideoComplete() {
                                    LogUtils.i("AggAd", "tt_reward  rewardVideoAd complete");
                                }

                                @Override
                                public void onVideoError() {
                                    LogUtils.i("AggAd", "tt_reward  rewardVideoAd error");
                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                                           int errorCode, String errorMsg) {
                                }

                                @Override
                                public void onSkippedVideo() {
                                    LogUtils.i("AggAd", "tt_reward  rewardVideoAd has onSkippedVideo");
                                }
                            });
                            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    // Resets the flag so that the next active download logs its
                                    // message again.
                                    mHasShowDownloadActive = false;
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String
                                        appName) {
                                    // Progress arrives repeatedly during a download; the flag
                                    // limits the log to the first call, so ten progress callbacks
                                    // produce one line.
                                    if (!mHasShowDownloadActive) {
                                        mHasShowDownloadActive = true;
                                        LogUtils.i("AggAd", "tt_reward  下载中，点击下载区域暂停");
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtils.i("AggAd", "tt_reward  下载暂停，点击下载区域继续");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtils.i("AggAd", "tt_reward  下载失败，点击下载区域重新下载");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    LogUtils.i("AggAd", "tt_reward  下载完成，点击下载区域重新下载");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    LogUtils.i("AggAd", "tt_reward  安装完成，点击下载区域打开");
                                }
                            });
                            //广告成功加载后展示
                            showVideoAd();
                        }

                        @Override
                        public void onRewardVideoCached() {
                            LogUtils.i("AggAd", "tt_reward rewardVideoAd video cached");
                        }
                    });
            toutiaoRewardVideoAdRequest.requestAd();
        }
    }

    /**
     * 优量汇激励视频
     */
    private void loadGdtRewardVideoAd(final MobileAdConfigBean adConfigBean) {
        if (is4GLoadBackup()){
            return;
        }
        // Creates a RewardVideoAD and starts loading. Success is signalled through adLoaded
        // together with the rewardVideoAD field, which showVideoAd's first branch tests as a pair.
        LogUtils.i("AggAd", "loadGdtRewardVideoAd");
        final AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (adParam != null) {
            // rewardVideoAD is assigned before loadAD is called, so by the time onADLoad calls
            // showVideoAd both adLoaded and the field are set.
            rewardVideoAD = new RewardVideoAD(mContext, adParam.getAppId(), adParam.getAdsId(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // adLoaded must be set before showVideoAd, whose first branch requires it; the
                    // response is reported only after the show attempt.
                    adLoaded = true;
                    showVideoAd();
                    AdReporter.reportAdResponse(adParam, 1);
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADShow() {
                    LogUtils.i("AggAd", "激励视频 onADShow");
                    ReportUtil.reportAd(0, adConfigBean);
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_yxjs_cjjs_jlsp_show");
                    UMMobileAgentUtil.onEvent("xbagg_ad_yxjs_cjjs_jlsp_show");
                }

                @Override
                public void onADExpose() {
                    LogUtils.i("AggAd", "激励视频 onADExpose");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                }

                @Override
                public void onADClick() {
                    ReportUtil.reportAd(1, adConfigBean);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_yxjs_cjjs_jlsp_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_yxjs_cjjs_jlsp_click");
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onADClose() {
                    mView.onVideoAdClose();
                    final AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
                    AdReporter.reportAdSkip(adParam, "关闭");
                }

                @Override
                public void onError(AdError adError) {
                    LogUtils.e("AggAd", "激励视频" + " onError" + adError.getErrorMsg());
                    if (!adLoaded){
                        requestBackUpAd();
                    }
                }
            });
            rewardVideoAD.loadAD();
        }
    }


    /**
     * 穿山甲 插页视频
     */
    private void loadToutiaoFullVideoAd(final MobileAdConfigBean adConfigBean) {
        if (is4GLoadBackup()){
            return;
        }
        // Follows the same flow as the reward loader, but uses ToutiaoFullScreenVideoAdRequest and
        // the mttFullVideoAd field; its show and click reports use the same event names as the
        // reward ads.
        LogUtils.i("AggAd", "loadToutiaoFullVideoAd");
        final AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (adParam != null) {
            ToutiaoFullScreenVideoAdRequest toutiaoFullScreenVideoAdRequest = new ToutiaoFullScreenVideoAdRequest(adParam, new
                    TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            LogUtils.e("AggAd", "FullVideoAd onError" + message + "--" + code);
                            if (mttFullVideoAd == null) {//原来已经加载过的除外
                                requestBackUpAd();
                            }
                        }

                        @Override
                        public void onFullScreenVideoCached() {

                        }

                        // Stores the ad, then attaches the interaction and download listeners
                        // before showVideoAd runs, since showVideoAd clears mttFullVideoAd right
                        // after showing. If the SDK passes null, the check skips everything,
                        // including the show.
                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                            LogUtils.i("AggAd", "FullVideoAd loaded");
                            mttFullVideoAd = ad;
                            if (mttFullVideoAd != null) {
                                AdReporter.reportAdResponse(adParam, 1);
                                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd
                                        .FullScreenVideoAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        LogUtils.i("AggAd", "FullVideoAd show");
                                        ReportUtil.reportAd(0, adConfigBean);
                                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_yxjs_cjjs_jlsp_show");
                                        UMMobileAgentUtil.onEvent("xbagg_ad_yxjs_cjjs_jlsp_show");
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        LogUtils.i("AggAd", "FullVideoAd bar click");
                                        ReportUtil.reportAd(1, adConfigBean);
                                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_yxjs_cjjs_jlsp_click");
                                        UMMobileAgentUtil.onEvent("xbagg_ad_yxjs_cjjs_jlsp_click");
                                    }

                                    @Override
                                    public void onAdClose() {
                                        mView.onVideoAdClose();
                                        final AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
                                        AdReporter.reportAdSkip(adParam, "关闭");
                                        LogUtils.i("AggAd", "FullVideoAd close");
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
                                // Only download failures are logged; the other download events are
                                // accepted and ignored.
                                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                    @Override
                                    public void onIdle() {

                                    }

                                    @Override
                                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String
                                            appName) {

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
                                //广告成功加载后展示
                                showVideoAd();
                            }
                        }
                    });
            toutiaoFullScreenVideoAdRequest.requestAd();
        }


    }

    /**
     * 后备全屏视频
     */
    private void requestBackUpAd() {
        // Setting the flag first changes showVideoAd for the rest of the round: the interstitial
        // branch is skipped and the backup branch becomes reachable. If AggAdManager already has
        // the backup ad, the backup screen is opened with both extras and this Activity finishes.
        // Otherwise MobileAdUtils.requestAllAd is called for the backup page type, and a later
        // showVideoAd call can open the screen once the ad is reported.
        isRequestBackupAd = true;
        LogUtils.i("AggAd", "requestBackUpAd---------start" + AggAdManager.get().isHaveAd(4,
                "mobile_ad_gamespeed_qp_code_backup", false));
        if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
            //跳入迁移 展示后备全屏视频
            Intent intent = new Intent(mContext, FinishPreActivity.class);
            intent.putExtra("key_full_video_ad_backup", true);
            intent.putExtra("fromGameSpeed", true);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {
            MobileAdUtils.requestAllAd(PageType.FROM_GAME_SPEED_BACKUP_AD, mContext);
        }
    }

    /**
     * 是否由于4G网络触发备用广告
     */
    private boolean is4GLoadBackup() {
        return false;
    }

}
