// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// registers the app id of the older native ads.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    private static String appSid;

    public static void setAppSid(Context context, String appId) {
        appSid = appId;
    }
}
