/*
 * Runs on API 28 and above, reaching framework internals by reflection to mark the process's
 * hidden-API warning as already shown. Each reflective step is in its own try, so a failure is
 * printed and does not stop the next step or startup.
 */
package com.syrolia.assist.startup;

import android.os.Build;

import com.seldeno.next.common.commonutils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 关闭hiddenApi warning
 */
public class HiddenApiWarningTask extends BaseStartupTask {
    @Override
    public void run() {
        closeHiddenApiDialog();
    }

    private void closeHiddenApiDialog() {
        LogUtils.logi("Build.VERSION.SDK_INT)" + Build.VERSION.SDK_INT);
        // Greater than 27 means API 28 and up; older versions skip all reflection.
        if (Build.VERSION.SDK_INT > 27) {
            LogUtils.logi("closeAndroidPDialog.....");
            try {
                Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Gets the current ActivityThread from its static method, invoked with null, then sets
            // its mHiddenApiWarningShown field to true on that instance.
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
