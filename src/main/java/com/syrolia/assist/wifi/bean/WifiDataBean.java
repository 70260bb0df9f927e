package com.syrolia.assist.wifi.bean;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One Wi-Fi network of the list: its name as the scan gave it (ssid) and as shown, its state
 * ("已连接", "正在连接", "已保存", "未连接"), its security, and its signal level (0 to 4).
 */
public class WifiDataBean implements MultiItemEntity {
    public String ssid;
    private String wifiName;
    private String state;
    private String capabilities;
    private int level;
    private boolean secured;

    public WifiDataBean() {
    }

    public WifiDataBean(Context context, ScanResult scanResult) {
        this.ssid = scanResult.SSID;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
        if (ssid == null) {
            ssid = wifiName;
        }
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSecured() {
        return secured;
    }

    public void setSecured(boolean secured) {
        this.secured = secured;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
