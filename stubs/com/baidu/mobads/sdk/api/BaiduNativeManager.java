// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// each feed request answers on the main thread with plain ads named after the ad place.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.PlainAds;

public class BaiduNativeManager {
    private static final int ADS_PER_LOAD = 3;
    private final String adPlaceId;
    private String appSid;

    public BaiduNativeManager(Context context, String adPlaceId) {
        PlainAds.init(context);
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final List<NativeResponse> ads = new ArrayList<>();
        for (int i = 1; i <= ADS_PER_LOAD; i++) {
            ads.add(new Ad(adPlaceId, PlainAds.nextNumber()));
        }
        PlainAds.answer(() -> listener.onNativeLoad(ads));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    /** A plain ad: title and description name the ad place; clicks and views reach the listener. */
    public static class Ad implements NativeResponse {
        private final String title;
        private final String desc;
        private AdInteractionListener listener;

        public Ad(String adPlaceId, int number) {
            title = "Baidu ad " + adPlaceId + " #" + number;
            desc = "Plain ad for place " + adPlaceId;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public String getIconUrl() {
            return PlainAds.imageUrl();
        }

        @Override
        public String getImageUrl() {
            return PlainAds.imageUrl();
        }

        @Override
        public List<String> getMultiPicUrls() {
            return Collections.emptyList();
        }

        @Override
        public String getBaiduLogoUrl() {
            return "";
        }

        @Override
        public String getAppPackage() {
            return "";
        }

        @Override
        public boolean isNeedDownloadApp() {
            return false;
        }

        @Override
        public boolean isDownloadApp() {
            return false;
        }

        @Override
        public void recordImpression(View view) {
            if (listener != null) {
                listener.onADExposed();
            }
        }

        @Override
        public void handleClick(View view) {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void handleClick(View view, boolean isDownloadApp) {
            handleClick(view);
        }

        @Override
        public void registerViewForInteraction(View view, AdInteractionListener listener) {
            this.listener = listener;
            view.setOnClickListener(this::handleClick);
            recordImpression(view);
        }
    }
}
