/*
 * Response carrying the related_games list mapped by Gson; the list stays null when that key is
 * absent from the JSON.
 */
package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CmRelatedGamesResponse extends BaseResponse{
    @SerializedName("related_games")
    private List<CmRelatedGameBean> relatedGames;

    public List<CmRelatedGameBean> getRelatedGames() {
        return relatedGames;
    }
}
