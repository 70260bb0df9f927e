package com.cmcm.cmgame.gamedata;

/**
 * What the host app tells the game module at start: its app id, the game server host and the ad
 * slot ids of its ad account.
 */
public class CmGameAppInfo {
    private String appId;
    private String appHost;
    private boolean quitGameConfirmFlag;
    private TTInfo ttInfo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public boolean isQuitGameConfirmFlag() {
        return quitGameConfirmFlag;
    }

    /**
     * When true, leaving a game asks first.
     */
    public void setQuitGameConfirmFlag(boolean quitGameConfirmFlag) {
        this.quitGameConfirmFlag = quitGameConfirmFlag;
    }

    public TTInfo getTtInfo() {
        return ttInfo;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    /**
     * Ad slot ids on the host's ad account.
     */
    public static class TTInfo {
        private String rewardVideoId;
        private String fullVideoId;
        private String interId;
        private String native_banner_id;
        private String loadingNativeId;
        private String gameListFeedId;
        private String gameListExpressFeedId;

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }

        public String getFullVideoId() {
            return fullVideoId;
        }

        public void setFullVideoId(String fullVideoId) {
            this.fullVideoId = fullVideoId;
        }

        public String getInterId() {
            return interId;
        }

        public void setInterId(String interId) {
            this.interId = interId;
        }

        public String getNative_banner_id() {
            return native_banner_id;
        }

        public void setNative_banner_id(String native_banner_id) {
            this.native_banner_id = native_banner_id;
        }

        public String getLoadingNativeId() {
            return loadingNativeId;
        }

        public void setLoadingNativeId(String loadingNativeId) {
            this.loadingNativeId = loadingNativeId;
        }

        public String getGameListFeedId() {
            return gameListFeedId;
        }

        public void setGameListFeedId(String gameListFeedId) {
            this.gameListFeedId = gameListFeedId;
        }

        public String getGameListExpressFeedId() {
            return gameListExpressFeedId;
        }

        public void setGameListExpressFeedId(String gameListExpressFeedId) {
            this.gameListExpressFeedId = gameListExpressFeedId;
        }
    }
}
