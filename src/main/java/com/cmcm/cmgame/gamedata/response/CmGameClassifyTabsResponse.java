/*
 * Response whose data field Gson fills with the classify-tabs info, alongside the common header
 * from BaseResponse.
 */
package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.google.gson.annotations.SerializedName;

public class CmGameClassifyTabsResponse extends BaseResponse{
    @SerializedName(value = "data")
    private CmGameClassifyTabsInfo data;

    public CmGameClassifyTabsInfo getData() {
        return data;
    }
}
