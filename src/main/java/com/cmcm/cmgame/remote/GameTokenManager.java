/*
 * Hands out the stored game token and refreshes it in the background when it is missing or when
 * more than an hour has passed since the last successful request in this process. The token and
 * its expiry are kept through DebugUtils under the "cmcp" keys. requestGameToken needs a login
 * token from LoginManager; on failure it retries through scheduleTokenRetry, which allows up to
 * three chained retries.
 */
package com.cmcm.cmgame.remote;

import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.cmcm.cmgame.bean.TokenGetBean;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.ReportClient;
import com.cmcm.cmgame.utils.DebugUtils;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.JsonUtils2;
import com.cmcm.cmgame.utils.TaskRunner;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameTokenManager {

    /**
     * Only scheduleTokenRetry changes it. A success does not reset it, so a later failure
     * continues from the count left behind.
     */
    private static int retryCount = 0;
    /**
     * The time in milliseconds of the last saved token. It is held only in memory, so it is 0
     * after each process start, and isTokenExpired treats 0 as expired.
     */
    private static long lastRequestTime = 0;

    static void retryGameToken() {
        scheduleTokenRetry();
    }

    /**
     * 获取token，没token就去请求，如果有token判断是否过期，过期就去请求
     */
    public static String getGameToken() {
        // Without a login token, autoLogin is started and null is returned. The stored game token
        // is not consulted.
        if (TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            LoginManager.getInstance().autoLogin();
            return null;
        }

        // 1. 获取本地缓存中的token
        String gameToken = DebugUtils.getString("cmcp", null);

        // 2. 判断token是否过期
        long expireTime = DebugUtils.getLong("cmcp-expire-time", 0);
        // Used only in the debug log. Whether a refresh happens depends on isTokenExpired, not on
        // the stored expiry.
        long curTimeSecs = System.currentTimeMillis() / 1000;

        AdLogger.debug("gamesdk_token", "getGameToken isLogin: " + LoginManager.getInstance().isLoggedIn()
                + " hasGameToken: " + !TextUtils.isEmpty(gameToken) + " expireTime: " + expireTime + " curTimeSecs: " + curTimeSecs
        );

        // The refresh runs in the background, so this call still returns the old, possibly empty,
        // token. Only later calls see the new one.
        if (TextUtils.isEmpty(gameToken) || isTokenExpired()) {
            // 没有值，或者空值，还是要发请求的 重新去获取
            requestGameToken();
        }

        return gameToken;
    }

    private static boolean isTokenExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastRequestTime == 0) {
            return true;
        } else {
            // The comparison is strict: a token saved 61 minutes ago counts as expired, while one
            // saved exactly 60 minutes ago does not.
            return (currentTimeMillis - lastRequestTime) > TimeUnit.HOURS.toMillis(1);
        }
    }

    /**
     * Requests a new game token and saves it locally.
     */
    public static void requestGameToken() {
        final String savedGameToken = DebugUtils.getString("cmcp", "");
        final long expireTime = DebugUtils.getLong("cmcp-expire-time", -1);

        // expireTime - 30Days > curTime
        final long curTimeSecs = System.currentTimeMillis() / 1000;
        // True when the stored expiry lies more than 30 days (2,592,000 s) beyond now. With the
        // default of -1 it is false. It feeds only the log messages.
        final boolean isTempGameToken = expireTime - 30 * 24 * 3600 > curTimeSecs;

        final String token = LoginManager.getInstance().getToken();

        // Without a login token, nothing is sent and no retry is scheduled.
        if (TextUtils.isEmpty(token)) {
            AdLogger.debug("gamesdk_token", "requestH5GameToken token is null"
                    + " and isTempGameToken: " + isTempGameToken + " hasSavedGameToken: " + !TextUtils.isEmpty(savedGameToken));

            return;
        }

        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public String getName() {
                return "initGameAccountInfo";
            }

            @Override
            public void run() {
                TokenGetBean tokenGetBean = new TokenGetBean();
                tokenGetBean.setApp_id(CmGameSdk.getCmGameAppInfo().getAppId());
                tokenGetBean.setToken(token);

                List<String> dataList = new ArrayList<>();
                // Only the "cmcp" channel is requested, and the response map is read with that
                // same key below.
                dataList.add("cmcp");
                tokenGetBean.setChannel_id(dataList);
                String requestParams = JsonUtils2.toJson(tokenGetBean);

                String url = TokenUrls.getTokenUrl();
                try {
                    AdLogger.debug("gamesdk_token", "getTokenUrl: " + url);

                    String response = HttpClient.requestString(url, null, requestParams);
                    ResponseBean<Map<String, GameTokenBean>> tokenBeanResponseBean =
                            JsonUtils2.fromJson(new TypeToken<ResponseBean<Map<String, GameTokenBean>>>() {
                            }, response);

                    if (tokenBeanResponseBean != null && tokenBeanResponseBean.isSuccess()) {
                        Map<String, GameTokenBean> data = tokenBeanResponseBean.getData();
                        GameTokenBean gameTokenBean = (data == null ? null : data.get("cmcp"));

                        if (gameTokenBean != null) {
                            String game_token = gameTokenBean.getGame_token();
                            long expire_time = gameTokenBean.getExpire_time();

                            AdLogger.debug("gamesdk_token", "saveGameTokenToLocal isTempGameToken: " + isTempGameToken
                                    + " hasGameToken: " + !TextUtils.isEmpty(game_token) + " expire_time: " + expire_time
                            );

                            // The token is saved and the time recorded only when the response
                            // carries a "cmcp" entry.
                            GameTokenManager.saveToken(gameTokenBean);
                            lastRequestTime = System.currentTimeMillis();
                        } else {
                            AdLogger.debug("gamesdk_token", "initGameAccountInfo fail"
                                    + " response: " + response);

                            new ReportClient().report(3, 2, "请求到的数据为空");
                            //重试
                            retryGameToken();
                        }
                    } else {
                        AdLogger.debug("gamesdk_token", "initGameAccountInfo fail2"
                                + " response: " + response);

                        // 重试
                        retryGameToken();
                        new ReportClient().report(3, 1, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdLogger.debug("gamesdk_token", "initGameAccountInfo fail3 e: " + e.getMessage());
                    // 重试
                    retryGameToken();

                    new ReportClient().report(3, 3, "请求异常");
                }
            }
        });
    }

    private static void scheduleTokenRetry() {
        // 失败的情况下，重试
        if (retryCount < 3) {
            // Example: the first failure moves 0 to 1 and retries, and so do the second and third.
            // When the third retry also fails, the count of 3 is reset to 0 and no request is
            // made.
            retryCount++;
            requestGameToken();
        } else {
            retryCount = 0;
        }
    }

    private static void saveToken(GameTokenBean gameToken) {
        // A null bean leaves the stored token and expiry as they were.
        if (gameToken == null) {
            return;
        }

        DebugUtils.putString("cmcp", gameToken.getGame_token());
        DebugUtils.putLong("cmcp-expire-time", gameToken.getExpire_time());
    }
}
