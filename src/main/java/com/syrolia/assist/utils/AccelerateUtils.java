/*
 * Lists third-party apps that have running processes, estimates their memory use, kills their
 * background processes, and reports memory figures to listeners through Bus events. Candidates
 * come from the installed-package list, filtered by a running-process map, name fragments, the
 * system flag and a three-minute cooldown for recently killed packages. Each app's figure comes
 * from getAppMemoryUsed and is cached in memoryMap. The kill methods stamp each package in
 * sHasCleanPackageList, which clearHasAccelerateAppOfOutTime prunes before lists are built. Scan
 * methods post per-app amounts as "scan_app_memory" events and end with "scan_app_memory_finish",
 * while the memory percentage lives in the "clean_memory_record" preference; all state is static
 * and shared across pool and RxJava io threads.
 */
package com.syrolia.assist.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.software.bean.ApkInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AccelerateUtils {

    /**
     * Per-package memory figures, filled by the three list builders so that each package is
     * measured only once; this class adds entries but never removes them, so later calls reuse the
     * first figure.
     */
    public static final Map<String, Double> memoryMap = new HashMap<>();
    /**
     * Zero means unset; getCurrentMemorySize replaces a zero with a random figure on first read.
     */
    private static long currentMemorySize;
    /**
     * Maps a package name to the System.currentTimeMillis() of its kill. Listed packages are
     * skipped by the list and scan methods until clearHasAccelerateAppOfOutTime drops entries
     * older than three minutes. It is a concurrent map because kills run on pool threads while
     * lists are built on other threads.
     */
    private static final Map<String, Long> sHasCleanPackageList = new ConcurrentHashMap<>();
    /**
     * Ticker created by sentMemorySize that drains memorySize; null means none has been started,
     * and endSentAppMemorySize sets it back to null.
     */
    private static Disposable scan_app_memory_disposable;
    /**
     * Queue of slice amounts waiting to be posted as "scan_app_memory" events, each at most 4;
     * filled by sentMemorySize and consumed from index 0 by the ticker.
     */
    private static List<Double> memorySize = new ArrayList<>();
    /**
     * Points taken off by memoryReduce in the 18–59 band; it is reset to 0 once the last window
     * click is at least 60 seconds old, and reductions stop after it exceeds 8.
     */
    private static int mTimeMemSub;

    /**
     * Overrides the value getCurrentMemorySize reports; passing 0 makes the next read pick a new
     * random value.
     */
    public static void setCurrentMemorySize(long currentMemorySize) {
        AccelerateUtils.currentMemorySize = currentMemorySize;
    }

    public static long getCurrentMemorySize() {
        if (currentMemorySize == 0) {
            // Random 300–500 MB in bytes, e.g. 400 gives 400 * 1024 * 1024 = 419,430,400; even 500
            // * 1048576 = 524,288,000 fits in an int before widening to long.
            currentMemorySize = MathUtil.getRandomNumber(300, 500) * 1024 * 1024;
        }
        return currentMemorySize;
    }

    /**
     * 获取当前运行的所有三方App
     */
    private static Map<String, List<Integer>> getRunningAppPackages(Context context) {
        // Maps each package name to the pids of its running processes. Above SDK 24 the map comes
        // back empty, so every list built from it is empty there.
        Map<String, List<Integer>> mRunningAppPids = new HashMap<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > 24) {
            return mRunningAppPids;
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                // On SDK 21–24, running services stand in for processes: a package appears only if
                // it runs a service, and a package with several services gets one pid per service.
                List<ActivityManager.RunningServiceInfo> procList = am.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo ai : procList) {
                    // A process name such as "pkg:remote" is cut at the first colon, so secondary
                    // processes group under their package.
                    String pkg = ai.process.split(":")[0];
                    if (mRunningAppPids.containsKey(pkg)) {
                        List<Integer> pids = mRunningAppPids.get(pkg);
                        pids.add(ai.pid);
                        mRunningAppPids.put(pkg, pids);
                    } else {
                        List<Integer> pids = new ArrayList<>();
                        pids.add(ai.pid);
                        mRunningAppPids.put(pkg, pids);
                    }

                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo ai : procList) {
                    // Below SDK 21 each process is keyed by only the first package it hosts.
                    String pkg = ai.pkgList[0];
                    if (mRunningAppPids.containsKey(pkg)) {
                        List<Integer> pids = mRunningAppPids.get(pkg);
                        pids.add(ai.pid);
                        mRunningAppPids.put(pkg, pids);
                    } else {
                        List<Integer> pids = new ArrayList<>();
                        pids.add(ai.pid);
                        mRunningAppPids.put(pkg, pids);
                    }

                }
            }
            return mRunningAppPids;
        }


    }

    /**
     * Synchronized on the class, so concurrent callers kill one package at a time; the timestamp
     * then keeps the package out of the lists for three minutes.
     */
    public static synchronized void killProcess(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses affects only background processes and needs the
        // KILL_BACKGROUND_PROCESSES permission.
        am.killBackgroundProcesses(packageName);
        sHasCleanPackageList.put(packageName, System.currentTimeMillis());
    }

    public static void killAllThirdApp(final Context context) {
        // Runs on the shared pool, so the caller is not blocked by the package scan and the kills.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // The list already excludes system apps, the listed name fragments and packages
                // killed in the last three minutes.
                List<AppInfo> appInfos = AccelerateUtils.getRunningThirdAppList();
                for (AppInfo appInfo : appInfos) {
                    am.killBackgroundProcesses(appInfo.getPackageName());
                    sHasCleanPackageList.put(appInfo.getPackageName(), System.currentTimeMillis());
                }


            }
        });


    }

    /**
     * Builds an AppInfo (package, label, memory) for each installed non-system app that has a
     * running process.
     */
    public static List<AppInfo> getRunningThirdAppList() {
        PackageManager packageManager = MobileManagerApplication.getInstance().getPackageManager();


        Context context = MobileAppUtil.getContext();
        List<AppInfo> runningThirdAppArrayList;
        List<PackageInfo> packageInfoList;
        // Pruning first makes packages killed more than three minutes ago eligible again.
        clearHasAccelerateAppOfOutTime();
        runningThirdAppArrayList = new ArrayList<AppInfo>();
        try {
            // Locking the PackageManager instance serialises getInstalledPackages with other
            // callers that lock the same object.
            synchronized (packageManager) {
                packageInfoList = packageManager.getInstalledPackages(0);
            }
            Map<String, List<Integer>> appProcessMap = getRunningAppPackages(context);
            // Walks backwards so that remove(i) on a rejected entry never shifts an entry not yet
            // visited; only the local list from getInstalledPackages changes.
            for (int i = packageInfoList.size() - 1; i >= 0; --i) {
                PackageInfo apkInfo = packageInfoList.get(i);
                String packageName = apkInfo.packageName;
                // A package qualifies only if it has a running process, contains none of the
                // listed name fragments, lacks FLAG_SYSTEM and is not in the kill cooldown.
                if (appProcessMap.containsKey(apkInfo.packageName)
                        && !packageName.contains("com.syrolia")
                        && !packageName.contains("com.shyz")
                        && !packageName.contains("com.seldeno")
                        && !packageName.contains("com.yizhuo")
                        && !packageName.contains("com.ss.android.ugc.aweme")
                        && (apkInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && !sHasCleanPackageList.keySet().contains(packageName)) {
                    List<Integer> apkProcessList = appProcessMap.get(packageName);
                    Integer[] pids = apkProcessList.toArray(new Integer[0]);
                    AppInfo mAppInfo = new AppInfo();
                    mAppInfo.setPackageName(apkInfo.packageName);
                    double use = 0;
                    // A cached figure wins, so a package's memory is read from the system only the
                    // first time it qualifies.
                    if (memoryMap.containsKey(apkInfo.packageName)) {
                        use = memoryMap.get(apkInfo.packageName);
                    } else {
                        use = getAppMemoryUsed(context, pids);
                        memoryMap.put(apkInfo.packageName, use);
                    }

                    mAppInfo.setAppMemoryUsed(use);
                    String appName = apkInfo.applicationInfo.loadLabel(packageManager).toString();
                    mAppInfo.setAppName(appName);
                    runningThirdAppArrayList.add(mAppInfo);
                } else {
                    packageInfoList.remove(i);
                }
            }
        } catch (Throwable throwable) {
            // Any failure, such as a label or service error, yields an empty list rather than a
            // partial one.
            throwable.printStackTrace();
            return new ArrayList<>();
        }
        return runningThirdAppArrayList;
    }

    /**
     * 获得扫描之后的总的内存大小
     */
    private static double totalSize = 0;
    /**
     * Package-to-pids snapshot read by the per-package scan tasks; scanTotalMemory and
     * scanRunningThirdAppListMemory each replace it with a fresh map.
     */
    private static Map<String, List<Integer>> runningAppPackages;

    /**
     * Sums the memory of qualifying running apps in parallel and posts the total once as
     * "memory_total". The outer pool task lists packages, and each package gets its own pool task
     * wrapped by postTotalWhenDone.
     */
    public static void scanTotalMemory() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("testuser", "scanTotalMemory: start");
                long startTime = System.currentTimeMillis();
                runningAppPackages = new HashMap<>();
                runningAppPackages.clear();
                PackageManager pm = MobileManagerApplication.getInstance().getPackageManager();
                final List<PackageInfo> packages = pm.getInstalledPackages(0);
                // One count per installed package, skipped ones included; the task that brings it
                // to zero posts the total.
                final AtomicInteger remaining = new AtomicInteger(packages.size());
                // A one-element array lets the anonymous tasks add to one shared total; it is
                // guarded by synchronizing on the array itself.
                final double[] scanTotal = {0};
                // The running-process snapshot is taken once, before any task starts, so all tasks
                // test against the same set.
                runningAppPackages.putAll(getRunningAppPackages(MobileAppUtil.getContext()));
                for (int i = 0; i < packages.size(); i++) {
                    final PackageInfo packageInfo = packages.get(i);
                    LogUtils.i("testuser", "scanTotalMemory: " + packageInfo.packageName);
                    ThreadPool.executeNormalTask(postTotalWhenDone(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on its own pool task per package. Excluded packages return
                            // without adding to the scan's total.
                            if (runningAppPackages.containsKey(packageInfo.packageName)) {
                                String packageName = packageInfo.packageName;
                                // Skips the listed name fragments, system apps and packages in the
                                // kill cooldown; here each package is measured afresh, without
                                // reading or filling memoryMap.
                                boolean needchoose = packageName.contains("com.syrolia")
                                        || packageName.contains("com.shyz")
                                        || packageName.contains("com.seldeno")
                                        || packageName.contains("com.yizhuo")
                                        || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                                        || sHasCleanPackageList.keySet().contains(packageName);
                                if (needchoose) {
                                    return;
                                }
                                Integer[] pids = runningAppPackages.get(packageInfo.packageName).toArray(new Integer[0]);
                                double memory = getAppMemoryUsed(MobileAppUtil.getContext(), pids);
                                // Several pool tasks add at once, so += must run under the same
                                // lock that postTotalWhenDone reads with.
                                synchronized (scanTotal) {
                                    scanTotal[0] += memory;
                                }
                                LogUtils.i("testuser", "scanTotalMemory: " + scanTotal[0]);
                                LogUtils.i("testuser", "scanTotalMemory: " + (System.currentTimeMillis() - startTime));
                            }
                        }
                    }, remaining, scanTotal));

                }
                // With no packages no task runs and no decrement reaches zero, so the zero total
                // is posted here instead.
                if (packages.isEmpty()) {
                    totalSize = 0;
                    Bus.post("memory_total", totalSize);
                }
            }
        });
    }

    /**
     * Wraps a per-package task so the remaining count drops even when the task returns early or
     * throws.
     */
    private static Runnable postTotalWhenDone(final Runnable task, final AtomicInteger remaining, final double[] scanTotal) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // decrementAndGet is atomic, so exactly one wrapper sees zero; with 3
                    // packages, the third task to finish posts the total.
                    if (remaining.decrementAndGet() == 0) {
                        // Reads under the adders' lock, so the value includes every completed
                        // addition.
                        synchronized (scanTotal) {
                            totalSize = scanTotal[0];
                        }
                        Bus.post("memory_total", totalSize);
                    }
                }
            }
        };
    }

    /**
     * Records the scan start time, resets the shared pid map and runs an RxJava chain on io
     * threads.
     */
    public static void scanRunningThirdAppListMemory() {
        Sp.put("last_scan_memory_time", System.currentTimeMillis());
        final Context context = MobileAppUtil.getContext();//上下文对象
        runningAppPackages = new HashMap<>();//所有运行程序的包名，以及对应的进程pid
        runningAppPackages.clear();
        Observable.create(new ObservableOnSubscribe<PackageInfo>() {
            @Override
            public void subscribe(ObservableEmitter<PackageInfo> e) throws Exception {
                // This source posts "scan_app_memory_no_access" and completes without emitting any
                // PackageInfo, so distinct, filter and onNext get no items from it, and onComplete
                // does nothing.
                Bus.post("scan_app_memory_no_access", "");
                e.onComplete();
            }
        }).distinct(new Function<PackageInfo, String>() {
            @Override
            public String apply(PackageInfo packageInfo) throws Exception {
                return packageInfo.packageName;
            }
        }).filter(new Predicate<PackageInfo>() {
            @Override
            public boolean test(PackageInfo packageInfo) throws Exception {
                String packageName = packageInfo.packageName;
                boolean needchoose = (packageName.contains("com.syrolia")
                        || packageName.contains("com.shyz")
                        || packageName.contains("com.seldeno")
                        || packageName.contains("com.yizhuo")
                        || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || sHasCleanPackageList.keySet().contains(packageName));
                return !needchoose;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<PackageInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PackageInfo packageInfo) {
                        // Pids come from the shared snapshot map; getAppMemoryUsed unboxes them
                        // into a primitive array.
                        Integer[] pids = runningAppPackages.get(packageInfo.packageName).toArray(new Integer[0]);
                        double size = getAppMemoryUsed(context, pids);
                        // Amounts above 4 are split into 4-unit slices for sentMemorySize's
                        // ticker; smaller amounts go out at once as a single event.
                        if (size > 4) {
                            sentMemorySize(size);
                        } else {
                            Bus.post("scan_app_memory", size);
                        }


                    }

                    // An error ends the scan with the finish event; normal completion posts
                    // nothing here.
                    @Override
                    public void onError(Throwable e) {
                        Bus.post("scan_app_memory_finish", "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ticker of addMemorySizeEveryTime; null when none is active.
     */
    private static Disposable scan_app_memory_temp;

    /**
     * Splits size into slices of 4 plus a remainder, appends them to memorySize and starts a
     * ticker if none exists; e.g. 10.5 gives lengthTemp 2, remainder 2.5 and queue 4, 4, 2.5.
     */
    private static void sentMemorySize(double size) {
        final int lengthTemp = (int) (size / 4);
        Log.i("logMaster", "size= " + size);
        // The remainder is rounded half up to four decimals through BigDecimal; e.g. 9.123456 % 4
        // ≈ 1.123456 becomes 1.1235.
        double decs = size % 4;
        final BigDecimal b = new BigDecimal(decs);
        decs = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Runs lengthTemp + 1 times and the last slice is the remainder, so an exact 8 appends 4,
        // 4, 0.
        for (int i = 0; i < lengthTemp + 1; i++) {
            if (i == lengthTemp) {
                memorySize.add(decs);
            } else {
                memorySize.add(4d);
            }
        }
        // While the ticker field is set, later calls only append to the queue.
        if (scan_app_memory_disposable == null) {
            // The first tick comes after 5 ms and then one every 30 ms, each posting and removing
            // the head slice; 4, 4, 2.5 go out at about 5, 35 and 65 ms.
            scan_app_memory_disposable = Observable.interval(5, 30, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {

                            if (memorySize.size() > 0) {
                                Bus.post("scan_app_memory", memorySize.get(0));
                                memorySize.remove(0);
                            } else {
                                // The ticker disposes itself when the queue is empty; the field
                                // keeps the disposed ticker until endSentAppMemorySize sets it to
                                // null, and only then can sentMemorySize start a new one.
                                scan_app_memory_disposable.dispose();
                                // The finish event is posted here only above SDK 24 with usage
                                // access; on older versions it comes from addMemorySizeEveryTime
                                // or onError.
                                if (Build.VERSION.SDK_INT > 24 && AccelerateUtils.hasEnableUsageStatsManager(MobileAppUtil.getContext())) {
                                    Bus.post("scan_app_memory_finish", "");
                                }

                            }
                        }
                    });
        }
    }

    /**
     * Posts a fixed 2 as "scan_app_memory" every 10 ms after a 3 ms delay, replacing any earlier
     * ticker; above SDK 24 it does nothing.
     */
    public static void addMemorySizeEveryTime() {
        Log.i("logMaster", "addMemorySizeEveryTime= ");
        if (Build.VERSION.SDK_INT > 24) {
            return;
        }
        if (scan_app_memory_temp != null) {
            scan_app_memory_temp.dispose();
        }
        scan_app_memory_temp = Observable.interval(3, 10, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnComplete(new Action() {

                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Bus.post("scan_app_memory", 2d);
                        // Tick indices start at 0, so 249 is the 250th tick: 250 × 2 = 500 in
                        // total over about 2.5 s, after which the queue is cleared, the ticker
                        // stops and the finish event is posted.
                        if (aLong == 249) {
                            memorySize.clear();
                            scan_app_memory_temp.dispose();
                            scan_app_memory_temp = null;
                            Bus.post("scan_app_memory_finish", "");
                        }
                    }
                });
    }

    /**
     * Stops both tickers and empties the slice queue; null fields are skipped, so it can be called
     * when nothing is running.
     */
    public static void endSentAppMemorySize() {
        if (scan_app_memory_disposable != null) {
            scan_app_memory_disposable.dispose();
            scan_app_memory_disposable = null;
        }
        if (scan_app_memory_temp != null) {
            scan_app_memory_temp.dispose();
            scan_app_memory_temp = null;
        }
        if (memorySize != null) {
            memorySize.clear();
        }
    }


    /**
     * Builds an ApkInfo for an installed app: label (falling back to the package name), package
     * name, last update time and the byte size of the file at publicSourceDir.
     */
    private static ApkInfo convertObject(ApplicationInfo packageInfo, PackageManager pm) {
        ApkInfo apkInfo = new ApkInfo();
        try {
            CharSequence charSequence = packageInfo.loadLabel(pm);
            apkInfo.setAppName("" + (charSequence != null ? charSequence.toString() : packageInfo.packageName)); // 获得应用程序的名称
            String pkg = packageInfo.packageName;// 获得应用程序的包名
            apkInfo.setPackName(pkg);
            PackageInfo packInfo_V = pm.getPackageInfo(pkg, 0);
            long lastUpdateTime = packInfo_V.lastUpdateTime;
            apkInfo.setLastUpdateTime(lastUpdateTime);
            // File.length() returns 0 for a missing file instead of throwing, so an absent apk
            // path gives size 0.
            File file = new File(packageInfo.publicSourceDir);
            long length = file.length();
            apkInfo.setSize(length);
            return apkInfo;
        } catch (Throwable throwable) {
            // Any failure, such as getPackageInfo not finding the package, returns null, so
            // callers must check for null.
            return null;
        }
    }

    /**
     * 获取当前运行的三方App列表（通知栏使用）
     */
    private static List<AppInfo> getRunningThirdAppListForNotification() {
        // Same selection as getRunningThirdAppList, but it uses BaseApplication's package manager,
        // filters one fewer name fragment and leaves the app name unset.
        Context context = MobileAppUtil.getContext();
        List<AppInfo> runningThirdAppArrayList;
        List<PackageInfo> packageInfoList;
        clearHasAccelerateAppOfOutTime();
        runningThirdAppArrayList = new ArrayList<AppInfo>();
        try {
            // Locking the shared PackageManager serialises this call with other callers that lock
            // the same object.
            synchronized (BaseApplication.getPackManager()) {
                packageInfoList = BaseApplication.getPackManager().getInstalledPackages(0);
            }

            Map<String, List<Integer>> appProcessMap = getRunningAppPackages(context);
            // Backwards walk for the same reason as in getRunningThirdAppList: removals never skip
            // an unvisited entry.
            for (int i = packageInfoList.size() - 1; i >= 0; --i) {
                PackageInfo apkInfo = packageInfoList.get(i);
                String packageName = apkInfo.packageName;
                if (appProcessMap.containsKey(apkInfo.packageName)
                        && !packageName.contains("com.syrolia")
                        && !packageName.contains("com.shyz")
                        && !packageName.contains("com.seldeno")
                        && !packageName.contains("com.yizhuo")
                        && (apkInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && !sHasCleanPackageList.keySet().contains(packageName)) {
                    List<Integer> apkProcessList = appProcessMap.get(packageName);
                    Integer[] pids = apkProcessList.toArray(new Integer[0]);
                    AppInfo mAppInfo = new AppInfo();
                    mAppInfo.setPackageName(apkInfo.packageName);
                    double use = 0;
                    if (memoryMap.containsKey(apkInfo.packageName)) {
                        use = memoryMap.get(apkInfo.packageName);
                    } else {
                        use = getAppMemoryUsed(context, pids);
                        memoryMap.put(apkInfo.packageName, use);
                    }
                    mAppInfo.setAppMemoryUsed(use);
                    runningThirdAppArrayList.add(mAppInfo);
                } else {
                    packageInfoList.remove(i);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return new ArrayList<>();
        }
        return runningThirdAppArrayList;
    }

    /**
     * 获取当前进程使用的内存大小
     */
    private static double getAppMemoryUsed(Context context, Integer[] pids) {
        // Unboxes pids into the int[] that getProcessMemoryInfo takes; a null element would throw.
        int pidArray[] = new int[pids.length];
        for (int i = 0; i < pids.length; ++i) {
            pidArray[i] = pids[i];
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pidArray);
        double memorySize = 0.0;
        if (memoryInfoArray.length > 0) {
            // Only the first pid's total PSS is used, doubled; e.g. 30,000 kB gives 60,000, and
            // 60,000 / 1000 returns 60.00.
            memorySize = memoryInfoArray[0].getTotalPss() * 2;
        }
        // Locale.US keeps '.' as the decimal separator, so parseDouble accepts the string whatever
        // the device locale.
        String mUic = String.format(Locale.US, "%.2f", memorySize / 1000.0);
        double d = Double.parseDouble(mUic);
        // This scaling changes only memorySize, not d, and a zero stays zero for the check below.
        if (memorySize < 10) {
            memorySize = memorySize * 10;
        }

        // 取不到内存时给一个 50~120 之间的随机值
        if (memorySize == 0) {
            // nextInt(7000) gives 0–6999; adding 5000 gives 5000–11999, and dividing by 100 gives
            // 50.00–119.99.
            d = new Random().nextInt(7000) + 5000;
            d = d / 100;
            d = Double.parseDouble(String.format(Locale.US, "%.2f", d));
        }

        return d;
    }


    /**
     * 获取内存占用百分比
     */
    public static int getMemoryPercent() {
        // Returns the stored percentage (default 50) unless the last window click and the last
        // too-much-memory window are both over three minutes old; only then does it measure and
        // store a new value.
        int memoryRecord = PrefsUtil.getInstance().getInt("clean_memory_record", 50);
        long currentTime = System.currentTimeMillis();
        long window_click_time = PrefsUtil.getInstance().getLong("mobile_last_send_window_click", 0);
        long last_screen_off_window_send_time = PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory");
        // 3 * 60 * 1000 = 180,000 ms for each timestamp.
        if (currentTime - window_click_time > 3 * 60 * 1000 && currentTime - last_screen_off_window_send_time > 3 * 60 * 1000) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            try {
                ActivityManager am = (ActivityManager) MobileManagerApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
                am.getMemoryInfo(info);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            int mPercent = 0;
            // The totalMem / 100 != 0 test avoids dividing by zero when getMemoryInfo failed and
            // left the fields at 0.
            if (Build.VERSION.SDK_INT >= 19 && info.totalMem / 100 != 0) {
                // Dividing by totalMem / 100 gives a 0–100 percentage; e.g. total 4,000,000,000
                // and available 1,000,000,000 give 3,000,000,000 / 40,000,000 = 75.
                mPercent = (int) ((info.totalMem - info.availMem) / (info.totalMem / 100));
            } else {

                // The fallback total comes from /proc/meminfo; if that read fails, the percentage
                // is fixed at 60.
                long totalMemory = getTotalMemory();
                if (totalMemory == 0) {
                    mPercent = 60;
                } else {
                    mPercent = (int) ((totalMemory - info.availMem) / (totalMemory / 100));
                }


            }
            // Stored so that later calls inside the three-minute window, and memoryReduce, read
            // this value.
            PrefsUtil.getInstance().putInt("clean_memory_record", mPercent);
            memoryRecord = mPercent;
        }
        return memoryRecord;
    }

    /**
     * Lowers the stored percentage after a clean, never below 18, without reading actual memory.
     */
    public static void memoryReduce() {
        LogUtils.logi("memoryReduce...");
        long lastWindowClickTime = PrefsUtil.getInstance().getLong("mobile_last_send_window_click");
        // After 60 s without a window click, the reduction budget of the 18–59 band starts again.
        if (System.currentTimeMillis() - lastWindowClickTime >= 60 * 1000) {
            mTimeMemSub = 0;
        }
        int memoryPercent = PrefsUtil.getInstance().getInt("clean_memory_record", 0);
        int reduceNumber = 8;
        // At 60 or more it drops by MathUtil.getRandomNumber(18, 25); e.g. 70 with a draw of 20
        // becomes 50.
        if (memoryPercent >= 60) {
            int nextInt = MathUtil.getRandomNumber(18, 25);
            reduceNumber = memoryPercent - nextInt;
        } else if (memoryPercent >= 18 && memoryPercent < 60) {
            // Starting from 40, successive calls give e.g. 38, 37, 35…, and once more than 8
            // points are taken the value is rewritten unchanged.
            int nextInt = MathUtil.getRandomNumber(1, 2); //每次随机下调1-2
            if (mTimeMemSub > 8) {
                PrefsUtil.getInstance().applyInt("clean_memory_record", memoryPercent);
                return;
            }
            mTimeMemSub += nextInt;
            reduceNumber = memoryPercent - nextInt;
            // A reduction in this band also clears the rubbish-bubble preference flag.
            boolean isToShowRubbish = PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish", false);
            if (isToShowRubbish) {
                PrefsUtil.getInstance().applyBoolean("mobile_is_to_show_float_bubble_rubbish", false);
            }
        } else if (memoryPercent < 18) {
            // Values below 18 are raised to 18.
            reduceNumber = 18;
        } else {
            reduceNumber = memoryPercent - 8;
        }
        // Floor at 18: e.g. 19 minus 2 = 17 becomes 18, while 60 minus 25 = 35 stays.
        if (reduceNumber < 18) {
            reduceNumber = 18;
        }
        PrefsUtil.getInstance().applyInt("clean_memory_record", reduceNumber);
    }

    /**
     * 从 /proc/meminfo 读取手机总内存大小，读取失败时返回 0
     */
    private static long getTotalMemory() { //bytes
        // /proc/meminfo读出的内核信息进行解释
        String memInfoPath = "/proc/meminfo";
        // Only the first line is read, which in /proc/meminfo is MemTotal, e.g. "MemTotal:
        // 3882348 kB".
        long totalMemorySize = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8 * 1024);
            String memoryLine = bufferedReader.readLine();
            // Splitting on whitespace gives ["MemTotal:", "3882348", "kB"], and index 1 is the
            // count in kB.
            String _subMemoryLine = memoryLine.split("\\s+")[1];
            totalMemorySize = Integer.valueOf(_subMemoryLine).intValue(); // kB
            bufferedReader.close();
            LogUtils.loge("内存总大小：" + totalMemorySize);
        } catch (IOException e) {
            // Only IOException is caught here; an IO failure returns 0, which getMemoryPercent
            // treats as unknown.
            return 0;
        }
        // Converts kB to bytes: 3882348 * 1024 = 3,975,524,352.
        return totalMemorySize * 1024;
    }

    /**
     * 清除已经加速过的包名信息
     */
    private static void clearHasAccelerateAppOfOutTime() {
        // Removing through the iterator of a ConcurrentHashMap entry set is allowed during
        // iteration, even while kill threads add entries.
        Set<Map.Entry<String, Long>> sets = sHasCleanPackageList.entrySet();
        Iterator<Map.Entry<String, Long>> it = sets.iterator();
        while (it.hasNext()) {
            // Entries older than 180,000 ms are dropped: a package killed 200 s ago is removed,
            // one killed 100 s ago stays.
            if (System.currentTimeMillis() - it.next().getValue() > 3 * 60 * 1000) {
                it.remove();
            }
        }
    }

    /* 检测手机是否开启查看使用情况的权限 */
    public static boolean hasEnableUsageStatsManager(Context context) {
        // Below SDK 21 no usage-access permission exists, so access is reported as present.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 21) {
            long now = System.currentTimeMillis();
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            // Queries from epoch 0 to now; without usage access the system returns an empty list,
            // so a non-empty result counts as access granted.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, now);
            result = stats != null && !stats.isEmpty();
        }
        return result;
    }

    /**
     * Sums the figures of getRunningThirdAppList, cached ones included; gives 0 for an empty or
     * failed list.
     */
    public static double getRunningThirdAppMemoryUsed() {
        List<AppInfo> appInfoList = getRunningThirdAppList();
        double memoryUse = 0;
        for (AppInfo appInfo : appInfoList) {
            memoryUse = memoryUse + appInfo.getAppMemoryUsed();
        }
        return memoryUse;
    }

    /**
     * Same sum over the notification list, which skips label loading.
     */
    public static double getRunningThirdAppMemoryUseForNotification() {
        List<AppInfo> appInfoList = getRunningThirdAppListForNotification();
        double memoryUse = 0;
        for (AppInfo appInfo : appInfoList) {
            memoryUse = memoryUse + appInfo.getAppMemoryUsed();
        }
        return memoryUse;
    }

    /**
     * Unlike getRunningThirdAppList, this also finds apps above SDK 24 through usage stats, and it
     * excludes two more name fragments.
     */
    public static List<AppInfo> getRunningThirdAppList4StrongAcceleration() {
        PackageManager packageManager = MobileManagerApplication.getInstance().getPackageManager();

        Context context = MobileAppUtil.getContext();
        List<AppInfo> runningThirdAppArrayList;
        List<PackageInfo> packageInfoList;
        clearHasAccelerateAppOfOutTime();
        runningThirdAppArrayList = new ArrayList<AppInfo>();
        try {
            synchronized (packageManager) {
                packageInfoList = packageManager.getInstalledPackages(0);
            }
            // Above SDK 24 every pid list in this map is empty, so uncached packages are measured
            // by getAppMemoryUsed with an empty pid array.
            Map<String, List<Integer>> appProcessMap = getRunningAppPackages4StrongAcceleration(context);
            for (int i = packageInfoList.size() - 1; i >= 0; --i) {
                PackageInfo apkInfo = packageInfoList.get(i);
                String packageName = apkInfo.packageName;
                if (appProcessMap.containsKey(apkInfo.packageName)
                        && !packageName.contains("com.syrolia")
                        && !packageName.contains("com.shyz")
                        && !packageName.contains("com.seldeno")
                        && !packageName.contains("com.yizhuo")
                        && !packageName.contains("com.tencent.mm")
                        && !packageName.contains("com.yyy.manager")
                        && (apkInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && !sHasCleanPackageList.keySet().contains(packageName)) {
                    List<Integer> apkProcessList = appProcessMap.get(packageName);
                    Integer[] pids = apkProcessList.toArray(new Integer[0]);
                    AppInfo mAppInfo = new AppInfo();
                    mAppInfo.setPackageName(apkInfo.packageName);
                    double use = 0;
                    if (memoryMap.containsKey(apkInfo.packageName)) {
                        use = memoryMap.get(apkInfo.packageName);
                    } else {
                        use = getAppMemoryUsed(context, pids);
                        memoryMap.put(apkInfo.packageName, use);
                    }

                    mAppInfo.setAppMemoryUsed(use);
                    String appName = apkInfo.applicationInfo.loadLabel(packageManager).toString();
                    mAppInfo.setAppName(appName);
                    runningThirdAppArrayList.add(mAppInfo);
                } else {
                    packageInfoList.remove(i);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return new ArrayList<>();
        }
        return runningThirdAppArrayList;
    }

    /**
     * Like getRunningAppPackages, but above SDK 24 it lists packages with usage records from the
     * last 30 minutes and stores whether that access worked in "is_authorization_success".
     */
    private static Map<String, List<Integer>> getRunningAppPackages4StrongAcceleration(Context context) {
        Map<String, List<Integer>> mRunningAppPids = new HashMap<>();//所有运行程序的包名，以及对应的进程pid
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > 24) {
            if (AccelerateUtils.hasEnableUsageStatsManager(context)) {
                try {
                    PrefsUtil.getInstance().putBoolean("is_authorization_success", true);
                    long now = System.currentTimeMillis();
                    UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                    //过去30分钟时间
                    List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 30 * 60 * 1000, now);
                    // The window is 30 * 60 * 1000 = 1,800,000 ms; any package with a record in it
                    // counts, with no check that a process is alive now.
                    if (stats != null && stats.size() > 0) {
                        for (UsageStats usageStats : stats) {
                            // Usage stats carry no pids, so each entry gets an empty list; a
                            // package seen in several records is simply put again.
                            List<Integer> pids = new ArrayList<>();
                            mRunningAppPids.put(usageStats.getPackageName(), pids);
                        }
                    }
                } catch (Throwable throwable) {
                    // A failed query records the authorization as unsuccessful and leaves the map
                    // as built so far.
                    PrefsUtil.getInstance().putBoolean("is_authorization_success", false);
                    throwable.printStackTrace();
                }
            } else {
                // Without usage access above SDK 24 the map stays empty and the flag is cleared.
                PrefsUtil.getInstance().putBoolean("is_authorization_success", false);
            }
        } else {
            // SDK 24 and below use the same service-based or process-based lookup as
            // getRunningAppPackages.
            if (Build.VERSION.SDK_INT >= 21) {
                List<ActivityManager.RunningServiceInfo> procList = am.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo ai : procList) {
                    String pkg = ai.process.split(":")[0];
                    if (mRunningAppPids.containsKey(pkg)) {
                        List<Integer> pids = mRunningAppPids.get(pkg);
                        pids.add(ai.pid);
                        mRunningAppPids.put(pkg, pids);
                    } else {
                        List<Integer> pids = new ArrayList<>();
                        pids.add(ai.pid);
                        mRunningAppPids.put(pkg, pids);
                    }

                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo ai : procList) {
                    String pkg = ai.pkgList[0];
                    if (mRunningAppPids.containsKey(pkg)) {
                        List<Integer> pids = mRunningAppPids.get(pkg);
                        pids.add(ai.pid);
                        mRunningAppPids.put(pkg, pids);
                    } else {
                        List<Integer> pids = new ArrayList<>();
                        pids.add(ai.pid);
                        mRunningAppPids.put(pkg, pids);
                    }

                }
            }
        }
        return mRunningAppPids;
    }

    /**
     * Like killAllThirdApp, but it uses the strong-acceleration list, so it also acts above SDK 24
     * when usage access is present; errors are caught inside the task.
     */
    public static void killAllThirdApp4StrongAcceleration(final Context context) {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Each killed package gets a timestamp and stays out of every list for three
                    // minutes.
                    List<AppInfo> appInfos = AccelerateUtils.getRunningThirdAppList4StrongAcceleration();
                    for (AppInfo appInfo : appInfos) {
                        am.killBackgroundProcesses(appInfo.getPackageName());
                        sHasCleanPackageList.put(appInfo.getPackageName(), System.currentTimeMillis());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
