package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A game recommended beside another one.
 */
public class CmRelatedGameBean {
    @SerializedName("game_id")
    private String gameId;
}
