package com.cmcm.cmgame.report;

/**
 * Reports one ad event: the action says what happened (shown, clicked, closed, failed...).
 */
public class AdEventReporter {
    public void doReportEx(String gameName, String adId, String adTitle, byte action, String adScene,
                           String extra, String adType, String adChannel) {
        ReportClient.send("gamesdk_ad", ReportClient.row("game_name", gameName, "ad_id", adId,
                "ad_title", adTitle, "action", action, "ad_scene", adScene, "extra", extra,
                "ad_type", adType, "ad_channel", adChannel));
    }
}
