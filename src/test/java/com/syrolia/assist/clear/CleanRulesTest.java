package com.syrolia.assist.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.clear.adapter.MobileCleanScanGarbageAdapter;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.utils.CleanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The junk list's rules: what the checked size is, and what a clean deletes. */
@RunWith(RobolectricTestRunner.class)
public class CleanRulesTest {

    static File write(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static SecondLevelGarbageInfo folder(File dir, long size, boolean checked) {
        SecondLevelGarbageInfo info = new SecondLevelGarbageInfo();
        info.setFilecatalog(dir.getPath());
        info.setGarbageSize(size);
        info.setChecked(checked);
        return info;
    }

    @Test
    public void checkedSizeCountsWholeItemsOrTheirCheckedFolders() {
        OneLevelGarbageInfo whole = new OneLevelGarbageInfo();
        whole.setTotalSize(300);
        whole.setAllChecked(true);
        OneLevelGarbageInfo part = new OneLevelGarbageInfo();
        part.setTotalSize(70);
        part.addSecondGarbage(folder(new File("a"), 50, true));
        part.addSecondGarbage(folder(new File("b"), 20, false));
        CleanScanGarbageInfo group = new CleanScanGarbageInfo("cache");
        group.addSubItem(whole);
        group.addSubItem(part);
        List<MultiItemEntity> groups = new ArrayList<>(Arrays.asList((MultiItemEntity) group));

        assertEquals(350, MobileCleanScanGarbageAdapter.getSelectedSize(groups));
        assertEquals(350, group.getSelectSize());
        assertEquals(370, CleanUtils.getSize(Arrays.asList(whole, part)));
    }

    @Test
    public void cleanDeletesOnlyCheckedFoldersAndCheckedApks() throws Exception {
        File kept = write("cache/keep/k.log", 10).getParentFile();
        File removed = write("cache/drop/d.log", 10).getParentFile();
        File apk = write("Download/old.apk", 10);
        File otherApk = write("Download/keep.apk", 10);
        OneLevelGarbageInfo cache = new OneLevelGarbageInfo();
        cache.setGarbageType(GarbageType.TYPE_CACHE);
        cache.addSecondGarbage(folder(kept, 10, false));
        cache.addSecondGarbage(folder(removed, 10, true));
        OneLevelGarbageInfo checkedApk = new OneLevelGarbageInfo();
        checkedApk.setGarbageType(GarbageType.TYPE_APK);
        checkedApk.setGarbageCatalog(apk.getPath());
        checkedApk.setAllChecked(true);
        OneLevelGarbageInfo uncheckedApk = new OneLevelGarbageInfo();
        uncheckedApk.setGarbageType(GarbageType.TYPE_APK);
        uncheckedApk.setGarbageCatalog(otherApk.getPath());
        CleanScanGarbageInfo group = new CleanScanGarbageInfo("all");
        group.addSubItem(cache);
        group.addSubItem(checkedApk);
        group.addSubItem(uncheckedApk);

        CleanUtils.clean(new ArrayList<>(Arrays.asList((MultiItemEntity) group)));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertTrue(new File(kept, "k.log").exists());
        assertFalse(new File(removed, "d.log").exists());
        assertFalse(apk.exists());
        assertTrue(otherApk.exists());
    }
}
