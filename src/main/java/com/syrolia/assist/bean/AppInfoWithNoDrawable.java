package com.syrolia.assist.bean;

/**
 * A stopped app as it is kept for the notification: name, package, memory and storage used.
 */
public class AppInfoWithNoDrawable {
    private String appName;
    private String packageName;
    private double appMemoryUsed;
    private double appDiskUsed;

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
}
