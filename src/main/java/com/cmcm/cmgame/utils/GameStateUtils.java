package com.cmcm.cmgame.utils;

/**
 * The permission page is shown once: after that, games start without it.
 */
public class GameStateUtils {
    private static final String KEY_PERMISSION_ASKED = "key_permission_asked";

    public static boolean shouldSkipPermissionRequest() {
        return DebugUtils.prefs().getBoolean(KEY_PERMISSION_ASKED, false);
    }

    public static void setPermissionRequested() {
        DebugUtils.putBoolean(KEY_PERMISSION_ASKED, true);
    }
}
