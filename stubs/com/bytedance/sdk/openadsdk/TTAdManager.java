// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt:
// makes the loaders of ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.PlainAds;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        PlainAds.init(context);
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "0-standin";
    }
}
