/*
 * Gson-mapped common wrapper whose resp_common header carries the ret code; subclasses add their
 * own data field, and isSuccess treats a ret of 0 as success.
 */
package com.cmcm.cmgame.gamedata.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName(value = "resp_common")
    private ResponseHeader commonResponse;

    public ResponseHeader getCommonResponse() {
        return commonResponse;
    }

    public boolean isSuccess() {
        return commonResponse.retCode == 0;
    }

    public static class ResponseHeader {
        @SerializedName(value = "ret")
        private int retCode;

        public int getRetCode() {
            return retCode;
        }
    }
}
