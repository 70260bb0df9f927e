/*
 * Asks the package manager to free storage by calling its hidden freeStorageAndNotify method
 * through reflection. The requested size is one byte less than the total size of the data
 * partition, which getDataTotalSize computes. Any failure, including a missing method or a refused
 * call, is printed and swallowed, so callers get no signal either way.
 */
package com.syrolia.assist.utils;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import com.seldeno.next.common.baseapp.BaseApplication;

import java.lang.reflect.Method;

/**
 * @ClassName: CacheCleaner
 */
class CacheCleaner {
    /**
     * 清除缓存
     */
    public static void clearCache() {
        try {
            PackageManager pm = BaseApplication.getPackManager();
            // Locks on the object returned by a second getPackManager call, so concurrent callers
            // are serialised only if that call returns the same instance each time.
            synchronized (BaseApplication.getPackManager()) {
                Method freeStorageMethod =
                        pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
                // 请求释放的空间大小：data分区总大小减1
                Long dataSize = getDataTotalSize() - 1;
                Object[] arrayOfObject = new Object[2];
                arrayOfObject[0] = dataSize;
                // The observer's callback body is empty, so the completion result and success flag
                // are ignored.
                freeStorageMethod.invoke(pm, dataSize, new IPackageDataObserver.Stub() {
                    @Override
                    public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {

                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * data分区的总大小
     *
     * @return data分区的总大小
     */
    private static long getDataTotalSize() {
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        // blockSize is held as a long before multiplying, so the product is computed in long
        // arithmetic; for example 4096-byte blocks × 8,000,000 blocks gives 32,768,000,000 without
        // int overflow.
        return blockSize * stat.getBlockCount();
    }
}
