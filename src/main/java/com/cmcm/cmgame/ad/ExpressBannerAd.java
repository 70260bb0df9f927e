/*
 * Loads a template banner through the TTAdSdk native ad API, renders it in the background and
 * places the rendered view into a container the caller supplies. A load builds or reuses an AdSlot
 * and creates the TTAdNative loader lazily. On success it binds the interaction and dislike
 * callbacks to the first ad and starts rendering it. The render callback stores the view, and
 * show() attaches that view and immediately starts loading the next one. loadState links the two
 * paths: when show() finds no rendered view it marks a pending show (2), so the next successful
 * render displays the banner.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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
 * @Description<模板Banner> 穿山甲模板Banner广告，展示后自动加载下一条
 */
public class ExpressBannerAd {
    private TTAdNative adNative;
    private AdSlot adSlot;
    private ViewGroup container;
    // 1: 已展示, 2: 等待渲染完成后展示, 3: 未展示
    private int loadState = 3;

    private Activity activity;
    private String adId;
    /**
     * Holds the last successfully rendered view. Showing does not clear it, so a second show()
     * before the next render finishes re-adds the same view.
     */
    private View adView; //模板Banner广告数据
    private String sceneTag;
    private String slotTag;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressBannerAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be set before show(). Without it show() returns false. The dislike callback also
     * empties this container.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Repeats the last request with the stored id and tags. Until a non-empty id has been stored,
     * loadBannerAd returns at its empty-id check.
     */
    private void loadAd() {
        loadBannerAd(adId, sceneTag, slotTag);
    }

    public void loadBannerAd(String codeId, String scene, String slotId) {
        if (TextUtils.isEmpty(codeId)) {
            AdLogger.debug("gamesdk_ExpressBanner", "loadBannerAd codeId is empty");
            return;
        }
        AdLogger.debug("gamesdk_ExpressBanner", "loadBannerAd ADId:" + codeId);
        // When no banner config exists, the banner is 320 wide with height 0; otherwise both
        // values come from the config.
        int width = 320;
        int height = 0;
        if (AdConfigHolder.getBannerConfig() != null) {
            width = AdConfigHolder.getBannerConfig().getExpress_width();
            height = AdConfigHolder.getBannerConfig().getExpress_height();
        }

        // The null-slot test must come first, because adId is null until the first call stores it.
        // While the id stays the same the slot is reused, so config size changes after the first
        // build are not applied for that id.
        if (adSlot == null || !this.adId.equals(codeId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        // These are stored even when the loader cannot be created below, so a later show() retries
        // with these values.
        this.adId = codeId;
        this.sceneTag = scene;
        this.slotTag = slotId;

        // The loader is created once from the activity. If creation throws or yields null, the
        // error is reported and the request ends with no callback.
        if(adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportAdError("createAdNative-模板banner", 0, e.getMessage());
            }

            if(adNative == null) {
                return;
            }
        }

        //请求广告
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.debug("gamesdk_ExpressBanner", "loadExpressBannerAd  onError - code: " + code + " message: " + message);
                reportEvent((byte) 21);
                ReportHelper.reportAdError("onError-模板banner", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the slot's ad count of one.
                if (ads.isEmpty()) {
                    return;
                }

                AdLogger.debug("gamesdk_ExpressBanner", "load success express : " + ads.size());
                // Listeners are attached before render(), so the render result reaches
                // onRenderSuccess, which stores adView.
                bindDislike(ads);
                TTNativeExpressAd ad = ads.get(0);
                ad.render();
                ads.remove(0);
            }
        });
    }

    /**
     * 设置dislike的点击事件
     */
    private void bindDislike(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // One listener object is created lazily and reused for every loaded ad, so its reports use
        // the current sceneTag and slotTag.
        if (interactionListener == null) {
            createInteractionListener();
        }

        TTAdDislike.DislikeInteractionCallback callback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                AdLogger.debug("gamesdk_ExpressBanner", "express dislike:" + value);
                // This removes the banner from the container but leaves adView set, so a later
                // show() can attach it again.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        };

        if (ads.size() > 0) {
            ads.get(0).setExpressInteractionListener(interactionListener);
            ads.get(0).setDislikeCallback(activity, callback);
        }
    }

    /**
     * Show and click events go both to reportEvent and to ConfigUtils.recordAdAction keyed by
     * slotTag. A render failure is only reported and logged, and any earlier adView stays in
     * place.
     */
    private void createInteractionListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                ConfigUtils.recordAdAction(slotTag, 7, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                ConfigUtils.recordAdAction(slotTag, 7, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent((byte) 40);
                AdLogger.debug("gamesdk_ExpressBanner", "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Each new render replaces the stored view. The banner is displayed here only when
                // a show is pending.
                adView = view;
                if (loadState == 2) {
                    tryShow();
                }
            }
        };
    }

    /**
     * 隐藏banner
     */
    public void hide() {
        // Clears any pending show, so a render that completes later does not make the banner
        // visible again.
        if (container != null) {
            container.setVisibility(View.GONE);
            loadState = 3;
        }
    }

    /*
     * 显示banner
     */
    public boolean show() {
        if (container == null) {
            return false;
        }
        return tryShow();
    }

    /**
     * Attaches the ready view, or, when no view exists yet, marks the show as pending and starts a
     * load. Returns true only when the view was attached without an exception.
     */
    private boolean tryShow() {
        if (container == null) {
            loadState = 3;
            return false;
        }
        if (adView == null) {
            loadState = 2;
            loadAd();
            return false;
        }
        try {
            // The state becomes shown before the container is touched. If attaching then throws,
            // the method returns false and a later render still does not auto-display.
            loadState = 1;
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
            // Preloads the next banner right after showing. Its render replaces adView but is not
            // displayed until the next show(), because loadState is now 1.
            loadAd();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Drops the activity, listener and loader. The slot, container and stored adView are kept.
     */
    public void release() {
        activity = null;
        interactionListener = null;
        adNative = null;
    }

    /**
     * A new reporter is made for each event. sceneTag fills both scene fields and adId identifies
     * the slot.
     */
    private void reportEvent(byte action) {
        AdEventReporter reporter = new AdEventReporter();
        reporter.doReportEx(sceneTag, adId, "", action, "模板banner", sceneTag, "模板banner", "穿山甲");
    }
}
