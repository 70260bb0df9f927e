package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Ad settings by game; the game id "" holds the settings for all games.
 */
public class CmGameAdConfig {
    @SerializedName("ad_config")
    private List<GameConfig> adConfig;
    @SerializedName("from_remote")
    private boolean fromRemote;

    public List<GameConfig> getAdConfig() {
        return adConfig;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    public static class GameConfig {
        @SerializedName("game_id")
        private String gameId;
        @SerializedName("values")
        private Map<String, JsonElement> values;

        public String getGameId() {
            return gameId;
        }

        public Map<String, JsonElement> getValues() {
            return values;
        }
    }
}
