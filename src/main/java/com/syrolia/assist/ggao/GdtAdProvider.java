/*
 * Requests interstitial and splash ads through the ad SDK and forwards each SDK event to the
 * callback carried in AdRequestParams. An interstitial is loaded right away, shown as a popup when
 * received, closed on click and destroyed on close. A splash is either fetched and shown in the
 * request's container, or, in preload mode, fetched only and kept. The kept splash is shown later
 * by showSplashAd, at most once per load. Requests and successful presents are also recorded with
 * AdStatistics and AdReporter.
 */
package com.syrolia.assist.ggao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.test.AdStatistics;
import com.blankj.utilcode.util.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import java.util.HashMap;

public class GdtAdProvider extends AdCallbacks {

    /**
     * The constant flag passed with every splash success report.
     */
    private static final int DEFAULT_FLAG = 1;
    /**
     * The interstitial from the latest request; each call replaces it.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Set only in preload mode. A non-preload request does not change it.
     */
    private SplashAD splashAd;
    /**
     * Set when a preloaded splash finishes loading. showSplashAd requires it and resets it, so
     * each load is shown once at most.
     */
    private boolean splashShown;

    @Override
    public void instanceInterteristalView(final AdRequestParams params) {
        LogUtils.e("GDTAdConfig_instanceInterteristalView...");
        // Missing params or config reports onNoAD when a callback exists, then returns.
        if (params == null || (params != null && params.getMobileAdConfigBean() == null)) {
            LogUtils.e("adProperties == null...");
            if (params != null && params.getAdCallback() != null) {
                params.getAdCallback().onNoAD();
            }
            return;
        }
        // The listener reaches the ad through this array, which stays bound to this request's ad
        // even after a later call replaces the field.
        final UnifiedInterstitialAD[] adHolder = new UnifiedInterstitialAD[1];
        // Both the app id and the ad id are read from the config under the "GDT_Switch" key.
        interstitialAd = adHolder[0] = new UnifiedInterstitialAD(params.getActivity(), AdConfigUtils.getAppIdAdConfig(params.getMobileAdConfigBean(), "GDT_Switch"), AdConfigUtils.getAdsIdByAdConfig(params.getMobileAdConfigBean(), "GDT_Switch"), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                try {
                    // Shown only when the activity is alive, but onADPresent is reported either
                    // way. An exception here is reported as onNoAD.
                    if (params.getActivity() != null && !params.getActivity().isFinishing()) {
                        adHolder[0].showAsPopupWindow();
                    }
                    if (params.getAdCallback() != null) {
                        params.getAdCallback().onADPresent();
                    }
                } catch (Exception e) {
                    if (params.getAdCallback() != null) {
                        params.getAdCallback().onNoAD();
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onNoAD();
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                // Closes the interstitial before forwarding the click to the caller.
                adHolder[0].close();
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onADClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Frees the ad before telling the caller that it was dismissed.
                adHolder[0].destroy();
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onADDismissed();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADOpened() {
            }
        });
        interstitialAd.loadAD();
    }

    @Override
    public void instanceSplashView(final AdRequestParams params) {
        LogUtils.iTag("AggAd", "GDTAdConfig_instance_instanceSplashView...");
        // Only the ad parameters are checked here; the ad config bean is not needed for splash.
        if (params == null || params.getAdParam() == null) {
            LogUtils.iTag("AggAd", "[maod] GDT SplashView adObj == null");
            if (params != null && params.getAdCallback() != null) {
                params.getAdCallback().onNoAD();
            }
            return;
        }
        LogUtils.iTag("AggAd", "请求广点通  " + params.getAdParam().toString());
        SplashAD splashAd = new SplashAD(params.getActivity(), params.getSkipContainer(), params.getAdParam().getAdsId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.i("[maod] GDT SplashView-->>>onADDismissed");
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onADDismissed();
                }
                // A skip is reported on every dismissal this listener receives.
                AdReporter.reportAdSkip(params.getAdParam(), "跳过");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.eTag("AggAd", "GDT SplashView--->>>onNoAD adError Code = " + adError.getErrorCode() + "--" + adError.getErrorMsg() + "--" + params.getAdParam().toString());
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onNoAD();
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("errorCode", adError.getErrorMsg());
                UMMobileAgentUtil.onEvent("gdt_adsdk_request_all_fail", map);
            }

            @Override
            public void onADPresent() {
                LogUtils.iTag("AggAd", "显示广点通：  " + params.getAdParam().toString());
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onADPresent();
                }
                // The skip view is made visible only once an ad is presented.
                if (params != null && params.getSkipContainer() != null) {
                    params.getSkipContainer().setVisibility(View.VISIBLE);
                }
                AdStatistics.statisticGdtSuccess(params.getAdParam().getAdsCode(), DEFAULT_FLAG);
                AdReporter.reportAdResponse(params.getAdParam(), DEFAULT_FLAG);
            }

            @Override
            public void onADClicked() {
                LogUtils.i("onADClicked....");
                if (params.getAdCallback() != null) {
                    params.getAdCallback().onADClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilExpire) {
                // The skip view must be a TextView. The remaining time is rounded to whole
                // seconds: 2400 ms shows 2, 2600 ms shows 3.
                LogUtils.i("onADTick....");
                ((TextView) params.getSkipContainer()).setText("跳过  " + Math.round(millisUntilExpire / 1000f));
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {
                LogUtils.iTag("chenjiang", "GDTAdConfig_instance_instanceSplashView onADLoaded");
                // Only preload requests mark the splash as ready for showSplashAd.
                if (params.isPreloadMode()) {
                    splashShown = true;
                }
            }
        }, 5000);
        // Preload keeps the fetched ad for showSplashAd. The normal path shows it in
        // params.getContainer() as soon as it arrives.
        if (params.isPreloadMode()) {
            splashAd.fetchAdOnly();
            this.splashAd = splashAd;
        } else {
            splashAd.fetchAndShowIn(params.getContainer());
        }
        // The request is reported for both modes, after the fetch has started.
        AdStatistics.statisticGdtRequest(params.getAdParam().getAdsCode());
        AdReporter.reportAdRequest(params.getAdParam());
    }

    @Override
    public void instanceBannerView(AdRequestParams params) {

    }

    /**
     * Returns true only when a preloaded splash has loaded and a container is given. Clearing the
     * flag makes a second call return false until another preload loads.
     */
    public boolean showSplashAd(ViewGroup container) {
        if (splashAd != null && splashShown && container != null) {
            splashAd.showAd(container);
            splashShown = false;
            return true;
        }
        return false;
    }
}
