package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game list, from the shipped data file, the saved copy or the server.
 */
public class CmGameSdkInfo {
    @SerializedName("game_list")
    private List<GameInfo> gameList;
    @SerializedName("from_remote")
    private boolean fromRemote;

    public List<GameInfo> getGameList() {
        return gameList;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
