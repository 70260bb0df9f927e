/*
 * Drives the splash screen's ads: it fetches a configuration per ads code through the model and
 * sorts each code by ad type into one of three maps. Type 1 is shown straight away; native and
 * video types are queued for a native request sent through the aggregate ad manager. Every native
 * request shares one listener, which sends statistics, shows the ad, falls back from the protocol
 * code to its backup, or records the code as failed. Failed and closed codes live in two sets, and
 * once each of the three open codes is in either set the view is sent to main. One-shot methods
 * refresh cached configurations, report app-open events and load common data on worker threads,
 * and onDestroy clears all state and cancels each native request it started.
 */
package com.syrolia.assist.kp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.NativeExpressAdRequest;
import com.seldeno.adlibrary.GdtUnifiedAdRequest;
import com.seldeno.adlibrary.ToutiaoFeedAdRequest;
import com.seldeno.adlibrary.ToutiaoExpressAdRequest;
import com.seldeno.adlibrary.load.AdRequestListener;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.BaiduAdRequest;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.AdParamFactory;
import com.seldeno.adlibrary.test.AdStatistics;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.kp.contract.SplashContract;
import com.syrolia.assist.suopin.model.LockScreenModel;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SplashPresenter extends SplashContract.Presenter {

    /**
     * Preference key handed to AdConfigUtils.isTimeToGetDataByHour to decide whether the cached
     * open-code configurations are stale and must be fetched again.
     */
    private static final String KEY_SPLASH_AD_CONFIG_TIME = "key_splash_ad_config_time";

    /**
     * One-shot guard for requestSplashAdConfig; nothing resets it, so a presenter refreshes the
     * open-code configurations at most once.
     */
    private boolean isRequestSplashAdConfig;

    /**
     * Maps keyed by ads code. processSplashAd puts a code into one map and removes it from the
     * other two, so a code sits in at most one of them.
     */
    private final Map<String, MobileAdConfigBean> mSplashTypeConfig = new HashMap<>();
    private final Map<String, MobileAdConfigBean> mGdtVideoTypeConfig = new HashMap<>();
    /**
     * Codes waiting for the public requestNativeAd(); processSplashAd adds native and video codes
     * and requestNativeAd() drains the list.
     */
    private final List<String> mPendingRequestConfig = new ArrayList<>();
    /**
     * Ad ids already handed to the ad manager, kept free of duplicates so onDestroy can look up
     * each loader once and cancel it.
     */
    private final List<String> mRequestAdIds = new ArrayList<>();
    private final Map<String, MobileAdConfigBean> mNativeTypeConfig = new HashMap<>();
    /**
     * Codes whose request failed or returned no ads; closed codes are kept in mCloseAdCodes, and
     * isAdCodeDone treats membership in either set as finished.
     */
    private final HashSet<String> mRequestFailAdCodes = new HashSet<>();
    private final HashSet<String> mCloseAdCodes = new HashSet<>();

    /**
     * One-shot guards for initAppOpen and loadCommonData; neither is ever reset.
     */
    private boolean isInitAppOpen, isLoadCommonData;

    /**
     * Last valid configuration seen by processSplashAd. The listener passes it to showNativeAd, so
     * it belongs to whichever code was processed most recently, which need not be the code in the
     * callback.
     */
    private MobileAdConfigBean mMobileAdConfigBean;
    /**
     * Set on every request built in requestNativeAd. Each callback switches on the source,
     * grouping 2 with 26 and 10 with 106 under one statistics family each; any other source sends
     * no statistic.
     */
    private AdRequestListener mRequestListener = new AdRequestListener() {
        @Override
        public void request(AdParam adParam) {
            switch (adParam.getSource()) {
                case 10:
                    AdStatistics.statisticToutiaoRequest(adParam.getAdsCode());
                    break;
                case 106:
                    AdStatistics.statisticToutiaoRequest(adParam.getAdsCode());
                    break;
                case 2:
                case 26:
                    AdStatistics.statisticGdtRequest(adParam.getAdsCode());
                    break;
                case 4:
                    AdStatistics.statisticBaiduRequest(adParam.getAdsCode());
                    break;
            }
        }

        @Override
        public void success(AdParam adParam, int adCount) {
            // Protocol codes report a show event on every success callback, before the ad count is
            // checked, so an empty response is reported too.
            if (adParam.getAdsCode().contains("mobile_xieyi_ad")) {
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_xyh_ad_xieyi_kp_show");
            }
            AdReporter.reportAdResponse(adParam, adCount);
            // A response with zero ads is handled like a failure instead of being shown.
            if (adCount > 0) {
                mView.showNativeAd(adParam.getAdsCode(), mMobileAdConfigBean);
            } else {
                // An empty response for the protocol code falls back to the backup code, and an
                // empty backup leaves, as its failure does. The code is still recorded as failed
                // below.
                if (adParam.getAdsCode().equals("mobile_xieyi_ad_kp_code")) {
                    requestAd("mobile_xieyi_ad_kp_code_backup");
                } else if (adParam.getAdsCode().equals("mobile_xieyi_ad_kp_code_backup")) {
                    mView.goToMain();
                }
                SplashPresenter.this.addFailedCode(adParam.getAdsCode());
            }

            // Statistics are sent for empty and non-empty responses alike, with the count passed
            // through.
            switch (adParam.getSource()) {
                case 10:
                    AdStatistics.statisticToutiaoSuccess(adParam.getAdsCode(), adCount);
                    break;
                case 106:
                    AdStatistics.statisticToutiaoSuccess(adParam.getAdsCode(), adCount);
                    break;
                case 2:
                case 26:
                    AdStatistics.statisticGdtSuccess(adParam.getAdsCode(), adCount);
                    break;
                case 4:
                    AdStatistics.statisticBaiduSuccess(adParam.getAdsCode(), adCount);
                    break;
            }
        }

        @Override
        public void fail(AdParam adParam, String adError) {
            // The protocol code falls back to its backup and the backup sends the view to main.
            // Open codes a and b still call showNativeAd with the last processed configuration,
            // while open code c and other codes are only recorded.
            if (adParam.getAdsCode().equals("mobile_xieyi_ad_kp_code")) {
                requestAd("mobile_xieyi_ad_kp_code_backup");
            } else if (adParam.getAdsCode().equals("mobile_xieyi_ad_kp_code_backup")) {
                mView.goToMain();
            } else if (adParam.getAdsCode().equals("mobile_ad_open_a_code")) {
                mView.showNativeAd(adParam.getAdsCode(), mMobileAdConfigBean);
            } else if (adParam.getAdsCode().equals("mobile_ad_open_b_code")) {
                mView.showNativeAd(adParam.getAdsCode(), mMobileAdConfigBean);
            }
            // Every failing code is recorded here, so the failure of the last open code still
            // pending can send the view to main through addFailedCode.
            SplashPresenter.this.addFailedCode(adParam.getAdsCode());
            LogUtils.e("aggad", "SplashPresenter;isAdCodeRequestFail adsCode==" + adParam.getAdsCode());

            switch (adParam.getSource()) {
                case 10:
                    AdStatistics.statisticToutiaoFail(adParam, adError);
                    break;
                case 106:
                    AdStatistics.statisticToutiaoFail(adParam, adError);
                    break;
                case 2:
                case 26:
                    AdStatistics.statisticGdtFail(adParam, adError);
                    break;
                case 4:
                    AdStatistics.statisticBaiduFail(adParam, adError);
                    break;
            }
        }
    };

    /**
     * Fetches a configuration only to cache it and never shows anything. requestAd and
     * requestSplashAdConfig later read the cache.
     */
    @Override
    public void requestForAdConfigInfo(final String adsCode) {
        // Returns silently when no model is attached, so nothing is cached and no failure is
        // reported.
        if (mModel == null)
            return;

        mModel.requestAdConfig(adsCode)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean mobileAdConfigBean) throws Exception {
                        // A null configuration or detail reports a failure and caches nothing, so
                        // any value cached earlier under the code stays in place.
                        if (mobileAdConfigBean == null || mobileAdConfigBean.getDetail() == null) {
                            if (adsCode.contains("mobile_xieyi_ad_kp_code")) {
                                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_xieyi_request_fail");
                            }
                            MobileAdUtils.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_detail_null", adsCode);
                            return;
                        }
                        LogUtils.i("chenjiang", "SplashActivity----------_requestForAdConfigInfo " + Thread.currentThread().getName() + "adsCode=======" + adsCode);
                        //自定义广告是否设置了为优先
                        if (mobileAdConfigBean.getDetail().getIsSelfAd() == 1) {
                            LogUtils.d("logMaster", "設置了自有优先的位置 :adsCode:" + adsCode);
                            SelfAdManager.requestSelfAdConfigData(adsCode, mobileAdConfigBean);
                        } else {
                            SelfAdManager.removeSelfAdConfig(adsCode);
                        }

                        // Layered configurations go to the database and all others go to PrefsUtil
                        // under the ads code. Only the second kind can be found by requestAd's
                        // cache lookup or by requestSplashAdConfig's empty check.
                        if (mobileAdConfigBean.getDetail().getIsMultiAds() == 1) { //分层广告
                            MobileAdUtils.saveLayerAdConfigToDb(mobileAdConfigBean, adsCode);
                        } else {
                            PrefsUtil.getInstance().putObject(adsCode, mobileAdConfigBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("chenjiang", "requestForAdConfigInfo:  " + throwable.getMessage());
                        MobileAdUtils.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_fail", adsCode);
                        if (adsCode.contains("mobile_xieyi_ad_kp_code")) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_xieyi_request_fail");
                        }
                    }
                });
    }

    /**
     * Cache first: a configuration found in preferences is processed at once on the calling
     * thread. On a miss it is fetched with the result delivered on the main thread, and the
     * subscription is handed to mRxManage.
     */
    @Override
    public void requestAd(final String adsCode) {
        MobileAdConfigBean adConfigBean = PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);
        if (null != adConfigBean) {
            processSplashAd(adsCode, adConfigBean);
        } else {
            mRxManage.add(mModel.getForAdConfig(adsCode).subscribeOn(Schedulers.io())//请求在新线程
                    .observeOn(AndroidSchedulers.mainThread())//结果在主线程
                    .subscribe(new Consumer<MobileAdConfigBean>() {
                        @Override
                        public void accept(MobileAdConfigBean mobileAdConfigBean) throws Exception {
                            // processSplashAd ignores a null configuration or detail, so calling
                            // it before the null check is harmless; in that case only the failure
                            // statistic is sent and the view is not moved on.
                            processSplashAd(adsCode, mobileAdConfigBean);
                            if (mobileAdConfigBean == null || mobileAdConfigBean.getDetail() == null) {
                                MobileAdUtils.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_detail_null", adsCode, true);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("chenjiang", "requestAd:  " + throwable.getMessage());
                            MobileAdUtils.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_fail", adsCode, true);
                        }
                    }));
        }
    }

    /**
     * Always goes to the network through requestAdConfig without reading the preference cache, and
     * delivers the result on the main thread.
     */
    @Override
    public void requestFirstAd(final String adsCode) {
        mRxManage.add(mModel.requestAdConfig(adsCode).subscribeOn(Schedulers.io())//请求在新线程
                .observeOn(AndroidSchedulers.mainThread())//结果在主线程
                .subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean mobileAdConfigBean) throws Exception {
                        // When the protocol code's detail has a bdStyle of 40, a bus event is
                        // posted before processing, so subscribers see it before any ad request
                        // starts.
                        if (adsCode.contains("mobile_xieyi_ad_kp_code")
                                && mobileAdConfigBean != null
                                && mobileAdConfigBean.getDetail() != null
                                && mobileAdConfigBean.getDetail().getBdStyle() == 40) {
                            Bus.post("xieyiAdIsNew3dStyle", true);
                        }
                        processSplashAd(adsCode, mobileAdConfigBean);
                        if (mobileAdConfigBean == null || mobileAdConfigBean.getDetail() == null) {
                            MobileAdUtils.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_detail_null", adsCode, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("chenjiang", "requestFirstAd:  " + throwable.getMessage());
                        MobileAdUtils.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_fail", adsCode, true);
                    }
                }));

    }


    /**
     * Sorts one code by resource and ad type. Worked case: adType 5 with resource 4 fails the
     * resource-2 test, falls into the last branch and is treated as closed, exactly like resource
     * 0.
     */
    private void processSplashAd(String adsCode, MobileAdConfigBean mobileAdConfigBean) {
        if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
            mMobileAdConfigBean = mobileAdConfigBean;
            // The configuration is passed to LayerAdManager for each valid detail, before the
            // closed or open check.
            LayerAdManager.addToChangeList(mobileAdConfigBean);
            int adType = mobileAdConfigBean.getDetail().getAdType();
            LogUtils.d("AggAd", "processSplashAd:  " + adsCode + "--" + adType);
            // Resource 0 closes the code. It is dropped from every type map and counted as closed.
            // Closed and failed codes are tracked in separate sets; each of the three open codes
            // counts when it is in either.
            if (mobileAdConfigBean.getDetail().getResource() == 0) {
                mSplashTypeConfig.remove(adsCode);
                mGdtVideoTypeConfig.remove(adsCode);
                mNativeTypeConfig.remove(adsCode);
                mCloseAdCodes.add(adsCode);
                if (isAdCodeDone("mobile_ad_open_a_code") &&
                        isAdCodeDone("mobile_ad_open_b_code") &&
                        isAdCodeDone("mobile_ad_open_c_code")) {
                    mView.goToMain();
                }
                // A closed protocol code goes to main on its own, whatever the state of the open
                // codes.
                if (mCloseAdCodes.contains("mobile_xieyi_ad_kp_code")) {
                    mView.goToMain();
                }
                return;
            }
            // Type 1 is shown right away; the other accepted types wait for requestNativeAd(),
            // except the protocol code, which is requested immediately.
            if (adType == 1) {
                mSplashTypeConfig.put(adsCode, mobileAdConfigBean);
                mGdtVideoTypeConfig.remove(adsCode);
                mNativeTypeConfig.remove(adsCode);
                mView.showSplashAd(adsCode, mobileAdConfigBean);
            } else if (adType == 3 || adType == 6) {
                mSplashTypeConfig.remove(adsCode);
                mGdtVideoTypeConfig.remove(adsCode);
                mNativeTypeConfig.put(adsCode, mobileAdConfigBean);
                mPendingRequestConfig.add(adsCode);
                // The protocol code is not left to wait for the batch call in requestNativeAd().
                if (adsCode.equals("mobile_xieyi_ad_kp_code")) {
                    requestNativeAd(mobileAdConfigBean, adsCode);
                }
            } else if (adType == 5 && mobileAdConfigBean.getDetail().getResource() == 2) {
                mSplashTypeConfig.remove(adsCode);
                mGdtVideoTypeConfig.put(adsCode, mobileAdConfigBean);
                mNativeTypeConfig.remove(adsCode);
                mPendingRequestConfig.add(adsCode);
                if (adsCode.equals("mobile_xieyi_ad_kp_code")) {
                    requestNativeAd(mobileAdConfigBean, adsCode);
                }
            } else {
                mSplashTypeConfig.remove(adsCode);
                mGdtVideoTypeConfig.remove(adsCode);
                mNativeTypeConfig.remove(adsCode);
                mCloseAdCodes.add(adsCode);
                if (isAdCodeDone("mobile_ad_open_a_code") &&
                        isAdCodeDone("mobile_ad_open_b_code") &&
                        isAdCodeDone("mobile_ad_open_c_code")) {
                    mView.goToMain();
                }
                if (mCloseAdCodes.contains("mobile_xieyi_ad_kp_code")) {
                    mView.goToMain();
                }
            }
        }
    }

    /**
     * Caches the backup protocol configuration ahead of time so that, unless it is layered, a
     * later requestAd for the backup can be served from preferences.
     */
    public void requestUserAgreementAdConfig() {
        requestForAdConfigInfo("mobile_xieyi_ad_kp_code_backup");
    }

    /**
     * Refreshes the three open-code configurations once per presenter on a pool thread. Example:
     * if the timer is not stale, a is cached and b is missing, only b is fetched.
     */
    public void requestSplashAdConfig() {
        if (isRequestSplashAdConfig) {
            return;
        }
        isRequestSplashAdConfig = true;
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The staleness check runs once, so all three codes share the same decision.
                boolean isTimeOut = AdConfigUtils.isTimeToGetDataByHour(KEY_SPLASH_AD_CONFIG_TIME);
                if (isTimeOut || TextUtils.isEmpty(PrefsUtil.getInstance().getString("mobile_ad_open_a_code"))) {
                    requestForAdConfigInfo("mobile_ad_open_a_code");
                }
                if (isTimeOut || TextUtils.isEmpty(PrefsUtil.getInstance().getString("mobile_ad_open_b_code"))) {
                    requestForAdConfigInfo("mobile_ad_open_b_code");
                }
                if (isTimeOut || TextUtils.isEmpty(PrefsUtil.getInstance().getString("mobile_ad_open_c_code"))) {
                    requestForAdConfigInfo("mobile_ad_open_c_code");
                }
            }
        });
    }

    /**
     * Drains the pending list and sends one native request for each code still present in the
     * native or video map. It returns early when the native map is empty even if video codes are
     * pending, and those codes stay queued for a later call.
     */
    public void requestNativeAd() {
        if (mNativeTypeConfig.isEmpty() || mPendingRequestConfig.isEmpty()) {
            return;
        }
        // 遍历副本，循环内会移除元素
        for (String adsCode : new ArrayList<>(mPendingRequestConfig)) {
            mPendingRequestConfig.remove(adsCode);
            MobileAdConfigBean config = mNativeTypeConfig.get(adsCode);
            // Video codes are looked up in the second map when the code is not in the native map.
            if (config == null) {
                config = mGdtVideoTypeConfig.get(adsCode);
            }
            // A code closed after it was queued is no longer in either map and is dropped without
            // a request.
            if (config != null) {
                requestNativeAd(config, adsCode);
            }
        }
    }

    /**
     * Works in order: an ad the manager already holds is shown; a self ad that takes priority is
     * shown instead; otherwise a parameter is built and the request type is chosen from the
     * resource. If AdParamFactory returns null nothing happens and the code is not marked failed.
     */
    private void requestNativeAd(MobileAdConfigBean mobileAdConfigBean, String adsCode) {
        Log.i("logMaster", "requestNativeAd= " + adsCode);
        if (AggAdManager.get().isHaveAd(4, adsCode, true)) {
            mView.showNativeAd(adsCode, mobileAdConfigBean);
            return;
        }
        //自有广告优先时展示自有广告
        if (mobileAdConfigBean.getDetail().getIsSelfAd() == 1) {
            mView.showSelfAd(adsCode);
            return;
        }
        // The request goes to the aggregate manager, which reports back through mRequestListener.
        AdParam adParam = AdParamFactory.build(mobileAdConfigBean.getDetail(), 4);
        LogUtils.d("AggAd", "SplashPresenter;requestNativeAd :adParam " + adParam);
        if (adParam != null) {
            // The id is recorded before the request is sent so that onDestroy can cancel it even
            // if no callback has arrived yet.
            if (!mRequestAdIds.contains(adParam.getAdsId())) {
                mRequestAdIds.add(adParam.getAdsId());
            }
            LogUtils.d("aggad", "SplashPresenter;requestNativeAd AdType:" + mobileAdConfigBean.getDetail().getAdType());
            switch (mobileAdConfigBean.getDetail().getResource()) {
                case 4:
                    BaiduAdRequest baiduAdRequest = new BaiduAdRequest(adParam);
                    baiduAdRequest.setRequestListener(mRequestListener);
                    AggAdManager.get().requestAd(baiduAdRequest);
                    break;
                case 2:
                    // Ad type 6 switches the source to 26 and uses the express request; the
                    // listener groups 26 with 2, so statistics land in the same family.
                    if (mobileAdConfigBean.getDetail().getAdType() == 6) {
                        adParam.setSource(26);
                        NativeExpressAdRequest request = new NativeExpressAdRequest(adParam);
                        request.setRequestListener(mRequestListener);
                        AggAdManager.get().requestAd(request);
                    } else {
                        GdtUnifiedAdRequest request = new GdtUnifiedAdRequest(adParam);
                        request.setRequestListener(mRequestListener);
                        AggAdManager.get().requestAd(request);
                    }

                    break;
                case 10:
                    // Same pattern: ad type 6 becomes source 106 with the express request, and the
                    // listener groups 106 with 10.
                    if (mobileAdConfigBean.getDetail().getAdType() == 6) {
                        adParam.setSource(106);
                        ToutiaoExpressAdRequest request = new ToutiaoExpressAdRequest(adParam);
                        request.setRequestListener(mRequestListener);
                        AggAdManager.get().requestAd(request);
                    } else {
                        ToutiaoFeedAdRequest request = new ToutiaoFeedAdRequest(adParam);
                        request.setRequestListener(mRequestListener);
                        AggAdManager.get().requestAd(request);
                    }
                    break;
                // An unsupported resource is marked failed immediately, which can send the view to
                // main once all open codes are done.
                default:
                    addFailedCode(adsCode);
                    break;
            }
        }
    }

    /**
     * Runs once per presenter on a pool thread. The guide and lock screen configurations are
     * fetched only when the timer is stale, while the switch list and the app-open report are sent
     * on each first call.
     */
    public void initAppOpen() {
        if (isInitAppOpen) {
            return;
        }
        isInitAppOpen = true;
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                boolean isTimeOut = AdConfigUtils.isTimeToGetDataByHour("getCommomSwtichListDelay");
                if (isTimeOut) {
                    getGuideConfigList();
                    //请求锁屏新闻
                    LockScreenModel.requestLockScreenNewsConfig("mobile_deep_speed_config_value");
                }
                HttpApiUtils.getCommomSwtichFirst();

                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_open");
                UMMobileAgentUtil.onEvent("xbagg2_app_open");
            }
        });
    }


    /**
     * The user label request runs on the calling thread before the guard is set; its exceptions
     * are swallowed, so the guard is still set afterwards. The parameter is not read.
     */
    public void loadCommonData(boolean isAlreadEndDelay) {
        if (isLoadCommonData) {
            return;
        }
        try {
            HttpApiUtils.getUserLabel();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        isLoadCommonData = true;
        ThreadPool.executeHttpTask(new Runnable() {
            @Override
            public void run() {
                try {
                    int sdkVersion = MobileAppUtil.getContext().getApplicationInfo().targetSdkVersion;
                    // Puts the user into one of two report buckets depending on whether the app
                    // targets API level 26 or higher.
                    if (sdkVersion >= 26) {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_target26_user");
                        UMMobileAgentUtil.onEvent("xbagg_target26_user");
                    } else {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_target21_user");
                        UMMobileAgentUtil.onEvent("xbagg_target21_user");
                    }

                    PrefsUtil.getInstance().putBoolean("mobile_into_from_init_application", true);
                    // The day check runs before the date is rewritten below, so the daily counters
                    // are reset only on the first run after DateUtils reports a later day.
                    boolean isAfterDay = DateUtils.isAfterDay("mobile_is_after_day");
                    if (isAfterDay) {
                        MobileManagerApplication.isDownloading = true;
                        Sp.put("funcDialogHasShowCount", 0);
                        Sp.put("lastDialogStyle", 0);
                        PrefsUtil.getInstance().putInt("request_add_widget_count_today", 0);
                    }
                    PrefsUtil.getInstance().putString("mobile_is_after_day", DateUtils.getDateTime() + "1");

                    if (PrefsUtil.getInstance() != null) {
                        // The badge flag is set only when RomUtil.isEmui() holds and the stored
                        // badge value has not been clicked today.
                        MobileManagerApplication.isBadgeShown = RomUtil.isEmui()
                                && !DateUtils.hasClickedToday(PrefsUtil.getInstance()
                                .getString("badge_from_umeng_show_today"));
                    }
                } catch (Throwable e) {
                    // Any throwable is caught and printed so a failure in reporting does not end
                    // the pool task.
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * description:  获取引导配置并放入缓存
     */
    public void getGuideConfigList() {
        // The response is cached in Sp only when the status is 200 and the detail is present;
        // otherwise the previous cached value stays, and errors are only logged.
        MobileApi.getDefault(MobileHostType.JAVA_HOST)
                .getGuideConfigList(MobileBaseHttpParamUtils.getUserLabel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getStatus() == 200 && bean.getDetail() != null) {
                        Sp.put("guideViewBean", bean);
                        Log.i("logMaster", "guideViewBean= " + bean.getDetail().toString());
                    }
                }, throwable -> {
                    LogUtils.e("logMaster", "throwable= " + throwable.getMessage());
                });
    }



    /**
     * The three getters return null when a code has not been processed, was closed, belongs to
     * another type, or after onDestroy has cleared the maps.
     */
    public MobileAdConfigBean getSplashTypeAdConfigBean(String adsCode) {
        return mSplashTypeConfig.get(adsCode);
    }

    public MobileAdConfigBean getGdtVideoTypeAdConfigBean(String adsCode) {
        return mGdtVideoTypeConfig.get(adsCode);
    }

    public MobileAdConfigBean getNativeTypeAdConfigBean(String adsCode) {
        return mNativeTypeConfig.get(adsCode);
    }

    /**
     * Reports failures only; a closed code returns false here even though isAdCodeDone counts it.
     */
    public boolean isAdCodeRequestFail(String adsCode) {
        return mRequestFailAdCodes.contains(adsCode);
    }

    /**
     * Listener callbacks can call this, so adds to the set are serialized. Once all three open
     * codes are in the set or closed, this failure and every later one call goToMain again.
     */
    public synchronized void addFailedCode(String adsCode) {
        mRequestFailAdCodes.add(adsCode);
        LogUtils.i("AggAd", "addFailedCode: " + adsCode);
        for (String item : mRequestFailAdCodes) {
            LogUtils.i("AggAd", "addFailedCode: for " + item);
        }
        if (isAdCodeDone("mobile_ad_open_a_code") &&
                isAdCodeDone("mobile_ad_open_b_code") &&
                isAdCodeDone("mobile_ad_open_c_code")) {
            LogUtils.i("AggAd", "addFailedCode goToMain:");
            mView.goToMain();
        }
    }

    /**
     * True once a code has failed or been closed; the goToMain checks apply this to each of the
     * three open codes.
     */
    private boolean isAdCodeDone(String adsCode) {
        return mRequestFailAdCodes.contains(adsCode) || mCloseAdCodes.contains(adsCode);
    }

    /**
     * Clears every map, set and the pending list, so getters return null and isAdCodeDone returns
     * false afterwards. Nulling the field only affects requests built later, while the loop
     * detaches the listener from each loader already started so their callbacks no longer reach
     * the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("AggAd", "SplashPresenter onDestroy");
        mSplashTypeConfig.clear();
        mGdtVideoTypeConfig.clear();
        mRequestFailAdCodes.clear();
        mNativeTypeConfig.clear();
        mCloseAdCodes.clear();
        mPendingRequestConfig.clear();
        mRequestListener = null;
        LogUtils.i("AggAd", "onDestroy:  " + mRequestFailAdCodes.isEmpty());
        for (String adsId : mRequestAdIds) {
            AdLoader adLoader = AggAdManager.get().getRequest(adsId);
            if (adLoader != null) {
                adLoader.cancelRequest();
                adLoader.setRequestListener(null);
            }
        }

    }
}
