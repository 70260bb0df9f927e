package com.cmcm.cmgame.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.cmgame.GameAccountListener;
import com.cmcm.cmgame.IImageLoader;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.remote.LoginManager;

/**
 * What CmGameSdk.initCmGameSdk was given, for the rest of the module.
 */
public class AppContextHolder {
    private static Context context;
    private static CmGameAppInfo appInfo;
    private static IImageLoader imageLoader;

    public static void init(Context appContext, CmGameAppInfo info, IImageLoader loader) {
        context = appContext.getApplicationContext();
        appInfo = info;
        imageLoader = loader;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getAppId() {
        return appInfo != null ? appInfo.getAppId() : "";
    }

    /**
     * The login server; the host app names it in CmGameAppInfo.
     */
    public static String getServerHost() {
        return appInfo != null ? appInfo.getAppHost() : "";
    }

    /**
     * The game data server, on the same host.
     */
    public static String getBaseUrl() {
        return getServerHost();
    }

    public static long getUid() {
        return LoginManager.getInstance().getUid();
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The host app registers no account listener.
     */
    public static GameAccountListener getGameAccountListener() {
        return null;
    }

    public static boolean isReportEnabled() {
        return true;
    }

    /**
     * Games offer no VIP here.
     */
    public static boolean isShowVip() {
        return false;
    }

    /**
     * Games offer a rewarded video only when the host gave a slot for it.
     */
    public static boolean isShowReward() {
        return appInfo != null && appInfo.getTtInfo() != null
                && !TextUtils.isEmpty(appInfo.getTtInfo().getRewardVideoId());
    }
}
