/*
 * Asks the system package manager to free cached storage by calling its freeStorageAndNotify
 * method through reflection. The free-space target is one byte below the total size of the data
 * partition, which getEnvironmentSize supplies. The observer passed in has an empty callback, so
 * the outcome is never reported back. Any failure, such as a missing method or refused access, is
 * caught and only printed.
 */
package com.syrolia.assist.utils;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import com.seldeno.next.common.baseapp.BaseApplication;

import java.lang.reflect.Method;

public class MobileCacheClearHelper {

    /**
     * 清理手机缓存
     */
    public static void clearCache() {
        try {
            PackageManager packageManager = BaseApplication.getPackManager();
            // The lock is taken on the object that getPackManager returns, so concurrent
            // clearCache calls run one after another only if that call returns the same instance
            // each time.
            synchronized (BaseApplication.getPackManager()) {
                // The lookup needs the exact signature (long, IPackageDataObserver); where no such
                // public method exists, getMethod throws NoSuchMethodException, which the outer
                // catch absorbs.
                Method freeStorageMethod =
                        packageManager.getClass().getMethod("freeStorageAndNotify", new Class[]{Long.TYPE, IPackageDataObserver.class});

                Object[] arrayOfObject = new Object[2];;
                // For example, 16,777,216 blocks of 4096 bytes give 68,719,476,736, so the
                // requested target is 68,719,476,735 bytes.
                arrayOfObject[0] = Long.valueOf(getEnvironmentSize() - 1L);

                freeStorageMethod.invoke(packageManager, arrayOfObject[0], new IPackageDataObserver.Stub() {
                    @Override public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取机身总存储空间
     */
    private static long getEnvironmentSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        // Both factors are held as long before multiplying, so the product cannot overflow int on
        // large partitions.
        return blockCount * blockSize;
    }
}
