package com.seldeno.next.bean;

/** A report's answer: status 200 = taken. */
public class BaseResponseInfo {
    private int status;

    public int getStatus() {
        return status;
    }
}
