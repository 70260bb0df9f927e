package com.cmcm.cmgame;

/**
 * Told the restore payload of the game account whenever a login or token refresh gives one.
 */
public interface GameAccountListener {
    void onGameAccount(String restorePayload);
}
