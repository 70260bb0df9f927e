// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), an ad service that is not rebuilt:
// keeps the app's settings and hands out the one loader.
package com.kwad.sdk.api;

import android.content.Context;

import standin.PlainAds;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        PlainAds.init(context);
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return "0-standin";
    }
}
