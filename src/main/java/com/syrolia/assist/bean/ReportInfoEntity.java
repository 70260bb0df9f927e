package com.syrolia.assist.bean;

/**
 * The server's answer to the device report: code 0 and the union id it gives this device.
 */
public class ReportInfoEntity {
    private int code;
    private String message;
    private ReportInfoDataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ReportInfoDataEntity getData() {
        return data;
    }
}
