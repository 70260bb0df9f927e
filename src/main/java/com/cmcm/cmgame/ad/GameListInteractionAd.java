/*
 * Loads a template interstitial for the game list and shows it over the activity as soon as it
 * renders; there is no separate show call. loadInteraction builds or reuses the AdSlot, lazily
 * creates the loader and, on success, keeps the first ad, binds a shared listener and starts
 * rendering. onRenderSuccess then calls showAd, so each successful load and render produces one
 * pop-up. Nothing here loads another ad afterwards.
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
 * @Description<游戏列表加载模板插屏>
 */
public class GameListInteractionAd {
    private Activity activity;
    private TTAdNative adNative;
    private String extraTag = "";
    private String sceneTag = "";
    private AdSlot adSlot;

    private TTNativeExpressAd interactionAd;
    private TTNativeExpressAd.ExpressAdInteractionListener listener;
    /**
     * Stays null until the first load stores the requested id.
     */
    private String adId;

    public GameListInteractionAd(Activity activity) {
        this.activity = activity;
    }

    public void loadInteraction(String codeId) {
        if (TextUtils.isEmpty(codeId)) {
            AdLogger.debug("gamesdk_GL_EI_AD", "loadInteraction codeId is empty");
            return;
        }

        AdLogger.debug("gamesdk_GL_EI_AD", "loadInteraction ADId:" + codeId);
        // The ad is 320 wide with height 0 unless the interaction config supplies both values.
        float width = 320f;
        float height = 0;

        if (AdConfigHolder.getInteractionConfig() != null) {
            height = AdConfigHolder.getInteractionConfig().getExpress_height();
            width = AdConfigHolder.getInteractionConfig().getExpress_width();
        }

        // 创建广告位对象
        if (adSlot == null || !this.adId.equals(codeId)) {
            // This is reached on the first call, where the null slot short-circuits before the
            // still-null adId is dereferenced, or when the id changes. The same id reuses the slot
            // built earlier.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        this.adId = codeId;

        // The loader is created once from the activity. On failure the error is reported and the
        // request ends with no callback.
        if(adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportAdError("createAdNative-游戏列表模板插屏", 0, e.getMessage());
            }

            if(adNative == null) {
                return;
            }
        }

        //请求模板插屏广告
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.debug("gamesdk_GL_EI_AD", "loadInteraction  onError - code: " + code + " message: " + msg);
                reportEvent((byte) 21);
                ReportHelper.reportAdError("onError-游戏列表模板插屏", code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.isEmpty()) {
                    return;
                }

                AdLogger.debug("gamesdk_GL_EI_AD", "loadInteraction load success express : " + ads.size());
                // Held so that showAd can reach it after rendering. The SDK's list is cleared
                // afterwards.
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
        if (listener == null) {
            // The listener is created lazily and reused for every load.
            createListener();
        }
        ad.setExpressInteractionListener(listener);
    }

    /**
     * Each show and click is reported and recorded under sceneTag. A render failure only reports
     * and logs, so no pop-up follows it.
     */
    private void createListener() {
        listener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                ConfigUtils.recordAdAction(sceneTag, 10, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                ConfigUtils.recordAdAction(sceneTag, 10, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent((byte) 40);
                AdLogger.debug("gamesdk_GL_EI_AD", "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Every successful render pops the ad immediately, with no pending-state check.
                showAd();
            }
        };
    }

    /**
     * 弹出模板插屏广告
     */
    private boolean showAd() {
        // Returns false when no ad is held or the SDK throws. The field keeps pointing at the last
        // shown ad.
        AdLogger.debug("gamesdk_GL_EI_AD", "bindAd");
        if (interactionAd == null) {
            return false;
        }
        try {
            interactionAd.showInteractionExpressAd(activity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void reportEvent(byte action) {
        AdEventReporter reporter = new AdEventReporter();
        // extraTag fills both tag fields of each report, and adId names the slot.
        reporter.doReportEx(extraTag, adId, "", action, "游戏列表模板插屏", extraTag, "模板插屏", "穿山甲");
    }

}
