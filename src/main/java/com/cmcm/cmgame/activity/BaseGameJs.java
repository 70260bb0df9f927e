/*
 * Exposes app, user and game data to JavaScript running in a WebView, with each method registered
 * through @JavascriptInterface. Structured results are returned as JSON strings built by
 * JsonUtils2, and simple values are returned as they are. The methods read from AppContextHolder,
 * LoginManager and CmGameSdk, and openGameById asks CmGameSdk to launch a game.
 */
package com.cmcm.cmgame.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.DeviceInfoCollector;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.remote.LoginManager;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseGameJs {

    @JavascriptInterface
    public String getDeviceInfo() {
        Context context = AppContextHolder.getContext();
        // Entries are copied into a plain HashMap, so the serializer sees an ordinary map and not
        // whatever structure valueSet() returns.
        Set<Map.Entry<String, Object>> deviceInfoList = DeviceInfoCollector.getInstance(context).valueSet();
        Map<String, Object> deviceInfo = new HashMap<>();
        for (Map.Entry<String, Object> item : deviceInfoList) {
            deviceInfo.put(item.getKey(), item.getValue());
        }
        return JsonUtils2.toJson(deviceInfo);
    }

    @JavascriptInterface
    public String getUserInfo() {
        UserInfoBean userDataBean = new UserInfoBean();
        // The uid comes from AppContextHolder, while the token comes from LoginManager, which uses
        // the in-memory user first and otherwise the cached token.
        userDataBean.setUid(AppContextHolder.getUid());
        userDataBean.setToken(LoginManager.getInstance().getToken());
        return JsonUtils2.toJson(userDataBean);
    }

    /**
     * 获取游戏列表
     */
    @JavascriptInterface
    public String getGameList() {
        List<String> gameInfoIDList = new ArrayList<>();
        List<GameInfo> gameInfoList = CmGameSdk.getGameInfoList();
        // A null game list is not an error; it produces the JSON of an empty id list.
        if (gameInfoList != null) {
            for (GameInfo item: gameInfoList) {
                // Only the game ids are collected; the page can look up a game's name through
                // getGameNameByID.
                gameInfoIDList.add(item.getGameId());
            }
        }
        return JsonUtils2.toJson(gameInfoIDList);
    }

    /**
     * 启动游戏
     */
    @JavascriptInterface
    public void openGameById(String gameId) {
        CmGameSdk.startH5Game(gameId);
    }

    @JavascriptInterface
    public String getGameNameByID(String gameId) {
        GameInfo gameInfo = CmGameSdk.getGameInfoByGameId(gameId);
        if (gameInfo != null) {
            return gameInfo.getName();
        }
        // An unknown gameId gives an empty name instead of null.
        return "";
    }

    @JavascriptInterface
    public String getAppId() {
        return AppContextHolder.getAppId();
    }

    @JavascriptInterface
    public boolean isShowVip() {
        return AppContextHolder.isShowVip();
    }
    @JavascriptInterface
    public boolean isShowReward() {

        return AppContextHolder.isShowReward();
    }



    @JavascriptInterface
    public String getVersionCode() {
        // This is a fixed string, not a value read from the build.
        return "3.0";
    }
}
