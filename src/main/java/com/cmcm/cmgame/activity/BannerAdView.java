package com.cmcm.cmgame.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A native banner ad under the game: image, title and text in the banner container.
 */
public class BannerAdView {
    private static final String TAG = "gamesdk_BannerAd";
    private ViewGroup container;
    private TTAdNative adNative;
    private TTNativeAd ad;
    private String codeId;
    private String gameName;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAd(String codeId, String gameName, String gameId) {
        this.codeId = codeId;
        this.gameName = gameName;
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                ReportHelper.reportError("createAdNative-原生banner", 0, e.getMessage());
                return;
            }
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setNativeAdType(1)
                .setImageAcceptedSize(600, 150).setAdCount(1).build();
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.debug(TAG, "loadAd onError code: " + code + " message: " + message);
                reportEvent((byte) 21);
                ReportHelper.reportError("onError-原生banner", code, message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    ad = list.get(0);
                }
            }
        });
    }

    /**
     * Shows the loaded ad; without one it loads and answers false.
     */
    public boolean show() {
        if (container == null || adNative == null) {
            return false;
        }
        if (ad == null) {
            loadAd(codeId, gameName, null);
            return false;
        }
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.cmgame_sdk_flow_ad_image);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()
                && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
            ImageLoader.loadImage(container.getContext(), ad.getImageList().get(0).getImageUrl(), imageView);
        }
        ((ImageView) view.findViewById(R.id.cmgame_sdk_ad_logo)).setImageBitmap(ad.getAdLogo());
        ((TextView) view.findViewById(R.id.cmgame_sdk_ad_title)).setText(ad.getTitle());
        ((TextView) view.findViewById(R.id.cmgame_sdk_ad_desc)).setText(ad.getDescription());
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        ad.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                reportEvent((byte) 2);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                reportEvent((byte) 2);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                reportEvent((byte) 1);
            }
        });
        return true;
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        adNative = null;
        ad = null;
    }

    private void reportEvent(byte action) {
        new AdEventReporter().doReportEx(gameName, codeId, "", action, "原生banner", gameName, "banner", "穿山甲");
    }
}
