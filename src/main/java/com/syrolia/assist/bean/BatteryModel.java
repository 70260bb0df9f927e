package com.syrolia.assist.bean;

import java.util.List;

/**
 * The server's battery notice schedule.
 */
public class BatteryModel {
    private int status;
    private List<BatteryPushConfig> data;

    public int getStatus() {
        return status;
    }

    public List<BatteryPushConfig> getData() {
        return data;
    }
}
