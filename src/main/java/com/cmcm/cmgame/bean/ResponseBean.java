package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A game server answer: resp_common.ret 0 means success, data holds the payload.
 */
public class ResponseBean<T> {
    @SerializedName("resp_common")
    private RespCommon respCommon;
    @SerializedName("data")
    private T data;

    public RespCommon getRespCommon() {
        return respCommon;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return respCommon != null && respCommon.ret == 0;
    }

    public static class RespCommon {
        @SerializedName("ret")
        private int ret;

        public int getRet() {
            return ret;
        }
    }
}
