package com.syrolia.assist.wifi.bean;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * One reading of the current network: its kind, its signal level (0 to 4), its speed with the
 * unit, and the 0 to 100 rating worked out from them.
 */
public class SignalBean {
    private NetworkUtils.NetworkType type;
    private int level;
    private String curSpeed;
    private String speedUnit;
    private int networkRating;

    public NetworkUtils.NetworkType getType() {
        return type;
    }

    public void setType(NetworkUtils.NetworkType type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCurSpeed() {
        return curSpeed;
    }

    public void setCurSpeed(String curSpeed) {
        this.curSpeed = curSpeed;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public int getNetworkRating() {
        return networkRating;
    }

    public void setNetworkRating(int networkRating) {
        this.networkRating = networkRating;
    }
}
