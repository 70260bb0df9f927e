package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token refresh.
 */
public class RefreshTokenBean extends ResponseBean<Void> {
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("restore_payload")
    private String restorePayload;

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRestorePayload() {
        return restorePayload;
    }
}
