package com.seldeno.next.bean;

/** One ad source of an ad place: type 1 GDT, 2 Baidu, 5 GDT express, 6 Toutiao. */
public class AdSourceBean {
    private int type;
    private String appID;
    private String placeID;
    private int requestCount;

    public int getType() {
        return type;
    }

    public String getAppID() {
        return appID;
    }

    public String getPlaceID() {
        return placeID;
    }

    public int getRequestCount() {
        return requestCount;
    }
}
