/*
 * Immutable bundle of what an ad provider needs for one request: host activity, target container,
 * optional skip view, server config, listener, prebuilt AdParam and a preload flag. Callers fill a
 * Builder in any order and call create, which copies the builder's current values into final
 * fields. AdConfigManager then checks the fields each ad form needs before passing the bundle on.
 */
package com.syrolia.assist.ggao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.adlibrary.bean.AdParam;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

/**
 * @description: 广告请求参数
 */
public class AdRequestParams {


    private final Activity activity;
    private final MobileAdConfigBean mobileAdConfigBean;
    private final AdCallbacks.InterstitialAdListener adCallback;
    private final View skipContainer;
    private final ViewGroup container;
    private final AdParam adParam;
    private final boolean preloadMode;

    /**
     * The constructor copies the builder's references at construction, so later setter calls on
     * the same builder leave an already created object unchanged.
     */
    private AdRequestParams(Builder builder) {
        activity = builder.activity;
        container = builder.container;
        mobileAdConfigBean = builder.mobileAdConfigBean;
        adCallback = builder.adCallback;
        skipContainer = builder.skipContainer;
        adParam = builder.adParam;
        preloadMode = builder.preloadMode;
    }

    public Activity getActivity() {
        return activity;
    }

    public MobileAdConfigBean getMobileAdConfigBean() {
        return mobileAdConfigBean;
    }

    public AdCallbacks.InterstitialAdListener getAdCallback() {
        return adCallback;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    public boolean isPreloadMode() {
        return preloadMode;
    }

    /**
     * Unset values stay null, and preloadMode stays false. create does no validation, so checking
     * required fields is left to the code that reads the params.
     */
    public static class Builder {
        Activity activity;
        MobileAdConfigBean mobileAdConfigBean;
        AdCallbacks.InterstitialAdListener adCallback;
        View skipContainer;
        AdParam adParam;
        boolean preloadMode;
        private ViewGroup container;

        public Builder setMobileAdConfigBean(MobileAdConfigBean switchInfo) {
            mobileAdConfigBean = switchInfo;
            return this;
        }

        public Builder() {
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setAdCallback(AdCallbacks.InterstitialAdListener adCallback) {
            this.adCallback = adCallback;
            return this;
        }

        public Builder setSkipContainer(View skipContainer) {
            this.skipContainer = skipContainer;
            return this;
        }

        public Builder setAdParam(AdParam adParam) {
            this.adParam = adParam;
            return this;
        }

        public Builder setPreloadMode(boolean preloadMode) {
            this.preloadMode = preloadMode;
            return this;
        }

        public AdRequestParams create() {
            return new AdRequestParams(this);
        }
    }
}
