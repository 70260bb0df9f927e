package com.cmcm.cmgame;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cmcm.cmgame.ad.GameLauncher;
import com.cmcm.cmgame.advertising.GameDataCache;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.ListenerRegistry;
import com.cmcm.cmgame.remote.GameDataSync;
import com.cmcm.cmgame.remote.LoginManager;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.DebugUtils;
import com.cmcm.cmgame.utils.FileUtils2;
import com.google.gson.Gson;
import com.talrario.x5fit.X5SdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The mini-game module's entry: the host app starts it, shows its game list (GameView) and hears
 * of game clicks and play time through the callbacks it sets.
 */
public class CmGameSdk {
    private static final String KEY_LAST_PLAY = "key_last_play_game_ids";
    private static final int MAX_LAST_PLAY = 20;

    private static CmGameAppInfo cmGameAppInfo;
    private static IGameClickCallback gameClickCallback;
    private static IGamePlayTimeCallback gamePlayTimeCallback;
    private static BroadcastReceiver refreshReceiver;

    /**
     * Starts the module: keeps the host's settings, starts the web module, loads the game list
     * last fetched and asks the server for a newer one.
     */
    public static void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader imageLoader,
                                     boolean debug) {
        cmGameAppInfo = appInfo;
        AppContextHolder.init(application, appInfo, imageLoader);
        DebugUtils.setDebug(debug);
        X5SdkManager.initX5Sdk(application);
        loadLocalData(application);
        if (refreshReceiver == null) {
            // The game list changed on the server: the game pages refresh.
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ListenerRegistry.getInstance().notifyListeners();
                }
            };
            LocalBroadcastManager.getInstance(application).registerReceiver(refreshReceiver,
                    new IntentFilter("action_refresh_game_list"));
        }
        GameDataSync.fetchAll(false);
        GameDataSync.fetchAdConfig("", true);
    }

    static void loadLocalData(Context context) {
        File dir = FileUtils2.getCacheDir(context);
        Gson gson = new Gson();
        if (dir != null) {
            GameDataCache.setSdkInfo(gson.fromJson(FileUtils2.readFile(new File(dir, "cmgamenetinfo.json")),
                    CmGameSdkInfo.class));
            GameDataCache.setClassifyTabsInfo(gson.fromJson(
                    FileUtils2.readFile(new File(dir, "cmgamenet_classify_info_1.json")), CmGameClassifyTabsInfo.class));
            GameDataCache.setAdConfig(gson.fromJson(FileUtils2.readFile(new File(dir, "cmgamenet_ad_config.json")),
                    CmGameAdConfig.class));
        }
    }

    /**
     * Logs the player in (as a tourist the first time) or refreshes the login once a day.
     */
    public static void initCmGameAccount() {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoggedIn()) {
            loginManager.refreshToken();
        } else {
            loginManager.autoLogin();
        }
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return cmGameAppInfo;
    }

    public static List<GameInfo> getGameInfoList() {
        CmGameSdkInfo sdkInfo = GameDataCache.getSdkInfo();
        return sdkInfo != null ? sdkInfo.getGameList() : null;
    }

    public static GameInfo getGameInfoByGameId(String gameId) {
        return GameDataCache.findGameInfo(gameId);
    }

    /**
     * The games played last, the latest first, as far as the game list still holds them.
     */
    public static List<GameInfo> getLastPlayGameInfoList() {
        List<GameInfo> games = new ArrayList<>();
        for (String gameId : lastPlayGameIds()) {
            GameInfo gameInfo = GameDataCache.findGameInfo(gameId);
            if (gameInfo != null) {
                games.add(gameInfo);
            }
        }
        return games;
    }

    private static List<String> lastPlayGameIds() {
        String ids = DebugUtils.getString(KEY_LAST_PLAY, "");
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    /**
     * Puts the game first in the play history and tells the recent-play rows.
     */
    public static void addLastPlayGame(String gameId) {
        List<String> ids = lastPlayGameIds();
        ids.remove(gameId);
        ids.add(0, gameId);
        DebugUtils.putString(KEY_LAST_PLAY, TextUtils.join(",", ids.subList(0, Math.min(ids.size(), MAX_LAST_PLAY))));
        LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                .sendBroadcast(new Intent("cmgamesdk_notifychange"));
    }

    /**
     * Opens the game with this id, if the game list holds it.
     */
    public static void startH5Game(String gameId) {
        GameInfo gameInfo = GameDataCache.findGameInfo(gameId);
        if (gameInfo != null) {
            GameLauncher.launchGame(AppContextHolder.getContext(), gameInfo, null);
        }
    }

    public static void setGameClickCallback(IGameClickCallback callback) {
        gameClickCallback = callback;
    }

    public static void removeGameClickCallback() {
        gameClickCallback = null;
    }

    public static IGameClickCallback getGameClickCallback() {
        return gameClickCallback;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        gamePlayTimeCallback = null;
    }

    public static IGamePlayTimeCallback getGamePlayTimeCallback() {
        return gamePlayTimeCallback;
    }

    /**
     * The host page showing the game list is gone: its game views stop listening.
     */
    public static void onPageDestroy() {
        ListenerRegistry.getInstance().clearListeners();
    }
}
