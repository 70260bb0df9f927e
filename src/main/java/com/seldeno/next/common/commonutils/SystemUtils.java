package com.seldeno.next.common.commonutils;

import java.lang.reflect.Method;

public class SystemUtils {

    /** A system property (android.os.SystemProperties), or defaultValue when it can't be read. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
