/*
 * Starts Bugly crash reporting with the app id from a string resource and debug off. Uploads are
 * enabled only for the main process, or when the process name cannot be read. An optional system
 * property can redirect reports before init is called.
 */
package com.syrolia.assist.startup;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.xinhu.shadu.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * bugly初始化
 */
public class BuglyInitTask extends BaseStartupTask {
    @Override
    public void run() {
        initCrashReport(context.getString(R.string.bugly_appid), false);
    }


    private void initCrashReport(String inters, boolean debug) {
        Context context = BaseApplication.getAppContext();
        String packageName = context.getPackageName();
        // getProcessName returns null on any read failure; the next line then treats the process
        // as eligible to upload.
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // True when the name is unknown or equals the package name, so a secondary process named
        // package plus ":remote" does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The stand-in server, when the run names one, takes reports in place of Bugly's host.
        String server = System.getProperty("app.server.url");
        if (server != null) {
            // The suffix is appended directly, so a property value ending in "/" yields that base
            // followed by rqd/async.
            CrashReport.setServerUrl(server + "rqd/async");
        }
        CrashReport.initCrashReport(context, inters, debug, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and returns it trimmed, or null on any error.
     * trim() removes trailing NUL padding because NUL is below U+0020. The isEmpty check also
     * covers a null line from an empty file.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            processName = line;
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
