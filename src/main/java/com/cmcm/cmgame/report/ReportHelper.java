package com.cmcm.cmgame.report;

/**
 * Reports an ad request that failed.
 */
public class ReportHelper {
    public static void reportError(String where, int code, String msg) {
        ReportClient.send("gamesdk_ad_error", ReportClient.row("where", where, "code", code, "msg", msg));
    }

    public static void reportAdError(String where, int code, String msg) {
        reportError(where, code, msg);
    }
}
