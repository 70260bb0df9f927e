package com.cmcm.cmgame;

/**
 * Told how long a game was played when its page closes.
 */
public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
