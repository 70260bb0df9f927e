/*
 * Loads a native feed ad for a game and renders it into a caller's container. loadAndShowAd
 * records the container and game, then loadAd requests an ad and calls showAd once results arrive
 * if it was asked to show. showAd takes the first buffered ad and binds its image, title,
 * description and logo into views inflated on first use. It then attaches them to the container,
 * registers click and impression reporting, and preloads the next ad. dismissAd detaches the views
 * and drops their references, so the next showAd inflates fresh ones.
 */
package com.cmcm.cmgame.ad2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedAdManager {

    private TTAdNative adNative;

    private ViewGroup contentLayout;
    private FrameLayout adContainer;
    private ImageView imageView;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;

    private AdSlot adSlot;
    private String codeId;

    /**
     * This buffer holds loaded ads. Each successful load replaces its contents, and each showAd
     * that gets past the empty check removes the first entry.
     */
    private List<TTFeedAd> ads = new ArrayList<>();
    private View itemView;
    private ViewGroup parentContainer;

    /**
     * These are kept as fields so that the load callback can show the ad for the latest caller,
     * and so that the interaction listener and reportAdEvent read the values current at report
     * time.
     */
    private String gameName;
    private String gameId;


    public FeedAdManager(String codeId) {
        this.codeId = codeId;

    }

    public void loadAndShowAd(ViewGroup container, String gameTitle, String gameId) {

        AdLogger.logInfo("gamesdk_ttFeedAd", "loadAndShowAd mCodeId:" + codeId);

        this.parentContainer = container;
        this.gameName = gameTitle;
        this.gameId = gameId;
        loadAd(true);
    }

    public void preloadAd() {
        loadAd(false);
    }


    /**
     * When isShow is true the ad is shown as soon as it loads; when it is false the load only
     * refills the buffer for a later showAd.
     */
    public void loadAd(final boolean isShow) {

        AdLogger.logInfo("gamesdk_ttFeedAd", "loadAd mCodeId:" + codeId);

        // The slot is built once per instance and reused, and it requests a single ad.
        if (adSlot ==null) {
            // 创建AdSlot对象，传入广告代码位id
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告代码位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)   //奖励的数量
                    .setAdCount(1)
                    .setUserID("user123") //用户id
                    .build();
        }

        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager()
                        .createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportError("createAdNative-游戏退出信息流", 0, e.getMessage());
            }
            // Without a loader the load ends here and no callback follows, so a request to show
            // leaves the container as it was.
            if (adNative == null) {
                return;
            }
        }

        // 异步请求Feed广告数据
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {

                AdLogger.logInfo("gamesdk_ttFeedAd", "loadAd onError code: " + code + " message: " + message);
                reportAdEvent((byte) 21);
                ReportHelper.reportError("onError-游戏退出信息流", code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> adList) {
                // An empty result leaves the buffer and the views untouched.
                if (adList.isEmpty()) {
                    return;
                }

                for (TTNativeAd ad : adList) {
                    AdLogger.logInfo("gamesdk_ttFeedAd", "loadAd onNativeAdLoad imageMode: " + ad.getImageMode() + " title:" + ad.getTitle() + " desc: "+ ad.getDescription());
                }

                // Replacing the buffer rather than appending to it keeps only the newest batch.
                ads.clear();
                ads.addAll(adList);

                if (isShow) {
                    // The ad is shown with the fields recorded by loadAndShowAd or by the last
                    // showAd call.
                    showAd(parentContainer, gameName, gameId);
                }
            }
        });
    }

    public boolean showAd(ViewGroup container, String gameName, String gameId) {

        // These values are stored first so that the empty path can hide this container and a later
        // load can show into it.
        this.parentContainer = container;
        this.gameName = gameName;
        this.gameId = gameId;

        if (ads.isEmpty()) {

            AdLogger.logWarn("gamesdk_ttFeedAd", "showAd error ad is empty and mCodeId: " + codeId);

            // With no ad, the container is hidden and a preload starts, and the caller gets false.
            parentContainer.setVisibility(View.GONE);

            preloadAd();

            return false;
        }

        // Views are inflated on first use and again after dismissAd clears them, using this
        // container's context.
        if (itemView == null) {
            initViews();
        }

        try {

            TTFeedAd ad = ads.get(0);
            // The ad is consumed even if binding fails below, so a failing ad is not tried again.
            ads.remove(0);

            if (ad != null) {
                if (ad.getImageList() != null && !ad.getImageList().isEmpty() && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                    ImageLoader.loadImage(AppContextHolder.getContext(), ad.getImageList().get(0).getImageUrl(), imageView);
                }
            }

            descView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoView.setImageBitmap(ad.getAdLogo());

            List<View> list = new ArrayList<>();
            list.add(imageView);

            itemView.setVisibility(View.VISIBLE);
            // Removing the view first lets repeated showAd calls on the same container add it
            // again without it being attached twice.
            parentContainer.removeView(itemView);
            parentContainer.addView(itemView);
            parentContainer.setVisibility(View.VISIBLE);

            // The content layout is registered as the container, and the image serves as both the
            // clickable view and the creative view. Clicks and impressions each report an ad event
            // and a click record tagged with the current game id.
            ad.registerViewForInteraction(contentLayout, list, list, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    AdLogger.logInfo("gamesdk_ttFeedAd", "onAdClicked and mCodeId: " + codeId);
                    reportAdEvent((byte) 2);
                    ConfigUtils.reportClick(FeedAdManager.this.gameId, 13, 2);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    AdLogger.logInfo("gamesdk_ttFeedAd", "onAdCreativeClick and mCodeId: " + codeId);
                    reportAdEvent((byte) 2);
                    ConfigUtils.reportClick(FeedAdManager.this.gameId, 13, 2);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    AdLogger.logInfo("gamesdk_ttFeedAd", "onAdShow and mCodeId: " + codeId);
                    reportAdEvent((byte) 1);
                    ConfigUtils.reportClick(FeedAdManager.this.gameId, 13, 1);
                }
            });

            AdLogger.logInfo("gamesdk_ttFeedAd", "showAd and type: " + ad.getInteractionType() + " title: " + ad.getTitle() + " desc: " + ad.getDescription() + " url: " + (ad.getImageList() != null && !ad.getImageList().isEmpty() ? ad.getImageList().get(0).getImageUrl() : null));

            // This refills the buffer so that the next showAd has an ad ready.
            preloadAd();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while binding hides the container and returns false, and the ad that was
            // already removed is not put back.
            parentContainer.setVisibility(View.GONE);

            AdLogger.logError("gamesdk_ttFeedAd", "showAd error and mCodeId: "+ codeId + " message: " + e.getMessage());

            return false;
        }
    }

    private void initViews() {
        // The item is inflated without a parent and attached in showAd, and the native ad layout
        // is placed inside its ad container.
        itemView = LayoutInflater.from(parentContainer.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);

        View divideView = itemView.findViewById(R.id.cmgame_sdk_ad_bottom_line);
        divideView.setVisibility(View.GONE);

        contentLayout = (ViewGroup) itemView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer = (FrameLayout) itemView.findViewById(R.id.cmgame_sdk_ad_container);

        View nativeFlowLayout = LayoutInflater.from(parentContainer.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null, false);

        imageView = (ImageView) nativeFlowLayout.findViewById(R.id.cmgame_sdk_flow_ad_image);
        logoView = (ImageView) nativeFlowLayout.findViewById(R.id.cmgame_sdk_ad_logo);
        titleView = (TextView) nativeFlowLayout.findViewById(R.id.cmgame_sdk_ad_title);
        descView = (TextView) nativeFlowLayout.findViewById(R.id.cmgame_sdk_ad_desc);

        adContainer.addView(nativeFlowLayout);
    }

    public void dismissAd() {

        if (itemView != null) {

            AdLogger.logInfo("gamesdk_ttFeedAd", "dismissAd");

            itemView.setVisibility(View.GONE);

            parentContainer.setVisibility(View.GONE);

            parentContainer.removeView(itemView);

            adContainer.removeAllViews();

            // Nulling every view reference forces initViews on the next showAd, while the ad
            // buffer, slot and loader are kept.
            contentLayout = null;
            adContainer = null;
            imageView = null;
            logoView = null;
            titleView = null;
            descView = null;

            parentContainer = null;
            itemView = null;
        }
    }

    private void reportAdEvent(byte adResult) {

        AdEventReporter adEventReporter = new AdEventReporter();
        // The current game name from the fields is sent with the code id, so it reflects the last
        // showAd or loadAndShowAd call.
        adEventReporter.doReportEx("", codeId, "", adResult, "游戏退出信息流", gameName, "信息流", "穿山甲");
    }

}
