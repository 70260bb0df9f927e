/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * one. On a crash it shows a toast from a new looper thread, collects app version and Build fields
 * into deviceInfo, and writes them with the stack trace and cause chain to a timestamped log file.
 * It then waits two seconds and kills the process. None of this is active until init has been
 * called.
 */
package com.seldeno.next.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;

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

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Created lazily by getInstance and shared by init.
     */
    private static CrashHandler instance;

    private Context context;

    /**
     * Filled by collectDeviceInfo and read by saveCrashLog; entries are overwritten by key and
     * never cleared.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * When false, a crash still toasts and kills the process but writes no log.
     */
    private boolean enabled = true;

    private String tipMessage = "很抱歉,程序出现异常,即将退出！";



    /**
     * 保证此类中只有一个实例
     */
    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        // Creates the single instance on the first call; there is no locking around the null
        // check.
        return instance == null ? instance = new CrashHandler() : instance;
    }

    //初始化
    public static void init(Context context) {
        instance = getInstance();
        instance.context = context;
        // Saving the handler that was installed before this one lets uncaughtException hand off to
        // it when handleException declines.
        instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }


    /**
     * 当UncaughtException发生时会转入该函数来处理
     *
     * @param thread
     * @param ex
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //如果我们自己没有处理异常，则交给系统默认的处理类
        if (!handleException(ex)) {
            // handleException returns false only for a null throwable. In that case the previous
            // handler takes over and this method returns without killing; with no previous handler
            // it falls through to the kill below.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
                return;
            }
        }
        try {
            // The two-second pause gives the toast thread time to appear before the process is
            // killed.
            Thread.sleep(2000L);
        } catch (Exception e2) {
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * 自定义错误处理,收集错误信息并保存日志.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        //使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on the thread that shows it, so this worker prepares its
                // own; loop() then blocks this thread until the process dies.
                Looper.prepare();
                ToastUitl.showLong(CrashHandler.this.tipMessage);
                Looper.loop();
            }
        }.start();
        if (enabled) {
            // Collecting comes first because saveCrashLog writes whatever deviceInfo holds at that
            // moment.
            collectDeviceInfo(context);
            saveCrashLog(ex);
        }
        return true;
    }


    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        String versionName = BaseHttpParamUtils.getAppVersionName();
        String versionCode = String.valueOf(BaseHttpParamUtils.getAppVersionCode());
        deviceInfo.put("versionName", versionName);
        deviceInfo.put("versionCode", versionCode);

        // field.get(null) reads static fields such as MODEL. Fields that cannot be read this way,
        // or that hold null, throw; each such field is printed and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存日志
     *
     * @param ex
     * @return 日志文件名,出错时返回null
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        //把先前获取的device信息和异常信息放在一个StringBuffer中
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause's trace is appended after the top-level trace, one after another down the
        // chain until getCause returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        sb.append(writer.toString());
        try {
            LogUtils.loge(TAG, sb.toString());
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name is "crash-", the second-level time, "-", the epoch milliseconds and ".log";
            // the millisecond part keeps two crashes in the same second apart.
            String fileName = "crash-" + time + "-" + timestamp + ".log";

            // Without an SD card no file is written, but the name is still returned.
            if (FileUtil.hasSDCard()) {
                String path = FileUtil.StoragePaths.CRASH_DIR;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The directory path is joined directly to the file name, so CRASH_DIR has to end
                // with a separator.
                FileOutputStream fos = new FileOutputStream(path + fileName);


                fos.write(sb.toString().getBytes());
                fos.close();
            }

            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when logging, creating or writing the file threw.
        return null;
    }
}
