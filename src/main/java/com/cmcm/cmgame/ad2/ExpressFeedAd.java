/*
 * Loads template feed ads from the ad SDK and renders one of them into a container that the caller
 * supplies. loadAd builds the AdSlot and TTAdNative on first use and then requests one ad. When
 * the load callback fires, it replaces the cached list, and if auto-show was asked for and a
 * container is set, it calls showAd. showAd takes the first cached ad, attaches an inflated layout
 * to the container and starts rendering. A successful render places the SDK view in the inner
 * frame and preloads the next ad. The container, tag and scene fields are set by loadAndShowAd or
 * showAd and read later by the callbacks; dismissAd clears the views so the next showAd inflates a
 * fresh layout.
 */
package com.cmcm.cmgame.ad2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAd {
    private String codeId;
    private AdSlot adSlot;
    private TTAdNative adNative;
    /**
     * Cache of loaded ads that are not yet shown; each successful load replaces its contents, and
     * showAd consumes it from index 0.
     */
    private List<TTNativeExpressAd> expressAds = new ArrayList<>();
    private ViewGroup container;
    private String tag;
    private String scene;
    private View layoutView;
    private FrameLayout adContainer;

    public ExpressFeedAd(String codeId) {
        this.codeId = codeId;
    }

    public void loadAndShowAd(ViewGroup container, String tag, String scene) {
        AdLogger.info("gamesdk_ttExpressFeedAd", "loadAndShowAd mCodeId:" + codeId);
        this.container = container;
        this.tag = tag;
        this.scene = scene;
        loadAd(true);
    }

    public void preloadAd() {
        loadAd(false);
    }

    public void loadAd(final boolean isAutoShow) {
        AdLogger.info("gamesdk_ttExpressFeedAd", "loadAd mCodeId:" + codeId);
        if (adSlot == null) {
            // The default width is the screen width in dp minus 70, falling back to 290 when that
            // is not positive; for example, a 360 dp screen gives 290 by 235. A config, when
            // present, replaces both values.
            float width = DensityUtils2.getWidthInDp(AppContextHolder.getContext()) - 70;
            width = width > 0 ? width : 290;
            float height = 235;
            if (AdConfigHolder.getExpressAdConfig() != null) {
                width = AdConfigHolder.getExpressAdConfig().getExpress_width();
                height = AdConfigHolder.getExpressAdConfig().getExpress_height();
            }

            // The slot is built only once per instance, so config or screen changes after the
            // first load do not affect later requests.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(600, 150)
                    .build();
        }
        // If creation throws, the error is reported and this load is abandoned; adNative stays
        // null, so the next call tries again.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportError("createAdNative-游戏退出模板信息流", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.info("gamesdk_ttExpressFeedAd", "loadAd onError code: " + code + " message: " + message);
                // A load error is only logged and reported; nothing retries here, and the cache
                // keeps whatever it held before.
                reportAdEvent((byte) 21);
                ReportHelper.reportError("onError-游戏退出模板信息流", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the existing cache and any pending show untouched.
                if (ads.isEmpty()) return;
                for (final TTNativeExpressAd ad : ads) {
                    AdLogger.info("gamesdk_ttExpressFeedAd", "loadAd onNativeAdLoad imageMode: " + ad.getImageMode() + " type:" + ad.getInteractionType());
                }
                // Clearing before adding means a new load discards any earlier ad that was never
                // shown.
                expressAds.clear();
                expressAds.addAll(ads);
                // preloadAd passes false, so a preload never shows anything even if a container is
                // still set from an earlier showAd.
                if (isAutoShow && container != null) {
                    showAd(container, tag, scene);
                }
            }
        });
    }

    /**
     * Returns false when nothing is cached (the container is hidden and a preload starts) or when
     * an exception occurs. Returns true once rendering has been started, even though the render
     * result arrives later.
     */
    public boolean showAd(ViewGroup container, String tag, String scene) {
        this.container = container;
        this.tag = tag;
        this.scene = scene;
        if (expressAds.isEmpty()) {
            AdLogger.debug("gamesdk_ttExpressFeedAd", "showAd error ad is empty and mCodeId: " + codeId);
            this.container.setVisibility(View.GONE);
            preloadAd();
            return false;
        }
        if (layoutView == null) {
            initView();
        }
        try {
            // The ad is removed before rendering, so each cached ad is handed out at most once.
            final TTNativeExpressAd ad = expressAds.get(0);
            expressAds.remove(0);
            layoutView.setVisibility(View.VISIBLE);
            // Removing the view before adding it prevents adding a view that already has a
            // parent, which Android rejects with an exception.
            if (layoutView.getParent() instanceof ViewGroup) {
                ((ViewGroup) layoutView.getParent()).removeView(layoutView);
            }
            this.container.addView(layoutView);
            this.container.setVisibility(View.VISIBLE);
            // The listener is set before render() so that the render callbacks below are
            // delivered.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdLogger.info("gamesdk_ttExpressFeedAd", "onAdClicked and mCodeId: " + codeId);
                    reportAdEvent((byte) 2);
                    // Reads the scene field when the click happens, so it reflects the most recent
                    // showAd call rather than the one that attached this ad.
                    ConfigUtils.recordAdEvent(ExpressFeedAd.this.scene, 14, 2);
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdLogger.info("gamesdk_ttExpressFeedAd", "onAdShow and mCodeId: " + codeId);
                    reportAdEvent((byte) 1);
                    ConfigUtils.recordAdEvent(ExpressFeedAd.this.scene, 14, 1);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    AdLogger.info("gamesdk_ttExpressFeedAd", "onRenderSuccess and mCodeId: " + codeId);
                    // adContainer is null after dismissAd, so a render that finishes after
                    // dismissal is dropped and triggers no preload.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                        // Preloading after each successful render refills the cache for the next
                        // showAd call.
                        preloadAd();
                    }
                }
            });
            ad.render();
            AdLogger.info("gamesdk_ttExpressFeedAd", "showAd and type: " + ad.getInteractionType() + " mCodeId: " + codeId);
        } catch (Exception e) {
            e.printStackTrace();
            this.container.setVisibility(View.GONE);
            AdLogger.error("gamesdk_ttExpressFeedAd", "showAd error and mCodeId: " + codeId + " message: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Inflates with the current container's context and no parent, so showAd can attach the same
     * view to whichever container it is given; the bottom divider is hidden.
     */
    private void initView() {
        layoutView = LayoutInflater.from(container.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null,
                false);
        layoutView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
        adContainer = (FrameLayout) layoutView.findViewById(R.id.cmgame_sdk_ad_container);
    }

    /**
     * Does nothing if no layout was ever inflated. Cached ads are kept, so a later showAd can
     * still use them with a new container.
     */
    public void dismissAd() {
        if (layoutView != null) {
            AdLogger.info("gamesdk_ttExpressFeedAd", "dismissAd");
            layoutView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            container.removeView(layoutView);
            adContainer.removeAllViews();
            adContainer = null;
            container = null;
            layoutView = null;
        }
    }

    /**
     * Sends the given event code with this ad's code id and tag, plus fixed labels for the
     * placement, ad type and network.
     */
    private void reportAdEvent(byte event) {
        new AdEventReporter().doReportEx("", codeId, "", event,
                "游戏退出模板信息流", tag, "模板信息流", "穿山甲");
    }
}
