package com.cmcm.cmgame.utils;

/**
 * The web core found at start.
 */
public class CoreConfig {
    public static int coreVersion;
    public static String corePackageName;

    public static boolean getMX5InitSuccess() {
        return X5State.isX5;
    }
}
