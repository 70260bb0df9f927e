/*
 * Static key-value store backed by a multi-process MMKV instance with ID "Sp". Primitives and
 * strings are written directly, while other objects are stored as Gson JSON strings and read back
 * by getObj or getGenericObj. Every accessor first calls checkInit, which initialises MMKV through
 * MMKVUtil and lazily creates the shared instance with double-checked locking, so callers do not
 * need to call init first. Object reads turn a missing key, which getString maps to "", into null,
 * and object reads and writes print and swallow any exception while the primitive methods let
 * exceptions propagate.
 */
package com.syrolia.assist.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldeno.next.common.commonutils.MMKVUtil;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.syrolia.assist.application.MobileManagerApplication;

import java.lang.reflect.Type;

/**
 * <pre>
 *     desc   : shared preferences
 * </pre>
 */
public class Sp {

    /**
     * One instance shared by all accessors, created on first use.
     */
    private static MMKV sMMKV;
    /**
     * Replaced by a new Gson on every init or checkInit call, even when MMKV already exists.
     */
    private static Gson sGson;

    public static void init(Context context) {
        // MMKV is initialised with the application instance rather than the context argument.
        MMKVUtil.checkInit(MobileManagerApplication.getInstance());
        if (sMMKV == null) {
            synchronized (Sp.class) {
                if (sMMKV == null) {
                    sMMKV = MMKV.mmkvWithID("Sp", MMKV.MULTI_PROCESS_MODE);
                }
            }
        }
        sGson = new Gson();
    }

    private static void checkInit() {
        MMKVUtil.checkInit(MobileManagerApplication.getInstance());
        if (sMMKV == null) {
            synchronized (Sp.class) {
                if (sMMKV == null) {
                    sMMKV = MMKV.mmkvWithID("Sp", MMKV.MULTI_PROCESS_MODE);
                }
            }
        }
        sGson = new Gson();
    }

    /**
     * Copies every entry from the "Sp" SharedPreferences file into MMKV and then clears that file;
     * it dereferences sMMKV directly, so it must run after the instance exists.
     */
    private static void importSharedPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Sp", Context.MODE_PRIVATE);
        sMMKV.importFromSharedPreferences(preferences);
        preferences.edit().clear().apply();
    }

    public static <T> void put(String key, T obj) {

        try {
            checkInit();
            // Gson turns a null obj into the string "null", which getObj later parses back to
            // null.
            String json = sGson.toJson(obj);
            sMMKV.encode(key, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void put(String key, int value) {
        checkInit();
        sMMKV.encode(key, value);
    }

    public static void put(String key, long value) {
        checkInit();
        sMMKV.encode(key, value);
    }

    public static void put(String key, float value) {
        checkInit();
        sMMKV.encode(key, value);
    }

    public static void put(String key, String value) {
        checkInit();
        sMMKV.encode(key, value);
    }

    public static void put(String key, boolean value) {
        checkInit();
        sMMKV.encode(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        checkInit();
        return sMMKV.decodeInt(key, defaultValue);
    }

    public static int getInt(String key) {
        checkInit();
        return sMMKV.decodeInt(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        checkInit();
        return sMMKV.decodeLong(key, defaultValue);
    }

    public static long getLong(String key) {
        checkInit();
        return sMMKV.decodeLong(key, 0L);
    }

    public static float getFloat(String key, float defaultValue) {
        checkInit();
        return sMMKV.decodeFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        checkInit();
        return sMMKV.decodeString(key, defaultValue);
    }

    /**
     * The "" default is what the object readers use to detect a missing key.
     */
    public static String getString(String key) {
        checkInit();
        return sMMKV.decodeString(key, "");
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        checkInit();
        // The primitive result is boxed into Boolean, so it is never null.
        return sMMKV.decodeBool(key, defaultValue);
    }

    public static Boolean getBoolean(String key) {
        checkInit();
        return sMMKV.decodeBool(key, false);
    }


    public static <T> T getGenericObj(String key, Type type) {
        try {
            checkInit();
            String json = getString(key);
            // A missing key and a stored empty string both come back as null.
            if ("".equals(json)) {
                return null;
            }
            // Type is taken so callers can describe generic types such as lists for Gson.
            return sGson.fromJson(json, type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T getObj(String key, Class<T> clazz) {

        try {
            checkInit();
            String json = getString(key);
            if ("".equals(json)) {
                return null;
            }
            return sGson.fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    public static void remove(String key) {
        // Delegates with isCommit false, so the removal uses apply.
        remove(key, false);
    }

    public static void remove(String key, boolean isCommit) {
        checkInit();
        if (isCommit) {
            sMMKV.remove(key).commit();
        } else {
            sMMKV.remove(key).apply();
        }
    }
}
