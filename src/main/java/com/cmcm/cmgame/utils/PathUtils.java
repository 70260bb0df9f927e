package com.cmcm.cmgame.utils;

public class PathUtils {
    public static String addTrailingSlash(String path) {
        return path.endsWith("/") ? path : path + "/";
    }
}
