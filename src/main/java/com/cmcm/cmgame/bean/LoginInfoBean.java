package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the tourist and auth logins.
 */
public class LoginInfoBean extends ResponseBean<Void> {
    @SerializedName("user_info")
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
