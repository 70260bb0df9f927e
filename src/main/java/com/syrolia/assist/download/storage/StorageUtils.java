package com.syrolia.assist.download.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the device's internal storage.
 */
public class StorageUtils {

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
