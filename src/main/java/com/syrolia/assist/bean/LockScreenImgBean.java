package com.syrolia.assist.bean;

import java.util.List;

/**
 * A page of lock-screen wallpapers: their image links.
 */
public class LockScreenImgBean {
    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
