package com.syrolia.assist.clear.bean;

/**
 * Version of the clean-rules table (verCodeInfo).
 */
public class MobileCleanFilePathVersionInfo {
    private long id;
    private int verCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
}
