/*
 * Routes interstitial, banner and reward ads between the SDK's own controller
 * (com.cmcm.cmgame.ad.GameAdManager) and an optional AdProvider created by reflection, as a
 * process-wide singleton. initAd must run first: it reads the per-game delays and the three share
 * percentages, then builds the controller and, when the switch allows, the provider. For each ad
 * type, a share of 0 or less, or no provider, means the controller alone; 100 or more means the
 * provider alone. A share in between loads on both sides, and on show a random draw picks which
 * side tries first, with the other as fallback. destroyAd releases and nulls both sides, so later
 * load and show calls only log or report and then return until initAd runs again.
 */
package com.cmcm.cmgame.advertising;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.utils.AdSwitchChecker;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.RandomUtils;

/**
 * 统一接入第三方广告
 */
public class GameAdManager {

    private static final String TAG = "gamesdk_GameAd";

    /**
     * Interstitial pacing values passed to ConfigUtils.checkAdDelay; initAd reads them with 2 and
     * 1 passed as defaults.
     */
    private int firstInteractionDelay;
    private int dailyDelay;
    /**
     * Percent of calls for each ad type that go to the provider first. Values of 0 or less keep
     * the provider out, and values of 100 or more make it exclusive.
     */
    private int rewardAdProbability;
    private int bannerAdProbability;
    private int interAdProbability;
    /**
     * Null until initAd succeeds; showInteractionAd passes it to the delay check.
     */
    private String gameId;

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static GameAdManager instance;
    /**
     * Null before initAd and after destroyAd.
     */
    private com.cmcm.cmgame.ad.GameAdManager adController;
    /**
     * Stays null when the switch is off or reflective creation fails.
     */
    private AdProvider thirdPartyAd;

    public static GameAdManager getInstance() {
        if (instance == null) {
            synchronized (GameAdManager.class) {
                if (instance == null) {
                    instance = new GameAdManager();
                }
            }
        }
        return instance;
    }

    private GameAdManager() {
    }

    public void initAd(Activity activity, GameInfo gameInfo, ViewGroup interactionAdParent,
        ViewGroup bannerAdParent) {
        // Without a GameInfo nothing is reset, so later calls keep using whatever an earlier
        // initAd built, or nothing.
        if(gameInfo == null) {
            AdLogger.log(TAG, "initAd fail and gameInfo is null");
            return;
        }
        gameId = gameInfo.getGameId();
        firstInteractionDelay = ConfigUtils
            .getValue(gameId, "firstinteractiondelay", 2, int.class);
        dailyDelay = ConfigUtils
            .getValue(gameId, "dailydelay", 1,
                int.class);

        // A negative holder value makes the code fall back to the global key rv_ad_p with 0 as the
        // default, which keeps reward ads on the controller unless configured. Banners fall back
        // to bn_ad_p with 100 as the default, and interstitials to exi_ad_p with 0.
        rewardAdProbability = AdConfigHolder.getRewardAdProbability();
        if (rewardAdProbability < 0) {
            rewardAdProbability = ConfigUtils.getValue("", "rv_ad_p", 0,
                    Integer.class);
        }

        bannerAdProbability = AdConfigHolder.getBannerAdProbability();
        if (bannerAdProbability < 0) {
            bannerAdProbability = ConfigUtils.getValue("", "bn_ad_p", 100,
                    Integer.class);
        }
        interAdProbability = AdConfigHolder.getInterAdProbability();
        if (interAdProbability < 0) {
            interAdProbability = ConfigUtils.getValue("", "exi_ad_p", 0,
                    Integer.class);
        }
        AdLogger.log(TAG, "initAd mRewardAdProbability: " + rewardAdProbability
                + " mBannerAdProbability: " + bannerAdProbability
                + " mInterAdProbability: " + interAdProbability);

        // A new controller is created on each successful initAd, so after it every load and show
        // has at least this side.
        adController = new com.cmcm.cmgame.ad.GameAdManager(activity, gameInfo, bannerAdParent, interactionAdParent);
        // The provider is built through its public no-argument constructor. Any exception,
        // including a missing class or a type that is not an AdProvider, is printed and leaves
        // thirdPartyAd as it was.
        if (AdSwitchChecker.isThirdPartyAdEnabled()) {
            // 第三方广告（广点通）
            try {
                Class<?> clazz = Class.forName("com.talrario.gdtfit.GDTGameAd");
                thirdPartyAd = (AdProvider) clazz.getConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Whichever provider is present, including one kept from an earlier initAd, is initialised
        // with the new activity and parents.
        if (thirdPartyAd != null) {
            thirdPartyAd.initAd(activity, gameInfo, interactionAdParent, bannerAdParent);
        } else {
            AdLogger.log(TAG, "initAd and gdtGameAd is null");
        }
    }


    //视频广告
    public void loadRewardAd() {
        // Both sides are missing only before a successful initAd or after destroyAd; a report is
        // sent before returning.
        if (adController == null && thirdPartyAd == null) {
            AdLogger.log(TAG, "loadRewardAd GameAd is null");
            reportAdEvent((byte) 42);
            return;
        }
        // Loading mirrors showRewardAd: for shares from 1 to 99 both sides are loaded, so either
        // side can serve whichever one the draw tries first.
        if (rewardAdProbability > 0 && thirdPartyAd != null) {
            if (rewardAdProbability >= 100) {
                thirdPartyAd.loadRewardAd();
            } else {
                // 加载两次
                if (adController != null) {
                    adController.loadRewardAd();
                }
                thirdPartyAd.loadRewardAd();
            }
        }
        else {
            if (adController != null){
                adController.loadRewardAd();
            }
        }
    }

    /**
     * Sends one report through a new AdEventReporter with fixed reward-video labels and the given
     * event code.
     */
    private void reportAdEvent(byte eventParams) {
        AdEventReporter adEventReporter = new AdEventReporter();
        adEventReporter
            .doReportEx("", "", "", eventParams, "游戏激励视频", "", "激励视频", "穿山甲");
    }


    /**
     * Returns whether some side showed the reward ad; every attempt gets the same listener.
     */
    public boolean showRewardAd(AdEventListener listener) {

        // A report is sent on every call, before any availability check.
        reportAdEvent((byte) 3);
        if (adController == null && thirdPartyAd == null) {
            AdLogger.log(TAG, "showRewardAd GameAd is null");
            reportAdEvent((byte) 43);
            return false;
        }

        // At 100 or more the provider's result is returned directly.
        if (rewardAdProbability > 0 && thirdPartyAd != null) {
            if (rewardAdProbability >= 100) {
                return thirdPartyAd.showRewardAd(listener);
            } else {
                // Example with rewardAdProbability 30: a randValue of 45 is at least 30, so the
                // controller tries first and the provider is the fallback. A randValue of 12 is
                // below 30, so the provider tries first.
                int randValue = RandomUtils.nextInt(100);
                AdLogger.log(TAG, "randValue: " + randValue);
                if (randValue >= rewardAdProbability) {
                    if (adController != null && adController.showRewardAd(listener)) {
                        return true;
                    } else {
                        return thirdPartyAd.showRewardAd(listener);
                    }
                } else {
                    if (thirdPartyAd.showRewardAd(listener)) {
                        return true;
                    } else if (adController != null && adController.showRewardAd(listener)) {
                        return true;
                    }
                }
            }
        } else {
            if (adController != null && adController.showRewardAd(listener)) {
                return true;
            }
        }
        // Reached when every side that was tried declined, or when the controller-only path had no
        // controller.
        return false;
    }

    //banner广告
    public void loadBannerAd() {
        // Banner loading uses the same routing as loadRewardAd but with bannerAdProbability, and
        // it sends no report when both sides are missing.
        if (adController == null && thirdPartyAd == null) {
            AdLogger.log(TAG, "loadBannerAd GameAd is null");
            return;
        }
        if (bannerAdProbability > 0 && thirdPartyAd != null) {
            if (bannerAdProbability >= 100) {
                thirdPartyAd.loadBannerAd();
            } else {
                // 加载两次
                if (adController != null) {
                    adController.loadBannerAd();
                }
                thirdPartyAd.loadBannerAd();
            }
        } else {
            if (adController != null) {
                adController.loadBannerAd();
            }
        }
    }

    public void showBannerAd() {
        if (adController == null && thirdPartyAd == null) {
            AdLogger.log(TAG, "showBannerAd GameAd is null");
            return;
        }
        if (bannerAdProbability > 0 && thirdPartyAd != null) {
            if (bannerAdProbability >= 100) {
                thirdPartyAd.showBannerAd();
            } else {
                // The draw matches the one in showRewardAd; here the boolean results only decide
                // the fallback, because this method returns nothing.
                int randValue = RandomUtils.nextInt(100);
                AdLogger.log(TAG, "randValue: " + randValue);
                if (randValue >= bannerAdProbability) {
                    if (adController == null || !adController.showBannerAd()) {
                        thirdPartyAd.showBannerAd();
                    }
                } else {
                    if (!thirdPartyAd.showBannerAd() && adController != null) {
                        adController.showBannerAd();
                    }
                }
            }
        } else {
            if (adController != null) {
                adController.showBannerAd();
            }
        }
    }

    /**
     * Both sides are hidden whichever one showed the banner, because the draw is not remembered.
     */
    public void hideBannerAd() {
        if (adController != null) {
            adController.hideBannerAd();
        }
        if (thirdPartyAd != null) {
            thirdPartyAd.hideBannerAd();
        }
    }


    //插屏广告
    public void loadInteractionAd() {
        // Same routing with interAdProbability; the controller side is loaded through loadAds.
        if (adController == null && thirdPartyAd == null) {
            AdLogger.log(TAG, "loadInteractionAd GameAd is null");
            return;
        }
        if (interAdProbability > 0 && thirdPartyAd != null) {
            if (interAdProbability >= 100) {
                thirdPartyAd.loadInteractionAd();
            }
            else {
                // 加载两次
                if (adController != null) {
                    adController.loadAds();
                }
                thirdPartyAd.loadInteractionAd();
            }
        }
        else {
            if (adController != null) {
                adController.loadAds();
            }
        }
    }


    public void showInteractionAd() {
        // The pacing check runs before the availability check. When it fails, nothing is shown and
        // no fallback is tried.
        if (!ConfigUtils.checkAdDelay(gameId, firstInteractionDelay, dailyDelay)) {
            return;
        }
        if (adController == null && thirdPartyAd == null) {
            AdLogger.log(TAG, "showInteractionAd GameAd is null");
            return;
        }
        if (interAdProbability > 0 && thirdPartyAd != null) {
            if (interAdProbability >= 100) {
                thirdPartyAd.showInteractionAd();
            } else {
                // Example with interAdProbability 40: a randValue of 40 is not below 40, so the
                // controller gets the first attempt.
                int randValue = RandomUtils.nextInt(100);
                AdLogger.log(TAG, "showInteractionAd randValue: " + randValue);
                if (randValue >= interAdProbability) {
                    if (adController == null || !adController.showInteractionAd()) {
                        thirdPartyAd.showInteractionAd();
                    }
                } else {
                    if (!thirdPartyAd.showInteractionAd() && adController != null) {
                        adController.showInteractionAd();
                    }
                }
            }
        } else {
            if (adController != null) {
                adController.showInteractionAd();
            }
        }
    }

    /**
     * Reflects only the controller's interstitial readiness; a provider ad is not consulted, and
     * false is returned when no controller exists.
     */
    public boolean isAdReady() {
        if(adController != null){
            return  adController.isInteractionAdReady();
        }
        return false;
    }



    /**
     * Each side is released and set to null, so a second call does nothing and a new initAd is
     * needed before ads work again.
     */
    public void destroyAd() {
        if (adController != null) {
            adController.release();
            adController = null;
        }
        if (thirdPartyAd != null) {
            thirdPartyAd.destroyAd();
            thirdPartyAd = null;
        }
    }
}
