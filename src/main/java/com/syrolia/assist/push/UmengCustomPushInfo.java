package com.syrolia.assist.push;

/**
 * The custom part of a Umeng push message: what to do (type), how a tap is handled (clickType)
 * and the notification's text and icon.
 */
public class UmengCustomPushInfo {
    private int type;
    private int clickType;
    private String title;
    private String desc;
    private String icon;

    public int getType() {
        return type;
    }

    public int getClickType() {
        return clickType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }
}
