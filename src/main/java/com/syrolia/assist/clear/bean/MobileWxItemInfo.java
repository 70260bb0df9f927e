package com.syrolia.assist.clear.bean;

import java.io.File;

/**
 * One WeChat file found by the scan: the file, its size, its kind (the MobileWxEasyInfo tag) and
 * the day it was last changed ("yyyy-MM-dd").
 */
public class MobileWxItemInfo {
    private File file;
    private long fileSize;
    private int fileType;
    private String days;
    private boolean checked;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
