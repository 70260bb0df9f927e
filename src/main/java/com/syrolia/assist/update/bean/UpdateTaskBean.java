package com.syrolia.assist.update.bean;

/**
 * The newest version of the app the server offers: its version, where to get it, what is new.
 */
public class UpdateTaskBean {
    private int status;
    private int verCode;
    private String verName;
    private String downUrl;
    private String content;

    public int getStatus() {
        return status;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getContent() {
        return content;
    }
}
