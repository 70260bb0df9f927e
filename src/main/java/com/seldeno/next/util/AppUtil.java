/*
 * Static helpers for an Android app: package presence and version lookups through the
 * PackageManager, process and service state through ActivityManager, screen size and orientation,
 * day-based date labels, dotted version comparison, starting an APK install, and a one-time fetch
 * of the server time into preferences. Most methods stand alone. getDateNameByTimeMillis builds on
 * isToday, getInstalledApkVersionName builds on isAvilible, and getContext, getPackageManager and
 * getAppVersionCode go through AppUtil2. getFirstLinkTime shares state across its own calls
 * through the "first_link_time" preference, which its asynchronous request fills in for later
 * calls.
 */
package com.seldeno.next.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.api.EncryInterceptor;
import com.seldeno.next.bean.FirstLinkTimeBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUtil {

    /**
     * Returns true only when getPackageInfo finds pkg. A NameNotFoundException is printed and
     * leaves packageInfo null, which gives false. The lookup holds the lock of the PackageManager
     * object from BaseApplication, so callers locking that same object run one at a time.
     */
    public static boolean isAppInstall(String pkg) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packManager = BaseApplication.getPackManager();
            synchronized (packManager) {
                packageInfo = BaseApplication.getPackManager().getPackageInfo(pkg, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    /**
     * Reads the versionCode of the named package under the same PackageManager lock as
     * isAppInstall, and returns -1 when the package is not installed. The context argument is not
     * used.
     */
    public static int getInstalledAppVersionCode(Context context, String packageName) {
        try {
            PackageManager packManager = BaseApplication.getPackManager();
            synchronized (packManager) {
                return BaseApplication.getPackManager().getPackageInfo(packageName, 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException nofound) {
            nofound.printStackTrace();
        }
        return -1;
    }

    /**
     * Same lookup as getInstalledAppVersionCode, but returns versionName, or an empty string when
     * the package is missing.
     */
    public static String getInstalledAppVersionName(Context context, String packageName) {
        try {
            PackageManager packManager = BaseApplication.getPackManager();
            synchronized (packManager) {
                return BaseApplication.getPackManager().getPackageInfo(packageName, 0).versionName;
            }
        } catch (PackageManager.NameNotFoundException nofound) {
            nofound.printStackTrace();
        }
        return "";
    }


    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Scans the running app processes for the given pid and returns that entry's process name.
     * Returns null when the system gives no list or when no entry has that pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;

    }

    /**
     * 获取第一次联网时间；本地没有记录时请求服务器时间并返回"1"
     *
     * @return
     */
    public static String getFirstLinkTime() {

        // "0" is both the default for a missing key and the value that means nothing was stored
        // yet, so either case starts a server request. Any other stored text is returned
        // unchanged.
        String firstLinkString = PrefsUtil.getInstance().
                getString("first_link_time", "0");

        if (TextUtils.isEmpty(firstLinkString) || "0".equals(firstLinkString)) {
            /**
             * 请求网络，读取超时时间是5s,获取服务器时间
             */
            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .readTimeout(5, TimeUnit.SECONDS)
                    .addInterceptor(new EncryInterceptor())
                    .build();
            String url = ApiConstants.getHost(4099).concat("Time/GetServerTime");

            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // enqueue returns at once and the callback runs on an OkHttp thread, so this method
            // never waits for the answer. The stored time is visible only to later calls.
            client.newCall(request).enqueue(new Callback() {
                // A failed request stores nothing, so the next call still reads "0" and sends
                // another request.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any parsing failure, including a null detail object in the bean, lands in
                    // the catch and leaves the preference unchanged.
                    try {
                        //首先判断返回数据
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            Gson gp = new Gson();
                            FirstLinkTimeBean bean = gp.fromJson(result, FirstLinkTimeBean.class);
                            if (null != bean) {
                                PrefsUtil.getInstance().putString("first_link_time",
                                        bean.getDetail().getDt());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Returned whenever nothing was stored yet, whatever the request later yields.
            return "1";
        } else {
            return firstLinkString;
        }
    }


    /**
     * 根据时间戳获取天数显示
     */
    public static String getDateNameByTimeMillis(Long time) {
        // A timestamp on the current local day gives the literal today label. Any other day is
        // formatted as yyyy-MM-dd through TimeUtil, so a time from yesterday comes back as that
        // date string.
        if (isToday(time)) {
            return "今天";
        } else {
            return TimeUtil.getStringByFormat(time, "yyyy-MM-dd");
        }
    }

    /**
     * 根据时间戳判断是否是今天
     *
     * @param time
     * @return
     */
    public static boolean isToday(long time) {
        // Formatting and re-parsing with a seconds pattern only drops the milliseconds. The year,
        // month and day compared below are read in the default time zone, both for the timestamp
        // and for the current clock. For example, a time one second before local midnight is no
        // longer today once midnight passes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = format.format(time);
        try {
            Date needDate = format.parse(timeStr);
            Calendar nData = Calendar.getInstance();
            nData.setTime(needDate);
            int needYear = nData.get(Calendar.YEAR);
            int needMonth = (nData.get(Calendar.MONTH) + 1);
            int needDay = nData.get(Calendar.DAY_OF_MONTH);
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            int nowYear = now.get(Calendar.YEAR);
            int nowMonth = (now.get(Calendar.MONTH) + 1);
            int nowDay = now.get(Calendar.DAY_OF_MONTH);

            // Both months get the same +1, so the shift has no effect on the comparison.
            return (needYear == nowYear) && (needMonth == nowMonth) && (needDay == nowDay);

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 安装apk
     */
    public static void installApk(Context mContext, Uri uri) {
        // Opens the file at uri with ACTION_VIEW and the package-archive MIME type.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }


    /**
     * 比较两个版本号（如：1.10.0与1.9.0）
     *
     * @param thisVer 当前版本
     * @param newVer  新版本
     * @return 当前版本大于新版本返回1，小于返回-1，相等返回0
     */
    public static int compareVersion(String thisVer, String newVer) {
        // Identical strings return 0 before any parsing.
        if (thisVer.equals(newVer))
            return 0;
        String[] thisVerArr = thisVer.split("\\.");
        String[] newVerArr = newVer.split("\\.");
        int minLength = Math.min(thisVerArr.length, newVerArr.length);
        int diff = 0;
        int i = 0;

        // Compares common segments as numbers and stops at the first nonzero difference, which
        // stays in diff. For "1.10.0" against "1.9.0", segment 0 gives 0 and segment 1 gives
        // 10-9=1, so the result is 1. A non-numeric segment throws NumberFormatException.
        while (i < minLength && (diff = Integer.parseInt(thisVerArr[i]) - Integer.parseInt(newVerArr[i])) == 0) {
            i++;
        }
        // When all common segments are equal, the longer version wins only if one of its remaining
        // segments is above zero. "1.0.1" against "1.0" gives 1, while "1.0" against "1.0.0" gives
        // 0 because the extra segment is 0.
        if (diff == 0) {
            for (int j = i; j < thisVerArr.length; j++) {
                if (Integer.parseInt(thisVerArr[j]) > 0) {
                    return 1;
                }

            }

            for (int j = i; j < newVerArr.length; j++) {
                if (Integer.parseInt(newVerArr[j]) > 0) {
                    return -1;
                }

            }
            return 0;
        } else {
            // Only the sign of diff matters, so "1.5" against "1.2" gives 1, not 3.
            if (diff > 0)
                return 1;
            else
                return -1;
        }
    }


    /**
     * 判断一个Service是否在运行
     *
     * @param context
     * @param className
     * @return
     */
    public static boolean isRunning(Context context, String className) {
        // Checks up to 100 running services and reports true when any of them has the given class
        // name and belongs to this app's package. Any exception from the system call is printed
        // and yields false. The loop does not stop at a match, which does not change the result.
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                    .getRunningServices(100);
            if (serviceList != null && serviceList.size() > 0) {
                for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                    ComponentName componentName = serviceInfo.service;
                    if (componentName.getClassName().equals(className) &&
                            componentName.getPackageName().equals(context.getPackageName())) {
                        isRunning = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRunning;
    }


    /**
     * getContext and getPackageManager both take the context from AppUtil2, and getAppVersionCode
     * uses this PackageManager.
     */
    public static Context getContext() {
        return AppUtil2.getContext();
    }

    public static PackageManager getPackageManager() {
        return AppUtil2.getContext().getPackageManager();
    }

    /**
     * The installed versionCode only reaches the log, with 900 logged when the package is not
     * found. The returned string is the fixed value 700020.
     */
    public static String getAppVersionCode() {
        int versionCode = 900;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(AppUtil2.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
        LogUtils.logd("versionCode:"+versionCode);
        return String.valueOf(700020);
    }


    /**
     * Returns the package name recorded in the context's own PackageInfo, or null after any
     * exception. The method holds AppUtil's class lock.
     */
    public synchronized static String getPackageName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null for an empty name, for a package isAvilible does not find, or when the second
     * lookup fails. Otherwise it returns the installed versionName.
     */
    public static String getInstalledApkVersionName(Context mContext, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return null;
        if (!isAvilible(mContext, packageName))
            return null;

        PackageInfo pInfo = null;
        try {
            pInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pInfo != null)
            return pInfo.versionName;
        else
            return null;
    }

    /**
     * Same check as isAppInstall, but uses the given context's PackageManager and takes no lock.
     */
    public static boolean isAvilible(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return packageInfo != null;

    }

    public static boolean isShaDu() {
        return true;
    }


    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {

        // Pixel height taken from the default display's metrics. getScreenWidth reads widthPixels
        // the same way.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;

    }



    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }



}
