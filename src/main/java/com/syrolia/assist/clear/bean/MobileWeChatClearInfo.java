package com.syrolia.assist.clear.bean;

import java.util.Date;

/**
 * A WeChat file kept in table "wx" (MobileWeChatClearInfoDao).
 */
public class MobileWeChatClearInfo {
    private long id;
    private String appName;
    private String packageName;
    private int type;
    private boolean isChecked;
    private String filePath;
    private long size;
    private int itemType;
    private int spanSize;
    private int position;
    private Date date;
    private long time;
    private String fileName;

    public MobileWeChatClearInfo(long id, String appName, String packageName, int type, boolean isChecked, String filePath,
                                 long size, int itemType, int spanSize, int position, Date date, long time, String fileName) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.type = type;
        this.isChecked = isChecked;
        this.filePath = filePath;
        this.size = size;
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.position = position;
        this.date = date;
        this.time = time;
        this.fileName = fileName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
