package com.syrolia.assist.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.clear.bean.UninstallPageBean;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.tip.InstallTipActivity;
import com.syrolia.assist.tip.UnInstallActivity;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UnitUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prompts after an app is installed (its downloaded APK, now needless) or removed (the files it left behind).
 * The prompt pages take their data from the bus once they are up. Once 以后自动清理 was ticked on
 * a prompt, that kind is cleaned as the prompt's confirm does, without the prompt.
 */
public class ApkInstallReceiver extends BroadcastReceiver {
    private static final long PAGE_UP_DELAY = 500;
    /**
     * The installed apps' names, kept while they are installed: a removed app is gone from the package
     * manager, and from the installed-app list that MobileBroadcastReceiver rebuilds for the same broadcast.
     */
    private final Map<String, String> labels = new HashMap<>();

    public ApkInstallReceiver() {
        keepLabels(MobileAppUtil.getContext());
    }

    private void keepLabels(Context context) {
        for (ApkInfo info : MobileAppUtil.getUserApp(context)) {
            labels.put(info.getPackName(), info.getAppName());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            keepLabels(context);
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            PackageInfo apk = downloadedApk(context, packageName);
            // once 以后自动清理 was ticked on a prompt (the time of it stored), cleaned without one
            if (apk != null && Sp.getLong("auto_clean_time_install", 0L) > 0) {
                InstallTipActivity.clean(apk.applicationInfo.sourceDir);
            } else if (apk != null) {
                open(context, InstallTipActivity.class, "packageInfo", apk);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            List<String> paths = new ArrayList<>();
            long size = 0;
            File root = Environment.getExternalStorageDirectory();
            for (String dir : new String[]{"Android/data/", "Android/obb/"}) {
                File left = new File(root, dir + packageName);
                if (left.exists()) {
                    paths.add(left.getAbsolutePath());
                    size += FileUtils.listFiles(left, false).getGarbageSize();
                }
            }
            if (size > 0 && Sp.getLong("auto_clean_time_uninstall", 0L) > 0) {
                UnInstallActivity.clean(paths, UnitUtils.getUnistallSize(size));
            } else if (size > 0) {
                open(context, UnInstallActivity.class, "unInstall", new UninstallPageBean(appName(packageName), paths, size));
            }
        }
    }

    /**
     * The install package of packageName left on storage: the first APK file that the media
     * provider lists (as the junk scan finds APKs) whose archive is that package, with its source
     * dirs pointed at the file; null when there is none.
     */
    private static PackageInfo downloadedApk(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        String data = MediaStore.Files.FileColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://media/external/file"),
                new String[]{data}, data + " like ?", new String[]{"%.apk"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                PackageInfo info = new File(path).isFile() ? pm.getPackageArchiveInfo(path, 0) : null;
                if (info != null && packageName.equals(info.packageName)) {
                    info.applicationInfo.sourceDir = path;
                    info.applicationInfo.publicSourceDir = path;
                    return info;
                }
            }
        } catch (RuntimeException e) {
            // no media provider
        }
        return null;
    }

    /**
     * The removed app's name as it was kept while installed, else its package.
     */
    private String appName(String packageName) {
        String label = labels.get(packageName);
        return label != null ? label : packageName;
    }

    private static void open(Context context, Class<?> page, final String event, final Object data) {
        Intent intent = new Intent(context, page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Bus.post(event, data);
            }
        }, PAGE_UP_DELAY);
    }
}
