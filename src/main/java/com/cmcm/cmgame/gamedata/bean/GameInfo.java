package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One H5 game of the game list.
 */
public class GameInfo {
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url_square")
    private String iconUrlSquare;
    @SerializedName("url")
    private String url;
    @SerializedName("version")
    private String version;
    @SerializedName("h5_extend")
    private H5Extend h5Extend;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }

    /**
     * Ad slot ids a game brings itself; empty ones fall back to the host's.
     */
    public static class H5Extend {
        @SerializedName("reward_video_id")
        private String rewardVideoID;
        @SerializedName("full_video_id")
        private String fullVideoID;
        @SerializedName("express_interaction_id")
        private String expressInteractionID;

        public String getRewardVideoID() {
            return rewardVideoID;
        }

        public String getFullVideoID() {
            return fullVideoID;
        }

        public String getExpressInteractionID() {
            return expressInteractionID;
        }
    }
}
