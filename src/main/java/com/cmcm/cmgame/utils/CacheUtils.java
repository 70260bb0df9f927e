package com.cmcm.cmgame.utils;

/**
 * The module's stored values belong to one game account; switching accounts drops them.
 */
public class CacheUtils {
    public static void clear() {
        DebugUtils.prefs().edit().clear().apply();
    }
}
