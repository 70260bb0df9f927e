/*
 * Loads a single interstitial ("interaction") template ad from the Bytedance open ad SDK for the
 * slot in an AdParam, wraps it in an AggAd and renders it. requestAd issues
 * loadInteractionExpressAd and then records the attempt. The load listener handles errors and
 * empty results. bindAndRenderAds tags each ad view with its AggAd, attaches click, show and
 * render listeners, and calls render. The inherited listener, adList and loadStatus of AdLoader
 * are updated from these callbacks, and an ad is added to adList only once it renders.
 */
package com.seldeno.adlibrary;

import android.view.View;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.test.AdStatistics;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.UUID;

public class ToutiaoExpressInteractionAdRequest extends AdLoader {
    private TTAdNative adNative;

    public ToutiaoExpressInteractionAdRequest(AdParam adParam) {
        super(adParam);
        // The SDK loader comes from the TTAdInitializer entry for the app id and is built once
        // here with the application context.
        adNative = TTAdInitializer.get(adParam.getAppId()).createAdNative(BaseApplication.getAppContext());
    }


    @Override
    public void requestAd() {

        // With loadStatus 5 the request is skipped entirely, including the statistics and report
        // at the end of this method.
        if (loadStatus == 5) return;
        LogUtils.i("AggAd", "ToutiaoExpressInteractionAdRequest requestAd" + adParam.toString());
        // The count is fixed at 1 and the view size at width 320 and height 0, so the AdParam's
        // image and container sizes are not used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getAdsId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 0)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error the status becomes 4, the fail event is posted and the failure is
                // counted. listener.fail gets text like "500---timeout" for code 500 and message
                // "timeout".
                loadStatus = 4;
                LogUtils.e("AggAd", "请求头条模板插屏失败:  " + adParam.getAdsCode()  + adParam.getAdsId() + "--error msg: -" + message + "--error code:" + code);
                AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());
                AdStatistics.statAdRequestFailNum(adParam);
                if (listener != null) {
                           listener.fail(adParam, code + "---" + message);
                }
                // Error code 40016 alone triggers a fresh TTAdInitializer.init for this app id. A
                // Throwable from it is printed and swallowed, and adNative is kept as it was.
                if (code == 40016) {
                    try {
                        TTAdInitializer.init(BaseApplication.getAppContext(), adParam.getAppId());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list means status 4 and a fail event, yet the listener gets
                // success with count 0, and no request count is recorded.
                if (ads == null || ads.size() == 0) {
                    loadStatus = 4;
                    if (listener != null) {
                            listener.success(adParam,0);
                    }
                    AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());
                    LogUtils.e("AggAd", "请求头条模板失败:  " + adParam.getAdsCode() + adParam.getAdsId() + "--返回条数为0 -");
                    return;
                }
                LogUtils.i("AggAd", "请求头条模板成功:  " + adParam.getAdsId() + "  条数：  " + ads.size());
                // The same timestamp goes onto each AggAd and into prefs under
                // "key_ad_request_time_" plus the ads id.
                long time = System.currentTimeMillis();
                bindAndRenderAds(ads, time);

                //存储广告请求时间
                PrefsUtil.getInstance().applyLong("key_ad_request_time_" + adParam.getAdsId(), time);
                //测试数据统计
                AdStatistics.statAdRequestNum(adParam, ads.size());

            }
        });
        // These are recorded right after the load is issued, so each attempt past the status check
        // is counted and reported whatever the callbacks later say.
        AdStatistics.statAdRequestTimes(adParam);
        if (listener != null) {
            listener.request(adParam);
        }
        AdReporter.reportAdRequest(adParam);
    }

    /**
     * The tag and interaction listener are set before render, since onRenderSuccess reads the
     * AggAd back from the view tag.
     */
    private void bindAndRenderAds(List<TTNativeExpressAd> ads, long time) {
        for (TTNativeExpressAd ad : ads) {
            AggAd aggAd = new AggAd(adParam);
            aggAd.setTitle(UUID.randomUUID().toString());
            aggAd.setDescription("");
            aggAd.setAdTime(time);
            aggAd.setOriginAd(ad);
            // The callbacks below act only on a view tagged with an AggAd, and no tag is set when
            // there is no express view.
            if (ad.getExpressAdView() != null) {
                ad.getExpressAdView().setTag(aggAd);
            }
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    LogUtils.i("AggAd", "头条模板被点击");
                    // Click and show are forwarded to the AggAd's ad listener when the tag holds
                    // an AggAd that has one.
                    Object object = view.getTag();
                    if (object instanceof AggAd) {
                        AggAd aggAd = (AggAd) object;
                        LogUtils.i("AggAd", "头条模板被点击" + aggAd.getTitle());
                        if (aggAd.getAdListener() != null) {
                            aggAd.getAdListener().onAdClick();
                        }
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    LogUtils.i("AggAd", "头条模板展示");
                    Object object = view.getTag();
                    if (object instanceof AggAd) {
                        AggAd aggAd = (AggAd) object;
                        LogUtils.i("AggAd", "头条模板展示" + aggAd.getTitle());
                        if (aggAd.getAdListener() != null) {
                            aggAd.getAdListener().onAdShow();
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtils.e("AggAd", "头条模板渲染失败 onRenderFail:  " + msg + " code:" + code + "  " + adParam.getAdsId());
                    // A render failure sets status 4, counts a failure and calls listener.fail
                    // with "msg---code" text.
                    loadStatus = 4;
                    AdStatistics.statAdRequestFailNum(adParam);
                    if (listener != null) {
                        listener.fail(adParam, msg + "---" + code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Object object = view.getTag();
                    if (object instanceof AggAd) {
                        LogUtils.i("AggAd", "头条插屏模板渲染成功 " + adParam.getAdsCode() + "--" + width + "---" + height );
                        AggAd aggAd = (AggAd) object;
                        // Only rendered ads reach adList, and each success reports the full list
                        // size to the listener, not a running count.
                        adList.add(aggAd);
                        if (listener != null) {
                            listener.success(adParam,ads.size());
                        }
                        AdUtils.postBusEvent("ad_success_notice", adParam.getAdsId());
                        // Status 3 is set after the success notice, and a later render failure in
                        // the same batch can still set it back to 4.
                        loadStatus = 3;
                    }
                }
            });
            ad.render();
        }
    }
}
