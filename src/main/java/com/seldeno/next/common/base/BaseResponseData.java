package com.seldeno.next.common.base;

import java.io.Serializable;

/** Fields every server answer carries. */
public class BaseResponseData implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
