/*
 * Singleton that serves list feed ads to positions in a game list, giving the i-th distinct
 * position requested the i-th loaded ad. Loads request three ads at a time and append them.
 * updateAds passes ads to waiting slots and loads again until the ad count reaches both
 * needAdCount and the number of registered positions. An error or an empty result is retried once.
 * destroyAd clears every list and the SDK objects.
 */
package com.cmcm.cmgame.ad2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表信息流广告, 按列表位置分发已加载的广告
 */

public class GameListFeedAd {
    /**
     * positions, callbacks and shown are parallel lists indexed by the order in which positions
     * were first requested, while ads grows on its own; index i of ads belongs to index i of the
     * others.
     */
    private List<TTFeedAd> ads = new ArrayList<>();
    private List<FeedAdCallback> callbacks = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private List<Boolean> shown = new ArrayList<>();

    private AdSlot adSlot;
    private TTAdNative adNative;
    private boolean loading = false;//是否正在加载广告, 防止反复调用loadAd
    private int tryCount = 0;//尝试拉取广告的次数
    /**
     * Minimum number of ads to keep loaded, independent of how many positions have asked.
     */
    private int needAdCount;
    private String codeId;

    private static GameListFeedAd instance;

    public static GameListFeedAd getInstance(){
        if(instance == null){
            synchronized (GameListFeedAd.class){
                if(instance == null){
                    instance = new GameListFeedAd();
                }
            }
        }
        return instance;
    }

    private GameListFeedAd(){

    }

    /**
     * 设置初始广告加载数量
     * @param count
     */
    public void setNeedAdCount(int count){
        // Setting the target starts a load straight away.
        this.needAdCount = count;
        loadAd();
    }

    public void loadAd() {
        // Cleared at the start so that any early return below leaves loading false, letting showAd
        // trigger another attempt.
        loading = false;
        if(!ConfigUtils.getValue("", "game_list_ad_switch", true, boolean.class)){
            AdLogger.info("gamesdk_ttListFeedAdM", "loadAd gameListAdSwitch is false");
            return;
        }
        // The id is read again on each call, but the slot below is built only with the first
        // non-empty id until destroyAd clears it.
        codeId = AdConfigHolder.getGameListFeedId();
        if (TextUtils.isEmpty(codeId)) {
            AdLogger.info("gamesdk_ttListFeedAdM", "loadAd gameListFeedId is empty");
            return;
        }
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setAdCount(3)
                    .setUserID("user123")
                    .build();
        }
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportError("createAdNative-游戏列表信息流", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        // Set only after a request is actually issued; both callbacks clear it.
        loading = true;
        AdLogger.info("gamesdk_ttListFeedAdM", "loadAd mCodeId:"+codeId+" mNeedLoadAdSize: "+needAdCount);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                loading = false;
                AdLogger.error("gamesdk_ttListFeedAdM", "loadAd onErrormTTAds.size: " + ads.size() + " mTryAdTime: " + tryCount + " code: " + code + " message: " + message);
                // Retries once, and only when fewer ads exist than registered slots. For example,
                // with 2 ads and 3 slots, the first error retries, and a second error resets the
                // counter and reports.
                if(tryCount < 1 && ads.size() < callbacks.size()){
                    tryCount++;
                    loadAd();
                }else {
                    tryCount = 0;
                    reportAdError((byte) 21);
                    ReportHelper.reportError("onError-游戏列表信息流", code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                loading = false;
                if (list == null || list.size() == 0) {
                    AdLogger.info("gamesdk_ttListFeedAdM", "loadAd onFeedAdLoad empty ad");
                    // An empty result also retries once, but reports nothing.
                    if (tryCount < 1) {
                        tryCount++;
                        loadAd();
                    } else {
                        tryCount = 0;
                    }
                    return;
                }
                tryCount = 0;
                // Appending rather than replacing keeps earlier indices tied to the same
                // positions.
                ads.addAll(list);
                AdLogger.info("gamesdk_ttListFeedAdM", "loadAd onFeedAdLoad size: " + list.size()+" total: "+ads.size());
                updateAds();
            }
        });
    }

    /**
     * A null callback is ignored and does not register the position.
     */
    public void showAd(int position, FeedAdCallback callback) {
        if (callback == null) {
            return;
        }
        // A position seen before keeps its index and gets the new callback; if its ad exists, that
        // same ad is delivered again even if it was already shown.
        int index = positions.indexOf(position);
        if(index > -1){
            callbacks.set(index, callback);
            AdLogger.debug("gamesdk_ttListFeedAdM", "showAd position: "+position+" index: "+index+" size: "+ads.size());
            if(ads.size() > index){      //判断该位置的广告是否存在
                callback.onAdReady(ads.get(index));
                shown.set(index, true);
            }else{
                if(!loading) {
                    loadAd();        // 该位置的广告不存在就要重新拉广告
                }
            }
        }else {
            positions.add(position);
            callbacks.add(callback);
            shown.add(false);
            // Positions are unique, so this is the last index; for example, with positions [4, 9],
            // adding 15 gives index 2, which needs at least 3 ads.
            int newIndex = positions.indexOf(position);
            AdLogger.debug("gamesdk_ttListFeedAdM", "showAd position: "+position+" newIndex: "+newIndex+" size: "+ads.size());
            if(ads.size() > newIndex){
                callback.onAdReady(ads.get(newIndex));
                shown.set(newIndex, true);
            }else{
                if(!loading) {
                    loadAd();        // 该位置的广告不存在就要重新拉广告
                }
            }
        }
    }

    /**
     * Delivers ads only to slots not yet marked shown, up to the smaller of the ad count and the
     * slot count. For example, with 4 ads and 6 slots, indices 0 to 3 are served.
     */
    private void updateAds(){
        int allAdSize = ads.size();
        int total = callbacks.size();
        if(total > 0){
            for (int i = 0; i < allAdSize && i < total; i++) {
                if(!shown.get(i)) {
                    AdLogger.debug("gamesdk_ttListFeedAdM", "updateAd position: "+String.valueOf(positions.get(i))+" size: "+allAdSize);
                    callbacks.get(i).onAdReady(ads.get(i));
                    shown.set(i, true);
                }
            }
        }
        // Chains loads while short. For example, needAdCount 6 with 3 ads loads again, and each
        // success comes back here until 6 ads exist.
        if(allAdSize < needAdCount || allAdSize < total){
            loadAd();
        }
    }

    /**
     * 释放所有广告
     */
    public void destroyAd(){
        // Dropping the slot and native object makes the next loadAd rebuild them with the current
        // code id; loading, tryCount and needAdCount keep their values.
        AdLogger.debug("gamesdk_ttListFeedAdM", "destroyAd");
        ads.clear();
        callbacks.clear();
        positions.clear();
        shown.clear();
        adSlot = null;
        adNative = null;
    }

    /**
     * Sends the given event code with this list's code id and fixed labels.
     */
    private void reportAdError(byte event) {
        new AdEventReporter().doReportEx("", codeId, "", event,
                "游戏列表信息流", "游戏列表信息流", "信息流", "穿山甲");
    }

    /**
     * Receives the ad for a registered position; for a position requested more than once, it may
     * be called again with the same ad.
     */
    public interface FeedAdCallback {
        void onAdReady(TTFeedAd feedAd);
    }
}
