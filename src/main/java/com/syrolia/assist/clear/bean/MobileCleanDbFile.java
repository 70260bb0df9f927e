package com.syrolia.assist.clear.bean;

/**
 * Answer of CleanMaster/GetCleanPathFile: the newest clean-rules table's version and where its
 * gzip file can be fetched.
 */
public class MobileCleanDbFile {
    private int verCode;
    private String url;

    public int getVerCode() {
        return verCode;
    }

    public String getUrl() {
        return url;
    }
}
