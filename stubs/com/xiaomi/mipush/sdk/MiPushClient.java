// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which no registry serves: no push server
// ever assigned this device an id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
