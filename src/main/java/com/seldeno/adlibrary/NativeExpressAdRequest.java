/*
 * Loads GDT template (express) native ads for one AdParam and keeps each returned
 * NativeExpressADView, wrapped in an AggAd, in the inherited adList. The constructor builds one
 * NativeExpressAD with full-width, auto-height size and a listener that every later requestAd call
 * reuses. On a load, parsing runs on a pool thread, where each view is tagged with its AggAd under
 * R.id.tag_gdt_express. The exposure and click callbacks read that tag back and forward the event
 * to the AggAd's own listener. loadStatus becomes 4 on failure or an empty result and 3 after
 * parsing, each with a bus event keyed by the slot id.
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
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * desription : 广点通模板广告
 */

public class NativeExpressAdRequest extends AdLoader {

    /**
     * Created once in the constructor; requestAd only calls loadAD on it.
     */
    private NativeExpressAD expressAd;

    public NativeExpressAdRequest(AdParam param) {
        super(param);
        expressAd = new NativeExpressAD(BaseApplication.getAppContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                adParam.getAppId(), adParam.getAdsId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(final AdError adError) {
                // The listener gets the code and message joined by "--", e.g. code 100 and message
                // "m" give "100--m"; only this path is counted by statAdRequestFailNum.
                loadStatus = 4;//加载失败
                LogUtils.i("AggAd", "请求gdtexpress失败:  " + adParam.getCodeAndId() + "---" + adError.getErrorMsg());
                AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());//发送广告失败广播
                AdStatistics.statAdRequestFailNum(adParam);
                if (adLoadListener != null) {
                    adLoadListener.fail(adParam, adError.getErrorCode() + "--" + adError.getErrorMsg());
                }
            }

            @Override
            public void onADLoaded(final List<NativeExpressADView> views) {
                // A null or empty list is passed to success with count 0 alongside the failure
                // notice, without touching the failure statistic.
                if (views == null || views.size() == 0) {
                    loadStatus = 4;
                    if (adLoadListener != null) {
                        adLoadListener.success(adParam, 0);
                    }
                    AdUtils.postBusEvent("ad_fail_notice", adParam.getAdsId());//发送广告失败广播
                    return;
                }

                LogUtils.i("AggAd", "请求gdt模板成功:  " + adParam.getCodeAndId() + "  条数： " + " " + views.size());
                // Every load takes this background path, because each ad's show count is read from
                // the database and the list is sorted; there is no direct branch as in the unified
                // request.
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        //解析广告
                        long loadTime = System.currentTimeMillis();
                        for (NativeExpressADView adView : views) {
                            AggAd ad = new AggAd(adParam);
                            // A view may carry no bound data, in which case title and description
                            // are set to empty strings instead.
                            if (adView.getBoundData() != null) {
                                ad.setTitle(adView.getBoundData().getTitle());
                                ad.setDescription(adView.getBoundData().getDesc());
                            }else {
                                ad.setTitle("");
                                ad.setDescription("");
                            }
                            ad.setAdTime(loadTime);
                            // The view itself is stored as the origin ad, not a separate data
                            // object.
                            ad.setOriginAd(adView);//模板广告
                            ad.setShowCount(AdDatabase.getInstance().queryAdShowCount(ad));
                            // The tag links the view back to this AggAd; until it is set, exposure
                            // and click callbacks for the view find no AggAd and only log.
                            adView.setTag(R.id.tag_gdt_express, ad);//保存广告到adView中
                            adList.add(ad);//添加进广告列表
                        }
                        sortAdByShowCount();//排序
                        // Status 3 and the success event come after the sort, so anything reacting
                        // to them sees the list already passed through sortAdByShowCount.
                        loadStatus = 3;//加载成功
                        //通知缓存页面,广告已获取
                        AdUtils.postBusEvent("ad_success_notice", adParam.getAdsId());

                        // The batch timestamp is saved under "key_ad_request_time_" plus the slot
                        // id, replacing the previous load time for that slot.
                        PrefsUtil.getInstance().applyLong("key_ad_request_time_" + adParam.getAdsId(), loadTime);
                        AdStatistics.statAdRequestNum(adParam, views.size());
                        if (adLoadListener != null) {
                            adLoadListener.success(adParam, views.size());
                        }
                    }
                });
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // Render results are only logged, with title and description when the view has
                // bound data; they change neither loadStatus nor adList.
                LogUtils.i("AggAd", "gdt模板:  onRenderFail" + (nativeExpressADView.getBoundData() != null ? nativeExpressADView.getBoundData().getTitle() + nativeExpressADView.getBoundData().getDesc() : ""));

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.i("AggAd", "gdt模板:  onRenderSuccess" + (nativeExpressADView.getBoundData() != null ? nativeExpressADView.getBoundData().getTitle() + nativeExpressADView.getBoundData().getDesc() : ""));
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.i("AggAd", "gdt模板:  onADExposure");
                // The instanceof check also covers a missing tag, so a view without an AggAd is
                // ignored after logging.
                Object object = nativeExpressADView.getTag(R.id.tag_gdt_express);
                if (object instanceof AggAd) {
                    AggAd ad = (AggAd) object;
                    LogUtils.i("AggAd", "gdt模板:  getTag" + ad.getTitleAndDesc());
                    if (ad.getAdListener() != null) {
                        // Only an AggAd with a listener attached gets the show callback; the click
                        // callback below follows the same rule.
                        ad.getAdListener().onAdShow();//广告展示回调
                    }
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.i("AggAd", "gdt模板:  onADClicked");
                Object object = nativeExpressADView.getTag(R.id.tag_gdt_express);
                if (object instanceof AggAd) {
                    AggAd ad = (AggAd) object;
                    LogUtils.i("AggAd", "gdt模板:  getTag" + ad.getTitleAndDesc());
                    if (ad.getAdListener() != null) {
                        ad.getAdListener().onAdClick();//广告点击回调
                    }
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Close, leave-application and overlay events are only logged.
                LogUtils.i("AggAd", "gdt模板:  onADClosed");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.i("AggAd", "gdt模板:  onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.i("AggAd", "gdt模板:  onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.i("AggAd", "gdt模板:  onADCloseOverlay");
            }
        });
    }

    @Override
    public void requestAd() {
        //状态为5时不再请求
        if (loadStatus == 5) {
            return;
        }
        // loadAD uses the listener set up in the constructor; the statistics, request callback and
        // report follow after it returns.
        expressAd.loadAD(adParam.getAdCount());
        AdStatistics.statAdRequestTimes(adParam);
        if (adLoadListener != null) {
            adLoadListener.request(adParam);
        }
        AdReporter.reportAdRequest(adParam);
    }

    /**
     * Builds an AggAd for a caller-supplied view, using empty text when the view has no bound
     * data, plus the given time and the stored show count, and appends it without sorting,
     * changing loadStatus or notifying anyone.
     */
    public void addBackUpAd(NativeExpressADView ad, long time) {
        AggAd aggAd = new AggAd(adParam);
        String title = "";
        String desc = "";
        if (ad.getBoundData() != null) {
            title = ad.getBoundData().getTitle();
            desc = ad.getBoundData().getDesc();
        }
        aggAd.setTitle(title);
        aggAd.setDescription(desc);
        aggAd.setAdTime(time);
        aggAd.setOriginAd(ad);
        aggAd.setShowCount(AdDatabase.getInstance().queryAdShowCount(aggAd));
        adList.add(aggAd);
        LogUtils.i("AggAd", "addBackUpAd: gdt express " + aggAd.getTitleAndDesc());
    }
}
