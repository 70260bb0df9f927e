/*
 * Plain data record of statistics for one ad unit: its ads id, source and type, counters for
 * requests, shows and failed requests, and a display name for the source. It has no logic. Every
 * field is read and written through its getter and setter, and starts at zero or null until set.
 */
package com.seldeno.adlibrary.bean;

public class AdStatRecord {

    /**
     * Row identifier of the stored record; stays zero until setRowId is called.
     */
    private int rowId;
    private String adsId;
    private int source;
    private int type;
    private int requestNum;
    private int showNum;

    private int requestTimes;//发起请求的次数
    private int requestFailNum;//请求失败的次数

    private String sourceName;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }


    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(int requestNum) {
        this.requestNum = requestNum;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public int getRequestTimes() {
        return requestTimes;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    public int getRequestFailNum() {
        return requestFailNum;
    }

    public void setRequestFailNum(int requestFailNum) {
        this.requestFailNum = requestFailNum;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
