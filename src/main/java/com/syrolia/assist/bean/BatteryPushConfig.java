package com.syrolia.assist.bean;

import java.io.Serializable;

/**
 * A battery notice the server schedules: its text, icon, the page it opens (path) and the week
 * it is for.
 */
public class BatteryPushConfig implements Serializable {
    private String title;
    private String desc;
    private String icon;
    private String path;
    private int week;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public int getWeek() {
        return week;
    }
}
