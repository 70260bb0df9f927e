/*
 * Singleton that loads template feed ads for a game list and hands them out by list position.
 * Callers register a position and a callback through showAd, and the i-th registered position is
 * paired with the i-th loaded ad across parallel lists. loadAds requests ads asynchronously and
 * appends each successful batch. dispatchAds then delivers ads to positions still waiting and asks
 * for more while there are fewer ads than the wanted size or than the registered positions.
 * destroyAd empties every list and drops the cached slot and ad loader.
 */
package com.cmcm.cmgame.ad2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.DebugUtils;
import com.cmcm.cmgame.utils.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAdManager {
    private static ExpressFeedAdManager instance;
    private TTAdNative adNative;
    private AdSlot adSlot;
    /**
     * Positions, callbacks and shownFlags grow together in showAd, so one index refers to the same
     * registration in each list. expressAds uses that index too, so ad 0 goes to the first
     * registered position.
     */
    private List<TTNativeExpressAd> expressAds = new ArrayList<>();
    private List<ExpressAdCallback> callbacks = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private List<Boolean> shownFlags = new ArrayList<>();

    /**
     * This is the target total of loaded ads, and dispatchAds keeps loading until expressAds
     * reaches it.
     */
    private int needLoadSize;

    private String codeId;

    /**
     * This is true only while a request issued by loadAds is outstanding, and showAd starts no new
     * load while it is set.
     */
    private boolean loading = false;

    /**
     * The error path and the empty-result path share this counter, so a failure streak triggers at
     * most one retry before the counter goes back to 0.
     */
    private int retryCount = 0;


    private ExpressFeedAdManager(){}

    public static ExpressFeedAdManager getInstance() {
        if (instance == null) {
            synchronized (ExpressFeedAdManager.class) {
                if (instance == null) {
                    instance = new ExpressFeedAdManager();
                }
            }
        }

        return instance;
    }

    public void requestAds(int needSize) {
        // The count is stored before loading so that dispatchAds can compare the number of loaded
        // ads against it after each response.
        this.needLoadSize = needSize;
        loadAds();
    }

    public void loadAds() {

        // This is cleared first so that each early return below leaves no stale in-progress state.
        loading = false;

        boolean gameListAdSwitch = ConfigUtils.getBoolean("", "game_list_ad_switch", true, boolean.class);

        if (!gameListAdSwitch) {
            AdLogger.logInfo("gamesdk_expressFeedAdM", "loadAd gameListAdSwitch is false");
            return;
        }

        codeId = AdConfigHolder.getGameListCodeId();

        if (TextUtils.isEmpty(codeId)) {
            AdLogger.logInfo("gamesdk_expressFeedAdM", "loadAd gameListFeedId is empty");
            return;
        }

        if (adSlot == null) {
            int padding = 30;

            float expressViewHeight = 0;

            // The width is the screen width in dp minus a 30 dp margin, so a 360 dp screen gives
            // 330, and a non-positive result falls back to 330.
            float expressViewWidth = DensityUtils2.getWidthInDp(AppContextHolder.getContext()) - padding;

            if (expressViewWidth <= 0) {
                expressViewWidth = 330;
            }

            // When an express config exists, it replaces both sizes, including the computed width;
            // otherwise the height stays 0.
            if (AdConfigHolder.getExpressConfig() != null) {
                expressViewHeight = AdConfigHolder.getExpressConfig().getExpress_height();
                expressViewWidth = AdConfigHolder.getExpressConfig().getExpress_width();
            }

            // The slot is built once and cached, so size or code id changes take effect only after
            // destroyAd clears it, and each request asks for three ads.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告代码位id
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //单位dp
                    .setImageAcceptedSize(600, 150)
                    .setAdCount(3)
                    .build();
        }

        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager()
                        .createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportError("createAdNative-游戏列表信息流", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }

        // This is set only once the request is actually issued, after every early return.
        loading = true;
        AdLogger.logInfo("gamesdk_expressFeedAdM", "loadAd mCodeId:" + codeId +  " mNeedLoadAdSize: " + needLoadSize);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {

                loading = false;

                AdLogger.logError("gamesdk_expressFeedAdM", "loadAd onError mTTAds.size: "+expressAds.size() + " mTryAdTime: "+retryCount + " code: "+ code + " message: " +message);

                // A retry happens only when some registered position still lacks an ad. With 2 ads
                // and 3 callbacks, the first error retries once, and a second error resets the
                // counter and reports the failure.
                if (retryCount < 1 && expressAds.size() < callbacks.size()) {
                    retryCount ++;
                    loadAds();
                } else {
                    retryCount = 0;

                    reportAdEvent((byte) 21);
                    ReportHelper.reportError("onError-游戏列表信息流", code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                loading = false;

                // An empty result is retried once, then the counter is reset.
                if (ads == null || ads.size() == 0){
                    AdLogger.logInfo("gamesdk_expressFeedAdM", "loadAd onFeedAdLoad empty ad");
                    if (retryCount < 1) {
                        retryCount ++;
                        loadAds();
                    } else {
                        retryCount = 0;
                    }
                    return;
                }

                retryCount = 0;

                // New ads are appended, so earlier ads keep their indices and positions that were
                // already served keep their ads.
                expressAds.addAll(ads);

                if (DebugUtils.isDebug()) {
                    AdLogger.logInfo("gamesdk_expressFeedAdM", "loadAd onFeedAdLoad size: " + ads.size() + " total: " + expressAds.size());
                }

                dispatchAds();
            }
        });
    }


    public void showAd(final int position, final ExpressAdCallback callback) {

        if (callback == null) {
            return;
        }

        // The index is the registration order of the position. A repeated position reuses its
        // index, and the callback passed last is the one kept.
        int index = positions.indexOf(position);

        // For a known position the callback is replaced and, if its ad is loaded, the same ad is
        // delivered again, so binding that position again shows the same ad.
        if (index > -1) {

            callbacks.set(index, callback);

            if (DebugUtils.isDebug()) {
                AdLogger.logWarn("gamesdk_expressFeedAdM", "showAd position: " + position + " index: " + index + " size: " + expressAds.size());
            }

            if (expressAds.size() > index) {

                callback.onAdReady(expressAds.get(index));

                shownFlags.set(index, true);

            } else {

                // Without a loaded ad, the position waits for dispatchAds, and a new load starts
                // only when none is in flight.
                if (!loading) {
                    loadAds();
                }
            }
        } else {

            positions.add(position);
            callbacks.add(callback);
            shownFlags.add(false);

            // The position was absent before this add, so this is the last index, positions.size()
            // - 1.
            int newIndex = positions.indexOf(position);

            if (DebugUtils.isDebug()) {
                AdLogger.logWarn("gamesdk_expressFeedAdM", "showAd position: " + position + " newIndex: " + newIndex + " size: " + expressAds.size());
            }

            if (expressAds.size() > newIndex) {

                callback.onAdReady(expressAds.get(newIndex));

                shownFlags.set(newIndex, true);

            } else {
                if (!loading) {
                    loadAds();
                }
            }
        }
    }

    // 把已加载的广告分发给尚未拿到广告的位置
    private void dispatchAds() {
        int adSize = expressAds.size();
        int callbackSize = callbacks.size();

        if (callbackSize > 0) {

            // Only indices that have both an ad and a callback are checked. For example, 3 ads and
            // 5 callbacks serve indices 0 to 2 and leave 3 and 4 waiting for the next response.
            for (int i = 0; i < adSize && i < callbackSize; i++) {

                if (!shownFlags.get(i)) {

                    if (DebugUtils.isDebug()) {
                        AdLogger.logWarn("gamesdk_expressFeedAdM", "updateAd position: " + String.valueOf(positions.get(i)) + " size: " + adSize);
                    }

                    callbacks.get(i).onAdReady(expressAds.get(i));

                    shownFlags.set(i, true);
                }
            }
        }

        //剩下广告不够，又继续获取广告
        if (adSize < needLoadSize || adSize < callbackSize) {
            // This call does not check loading, because it runs from the load callback after
            // loading was reset.
            loadAds();
        }
    }

    public void destroyAd() {

        AdLogger.logWarn("gamesdk_expressFeedAdM", "destroyAd");

        expressAds.clear();
        callbacks.clear();
        positions.clear();
        shownFlags.clear();
        // Dropping the slot and loader makes the next loadAds rebuild them from the current
        // config, while needLoadSize and retryCount are kept.
        adSlot = null;
        adNative = null;
    }

    private void reportAdEvent(byte adResult) {
        AdEventReporter adEventReporter = new AdEventReporter();
        adEventReporter.doReportEx("", codeId, "", adResult, "游戏列表信息流", "游戏列表信息流", "模板信息流", "穿山甲");
    }


    public interface ExpressAdCallback {
        void onAdReady(TTNativeExpressAd ad);
    }



}
