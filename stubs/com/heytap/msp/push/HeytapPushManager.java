// Stand-in for the OPPO push SDK (com.heytap.msp.push), which no registry serves: no push server
// ever assigned this device an id.
package com.heytap.msp.push;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static String getRegisterID() {
        return null;
    }
}
