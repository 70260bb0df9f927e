package com.syrolia.assist.download.utils;

import android.os.Environment;
import android.os.StatFs;

import com.syrolia.assist.utils.ToastUtils;

/**
 * Whether the external storage has room for a download.
 */
public class StorageChecker {

    /**
     * @param size the download's size in bytes
     * @return whether it fits; when not, the user is told
     */
    public static boolean readSDCard(float size) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showShort("存储卡不可用");
            return false;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (stat.getAvailableBytes() < size) {
            ToastUtils.showShort("存储空间不足");
            return false;
        }
        return true;
    }
}
