package com.syrolia.assist.bean;

/**
 * The virus library the server sends, as text.
 */
public class MobileVirusBean {
    private int status;
    private String data;

    public String getData() {
        return data;
    }
}
