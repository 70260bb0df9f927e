package com.cmcm.cmgame.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cmcm.cmgame.advertising.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.report.ReportClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.seldeno.next.util.AppUtil;

import org.json.JSONObject;

/**
 * Reads the ad settings of a game (game id "" for all games) and reports ad actions.
 */
public class ConfigUtils {

    /**
     * The setting under key for the game, converted to type; def when there is none or it doesn't
     * convert.
     */
    public static <T> T getConfigValue(String gameId, String key, T def, Class<T> type) {
        CmGameAdConfig config = GameDataCache.getAdConfig();
        if (config == null || config.getAdConfig() == null) {
            return def;
        }
        for (CmGameAdConfig.GameConfig game : config.getAdConfig()) {
            if (TextUtils.equals(game.getGameId(), gameId == null ? "" : gameId) && game.getValues() != null) {
                JsonElement value = game.getValues().get(key);
                if (value != null) {
                    try {
                        return new Gson().fromJson(value, type);
                    } catch (RuntimeException e) {
                        return def;
                    }
                }
            }
        }
        return def;
    }

    public static <T> T getValue(String gameId, String key, T def, Class<T> type) {
        return getConfigValue(gameId, key, def, type);
    }

    public static <T> T getBoolean(String gameId, String key, T def, Class<T> type) {
        return getConfigValue(gameId, key, def, type);
    }

    /**
     * Counts the interstitial chances of a game by day: on the day it was first played the first
     * firstDelay chances pass without an ad, on later days the first dailyDelay ones.
     */
    public static boolean checkAdDelay(String gameId, int firstDelay, int dailyDelay) {
        String today = day(System.currentTimeMillis());
        String firstDay = DebugUtils.getString("inter_first_day_" + gameId, null);
        if (firstDay == null) {
            firstDay = today;
            DebugUtils.putString("inter_first_day_" + gameId, today);
        }
        long count = today.equals(DebugUtils.getString("inter_day_" + gameId, null))
                ? DebugUtils.getLong("inter_count_" + gameId, 0) + 1 : 1;
        DebugUtils.putString("inter_day_" + gameId, today);
        DebugUtils.putLong("inter_count_" + gameId, count);
        return count > (today.equals(firstDay) ? firstDelay : dailyDelay);
    }

    public static boolean isToday(long timeMillis) {
        return AppUtil.isToday(timeMillis);
    }

    private static String day(long timeMillis) {
        return DateFormat.format("yyyyMMdd", timeMillis).toString();
    }

    /**
     * An ad action of a scene or game: type is the ad kind, step what happened to it.
     */
    public static void reportAdAction(String scene, int type, int step) {
        JSONObject row = new JSONObject();
        try {
            row.put("scene", scene).put("type", type).put("step", step);
        } catch (Exception ignored) {
        }
        ReportClient.send("gamesdk_ad_action", row);
    }

    public static void recordAdAction(String scene, int type, int step) {
        reportAdAction(scene, type, step);
    }

    public static void recordAdEvent(String scene, int type, int step) {
        reportAdAction(scene, type, step);
    }

    public static void reportAdEvent(String scene, int type, int step) {
        reportAdAction(scene, type, step);
    }

    public static void reportClick(String scene, int type, int step) {
        reportAdAction(scene, type, step);
    }
}
