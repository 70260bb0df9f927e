/*
 * Turns a server ad configuration into a rendered ad. Each loader packs its views, activity,
 * listener and config into an AdRequestParams and checks the fields that ad form needs. It then
 * asks AdConfigUtils.getAdConfigObject for the provider matching the config's resource code and
 * hands the params to that provider's instance…View method. Only the two splash loaders report
 * failure to the listener through onNoAD; the banner, interstitial and native loaders just log or
 * return when the config is incomplete or no provider matches. The manager keeps no state beyond
 * its lazily created single instance.
 */
package com.syrolia.assist.ggao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

/**
 * @description: 广告工厂
 */
public class AdConfigManager {
    /**
     * Lazily created shared instance; getInstance is the only place that sets it.
     */
    private static AdConfigManager instance = null;

    public static AdConfigManager getInstance() {
        // The outer check avoids locking once the instance exists. The inner check under the class
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    // 加载banner广告
    public void getBannerAdConfig(MobileAdConfigBean switchInfo, ViewGroup container, Activity mActivity) {
        AdRequestParams adProperties = new AdRequestParams
                .Builder()
                .setContainer(container)
                .setActivity(mActivity)
                .setMobileAdConfigBean(switchInfo)
                .create();
        // Banner ads need a container to draw into, so a missing container, config or detail skips
        // loading. An unknown resource code also ends with nothing shown and no callback.
        if (adProperties.getMobileAdConfigBean() != null && adProperties.getContainer() != null && adProperties.getMobileAdConfigBean().getDetail() != null) {
            AdCallbacks adConfigObject = AdConfigUtils.getAdConfigObject(adProperties.getMobileAdConfigBean().getDetail().getResource());
            if (adConfigObject != null) {
                adConfigObject.instanceBannerView(adProperties);
            }
        } else {
            LogUtils.logi("getBannerAdConfig_adProperties == null or container == null, switchInfo == null");
        }
    }

    // 加载插屏广告
    public void getInterteristalAdConfig(MobileAdConfigBean switchInfo, ViewGroup container, Activity mActivity, AdCallbacks.InterstitialAdListener adCallback) {
        AdRequestParams adProperties = new AdRequestParams
                .Builder()
                .setContainer(container)
                .setActivity(mActivity)
                .setMobileAdConfigBean(switchInfo)
                .setAdCallback(adCallback)
                .create();
        // Unlike the banner path, this check requires the activity rather than the container, so a
        // null container is passed through to the provider as is.
        if (adProperties.getMobileAdConfigBean() != null && adProperties.getActivity() != null && adProperties.getMobileAdConfigBean().getDetail() != null) {
            AdCallbacks adConfigObject = AdConfigUtils.getAdConfigObject(adProperties.getMobileAdConfigBean().getDetail().getResource());
            if (adConfigObject != null) {
                adConfigObject.instanceInterteristalView(adProperties);
            }
        } else {
            LogUtils.logi("getInterteristalAdConfig_adProperties == null or activity == null, switchInfo == null");
        }
    }

    // 加载开屏广告
    public void getSplashAdConfig(Activity mActivity, ViewGroup container, View skipContainer, AdCallbacks.InterstitialAdListener adCallback, MobileAdConfigBean switchInfo) {
        LogUtils.logi("getSplashAdConfig...........");
        // The AdParam is built here with position 0 from the same detail and travels with the
        // params; this loader does not require it to be non-null, unlike
        // getAnimBackSplashAdConfig.
        AdRequestParams adProperties = new AdRequestParams
                .Builder()
                .setContainer(container)
                .setActivity(mActivity)
                .setSkipContainer(skipContainer)
                .setMobileAdConfigBean(switchInfo)
                .setAdCallback(adCallback)
                .setAdParam(switchInfo != null ? AdParamFactory.build(switchInfo.getDetail(), 0) : null)
                .create();

        if (adProperties.getMobileAdConfigBean() != null && adProperties.getContainer() != null && adProperties.getMobileAdConfigBean().getDetail() != null) {

            AdCallbacks adConfigObject;

            // When MobileAdUtils reports the N-times switch style as on, the provider comes from
            // that style config's resource code instead of the detail's own. switchInfo is the
            // same object the check above proved non-null, detail included.
            if (MobileAdUtils.isOpenNTimesSwitchAd(switchInfo.getDetail())) {
                adConfigObject = AdConfigUtils.getAdConfigObject(switchInfo.getDetail().getNSwitchStyleConfig().getAdResource());
            } else {
                adConfigObject = AdConfigUtils.getAdConfigObject(adProperties.getMobileAdConfigBean().getDetail().getResource());
            }
            // Both failure paths here end in onNoAD, so a caller that passed a listener hears back
            // even when nothing is loaded.
            if (adConfigObject != null) {
                adConfigObject.instanceSplashView(adProperties);
            } else if (adCallback != null) {
                adCallback.onNoAD();
            }
        } else {
            LogUtils.logi("getSplashAdConfig_adProperties == null or getContainer == null, switchInfo == null");
            if (adCallback != null) {
                adCallback.onNoAD();
            }
        }
    }

    /**
     * Same flow as getSplashAdConfig, but with no N-times switch branch, with the preload flag
     * read from FinishAdManager and a non-null AdParam also required. It returns the provider so
     * the caller can keep hold of it.
     */
    public AdCallbacks getAnimBackSplashAdConfig(Activity mActivity, ViewGroup container, View skipContainer, AdCallbacks.InterstitialAdListener adCallback, MobileAdConfigBean switchInfo) {
        LogUtils.logi("getSplashAdConfig...........");
        AdRequestParams adProperties = new AdRequestParams
                .Builder()
                .setContainer(container)
                .setActivity(mActivity)
                .setSkipContainer(skipContainer)
                .setMobileAdConfigBean(switchInfo)
                .setAdCallback(adCallback)
                .setAdParam(switchInfo != null ? AdParamFactory.build(switchInfo.getDetail(), 0) : null)
                .setPreloadMode(FinishAdManager.isIsPreloadMode())
                .create();

        if (adProperties.getMobileAdConfigBean() != null && adProperties.getContainer() != null && adProperties.getMobileAdConfigBean().getDetail() != null && adProperties.getAdParam() != null) {

            AdCallbacks adConfigObject = AdConfigUtils.getAdConfigObject(adProperties.getMobileAdConfigBean().getDetail().getResource());
            if (adConfigObject != null) {
                adConfigObject.instanceSplashView(adProperties);
            } else if (adCallback != null) {
                adCallback.onNoAD();
            }
            // This is null when getAdConfigObject found no provider, so a null result means either
            // an incomplete config or an unknown resource code.
            return adConfigObject;
        } else {
            LogUtils.logi("getSplashAdConfig_adProperties == null or getContainer == null, switchInfo == null");
            if (adCallback != null) {
                adCallback.onNoAD();
            }
        }
        return null;
    }

    // 加载原生广告
    public void getNativeAdConfig(AdRequestParams adProperties, AdCallbacks.InterstitialAdListener adCallback) {
        // The caller builds the params here, and the listener goes to the provider as a separate
        // argument. An unknown resource code is dropped without any callback.
        if (adProperties != null
                && adProperties.getContainer() != null
                && adProperties.getMobileAdConfigBean() != null
                && adProperties.getMobileAdConfigBean().getDetail() != null) {
            AdCallbacks adConfigObject = AdConfigUtils.getAdConfigObject(adProperties.getMobileAdConfigBean().getDetail().getResource());
            if (adConfigObject != null) {
                adConfigObject.instanceNativeView(adProperties, adCallback);
            }
        } else {
            LogUtils.logi("[maod][getNativeAdConfig] adProperties == null or container == null");
        }
    }
}
