package com.seldeno.next.rxdownload.function;

import com.seldeno.next.rxdownload.entity.DownloadBean;

/** Told each step of an app's download and install, to report it. */
public interface AppReportInterface {
    void startDownloadReport(String url, String appPackageName, String appName, String appVersionName, double fileSize, int versionCode, String md5);

    void completeDownloadReport(String url, String appPackageName, String appName, String appVersionName, double fileSize, int versionCode, String md5);

    void installReport(String url, String appPackageName, String appName, String appVersionName, String md5);

    void openReport(String url, String appPackageName, String appName, String appVersionName);

    void completeInstallReport(String url, String appPackageName, String appName, String appVersionName, String md5);

    void uninstallReport(String url, String appPackageName, String appName, String appVersionName);

    void completeToInstall(String url, String appPackageName, String appName, String appVersionName, String apkMd5, String expectedMdf);

    void completeToShowInstallDialog(DownloadBean downloadBean);
}
