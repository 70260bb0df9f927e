package com.syrolia.assist.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The size of an app's cache, as the system counts it.
 */
public class QueryFileUtil {
    private final Context context;

    public QueryFileUtil(Context context) {
        this.context = context;
    }

    /**
     * @param userId the user whose copy of the app is meant; -1 for this one
     * @return the cache in bytes, 0 when the system does not tell
     */
    public Long getOneAppCache(String packageName, int userId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                UserHandle user = userId == -1 ? Process.myUserHandle() : UserHandle.of(userId);
                StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, user);
                return stats.getCacheBytes();
            }
            List<SecondLevelGarbageInfo> found = new ArrayList<>();
            CountDownLatch latch = new CountDownLatch(1);
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class,
                    android.content.pm.IPackageStatsObserver.class);
            method.invoke(context.getPackageManager(), packageName, new CacheStatsObserver(found, latch));
            latch.await(5, TimeUnit.SECONDS);
            long size = 0;
            for (SecondLevelGarbageInfo info : found) {
                size += info.getGarbageSize();
            }
            return size;
        } catch (Exception e) {
            return 0L;
        }
    }
}
