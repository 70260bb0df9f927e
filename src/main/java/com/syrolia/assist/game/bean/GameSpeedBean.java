package com.syrolia.assist.game.bean;

import com.syrolia.assist.download.bean.DownloadItem;

/**
 * One app on the game speed-up list: an installed app, or a download not yet installed (then it
 * carries its download item and an icon URL). The list is saved as JSON in Sp.
 */
public class GameSpeedBean {
    private String packageName;
    private String appName;
    private String appIcon;
    private boolean hasInstall;
    private DownloadItem downloadItem;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setHasInstall(boolean hasInstall) {
        this.hasInstall = hasInstall;
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public void setDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }
}
