package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.utils.ConfigUtils;

/**
 * The ad slots the host app gave (CmGameAppInfo.TTInfo); the slots it has no field for, and the
 * express ad sizes, come from the ad settings of all games.
 */
public class AdConfigHolder {

    private static CmGameAppInfo.TTInfo ttInfo() {
        CmGameAppInfo appInfo = CmGameSdk.getCmGameAppInfo();
        return appInfo != null && appInfo.getTtInfo() != null ? appInfo.getTtInfo() : new CmGameAppInfo.TTInfo();
    }

    private static String setting(String key) {
        return ConfigUtils.getConfigValue("", key, "", String.class);
    }

    public static String getRewardVideoId() {
        return ttInfo().getRewardVideoId();
    }

    public static String getFullVideoId() {
        return ttInfo().getFullVideoId();
    }

    public static String getInteractionId() {
        return ttInfo().getInterId();
    }

    public static String getNativeBannerId() {
        return ttInfo().getNative_banner_id();
    }

    public static String getGameListFeedId() {
        return ttInfo().getGameListFeedId();
    }

    public static String getFeedId() {
        return ttInfo().getGameListFeedId();
    }

    public static String getGameListCodeId() {
        return ttInfo().getGameListExpressFeedId();
    }

    public static String getExpressFeedId() {
        return ttInfo().getGameListExpressFeedId();
    }

    /**
     * The native feed shown when a game ends is the host's loading native slot.
     */
    public static String getGameEndFeedId() {
        return ttInfo().getLoadingNativeId();
    }

    public static String getGameEndExpressFeedId() {
        return setting("game_end_express_feed_id");
    }

    public static String getExpressBannerId() {
        return setting("express_banner_id");
    }

    public static String getExpressInteractionId() {
        return setting("express_interaction_id");
    }

    /**
     * The host gives no ad probabilities: -1 leaves them to the ad settings.
     */
    public static int getRewardAdProbability() {
        return -1;
    }

    public static int getBannerAdProbability() {
        return -1;
    }

    public static int getInterAdProbability() {
        return -1;
    }

    public static ExpressSize getBannerConfig() {
        return size("banner_express_size");
    }

    public static ExpressSize getInteractionConfig() {
        return size("interaction_express_size");
    }

    public static ExpressSize getAdConfig() {
        return size("loading_express_size");
    }

    public static ExpressSize getExpressConfig() {
        return size("game_list_express_size");
    }

    public static ExpressSize getExpressAdConfig() {
        return size("game_end_express_size");
    }

    private static ExpressSize size(String key) {
        return ConfigUtils.getConfigValue("", key, null, ExpressSize.class);
    }

    /**
     * The size, in dp, an express ad is asked for.
     */
    public static class ExpressSize {
        private int express_width;
        private int express_height;

        public int getExpress_width() {
            return express_width;
        }

        public int getExpress_height() {
            return express_height;
        }
    }
}
