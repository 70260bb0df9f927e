// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// reports the stand-in's version.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "0-standin";
    }
}
