// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry serves:
// this device gives no OAID: the listener is told so at once, with no id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** The request was taken and answered through the listener. */
    public static final int INIT_INFO_RESULT_OK = 1008610;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, () -> null);
        return INIT_INFO_RESULT_OK;
    }
}
