/*
 * Measures removable storage and running-app memory across the device and deletes what the user
 * selects. scanAll copies the rule database, resets the shared total and flags, then starts five
 * scan-pool tasks: rule-based leftover, cache and ad folders; APK archives and cache-like files
 * from MediaStore; an app cache step; and running-app memory. Each task adds sizes to the shared
 * total, posts its list when isFromDetail is set, sets its finish flag and calls setScaning, which
 * ends the scan once all five are set. stopScan raises isInterrupt, which the loops poll; clean
 * schedules deletion per group by garbage type.
 */
package com.syrolia.assist.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.CryptUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.clear.bean.AppInfoClean;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.clear.bean.FilePathInfoClean;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.databases.CleanDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static, so the scan tasks, the cleaners and CacheStatsObserver share the flags, the
 * path map and the byte total below.
 */
public class CleanUtils {

    /**
     * Set by scanAll for each scan. When true, tasks post per-item progress (scanFile,
     * increaseSize) on Bus and their result lists on RxManager; otherwise they only update the
     * total.
     */
    static volatile boolean isFromDetail = false;
    /**
     * Maps each package name to its rule paths, with every path already decrypted. It is built on
     * the first app-rule scan and reused by later scans while it is non-null, so
     * dealAppCacheAndAdGarbage finds an app's paths with one lookup.
     */
    public static HashMap<Object, List<FilePathInfoClean>> filePathInfoCleanMap;
    /**
     * Byte total of everything found in the current scan. scanAll resets it, addGarbageSize and
     * CacheStatsObserver raise it under the CleanUtils.class monitor, and setScaning saves it once
     * every task has finished.
     */
    static long clean_garbage_size = 0;
    /**
     * True from scan start until setScaning sees every finish flag or stopScan is called. While it is true, another
     * scanAll returns at once.
     */
    public static volatile boolean isScaning = false;
    private static CleanDatabase db;

    /**
     * 开始扫描
     */
    public synchronized static void scanAll(final Context context, boolean isFromDetail) {
        //线程安全
        LogUtils.d("logMaster", "CleanUtils;scanAll isScaning:" + isScaning);
        // The method is synchronized, so two callers cannot both pass this check and start
        // overlapping task sets. A call made during a running scan is dropped, and its
        // isFromDetail value is not applied.
        if (isScaning) {
            return;
        }
        CleanUtils.isFromDetail = isFromDetail;
        // 重新赋值，重新扫描
        //copy数据库到私有路径
        if (!FileUtils.copyDatabase(context)) {
            isCacheAndAdScanFinish = true;
            isRunningThirdAppScanFinish = true;
            isSystemGarbageScanFinish = true;
            isAppCacheScanFinish = true;
            isApkScanFinish = true;

            // isScaning is already false here. This call stores whatever total is currently held
            // under the notification key, and stopScan then raises isInterrupt and calls
            // ThreadPool.shutDownScanTask.
            setScaning();
            stopScan();
            if (CleanUtils.isFromDetail) {

                // cacheAndroidDataList is posted only on this path.
                new RxManager().post("cacheandadFilelist", new ArrayList<OneLevelGarbageInfo>());

                new RxManager().post("cacheAndroidDataList", new ArrayList<OneLevelGarbageInfo>());
                //运行中软件

                new RxManager().post("RunningThirdAppList", new ArrayList<OneLevelGarbageInfo>());
                //安装包list
                new RxManager().post("apkFilelist", new ArrayList<OneLevelGarbageInfo>());
                //系统list
                new RxManager().post("systemlist", new ArrayList<OneLevelGarbageInfo>());
                //系统缓存list
                new RxManager().post("appCachelist", new ArrayList<OneLevelGarbageInfo>());

            }
            return;
        }
        // The scan is marked running before any task starts. The total and all five finish flags
        // are cleared, so setScaning cannot see a true flag left from an earlier scan. isInterrupt
        // is cleared last, so an earlier stopScan does not end the new tasks at once.
        isScaning = true;
        clean_garbage_size = 0;
        isCacheAndAdScanFinish = false;
        isRunningThirdAppScanFinish = false;
        isSystemGarbageScanFinish = false;
        isAppCacheScanFinish = false;
        isApkScanFinish = false;
        isInterrupt = false;
        //App残留和Ad文件
        ThreadPool.executeScanTask(new Runnable() {
            @Override
            public void run() {
                // The five tasks run concurrently and may finish in any order; whichever sets the
                // last flag lets setScaning end the scan. This one only loads rules and starts
                // four more scan tasks before returning.
                CleanUtils.getAppCacheAndAdGarbage(context);
            }
        });
        //查询安装包
        ThreadPool.executeScanTask(new Runnable() {
            @Override
            public void run() {
                // Finds APK archives through MediaStore.
                CleanUtils.QueryAPkFile(context, BaseApplication.getPackManager());
            }
        });

        //扫描系统缓存也就是getSystem（）
        ThreadPool.executeScanTask(new Runnable() {
            @Override
            public void run() {
                // Finds cache-like files through MediaStore and reports them as a single group.
                CleanUtils.getSystemGarbage(context);
            }
        });

        // Runs the app cache step, which only reports an empty category.
        ThreadPool.executeScanTask(new Runnable() {
            @Override
            public void run() {
                CleanUtils.getAppCache();
            }
        });

        // Measures running third-party apps: each one becomes a checked TYPE_MEMORY group, counted
        // into the total the same way as file sizes.
        ThreadPool.executeScanTask(new Runnable() {
            @Override
            public void run() {
                List<OneLevelGarbageInfo> oneLevelList = new ArrayList<>();

                List<AppInfo> runningThirdAppList = AccelerateUtils.getRunningThirdAppList();
                for (AppInfo info : runningThirdAppList) {
                    OneLevelGarbageInfo oneLevel = new OneLevelGarbageInfo();
                    oneLevel.setAllChecked(true);
                    oneLevel.setGarbageType(GarbageType.TYPE_MEMORY);
                    // The reported memory amount is scaled by 1024 × 1024 and truncated to a long,
                    // so 1.5 becomes 1,572,864.
                    oneLevel.setTotalSize((long) (info.getAppMemoryUsed() * 1024.0 * 1024.0));
                    oneLevel.setAppGarbageName("内存垃圾");
                    oneLevel.setDescp("建议清理");
                    oneLevel.setAppPackageName(info.getPackageName());
                    oneLevel.setAppGarbageName(info.getAppName());

                    oneLevelList.add(oneLevel);
                    // Each app's size is posted as progress and added to the shared total as soon
                    // as it is found.
                    if (CleanUtils.isFromDetail) {
                        Bus.post("increaseSize", oneLevel.getTotalSize());
                    }
                    addGarbageSize(oneLevel.getTotalSize());
                }
                if (CleanUtils.isFromDetail) {
                    new RxManager().post("RunningThirdAppList", oneLevelList);
                }
                // The flag is set after the post, so the running-app list is already sent before
                // setScaning can end the scan.
                isRunningThirdAppScanFinish = true;
                setScaning();
            }
        });
    }

    /**
     * 开始清理
     */
    public static void clean(final List<MultiItemEntity> list) {
        if (CheckEmptyUtils.isEmpty(list)) {
            return;
        }
        // Top-level groups are cleaned directly, and a CleanScanGarbageInfo section is unpacked
        // into its OneLevelGarbageInfo sub-items. Other entity types are ignored.
        for (MultiItemEntity entity : list) {
            if (entity instanceof OneLevelGarbageInfo) {
                // Each call only schedules a task on the normal pool, so this loop returns before
                // any file is deleted.
                CleanUtils.clean((OneLevelGarbageInfo) entity);

            } else if (entity instanceof CleanScanGarbageInfo) {
                List<OneLevelGarbageInfo> subItems = ((CleanScanGarbageInfo) entity).getSubItems();
                if (subItems != null)
                    for (OneLevelGarbageInfo info : subItems) {
                        CleanUtils.clean(info);
                    }
            }

        }
        // The scheduled tasks already hold their groups, so clearing the caller's list here does
        // not cancel them; deletion goes on in the background.
        list.clear();
    }

    /**
     * 清理一级item
     *
     * @param garbageInfo
     */
    private static void clean(final OneLevelGarbageInfo garbageInfo) {
        // All checks run inside the task, so a null group or a null type just ends the task
        // without doing anything.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (garbageInfo == null || garbageInfo.getGarbageType() == null) {
                    return;
                }
                switch (garbageInfo.getGarbageType()) {
                    // Acts only when the whole group is checked. It reruns the same MediaStore
                    // query as getSystemGarbage, with the same exists and canExecute filters, so
                    // only the rows the scan counted are deleted.
                    case TYPE_OTHER: {
                        try {
                            if (!garbageInfo.isAllChecked()) {
                                break;
                            }
                            Uri uri = MediaStore.Files.getContentUri("external");
                            // 得到一个ContentResolver对象
                            ContentResolver cr = MobileManagerApplication.getInstance().getContentResolver();
                            Cursor cursor = cr.query(uri, // 地址
                                    new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE},// 投影
                                    MediaStore.Files.FileColumns.DATA + " like '%cache%' or " + MediaStore.Files.FileColumns.DATA
                                            + " like '%.thumbnails%' or " + MediaStore.Files.FileColumns.DATA + " == 0 ",//selection
                                    null,// selection ?
                                    null);
                            if (cursor == null) {
                                break;
                            }
                            if (cursor.moveToFirst()) {
                                do {
                                    // Each row has its own try, so an unreadable row or a failed
                                    // delete does not stop the remaining rows; such errors are
                                    // ignored.
                                    try {
                                        String str = cursor.getString(0);// 得到文件的路径
                                        File file = new File(str);
                                        if (!file.exists() || !file.canExecute()) {
                                            continue;
                                        }
                                        // The MediaStore row is removed first. Then a directory is
                                        // emptied through FileUtils.cleanDirectory, or a plain
                                        // file is deleted.
                                        cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{str});
                                        if (file.isDirectory()) {
                                            FileUtils.cleanDirectory(file);
                                        } else {
                                            file.delete();
                                            // If a plain delete leaves the file on a path
                                            // containing sdcard1, the deletion is retried through
                                            // SdUtils with the storage URI saved under
                                            // clean_sd_uri. Without a saved URI, the file stays.
                                            if (file.exists() && file.getPath().contains("sdcard1")) {
                                                String sd_uri = PrefsUtil.getInstance().getString("clean_sd_uri");
                                                if (!TextUtils.isEmpty(sd_uri)) {
                                                    SdUtils.deleteFiles(file, Uri.parse(sd_uri), MobileManagerApplication.getInstance());
                                                }
                                            }
                                        }
                                    } catch (Throwable th) {
                                    }
                                } while (cursor.moveToNext());// 游标下移
                            }
                            cursor.close();
                        } catch (Throwable ex) {
                            ALog.e("Halden:Class name = CleanUtils ,methodname = run ,Exception = " + ex.getMessage());
                        }

                    }
                    break;
                    // A TYPE_APK group stands for one archive whose path is its GarbageCatalog.
                    // Unlike the other groups it is scanned unchecked, so it is removed only after
                    // the user selects it.
                    case TYPE_APK: {
                        if (!garbageInfo.isAllChecked()) {
                            break;
                        }
                        File file = new File(garbageInfo.getGarbageCatalog());
                        file.delete();
                        // Same sdcard1 retry as for single files above, here using the context
                        // from MobileAppUtil.getContext().
                        if (file.exists() && file.getPath().contains("sdcard1")) {
                            String sd_uri = PrefsUtil.getInstance().getString("clean_sd_uri");
                            if (!TextUtils.isEmpty(sd_uri)) {
                                SdUtils.deleteFiles(file, Uri.parse(sd_uri), MobileAppUtil.getContext());
                            }
                        }

                    }
                    break;
                    // Leftover and cache groups are cleaned per checked sub-item, whatever the
                    // group's own check state is.
                    case TYPE_REMAIN_DATA:
                    case TYPE_CACHE:
                        if (garbageInfo.getSubGarbages() != null && garbageInfo.getSubGarbages().size() > 0) {
                            boolean isClean = false;
                            for (int i = 0; i < garbageInfo.getSubGarbages().size(); i++) {
                                SecondLevelGarbageInfo info = garbageInfo.getSubGarbages().get(i);
                                if (info.isChecked()) {
                                    // Sub-items typed TYPE_APP_CACHE_IN_SYSTEM share one
                                    // system-wide CacheCleaner.clearCache call. isClean limits it
                                    // to once per group, e.g. three such checked entries cause one
                                    // call.
                                    if ("TYPE_APP_CACHE_IN_SYSTEM".equals(info.getGarbageType())) {
                                        if (!isClean) {
                                            CacheCleaner.clearCache();
                                            isClean = true;
                                        }
                                    } else {
                                        try {
                                            // Empties the folder the scan recorded for this
                                            // sub-item. Failures are ignored, so the rest of the
                                            // group is still processed.
                                            FileUtils.cleanDirectory(new File(info.getFilecatalog()));
                                        } catch (Throwable th) {

                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case TYPE_AD:
                        // Ad groups clean their checked sub-items. A group with no sub-items has
                        // its own GarbageCatalog folder emptied instead.
                        if (garbageInfo.getSubGarbages() != null && garbageInfo.getSubGarbages().size() > 0) {
                            for (int i = 0; i < garbageInfo.getSubGarbages().size(); i++) {
                                SecondLevelGarbageInfo info = garbageInfo.getSubGarbages().get(i);
                                if (info.isChecked()) {
                                    try {
                                        FileUtils.cleanDirectory(new File(info.getFilecatalog()));
                                    } catch (Throwable th) {

                                    }
                                }
                            }
                        } else {
                            try {
                                FileUtils.cleanDirectory(new File(garbageInfo.getGarbageCatalog()));
                            } catch (Throwable th) {

                            }
                        }

                        break;
                    default:
                        break;
                }
                System.gc();
            }
        });

    }

    /**
     * 查询手机垃圾文件
     *
     * @param context
     */
    private static void QueryAPkFile(Context context, PackageManager pManager) {

        try {

            // An interrupted run returns here without setting isApkScanFinish. stopScan has
            // already cleared isScaning, and the next scanAll resets the flag.
            if (isInterrupt) {
                return;
            }
            // 得到一个ContentResolver对象
            ContentResolver cr = MobileManagerApplication.getInstance().getContentResolver();
            // 去得到所有文件的Uri
            Uri uri = Uri.parse("content://media/external/file");
            // MediaStore.Images.Media.SIZE and FileColumns.SIZE both name the shared MediaColumns
            // size column, so column 1 is the file size in bytes.
            String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Images.Media.SIZE};
            // Matches any path containing .apk, so names such as game.apk.bak are returned too;
            // they are filtered out below.
            Cursor cursor = cr.query(uri, projection, MediaStore.Files.FileColumns.DATA + " like ?", new String[]{"%.apk%"}, null);
            List<OneLevelGarbageInfo> apkFileList = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (isInterrupt) {
                            break;
                        }
                        String str = cursor.getString(0);// 得到文件的路径
                        long size = cursor.getLong(1);
                        File f = new File(str);
                        // Rows whose file is gone or whose recorded size is zero are skipped, so
                        // every listed archive has a nonzero size.
                        if (!f.exists() || size == 0) {
                            continue;
                        }
                        OneLevelGarbageInfo oneLevelGarbageInfo = new OneLevelGarbageInfo();

                        oneLevelGarbageInfo.setAllChecked(false);
                        oneLevelGarbageInfo.setGarbageType(GarbageType.TYPE_APK);
                        oneLevelGarbageInfo.setTotalSize(size);
                        oneLevelGarbageInfo.setGarbageCatalog(str);
                        // This root decides which archives count as being on shared storage. It is
                        // external storage when MobileAppUtil reports a card, otherwise the app's
                        // files directory. Paths naming sdcard0 or sdcard1 are also accepted; any
                        // other path is dropped without being listed or counted.
                        String sdcardPath = MobileAppUtil.haveSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() : MobileManagerApplication.getInstance().getFilesDir().getAbsolutePath();
                        if (str.contains(sdcardPath) || str.contains("sdcard0") || str.contains("sdcard1")) {
                            // getPackageArchiveInfo returns null for an archive it cannot parse,
                            // and a null result selects the damaged-package branch.
                            PackageInfo packageInfo = pManager.getPackageArchiveInfo(str, PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null) {
                                // Pointing both source directories at the archive lets
                                // getApplicationLabel load the label from the uninstalled file's
                                // resources.
                                packageInfo.applicationInfo.sourceDir = str;
                                packageInfo.applicationInfo.publicSourceDir = str;
                                oneLevelGarbageInfo.setAppPackageName(packageInfo.packageName);
                                oneLevelGarbageInfo.setVersionName(packageInfo.versionName);
                                oneLevelGarbageInfo.setVersionCode(packageInfo.versionCode);
                                oneLevelGarbageInfo.setAppGarbageName(pManager.getApplicationLabel(packageInfo.applicationInfo).toString());

                                if (isFromDetail) {
                                    // For a parsable archive, the progress text is the storage
                                    // root, not the archive path.
                                    Bus.post("scanFile", sdcardPath);
                                }

                                if (size != 0) {

                                    if (isFromDetail) {
                                        Bus.post("increaseSize", size);
                                    }
                                    addGarbageSize(size);
                                }
                                // The description records whether a package with this name is
                                // installed on the device.
                                if (MobileAppUtil.isAppInstalled(context, packageInfo.packageName)) {
                                    oneLevelGarbageInfo.setDescp("已安装");
                                } else {
                                    oneLevelGarbageInfo.setDescp("未安装");
                                }
                            } else {
                                // A damaged archive is named by its file name, e.g.
                                // /sdcard/x/game.apk gives game.apk. A row whose name lacks .apk,
                                // or whose path contains .apk. (such as game.apk.tmp), is dropped
                                // before it is counted.
                                oneLevelGarbageInfo.setAppGarbageName(str.substring(str.lastIndexOf("/") + 1));
                                if (!oneLevelGarbageInfo.getAppGarbageName().contains(".apk") || oneLevelGarbageInfo.getGarbageCatalog().contains(".apk.")) {
                                    continue;
                                }
                                if (isFromDetail) {
                                    Bus.post("scanFile", str);
                                }
                                if (size != 0) {

                                    if (isFromDetail) {
                                        Bus.post("increaseSize", size);
                                    }
                                    addGarbageSize(size);
                                }
                                oneLevelGarbageInfo.setDescp("已损坏的安装包");
                            }
                            // Both branches reach this add, but only for archives under an
                            // accepted root.
                            apkFileList.add(oneLevelGarbageInfo);
                        }
                    } while (cursor.moveToNext());// 游标下移
                }

                cursor.close();
            }
            // The list is posted even when empty, so detail listeners always get an APK result.
            if (isFromDetail) {
                new RxManager().post("apkFilelist", apkFileList);
            }
            isApkScanFinish = true;
            setScaning();

        } catch (Throwable th) {
            //扫描出错时,设置Scaning状态
            if (isFromDetail) {
                // Any failure gives an empty list and still marks the task finished, so the scan
                // can still end.
                new RxManager().post("apkFilelist", new ArrayList<OneLevelGarbageInfo>());
            }
            isApkScanFinish = true;
            setScaning();
        }
    }

    /**
     * 所有扫描完成后更新扫描状态
     */
    private static void setScaning() {

        // Each of the five tasks calls this after setting its own flag. Only a call that sees all
        // five true clears isScaning and saves the byte total for the notification; calls from
        // earlier finishers do nothing.
        if (isCacheAndAdScanFinish && isApkScanFinish && isSystemGarbageScanFinish && isAppCacheScanFinish && isRunningThirdAppScanFinish) {
            isScaning = false;
            Sp.put("notification_garbage_size", clean_garbage_size);
        }
    }

    /**
     * Finish flag for the MediaStore cache scan. scanAll resets it, and the task sets it on
     * success, on error or on an empty result.
     */
    private static boolean isSystemGarbageScanFinish;

    /**
     * 查询系统垃圾
     *
     * @param context
     */
    private static void getSystemGarbage(Context context) {
        // Declared outside the try so the finally block closes the cursor on every path, including
        // errors and the interrupt return.
        Cursor cursor = null;
        try {
            if (isInterrupt) {
                return;
            }
            List<OneLevelGarbageInfo> oneLevelList = new ArrayList<OneLevelGarbageInfo>();
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
            // 得到一个ContentResolver对象
            ContentResolver cr = context.getContentResolver();
            // Matches paths that contain cache or .thumbnails anywhere, e.g. a file under
            // /sdcard/Android/data/x/cache/.
            cursor = cr.query(uri, // 地址
                    projection,// 投影
                    MediaStore.Files.FileColumns.DATA + " like '%cache%' or " + MediaStore.Files.FileColumns.DATA
                            + " like '%.thumbnails%' or " + MediaStore.Files.FileColumns.DATA + " == 0 ",//selection
                    null,// selection ?
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                long size = 0;
                // The cursor is walked by hand. Each skip and each counted row advances with
                // moveToNext and leaves the loop when it returns false, and isInterrupt is checked
                // once per row.
                while (true) {
                    if (isInterrupt) {
                        break;
                    }
                    File file = new File(cursor.getString(0));
                    if (!file.exists()) {
                        if (!cursor.moveToNext()) {
                            break;
                        } else {
                            continue;
                        }
                    }
                    // Files that exist but fail canExecute are not counted.
                    if (!file.canExecute()) {
                        if (!cursor.moveToNext()) {
                            break;
                        } else {
                            continue;
                        }
                    }
                    // Each counted row adds to both the local group total and the shared scan
                    // total.
                    long fileSize = cursor.getLong(1);
                    size += fileSize;
                    if (fileSize != 0) {

                        if (isFromDetail) {
                            Bus.post("increaseSize", fileSize);
                        }
                        addGarbageSize(fileSize);
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    } else {
                        continue;
                    }
                }
                // All matches collapse into one checked TYPE_OTHER group. With a zero total no
                // group is added and an empty list is posted. For example, rows of 100 and 0 bytes
                // give one group of 100 bytes.
                if (size != 0) {
                    OneLevelGarbageInfo oneLevel = new OneLevelGarbageInfo();
                    oneLevel.setAllChecked(true);
                    oneLevel.setGarbageType(GarbageType.TYPE_OTHER);
                    oneLevel.setTotalSize(size);

                    oneLevel.setAppGarbageName("系统垃圾");
                    oneLevel.setDescp("建议清理");
                    oneLevelList.add(oneLevel);
                }
            }

            if (isFromDetail) {
                new RxManager().post("systemlist", oneLevelList);
            }
            isSystemGarbageScanFinish = true;
            setScaning();
        } catch (Throwable th) {
            //扫描出错时,设置Scaning状态
            if (isFromDetail) {
                new RxManager().post("systemlist", new ArrayList<OneLevelGarbageInfo>());
            }
            isSystemGarbageScanFinish = true;
            setScaning();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isAppCacheScanFinish;
    /**
     * One flag per quarter of the app-rule scan started by getAppCacheAndAdGarbage. They are reset
     * before each run and read only through setSubListFinish.
     */
    private static boolean subList1Finish;
    private static boolean subList2Finish;
    private static boolean subList3Finish;
    private static boolean subList4Finish;

    /**
     * Being static synchronized, this locks CleanUtils.class, the same monitor CacheStatsObserver
     * uses, so concurrent tasks cannot lose updates to the total.
     */
    private static synchronized void addGarbageSize(long size) {
        clean_garbage_size += size;
    }

    /**
     * Marks one quarter done, with any index other than 1 to 3 counting as 4, and reports whether
     * all four are now done. Because each index is passed once per run and the method is
     * synchronized, at most one caller sees true: the last quarter to finish, which then merges
     * and posts the lists.
     */
    private static synchronized boolean setSubListFinish(int index) {
        if (index == 1) {
            subList1Finish = true;
        } else if (index == 2) {
            subList2Finish = true;
        } else if (index == 3) {
            subList3Finish = true;
        } else {
            subList4Finish = true;
        }
        return subList1Finish && subList2Finish && subList3Finish && subList4Finish;
    }

    /**
     * Splits the rule database's app list into four parts scanned in parallel. The last part to
     * finish merges the shared per-category lists and posts them as one category result.
     */
    private static void getAppCacheAndAdGarbage(final Context context) {
        // Captured for the timing log written by whichever part finishes last.
        long startTime = System.currentTimeMillis();
        if (isInterrupt) {
            return;
        }
        try {
            CleanDatabase instance = CleanDatabase.getInstance();
            final List<AppInfoClean> list = instance.findAllAppInfoClean();
            // A null result from the database is treated as a finished, empty category.
            if (list == null) {
                //扫描出错时,设置Scaning状态

                if (isFromDetail) {
                    new RxManager().post("cacheandadFilelist", new ArrayList<OneLevelGarbageInfo>());
                }
                isCacheAndAdScanFinish = true;
                setScaning();
                return;
            }
            // The three category lists are synchronized because all four part tasks add to them at
            // once. itemList is filled only by the single task that finishes last.
            final List<OneLevelGarbageInfo> itemList = new ArrayList<>();
            final List<OneLevelGarbageInfo> notInstallAppList = Collections.synchronizedList(new ArrayList<OneLevelGarbageInfo>());
            final List<OneLevelGarbageInfo> adAppList = Collections.synchronizedList(new ArrayList<OneLevelGarbageInfo>());
            final List<OneLevelGarbageInfo> cacheAppList = Collections.synchronizedList(new ArrayList<OneLevelGarbageInfo>());
            // Part boundaries use integer division, and the last part takes the remainder. For
            // example, 10 apps give parts of 2, 2, 2 and 4 (ranges 0–2, 2–4, 4–6, 6–10), while 3
            // apps give three empty parts and one part of 3.
            int temp = 4;
            int size = list.size();
            // The parts are views over the one list, which is only read after this point.
            final List<AppInfoClean> part1 = list.subList((size / temp) * 0, (size / temp) * 1);
            final List<AppInfoClean> part2 = list.subList((size / temp) * 1, (size / temp) * 2);
            final List<AppInfoClean> part3 = list.subList((size / temp) * 2, (size / temp) * 3);
            // 最后一段包含除不尽的剩余项
            final List<AppInfoClean> part4 = list.subList((size / temp) * 3, size);

            // Reset before the tasks start, so setSubListFinish cannot report a true left over
            // from an earlier run.
            subList1Finish = false;
            subList2Finish = false;
            subList3Finish = false;
            subList4Finish = false;
            // The path map is built only when absent. Each stored path is decrypted, with empty
            // results becoming null, and appended under its package name, so later scans reuse the
            // map without touching the database.
            if (filePathInfoCleanMap == null) {
                filePathInfoCleanMap = new HashMap<>();
                List<FilePathInfoClean> findAllFilePathInfoClean = instance.findAllFilePathInfoClean();
                if (findAllFilePathInfoClean != null) {
                    for (FilePathInfoClean filePathInfoClean : findAllFilePathInfoClean) {
                        filePathInfoClean.setFilePath(CleanUtils.decrypt(filePathInfoClean.getFilePath()));
                        if (filePathInfoCleanMap.containsKey(filePathInfoClean.getPackageName())) {
                            filePathInfoCleanMap.get(filePathInfoClean.getPackageName()).add(filePathInfoClean);
                        } else {
                            List<FilePathInfoClean> fileList = new ArrayList<>();
                            fileList.add(filePathInfoClean);
                            filePathInfoCleanMap.put(filePathInfoClean.getPackageName(), fileList);
                        }
                    }
                }
            }
            // The four tasks differ only in their part and index. Each scans its part and then
            // calls setSubListFinish. Only the task that completes the set appends cache, then ad,
            // then leftover groups to itemList, posts it and marks the category finished.
            ThreadPool.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealAppCacheAndAdGarbage(context, part1, itemList, notInstallAppList, adAppList, cacheAppList);
                        if (setSubListFinish(1)) {
                            itemList.addAll(cacheAppList);
                            itemList.addAll(adAppList);
                            itemList.addAll(notInstallAppList);
                            if (isFromDetail) {
                                new RxManager().post("cacheandadFilelist", itemList);
                            }
                            isCacheAndAdScanFinish = true;
                            setScaning();
                        }
                    } catch (Throwable ex) {
                        //扫描出错时,设置Scaning状态

                        if (isFromDetail) {
                            // An error in any part posts an empty list and marks the whole
                            // category finished, without waiting for the other parts.
                            new RxManager().post("cacheandadFilelist", new ArrayList<OneLevelGarbageInfo>());
                        }
                        isCacheAndAdScanFinish = true;
                        setScaning();
                    }
                }
            });
            ThreadPool.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealAppCacheAndAdGarbage(context, part2, itemList, notInstallAppList, adAppList, cacheAppList);
                        if (setSubListFinish(2)) {
                            itemList.addAll(cacheAppList);
                            itemList.addAll(adAppList);
                            itemList.addAll(notInstallAppList);
                            LogUtils.loge("performance--getAppCacheAndAdGarbageStart耗时------->" + (System.currentTimeMillis() - startTime));
                            if (isFromDetail) {
                                new RxManager().post("cacheandadFilelist", itemList);
                            }
                            isCacheAndAdScanFinish = true;
                            setScaning();
                        }
                    } catch (Throwable ex) {
                        //扫描出错时,设置Scaning状态

                        if (isFromDetail) {
                            new RxManager().post("cacheandadFilelist", new ArrayList<OneLevelGarbageInfo>());
                        }
                        isCacheAndAdScanFinish = true;
                        setScaning();
                    }
                }
            });
            ThreadPool.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealAppCacheAndAdGarbage(context, part3, itemList, notInstallAppList, adAppList, cacheAppList);
                        if (setSubListFinish(3)) {
                            itemList.addAll(cacheAppList);
                            itemList.addAll(adAppList);
                            itemList.addAll(notInstallAppList);
                            ALog.e("performance--getAppCacheAndAdGarbageStart耗时------->" + (System.currentTimeMillis() - startTime));
                            if (isFromDetail) {
                                new RxManager().post("cacheandadFilelist", itemList);
                            }
                            isCacheAndAdScanFinish = true;
                            setScaning();
                        }
                    } catch (Throwable ex) {
                        //扫描出错时,设置Scaning状态

                        if (isFromDetail) {
                            new RxManager().post("cacheandadFilelist", new ArrayList<OneLevelGarbageInfo>());
                        }
                        isCacheAndAdScanFinish = true;
                        setScaning();
                    }
                }
            });
            ThreadPool.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealAppCacheAndAdGarbage(context, part4, itemList, notInstallAppList, adAppList, cacheAppList);
                        if (setSubListFinish(4)) {
                            itemList.addAll(cacheAppList);
                            itemList.addAll(adAppList);
                            itemList.addAll(notInstallAppList);
                            ALog.e("performance--getAppCacheAndAdGarbageStart耗时------->" + (System.currentTimeMillis() - startTime));
                            if (isFromDetail) {
                                new RxManager().post("cacheandadFilelist", itemList);
                            }
                            isCacheAndAdScanFinish = true;
                            setScaning();
                        }
                    } catch (Throwable ex) {
                        //扫描出错时,设置Scaning状态

                        if (isFromDetail) {
                            new RxManager().post("cacheandadFilelist", new ArrayList<OneLevelGarbageInfo>());
                        }
                        isCacheAndAdScanFinish = true;
                        setScaning();
                    }
                }
            });
        } catch (Throwable th) {
            //扫描出错时,设置Scaning状态

            if (isFromDetail) {
                // A failure while loading rules or starting the tasks ends the category in the
                // same way.
                new RxManager().post("cacheandadFilelist", new ArrayList<OneLevelGarbageInfo>());
            }
            isCacheAndAdScanFinish = true;
            setScaning();
        }
    }

    /**
     * 开始扫描
     *
     * @param list
     * @param itemList
     * @param notInstallAppList
     * @param adAppList
     * @param cacheAppList
     */
    private static void dealAppCacheAndAdGarbage(Context context, List<AppInfoClean> list, List<OneLevelGarbageInfo> itemList, List<OneLevelGarbageInfo> notInstallAppList, List<OneLevelGarbageInfo> adAppList, List<OneLevelGarbageInfo> cacheAppList) throws Exception {

        // Stops between apps as soon as isInterrupt is set. Groups already added stay in the
        // shared lists.
        for (int i = 0; i < list.size() && !isInterrupt; i++) {
            AppInfoClean appInfoClean = list.get(i);
            String packageName = appInfoClean.getPackageName();
            String appName = appInfoClean.getAppName();
            // Installed apps, and rules under the package name unknow, produce cache and ad
            // groups. Rules for packages that are not installed produce one leftover group.
            if ("unknow".equals(packageName) || MobileAppUtil.isAppInstalled(context, packageName)) {
                OneLevelGarbageInfo oneLevel = new OneLevelGarbageInfo();
                OneLevelGarbageInfo adsGarbage = new OneLevelGarbageInfo();
                adsGarbage.setAllChecked(true);
                oneLevel.setAllChecked(true);
                oneLevel.setAppPackageName(packageName);
                oneLevel.setGarbageType(GarbageType.TYPE_CACHE);
                oneLevel.setAppGarbageName(appName + "的垃圾");
                oneLevel.setDescp("建议清理");
                adsGarbage.setGarbageType(GarbageType.TYPE_AD);
                if ("unknow".equals(packageName)) {
                    adsGarbage.setAppGarbageName("其他垃圾");
                } else {
                    adsGarbage.setAppGarbageName(appName + "的");
                }

                adsGarbage.setDescp(context.getString(R.string.mobile_clean_suggested));
                // Rule paths come from filePathInfoCleanMap, which getAppCacheAndAdGarbage fills
                // before starting the tasks. A package with no entry gets no sub-items and
                // therefore no group.
                List<FilePathInfoClean> list2 = filePathInfoCleanMap.get(packageName);
                if (list2 != null) {
                    for (int y = 0; y < list2.size() && !isInterrupt; y++) {
                        FilePathInfoClean filePathInfoClean = list2.get(y);
                        if (filePathInfoClean == null) {
                            continue;
                        }
                        if (isInterrupt) {
                            break;
                        }
                        if (isFromDetail) {
                            Bus.post("scanFile", filePathInfoClean.getFilePath());
                        }
                        // The rule path is appended to the external storage root as a string, with
                        // no separator added. For example, a root of /storage/emulated/0 and a
                        // path of /foo/cache give /storage/emulated/0/foo/cache.
                        File dirFile = new File(Environment.getExternalStorageDirectory() + filePathInfoClean.getFilePath());

                        if (dirFile.exists()) {
                            // Rules typed TYPE_CACHE fill the cache group, and every other rule
                            // type fills the ad group.
                            if (filePathInfoClean.getGarbageType().equals(GarbageType.TYPE_CACHE.getStringValue())) {
                                if (dirFile.isDirectory()) {
                                    // Non-directories are ignored. FileUtils.listFiles summarizes
                                    // the folder, and folders with no files or zero bytes are
                                    // skipped. A found folder becomes a checked sub-item whose
                                    // size is added to the group, the progress bus and the shared
                                    // total.
                                    SecondLevelGarbageInfo file = FileUtils.listFiles(dirFile, false);
                                    long sizeL = file.getGarbageSize();
                                    if (file.getFilesCount() == 0 || sizeL == 0) {
                                        continue;
                                    }
                                    file.setFilecatalog(dirFile.getPath());
                                    file.setChecked(true);
                                    file.setGarbageName(filePathInfoClean.getGarbageName());
                                    file.setAppGarbageName(appName);
                                    oneLevel.setTotalSize(sizeL + oneLevel.getTotalSize());
                                    oneLevel.addSecondGarbage(file);
                                    if (sizeL != 0) {
                                        if (isFromDetail) {
                                            Bus.post("increaseSize", sizeL);
                                        }
                                        addGarbageSize(sizeL);
                                    }
                                }
                            } else {
                                if (dirFile.isDirectory()) {
                                    SecondLevelGarbageInfo file = FileUtils.listFiles(dirFile, false);
                                    long sizeL = file.getGarbageSize();
                                    if (file.getFilesCount() == 0 || sizeL == 0) {
                                        continue;
                                    }
                                    file.setFilecatalog(dirFile.getPath());
                                    file.setChecked(true);
                                    file.setGarbageName(filePathInfoClean.getGarbageName());
                                    file.setAppGarbageName(appName);
                                    adsGarbage.setTotalSize(sizeL + adsGarbage.getTotalSize());
                                    adsGarbage.addSecondGarbage(file);
                                    if (sizeL != 0) {
                                        if (isFromDetail) {
                                            Bus.post("increaseSize", sizeL);
                                        }
                                        addGarbageSize(sizeL);
                                    }
                                }
                            }
                        }
                    }
                }

                // A group is kept only if it gained a sub-item, so an app with nothing found adds
                // nothing.
                if (oneLevel.getSubGarbages() != null && !oneLevel.getSubGarbages().isEmpty()) {
                    cacheAppList.add(oneLevel);
                }
                if (adsGarbage.getSubGarbages() != null && !adsGarbage.getSubGarbages().isEmpty()) {
                    adAppList.add(adsGarbage);
                }

            } else {
                //处理卸载遗留
                OneLevelGarbageInfo oneLevel = new OneLevelGarbageInfo();
                oneLevel.setAllChecked(true);
                oneLevel.setAppPackageName(packageName);
                oneLevel.setGarbageType(GarbageType.TYPE_REMAIN_DATA);
                oneLevel.setAppGarbageName(appName + "的垃圾");
                oneLevel.setDescp("建议清理");
                List<FilePathInfoClean> list2 = filePathInfoCleanMap.get(packageName);
                if (null != list2) {
                    for (int y = 0; y < list2.size() && !isInterrupt; y++) {
                        FilePathInfoClean filePathInfoClean = list2.get(y);
                        if (filePathInfoClean != null) {
                            if (isFromDetail) {
                                Bus.post("scanFile", filePathInfoClean.getFilePath());
                            }
                            SecondLevelGarbageInfo file = null;
                            // Leftovers are checked only while external storage is mounted and the
                            // path decrypted to a non-null value; otherwise the rule is skipped.
                            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  //判断sd卡是否存在
                            if (filePathInfoClean.getFilePath() != null && sdCardExist && Environment.getExternalStorageDirectory() != null) {
                                File dirFile = new File(Environment.getExternalStorageDirectory() + filePathInfoClean.getFilePath());
                                if (dirFile.isDirectory()) {
                                    file = FileUtils.listFiles(dirFile, false);
                                    long sizeL = file.getGarbageSize();
                                    if (file.getFilesCount() == 0 || sizeL == 0) {
                                        continue;
                                    }
                                    file.setFilecatalog(dirFile.getPath());
                                    file.setChecked(true);
                                    file.setGarbageName(filePathInfoClean.getGarbageName());
                                    file.setAppGarbageName(appName);
                                    oneLevel.setTotalSize(sizeL + oneLevel.getTotalSize());
                                    oneLevel.addSecondGarbage(file);
                                    if (sizeL != 0) {
                                        if (isFromDetail) {
                                            Bus.post("increaseSize", sizeL);
                                        }
                                        addGarbageSize(sizeL);
                                    }
                                }

                            }
                        }

                    }
                }
                // The group is kept only with a positive total. Every added sub-item is nonzero,
                // so this is the same as having at least one sub-item.
                if (oneLevel.getTotalSize() > 0) {
                    notInstallAppList.add(oneLevel);
                }
            }
        }
    }


    /**
     * Decrypts a stored rule path with CryptUtil. An exception leaves the input unchanged, and an
     * empty or null result becomes null.
     */
    public static String decrypt(String enStr) {
        try {
            enStr = CryptUtil.decrypt(MobileManagerApplication.getInstance(), enStr);
        } catch (Throwable th) {
        }
        if (TextUtils.isEmpty(enStr)) {
            return null;
        }
        return enStr;
    }

    /**
     * Copies the database into the private path, then returns the CleanDatabase singleton whatever
     * the copy's result.
     */
    public static CleanDatabase getDB() {
        FileUtils.copyDatabase(MobileManagerApplication.getInstance());
        db = CleanDatabase.getInstance();
        return db;
    }

    /**
     * Reports the app cache category without scanning: on a detail scan it posts an empty list,
     * and it sets its finish flag so the scan can end. When interrupted, it returns early without
     * setting the flag.
     */
    private static void getAppCache() {

        if (isInterrupt) {
            return;
        }
        try {
            List<OneLevelGarbageInfo> oneLevelList = new ArrayList<OneLevelGarbageInfo>();
            if (isFromDetail) {
                new RxManager().post("appCachelist", oneLevelList);
            }
            isAppCacheScanFinish = true;
            setScaning();
        } catch (Throwable th) {
            //扫描出错时,设置Scaning状态
            isAppCacheScanFinish = true;
            if (isFromDetail) {
                new RxManager().post("appCachelist", new ArrayList<OneLevelGarbageInfo>());
            }
            setScaning();
        }
    }

    private static void sort(List<SecondLevelGarbageInfo> list) {
        try {
            Collections.sort(list, new Comparator<SecondLevelGarbageInfo>() {
                @Override
                public int compare(SecondLevelGarbageInfo lhs, SecondLevelGarbageInfo rhs) {
                    float lhsSize = lhs.getGarbageSize();
                    float rhsSize = rhs.getGarbageSize();
                    if (lhsSize < rhsSize) {
                        return 1;
                    } else if (lhsSize == rhsSize) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Throwable th) {
        }
    }

    /**
     * Sums group totals in bytes. A null list throws inside the try and yields 0. A null element
     * stops the sum at that point, e.g. totals 5, 7, null, 9 return 12.
     */
    public static long getSize(List<OneLevelGarbageInfo> list) {
        long size = 0;
        try {
            for (OneLevelGarbageInfo garbageInfo : list) {
                size += garbageInfo.getTotalSize();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return size;
    }

    /**
     * The remaining finish flags, each set by its own task and read together in setScaning.
     */
    private static boolean isCacheAndAdScanFinish;
    private static boolean isRunningThirdAppScanFinish;
    private static boolean isApkScanFinish;
    /**
     * Set by stopScan and cleared by scanAll. It is volatile so each scan loop sees a change made
     * on the calling thread.
     */
    private static volatile boolean isInterrupt;


    /**
     * Stops the current scan. Loops notice isInterrupt at their next check, isScaning is cleared
     * at once so a new scanAll is accepted, and ThreadPool.shutDownScanTask is called.
     */
    public static void stopScan() {
        try {
            isInterrupt = true;
            isScaning = false;
            ThreadPool.shutDownScanTask();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
