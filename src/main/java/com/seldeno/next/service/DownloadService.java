package com.seldeno.next.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.NewsReportUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an offered app (extras app_download_url, app_name, app_source, app_pack_name,
 * app_class_code) into the app's download folder, keeps its path under "download.path", reports
 * the start and the finish, and opens the installer.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("app_download_url");
        String appName = intent.getStringExtra("app_name");
        String source = intent.getStringExtra("app_source");
        String packName = intent.getStringExtra("app_pack_name");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NewsReportUtil.startDownloadReport(source, appName, packName, intent.getStringExtra("app_class_code"));
        File dir = getExternalFilesDir("download");
        File apk = new File(dir != null ? dir : getFilesDir(), (TextUtils.isEmpty(packName) ? "app" : packName) + ".apk");
        String md5;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils.loge("download failed: " + response.code() + " " + url);
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            md5 = MD5Util.getFileMD5String(apk);
        } catch (Exception e) {
            LogUtils.loge("download failed: " + e);
            return;
        }
        PrefsUtil.getInstance().putString("download.path", apk.getAbsolutePath());
        NewsReportUtil.completeDownloadReport(source, appName, packName, url, md5);
        AppUtil.installApk(this, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk));
    }
}
