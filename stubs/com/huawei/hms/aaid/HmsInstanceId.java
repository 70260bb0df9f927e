// Stand-in for Huawei Mobile Services (com.huawei.hms), which no registry serves: no push server
// ever assigned this device a token.
package com.huawei.hms.aaid;

import android.content.Context;

public final class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) {
        return null;
    }
}
