/*
 * Requests a rewarded video ad from the Bytedance open ad SDK for the slot in an AdParam. The
 * SDK's results go straight to a caller-supplied listener, and this class only adds a request
 * report, leaving the inherited listener, adList and loadStatus untouched.
 */
package com.seldeno.adlibrary;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ToutiaoRewardVideoAdRequest extends AdLoader {
    private TTAdNative adNative;
    /**
     * This is null when the object is built with the one-argument constructor; requestAd forwards
     * whatever is stored here to loadRewardVideoAd.
     */
    private TTAdNative.RewardVideoAdListener rewardVideoListener;

    public ToutiaoRewardVideoAdRequest(AdParam adParam) {
        super(adParam);
        adNative = TTAdInitializer.get(adParam.getAppId()).createAdNative(BaseApplication.getAppContext());
    }

    public ToutiaoRewardVideoAdRequest(AdParam adParam, TTAdNative.RewardVideoAdListener rewardVideoListener) {
        super(adParam);
        adNative = TTAdInitializer.get(adParam.getAppId()).createAdNative(BaseApplication.getAppContext());
        this.rewardVideoListener = rewardVideoListener;
    }

    @Override
    public void requestAd() {

        // Every slot value except the ads id is fixed. There is no loadStatus check, so each call
        // issues a load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getAdsId()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")//用户id
                .setMediaExtra("media_extra")//附加参数
                .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size
                .setOrientation(1)//期望视频的播放方向
                .build();
        adNative.loadRewardVideoAd(adSlot, rewardVideoListener);
        AdReporter.reportAdRequest(adParam);
    }
}
