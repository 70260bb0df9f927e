package com.cmcm.cmgame.report;

import android.text.TextUtils;

import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.HttpClient;

import org.json.JSONObject;

/**
 * Sends the module's report rows to the game server, off the main thread. A failed send is only
 * logged.
 */
public class ReportClient {
    private static final String TAG = "gamesdk_report";

    public static void send(String table, JSONObject row) {
        String host = AppContextHolder.getBaseUrl();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        try {
            row.put("table", table);
            row.put("app_id", AppContextHolder.getAppId());
        } catch (Exception ignored) {
        }
        HttpClient.postAsync(host + "/xyx_sdk/report", HttpClient.createRequestBody(row.toString()),
                new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AdLogger.w(TAG, "report failed: " + e.getMessage());
                    }
                });
    }

    public static JSONObject row(Object... keysAndValues) {
        JSONObject row = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                row.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (Exception ignored) {
        }
        return row;
    }

    /**
     * The outcome of an account request: step 1 tourist login, 2 token refresh, 3 game token,
     * 4 auth login.
     */
    public void report(int step, int result, String msg) {
        send("gamesdk_account", row("step", step, "result", result, "msg", msg));
    }
}
