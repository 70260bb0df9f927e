/*
 * Keeps the SDK's account login state: the current UserInfoBean is held in memory behind a lock,
 * and its token, uid and restore payload, plus a login flag, are mirrored through DebugUtils so
 * the getters can fall back to them. autoLogin picks auth login when a restore payload is known
 * and tourist login otherwise. Both post to ApiUrls endpoints through HttpClient, and on success
 * go through updateLoginInfo, which stores the user, notifies the GameAccountListener and requests
 * a game token. setRestorePayload can wipe state and switch accounts, and refreshToken renews the
 * token unless it was already refreshed today.
 */
package com.cmcm.cmgame.remote;

import android.text.TextUtils;

import com.cmcm.cmgame.GameAccountListener;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.ReportClient;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.CacheUtils;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.DebugUtils;
import com.cmcm.cmgame.utils.HttpClient;
import com.google.gson.Gson;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * 登录相关管理
 */
public class LoginManager {

    /**
     * Guards userInfo. Java monitors are reentrant, so updateLoginInfo can call saveUserInfo while
     * it already holds this lock.
     */
    private final Object lock = new Object();

    /**
     * Null until a login succeeds or after clearLoginData; while it is null, the getters read the
     * cached values instead.
     */
    private UserInfoBean userInfo;
    /**
     * Holds a payload received before SDK init only in memory, until getRestorePayloadOrCache
     * moves it into storage.
     */
    private String tmpRestorePayload;

    private LoginManager() {
        // Runs once, because SingletonHolder creates the only instance.
        System.loadLibrary("native-gamesdk");
    }

    public static LoginManager getInstance() {
        return SingletonHolder.instance;
    }

    private UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    private void saveUserInfo(UserInfoBean userInfo) {
        synchronized (lock) {
            this.userInfo = userInfo;
        }
    }

    public String getToken() {
        // Once a user object is held, its token is returned as is, even if empty, without checking
        // the cache. With no user, the cached token is returned, or an empty string.
        UserInfoBean u = getUserInfo();
        if (u != null) {
            return u.getToken();
        }
        return DebugUtils.getString("key_biz_token_cache", "");
    }

    public long getUid() {
        UserInfoBean u = getUserInfo();
        if (u != null) {
            return u.getUid();
        }
        // Gives 0 when no uid has been cached.
        return DebugUtils.getLong("key_user_id_cache", 0l);
    }

    public String getRestorePayload() {
        UserInfoBean u = getUserInfo();
        if (u != null) {
            return u.getRestorePayLoad();
        }
        return DebugUtils.getString("key_restore_payload_cache", "");
    }

    /**
     * Does nothing for an empty payload, and initedSdk must be non-null because it is unboxed.
     * Before init, it wipes caches and login data and parks the payload for autoLogin. After init,
     * it switches account only on a change: with "a" stored, passing "b" clears state, saves "b"
     * and starts authLogin, while passing "a" again does nothing.
     */
    public void setRestorePayload(Boolean initedSdk, String restorePayload) {
        if (!TextUtils.isEmpty(restorePayload)) {
            AdLogger.i("gamesdk_Request", "setRestorePayload initedSDk: " + initedSdk + " restorePayload: " + restorePayload);
            if (!initedSdk) {
                CacheUtils.clear();
                clearLoginData();
                tmpRestorePayload = restorePayload;
            } else {
                String savedRestorePayLoad = DebugUtils.getString("key_restore_payload_cache", "");
                AdLogger.i("gamesdk_Request", "setRestorePayload initedSDk: " + initedSdk
                        + " savedRestorePayLoad: " + savedRestorePayLoad);
                if (!restorePayload.equals(savedRestorePayLoad)) {
                    CacheUtils.clear();
                    clearLoginData();
                    saveRestorePayload(restorePayload);
                    authLogin();
                }
            }
        }
    }

    /**
     * 用户是否已经登录了
     *
     * @return true表示已经登录
     */
    public boolean isLoggedIn() {
        // Logged in means only that a non-empty token exists in memory or cache; the server is not
        // asked.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 自动登录
     * 未登录时，有restorePayload走AuthLogin，否则游客登录
     */
    public void autoLogin() {
        // Skips everything when already logged in. getRestorePayloadOrCache is used so that a
        // payload parked before init still leads to authLogin.
        if (!LoginManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(getRestorePayloadOrCache())) {
                authLogin();
            } else {
                LoginManager.getInstance().touristLogin();
            }
        }
    }

    // 游客登录
    private void touristLogin() {
        AdLogger.d("gamesdk_Request", "get tourist account");
        final String url = ApiUrls.touristLoginUrl;
        // The URL was built when ApiUrls loaded, from AppContextHolder.getServerHost(); the
        // request is skipped unless it starts with http: or https:.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:"))) {
            AdLogger.i("gamesdk_Request", "guestLogin error and url: " + url);
            return;
        }

        String params = HttpClient.createParams();
        // The headers are derived from the same params string that becomes the body, which keeps
        // the two consistent.
        Headers headers = HttpClient.createHeaders(params);
        RequestBody body = RequestBody.create(HttpClient.MEDIA_TYPE, params);

        HttpClient.post(url, headers, body, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoginInfoBean loginInfo = new Gson().fromJson(data, LoginInfoBean.class);
                // A response without respCommon counts as malformed. A ret of 0 goes to
                // updateLoginInfo, and any other ret is logged and reported.
                if (loginInfo.getRespCommon() != null) {
                    int ret = loginInfo.getRespCommon().getRet();
                    if (ret == 0) {
                        AdLogger.i("gamesdk_Request", "游客登录成功");
                        updateLoginInfo(loginInfo);
                    } else {
                        AdLogger.w("gamesdk_Request", "游客登录失败，ret：" + ret);
                        new ReportClient().report(1, 1, "请求失败");
                    }
                } else {
                    AdLogger.w("gamesdk_Request", "游客登录数据异常");
                    new ReportClient().report(1, 3, "请求异常");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AdLogger.e("gamesdk_Request", "游客登录失败", t);
                new ReportClient().report(1, 3, "请求异常");
            }
        });
    }

    private void updateLoginInfo(LoginInfoBean loginInfoBean) {
        // The lock is held for the whole update, so storage, the listener and the game-token
        // request all see one user. A null user or empty token is reported and leaves the earlier
        // state untouched.
        synchronized (lock) {
            UserInfoBean u = loginInfoBean.getUserInfo();
            if (u == null || TextUtils.isEmpty(u.getToken())) {
                AdLogger.w("gamesdk_Request", "更新用户数据，token为空");
                new ReportClient().report(1, 2, "请求到的数据为空");
                return;
            }
            AdLogger.i("gamesdk_Request", "updateLoginInfo loginInfo: " + u.getRestorePayLoad());
            saveUserInfo(u);
            // Mirrors the values so the getters can fall back to them whenever userInfo is null.
            DebugUtils.putString("key_biz_token_cache", u.getToken());
            DebugUtils.putLong("key_user_id_cache", u.getUid());
            DebugUtils.putString("key_restore_payload_cache", u.getRestorePayLoad());
            DebugUtils.putBoolean("key_account_is_login", true);
            GameAccountListener gameAccountListener = AppContextHolder.getGameAccountListener();
            // The listener is called only when a non-empty payload arrived.
            if (!TextUtils.isEmpty(u.getRestorePayLoad()) && gameAccountListener != null) {
                gameAccountListener.onGameAccount(u.getRestorePayLoad());
            }
            GameTokenManager.requestGameToken();
        }
    }

    public void onExit() {
        // Delegates to GameTokenManager.getGameToken.
        GameTokenManager.getGameToken();
    }

    // 清除当前登录给的数据
    public void clearLoginData() {
        // Clears the in-memory user and every cached login value, including the cmcp entries;
        // isLoggedIn stays false until a new login stores a token.
        userInfo = null;
        DebugUtils.putString("key_biz_token_cache", "");
        DebugUtils.putLong("key_user_id_cache", 0l);
        DebugUtils.putString("key_restore_payload_cache", "");
        DebugUtils.putBoolean("key_account_is_login", false);
        DebugUtils.putString("cmcp", "");
        DebugUtils.putLong("cmcp-expire-time", -1l);
    }

    public void refreshToken() {
        // Refreshing needs an existing token, so nothing is sent when logged out.
        if (!isLoggedIn()) {
            AdLogger.i("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }

        // key_last_refresh_token is written only after a successful refresh with a non-empty
        // token, so failed attempts retry on the next call. A stored 0, meaning never refreshed,
        // always goes ahead.
        long lashRefreshTokenTime = DebugUtils.getLong("key_last_refresh_token", 0L);
        if (lashRefreshTokenTime > 0 && ConfigUtils.isToday(lashRefreshTokenTime)) {
            AdLogger.i("gamesdk_Request", "今天刷新token已完成");
            return;
        }

        AdLogger.i("gamesdk_Request", "开始刷新token");
        final String url = ApiUrls.refreshTokenUrl;
        if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:"))) {
            AdLogger.i("gamesdk_Request", "performRefreshToken error and url: " + url);
            return;
        }

        String params = HttpClient.createParams();
        Headers headers = HttpClient.createHeaders(params);
        RequestBody body = RequestBody.create(HttpClient.MEDIA_TYPE, params);

        HttpClient.post(url, headers, body, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                RefreshTokenBean refreshTokenBean = new Gson().fromJson(data, RefreshTokenBean.class);
                if (refreshTokenBean.getRespCommon() != null) {
                    int ret = refreshTokenBean.getRespCommon().getRet();
                    if (ret == 0) {
                        String token = refreshTokenBean.getRefreshToken();
                        // An ret of 0 with an empty token is reported, and neither the token nor
                        // the timestamp changes.
                        if (TextUtils.isEmpty(token)) {
                            new ReportClient().report(2, 2, "请求到的数据为空");
                            return;
                        }

                        AdLogger.i("gamesdk_Request", "刷新token成功");
                        saveToken(token);
                        DebugUtils.putLong("key_last_refresh_token", System.currentTimeMillis());

                        // The payload is optional; when present it is saved and forwarded to the
                        // listener. Unlike updateLoginInfo, this path leaves the uid and login
                        // flag untouched.
                        String restorePayload = refreshTokenBean.getRestorePayload();
                        if (!TextUtils.isEmpty(restorePayload)) {
                            saveRestorePayload(restorePayload);
                            GameAccountListener gameAccountListener = AppContextHolder.getGameAccountListener();
                            if (gameAccountListener != null) {
                                gameAccountListener.onGameAccount(restorePayload);
                            }
                        }
                    } else {
                        AdLogger.w("gamesdk_Request", "刷新token失败，ret：" + ret);
                        new ReportClient().report(2, 3, "请求异常");
                    }
                } else {
                    AdLogger.w("gamesdk_Request", "刷新token数据异常");
                    new ReportClient().report(2, 1, "请求失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AdLogger.e("gamesdk_Request", "请求刷新token接口异常了：", t);
                new ReportClient().report(2, 3, "请求异常");
            }
        });
    }

    /**
     * Called from autoLogin and from setRestorePayload after an account switch. It sends the same
     * shared params and headers as the other requests.
     */
    private void authLogin() {
        AdLogger.i("gamesdk_Request", "开始AuthLogin");
        final String url = ApiUrls.authLoginUrl;
        if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:"))) {
            AdLogger.i("gamesdk_Request", "performAuthLogin error and url: " + url);
            return;
        }

        String params = HttpClient.createParams();
        Headers headers = HttpClient.createHeaders(params);
        RequestBody body = RequestBody.create(HttpClient.MEDIA_TYPE, params);

        HttpClient.post(url, headers, body, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoginInfoBean loginInfo = new Gson().fromJson(data, LoginInfoBean.class);
                if (loginInfo.getRespCommon() != null) {
                    int ret = loginInfo.getRespCommon().getRet();
                    if (ret == 0) {
                        AdLogger.i("gamesdk_Request", "AuthLogin成功");

                        // Checks the user and token here, so an empty result is reported with
                        // first argument 4 instead of through updateLoginInfo's (1, 2, ...)
                        // report.
                        if (loginInfo.getUserInfo() == null || TextUtils.isEmpty(loginInfo.getUserInfo().getToken())) {
                            AdLogger.i("gamesdk_Request", "performAuthLogin，token为空");
                            new ReportClient().report(4, 2, "请求到的数据为空");
                            return;
                        }

                        updateLoginInfo(loginInfo);
                    } else {
                        AdLogger.w("gamesdk_Request", "AuthLogin失败，ret：" + ret);
                        new ReportClient().report(4, 1, "请求失败");
                    }
                } else {
                    AdLogger.w("gamesdk_Request", "AuthLogin数据异常");
                    new ReportClient().report(4, 3, "请求异常");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AdLogger.e("gamesdk_Request", "请求AuthLogin接口异常了：", t);
                new ReportClient().report(4, 3, "请求异常");
            }
        });
    }

    private void saveToken(String token) {
        if (getUserInfo() != null) {
            getUserInfo().setToken(token);
        }
        // The cache is written even when no user is held, so getToken's fallback still finds the
        // new token.
        DebugUtils.putString("key_biz_token_cache", token);
    }

    private void saveRestorePayload(String restorePayLoad) {
        if (getUserInfo() != null) {
            getUserInfo().setRestorePayLoad(restorePayLoad);
        }
        DebugUtils.putString("key_restore_payload_cache", restorePayLoad);
    }

    /**
     * Checks in order: the stored payload, then tmpRestorePayload, which is saved into storage
     * before being returned, then an empty string. Example: after setRestorePayload(false, "p"),
     * the stored value is empty, so "p" is saved and returned.
     */
    private String getRestorePayloadOrCache() {
        String restorePayLoad = getRestorePayload();
        AdLogger.i("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: "
                + restorePayLoad + " tmpRestorePayLoad: " + tmpRestorePayload);
        if (!TextUtils.isEmpty(restorePayLoad)) {
            return restorePayLoad;
        } else if (!TextUtils.isEmpty(tmpRestorePayload)){
            saveRestorePayload(tmpRestorePayload);
            return tmpRestorePayload;
        }
        return "";
    }


    /**
     * An initialization-on-demand holder: the JVM initializes this class once, on the first
     * getInstance call, which creates a single instance lazily without explicit locking.
     */
    private static final class SingletonHolder {
        private static final LoginManager instance = new LoginManager();
    }
}
