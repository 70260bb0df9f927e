/*
 * Singleton that chooses the game-end feed ad, preferring a template ad when the config gives a
 * template code id and otherwise using the plain FeedAdManager. Both loadAd and showAd first check
 * the "game_end_feed_ad_switch" config value, which defaults to on. Each ad object is created
 * lazily and kept for reuse across calls.
 */
package com.cmcm.cmgame.ad2;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.utils.ConfigUtils;

/**
 * 游戏结束信息流广告, 优先使用模板信息流, 否则使用普通信息流
 */
public class FeedAdManager2 {
    private ExpressFeedAd expressAd;
    private FeedAdManager floatAd;
    private static FeedAdManager2 instance;
    /**
     * Creates the single instance on first call, using a lock around a second null check.
     */
    public static FeedAdManager2 getInstance() {
        if (instance == null) {
            synchronized (FeedAdManager2.class) {
                if (instance == null) {
                    instance = new FeedAdManager2();
                }
            }
        }
        return instance;
    }
    private FeedAdManager2() {
    }

    public void loadAd() {
        if (!ConfigUtils.getValue("", "game_end_feed_ad_switch", true, boolean.class)){
            AdLogger.debug("gamesdk_ttFeedAdM", "loadAd switch is off");
            return;
        }
        String codeId = AdConfigHolder.getGameEndExpressFeedId();
        // When a template id exists, only the template ad is preloaded and the plain feed id is
        // never read.
        if (!TextUtils.isEmpty(codeId)) {
            if (expressAd == null) {
                expressAd = new ExpressFeedAd(codeId);
            }
            expressAd.preloadAd();
            return;
        }
        String floatCodeId = AdConfigHolder.getGameEndFeedId();
        if (!TextUtils.isEmpty(floatCodeId)) {
            if (floatAd == null) {
                floatAd = new FeedAdManager(floatCodeId);
            }
            floatAd.preloadAd();
        }
    }

    public boolean showAd(ViewGroup container, String tag, String scene) {
        if (!ConfigUtils.getValue("", "game_end_feed_ad_switch", true, boolean.class)){
            AdLogger.debug("gamesdk_ttFeedAdM", "showAd switch is off");
            return false;
        }
        // Once a template ad exists, its result is returned directly, even false when its cache is
        // empty, and the plain ad is never tried.
        if (expressAd != null) {
            return expressAd.showAd(container, tag, scene);
        }
        else if (!TextUtils.isEmpty(AdConfigHolder.getGameEndExpressFeedId())) {
            expressAd = new ExpressFeedAd(AdConfigHolder.getGameEndExpressFeedId());
            expressAd.loadAndShowAd(container, tag, scene);
            // Reports true immediately even though the ad is still loading and may fail.
            return true;
        }
        if (floatAd != null) {
            return floatAd.showAd(container, tag, scene);
        }
        else if(!TextUtils.isEmpty(AdConfigHolder.getGameEndFeedId())){
            floatAd = new FeedAdManager(AdConfigHolder.getGameEndFeedId());
            floatAd.loadAndShowAd(container, tag, scene);
            return true;
        }
        return false;
    }

    /**
     * Only dismisses the views; both ad objects are kept, so later calls reuse them and their
     * cached ads.
     */
    public void destroyAd() {
        if (expressAd != null) {
            expressAd.dismissAd();
        }
        if (floatAd != null) {
            floatAd.dismissAd();
        }
    }

}
