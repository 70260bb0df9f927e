package com.syrolia.assist.ggao;

/**
 * 各广告平台的展示入口：开屏、插屏、横幅、原生
 */
public abstract class AdCallbacks {

    /**
     * 广告展示结果回调
     */
    public interface InterstitialAdListener {
        void onADPresent();

        void onNoAD();

        void onADClicked();

        void onADDismissed();
    }

    public abstract void instanceBannerView(AdRequestParams adProperties);

    public abstract void instanceInterteristalView(AdRequestParams adProperties);

    public abstract void instanceSplashView(AdRequestParams adProperties);

    /**
     * 原生广告，未实现的平台直接回调无广告
     */
    public void instanceNativeView(AdRequestParams adProperties, InterstitialAdListener listener) {
        if (listener != null) {
            listener.onNoAD();
        }
    }
}
