/*
 * Requests a full-screen video ad from the Bytedance open ad SDK for the slot in an AdParam and
 * passes the SDK's results straight to a caller-supplied listener. This class never uses the
 * inherited listener, adList or loadStatus.
 */
package com.seldeno.adlibrary;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ToutiaoFullScreenVideoAdRequest extends AdLoader {
    private TTAdNative adNative;
    /**
     * This stays null when the one-argument constructor is used, and requestAd passes it to the
     * SDK as it is.
     */
    private TTAdNative.FullScreenVideoAdListener fullScreenVideoListener;

    public ToutiaoFullScreenVideoAdRequest(AdParam adParam) {
        super(adParam);
        adNative = TTAdInitializer.get(adParam.getAppId()).createAdNative(BaseApplication.getAppContext());
    }

    public ToutiaoFullScreenVideoAdRequest(AdParam adParam,TTAdNative.FullScreenVideoAdListener fullScreenVideoListener) {
        super(adParam);
        adNative = TTAdInitializer.get(adParam.getAppId()).createAdNative(BaseApplication.getAppContext());
        this.fullScreenVideoListener = fullScreenVideoListener;
    }

    @Override
    public void requestAd() {

        // There is no loadStatus check and no statistics call here. Sizes and orientation are
        // fixed values, not taken from the AdParam.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getAdsId()) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)//期望视频的播放方向
                .build();
        adNative.loadFullScreenVideoAd(adSlot,fullScreenVideoListener);
        AdReporter.reportAdRequest(adParam);
    }
}
