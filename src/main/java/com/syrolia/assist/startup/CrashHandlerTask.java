/*
 * Crash handling set up at startup. run() only turns off MobclickAgent debug mode.
 * installCrashHandler() registers a Cockroach handler that, when debug or log status is on,
 * gathers version and Build fields into customInfo, writes them with the stack trace to a
 * timestamped log file, and renders the trace. customInfo is shared by both steps and keeps
 * entries from earlier crashes.
 */
package com.syrolia.assist.startup;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.FileUtil;
import com.umeng.analytics.MobclickAgent;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.Cockroach;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常捕获
 */
public class CrashHandlerTask extends BaseStartupTask {

    /**
     * 存储手机终端的信息，包括APP版本号，Build等信息
     */
    private final Map<String, String> customInfo = new HashMap<>();
    /**
     * The pattern uses hyphens instead of colons, which keeps the time part of the file name free
     * of path-unsafe characters.
     */
    private final DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    @Override
    public void run() {
        if (isFinished())
            return;
        MobclickAgent.setDebugMode(false);
    }

    private void installCrashHandler() {
        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                try {
                    // When the crash is off the main thread, the info collection and file write
                    // run directly on the crashing thread. When it is on the main thread, they go
                    // to ThreadPool so the disk work leaves the main thread.
                    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        if (LogUtils.DEBUG_ENABLE || LogUtils.getLogStatus()) {
                            collectDeviceInfo(context);
                            saveCrashToFile(throwable);
                            logStackTrace(throwable);
                        }
                    } else {
                        ThreadPool.executeNormalTask(new Runnable() {
                            @Override
                            public void run() {
                                if (LogUtils.DEBUG_ENABLE || LogUtils.getLogStatus()) {
                                    collectDeviceInfo(context);
                                    saveCrashToFile(throwable);
                                    logStackTrace(throwable);
                                }

                            }
                        });
                    }
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Renders the throwable's trace into a string through a PrintWriter; any failure during
     * rendering is swallowed.
     */
    private static void logStackTrace(Throwable e) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.close();
            String log = sw.toString();
        } catch (Throwable ex) {
        }
    }

    /**
     * Adds versionName and versionCode, then every declared Build field read statically with
     * get(null). A field whose value is null throws on toString(); the per-field catch prints it
     * and moves on to the next field. Repeated calls overwrite the same keys.
     */
    private void collectDeviceInfo(Context ctx) {
        String versionName = BaseHttpParamUtils.getAppVersionName();
        String versionCode = String.valueOf(BaseHttpParamUtils.getAppVersionCode());
        customInfo.put("versionName", versionName);
        customInfo.put("versionCode", versionCode);

        final Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                customInfo.put(field.getName(), field.get(null).toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one "key=value" line per customInfo entry, in HashMap order, which is unspecified.
     * The exception trace follows, then each cause's trace walking down getCause().
     */
    private void saveCrashToFile(Throwable ex) {
        ALog.i("DevUser:Class name = MobileManagerApplication ,methodname = saveCrashInfo2File ,");
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : customInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = fileNameFormat.format(new Date());
            // The seconds-level time plus epoch millis keeps names distinct for crashes in the
            // same second, unless they share the same millisecond.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // Nothing is written when no SD card is reported; the log is dropped silently.
            if (FileUtil.hasSDCard()) {
                String pathUrl = FileUtil.StoragePaths.CRASH_DIR;
                File dir = new File(pathUrl);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The path is CRASH_DIR joined directly with the name, so the directory constant
                // must end with a separator. The stream is closed in finally even if the write
                // fails.
                FileOutputStream fos = new FileOutputStream(pathUrl + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
