package com.syrolia.assist.bean;

/**
 * The server's answer to a device report.
 */
public class ReportDeviceInfoBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
