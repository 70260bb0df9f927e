package com.cmcm.cmgame.report;

/**
 * Reports a game start and where it was started from.
 */
public class GameReport {

    public static class ReportSource {
        private final String name;

        public ReportSource(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static void reportStart(String gameId, String gameName, ReportSource source) {
        ReportClient.send("gamesdk_game_start", ReportClient.row("game_id", gameId, "game_name", gameName,
                "source", source != null ? source.getName() : ""));
    }
}
