/*
 * Sends app download lifecycle statistics and drives installation of a downloaded self-update
 * package. Every AppReportInterface callback funnels into reportDownload with its own type code,
 * which sends one request to the statistics host on an io thread and only logs success or failure
 * on the main thread. completeToInstall checks the upgrade package's MD5, reports the install,
 * launches the system installer when the package is newer than the installed app and then checks
 * free space in the background, using codes 21, 23 and 24 for the failure cases.
 */
package com.syrolia.assist.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.common.base.BaseResponseData;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.function.AppReportInterface;
import com.seldeno.next.util.AppUtil2;
import com.seldeno.next.util.FileUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.download.storage.StorageUtils;
import com.syrolia.assist.utils.MobileAppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 下载上报工具类
 */
public class DownloadReporter implements AppReportInterface {
    private static DownloadReporter instance;

    private DownloadReporter() {
    }

    /**
     * Double-checked creation under the class lock; the private constructor leaves this as the
     * only way to obtain an instance.
     */
    public static DownloadReporter getInstance() {
        if (null == instance) {
            synchronized (DownloadReporter.class) {
                if (null == instance) {
                    instance = new DownloadReporter();
                }
            }
        }

        return instance;
    }

    @Override
    public void startDownloadReport(String url, String appPackageName, String appName, String appVersionName, double fileSize, int versionCode, String md5) {
        // Start and completion pass size, version code and MD5 through unchanged, while the
        // install, open and uninstall callbacks below send 0.0 and 0, and open and uninstall also
        // send a null MD5.
        reportDownload(url, appPackageName, appName, appVersionName, 0, fileSize, versionCode, md5);
    }

    @Override
    public void completeDownloadReport(String url, String appPackageName, String appName, String appVersionName, double fileSize, int versionCode, String md5) {
        reportDownload(url, appPackageName, appName, appVersionName, 1, fileSize, versionCode, md5);
    }

    @Override
    public void installReport(String url, String appPackageName, String appName, String appVersionName, String md5) {
        reportDownload(url, appPackageName, appName, appVersionName, 2, 0.0d, 0, md5);
    }

    @Override
    public void openReport(String url, String appPackageName, String appName, String appVersionName) {
        reportDownload(url, appPackageName, appName, appVersionName, 3, 0.0d, 0, null);
    }

    @Override
    public void completeInstallReport(String url, String appPackageName, String appName, String appVersionName, String md5) {
        reportDownload(url, appPackageName, appName, appVersionName, 4, 0.0d, 0, md5);
    }

    @Override
    public void uninstallReport(String url, String appPackageName, String appName, String appVersionName) {
        reportDownload(url, appPackageName, appName, appVersionName, 8, 0.0d, 0, null);
    }

    /**
     * @param url            下载连接（apk下载地址）
     * @param appPackageName 包名
     * @param appName        名字
     * @param appVersionName 版本名称
     * @param type           0.开始下载 1.下载完成 2.安装 3.打开 4.安装完成 8.卸载 21.安装异常 23.存储空间不足 24.安装包异常
     * @param fileSize       要下载的应用大小
     * @param versionCode    版本code
     * @param md5            安装包md5
     */
    private void reportDownload(final String url, final String appPackageName, final String appName, final String appVersionName, final int type, final double fileSize, final int versionCode, final String md5) {

        // Each call issues an independent request; a failure is only logged, never retried or
        // passed back to the caller.
        MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                .appReport("max-age=0", appPackageName, appName, appVersionName, type,
                        url, MobileBaseHttpParamUtils.getAndroidOSVersionName(), fileSize,
                        versionCode, md5, MobileBaseHttpParamUtils.getPhoneModel(),
                        MobileBaseHttpParamUtils.getPhoneBrand(), MobileBaseHttpParamUtils.getUserAgent(),
                        MobileBaseHttpParamUtils.getNetworkType(), MobileBaseHttpParamUtils.getOaid())
                .subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseData>() {
                    @Override
                    public void accept(BaseResponseData object) throws Exception {//上报成功后回调
                        LogUtils.i("reportApp", "上报成功-->" + "appName:" + appName + "type:" + type + "apkSize = " + fileSize + "," + "md5 = " + md5);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {//上报失败回调
                        LogUtils.i("reportApp", "上报失败-->" + "appName:" + appName + "type:" + type + "," + throwable);
                    }
                });

    }

    @Override
    public void completeToInstall(String url, String appPackageName, String appName, String appVersionName, String apkMd5, String expectedMdf) {
        // Any exception thrown before a report is sent, such as from building the path or hashing,
        // is caught below and ends in a type 21 report.
        try {
            String dir = FileUtil.getDir(FileUtil.StoragePaths.UPGRADE_DIR);
            // The file is always this app's own package name plus .apk in the upgrade directory,
            // whatever url or appPackageName say; for package com.example.app the path is dir
            // followed by com.example.app.apk.
            String apkFilePath = dir.concat(AppUtil2.getPackageName()).concat(".apk");
            File rainbowApk = new File(apkFilePath);
            // The hash is computed before the exists check, so for a missing file whatever
            // getFileMD5String returns is what goes out with code 24.
            String fileMdf = MD5Util.getFileMD5String(rainbowApk);

            if (rainbowApk.exists()) {
                // A mismatch is reported only when both hashes are non-empty and differ ignoring
                // case; if either is empty the package goes on to install unchecked. For example,
                // ab12 against AB12 passes, while ab12 against cd34 sends code 24 with the file's
                // hash and stops.
                if (!TextUtils.isEmpty(fileMdf) && !TextUtils.isEmpty(expectedMdf) && !fileMdf.equalsIgnoreCase(expectedMdf)) {
                    /*MD5异常上报*/
                    reportDownload(url, appPackageName, appName, appVersionName, 24, 0.0d, 0, fileMdf);
                    return;
                }
                // The install report is sent before the installer is launched, so a launch failure
                // produces both that report and a type 21 report.
                try {
                    //上报安装
                    installReport(url, appPackageName, appName, appVersionName, fileMdf);
                    openInstallFile(rainbowApk, appPackageName);
                    // Also runs when openInstallFile returned early because the package was not
                    // newer.
                    reportIfStorageInsufficient(url, appPackageName, appName, appVersionName, rainbowApk);
                } catch (Throwable throwable) {
                    /*展示安装异常上报*/
                    reportDownload(url, appPackageName, appName, appVersionName, 21, 0.0d, 0, expectedMdf);
                }

                return;
            }
            /*APKNotFind 安装包未下载或文件被删除*/
            reportDownload(url, appPackageName, appName, appVersionName, 24, 0.0d, 0, fileMdf);
            return;
        } catch (Throwable e) {
        }

        /*展示安装异常上报*/
        reportDownload(url, appPackageName, appName, appVersionName, 21, 0.0d, 0, expectedMdf);
    }

    private void openInstallFile(File rainbowApk, String appPackageName) {
        String uninstallApkVerName = MobileAppUtil.getUninstallApkVerName(rainbowApk.getAbsolutePath());
        String installedAPkVerName = MobileAppUtil.getInstalledAPkVersionName(AppUtil2.getContext(), appPackageName);
        int i = MobileAppUtil.compareVersion(uninstallApkVerName, installedAPkVerName);
        // Launches only when compareVersion returns 1 or more, so equal or lower package versions
        // return here without opening the installer.
        if (i < 1) {
            return; //小于等于不安装
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Read permission lets the installer open the content URI, and NEW_TASK is needed because
        // the activity is started from an application context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri = Uri.fromFile(rainbowApk);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(AppUtil2.getContext(), "com.xinhu.shadu.CleanFileprovider", rainbowApk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            AppUtil2.getContext().startActivity(intent);
        } catch (Throwable e) {
            //没有安装程序异常
            Log.i("logMaster", "File path error,please download it again!= ");
            // Rethrowing lets completeToInstall catch the failure and send a type 21 report.
            throw new RuntimeException(e);
        }
    }

    private void reportIfStorageInsufficient(final String url, final String appPackageName, final String appName, final String appVersionName, final File file) {
        // Runs on the thread pool so reading storage size does not block the caller; for example a
        // 90 MB package with 60 MB of free internal storage sends a type 23 report.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                long memory = StorageUtils.getAvailableInternalMemorySize();
                if (file.length() > memory) {
                    /*展示安装存储空间不足*/
                    reportDownload(url, appPackageName, appName, appVersionName, 23, 0.0d, 0, null);
                }
            }
        });
    }

    /**
     * Does nothing: no dialog is shown and no report is sent for this callback.
     */
    @Override
    public void completeToShowInstallDialog(DownloadBean downloadBean) {
    }
}
