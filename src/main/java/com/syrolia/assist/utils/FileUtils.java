package com.syrolia.assist.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;

import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and storage: deleting, sizing folders, the clean-rule database, memory and storage totals.
 */
public class FileUtils {

    public static class PATH {
        /**
         * Where downloads are kept: the external storage root.
         */
        public static final String PATH_APP_DOWNLOAD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        /**
         * Where the splash pictures from the server are kept.
         */
        public static final String START_SPALSH_PATH = PATH_APP_DOWNLOAD + "MobileSplash" + File.separator;
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFileAndFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileAndFolder(child);
            }
        }
        file.delete();
    }

    /**
     * Deletes a file or a folder with all it holds; throws when something stays.
     */
    public static void forceDelete(File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("File does not exist: " + file);
        }
        deleteFileAndFolder(file);
        if (file.exists()) {
            throw new IOException("Unable to delete: " + file);
        }
    }

    /**
     * Deletes what a folder holds and keeps the folder.
     */
    public static void cleanDirectory(File directory) throws IOException {
        File[] children = directory.listFiles();
        if (children == null) {
            throw new IOException("Not a readable directory: " + directory);
        }
        IOException failure = null;
        for (File child : children) {
            try {
                forceDelete(child);
            } catch (IOException e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * The size and number of the files in a folder.
     *
     * @param recordPaths whether the folder is kept as the result's catalog
     */
    public static SecondLevelGarbageInfo listFiles(File dir, boolean recordPaths) {
        SecondLevelGarbageInfo info = new SecondLevelGarbageInfo();
        long[] sizeAndCount = new long[2];
        sum(dir, sizeAndCount);
        info.setGarbageSize(sizeAndCount[0]);
        info.setFilesCount((int) sizeAndCount[1]);
        if (recordPaths) {
            info.setFilecatalog(dir.getAbsolutePath());
        }
        return info;
    }

    private static void sum(File file, long[] sizeAndCount) {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                sum(child, sizeAndCount);
            } else {
                sizeAndCount[0] += child.length();
                sizeAndCount[1]++;
            }
        }
    }

    /**
     * Copies the clean-rule database from the assets into the app's databases folder, once.
     *
     * @return whether the database is there
     */
    public static boolean copyDatabase(Context context) {
        File target = context.getDatabasePath("manager_garbage_clean.db");
        if (target.exists()) {
            return true;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("manager_garbage_clean.db");
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }

    public static Drawable getAppIconFromPackageName(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device's RAM in bytes.
     */
    public static long getRAM(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * The device's RAM in bytes.
     */
    public static long getTotalMemory() {
        return getRAM(com.seldeno.next.common.baseapp.BaseApplication.getAppContext());
    }

    /**
     * The external storage's size in bytes.
     */
    public static long getTotalExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }
}
