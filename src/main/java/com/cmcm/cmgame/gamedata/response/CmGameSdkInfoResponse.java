/*
 * Response mapping the data field to the SDK info, with success read from the inherited header.
 */
package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.annotations.SerializedName;

public class CmGameSdkInfoResponse extends BaseResponse {
    @SerializedName(value = "data")
    private CmGameSdkInfo data;

    public CmGameSdkInfo getData() {
        return data;
    }
}
