/*
 * Manages a native interstitial ad drawn into a caller-supplied ViewGroup that holds fixed child
 * views for the image, icon, texts, buttons, logo and close area. load stores the ids, clears the
 * queue and requests ads. Loaded ads go into a queue; showNextAd takes the head, fills the views,
 * registers them for interaction, removes it from the queue and sets adReady. When the queue is
 * empty, showNextAd requests more ads instead. showAd only switches the container's visibility
 * according to adReady. Closing hides the container and prepares the next ad in advance, and
 * release drops the SDK references.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生插屏广告
 */
public class NativeInterstitialAd {

    /**
     * True while a queued ad has been bound into the views; showAd and isLoaded report it.
     */
    private boolean adReady = false;

    /**
     * showAd works only while this list is non-empty; the constructor fills it with a default key.
     */
    private List<String> adPriorities = new ArrayList<>();

    private ViewGroup container;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private String codeId;
    private String gameName;
    private String gameId;
    /**
     * Counts consecutive load errors; onError re-requests up to 3 times before giving up.
     */
    private int retryCount = 0;
    private TTAdNative.NativeAdListener nativeAdListener;
    /**
     * Makes sure the show event is reported only once per bound ad; bindNativeAd resets it.
     */
    private boolean exposed = false;
    /**
     * Queue of loaded ads not yet shown; showNextAd takes its head.
     */
    private List<TTNativeAd> ads = new ArrayList<>();
    private ImageView imageAd;
    private Button downloadButton, detailButton;
    private TextView descText, titleText;
    private ImageView iconView;
    private ImageView logoView;

    /**
     * The container must include every view that initViews looks up, because initViews and
     * adjustLayout use those views directly.
     */
    public NativeInterstitialAd(ViewGroup container) {
        this.container = container;
        AdLogger.log("gamesdk_InterAD", "mGameName - " + gameName);
        initAdPriority();
        initViews();
    }

    /**
     * Must be called before any request, because requestAd calls codeId.isEmpty() and needs a
     * non-null codeId. Any queued ads are discarded.
     */
    public void load(String codeId, String gameName, String gameId) {
        this.codeId = codeId;
        this.gameName = gameName;
        this.gameId = gameId;
        resetAd();
    }

    private boolean hasAdPriority() {
        return adPriorities != null && !adPriorities.isEmpty();
    }

    private void initAdPriority() {
        // The default is applied only when the list is empty, which is always the case when the
        // constructor calls this.
        if (this.adPriorities.isEmpty()) { //使用默认的广告位优先级
            this.adPriorities.add("key_ad_tt");
            AdLogger.log("gamesdk_InterAD", "initAdPriority default ad：key_ad_tt");
        }
    }

    private void initViews() {
        this.imageAd = container.findViewById(R.id.cmgame_sdk_image_view_ad);
        this.iconView = container.findViewById(R.id.cmgame_sdk_icon_ad);
        this.titleText = container.findViewById(R.id.cmgame_sdk_ad_title);
        this.descText = container.findViewById(R.id.cmgame_sdk_text_ad);
        this.downloadButton = container.findViewById(R.id.cmgame_sdk_button_ad_download);
        this.detailButton = container.findViewById(R.id.cmgame_sdk_button_ad_detail);
        this.logoView = container.findViewById(R.id.cmgame_sdk_old_interaction_ad_logo);

        final RelativeLayout closeBtn = container.findViewById(R.id.cmgame_sdk_close_button_area);
        // The close area hides the container with INVISIBLE, which keeps its layout space, and at
        // once binds the next queued ad or requests more.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container != null) {
                    container.setVisibility(View.INVISIBLE);
                    showNextAd();
                }
            }
        });
        adjustLayout();
    }

    private void adjustLayout() {
        // The image height is 0.527 of the screen width; for example, 1080 px wide gives 569 px.
        int imageHeight = (int) (DensityUtils3.getWidth(AppContextHolder.getContext()) * 0.527);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageAd.getLayoutParams();
        imageParams.height = imageHeight;
        imageAd.setLayoutParams(imageParams);

        // The logo sits 30dp above the bottom of the image; with a 569 px image at density 3 (30dp
        // = 90 px), its top margin is 479 px.
        int logoTopMargin = (int) (imageHeight - DensityUtils3.dip2px(AppContextHolder.getContext(), 30));
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        logoParams.topMargin = logoTopMargin;
        logoView.setLayoutParams(logoParams);

    }

    /**
     * Clearing adSlot forces requestAd to recreate both the SDK object and a slot that uses the
     * new codeId.
     */
    private void resetAd() {
        ads.clear();
        this.adSlot = null;
        requestAd();
    }

    private void requestAd() {
        if (this.codeId.isEmpty()) {
            return;
        }
        // Both are rebuilt when either is missing. If creation throws, the failure is reported and
        // the slot is still built, but no load is issued because adNative is null.
        if (this.adNative == null || this.adSlot == null) {
            try {
                this.adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportError("createAdNative-游戏内插屏", 0, e.getMessage());
            }
            this.adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setNativeAdType(2).setImageAcceptedSize(720, 380).setRewardName("金币").setRewardAmount(3).setAdCount(1).setUserID("user123").build();

            AdLogger.log("gamesdk_InterAD", "initAd mTTPosId: " + codeId);
        }

        // A new listener is made for each request; the field is reused by retries and by the
        // follow-up loads in showNextAd.
        nativeAdListener = new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.log("gamesdk_InterAD", "loadH5Interaction onError - code: " + code + " message: " + message);
                // Three failures trigger retries 1, 2 and 3; a fourth failure resets the count,
                // clears adReady and reports the error.
                if (retryCount < 3) {
                    retryCount++;
                    if (adNative != null) {
                        adNative.loadNativeAd(adSlot, nativeAdListener);
                    }
                } else {
                    retryCount = 0;
                    adReady = false;
                    reportEvent((byte) 21);
                    ReportHelper.reportError("onError-游戏内插屏", code, message);
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty result marks the ad not ready and does not retry.
                if (list == null || list.size() <= 0) {
                    adReady = false;
                    return;
                }
                // New ads are appended, so earlier unshown ads stay ahead of them in the queue.
                ads.addAll(list);

                for (TTNativeAd ad : ads) {
                    AdLogger.log("gamesdk_InterAD", "loadH5Interaction onNativeAdLoad mTTPosId: " + codeId + " size: " + ad.getTitle());
                }

                // Binding right away sets adReady and fills the views before any showAd call.
                showNextAd();
            }
        };
        if (adNative != null)
            adNative.loadNativeAd(adSlot, nativeAdListener);

        retryCount = 0;
    }

    /**
     * All six content views are registered as both click views and creative views, with the
     * container as root, so both click callbacks report the same event.
     */
    private void bindNativeAd(TTNativeAd element) {
        exposed = false;

        List<View> viewList = new ArrayList<>();
        viewList.add(imageAd);
        viewList.add(downloadButton);
        viewList.add(detailButton);
        viewList.add(iconView);
        viewList.add(titleText);
        viewList.add(descText);
        element.registerViewForInteraction(container, viewList, viewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdLogger.log("gamesdk_InterAD", "onAdClicked");
                String adTitle = "";
                if (ad != null) {
                    adTitle = ad.getTitle();
                }
                reportEvent((byte) 2, adTitle);
                ConfigUtils.reportAdAction(gameId, 5, 2);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdLogger.log("gamesdk_InterAD", "onAdCreativeClick");
                String adTitle = "";
                if (ad != null) {
                    adTitle = ad.getTitle();
                }
                reportEvent((byte) 2, adTitle);
                ConfigUtils.reportAdAction(gameId, 5, 2);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                String adTitle = "";
                if (ad != null) {
                    adTitle = ad.getTitle();
                }
                // onAdShow can fire more than once for the same ad; the flag limits reporting to
                // the first call.
                if (!exposed) {
                    exposed = true;
                    AdLogger.log("gamesdk_InterAD", "onAdShow mTTPosId: " + codeId);
                    reportEvent((byte) 1, adTitle);
                    ConfigUtils.reportAdAction(gameId, 5, 1);
                } else {
                    AdLogger.log("gamesdk_InterAD", "onAdShow and not report");
                }
            }
        });
    }

    private void reportEvent(byte event) {
        reportEvent(event, "");
    }

    private void reportEvent(byte event, String adTitle) {
        AdEventReporter reporter = new AdEventReporter();
        reporter.doReportEx(gameName, codeId, adTitle, event, "游戏内插屏", gameName, "插屏", "穿山甲");
    }

    private void fillAdView(TTNativeAd element) {
        if (element == null) {
            return;
        }
        try {
            AdLogger.log("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + codeId);
            // The icon and main image are loaded only when their URL is non-empty; otherwise the
            // view keeps whatever it showed before.
            if (element.getIcon() != null && !TextUtils.isEmpty(element.getIcon().getImageUrl())) {
                ImageLoader.loadImage(AppContextHolder.getContext(), element.getIcon().getImageUrl(), iconView);
            }
            if (element.getImageList() != null && element.getImageList().size() > 0) {
                TTImage image = element.getImageList().get(0);
                if (!TextUtils.isEmpty(image.getImageUrl())) {
                    ImageLoader.loadImage(AppContextHolder.getContext(), image.getImageUrl(), imageAd);
                }
            }

            descText.setText(element.getDescription());
            titleText.setText(element.getTitle());
            logoView.setImageBitmap(element.getAdLogo());
            // 4: 下载类广告
            if (element.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                downloadButton.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.GONE);
            } else {
                downloadButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoaded() {
        return adReady;
    }

    /**
     * Returns false without touching the container when there is no priority; otherwise the result
     * depends on adReady.
     */
    public boolean showAd(Activity activity) {
        if (hasAdPriority()) {
            return applyVisibility(activity);
        }
        return false;
    }

    private boolean applyVisibility(Activity activity) {
        // GONE when not ready, so a missing ad takes no space; this not-ready case is also
        // reported.
        container.setVisibility(adReady ? View.VISIBLE : View.GONE);

        if (!adReady) {
            reportEvent((byte) 4);
        }
        return adReady;
    }

    public boolean closeAd() {
        if (container == null) {
            return false;
        }
        // Only a visible container counts as open. Closing it hides the container, advances the
        // queue and returns true.
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.INVISIBLE);
            showNextAd();
            return true;
        }
        return false;
    }

    private void showNextAd() {
        try {
            // With an empty queue the ad is marked not ready and more are fetched. If any SDK
            // piece is missing, requestAd rebuilds them; otherwise the same slot and listener are
            // reused.
            if (ads == null || ads.size() <= 0) {
                adReady = false;
                if (adNative == null || adSlot == null || nativeAdListener == null) {
                    requestAd();
                } else {
                    //可以请求同一个广告
                    adNative.loadNativeAd(adSlot, nativeAdListener);

                    retryCount = 0;
                }
                return;
            }

            // Each ad is removed from the queue after binding, so it is shown at most once.
            adReady = true;
            TTNativeAd data = ads.get(0);

            fillAdView(data);

            bindNativeAd(data);

            ads.remove(data);
            retryCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After release, a showNextAd with an empty queue goes through requestAd, which recreates
     * these objects as long as codeId is set.
     */
    public void release() {
        adSlot = null;
        adNative = null;

        nativeAdListener = null;
    }
}
