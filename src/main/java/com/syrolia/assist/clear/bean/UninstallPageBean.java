package com.syrolia.assist.clear.bean;

import java.util.List;

/**
 * What an uninstalled app left behind: its name, its leftover paths and their size in bytes.
 */
public class UninstallPageBean {
    private String appName;
    private List<String> filePaths;
    private long fileSize;

    public UninstallPageBean(String appName, List<String> filePaths, long fileSize) {
        this.appName = appName;
        this.filePaths = filePaths;
        this.fileSize = fileSize;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public long getFileSize() {
        return fileSize;
    }
}
