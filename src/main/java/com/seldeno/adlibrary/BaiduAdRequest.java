/*
 * Loads Baidu feed ads for one ad slot and turns each returned response into an AggAd placed in
 * the cache that AggAdManager gives the loader. requestAd sends targeting extras from
 * ClickedArticle, records the attempt in statistics, reports it, and notifies the listener. The
 * callbacks set loadStatus to 3 after caching or to 4 on failure or an empty result, post a
 * success or fail bus event with the ads id, and call the listener. Type 4 ads are built on the
 * callback thread with image preloading; other types are built on the thread pool, with show
 * counts from the database and a sort by show count.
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
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.List;

/**
 * 百度信息流广告请求
 */

public class BaiduAdRequest extends AdLoader {
    public BaiduAdRequest(AdParam adParam) {
        super(adParam);
        // The native manager is bound to the slot's ads id and app sid from the param.
        nativeManager = new BaiduNativeManager(BaseApplication.getAppContext(), adParam.getAdsId());
        nativeManager.setAppSid(adParam.getAppId());
    }

    private BaiduNativeManager nativeManager;

    @Override
    public void requestAd() {
        // Targeting values come from ClickedArticle and are empty strings when nothing has been
        // stored.
        String lastClickArticleTitle = ClickedArticle.getLastClickArticleTitle();
        String lastClickArticleId = ClickedArticle.getLastClickArticleId();
        String lastClickArticleChannel = ClickedArticle.getLastClickArticleChannel();
        String labels = ClickedArticle.getLabels();

        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "0")
                .addExtra("page_title", lastClickArticleTitle)
                .addExtra("page_content_id", lastClickArticleId)
                .addExtra("page_content_category", lastClickArticleChannel)
                .addExtra("page_content_label", labels)
                .build();
        // 请求状态为5时不再请求
        if (loadStatus == 5) {
            return;
        }
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(final List<NativeResponse> list) {
                // An empty result sets failure status 4 and posts the fail event, but the listener
                // gets success with a count of 0 and no failure statistic is recorded.
                if (list == null || list.size() == 0) {
                    loadStatus = 4;
                    if (requestListener != null) {
                        requestListener.success(adParam, 0);
                    }
                    AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());
                } else {
                    LogUtils.i("AggAd", "请求百度广告成功:  " + adParam.getCodeAndId() + "  广告条数：  " + list.size());
                    // 类型4的广告先预加载图片
                    if (adParam.getType() == 4) {
                        long currentTimeMillis = System.currentTimeMillis();
                        for (NativeResponse response : list) {
                            AggAd aggAd = new AggAd(adParam);
                            aggAd.setTitle(response.getTitle());
                            aggAd.setDescription(response.getDesc());
                            aggAd.setAdTime(currentTimeMillis);
                            aggAd.setOriginAd(response);
                            adCache.add(aggAd);
                            ImageLoaderUtils.preloadImg(BaseApplication.getAppContext(), response.getImageUrl());
                        }
                        loadStatus = 3;
                        AdUtils.postBusEvent("ad_success_notice", adParam.getAdsId());
                        LogUtils.i("AggAd", "缓存百度:  " + adParam.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount());
                        // The request time is stored under a key ending in the ads id.
                        PrefsUtil.getInstance().applyLong("key_ad_request_time_" + adParam.getAdsId(), currentTimeMillis);
                        AdStatistics.statAdRequestNum(adParam, list.size());
                        if (requestListener != null) {
                            requestListener.success(adParam, list.size());
                        }
                    } else {
                        // Moved to the thread pool because queryAdShowCount reads the database for
                        // each ad. Sorting runs only after all ads are added, and loadStatus 3 is
                        // set before the listener is told.
                        ThreadPool.executeNormalTask(new Runnable() {
                            @Override
                            public void run() {
                                long currentTimeMillis = System.currentTimeMillis();
                                for (NativeResponse response : list) {
                                    AggAd aggAd = new AggAd(adParam);
                                    aggAd.setTitle(response.getTitle());
                                    aggAd.setDescription(response.getDesc());
                                    aggAd.setAdTime(currentTimeMillis);
                                    aggAd.setOriginAd(response);
                                    aggAd.setShowCount(AdDatabase.getInstance().queryAdShowCount(aggAd));
                                    // The package name is kept only for ads that download an app.
                                    if (response.isNeedDownloadApp()) {
                                        aggAd.setAppPackageName(response.getAppPackage());
                                    }
                                    adCache.add(aggAd);
                                }
                                sortAdByShowCount();
                                loadStatus = 3;
                                AdUtils.postBusEvent("ad_success_notice", adParam.getAdsId());
                                LogUtils.i("AggAd", "缓存百度:  " + adParam.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount());
                                PrefsUtil.getInstance().applyLong("key_ad_request_time_" + adParam.getAdsId(), currentTimeMillis);
                                AdStatistics.statAdRequestNum(adParam, list.size());
                                if (requestListener != null) {
                                    requestListener.success(adParam, list.size());
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                // Handled the same way as onNoAd: status 4, a fail event, a failure statistic and
                // the listener's fail callback.
                loadStatus = 4;
                LogUtils.e("AggAd", "请求百度广告失败:  " + adParam.getCodeAndId() + "---" + message + "--code= " + code);
                AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());
                AdStatistics.statAdRequestFailNum(adParam);
                if (requestListener != null) {
                    requestListener.fail(adParam, message);
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                loadStatus = 4;
                LogUtils.e("AggAd", "请求百度广告失败:  " + adParam.getCodeAndId() + "---" + message + "--code= " + code);
                AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());
                AdStatistics.statAdRequestFailNum(adParam);
                if (requestListener != null) {
                    requestListener.fail(adParam, message);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
        // Runs as soon as loadFeedAd is issued, not inside a callback, so every attempt not
        // skipped by status 5 is counted and reported.
        AdStatistics.statAdRequestTimes(adParam);
        if (requestListener != null) {
            requestListener.request(adParam);
        }
        AdReporter.reportAdRequest(adParam);
    }

    /**
     * 把外部传入的百度广告加入缓存
     */
    public void addBackUpAd(NativeResponse ad, long currentTimeMillis) {
        // Builds one external response the same way as the thread pool path, but uses the caller's
        // time and does not sort, set loadStatus or call the listener; the show-count query runs
        // on the caller's thread.
        AggAd aggAd = new AggAd(adParam);
        aggAd.setTitle(ad.getTitle());
        aggAd.setDescription(ad.getDesc());
        aggAd.setAdTime(currentTimeMillis);
        aggAd.setOriginAd(ad);
        aggAd.setShowCount(AdDatabase.getInstance().queryAdShowCount(aggAd));
        if (ad.isNeedDownloadApp()) {
            aggAd.setAppPackageName(ad.getAppPackage());
        }
        adCache.add(aggAd);
        LogUtils.i("AggAd", "addBackUpAd: baidu " + aggAd.getTitleAndDesc());
    }
}
