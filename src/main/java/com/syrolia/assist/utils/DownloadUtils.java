/*
 * Downloads an APK through the system DownloadManager and installs it when done. Constructing an
 * instance starts the download at once: downloadAPK enqueues the request into the app's external
 * Downloads directory, then starts a 3-second RxJava interval that calls checkStatus on the main
 * thread. checkStatus reads the status row by downloadId. On success it runs chmod 777 on the file
 * and hands it to AppUtil.installApk. Success, failure or a missing row each dispose the interval,
 * while other statuses keep polling.
 */
package com.syrolia.assist.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.web.ui.WebSearchActivity;
import com.syrolia.assist.download.installer.AppUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DownloadUtils {
    /**
     * Set by enqueue and used as the only filter in checkStatus.
     */
    private long downloadId; //下载的标志id
    private DownloadManager downloadManager;
    private Disposable mDisposable;
    /**
     * Absolute path of the target file, set before enqueue so installAPK can find the finished
     * download.
     */
    private String pathstr;
    private Context mContext;
    /**
     * 下载
     */
    public DownloadUtils(Context context, String logoUrl, String versionName) {
        this.mContext = context;
        // The first argument becomes the download URL and the second the title and file base name,
        // following downloadAPK's parameter order rather than its names.
        downloadAPK(logoUrl, versionName);
    }

    /**
     * 开始下载APK
     */
    private void downloadAPK(String versionName, String APKName) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionName));
        //在通知栏显示下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置通知栏标题
        request.setTitle(APKName);
        request.setDescription(APKName + "下载中...");
        request.setVisibleInDownloadsUi(true);
        //应用外部存储中的下载目录
        File apkFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APKName + ".apk");
        request.setDestinationUri(Uri.fromFile(apkFile));
        pathstr = apkFile.getAbsolutePath();
        if (downloadManager == null)
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null)
           downloadId = downloadManager.enqueue(request);
        // Polls every 3000 ms, first tick after 3000 ms, observed on the main thread so
        // checkStatus can show a Toast and start installation there.
        mDisposable = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation()).subscribe(aLong -> {
                    checkStatus();
                });
        ToastUtils.showShort("正在下载中");
    }

    //检查下载状态
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // A missing row, for example after the download was removed, stops polling without any
        // message.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Statuses other than success and failure, such as pending, running or paused, leave
            // the interval running.
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    installAPK();
                    mDisposable.dispose();
                    if (mContext instanceof MobileNewsWebActivity || mContext instanceof WebSearchActivity){
                        LogUtils.d("logMaster","DownloadUtils;checkStatus :");
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    mDisposable.dispose();
                    break;
            }
        } else {
            mDisposable.dispose();
        }
        c.close();
    }



    /**
     * 安装下载后的apk文件
     */
    private void installAPK() {

                setPermission(pathstr);
                AppUtil.installApk(mContext, pathstr);

    }

    /**
     * 修改文件的权限,例如"-rwxrwxrwx"
     *
     * @param absolutePath 需要修改的文件的绝对路径
     */
    private void setPermission(String absolutePath) {
        // Runs chmod through the shell without waiting for it to finish; a failure to start the
        // command is only printed.
        String command = "chmod 777 " + absolutePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
