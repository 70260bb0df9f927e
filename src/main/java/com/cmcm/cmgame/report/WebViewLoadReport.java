package com.cmcm.cmgame.report;

/**
 * Reports how a game page loads: type 1 load start, 2 page event; errors 3 resource, 4 SSL, 5 HTTP.
 */
public class WebViewLoadReport {
    public static void doReport(int type, String gameName, String url, boolean isX5) {
        ReportClient.send("gamesdk_webview", ReportClient.row("type", type, "game_name", gameName,
                "url", url, "x5", isX5));
    }

    public static void doReportError(int type, String gameName, String url, String desc, String errCode,
                                     boolean isX5) {
        ReportClient.send("gamesdk_webview", ReportClient.row("type", type, "game_name", gameName,
                "url", url, "desc", desc, "err_code", errCode, "x5", isX5));
    }
}
