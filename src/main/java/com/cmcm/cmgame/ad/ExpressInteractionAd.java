/*
 * Loads a template interstitial through TTAdSdk, renders it in the background and pops it over the
 * activity on request. loadInteraction builds or reuses the AdSlot and creates the loader lazily.
 * On success it keeps the first ad, binds the shared interaction listener and starts rendering.
 * show() displays the held ad, drops it and starts loading the next one. If no ad is held, show()
 * marks a pending show (loadState 2) and loads one, and onRenderSuccess displays it once rendered.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.ConfigUtils;

import java.util.List;

/**
 * @Description<模板插屏> 穿山甲模板插屏广告，展示后自动加载下一条
 */
public class ExpressInteractionAd {
    private Activity activity;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private TTNativeExpressAd interactionAd;
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    // 1: 已展示, 2: 等待渲染完成后展示, 3: 未展示
    private int loadState = 3;

    private String adId;
    private String extraTag;
    private String sceneTag;

    public ExpressInteractionAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Repeats the last request. Until an id has been stored, loadInteraction returns at its
     * empty-id check.
     */
    private void loadAd() {
        loadInteraction(adId, extraTag, sceneTag);
    }

    /**
     * gpg is kept as extraTag for event reports, and gameId as sceneTag for ConfigUtils action
     * records.
     */
    public void loadInteraction(String codeId, String gpg, String gameId) {

        if (TextUtils.isEmpty(codeId)) {
            AdLogger.debug("gamesdk_ExpressInterac", "loadInteraction codeId is empty");
            return;
        }

        AdLogger.debug("gamesdk_ExpressInterac", "loadInteraction ADId:" + codeId);
        // The ad is 320 wide with height 0 unless an interaction config supplies both values.
        float width = 320f;
        float height = 0;

        if (AdConfigHolder.getInteractionConfig() != null) {
            height = AdConfigHolder.getInteractionConfig().getExpress_height();
            width = AdConfigHolder.getInteractionConfig().getExpress_width();
        }

        // 创建广告位对象
        if (adSlot == null || !this.adId.equals(codeId)) {
            // This is reached on the first call, where the null slot short-circuits before the
            // still-null adId is dereferenced, or when the id changes. The same id reuses the
            // earlier slot.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        this.adId = codeId;
        this.extraTag = gpg;
        this.sceneTag = gameId;

        // The loader is created once. On failure the error is reported and nothing is loaded.
        if(adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportAdError("createAdNative-模板插屏", 0, e.getMessage());
            }

            if(adNative == null) {
                return;
            }
        }

        //请求模板插屏广告
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.debug("gamesdk_ExpressInterac", "loadInteraction  onError - code: " + code + " message: " + msg);
                reportEvent((byte) 21);
                ReportHelper.reportAdError("onError-模板插屏", code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.isEmpty()) {
                    return;
                }

                AdLogger.debug("gamesdk_ExpressInterac", "loadInteraction load success express : " + ads.size());
                // The ad is held as soon as it loads, before render() completes, and the SDK's
                // list is cleared after use.
                interactionAd = ads.get(0);
                bindListener(interactionAd);
                interactionAd.render();
                ads.clear();
            }
        });
    }

    /**
     * 绑定广告行为
     */
    private void bindListener(TTNativeExpressAd ad) {
        if (ad == null) {
            return;
        }
        // 设置模板插屏的交互监听
        if (interactionListener == null) {
            // The listener is created once and shared by every later ad.
            createListener();
        }
        ad.setExpressInteractionListener(interactionListener);
    }

    private void createListener() {
        // Show, click and dismiss each go to ConfigUtils.recordAdAction under sceneTag. Show and
        // click are also sent through reportEvent, while dismiss is only recorded.
        interactionListener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                AdLogger.debug("gamesdk_ExpressInterac", "onAdDismiss");
                ConfigUtils.recordAdAction(sceneTag, 8, 3);
            }

            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                ConfigUtils.recordAdAction(sceneTag, 8, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                ConfigUtils.recordAdAction(sceneTag, 8, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent((byte) 40);
                AdLogger.debug("gamesdk_ExpressInterac", "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Displays automatically only for a show() that arrived while no ad was held.
                if (loadState == 2) {
                    showAd(activity);
                }
            }
        };
    }

    /**
     * 弹出模板插屏广告
     */
    public boolean show() {
        return showAd(activity);
    }

    /**
     * Returns true only when showInteractionExpressAd did not throw. It returns false when no ad
     * was held (a load then starts) or when showing failed.
     */
    private boolean showAd(Activity activity) {
        AdLogger.debug("gamesdk_ExpressInterac", "bindAd");
        if (interactionAd == null) {
            loadState = 2;
            loadAd();
            return false;
        }
        try {
            loadState = 1;
            interactionAd.showInteractionExpressAd(activity);
            // Clearing the ad before reloading makes the next show() wait for a new ad instead of
            // reshowing this one.
            interactionAd = null;
            loadAd();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Drops only the activity, listener and loader. adSlot and interactionAd are kept.
     */
    public void release() {
        activity = null;
        interactionListener = null;
        adNative = null;
    }

    private void reportEvent(byte action) {
        AdEventReporter reporter = new AdEventReporter();
        // extraTag fills both tag fields of the report, and adId names the slot.
        reporter.doReportEx(extraTag, adId, "", action, "模板插屏", extraTag, "模板插屏", "穿山甲");
    }

}
