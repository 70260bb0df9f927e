package com.cmcm.cmgame.utils;

/**
 * True once the web module reports that its views run on the X5 core.
 */
public class X5State {
    public static boolean isX5;
}
