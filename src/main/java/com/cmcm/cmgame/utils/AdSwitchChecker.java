package com.cmcm.cmgame.utils;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * The ad switches of the ad settings (game id "").
 */
public class AdSwitchChecker {

    /**
     * Whether the third-party ad module is to be used beside the built-in ads; off unless the
     * settings turn it on.
     */
    public static boolean isThirdPartyAdEnabled() {
        return ConfigUtils.getConfigValue("", "third_party_ad_switch", false, boolean.class);
    }

    /**
     * The third-party ads need the phone state permission; ask for it when it is missing.
     */
    public static boolean needsPermissionRequest() {
        return isThirdPartyAdEnabled() && AppContextHolder.getContext().checkCallingOrSelfPermission(
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }
}
