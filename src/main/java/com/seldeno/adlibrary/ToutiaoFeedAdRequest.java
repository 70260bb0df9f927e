/*
 * Loads self-rendered Toutiao feed ads for one AdParam and wraps each TTFeedAd in an AggAd
 * appended to the inherited adList. The constructor gets a TTAdNative from TTAdInitializer, which
 * initializes the SDK on first use with the slot's app id. requestAd builds an AdSlot, starts the
 * feed load, then records statistics, notifies adLoadListener and reports the request. The feed
 * listener sets loadStatus to 4 on an error or empty result and to 3 after parsing, posting a bus
 * event keyed by the slot id. Type 4 slots are parsed directly with image preloading, others on a
 * pool thread with show counts and sorting.
 */
package com.seldeno.adlibrary;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.test.AdStatistics;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.List;

/**
 * desription : 头条自渲染原生Feed（信息流）广告
 */

public class ToutiaoFeedAdRequest extends AdLoader {

    private TTAdNative adNative;

    public ToutiaoFeedAdRequest(AdParam param) {
        super(param);
        LogUtils.i("AggAd", "头条ToutiaoAdRequest:  " + param.getAppId());
        // Creating the TTAdNative here initializes the SDK as soon as the request object is built,
        // before any requestAd call.
        adNative = TTAdInitializer.get(param.getAppId()).createAdNative(BaseApplication.getAppContext());
    }

    @Override
    public void requestAd() {
        //状态为5时不再请求
        if (loadStatus == 5) {
            // Status 5 stops the request before any slot, statistics, callback or report.
            return;
        }
        // Each slot asks for the AdParam's ad count, with images accepted at 640 by 320 and deep
        // links enabled.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adParam.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(adParam.getAdCount()).build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // The listener gets the code and message joined by "---", e.g. code 100 and
                // message "m" give "100---m"; only this path is counted by statAdRequestFailNum.
                loadStatus = 4;//加载失败
                LogUtils.e("AggAd", "请求头条失败:  " + adParam.getCodeAndId() + "---" + message + "--" + adParam.getAppId() );
                AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());//发送广告失败广播
                AdStatistics.statAdRequestFailNum(adParam);
                if (adLoadListener != null) {
                    adLoadListener.fail(adParam, code + "---" + message);
                }
            }

            @Override
            public void onFeedAdLoad(final List<TTFeedAd> list) {
                // A null or empty list is reported as a success with count 0 together with the
                // failure notice.
                if (list == null || list.size() == 0) {
                    loadStatus = 4;
                    if (adLoadListener != null) {
                        adLoadListener.success(adParam, 0);
                    }
                    AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());//发送广告失败广播
                    return;
                }
                LogUtils.i("AggAd", "请求头条成功:  " + adParam.getCodeAndId() + "  条数： " + " " + list.size() + "--" + adParam.getAppId());
                //类型为4时直接解析并预加载图片，不排序
                if (adParam.getType() == 4) {
                    // Type 4 ads keep SDK order and get no show count; unlike the GDT unified
                    // request, AdConfig.sortAdsEnabled plays no part here.
                    long loadTime = System.currentTimeMillis();
                    for (TTFeedAd feedad : list) {
                        AggAd ad = new AggAd(adParam);
                        ad.setTitle(feedad.getDescription());
                        ad.setDescription(feedad.getTitle());
                        ad.setAdTime(loadTime);
                        ad.setOriginAd(feedad);
                        adList.add(ad);//添加进广告列表
                        // Only the first image is preloaded, and only when the list is non-empty
                        // and that image is non-null and valid.
                        if (feedad.getImageList() != null && !feedad.getImageList().isEmpty()) {
                            TTImage image = feedad.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                ImageLoaderUtils.preloadImg(BaseApplication.getAppContext(), image.getImageUrl());
                            }
                        }
                        LogUtils.i("AggAd", "头条getImageMode:   " + feedad.getImageMode());
                    }
                    loadStatus = 3;//加载成功
                    //通知缓存页面,广告已获取
                    AdUtils.postBusEvent("ad_success_notice", adParam.getAdsId());

                    // The batch timestamp, shared by every AggAd from this load, is saved under
                    // "key_ad_request_time_" plus the slot id.
                    PrefsUtil.getInstance().applyLong("key_ad_request_time_" + adParam.getAdsId(), loadTime);
                    AdStatistics.statAdRequestNum(adParam, list.size());
                    if (adLoadListener != null) {
                        adLoadListener.success(adParam, list.size());
                    }
                }else{
                    // Show counts are read from the database on a pool thread; loadStatus, the
                    // success event and the listener call follow only after all ads are added and
                    // sorted.
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            //解析广告
                            long loadTime = System.currentTimeMillis();
                            for (TTFeedAd feedad : list) {
                                AggAd ad = new AggAd(adParam);
                                ad.setTitle(feedad.getDescription());
                                ad.setDescription(feedad.getTitle());
                                ad.setAdTime(loadTime);
                                ad.setOriginAd(feedad);
                                ad.setShowCount(AdDatabase.getInstance().queryAdShowCount(ad));
                                adList.add(ad);//添加进广告列表
                            }
                            sortAdByShowCount();//排序
                            loadStatus = 3;//加载成功
                            //通知缓存页面,广告已获取
                            AdUtils.postBusEvent("ad_success_notice", adParam.getAdsId());

                            PrefsUtil.getInstance().applyLong("key_ad_request_time_" + adParam.getAdsId(), loadTime);
                            AdStatistics.statAdRequestNum(adParam, list.size());
                            if (adLoadListener != null) {
                                adLoadListener.success(adParam, list.size());
                            }
                        }
                    });
                }
            }
        });
        // These run as soon as loadFeedAd returns, not when the result arrives, so a request is
        // counted and reported whatever its outcome.
        AdStatistics.statAdRequestTimes(adParam);
        if (adLoadListener != null) {
            adLoadListener.request(adParam);
        }
        AdReporter.reportAdRequest(adParam);
    }

}
