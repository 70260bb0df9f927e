package com.cmcm.cmgame;

/**
 * Told when the user taps a game, before the game page opens.
 */
public interface IGameClickCallback {
    void gameClickCallback(String gameName, String gameId);
}
