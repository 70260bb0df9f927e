/*
 * Loads and shows rewarded video, banner and interstitial ads for one game screen, using per-game
 * config that is read once when the manager is built. The constructor works out the ad slot ids,
 * with the game's own id first and the global id as fallback, reads the config switches and builds
 * one rewarded-video listener that is shared by every ad. Callers then call the load and show
 * methods for each format. A show method that finds nothing cached starts a load and returns
 * false, so a later call can succeed. Every load and show path checks the activity first, so once
 * release() clears it, those paths do nothing.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.BannerAdView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.advertising.AdEventListener;
import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.CoreConfig;
import com.cmcm.cmgame.utils.RandomUtils;

/**
 * 广告管理类，负责激励视频、banner广告和插屏广告的加载及展示
 * <p>
 * 插屏广告：
 * 使用方需提供一个承载插屏广告的容器
 */

public class GameAdManager {
    private static final String TAG = "gamesdk_TTGameAd";
    private Activity activity;
    private AdSlot adSlot;
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;
    /**
     * Full-screen video ad. It is also the substitute for rewarded video when the global
     * replace_rewardvideo switch is on.
     */
    private FullScreenVideoAd fullScreenAd;
    private NativeInterstitialAd interactionAd;
    private ExpressBannerAd expressBanner;
    private ExpressInteractionAd expressInteractionAd;
    private BannerAdView nativeBanner;
    /**
     * Callback from the latest showRewardAd call. The shared reward listener reads this field when
     * each event fires, so events go to whoever called showRewardAd last.
     */
    private AdEventListener adCallback;

    /**
     * Chance, in percent, of showing the native interstitial rather than the full-screen one. A
     * value of 100 or more means native only, 0 or less means full-screen only, and the config
     * default is 0.
     */
    private int interactionAdProbability;

    private ViewGroup interactionContainer;
    private ViewGroup bannerContainer;

    private String gameName;
    private String gameId;
    /**
     * Only the value 1 enables the native banner. This stays 0, the Java default, if initAd
     * returns early for a dead activity.
     */
    private int showNativeBanner;
    private int showExpressBanner;
    /**
     * Set only when the X5 core initialised and the per-game isx5showad switch (default true)
     * holds. It gates native interstitial loading and can force the express banner.
     */
    private boolean mIsX5ShowAd = false;

    /**
     * Resolved slot ids. loadAdIds fills them from the game's H5 extend data first and from
     * AdConfigHolder otherwise.
     */
    private String rewardVideoId;
    private String fullVideoId;
    private String expressInteractionId;

    public GameAdManager(Activity activity,
            GameInfo gameInfo,
            ViewGroup bannerAdContainer,
            ViewGroup interactionAdContainer) {
        initAd(activity, gameInfo, bannerAdContainer, interactionAdContainer);
    }

    private void initAd(Activity activity,
            GameInfo gameInfo,
            ViewGroup bannerAdContainer,
            ViewGroup interactionAdContainer) {
        this.activity = activity;
        gameName = gameInfo.getName();
        gameId = gameInfo.getGameId();

        loadAdIds(gameInfo);

        bannerContainer = bannerAdContainer;
        interactionContainer = interactionAdContainer;

        // This check runs after the ids and containers are stored. On a dead activity, the config
        // fields keep their Java defaults (0 and false), and adNative and the reward listener stay
        // null.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "initAd error activity is null");
            return;
        }

        interactionAdProbability = ConfigUtils.getConfigValue(gameId,
                "interaction_ad_probability", 0, int.class).intValue();
        showNativeBanner = ConfigUtils.getConfigValue(gameId,
                "show_native_banner", 1, int.class).intValue();
        showExpressBanner = ConfigUtils.getConfigValue(gameId,
                "show_express_banner", 1, int.class).intValue();

        //是否在x5内核上显示广告
        mIsX5ShowAd = CoreConfig.getMX5InitSuccess()
                && ConfigUtils.getConfigValue(gameId, "isx5showad", true, boolean.class).booleanValue();
        AdLogger.info(TAG, "initAd gameId: " + gameId +
                " mInteractionAdProbability: " + interactionAdProbability +
                " mShowNativeBanner: " + showNativeBanner +
                " mShowExpressBanner: " + showExpressBanner +
                " mIsX5ShowAD：" + mIsX5ShowAd);

        // 穿山甲SDK实例化SDK提供的AdNative
        try {
            // If creation fails, the error is reported and adNative stays null. loadRewardAd then
            // logs and stops before making any request.
            adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
            ReportHelper.reportError("createAdNative-游戏激励视频", 0, e.getMessage());
        }

        if (TextUtils.isEmpty(rewardVideoId)) {
            rewardVideoId = AdConfigHolder.getRewardVideoId();
        }
        // 设置激励视频广告回调接口，监听激励视频状态
        if (!TextUtils.isEmpty(rewardVideoId) && rewardInteractionListener == null) {
            rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                // Per-show state. rewarded records that onVideoComplete or onRewardVerify fired;
                // barClicked lets code 5 be reported only once per show.
                boolean rewarded = false;
                boolean barClicked = false;

                @Override
                public void onAdShow() {
                    // These are reset on each show because the same listener instance is reused
                    // across shows.
                    rewarded = false;
                    barClicked = false;
                    // 激励视频广告页面展示
                    AdLogger.debug(TAG, "rewardVideoAd show mRewardVideoADId: " + rewardVideoId);
                    reportRewardEvent((byte) 1);
                    if (adCallback != null) {
                        adCallback.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.debug(TAG, "rewardVideoAd onAdVideoBarClick");
                    // The first bar click in a show reports codes 5 and then 2. Later clicks in
                    // the same show report only 2.
                    if (!barClicked) {
                        barClicked = true;
                        reportRewardEvent((byte) 5);
                    }
                    reportRewardEvent((byte) 2);
                    if (adCallback != null) {
                        adCallback.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    // 广告关闭时回调
                    boolean clearTTRewardFlag = false;
                    // The flag can only come from an H5GameActivity. Any other activity leaves it
                    // false.
                    if (GameAdManager.this.activity instanceof H5GameActivity) {
                        clearTTRewardFlag = ((H5GameActivity) GameAdManager.this.activity).getClearTTRewardFlag();
                    }
                    AdLogger.debug(TAG, "rewardVideoAd onAdClose clearTTRewardFlag: " + clearTTRewardFlag);
                    // When the flag is set, the close is reported as code 29 alone and the flag is
                    // cleared, so the next close takes the normal path. The cast holds because the
                    // flag can only be true for an H5GameActivity.
                    if (clearTTRewardFlag) {
                        ((H5GameActivity) GameAdManager.this.activity).setClearTTRewardFlag(false);
                        reportRewardEvent((byte) 29);
                        if (adCallback != null) {
                            adCallback.onAdClose();
                        }
                    } else {
                        reportRewardEvent((byte) 20);
                        if (adCallback != null) {
                            adCallback.onAdClose();
                        }
                        // Example: the user closes before completion and before reward
                        // verification. Codes 20 and then 27 are reported, and the callback gets
                        // both onAdClose and onAdPlayComplete.
                        if (!rewarded) {
                            reportRewardEvent((byte) 27);
                            if (adCallback != null) {
                                adCallback.onAdPlayComplete();
                            }
                        }
                    }
                    // The used ad is detached and dropped, and a new load starts. This way the
                    // next showRewardAd finds a fresh ad rather than the one just closed.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.setRewardAdInteractionListener(null);
                        rewardVideoAd = null;
                    }
                    loadRewardAd();
                }

                @Override
                public void onVideoComplete() {
                    rewarded = true;
                    AdLogger.debug(TAG, "rewardVideoAd onVideoComplete");
                    reportRewardEvent((byte) 22);
                    if (adCallback != null) {
                        adCallback.onAdPlayComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    AdLogger.debug(TAG, "rewardVideoAd onVideoError");
                    reportRewardEvent((byte) 26);
                    if (adCallback != null) {
                        adCallback.onAdError();
                    }
                }

                // Sets rewarded, so the close path will not report code 27. Unlike
                // onVideoComplete, it does not notify adCallback.
                public void onRewardVerify(boolean rewardVerify,
                        int rewardAmount, String rewardName) {
                    rewarded = true;
                    AdLogger.debug(TAG, "rewardVideoAd onRewardVerify verify: " + rewardVerify
                            + " amount: " + rewardAmount + " name: " + rewardName);
                    reportRewardEvent((byte) 23);
                }

                @Override
                public void onSkippedVideo() {
                    // 跳过广告时的回调
                    AdLogger.debug(TAG, "rewardVideoAd has onSkippedVideo");
                    reportRewardEvent((byte) 25);
                    if (adCallback != null) {
                        adCallback.onSkippedVideo();
                    }
                }
            };
        }
    }

    /**
     * For each of the three ids, a non-empty value from the game's H5 extend data wins; otherwise
     * the global id from AdConfigHolder is used. A null gameInfo takes all three from global
     * config.
     */
    private void loadAdIds(GameInfo gameInfo) {
        if (gameInfo == null) {
            rewardVideoId = AdConfigHolder.getRewardVideoId();
            fullVideoId = AdConfigHolder.getFullVideoId();
            expressInteractionId = AdConfigHolder.getExpressInteractionId();
        } else {
            String gameRewardVideoId = gameInfo.getH5Extend() != null ?
                    gameInfo.getH5Extend().getRewardVideoID() : null;
            if (TextUtils.isEmpty(gameRewardVideoId)) {
                rewardVideoId = AdConfigHolder.getRewardVideoId();
            } else {
                rewardVideoId = gameRewardVideoId;
            }

            String gameFullVideoId = gameInfo.getH5Extend() != null ?
                    gameInfo.getH5Extend().getFullVideoID() : null;
            if (TextUtils.isEmpty(gameFullVideoId)) {
                fullVideoId = AdConfigHolder.getFullVideoId();
            } else {
                fullVideoId = gameFullVideoId;
            }

            String gameExpressInteractionId = gameInfo.getH5Extend() != null ?
                    gameInfo.getH5Extend().getExpressInteractionID() : null;
            if (TextUtils.isEmpty(gameExpressInteractionId)) {
                expressInteractionId = AdConfigHolder.getExpressInteractionId();
            } else {
                expressInteractionId = gameExpressInteractionId;
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "loadRewardAd activity destroyed");
            return;
        }

        AdLogger.debug(TAG, "loadRewardAd mRewardVideoADId: " + rewardVideoId);
        //广告位为空，上报日志
        if (TextUtils.isEmpty(rewardVideoId)) {
            reportRewardEvent((byte) 28);
            return;
        }
        // The slot is built once, with the id in effect at the first load, and then reused. Only
        // release() clears it.
        if (adSlot == null) {
            AdLogger.debug(TAG, "loadRewardAd init ad slot and mRewardVideoADId: " +
                    rewardVideoId);
            adSlot = new AdSlot.Builder()
                    //广告位id
                    .setCodeId(rewardVideoId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    //奖励名称
                    .setRewardName("增加玩游戏次数")
                    //奖励数量
                    .setRewardAmount(1)
                    .setUserID("")
                    .setMediaExtra("")
                    //请求的广告方向
                    .setOrientation(1)
                    //请求广告的宽高
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        }

        // adNative is null when SDK creation failed or initAd stopped on a dead activity.
        if (adNative == null) {
            AdLogger.error(TAG, "loadRewardAd init mTTAdNative is null");
            return;
        }
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.error(TAG, "loadRewardAd onError code: " + code + " message: " + message);

                // After code 21 and an error report, the global replace_rewardvideo switch (read
                // with an empty game id) decides whether to preload the full-screen ad. That gives
                // showRewardAd's fallback something to show. Config exceptions are only logged.
                reportRewardEvent((byte) 21);
                ReportHelper.reportError("onError-游戏激励视频", code, message);

                try {
                    boolean replaceRewardVideo = ConfigUtils.getConfigValue("",
                            "replace_rewardvideo", false, boolean.class).booleanValue();
                    if (replaceRewardVideo) {
                        loadFullScreenAd();
                    }
                } catch (Exception e) {
                    AdLogger.error(TAG, "loadRewardAd onError exception: " + e.getMessage());
                }
            }

            @Override
            public void onRewardVideoCached() {
                AdLogger.debug(TAG, "loadRewardAd onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // 保存加载成功的广告，之后可调用showRewardVideoAd
                AdLogger.debug(TAG, "loadRewardAd onRewardVideoAdLoad");
                // Attaching the shared listener here is what routes this ad's show, click and
                // close events to adCallback.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            }
        });
    }

    /**
     * 播放加载成功的激励视频广告
     *
     * @param adCallback AdEventListener回调
     * @return 广告是否播放成功的标记
     */
    public boolean showRewardAd(AdEventListener adCallback) {
        // Returns true only when a cached rewarded ad was shown. Every other path returns false,
        // even when a full-screen substitute was shown.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "showTTRewardAd activity destroyed");
            return false;
        }

        // The stored callback is replaced on every call, even with null, before any show is tried.
        this.adCallback = adCallback;
        if (this.adCallback != null) {
            this.adCallback.setAdChannel("穿山甲");
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
            return true;
        }

        boolean replaceRewardVideo = ConfigUtils.getConfigValue("",
                "replace_rewardvideo", false, boolean.class).booleanValue();
        boolean showFullScreenAdRes = false;
        // The wrapper passed to the full-screen ad forwards only onAdClose to the caller's
        // callback. The caller therefore never gets show, click or play-complete events from the
        // substitute. true is passed as reportReward.
        if (replaceRewardVideo) {
            // 激励视频未加载成功，播放全屏视频作为激励视频替换
            showFullScreenAdRes = showFullScreenAdWithCallback(true, new AdEventListener() {

                String adChannel;

                @Override
                public void setAdChannel(String channel) {
                    adChannel = channel;
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdError() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {
                    if (GameAdManager.this.adCallback != null) {
                        GameAdManager.this.adCallback.onAdClose();
                    }
                }

                @Override
                public void onAdPlayComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }
        // The toast appears when the fallback switch is off or the full-screen ad could not be
        // shown.
        if (!showFullScreenAdRes) {
            Toast.makeText(activity, "暂无广告", Toast.LENGTH_LONG).show();
        }

        AdLogger.info(TAG, "showTTRewardAd replaceRewardADSwitch: " + replaceRewardVideo +
                " showFullScreenAdRes: " + showFullScreenAdRes);

        // Any miss reports code 4 and starts a new rewarded load, so a later showRewardAd can
        // succeed.
        reportRewardEvent((byte) 4);
        loadRewardAd();
        return false;
    }

    /**
     * 加载banner广告
     */
    public void loadBannerAd() {
        // The express banner is used when the global express id is non-empty and either
        // show_express_banner is 1 or X5 ads are on. Otherwise the native banner loads only if its
        // id is non-empty and show_native_banner is 1. Each banner object is created once, bound
        // to bannerContainer at creation, and reused by later loads.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "loadBannerAd activity destroyed");
            return;
        }
        String expressBannerAdID = AdConfigHolder.getExpressBannerId();
        if (!TextUtils.isEmpty(expressBannerAdID)
                && (showExpressBanner == 1 || mIsX5ShowAd)) {
            if (expressBanner == null) {
                expressBanner = new ExpressBannerAd(activity);
                expressBanner.setContainer(bannerContainer);
            }
            expressBanner.loadBannerAd(expressBannerAdID, gameName, gameId);
        } else {
            String nativeBannerAdID = AdConfigHolder.getNativeBannerId();
            if (!TextUtils.isEmpty(nativeBannerAdID) && showNativeBanner == 1) {
                if (nativeBanner == null) {
                    nativeBanner = new BannerAdView();
                    nativeBanner.setContainer(bannerContainer);
                }
                nativeBanner.loadAd(nativeBannerAdID, gameName, gameId);
            }
        }
    }

    /**
     * 展示banner广告
     *
     * @return 是否展示banner广告
     */
    public boolean showBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "showBannerAd activity destroyed");
            return false;
        }

        // The express banner takes priority over the native one. If neither exists yet, a load
        // starts and false is returned, so a later call can show the result.
        if (expressBanner != null) {
            return expressBanner.show();
        } else if (nativeBanner != null) {
            return nativeBanner.show();
        } else {
            loadBannerAd();
        }

        return false;
    }

    /**
     * 隐藏banner广告
     */
    public void hideBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "hideBannerAd activity destroyed");
            return;
        }

        if (expressBanner != null) {
            expressBanner.hide();
        } else if (nativeBanner != null) {
            nativeBanner.hide();
        } else if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with a probability of 30, both kinds are loaded, so showInteractionAd can pick
     * either and fall back to the other.
     */
    public void loadAds() {
        if (interactionAdProbability >= 100) {
            // 只请求真实的原生插屏
            loadRealInteractionAd();
        } else if (interactionAdProbability <= 0) {
            // 只请求全屏插屏
            loadFullScreenAd();
        } else {
            // 原生和全屏都会请求
            loadRealInteractionAd();
            loadFullScreenAd();
        }
    }

    /**
     * 展示信息流插屏广告
     *
     * @return 是否展示广告成功
     */
    public boolean showInteractionAd() {
        if (interactionAdProbability >= 100) {
            // 只显示真实的原生插屏
            return showRealInteractionAd();
        } else if (interactionAdProbability <= 0) {
            // 只显示全屏插屏
            return showFullScreenAd();
        } else {
            // Example with a probability of 30: a dice of 30 tries native first, and a dice of 31
            // tries full-screen first. Each branch falls back to the other kind when the first one
            // fails to show.
            int dice = RandomUtils.nextInt(100);
            if (dice <= interactionAdProbability) {
                // 显示真实的原生插屏
                // 原生插屏展示失败尝试显示全屏插屏
                if (!showRealInteractionAd()) {
                    return showFullScreenAd();
                }
                return true;
            } else {
                // 显示全屏插屏
                // 全屏插屏展示失败尝试显示原生插屏
                if (!showFullScreenAd()) {
                    return showRealInteractionAd();
                }
                return true;
            }
        }
    }

    /**
     * 加载信息流原生插屏广告
     */
    private boolean loadRealInteractionAd() {
        // Returns true once a load request is issued, not when an ad is ready.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "loadRealInteractionAd activity destroyed");
            return false;
        }

        // Native interstitials load only when X5 ads are enabled, whichever slot id is set.
        if (!mIsX5ShowAd) {
            AdLogger.info(TAG, "loadRealInteractionAd mIsX5ShowAD false");
            return false;
        }

        // The express interstitial is chosen whenever its slot id resolved. The native
        // interstitial path also needs interactionContainer and a global interaction id.
        if (!TextUtils.isEmpty(expressInteractionId)) {
            if (expressInteractionAd == null) {
                expressInteractionAd = new ExpressInteractionAd(activity);
            }
            expressInteractionAd.loadInteraction(expressInteractionId, gameName, gameId);
            return true;
        } else {
            if (interactionContainer == null) {
                AdLogger.info(TAG, "loadInteractionAd error mInteractionAdContainer is null");
                return false;
            }
            String interactionADId = AdConfigHolder.getInteractionId();
            if (TextUtils.isEmpty(interactionADId)) {
                return false;
            }

            AdLogger.debug(TAG, "loadInteractionAd data: ");
            if (interactionAd == null) {
                interactionAd = new NativeInterstitialAd(interactionContainer);
            }

            // Exceptions from load are printed only, and the method still returns true.
            try {
                interactionAd.load(interactionADId, gameName, gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * 展示信息流原生插屏广告
     *
     * @return 是否展示广告成功
     */
    private boolean showRealInteractionAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "showRealInteractionAd activity destroyed");
            return false;
        }

        // An existing express ad counts as shown whatever its own load state. The native
        // interstitial reports its own result.
        if (expressInteractionAd != null) {
            expressInteractionAd.show();
            return true;
        } else if (interactionAd != null) {
            return interactionAd.showAd(activity);
        } else {
            // If neither ad object exists, a load starts and false is returned.
            AdLogger.info(TAG, "showTrulyInteractionAd fail to reload InteractionAd");
            loadRealInteractionAd();
        }

        return false;
    }

    /**
     * 判断信息流插屏广告是否成功加载
     *
     * @return 信息流插屏广告是否成功加载的标记
     */
    public boolean isInteractionAdReady() {
        // Only the native interstitial is checked, so a setup that uses the express interstitial
        // always reports false here.
        return interactionAd != null && interactionAd.isLoaded();
    }

    /**
     * 加载全屏插屏广告
     */
    private void loadFullScreenAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "loadFullScreenAD activity destroyed");
            return;
        }

        if (TextUtils.isEmpty(fullVideoId)) {
            AdLogger.info(TAG, "loadFullScreenAD fullScreenAdID is null");
            return;
        }

        // The full-screen ad object is created once per manager and reused for each load.
        if (fullScreenAd == null) {
            fullScreenAd = new FullScreenVideoAd(activity);
        }

        fullScreenAd.loadAd(fullVideoId, gameName, gameId);
    }

    /**
     * 展示全屏插屏广告
     */
    private boolean showFullScreenAd() {
        return showFullScreenAdWithCallback(false, null);
    }

    /**
     * reportReward and callback are passed straight to FullScreenVideoAd.show. showFullScreenAd
     * uses false and null, while showRewardAd's fallback uses true and a wrapper. With no ad
     * object yet, a load starts and false is returned.
     */
    private boolean showFullScreenAdWithCallback(boolean reportReward, AdEventListener callback) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.info(TAG, "showFullScreenAD activity destroyed");
            return false;
        }

        if (fullScreenAd == null) {
            AdLogger.info(TAG, "showFullScreenAD fail to reload fullScreeAd");
            loadFullScreenAd();
            return false;
        }

        boolean showRes = fullScreenAd.show(reportReward, callback);
        AdLogger.info(TAG, "showFullScreenAD showRes: " + showRes);
        return showRes;
    }

    private void reportRewardEvent(byte eventType) {
        // A new reporter is made for each event. The game name fills two positions, and the ad id
        // is always rewardVideoId.
        AdEventReporter reporter = new AdEventReporter();
        reporter.doReportEx(gameName,
                rewardVideoId,
                "",
                eventType,
                "游戏激励视频",
                gameName,
                "激励视频",
                "穿山甲");
    }

    /**
     * Clearing activity makes every guarded load and show method return early from now on. Each ad
     * object is released, or destroyed for the native banner, and then dropped, and the reward
     * listener is detached first.
     */
    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;
        rewardInteractionListener = null;
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(null);
            rewardVideoAd = null;
        }
        if (fullScreenAd != null) {
            fullScreenAd.release();
            fullScreenAd = null;
        }
        if (expressBanner != null) {
            expressBanner.release();
            expressBanner = null;
        }
        if (expressInteractionAd != null) {
            expressInteractionAd.release();
            expressInteractionAd = null;
        }
        if (nativeBanner != null) {
            nativeBanner.destroy();
            nativeBanner = null;
        }
        if (interactionAd != null) {
            interactionAd.release();
            interactionAd = null;
        }
    }

}
