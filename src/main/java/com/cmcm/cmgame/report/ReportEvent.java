package com.cmcm.cmgame.report;

/**
 * Reports what the user does on the game pages.
 */
public class ReportEvent {
    public void reportAction(int action) {
        ReportClient.send("gamesdk_action", ReportClient.row("action", action));
    }

    public void reportGameClick(String gameName, String tab) {
        ReportClient.send("gamesdk_game_click", ReportClient.row("game_name", gameName, "tab", tab));
    }
}
