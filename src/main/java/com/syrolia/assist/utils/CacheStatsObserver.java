/*
 * Turns package size results into cache entries for the clean scan. For each app that reports a
 * nonzero cache, it appends a checked SecondLevelGarbageInfo to the caller's list and adds its
 * size to CleanUtils' running total; on a detail scan it also posts that size as progress. The
 * latch is counted down once per callback, so a waiter that sized it to the number of queried
 * packages wakes after every package has reported.
 */
package com.syrolia.assist.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class CacheStatsObserver extends IPackageStatsObserver.Stub {
    final List list;
    final CountDownLatch latch;

    CacheStatsObserver(List cacheList, CountDownLatch countdownlatch) {
        super();
        list = cacheList;
        latch = countdownlatch;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeed) throws RemoteException {
        if (succeed && pStats.cacheSize > 0) {
            try {
                SecondLevelGarbageInfo secondGarbage = new SecondLevelGarbageInfo();
                secondGarbage.setPackageName(pStats.packageName);
                secondGarbage.setAppGarbageName("系统缓存");
                synchronized (BaseApplication.getPackManager()) {
                    ApplicationInfo appInfo = BaseApplication.getPackManager().getApplicationInfo(pStats.packageName,
                            PackageManager.GET_META_DATA);
                    secondGarbage.setGarbageName(BaseApplication.getPackManager().getApplicationLabel(appInfo).toString());
                }
                secondGarbage.setChecked(true);
                // Internal and external cache are summed, e.g. 4096 + 8192 gives 12288 bytes.
                long size = pStats.cacheSize + pStats.externalCacheSize;
                secondGarbage.setGarbageSize(size);
                list.add(secondGarbage);
                if (size != 0) {
                    if (CleanUtils.isFromDetail) {
                        Bus.post("increaseSize", size);
                    }
                    // This is the same monitor that CleanUtils.addGarbageSize takes as a static
                    // synchronized method, so both writers to the total are serialized.
                    synchronized (CleanUtils.class) {
                        CleanUtils.clean_garbage_size += size;
                    }
                }
            } catch (Throwable ex) {
                LogUtils.i("mingxu", "--QueryFileUtil--onGetStatsCompleted-- -Exception- " + ex.getMessage());
            }

        }
        // Outside the try, so a failed stats call or a failed label lookup still releases the
        // latch.
        latch.countDown();
    }
}
