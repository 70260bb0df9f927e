// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// reports the stand-in's version.
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "0-standin";
    }
}
