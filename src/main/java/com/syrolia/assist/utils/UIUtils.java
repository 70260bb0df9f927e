/*
 * Keeps a Context in a static field the first time getInstance is called and serves resource
 * lookups from it: strings, formatted strings, string arrays, colours and the package name. Every
 * static accessor goes through getContext, so calling one before getInstance throws
 * NullPointerException. Later getInstance calls return the existing instance and ignore their
 * context argument.
 */
package com.syrolia.assist.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * desc : UIUtils工具类
 */
public class UIUtils {

    /**
     * 文件名字
     */
    public static final int APK_NAME_SAFETY = 0x0;
    public static final int APK_NAME_HI = 0x1;
    public static final int APK_NAME_SYSTEM = 0x2;
    public static final int APK_NAME_ANDROID = 0x3;
    public static UIUtils mUIUtils;
    private static Context applicationContext;

    public static UIUtils getInstance(Context context) {
        if (mUIUtils == null) {
            synchronized (UIUtils.class) {
                if (mUIUtils == null) {
                    mUIUtils = new UIUtils();
                    // The context is stored exactly as passed, and the first caller's context is
                    // kept for the life of the process.
                    applicationContext = context;
                }
            }
        }
        return mUIUtils;
    }

    public static Context getContext() {
        return applicationContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取字符串
     *
     * @param resId resId
     * @return String
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 获取字符串数组
     *
     * @param resId resId
     * @return String[]
     */
    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static int getColor(int colorId) {
        // Uses the theme-less Resources.getColor overload.
        return getResources().getColor(colorId);
    }

    /**
     * The resource pattern is formatted with the arguments, so a pattern of "%1$d items" with 3
     * gives "3 items".
     */
    public static String getString(int resId, Object... formatAargs) {
        return getResources().getString(resId, formatAargs);
    }
}
