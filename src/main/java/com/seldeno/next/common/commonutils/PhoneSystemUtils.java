package com.seldeno.next.common.commonutils;

/** Which maker's system the phone runs. */
public class PhoneSystemUtils {
    private static final PhoneSystemUtils instance = new PhoneSystemUtils();

    public static PhoneSystemUtils getInstance() {
        return instance;
    }

    public boolean isMIUI() {
        return RomUtil.isMiui();
    }

    public boolean isVIVOStyle() {
        return RomUtil.isVivo();
    }
}
