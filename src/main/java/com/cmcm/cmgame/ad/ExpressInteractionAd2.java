/*
 * Loads one template interstitial ad for the game-loading screen and shows it on the hosting
 * H5GameActivity once it has rendered. loadAd builds or reuses an AdSlot for the given position
 * id, creates the TTAdNative on first use and requests the ad. The first ad that loads gets the
 * shared interaction listener and is rendered, and a successful render calls showAd. showAd
 * displays the ad unless the activity's quit dialog is open. Load errors, render failures, shows,
 * clicks and dismissals are logged and reported through AdEventReporter or ConfigUtils.
 */
package com.cmcm.cmgame.ad;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.ConfigUtils;

import java.util.List;

/**
 * 游戏加载模板插屏广告
 */
public class ExpressInteractionAd2 {

    /**
     * The most recently loaded ad; it is replaced on each successful load and is what showAd
     * displays.
     */
    private TTNativeExpressAd expressAd;
    private TTAdNative adNative;
    /**
     * Created once, on the first attach, and reused for every later ad, so its callbacks read the
     * current field values rather than copies.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    private H5GameActivity activity;
    private String gameName = "";
    private String gameId = "";
    /**
     * Position id of the last loadAd call; the next call compares against it to decide whether
     * adSlot can be reused.
     */
    private String codeId;
    private AdSlot adSlot;


    public ExpressInteractionAd2(H5GameActivity context) {
        this.activity = context;
    }

    /**
     * 获取广告
     *
     * @param mTTPosId AD 广告位id
     */
    public void loadAd(String mTTPosId) {
        // A null or empty id stops here, before any slot or SDK object is created.
        if (TextUtils.isEmpty(mTTPosId)) {
            AdLogger.log("gamesdk_gload_AD", "loadInteraction codeId is empty");
            return;
        }

        AdLogger.log("gamesdk_gload_AD", "loadInteraction ADId:" + mTTPosId);
        // These defaults (width 320, height 0) are used only when no ad config is available.
        float expressHeight = 0;
        float expressWidth = 320;
        if (AdConfigHolder.getAdConfig() != null) {
            expressHeight = AdConfigHolder.getAdConfig().getExpress_height();
            expressWidth = AdConfigHolder.getAdConfig().getExpress_width();
        }

        // The slot is rebuilt only when none exists or the id changed; loading "A" twice reuses
        // one slot, then loading "B" rebuilds it. codeId is set just below, so it is non-null
        // whenever adSlot exists.
        if (adSlot == null || !codeId.equals(mTTPosId)) {
            adSlot = new AdSlot.Builder().setCodeId(mTTPosId).setExpressViewAcceptedSize(expressWidth, expressHeight).setImageAcceptedSize(640, 320).setSupportDeepLink(true).setAdCount(1).build();
        }
        codeId = mTTPosId;
        // If creation throws, the failure is reported and adNative stays null, so the method
        // returns without requesting; the next call tries to create it again.
        if (adNative == null) {
            try {
                adNative  = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportError("createAdNative-游戏加载模板插屏",0,e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.log("gamesdk_gload_AD", "loadInteraction  onError - code: " + code + " message: " + message);
                reportEvent((byte) 21);
                ReportHelper.reportError("onError-游戏加载模板插屏",code,message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, since the slot asks for one. An empty list leaves any
                // earlier expressAd in place.
                if (ads.isEmpty()) return;
                AdLogger.log("gamesdk_gload_AD", "loadInteraction load success express : " + ads.size());

                expressAd = ads.get(0);
                attachListener(expressAd);
                // The ad is not shown here; showing waits for onRenderSuccess.
                expressAd.render();
                ads.clear();
            }
        });
    }

    /**
     * 设置广告的交互监听
     * @param ad interaction ad object
     */
    private void attachListener(TTNativeExpressAd ad){
        if(ad == null){
            return;
        }

        if(interactionListener == null){
            createInteractionListener();
        }
        ad.setExpressInteractionListener(interactionListener);
    }

    /**
     * create AD listener
     */
    private void createInteractionListener(){
        interactionListener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                AdLogger.log("gamesdk_gload_AD", "onAdDismiss");
                ConfigUtils.reportAdAction(gameId,11,3);
            }

            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                ConfigUtils.reportAdAction(gameId,11,2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                ConfigUtils.reportAdAction(gameId,11,1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent((byte) 40);
                AdLogger.log("gamesdk_gload_AD", "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view,float width, float height) {
                // Rendering finished, so display now; the boolean result is not used.
                showAd();
            }
        };
    }

    /**
     * 绑定广告
     */
    private boolean showAd() {
        // Returns false when nothing is loaded or showing throws, and true when the ad was shown
        // or was deliberately skipped because the quit dialog is open.
        AdLogger.log("gamesdk_gload_AD", "bindAd");
        if (expressAd == null) {
            return false;
        }
        try {
            if (activity.isQuitDialogIsShowing()) {//退出游戏弹窗已经显示时不展示广告
                AdLogger.log("gamesdk_gload_AD", "isQuitDialogIsShowing");
                return true;
            }
            AdLogger.log("gamesdk_gload_AD", "showGameLooading_EIAD");
            expressAd.showInteractionExpressAd(activity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A new reporter is made for each event; it passes the current codeId and uses gameName in two
     * argument slots.
     */
    private void reportEvent(byte event) {
        AdEventReporter reporter = new AdEventReporter();
        reporter.doReportEx(gameName, codeId, "", event, "游戏加载模板插屏", gameName,
                "模板插屏", "穿山甲");
    }

}
