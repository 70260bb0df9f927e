/*
 * Keeps the SDK's game info and category tabs in step with the server, and also fetches ad config
 * and related games and sends play-time and game-data reports, all on TaskRunner background tasks.
 * fetchAll starts fetchGameInfo and fetchClassifyTabs together and waits for both on the shared
 * latch. Each fetch compares its remote data with GameDataCache by Gson serialization. When the
 * data differs it replaces the cache, writes a JSON file to the cache directory and raises its
 * flag. fetchAll then sends one "action_refresh_game_list" local broadcast if either flag was
 * raised or the caller forced it.
 */
package com.cmcm.cmgame.remote;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cmcm.cmgame.advertising.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.response.CmGameClassifyTabsResponse;
import com.cmcm.cmgame.gamedata.response.CmGameSdkInfoResponse;
import com.cmcm.cmgame.gamedata.response.CmRelatedGamesResponse;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.DensityUtils3;
import com.cmcm.cmgame.utils.FileUtils2;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.PathUtils;
import com.cmcm.cmgame.utils.DebugUtils;
import com.cmcm.cmgame.utils.TaskRunner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 处理游戏列表、配置、上报等H5接口
 */
public class GameDataSync {

    /**
     * 拉去游戏信息的接口
     */
    private static final String gameInfoUrl = AppContextHolder.getBaseUrl() + "/xyx_sdk/config/get_game_info";

    /**
     * 拉取游戏一级分类信息的接口
     */
    private static final String classifyTabsUrl = AppContextHolder.getBaseUrl() + "/xyx_sdk/config/get_style3_tabs";

    /**
     * 目前看没被复用
     */
    private static final String supportUrl = AppContextHolder.getBaseUrl() + "/xyx_sdk/config/support";

    /**
     * Shared by every fetchAll run. Only the two fetch tasks count it down, each counting down the
     * latch that was current when it was started. So they must be started only after it is assigned.
     */
    private static CountDownLatch latch;
    /**
     * Set to true by fetchGameInfo only when the remote data differs from the cache. The fetchAll
     * run that reads it sets it back to false.
     */
    private static boolean gameInfoUpdated = false;
    /**
     * Counterpart of gameInfoUpdated for the tab data: raised only by fetchClassifyTabs on a
     * change, and cleared by the fetchAll run that reads it.
     */
    private static boolean classifyUpdated = false;

    /**
     * 从远端拉最新的游戏信息，并保存在内存中
     */
    static void refreshGameData() {
        //更新缓存
        GameDataSync.fetchGameInfo();
    }

    /**
     * 分发器：此处拉取了游戏信息，以及每个tabs的游戏信息
     *
     * @param forcedUpdate: 是否强制更新到client
     */
    public static void fetchAll(final boolean forcedUpdate) {
        // The count is 2 because exactly two tasks count it down: the game-info task and the tab
        // task. Both do so in finally, so await returns even when a request fails or throws.
        final CountDownLatch runLatch = new CountDownLatch(2);
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public String getName() {
                return "GetNetworkData";
            }

            @Override
            public void run() {
                try {
                    // Both fetches read latch on this thread before queuing their work. Holding
                    // the class lock from the assignment until both have started stops another
                    // fetchAll run from swapping latch in between.
                    synchronized (GameDataSync.class) {
                        latch = runLatch;
                        //1. 保存/更新游戏数据到local
                        GameDataSync.refreshGameData();
                        //2. 获取并更新到client
                        fetchClassifyTabs();
                    }
                    // The wait happens outside the lock, so another fetchAll run can assign its
                    // own latch and start while this one is blocked.
                    runLatch.await();

                    // The flags are read once and then cleared, so the next run starts from false.
                    // Example: if only the tab data changed, updated is true and the broadcast is
                    // sent.
                    boolean updated = gameInfoUpdated || classifyUpdated;
                    gameInfoUpdated = false;
                    classifyUpdated = false;
                    // With forcedUpdate the broadcast goes out even when neither fetch found a
                    // change or both failed.
                    if (forcedUpdate || updated) {
                        AdLogger.info("gamesdk_GameData", "requestGameListConfig");
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContextHolder.getContext());
                        manager.sendBroadcast(new Intent("action_refresh_game_list"));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取游戏信息
     */
    private static void fetchGameInfo() {
        // The latch is captured now, on the caller's thread. The task later counts down this
        // instance and not whatever latch holds by then.
        final CountDownLatch taskLatch = latch;
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public String getName() {
                return "getGameData";
            }

            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>(3);
                    params.put("app_id", AppContextHolder.getAppId());
                    params.put("ver", "1.1.9_20200513191511");
                    params.put("uid", Long.toString(AppContextHolder.getUid()));
                    params.put("platform", "android");
                    params.put("x", DensityUtils3.getAndroidId(AppContextHolder.getContext()));

                    // The response is typed through CmGameSdkInfoResponse; a null result is
                    // handled as a failed request below.
                    CmGameSdkInfoResponse response = HttpClient.get(gameInfoUrl, params, CmGameSdkInfoResponse.class);
                    if (response != null) {
                        if (response.isSuccess()) {
                            // 获取并比较本地与远端的数据
                            CmGameSdkInfo lazySdkInfo = GameDataCache.getSdkInfo();
                            CmGameSdkInfo sdkInfo = response.getData();

                            // Both sides go through the same Gson serialization, so equality means
                            // equal JSON text. When the cache is empty, Gson writes "null", which
                            // never matches a non-null remote object, so the first successful
                            // fetch always counts as a change.
                            String local = new Gson().toJson(lazySdkInfo);
                            String remote = new Gson().toJson(sdkInfo);
                            if (!TextUtils.equals(local, remote)) {
                                AdLogger.info("gamesdk_GameData", "getGameData success and net data is not equal to local data");
                                // The flag is set only after the comparison, on the object that
                                // goes into the cache and the file.
                                sdkInfo.setFromRemote(true);
                                GameDataCache.setSdkInfo(sdkInfo);
                                // 覆盖本地信息
                                File file = FileUtils2.getCacheDir(AppContextHolder.getContext());
                                // When no cache directory is available, only the file write is
                                // skipped. The memory cache has already been replaced and the flag
                                // is still raised.
                                if (file != null) {
                                    String path = PathUtils.addTrailingSlash(file.getPath()) + "cmgamenetinfo.json";
                                    FileUtils2.writeToFile(path, new Gson().toJson(sdkInfo));
                                }
                                // Raised only on this path. Equal data, an error code, a null
                                // response or an exception all leave it untouched.
                                gameInfoUpdated = true;
                            } else {
                                AdLogger.info("gamesdk_GameData", "getGameData success and net data is equal to local data");
                            }
                        } else {
                            // The server answered but reported failure. Only its return code is
                            // logged, and the cache and file stay as they were.
                            AdLogger.warn("gamesdk_GameData", "Request " + gameInfoUrl + " error " + "and ret:" + response.getCommonResponse().getRetCode());
                        }
                    } else {
                        AdLogger.warn("gamesdk_GameData", "Request " + gameInfoUrl + " error");
                    }
                } catch (Exception e) {
                    AdLogger.error("gamesdk_GameData", "GetGameData error", e);
                } finally {
                    // This runs on every path, including exceptions, so that fetchAll's await
                    // always gets its count.
                    taskLatch.countDown();
                }
            }
        });
    }

    /**
     * 拉取游戏tab分类的信息
     */
    private static void fetchClassifyTabs() {
        // Same capture as in fetchGameInfo: this task counts down the latch of the fetchAll run
        // that started it.
        final CountDownLatch taskLatch = latch;
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public String getName() {
                return "getGameClassifyData";
            }

            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>(3);
                    params.put("app_id", AppContextHolder.getAppId());
                    params.put("ver", "1.1.9_20200513191511");
                    params.put("uid", Long.toString(AppContextHolder.getUid()));
                    params.put("platform", "android");
                    params.put("x", DensityUtils3.getAndroidId(AppContextHolder.getContext()));

                    CmGameClassifyTabsResponse response = HttpClient.get(classifyTabsUrl, params, CmGameClassifyTabsResponse.class);

                    if (response != null) {
                        if (response.isSuccess()) {
                            // 获取并比较本地与远端的数据
                            CmGameClassifyTabsInfo lazyClassifyTabsInfo = GameDataCache.getClassifyTabsInfo();
                            CmGameClassifyTabsInfo classifyTabsInfo = response.getData();
                            String local = new Gson().toJson(lazyClassifyTabsInfo);
                            String remote = new Gson().toJson(classifyTabsInfo);
                            // The same serialize-and-compare rule as for game info: a missing
                            // cached value serializes to "null" and so always counts as changed.
                            if (!TextUtils.equals(local, remote)) {
                                AdLogger.info("gamesdk_GameData", "getGameClassifyData success and net data is not equal to local data");
                                classifyTabsInfo.setFromRemote(true);
                                GameDataCache.setClassifyTabsInfo(classifyTabsInfo);
                                // 覆盖本地信息
                                File file = FileUtils2.getCacheDir(AppContextHolder.getContext());
                                if (file != null) {
                                    // This file name is separate from the game-info file, so each
                                    // fetch overwrites only its own data.
                                    String path = PathUtils.addTrailingSlash(file.getPath()) + "cmgamenet_classify_info_1.json";
                                    FileUtils2.writeToFile(path, new Gson().toJson(classifyTabsInfo));
                                }
                                classifyUpdated = true;
                            } else {
                                AdLogger.info("gamesdk_GameData", "getGameClassifyData success and net data is equal to local data");
                            }
                        } else {
                            AdLogger.warn("gamesdk_GameData", "Request " + classifyTabsUrl + " error " + "and ret:" + response.getCommonResponse().getRetCode());
                        }
                    } else {
                        AdLogger.warn("gamesdk_GameData", "Request " + classifyTabsUrl + " error");
                    }
                } catch (Exception e) {
                    AdLogger.error("gamesdk_GameData", "GetGameClassifyData error", e);
                } finally {
                    taskLatch.countDown();
                }
            }
        });
    }

    /**
     * Fetch game ad config.
     *
     * @param gameId    The gameId.
     * @param isDefault Is default config.
     */
    public static void fetchAdConfig(final String gameId, final boolean isDefault) {
        final String url;
        // The default config comes from one shared path. Otherwise gameId becomes a path segment,
        // so each game fetches its own file.
        if (isDefault) {
            // 使用sdk的广告配置
            url = "https://static.gamesdk.example/gamesdk/default/cmgamesdk_ad_config.json";
        } else {
            url = "https://static.gamesdk.example/gamesdk/" + gameId + "/cmgamesdk_ad_config.json";
        }

        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public String getName() {
                return "getGameAdConfigData";
            }

            @Override
            public void run() {
                try {
                    // The body is read as a raw string. There is no comparison with the cache and
                    // no latch, so this fetch never triggers the refresh broadcast.
                    String result = HttpClient.requestString(url, null, null);
                    AdLogger.info("gamesdk_GameData", "getGameAdConfigData got response:" + result.length());
                    // An empty body leaves the current cached config and file untouched.
                    if (!TextUtils.isEmpty(result)) {
                        CmGameAdConfig config = new Gson().fromJson(result, CmGameAdConfig.class);
                        config.setFromRemote(true);

                        GameDataCache.setAdConfig(config);

                        // 覆盖本地信息
                        File file = FileUtils2.getCacheDir(AppContextHolder.getContext());
                        if (file != null) {
                            String path = PathUtils.addTrailingSlash(file.getPath()) + "cmgamenet_ad_config.json";
                            // The raw response text is written, not a re-serialization of the
                            // parsed config as the other fetches do.
                            FileUtils2.writeToFile(path, result);
                        }
                    }
                } catch (Exception e) {
                    AdLogger.error("gamesdk_GameData", "GetGameAdConfigData error", e);
                }
            }
        });
    }

    /**
     * 获取推荐的游戏列表
     *
     * @param scene  场景
     * @param gameId 游戏Id
     */
    public static void fetchRelatedGames(final String scene, final String gameId) {
        List<CmRelatedGameBean> relatedGames;
        // The cache key is gameId when it is non-empty, otherwise scene. The same rule is used
        // when storing at the end, so later lookups hit. Example: gameId "" and scene "s" give the
        // key "s".
        if (!TextUtils.isEmpty(gameId)) {
            relatedGames = GameDataCache.getRelatedGames(gameId);
        } else {
            relatedGames = GameDataCache.getRelatedGames(scene);
        }
        // A non-empty cached list satisfies the call with no network request. A null or empty list
        // falls through to a fetch.
        if (relatedGames != null && relatedGames.size() > 0) {
            if (DebugUtils.isDebug()) {
                AdLogger.debug("gamesdk_GameDataRequest", "getGameRecommendRelatedData scene: " + scene + " gameId: " + gameId);
            }
            return;
        }

        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public String getName() {
                return "getGameRecommendRelatedData";
            }

            @Override
            public void run() {
                try {
                    String body = buildRelatedBody(scene, gameId);

                    // The body string is passed twice: once wrapped as the request body and once
                    // as a plain argument.
                    CmRelatedGamesResponse response = HttpClient.postForObject(
                            "https://personalize.gamesdk.example/xyx-personalize/recommend/related_games",
                            HttpClient.createRequestBody(body), null, body, CmRelatedGamesResponse.class
                    );
                    // A successful response with no games stores nothing and logs no warning, so
                    // the next call for the same key fetches again.
                    if (response != null && response.isSuccess()) {
                        List<CmRelatedGameBean> relatedGames = response.getRelatedGames();
                        if (relatedGames != null && relatedGames.size() > 0) {
                            AdLogger.info("gamesdk_GameDataRequest", "getGameRecommendRelatedData success and scene: " + scene);

                            // The same key choice as the lookup above, so the stored list is found
                            // on the next call.
                            if (!TextUtils.isEmpty(gameId)) {
                                GameDataCache.putRelatedGames(gameId, relatedGames);
                            } else {
                                GameDataCache.putRelatedGames(scene, relatedGames);
                            }
                        }
                    } else {
                        AdLogger.warn("gamesdk_GameDataRequest", "getGameRecommendRelatedData error and scene: " + scene);
                    }
                } catch (Exception e) {
                    AdLogger.error("gamesdk_GameDataRequest", "getGameRecommendRelatedData error", e);
                }
            }
        });
    }

    /**
     * 上报游戏时间
     *
     * @param gameId       游戏Id
     * @param totalGameMin 游戏总时长
     */
    public static void reportPlayTime(final String gameId, final int totalGameMin) {
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public String getName() {
                return "reportTotalPlayTime";
            }

            @Override
            public void run() {
                try {
                    // The request nests the login token, uid, the DensityUtils3.getAndroidId value
                    // and the app id under "common", beside the game id and the play time.
                    JSONObject requestPar = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put("token", LoginManager.getInstance().getToken());
                    common.put("uid", String.valueOf(AppContextHolder.getUid()));
                    common.put("device_id", DensityUtils3.getAndroidId(AppContextHolder.getContext()));
                    common.put("app_id", AppContextHolder.getAppId());
                    requestPar.put("common", common);
                    requestPar.put("gameid", gameId);
                    // totalGameMin is sent unchanged as "gametime".
                    requestPar.put("gametime", totalGameMin);

                    String url = "https://reward.gamesdk.example/xyxjili/gametime_report";

                    // The outcome arrives in the callback, and both branches only log. The
                    // surrounding catch covers only errors raised while building the request.
                    HttpClient.postAsync(url, RequestBody.create(HttpClient.MEDIA_TYPE_JSON, requestPar.toString()), new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            AdLogger.debug("gamesdk_GameData", "reportTotalPlayTime onSuccess: " + response);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            AdLogger.error("gamesdk_GameData", "reportTotalPlayTime onFailure: ", e);
                        }
                    });
                } catch (Exception e) {
                    AdLogger.error("gamesdk_GameData", "reportTotalPlayTime error", e);
                }

            }
        });
    }

    /**
     * 上报游戏关键信息
     *
     * @param gameId   游戏Id
     * @param gameData 游戏数据
     */
    public static void reportGameData(final String gameId, final String gameData) {
        // When reporting is disabled, nothing is queued. reportPlayTime has no such check.
        if (!AppContextHolder.isReportEnabled()) {
            return;
        }

        TaskRunner.execute(new TaskRunner.Task() {

            @Override
            public String getName() {
                // This task uses the same name and log messages as reportPlayTime, so logs alone
                // don't tell the two reports apart.
                return "reportTotalPlayTime";
            }

            @Override
            public void run() {
                try {
                    JSONObject requestPar = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put("token", LoginManager.getInstance().getToken());
                    common.put("uid", String.valueOf(AppContextHolder.getUid()));
                    common.put("device_id", DensityUtils3.getAndroidId(AppContextHolder.getContext()));
                    common.put("app_id", AppContextHolder.getAppId());
                    requestPar.put("common", common);

                    requestPar.put("game_id", gameId);
                    // gameData is parsed as a JSON object so it is nested as an object, not as a
                    // string. Text that doesn't parse throws, the catch logs it, and no request is
                    // sent.
                    requestPar.put("game_data", new JSONObject(gameData));

                    String url = "https://reward.gamesdk.example/xyxjili/gamedata/report";

                    HttpClient.postAsync(url, RequestBody.create(HttpClient.MEDIA_TYPE_JSON, requestPar.toString()), new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            AdLogger.debug("gamesdk_GameData", "reportTotalPlayTime onSuccess: " + response);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            AdLogger.error("gamesdk_GameData", "reportTotalPlayTime onFailure: ", e);
                        }
                    });
                } catch (Exception e) {
                    AdLogger.error("gamesdk_GameData", "reportTotalPlayTime error", e);
                }

            }
        });
    }

    /**
     * 拼接获取推荐游戏列表的请求参数
     */
    private static String buildRelatedBody(String scene, String lastPlayedGameId) {
        // The JSON is assembled by hand. Every field ends with a comma and only the final "x"
        // field closes the brace, so leaving out scene_params still yields valid JSON.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"common\":" + new com.cmcm.cmgame.remote.request.CommonInfo().toJson() + ",");
        sb.append("\"scene\":\"" + scene + "\",");

        // scene_params appears only when a last-played game id is given. Example: "g1" adds
        // "scene_params":{"last_played_game":"g1"},.
        if (!TextUtils.isEmpty(lastPlayedGameId)) {
            JsonObject sceneParams = new JsonObject();
            sceneParams.addProperty("last_played_game", lastPlayedGameId);
            sb.append("\"scene_params\":" + sceneParams.toString() + ",");
        }

        // The server is always asked for 8 games.
        sb.append("\"count\":" + 8 + ",");
        sb.append("\"x\":\"" + DensityUtils3.getAndroidId(AppContextHolder.getContext()) + "\"}");
        return sb.toString();
    }

}
