package com.syrolia.assist.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A running app: its name and package, the memory (MB) and storage it uses, and whether it is
 * chosen to be stopped (by default it is). Two are equal when their packages are.
 */
public class AppInfo implements MultiItemEntity {
    private String appName;
    private String packageName;
    private double appMemoryUsed;
    private double appDiskUsed;
    private boolean checked = true;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getAppMemoryUsed() {
        return appMemoryUsed;
    }

    public void setAppMemoryUsed(double appMemoryUsed) {
        this.appMemoryUsed = appMemoryUsed;
    }

    public double getAppDiskUsed() {
        return appDiskUsed;
    }

    public void setAppDiskUsed(double appDiskUsed) {
        this.appDiskUsed = appDiskUsed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppInfo)) {
            return false;
        }
        String other = ((AppInfo) o).packageName;
        return packageName == null ? other == null : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
