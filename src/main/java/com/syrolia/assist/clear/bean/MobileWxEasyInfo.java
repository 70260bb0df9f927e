package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One kind of WeChat files (tag: 1 junk files, 2 emoji cache, 3 other cache, 4 moments cache, 5
 * chat pictures, 6 videos, 7 saved emoji, 8 voice, 9 camera photos, 10 downloads, 11 camera videos,
 * 20/21 emoji of this or earlier weeks): the files found, grouped by day in list (heads and rows),
 * new finds waiting in tempList, their counts and sizes, and the scan's progress.
 */
public class MobileWxEasyInfo {
    private final int tag;
    private boolean checked;
    private boolean finished;
    private boolean mergTemp;
    private int progress;
    private long totalSize;
    private int totalNum;
    private long selectSize;
    private int selectNum;
    private File lastScanFile;
    private final List<MultiItemEntity> list = new ArrayList<>();
    private final List<MobileWxItemInfo> tempList = new ArrayList<>();
    private final List<MobileWxItemInfo> mineList = new ArrayList<>();

    public MobileWxEasyInfo(int tag, boolean checked) {
        this.tag = tag;
        this.checked = checked;
    }

    /** Forgets the last scan's files and figures before a new scan. */
    public void reDataInfo() {
        finished = false;
        mergTemp = false;
        progress = 0;
        totalSize = 0;
        totalNum = 0;
        selectSize = 0;
        selectNum = 0;
        lastScanFile = null;
        list.clear();
        synchronized (tempList) {
            tempList.clear();
        }
        mineList.clear();
    }

    public int getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isMergTemp() {
        return mergTemp;
    }

    public void setMergTemp(boolean mergTemp) {
        this.mergTemp = mergTemp;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public File getLastScanFile() {
        return lastScanFile;
    }

    public void setLastScanPath(File lastScanFile) {
        this.lastScanFile = lastScanFile;
    }

    public List<MultiItemEntity> getList() {
        return list;
    }

    public List<MobileWxItemInfo> getTempList() {
        return tempList;
    }

    public List<MobileWxItemInfo> getMineList() {
        return mineList;
    }
}
