/*
 * Requests self-rendered unified native ads from the GDT SDK for one AdParam and turns each
 * returned NativeUnifiedADData into an AggAd appended to the inherited adList. requestAd builds a
 * fresh NativeUnifiedAD on every call, sets its video and download behaviour, starts loading, then
 * records request statistics, notifies adLoadListener and reports the request. The SDK listener
 * sets loadStatus to 4 on an error or an empty result, or to 3 once the ads are parsed, and posts
 * a bus event keyed by the slot id. addBackUpAd lets a caller add an already loaded ad to adList
 * outside this flow.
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
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * desription : 腾讯2.0自渲染广告请求
 */

public class GdtUnifiedAdRequest extends AdLoader {

    public GdtUnifiedAdRequest(AdParam param) {
        super(param);
    }

    @Override
    public void requestAd() {
        //状态为5时不再请求
        if (loadStatus == 5) {
            return;
        }
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(BaseApplication.getAppContext(), adParam.getAppId(), adParam.getAdsId(), new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // On an error the listener gets the code and message joined by "--", e.g. code 100
                // with message "m" gives "100--m"; only this path counts toward
                // statAdRequestFailNum.
                loadStatus = 4;//加载失败
                LogUtils.e("AggAd", "请求gdt2.0失败:  " + adParam.getCodeAndId() + "---" + adError.getErrorMsg() + "--" + adError.getErrorCode());
                AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());//发送广告失败广播
                AdStatistics.statAdRequestFailNum(adParam);
                if (adLoadListener != null) {
                    adLoadListener.fail(adParam, adError.getErrorCode() + "--" + adError.getErrorMsg());
                }
            }

            @Override
            public void onADLoaded(final List<NativeUnifiedADData> list) {
                // A null or empty list is reported through success with a count of 0 while also
                // posting the failure notice, and statAdRequestFailNum does not count it.
                if (list == null || list.size() == 0) {
                    loadStatus = 4;
                    if (adLoadListener != null) {
                        adLoadListener.success(adParam, 0);
                    }
                    AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());//发送广告失败广播
                    return;
                }
                LogUtils.i("AggAd", "请求广点通2.0成功:  " + adParam.getCodeAndId() + "  条数： " + " " + list.size());
                // Titles and descriptions of each ad are logged only when AdConfig.debugLog is on.
                if (AdConfig.debugLog) {
                    for (NativeUnifiedADData ad : list) {
                        LogUtils.i("AggAd", "广点通2.0:  " + ad.getTitle() + "--" + ad.getDesc());
                    }
                }
                //类型为4或开关打开时直接解析并预加载图片，否则在后台线程查询展示次数并排序
                if (adParam.getType() == 4 || AdConfig.sortAdsEnabled) {
                    // One timestamp is taken for the whole batch, so every AggAd from this load
                    // gets the same ad time, and that same value is saved as the slot's last
                    // request time.
                    long loadTime = System.currentTimeMillis();
                    for (NativeUnifiedADData data : list) {
                        AggAd ad = new AggAd(adParam);
                        ad.setTitle(data.getTitle());
                        ad.setDescription(data.getDesc());
                        ad.setAdTime(loadTime);
                        ad.setOriginAd(data);
                        adList.add(ad);//添加进广告列表
                        // In this branch the ads keep SDK order, get no show count from the
                        // database and have their image preloaded, all on the thread that
                        // delivered the callback.
                        ImageLoaderUtils.preloadImg(BaseApplication.getAppContext(), data.getImgUrl());
                    }
                    loadStatus = 3;//加载成功
                    //通知缓存页面,广告已获取
                    AdUtils.postBusEvent("ad_success_notice", adParam.getAdsId());

                    // The request time is saved under "key_ad_request_time_" followed by the slot
                    // id, so each successful load overwrites the value for that slot.
                    PrefsUtil.getInstance().applyLong("key_ad_request_time_" + adParam.getAdsId(), loadTime);
                    AdStatistics.statAdRequestNum(adParam, list.size());
                    if (adLoadListener != null) {
                        adLoadListener.success(adParam, list.size());
                    }
                }else {
                    // Show counts come from the database, so parsing runs on a pool thread;
                    // loadStatus, the success event and the listener callback follow only after
                    // every ad is added and the list sorted.
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            //解析广告
                            long loadTime = System.currentTimeMillis();
                            for (NativeUnifiedADData data : list) {
                                AggAd ad = new AggAd(adParam);
                                ad.setTitle(data.getTitle());
                                ad.setDescription(data.getDesc());
                                ad.setAdTime(loadTime);
                                ad.setOriginAd(data);
                                // Each ad's show count is looked up before sortAdByShowCount runs
                                // on the list below.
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
        //设置视频播放策略
        mAdManager.setVideoPlayPolicy(AdUtils.getVideoPlayPolicy());

        //设置视频广告容器渲染方式
        mAdManager.setVideoADContainerRender(1);

        //设置下载类广告二次确认
        mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);

        // The requested count comes from getAdCount; loading is started before the statistics, the
        // request callback and the report that follow.
        mAdManager.loadData(adParam.getAdCount());
        AdStatistics.statAdRequestTimes(adParam);
        if (adLoadListener != null) {
            adLoadListener.request(adParam);
        }
        AdReporter.reportAdRequest(adParam);
    }

    /**
     * Wraps a caller-supplied ad with the given time and its stored show count and appends it to
     * adList; it does not sort, change loadStatus, post events or call the listener.
     */
    public void addBackUpAd(NativeUnifiedADData ad, long time) {
        AggAd aggAd = new AggAd(adParam);
        aggAd.setTitle(ad.getTitle());
        aggAd.setDescription(ad.getDesc());
        aggAd.setAdTime(time);
        aggAd.setOriginAd(ad);
        aggAd.setShowCount(AdDatabase.getInstance().queryAdShowCount(aggAd));
        adList.add(aggAd);
        LogUtils.i("AggAd", "addBackUpAd: gdt " + aggAd.getTitleAndDesc());
    }
}
