package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One folder (filecatalog) of a junk item, with its size and file count, or one app's system cache
 * (garbageType "TYPE_APP_CACHE_IN_SYSTEM").
 */
public class SecondLevelGarbageInfo implements MultiItemEntity {
    private String garbageType;
    private String garbageName;
    private String appGarbageName;
    private String packageName;
    private String filecatalog;
    private long garbageSize;
    private int filesCount;
    private boolean checked;

    @Override
    public int getItemType() {
        return 2;
    }

    public String getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(String garbageType) {
        this.garbageType = garbageType;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilecatalog() {
        return filecatalog;
    }

    public void setFilecatalog(String filecatalog) {
        this.filecatalog = filecatalog;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
