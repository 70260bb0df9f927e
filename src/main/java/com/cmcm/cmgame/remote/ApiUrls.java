package com.cmcm.cmgame.remote;

import com.cmcm.cmgame.utils.AppContextHolder;

/**
 * 接口
 */
public interface ApiUrls {

    /**
     * 游客登录
     */
    String touristLoginUrl = AppContextHolder.getServerHost() + "/xyx_sdk/user/tourist_login";

    /**
     * 刷新token
     */
    String refreshTokenUrl = AppContextHolder.getServerHost() + "/xyx_sdk/user/refresh_token";

    /**
     * auth登录
     */
    String authLoginUrl = AppContextHolder.getServerHost() + "/xyx_sdk/user/auth_login";

}
