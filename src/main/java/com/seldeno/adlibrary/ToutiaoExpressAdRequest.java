/*
 * Loads template ("express") ads from the Bytedance open ad SDK for the ad slot described by an
 * AdParam, wraps each returned ad in an AggAd and renders it. requestAd builds an AdSlot from the
 * AdParam sizes and count, issues the load, then records the attempt. The load listener handles
 * errors and empty results. For a non-empty batch, bindAndRenderAds attaches an interaction
 * listener to each ad and calls render. The inherited listener, adList and loadStatus of AdLoader
 * are updated from these callbacks, and an ad enters adList only once its render succeeds.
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

public class ToutiaoExpressAdRequest extends AdLoader {
    private TTAdNative adNative;

    public ToutiaoExpressAdRequest(AdParam adParam) {
        super(adParam);
        // The SDK loader is built once per request object, from the TTAdInitializer entry for the
        // AdParam's app id and the application context.
        adNative = TTAdInitializer.get(adParam.getAppId()).createAdNative(BaseApplication.getAppContext());
    }


    @Override
    public void requestAd() {

        // A loadStatus of 5 makes the call a no-op: nothing is requested, counted or reported.
        if (loadStatus == 5) return;
        LogUtils.i("AggAd", "ToutiaoExpressAdRequest requestAd" + adParam.toString());
        // Image size, container size and ad count all come from the AdParam, so one AdSlot can ask
        // for a whole batch.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getAdsId()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adParam.getAdImageWidth(), adParam.getAdImageHeight())
                .setExpressViewAcceptedSize(adParam.getAdContainerWidth(), adParam.getAdContainerHeight())
                .setAdCount(adParam.getAdCount())
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error the status becomes 4, a fail bus event is posted and the failure is
                // counted. listener.fail then gets code and message joined by "---", e.g. code 500
                // with message "timeout" gives "500---timeout".
                loadStatus = 4;
                LogUtils.e("AggAd", "请求头条模板失败:  " + adParam.getAdsCode()+ adParam.getAdsId() + "--error msg: -" + message + "--error code:" + code);
                AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());
                AdStatistics.statAdRequestFailNum(adParam);
                if (listener != null) {
                    listener.fail(adParam, code + "---" + message);
                }
                // Only error code 40016 re-runs TTAdInitializer.init for this app id. Any
                // Throwable is printed and dropped so the callback returns normally, and this
                // object's adNative is not recreated.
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
                // A null or empty batch sets status 4 and posts the fail event, but the listener
                // is told success with a count of 0 rather than fail, and no request count is
                // recorded.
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
                // One timestamp is put on every AggAd of the batch and also stored in prefs under
                // "key_ad_request_time_" plus the ads id, so both carry the same value.
                long time = System.currentTimeMillis();
                // Rendering starts here for every ad; the listener hears success only later, from
                // onRenderSuccess.
                bindAndRenderAds(ads, time);
                LogUtils.i("AggAd", "头条模板:  RxBus  " + adParam.getAdsId());

                //存储广告请求时间
                PrefsUtil.getInstance().applyLong("key_ad_request_time_" + adParam.getAdsId(), time);
                //测试数据统计
                AdStatistics.statAdRequestNum(adParam, ads.size());

            }
        });
        // These run right after the load is issued, not in its callbacks, so every attempt past
        // the status check is counted, announced and reported whatever its outcome.
        AdStatistics.statAdRequestTimes(adParam);
        if (listener != null) {
            listener.request(adParam);
        }
        AdReporter.reportAdRequest(adParam);
    }

    /**
     * Each ad gets its AggAd tag and its interaction listener before render is called, because
     * onRenderSuccess reads the AggAd back from the view tag.
     */
    private void bindAndRenderAds(List<TTNativeExpressAd> ads, long time) {
        for (TTNativeExpressAd ad : ads) {
            AggAd aggAd = new AggAd(adParam);
            // A random UUID as title makes each wrapper distinguishable, e.g. in the click and
            // show logs below.
            aggAd.setTitle(UUID.randomUUID().toString());
            aggAd.setDescription("");
            aggAd.setAdTime(time);
            aggAd.setOriginAd(ad);
            // The callbacks act only when the view they receive carries an AggAd tag, and without
            // an express view no tag is set here.
            if (ad.getExpressAdView() != null) {
                ad.getExpressAdView().setTag(aggAd);
            }
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    LogUtils.i("AggAd", "头条模板被点击");
                    // The AggAd is read back from the view tag, not captured, and this inner
                    // variable shadows the loop's aggAd. If the AggAd has an ad listener, that
                    // listener gets the click.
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
                    // A render failure marks the whole loader as status 4 and calls listener.fail
                    // with "msg---code" text, even if other ads of the same batch render.
                    loadStatus = 4;
                    AdStatistics.statAdRequestFailNum(adParam);
                    if (listener != null) {
                        listener.fail(adParam, msg + "---" + code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    LogUtils.i("AggAd", "头条模板渲染成功 " + adParam.getAdsCode() + "--" + width + "---" + height);
                    Object object = view.getTag();
                    if (object instanceof AggAd) {
                        AggAd aggAd = (AggAd) object;
                        // Only rendered ads enter adList. Each success reports the full batch size
                        // rather than a running count, so a batch of 3 that renders fully reports
                        // 3 three times.
                        adList.add(aggAd);
                        if (listener != null) {
                            listener.success(adParam,ads.size());
                        }
                        AdUtils.postBusEvent("ad_success_notice", adParam.getAdsId());
                        // Status becomes 3 after each successful render, so it can overwrite a 4
                        // left by an earlier render failure in the same batch.
                        loadStatus = 3;
                    }
                }
            });
            ad.render();
        }
    }
}
