/*
 * Keeps SDK data in static fields for the whole process: game list info, category tabs, ad config
 * and related games per game id. Each setter ignores null or empty input. The first non-empty
 * value fills an empty slot whatever its source, and after that only a value marked as remote
 * replaces it. Setters and the related-games accessors are synchronized; the plain getters are
 * not.
 */
package com.cmcm.cmgame.advertising;

import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于缓存数据
 */
public class GameDataCache {

    private static CmGameSdkInfo sdkInfo;
    private static CmGameClassifyTabsInfo classifyTabsInfo;
    private static CmGameAdConfig adConfig;
    /**
     * Keyed by game id. A put with the same id replaces the list, and a null list is stored as
     * given.
     */
    private static Map<String, List<CmRelatedGameBean>> relatedGamesMap = new HashMap<>();

    public static synchronized void setSdkInfo(CmGameSdkInfo sdkInfo) {
        if (sdkInfo == null || sdkInfo.getGameList() == null || sdkInfo.getGameList().size() == 0) {
            return;
        }
        // Example: a local copy arrives first and is stored, a remote copy then replaces it, and a
        // later local copy is ignored. With two remote copies in a row, the second wins.
        if (GameDataCache.sdkInfo == null || sdkInfo.isFromRemote()) {
            GameDataCache.sdkInfo = sdkInfo;
        }
    }

    public static CmGameSdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public static synchronized void setClassifyTabsInfo(
            CmGameClassifyTabsInfo classifyTabsInfo) {
        if (classifyTabsInfo == null || classifyTabsInfo.getTabs() == null
                || classifyTabsInfo.getTabs().size() == 0) {
            return;
        }
        if (GameDataCache.classifyTabsInfo == null || classifyTabsInfo.isFromRemote()) {
            GameDataCache.classifyTabsInfo = classifyTabsInfo;
        }
    }

    public static CmGameClassifyTabsInfo getClassifyTabsInfo() {
        return classifyTabsInfo;
    }

    public static synchronized void setAdConfig(CmGameAdConfig adConfig) {
        if (adConfig == null || adConfig.getAdConfig() == null || adConfig.getAdConfig().size() == 0) {
            return;
        }
        if (GameDataCache.adConfig == null || adConfig.isFromRemote()) {
            GameDataCache.adConfig = adConfig;
        }
    }

    public static synchronized void putRelatedGames(String gameId, List<CmRelatedGameBean> gameBeans) {
        relatedGamesMap.put(gameId, gameBeans);
    }

    public static synchronized List<CmRelatedGameBean> getRelatedGames(String gameId) {
        return relatedGamesMap.get(gameId);
    }

    public static CmGameAdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Scans CmGameSdk's current game list rather than the cached sdkInfo and returns the first
     * entry whose id matches. TextUtils.equals lets a null id match only a null id. Returns null
     * when the list is null or nothing matches.
     */
    public static GameInfo findGameInfo(String gameId) {
        if (CmGameSdk.getGameInfoList() != null) {
            for (GameInfo info : CmGameSdk.getGameInfoList()) {
                if (TextUtils.equals(gameId, info.getGameId())) {
                    return info;
                }
            }
        }
        return null;
    }
}
