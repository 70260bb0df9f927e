package com.syrolia.assist.clear;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** What the clean tests set up on the device: files, installed apps, and waiting for the work. */
public final class CleanTests {

    private CleanTests() {
    }

    /** A file of the given size under external storage. */
    public static File write(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** An installed app (not a system app) with the given label. */
    public static PackageInfo install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** Runs the main looper (letting time pass) until the condition holds; false after about 20 s. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The clock starts over in each test, so a page opened in an earlier test is no repeat launch. */
    public static void noRepeatLaunch() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(com.syrolia.assist.utils.TimeUtils.class, "lastClickTimes")).clear();
    }

    /** The splash ad that a page opened from a notification shows first: a local one, which closes at once without its image. */
    public static void pushSplashAd() {
        com.seldeno.next.common.commonutils.PrefsUtil.getInstance().putString("mobile_sq_ad_all_pushfunc_in_kp_code",
                "{\"status\":200,\"detail\":{\"adsCode\":\"mobile_sq_ad_all_pushfunc_in_kp_code\",\"resource\":1}}");
    }
}
