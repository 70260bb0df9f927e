package com.syrolia.assist.widget;

/**
 * One picture of the live wallpaper: its cache key and drawable.
 */
public class WallpaperModel {
    private final String wallpaperKey;
    private final int wallpaperRid;

    public WallpaperModel(String wallpaperKey, int wallpaperRid) {
        this.wallpaperKey = wallpaperKey;
        this.wallpaperRid = wallpaperRid;
    }

    public String getWallpaperKey() {
        return wallpaperKey;
    }

    public int getWallpaperRid() {
        return wallpaperRid;
    }
}
