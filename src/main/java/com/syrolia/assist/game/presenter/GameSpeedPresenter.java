/*
 * Runs the game speed screen's ad and news logic. It loads paged news and fills the news list's ad
 * slots. It reads a video ad config, loads one of four SDK video ads, and shows it once both the
 * load and the speed animation (or the VIP flag) allow. Failed or non-Wi-Fi loads fall back to a
 * backup full-screen ad. The fields adLoaded, isSpeedAnimEnd, isRequestBackupAd and the ad-object
 * fields link the asynchronous SDK callbacks to showVideoAd, which both those callbacks and the
 * view may call. A game-center entry needs requestGdtGameCenterAdConfig (app id) and
 * requestGdtGameCenter (click URL) to succeed before jumpToGdtGameCenter does anything.
 */
package com.syrolia.assist.game.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.ToutiaoRewardVideoAdRequest;
import com.seldeno.adlibrary.ToutiaoFullScreenVideoAdRequest;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.hybrid.HybridAD;
import com.qq.e.ads.hybrid.HybridADListener;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.mmkv.MMKV;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.game.contract.GameSpeedContract;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * mModel, mView, mRxManage and mContext are not declared here, so they come from the contract's
 * presenter base. mContext is cast to Activity wherever a video ad is created or shown, so it must
 * be an Activity for those paths.
 */
public class GameSpeedPresenter extends GameSpeedContract.Presenter {

    /**
     * Set only by the full-screen load callback and cleared after showVideoAd shows it, so
     * non-null means a loaded, not yet shown ad.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Same lifecycle as mttFullVideoAd. The load error callback requests a backup ad only while
     * this is still null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Assigned when the interstitial is constructed, before it loads, and cleared after it is
     * shown.
     */
    private UnifiedInterstitialAD mGdtFullVideoAd;
    /**
     * Collects every news ad item turned into a self ad, across all pages. Nothing in this class
     * clears it.
     */
    private final List<MobileFinishNewsData.DataBean> mSelfAdData = new ArrayList<>();
    /**
     * Kept so showVideoAd can check hasShown and the expiry time before showing.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Reset in loadVideoAd and set true only by the two listener callbacks that report a finished
     * load. Their error callbacks read it to skip the backup once an ad has loaded.
     */
    private boolean adLoaded;
    /**
     * Forced to false when each load starts and set true from outside through setSpeedAnimEnd. It
     * gates both the auto-show in load callbacks and the backup branch of showVideoAd.
     */
    private boolean isSpeedAnimEnd;
    /**
     * Set by requestBackUpAd and reset by loadVideoAd. While true, showVideoAd skips
     * mGdtFullVideoAd and may open the backup activity instead.
     */
    private boolean isRequestBackupAd;
    /**
     * Lets the reward ad's download listener log the first progress event of a download only once,
     * until onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Taken from the first commonSwitch entry of the game-center config. It is needed, together
     * with the click URL, by jumpToGdtGameCenter.
     */
    private String mGameCenterAppId;
    /**
     * Comes from the cache, the network reply, or the cache again after a network error, depending
     * on the path through requestGdtGameCenter.
     */
    private String mGameCenterClickUrl;
    /**
     * Created lazily on the first jump and reused afterwards, so it keeps the app id it was built
     * with.
     */
    private HybridAD hybridAD;

    @Override
    public void requestNewsList(String url, final int comeFrom, final int curPage) {
        LogUtils.i("newsdebug", "requestNewsList: ------" + curPage);
        // Fetches one page with a 7-second timeout. handleForInsertAd rewrites its ad items in the
        // map step, before observeOn moves the result to the main thread. A timeout or any other
        // error ends in _onError, and the subscription is registered with mRxManage.
        mRxManage.add(mModel.getNewsList(url, curPage)
                .timeout(7, TimeUnit.SECONDS)
                .compose(RxSchedulers.<List<MobileFinishNewsData.DataBean>>io())
                .map(new Function<List<MobileFinishNewsData.DataBean>, List<MobileFinishNewsData.DataBean>>() {
                    @Override
                    public List<MobileFinishNewsData.DataBean> apply(List<MobileFinishNewsData.DataBean> dataBeans) throws Exception {
                        return handleForInsertAd(dataBeans, comeFrom, curPage);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<MobileFinishNewsData.DataBean>>(mContext, false) {
                    @Override
                    protected void onStart() {
                        super.onStart();

                    }

                    @Override
                    protected void _onNext(List<MobileFinishNewsData.DataBean> dataBeans) {
                        LogUtils.i("newsdebug", "requestNewsList: ---_onNext---" + dataBeans.size());
                        mView.returnNewsListData(dataBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.i("newsdebug", "requestNewsList: ---_onError---" + message);
                        // Every failure, including the timeout, reaches the view as the same error
                        // call with an empty message.
                        mView.showErrorTip("");
                    }
                }));
    }


    /**
     * 新闻流广告位：非首页且有广告位时优先填充聚合广告，否则作为自有广告
     */
    private List<MobileFinishNewsData.DataBean> handleForInsertAd(List<MobileFinishNewsData.DataBean> list, int comeFrom, int index) {
        // Mutates the items in place and returns the same list. Items whose isAdvert is false pass
        // through untouched. Example: comeFrom GAME_CHANNEL, type "toutiao", page 3 gives code
        // mobile_yxjs_yxsp_news_toutiao; if AggAdManager holds a slot-2 ad for it, the item is
        // filled from that ad, otherwise it becomes a self ad. On page 1, or with any other
        // comeFrom, every ad item becomes a self ad. Each ad item's getAdContent must be non-null
        // for the self-ad path.
        for (MobileFinishNewsData.DataBean dataBean : list) {
            if (dataBean.isAdvert()) {
                String adCode = getNewsAdCode(comeFrom, dataBean.getType());
                if (index == 1 || TextUtils.isEmpty(adCode)) {
                    dataBean.setTitle(dataBean.getAdContent().getWebName());
                    dataBean.setDescription(dataBean.getAdContent().getDes());
                    dataBean.setSource(dataBean.getAdContent().getDes());
                    dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                    dataBean.setImageType(1);
                    // adCode can be empty here, when no code is mapped for this page or type.
                    dataBean.setAdsCode(adCode);
                    dataBean.setIsAdvert(true);
                    dataBean.setSelfAd(true);
                    mSelfAdData.add(dataBean);
                } else {
                    // Only reached on pages after the first and with a non-empty code. A null
                    // result means the cache had nothing, and the item falls back to the same
                    // self-ad filling as above.
                    AggAd ad = AggAdManager.get().getAd(2, adCode);
                    if (ad != null) {
                        MobileAdUtils.generateNewsAdBean(dataBean, ad);
                    } else {
                        dataBean.setTitle(dataBean.getAdContent().getWebName());
                        dataBean.setDescription(dataBean.getAdContent().getDes());
                        dataBean.setSource(dataBean.getAdContent().getDes());
                        dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                        dataBean.setImageType(1);
                        dataBean.setAdsCode(adCode);
                        dataBean.setIsAdvert(true);
                        dataBean.setSelfAd(true);
                        mSelfAdData.add(dataBean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the live list, not a copy, so callers also see items added by later pages.
     */
    public List<MobileFinishNewsData.DataBean> getSelfAdData() {
        return mSelfAdData;
    }

    private String getNewsAdCode(int comeFrom, String adType) {

        // The check must come before the switch, because switching on a null String throws. It
        // also returns "" for an empty type.
        if (TextUtils.isEmpty(adType)) {
            return "";
        }
        // Only the game channel maps a code, and only for the three listed type strings. Every
        // other source or type yields "".
        if (comeFrom == PageType.GAME_CHANNEL) {
            switch (adType) {
                case "gdt":
                    return "mobile_yxjs_yxsp_news_gdt";
                case "toutiao":
                    return "mobile_yxjs_yxsp_news_toutiao";
                case "baidu":
                    return "mobile_yxjs_yxsp_news_baidu";
            }
        }
        return "";
    }


    /**
     * 根据广告配置的展示模式和已展示次数决定是否加载视频广告
     */
    @Override
    public void requestVideoAd(String adsCode, boolean isVip) {
        // The config arrives on the main thread. Every path that does not load an ad (null config
        // or detail, a mode other than 0 or 2, the count reached, or an error) posts
        // jump2GameAddPage only for VIP users. Non-VIP users get no callback on those paths.
        mRxManage.add(mModel.getForAdConfig(adsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mobileAdConfigBean -> {
                    if (mobileAdConfigBean == null || mobileAdConfigBean.getDetail() == null) {
                        if (isVip) {
                            AdUtils.postBusEvent("jump2GameAddPage", "");
                        }
                    } else {
                        MobileAdConfigBean.DetailBean detail = mobileAdConfigBean.getDetail();
                        // On the first call of a new day, as tracked by TimeUtil under this key,
                        // the shown count is zeroed and the config is saved under adsCode. The
                        // per-day limit in mode 2 depends on this.
                        if (TimeUtil.isNextDay("mobile_game_speed_update_video_adconfig")) {
                            detail.setHasDisplayCount(0);
                            PrefsUtil.getInstance().putObject(adsCode, mobileAdConfigBean);
                        }
                        //判断展示模式
                        if (detail.getDisplayMode() == 0) {
                            loadVideoAd(mobileAdConfigBean, isVip);
                        } else if (detail.getDisplayMode() == 2) {
                            if (detail.getHasDisplayCount() < detail.getDisplayCount()) {
                                loadVideoAd(mobileAdConfigBean, isVip);
                            } else {
                                if (isVip) {
                                    AdUtils.postBusEvent("jump2GameAddPage", "");
                                }
                            }
                        } else {
                            if (isVip) {
                                AdUtils.postBusEvent("jump2GameAddPage", "");
                            }
                        }
                    }
                }, throwable -> {
                    if (isVip) {
                        AdUtils.postBusEvent("jump2GameAddPage", "");
                    }
                }));
    }

    /**
     * Resets both flags before a new load so that values from an earlier load cannot steer this
     * load's callbacks or showVideoAd. The request is reported before dispatch, even when no
     * branch matches.
     */
    private void loadVideoAd(MobileAdConfigBean mobileAdConfigBean, boolean isVip) {
        isRequestBackupAd = false;
        adLoaded = false;
        int adType = mobileAdConfigBean.getDetail().getAdType();
        int adPlatform = mobileAdConfigBean.getDetail().getResource();
        AdReporter.reportAdRequest(mobileAdConfigBean.getDetail().getId(), mobileAdConfigBean.getDetail().getAdsCode(),
                mobileAdConfigBean.getDetail().getResource(), mobileAdConfigBean.getDetail().getAdsId(),
                mobileAdConfigBean.getDetail().getAdType(), mobileAdConfigBean.getDetail().getAdCount(),
                AdUtils.getSdkVer(mobileAdConfigBean.getDetail().getResource()));
        // Dispatches on (adType, resource): (9,2) builds a RewardVideoAD, (5,10) a full-screen
        // video request, (9,10) a reward video request, and (11,2) a UnifiedInterstitialAD. Each
        // branch first clears isSpeedAnimEnd, so an ad that loads before the animation ends waits
        // unless the user is VIP.
        if (adType == 9 && adPlatform == 2) {   //激励视频adType 9
            setSpeedAnimEnd(false);
            loadGdtRewardVideoAd(mobileAdConfigBean, isVip);
        } else if (adType == 5 && adPlatform == 10) {
            setSpeedAnimEnd(false);
            loadToutiaoFullVideoAd(mobileAdConfigBean, isVip);
        } else if (adType == 9 && adPlatform == 10) {
            setSpeedAnimEnd(false);
            loadTouTiaoRwardVideoAd(mobileAdConfigBean);
        } else if (adType == 11 && adPlatform == 2) {
            setSpeedAnimEnd(false);
            loadGdtFullVideoAd(mobileAdConfigBean, isVip);
        } else {
            if (isVip) {
                AdUtils.postBusEvent("jump2GameAddPage", "");
            }
        }
    }

    /**
     * 展示已加载的视频广告，均未加载时按条件跳转展示备用广告
     */
    public void showVideoAd() {
        // Only the first matching branch runs, in this priority: loaded RewardVideoAD, full-screen
        // ad, reward ad, interstitial, then backup. Each shown ad field except rewardVideoAD is
        // nulled, so a repeated call does not show the same object twice.
        if (adLoaded && rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                // The ad is shown only if at least 1000 ms remain before its expire timestamp,
                // compared on the elapsedRealtime clock. Example: with expiry at 60000 and now at
                // 59500, the check is 59500 < 59000, which is false, so the ad is only logged as
                // expired.
                if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
                    rewardVideoAD.showAD();
                    updateAdShowCount();
                } else {
                    LogUtils.e("AggAd", "激励视频已过期，请再次请求后进行展示！");
                }
            } else {
                LogUtils.e("AggAd", "此条已经展示过，请再次请求后进行展示！");
            }
        } else if (mttFullVideoAd != null) {
            // Requires mContext to be an Activity, or the cast throws. Nulling the field
            // afterwards keeps a second showVideoAd call from reaching this branch again.
            mttFullVideoAd.showFullScreenVideoAd((Activity) mContext);
            mttFullVideoAd = null;
            updateAdShowCount();
        } else if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            // Cleared after showing for the same reason as the full-screen video above. This
            // branch also calls updateAdShowCount.
            mttRewardVideoAd = null;
            updateAdShowCount();
        } else if (mGdtFullVideoAd != null && !isRequestBackupAd) {
            mGdtFullVideoAd.showFullScreenAD((Activity) mContext);
            mGdtFullVideoAd = null;
            updateAdShowCount();
        } else {
            // Opens FinishPreActivity with the backup flag only when all three conditions hold: a
            // backup was requested, the animation has ended, and AggAdManager has a slot-4 ad
            // cached for the backup code. Otherwise the call does nothing.
            if (isRequestBackupAd && isSpeedAnimEnd && AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                Intent mIntent = new Intent(mContext, FinishPreActivity.class);
                mIntent.putExtra("key_full_video_ad_backup", true);
                mContext.startActivity(mIntent);
            }
        }
    }

    /**
     * 更新当前字段中的展示次数
     */
    private void updateAdShowCount() {
        // Runs a read-increment-write on a background thread against the saved config for the
        // fixed video code key. requestVideoAd compares this hasDisplayCount with displayCount in
        // mode 2. It assumes the saved config and its detail are present.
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
     * Only records the flag. Showing an ad that loaded earlier still needs a showVideoAd call,
     * because load callbacks check the flag only at the moment they fire.
     */
    public void setSpeedAnimEnd(boolean speedAnimEnd) {
        isSpeedAnimEnd = speedAnimEnd;
    }

    /**
     * 加载gdt_激励视频
     */
    private void loadGdtRewardVideoAd(MobileAdConfigBean adConfigBean, boolean isVip) {

        // Off Wi-Fi, the backup path runs and the SDK ad is never created.
        if (is4GLoadBackup()) {
            return;
        }
        LogUtils.i("AggAd", "loadGdtRewardVideoAd");
        // If AdParamFactory returns null, nothing further happens: no load, no backup and no VIP
        // event.
        AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);

        if (adParam != null) {
            rewardVideoAD = new RewardVideoAD(mContext, adParam.getAppId(), adParam.getAdsId(),
                    new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            // adLoaded is set before showVideoAd because showVideoAd reads it.
                            // loadVideoAd sets it back to false for each new load.
                            adLoaded = true;
                            // When neither condition holds, the loaded ad stays in rewardVideoAD
                            // until the view calls showVideoAd.
                            if (isSpeedAnimEnd || isVip) {
                                showVideoAd();
                            }
                            AdReporter.reportAdResponse(adParam, 1);
                        }

                        @Override
                        public void onVideoCached() {
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onADShow() {
                            LogUtils.i("AggAd", "激励视频 onADShow");
                            // Across all the video listeners here, ReportUtil gets 0 on show and 1
                            // on click, while reportUserPvOrUv gets 1 and 2 with the matching
                            // event names.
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
                        public void onADClose() {
                            AdReporter.reportAdSkip(adParam, "关闭");
                        }

                        @Override
                        public void onError(AdError adError) {
                            LogUtils.e("AggAd", "激励视频 onError" + adError.getErrorMsg());
                            // Errors that arrive after a successful load do not start a backup.
                            if (!adLoaded) {
                                requestBackUpAd();
                            }
                        }
                    });
            rewardVideoAD.loadAD();
        }

    }

    /**
     * 加载gdt_插屏视频
     */
    private void loadGdtFullVideoAd(MobileAdConfigBean adConfigBean, boolean isVip) {

        if (is4GLoadBackup()) {
            return;
        }
        LogUtils.i("AggAd", "loadGdtFullVideoAd");

        // The Wi-Fi check runs first, so off Wi-Fi the backup starts even when the detail is null.
        if (adConfigBean.getDetail() == null) {
            return;
        }
        AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (adParam != null) {
            // The SDK takes an Activity here, so mContext must be one.
            mGdtFullVideoAd = new UnifiedInterstitialAD((Activity) mContext, adParam.getAppId(), adParam.getAdsId(),
                    new UnifiedInterstitialADListener() {

                        @Override
                        public void onADReceive() {
                            LogUtils.i("AggAd", "加载成功 ！ ");
                            adLoaded = true;
                            // Reporting and listener setup happen before the optional show below,
                            // because showVideoAd clears the field once the ad is shown.
                            if (mGdtFullVideoAd != null) {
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
                                // Only logs the eCPM values; they do not affect whether the ad is
                                // shown.
                                LogUtils.i("AggAd", "eCPM = " + mGdtFullVideoAd.getECPM() + " , eCPMLevel = " + mGdtFullVideoAd.getECPMLevel());
                            }
                            // Same gate as the reward video: the ad shows now only if the
                            // animation has ended or the user is VIP.
                            if (isSpeedAnimEnd || isVip) {
                                showVideoAd();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            LogUtils.i("AggAd", "onVideoCached");
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                                    adError.getErrorCode(), adError.getErrorMsg());
                            LogUtils.e("AggAd", "视频 onError" + adError.getErrorMsg());
                            // As with the reward video, a backup is requested only while nothing
                            // has loaded.
                            if (!adLoaded) {
                                requestBackUpAd();
                            }
                        }

                        @Override
                        public void onADOpened() {
                            LogUtils.i("AggAd", "onADOpened");
                        }

                        @Override
                        public void onADExposure() {
                            LogUtils.i("AggAd", "插屏视频 onADShow");
                            ReportUtil.reportAd(0, adConfigBean);
                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_yxjs_cjjs_jlsp_show");
                            UMMobileAgentUtil.onEvent("xbagg_ad_yxjs_cjjs_jlsp_show");
                        }

                        @Override
                        public void onADClicked() {
                            LogUtils.i("AggAd", "onADClicked");
                            ReportUtil.reportAd(1, adConfigBean);
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_yxjs_cjjs_jlsp_click");
                            UMMobileAgentUtil.onEvent("xbagg_ad_yxjs_cjjs_jlsp_click");
                        }

                        @Override
                        public void onADLeftApplication() {
                            LogUtils.i("AggAd", "onADLeftApplication");
                        }

                        @Override
                        public void onADClosed() {
                            LogUtils.i("AggAd", "onADClosed");
                            AdReporter.reportAdSkip(adParam, "关闭");
                        }
                    }
            );
            // Video options and durations are applied before loadFullScreenAD is called.
            if (mGdtFullVideoAd != null) {
                setVideoOption(adConfigBean);
                mGdtFullVideoAd.loadFullScreenAD();
            }
        }
    }

    /**
     * 设置Gdt插屏视频参数
     */
    private void setVideoOption(MobileAdConfigBean adConfigBean) {

        // Plays with sound, since auto-play muted is off. The min and max durations are passed
        // through from the config detail unchanged. Callers must ensure mGdtFullVideoAd is
        // non-null.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();

        mGdtFullVideoAd.setVideoOption(option);
        mGdtFullVideoAd.setMinVideoDuration(adConfigBean.getDetail().getMinVideoTime());
        mGdtFullVideoAd.setMaxVideoDuration(adConfigBean.getDetail().getMaxVideoTime());
    }


    /**
     * 加载toutiao插屏视频
     */
    private void loadToutiaoFullVideoAd(MobileAdConfigBean adConfigBean, boolean isVip) {

        if (is4GLoadBackup()) {
            return;
        }
        LogUtils.i("AggAd", "loadToutiaoFullVideoAd");
        AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);

        if (adParam != null) {
            // Wraps the SDK request in a helper class built from adParam. Its listener stores the
            // ad, attaches listeners, and then shows it when allowed.
            ToutiaoFullScreenVideoAdRequest adRequest = new ToutiaoFullScreenVideoAdRequest(adParam, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.e("AggAd", "FullVideoAd onError" + message + "--" + code);
                    // A backup is requested only when no full-screen ad is held, so an error after
                    // a load keeps the loaded ad.
                    if (mttFullVideoAd == null) {
                        requestBackUpAd();
                    }
                }

                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    LogUtils.i("AggAd", "FullVideoAd loaded");
                    // The result is stored before the null check, so a null load leaves the field
                    // null and returns without showing.
                    mttFullVideoAd = ttFullScreenVideoAd;
                    if (mttFullVideoAd == null) {
                        return;
                    }
                    AdReporter.reportAdResponse(adParam, 1);
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                            LogUtils.i("AggAd", "FullVideoAd close");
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
                    // The download listener only logs failures; the other download events are
                    // ignored.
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
                            LogUtils.e("AggAd", "onDownloadFailed: ");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                    // The ad waits in mttFullVideoAd unless the animation has ended or the user is
                    // VIP.
                    if (isSpeedAnimEnd || isVip) {
                        showVideoAd();
                    }

                }
            });
            adRequest.requestAd();
        }
    }

    /**
     * 加载toutiao激励视频
     */
    private void loadTouTiaoRwardVideoAd(MobileAdConfigBean adConfigBean) {

        // This loader takes no VIP flag, and the Wi-Fi check sends non-Wi-Fi users to the backup
        // as in the other loaders.
        if (is4GLoadBackup()) {
            return;
        }

        AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (adParam != null) {
            ToutiaoRewardVideoAdRequest adRequest = new ToutiaoRewardVideoAdRequest(adParam, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.e("AggAd", "tt_reward  onError" + message + "--" + code);
                    if (mttRewardVideoAd == null) {
                        requestBackUpAd();
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    LogUtils.i("AggAd", "tt_reward rewardVideoAd video cached");
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                    LogUtils.i("AggAd", "tt_reward  rewardVideoAd loaded");
                    // Stored before showVideoAd runs, so that its reward-ad branch finds the ad.
                    mttRewardVideoAd = ttRewardVideoAd;
                    AdReporter.reportAdResponse(adParam, 1);
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.i("AggAd", "tt_reward  rewardVideoAd show");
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
                            LogUtils.i("AggAd", "tt_reward  rewardVideoAd close");
                            AdReporter.reportAdSkip(adParam, "关闭");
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
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtils.i("AggAd", "tt_reward  rewardVideoAd has onSkippedVideo");
                        }
                    });
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // Clears the one-shot flag so the next download logs its first
                            // progress event again.
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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
                    // Unlike the other loaders, this shows at once, without waiting for the
                    // animation or checking VIP. With no RewardVideoAD loaded and no full-screen
                    // ad held, showVideoAd takes the mttRewardVideoAd branch.
                    showVideoAd();
                }
            });
            adRequest.requestAd();
        }
    }

    /**
     * @return 非WiFi网络时请求备用广告并返回true
     */
    private boolean is4GLoadBackup() {
        // Any state NetWorkUtils does not report as Wi-Fi counts, including no network at all.
        // Returning true tells the caller to skip the SDK load.
        if (!NetWorkUtils.isWifi(MobileAppUtil.getContext())) {
            requestBackUpAd();
            return true;
        }
        return false;
    }

    private void requestBackUpAd() {
        // Set before calling showVideoAd so that it can take the backup branch. Right after
        // loadVideoAd, isSpeedAnimEnd is false, so this immediate call usually shows nothing; the
        // view's later showVideoAd after the animation opens the backup.
        isRequestBackupAd = true;
        LogUtils.i("AggAd", "requestBackUpAd---------start" + AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false));
        if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
            showVideoAd();
        } else {
            // With no cached backup ad, this asks MobileAdUtils to fetch ads for the backup page
            // type. This method does not show them when they arrive.
            MobileAdUtils.requestAllAd(PageType.FROM_GAME_SPEED_BACKUP_AD, mContext);
        }
    }

    /**
     * 请求广点通游戏中心的广告配置，获取AppId
     */
    @Override
    public void requestGdtGameCenterAdConfig(String adsCode) {
        // Hides the entry on a null config, a null detail, an empty commonSwitch list, any type
        // other than (8,2), or an error. On success, only the first switch entry is used: its app
        // id is kept for jumpToGdtGameCenter and its adsId is handed to the view.
        mRxManage.add(mModel.getForAdConfig(adsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mobileAdConfigBean -> {
                    MobileAdConfigBean.DetailBean detail;
                    if (mobileAdConfigBean == null || mobileAdConfigBean.getDetail() == null) {
                        mView.hideGameCenter();
                    } else {
                        detail = mobileAdConfigBean.getDetail();
                        if (detail.getCommonSwitch() == null || detail.getCommonSwitch().size() == 0) {
                            mView.hideGameCenter();
                            return;
                        }
                        int adType = detail.getAdType();
                        int adPlatform = detail.getResource();
                        if (adType == 8 && adPlatform == 2) {
                            MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean = detail.getCommonSwitch().get(0);
                            mGameCenterAppId = commonSwitchBean.getAppId();
                            mView.showGameCenter(commonSwitchBean.getAdsId());
                        } else {
                            mView.hideGameCenter();
                        }
                    }
                }, throwable -> mView.hideGameCenter()));
    }

    /**
     * 请求广点通游戏中心的曝光与点击地址
     */
    @Override
    public void requestGdtGameCenter(String adsId, String dayTime) {
        String impression_url = PrefsUtil.getInstance().getString("key_game_center_impression_url");
        mGameCenterClickUrl = PrefsUtil.getInstance().getString("key_game_center_click_url");
        //如果大于2小时请求一次重新获取
        if (!AdConfigUtils.isTimeToGetDataByTwoHour(dayTime) && !TextUtils.isEmpty(impression_url) && !TextUtils.isEmpty(mGameCenterClickUrl)) {
            mView.showGameCenter("");
            impressionGdtGameCenter(impression_url);
        } else {
            // This chain adds no observeOn, unlike the config requests, so its callbacks, view
            // calls included, run on whatever thread the model's observable delivers on.
            mRxManage.add(mModel.requestGdtGameCenter(adsId)
                    .subscribe(gdtGameCenterBean -> {
                        // A null bean or null data ends with no view call at all: the entry is
                        // neither shown nor hidden.
                        if (gdtGameCenterBean != null && gdtGameCenterBean.getData() != null) {
                            LogUtils.i("AggAd", "requestGdtGameCenter: " + gdtGameCenterBean.toString());
                            if (TextUtils.isEmpty(gdtGameCenterBean.getData().getImpression_url()) || TextUtils.isEmpty(gdtGameCenterBean.getData().getClick_url())) {
                                mView.hideGameCenter();
                            } else {
                                mView.showGameCenter("");
                                mGameCenterClickUrl = gdtGameCenterBean.getData().getClick_url();
                                impressionGdtGameCenter(gdtGameCenterBean.getData().getImpression_url());
                                //存储
                                MMKV mmkv = PrefsUtil.getMMKV();
                                // Saved under the same keys the cache check above reads back.
                                mmkv.putString("key_game_center_impression_url", gdtGameCenterBean.getData().getImpression_url());
                                mmkv.putString("key_game_center_click_url", mGameCenterClickUrl);
                            }
                        }
                    }, throwable -> {
                        // On a network error, the cached URLs are used if both are present, and
                        // the entry is hidden otherwise.
                        String impressionUrl = PrefsUtil.getInstance().getString("key_game_center_impression_url");
                        mGameCenterClickUrl = PrefsUtil.getInstance().getString("key_game_center_click_url");
                        if (TextUtils.isEmpty(impressionUrl) || TextUtils.isEmpty(mGameCenterClickUrl)) {
                            mView.hideGameCenter();
                        } else {
                            mView.showGameCenter("");
                            impressionGdtGameCenter(impressionUrl);
                        }
                    }));
        }
    }

    /**
     * 曝光广点通游戏中心
     */
    private void impressionGdtGameCenter(String impressionUrl) {
        // Fires a single GET and only logs the outcome, so a failed impression changes nothing. A
        // new OkHttpClient is built for each call, and enqueue runs the request off the calling
        // thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(impressionUrl)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("AggAd", "impressionGdtGameCenter: onFailure " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.i("AggAd", "impressionGdtGameCenter: success " + response.body().string());
            }
        });
    }

    /**
     * 跳转游戏中心
     */
    public void jumpToGdtGameCenter() {
        // Does nothing unless both the app id from the config and the click URL are set, so the
        // two request methods above must have succeeded first.
        if (!TextUtils.isEmpty(mGameCenterAppId) && !TextUtils.isEmpty(mGameCenterClickUrl)) {
            if (hybridAD == null) {
                hybridAD = new HybridAD(mContext, mGameCenterAppId, new HybridADSetting(), new HybridADListener() {
                    @Override
                    public void onPageShow() {
                        LogUtils.i("AggAd", "GdtGameCenter onPageShow: ");
                    }

                    @Override
                    public void onLoadFinished() {
                        LogUtils.i("AggAd", "GdtGameCenter onLoadFinished: ");
                    }

                    @Override
                    public void onClose() {
                        LogUtils.i("AggAd", "GdtGameCenter onClose: ");
                    }

                    @Override
                    public void onError(AdError adError) {
                        LogUtils.e("AggAd", "GdtGameCenter onError: " + adError.getErrorMsg());
                    }
                });
            }
            // Each jump reloads the current click URL into the shared HybridAD.
            hybridAD.loadUrl(mGameCenterClickUrl);
        }
    }


    @Override
    public void onDestroy() {
        // Only delegates to the base class; no ad objects are released here.
        super.onDestroy();
    }
}
