package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The first-level game categories: each tab names the games it holds.
 */
public class CmGameClassifyTabsInfo {
    @SerializedName("tabs")
    private List<Tab> tabs;
    @SerializedName("from_remote")
    private boolean fromRemote;

    public List<Tab> getTabs() {
        return tabs;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    public static class Tab {
        @SerializedName("name")
        private String name;
        @SerializedName("game_ids")
        private List<String> gameIds;
    }
}
