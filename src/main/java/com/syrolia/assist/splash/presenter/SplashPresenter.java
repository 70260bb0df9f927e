/*
 * Drives the splash and agreement-page ad flow: it fetches ad configs, chooses how each code is
 * shown, and decides when to leave for main. Configs come from the PrefsUtil cache or the model.
 * processSplashAd routes each config by adType to the view's splash display, to a native request
 * through AggAdManager, or to the closed set. Native request outcomes return through
 * mRequestListener, which shows the ad, tries the agreement backup code, or records a failure. The
 * view goes to main once codes a, b and c are each failed or closed. onDestroy clears this state
 * and detaches the listener from requests it can still find.
 */
package com.syrolia.assist.splash.presenter;

import android.text.TextUtils;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.BaiduAdRequest;
import com.seldeno.adlibrary.GdtAdRequest;
import com.seldeno.adlibrary.GdtVideoAdRequest;
import com.seldeno.adlibrary.ToutiaoAdRequest;
import com.seldeno.adlibrary.ToutiaoVideoAdRequest;
import com.seldeno.adlibrary.bean.AdConfigFactory;
import com.seldeno.adlibrary.load.AdRequest;
import com.seldeno.adlibrary.load.AdRequestListener;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.shyz.bigdata.clientanaytics.lib.ClientAnalyticsAgent;
import com.syrolia.adreport.ReportInfo;
import com.syrolia.adreport.ReportManager;
import com.syrolia.assist.ad.AdBackLayerHelper;
import com.syrolia.assist.ad.AdConfigManager;
import com.syrolia.assist.ad.AdDisplayUtils;
import com.syrolia.assist.ad.AdStatistics;
import com.syrolia.assist.ad.AdTimeChecker;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.mine.model.MineModle;
import com.syrolia.assist.splash.contract.SplashContract;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SplashPresenter extends SplashContract.Presenter {

    /**
     * Key passed to AdTimeChecker.isTimeToGetDataByHour to decide when requestSplashAdConfig
     * refetches the three open-ad configs.
     */
    private static final String KEY_SPLASH_AD_CONFIG_TIME = "key_splash_ad_config_time";

    /**
     * Holds the latest config per code whose adType was 1, read through getSplashTypeAdConfigBean.
     * processSplashAd removes a code here whenever it routes that code another way, so a code sits
     * in at most one of the two maps.
     */
    private final Map<String, MobileAdConfigBean> mSplashTypeConfig = new HashMap<>();

    /**
     * Holds configs with adType 5 and resource 2, read through getGdtVideoTypeAdConfigBean.
     */
    private final Map<String, MobileAdConfigBean> mGdtVideoTypeConfig = new HashMap<>();

    /**
     * Ad ids of native requests started here, kept without duplicates so onDestroy can find each
     * request in AggAdManager and detach its listener.
     */
    private final List<String> mRequestAdIds = new ArrayList<>();

    /**
     * Codes whose ad request failed or returned no ads. A, b and c each present here or among the
     * closed codes sends the view to main.
     */
    private final HashSet<String> mRequestFailAdCodes = new HashSet<>();

    /**
     * Codes whose config was treated as closed. A code here or among the failed codes counts
     * toward the a, b and c check.
     */
    private final HashSet<String> mCloseAdCodes = new HashSet<>();

    /**
     * Shared callback for every native request that requestNativeAd starts; onDestroy sets it to
     * null. request, success and fail each log statistics by source: 4, then 2 or 26, then 10 or
     * 106. Sources 26 and 106 are the values requestNativeAd sets for adType 6 with resource 2 or
     * 10. Other sources log nothing.
     */
    private AdRequestListener mRequestListener = new AdRequestListener() {
        @Override
        public void request(AdConfigFactory adParam) {
            switch (adParam.getSource()) {
                case 4:
                    AdStatistics.statisticBaiduRequest(adParam.getAdsCode());
                    break;
                case 2:
                case 26:
                    AdStatistics.statisticGdtRequest(adParam.getAdsCode());
                    break;
                case 10:
                case 106:
                    AdStatistics.statisticToutiaoRequest(adParam.getAdsCode());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void success(AdConfigFactory adParam, int count) {
            if (count > 0) {// 有广告信息
                // For example, a count of 3 on code b shows it at once, while a count of 0 falls
                // through to the backup and failure handling below.
                mView.showNativeAd(adParam.getAdsCode());
            } else {
                // 打开页面判断广告数据是否为空
                // 闪屏页没有A,B,C都没有则没有闪屏页
                // 协议页的广告数据都为空则跳转下一个页面
                if (adParam.getAdsCode().equals("mobile_xieyi_ad_kp_code")) {
                    // If the primary agreement code returns no ads, the backup code is tried. A
                    // backup with zero ads goes to main, the same as a backup failure in fail().
                    requestAd("mobile_xieyi_ad_kp_code_backup");
                } else if (adParam.getAdsCode().equals("mobile_xieyi_ad_kp_code_backup")) {
                    mView.goToMain();
                }
                // Recorded for every zero-count code, the agreement codes included, so a zero
                // result on a, b or c counts toward going to main exactly as a failure does.
                addFailedCode(adParam.getAdsCode());
            }

            switch (adParam.getSource()) {
                case 4:
                    AdStatistics.statisticBaiduSuccess(adParam.getAdsCode(), count);
                    break;
                case 2:
                case 26:
                    AdStatistics.statisticGdtSuccess(adParam.getAdsCode(), count);
                    break;
                case 10:
                case 106:
                    AdStatistics.statisticToutiaoSuccess(adParam.getAdsCode(), count);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void fail(AdConfigFactory adParam, String msg) {
            // 广告请求失败
            if (adParam.getAdsCode().equals("mobile_xieyi_ad_kp_code")) {
                requestAd("mobile_xieyi_ad_kp_code_backup");
            } else if (adParam.getAdsCode().equals("mobile_xieyi_ad_kp_code_backup")) {
                mView.goToMain();
            }
            // Only code a is still handed to showNativeAd after a failure, and it is then recorded
            // as failed below like any other code.
            if (adParam.getAdsCode().equals("mobile_ad_open_a_code")) {
                mView.showNativeAd(adParam.getAdsCode());
            }
            // Going to main happens in addFailedCode once a, b and c have all failed or closed.
            addFailedCode(adParam.getAdsCode());
            LogUtils.e("aggad", "SplashPresenter;isAdCodeRequestFail adsCode==" + adParam.getAdsCode());
            switch (adParam.getSource()) {
                case 4:
                    AdStatistics.statisticBaiduFail(adParam, msg);
                    break;
                case 2:
                case 26:
                    AdStatistics.statisticGdtFail(adParam, msg);
                    break;
                case 10:
                case 106:
                    AdStatistics.statisticToutiaoFail(adParam, msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void requestForAdConfigInfo(final String adsCode) {
        // Fetches one code's config from the network and stores it for later use, without touching
        // the view. Multi-ad configs go through AdConfigManager.saveLayerAdConfigToDb. Others go
        // into PrefsUtil under the code itself, which is where requestAd and the model's cache
        // read them.
        mModel.requestAdConfig(adsCode).compose(RxSchedulers.<MobileAdConfigBean>io())
                .subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean mobileAdConfigBean) throws Exception {
                        if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                            LogUtils.i("chenjiang", "SplashActivity----------_requestForAdConfigInfo " + Thread.currentThread().getName() + "adsCode=======" + adsCode);
                            // Only an isMultiAds of exactly 1 takes the database path; any other
                            // value, such as 0, is cached in prefs.
                            if (mobileAdConfigBean.getDetail().getIsMultiAds() == 1) {//是否是聚合广告  1：是
                                AdConfigManager.saveLayerAdConfigToDb(mobileAdConfigBean, adsCode);
                            } else {
                                PrefsUtil.getInstance().putObject(adsCode, mobileAdConfigBean);
                            }
                        } else {
                            // A config without detail is counted as a detail-null failure and
                            // reported with type 1 and the bean's status.
                            AdConfigManager.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_detail_null", adsCode);
                            ReportManager.getInstance().report(new ReportInfo().setType(1)
                                    .setCode(mobileAdConfigBean.getStatus())
                                    .setInfo("detail == null")
                                    .setAdCode(adsCode));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("chenjiang", "requestForAdConfigInfo:  " + throwable.getMessage());
                        AdConfigManager.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_fail", adsCode);
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;

                            // Stays empty if reading the url from the raw response throws, so the
                            // report still goes out, just without a url.
                            String url = "";
                            try {
                                url = httpException.response().raw().request().url().url().toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ReportManager.getInstance().report(new ReportInfo()
                                    .setType(1)
                                    .setCode(httpException.code())
                                    .setInfo(httpException.message())
                                    .setUrl(url)
                                    .setAdCode(adsCode));
                        } else {
                            // Errors other than HTTP errors are reported with the message only,
                            // with no code or url.
                            ReportManager.getInstance().report(new ReportInfo()
                                    .setType(1)
                                    .setInfo(throwable != null ? throwable.getMessage() : "accept(Throwable throwable) ")
                                    .setAdCode(adsCode));
                        }
                    }
                });
    }

    @Override
    public void requestAd(final String adsCode) {
        // A cache hit skips Rx entirely and processes the config synchronously on the caller's
        // thread. On a miss, getForAdConfig reads the same cache again, then the network, and
        // delivers on the main thread.
        MobileAdConfigBean adConfigBean = PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);
        if (adConfigBean != null) {
            processSplashAd(adsCode, adConfigBean);
        } else {
            mRxManage.add(mModel.getForAdConfig(adsCode).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MobileAdConfigBean>() {
                        @Override
                        public void accept(MobileAdConfigBean adConfigBean) throws Exception {
                            processSplashAd(adsCode, adConfigBean);
                            // processSplashAd has already ignored a null bean or detail; this only
                            // records the miss. An empty Maybe calls neither consumer, so nothing
                            // is processed or recorded in that case.
                            if (adConfigBean == null || adConfigBean.getDetail() == null) {
                                AdConfigManager.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_detail_null", adsCode, true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("chenjiang", "requestAd:  " + throwable.getMessage());
                            AdConfigManager.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_fail", adsCode, true);
                        }
                    }));
        }
    }

    @Override
    public void requestFirstAd(final String adsCode) {
        // Unlike requestAd, this skips the cache and always fetches from the network, then
        // processes the result the same way on the main thread. The fetched config is not stored
        // in PrefsUtil.
        mRxManage.add(mModel.requestAdConfig(adsCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean adConfigBean) throws Exception {
                        processSplashAd(adsCode, adConfigBean);
                        if (adConfigBean == null || adConfigBean.getDetail() == null) {
                            AdConfigManager.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_detail_null", adsCode, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("chenjiang", "requestFirstAd:  " + throwable.getMessage());
                        AdConfigManager.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_fail", adsCode, true);
                    }
                }));
    }

    /**
     * Routes one code's config by adType. Type 1 shows a splash ad. Types 3 and 6 request a native
     * ad. Type 5 with resource 2 requests a native ad and keeps the config for the video getter.
     * Every other case marks the code closed. A null bean or detail is ignored here, so the code
     * is neither shown nor marked. Every valid config is first passed to
     * AdBackLayerHelper.addToChangeList.
     */
    private void processSplashAd(String adsCode, MobileAdConfigBean adConfigBean) {
        if (adConfigBean != null && adConfigBean.getDetail() != null) {
            AdBackLayerHelper.addToChangeList(adConfigBean);

            int adType = adConfigBean.getDetail().getAdType();
            LogUtils.i("AggAd", "processSplashAd:  " + adsCode + "--" + adType);
            switch (adType) {
                case 1:
                    mSplashTypeConfig.put(adsCode, adConfigBean);
                    mGdtVideoTypeConfig.remove(adsCode);
                    mView.showSplashAd(adsCode, adConfigBean);
                    break;
                case 3:
                case 6:
                    mSplashTypeConfig.remove(adsCode);
                    mGdtVideoTypeConfig.remove(adsCode);
                    requestNativeAd(adConfigBean, adsCode);
                    break;
                case 5:
                    if (adConfigBean.getDetail().getResource() == 2) {
                        mSplashTypeConfig.remove(adsCode);
                        mGdtVideoTypeConfig.put(adsCode, adConfigBean);
                        requestNativeAd(adConfigBean, adsCode);
                    } else {
                        mSplashTypeConfig.remove(adsCode);
                        mGdtVideoTypeConfig.remove(adsCode);
                        mCloseAdCodes.add(adsCode);
                        // Closed codes and failed codes are kept in separate sets. Going to main
                        // needs all three codes a, b and c, each in either set.
                        if (isAdCodeDone("mobile_ad_open_a_code")
                                && isAdCodeDone("mobile_ad_open_b_code")
                                && isAdCodeDone("mobile_ad_open_c_code")) {
                            mView.goToMain();
                        }
                    }
                    break;
                default:
                    mSplashTypeConfig.remove(adsCode);
                    mGdtVideoTypeConfig.remove(adsCode);
                    // This matches the closed-code handling in case 5. For example, adType 2 on
                    // code c, after a and b have failed, goes to main here.
                    mCloseAdCodes.add(adsCode);
                    if (isAdCodeDone("mobile_ad_open_a_code")
                            && isAdCodeDone("mobile_ad_open_b_code")
                            && isAdCodeDone("mobile_ad_open_c_code")) {
                        mView.goToMain();
                    }
                    break;
            }
        }
    }

    public void requestUserAgreementAdConfig() {
        // Prefetches and stores only the backup agreement code's config; the primary code is not
        // fetched here.
        requestForAdConfigInfo("mobile_xieyi_ad_kp_code_backup");
    }

    public void requestSplashAdConfig() {
        // Runs inside a ThreadPool task, so each requestForAdConfigInfo starts off the main
        // thread.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Each of a, b and c is refetched when the hourly check says it is time, or at any
                // time when PrefsUtil holds no string for it. For example, inside the interval
                // with a cached and b empty, only b is requested.
                boolean isGetAdConfigTime = AdTimeChecker.isTimeToGetDataByHour(KEY_SPLASH_AD_CONFIG_TIME);
                if (isGetAdConfigTime || TextUtils.isEmpty(PrefsUtil.getInstance().getString("mobile_ad_open_a_code"))) {
                    requestForAdConfigInfo("mobile_ad_open_a_code");
                }
                if (isGetAdConfigTime || TextUtils.isEmpty(PrefsUtil.getInstance().getString("mobile_ad_open_b_code"))) {
                    requestForAdConfigInfo("mobile_ad_open_b_code");
                }
                if (isGetAdConfigTime || TextUtils.isEmpty(PrefsUtil.getInstance().getString("mobile_ad_open_c_code"))) {
                    requestForAdConfigInfo("mobile_ad_open_c_code");
                }
            }
        });
    }

    private void requestNativeAd(MobileAdConfigBean adConfigBean, String adsCode) {
        // If AggAdManager already holds an ad for this code, it is shown with no new request and
        // mRequestAdIds is left unchanged.
        if (AggAdManager.get().isHaveAd(4, adsCode, true)) {
            mView.showNativeAd(adsCode);
        } else {
            // When build returns null, no request is sent and nothing is recorded, so the code is
            // neither shown nor marked failed.
            AdConfigFactory adParam = AdDisplayUtils.build(adConfigBean.getDetail(), 4);
            LogUtils.d("AggAd", "SplashPresenter;requestNativeAd :adParam " + adParam);
            if (adParam != null) {
                // The contains check keeps the list free of duplicates when the same code is
                // requested again.
                if (!mRequestAdIds.contains(adParam.getAdsId())) {
                    mRequestAdIds.add(adParam.getAdsId());
                }
                AdRequest adRequest;
                LogUtils.d("aggad", "SplashPresenter;requestNativeAd AdType:" + adConfigBean.getDetail().getAdType());
                // A resource other than 4, 2 or 10 sends no request and the code is recorded as
                // failed, although its ad id is still recorded.
                switch (adConfigBean.getDetail().getResource()) {
                    case 4:
                        adRequest = new BaiduAdRequest(adParam);
                        adRequest.setRequestListener(mRequestListener);
                        AggAdManager.get().requestAd(adRequest);
                        break;
                    case 2:
                        // adType 6 switches to the video request class and sets the source to 26,
                        // which the listener counts together with source 2.
                        if (adConfigBean.getDetail().getAdType() == 6) {
                            adParam.setSource(26);
                            adRequest = new GdtVideoAdRequest(adParam);
                            adRequest.setRequestListener(mRequestListener);
                            AggAdManager.get().requestAd(adRequest);
                        } else {
                            adRequest = new GdtAdRequest(adParam);
                            adRequest.setRequestListener(mRequestListener);
                            AggAdManager.get().requestAd(adRequest);
                        }
                        break;
                    case 10:
                        // adType 6 switches to the video request class and sets the source to 106,
                        // which the listener counts together with source 10.
                        if (adConfigBean.getDetail().getAdType() == 6) {
                            adParam.setSource(106);
                            adRequest = new ToutiaoVideoAdRequest(adParam);
                            adRequest.setRequestListener(mRequestListener);
                            AggAdManager.get().requestAd(adRequest);
                        } else {
                            adRequest = new ToutiaoAdRequest(adParam);
                            adRequest.setRequestListener(mRequestListener);
                            AggAdManager.get().requestAd(adRequest);
                        }
                        break;
                    default:
                        addFailedCode(adsCode);
                        break;
                }
            }
        }
    }

    public void loadCommonData() {
        // Runs startup background work on an HTTP pool thread: the switch list, agreement data,
        // the local virus cache, desktop icon analytics and the open-app events.
        ThreadPool.executeHttpTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.logi("SplashActivity_doAfterCreate....");
                HttpApiUtils.getCommomSwtichList();//获取开关列表
                MineModle.requestAgreementData();
                HttpApiUtils.loadVirusData();// 初始化本地病毒缓存
                MineModle.requestAgreementData();

                // 桌面图标统计
                try {
                    // Any throwable from the analytics call is swallowed so the rest of the task
                    // still runs.
                    ClientAnalyticsAgent.onDesktopIconStart(mContext);
                } catch (Throwable t) {
                }
                PrefsUtil.getInstance().putBoolean("mobile_into_from_init_application", true);

                //第一次上报数据
                if (PrefsUtil.getInstance().getLong("KEY_FIRST_INSTALL_TIME", 0) == 0) {
                    //内存通知栏规则
                    HttpApiUtils.getTheMemmoryNotifyRules();
                    //垃圾通知栏规则
                    HttpApiUtils.getTheGarbageNotifyRules();
                    //微信通知栏规则
                    HttpApiUtils.getTheWechatNotifyRules();
                    // The install time is written after the three rule requests, so the block runs
                    // only while the stored value is 0.
                    PrefsUtil.getInstance().applyLong("KEY_FIRST_INSTALL_TIME", System.currentTimeMillis());
                }
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_open");
                UMMobileAgentUtil.onEvent("xbagg2_app_open");

                //启动用户埋点业务
                try {
                    // The value read is targetSdkVersion. For example, 28 reports the target26
                    // events and 23 reports the target21 events.
                    int versionCode = MobileAppUtil.getContext().getApplicationInfo().targetSdkVersion;
                    if (versionCode >= 26) {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_target26_user");
                        UMMobileAgentUtil.onEvent("xbagg_target26_user");
                    } else {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_target21_user");
                        UMMobileAgentUtil.onEvent("xbagg_target21_user");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                //取赚钱开关
                AdConfigManager.getFinishAdSwitchData("mobile_ad_gamemoney_code", 0);
            }
        });
    }

    /**
     * Returns null unless the code's last processed config had adType 1.
     */
    public MobileAdConfigBean getSplashTypeAdConfigBean(String adCode) {
        return mSplashTypeConfig.get(adCode);
    }

    /**
     * Returns null unless the code's last processed config had adType 5 and resource 2.
     */
    public MobileAdConfigBean getGdtVideoTypeAdConfigBean(String adCode) {
        return mGdtVideoTypeConfig.get(adCode);
    }

    /**
     * True once addFailedCode has run for the code. Unlike isAdCodeDone, closed codes do not
     * count.
     */
    public boolean isAdCodeRequestFail(String adsCode) {
        return mRequestFailAdCodes.contains(adsCode);
    }

    /**
     * Synchronized so concurrent callbacks add and check in turn. Once a, b and c have all failed
     * or closed, every later call here calls goToMain again.
     */
    public synchronized void addFailedCode(String adCode) {
        mRequestFailAdCodes.add(adCode);
        LogUtils.i("AggAd", "addFailedCode: " + adCode);
        // The loop only logs every code recorded so far.
        Iterator<String> iterator = mRequestFailAdCodes.iterator();
        while (iterator.hasNext()) {
            LogUtils.i("AggAd", "addFailedCode: for " + iterator.next());
        }
        if (isAdCodeDone("mobile_ad_open_a_code")
                && isAdCodeDone("mobile_ad_open_b_code")
                && isAdCodeDone("mobile_ad_open_c_code")) {
            LogUtils.i("AggAd", "addFailedCode goToMain:");
            mView.goToMain();
        }
    }

    /**
     * A code counts as done when it failed, returned no ads, had an unhandled resource, or was
     * closed by its config.
     */
    private boolean isAdCodeDone(String adCode) {
        return mRequestFailAdCodes.contains(adCode) || mCloseAdCodes.contains(adCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("AggAd", "SplashPresenter onDestroy");
        mSplashTypeConfig.clear();
        mGdtVideoTypeConfig.clear();
        mRequestFailAdCodes.clear();
        mCloseAdCodes.clear();
        // Nulling the field does not detach requests that already hold the listener; the loop
        // below clears each request it can find by id.
        mRequestListener = null;
        LogUtils.i("AggAd", "onDestroy:  " + mRequestFailAdCodes.isEmpty());
        for (String requestId : mRequestAdIds) {
            // Ids that AggAdManager no longer returns a request for are skipped.
            AdRequest adRequest = AggAdManager.get().getRequest(requestId);
            if (adRequest != null) {
                adRequest.setRequestListener(null);
            }
        }
    }
}
