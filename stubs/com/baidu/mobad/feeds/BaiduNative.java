// Stand-in for the Baidu ad SDK (com.baidu.mobad.feeds, its older native ads), an ad service that is not rebuilt:
// each request answers on the main thread with plain ads named after the ad place.
package com.baidu.mobad.feeds;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAds;

public class BaiduNative {
    private static final int ADS_PER_LOAD = 3;
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        PlainAds.init(context);
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        final List<NativeResponse> ads = new ArrayList<>();
        for (int i = 1; i <= ADS_PER_LOAD; i++) {
            ads.add(new Ad(adPlaceId, PlainAds.nextNumber()));
        }
        PlainAds.answer(() -> listener.onNativeLoad(ads));
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode errorCode);

        void onNativeLoad(List<NativeResponse> list);
    }

    static class Ad extends BaiduNativeManager.Ad implements NativeResponse {
        Ad(String adPlaceId, int number) {
            super(adPlaceId, number);
        }
    }
}
