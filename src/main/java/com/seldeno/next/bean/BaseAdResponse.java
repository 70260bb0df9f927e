package com.seldeno.next.bean;

/** A statistics report's answer. */
public class BaseAdResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
