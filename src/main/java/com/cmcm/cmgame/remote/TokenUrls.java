package com.cmcm.cmgame.remote;

import com.cmcm.cmgame.utils.AppContextHolder;

/**
 * Where game tokens are fetched.
 */
class TokenUrls {
    static String getTokenUrl() {
        return AppContextHolder.getServerHost() + "/xyx_sdk/user/get_game_token";
    }
}
