package com.cmcm.cmgame.activity;

import com.cmcm.cmgame.report.ReportClient;

/**
 * Reports how long a game page took to load since its start time.
 */
public class LoadTimeReporter {
    private long startTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Nothing is reported while the start time is 0 (reset).
     */
    public void report(String gameName, String version, String stage, boolean isX5) {
        if (startTime <= 0) {
            return;
        }
        ReportClient.send("gamesdk_load_time", ReportClient.row("game_name", gameName, "version", version,
                "stage", stage, "millis", System.currentTimeMillis() - startTime, "x5", isX5));
    }
}
