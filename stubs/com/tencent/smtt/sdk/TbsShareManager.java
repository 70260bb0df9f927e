// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// the X5 core shared by other apps; without X5 there is none to share.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.io.File;

public final class TbsShareManager {
    private TbsShareManager() {
    }

    public static File getTbsShareFile(Context context, String name) {
        return null;
    }

    public static int getSharedTbsCoreVersion(Context context, String packageName) {
        return 0;
    }

    public static Context getPackageContext(Context context, String packageName, boolean checkSignature) {
        return null;
    }

    public static boolean isThirdPartyApp(Context context) {
        return false;
    }

    public static void writeCoreInfoForThirdPartyApp(Context context, int coreVersion, boolean force) {
    }

    public static String getHostCorePathAppDefined() {
        return null;
    }
}
