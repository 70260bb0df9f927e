package com.syrolia.assist.download.installer;

import android.content.Context;

import com.syrolia.assist.utils.MobileAppUtil;

/**
 * MobileAppUtil under the name the download pages use, with the install of an APK file.
 */
public class AppUtil extends MobileAppUtil {

    /**
     * Opens the system installer on the APK at the given path.
     */
    public static void installApk(Context context, String apkPath) {
        installApkByFileName(context, apkPath);
    }
}
