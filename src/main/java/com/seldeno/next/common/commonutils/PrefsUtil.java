package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value store: one SharedPreferences file. put* commits at once, apply* writes in
 * the background; objects and string lists are kept as JSON.
 */
public class PrefsUtil {
    public static final String PREFS_NAME = "common_prefs";
    private static volatile PrefsUtil instance;
    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;

    private PrefsUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsUtil getInstance() {
        if (instance == null) {
            synchronized (PrefsUtil.class) {
                if (instance == null) {
                    instance = new PrefsUtil(BaseApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /** The same store through MMKV's interface: what is written here, getInstance() reads. */
    public static MMKV getMMKV() {
        MMKVUtil.checkInit(BaseApplication.getAppContext());
        return MMKV.mmkvWithID(PREFS_NAME);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void applyInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void applyLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void applyBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putObject(String key, Object value) {
        putString(key, value == null ? null : GSON.toJson(value));
    }

    /** The stored object, or null when none is kept or it no longer parses as clazz. */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void putListString(String key, List<String> list) {
        putString(key, list == null ? null : GSON.toJson(list));
    }

    /** The stored list, or null when none is kept. */
    public ArrayList<String> getListString(String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).commit();
    }
}
