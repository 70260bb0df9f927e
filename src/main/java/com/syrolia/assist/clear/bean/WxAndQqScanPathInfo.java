package com.syrolia.assist.clear.bean;

/**
 * A WeChat folder to scan and the kind of files it holds (the MobileWxEasyInfo tag).
 */
public class WxAndQqScanPathInfo {
    private int type;
    private String filePath;

    public WxAndQqScanPathInfo(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
