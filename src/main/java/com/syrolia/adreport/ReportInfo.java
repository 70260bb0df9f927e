/*
 * Collects the fields of one ad report through chained setters and renders them with toString.
 * Each setter returns the same instance, so calls can be strung together. Integer inputs (type,
 * code and ad source) are stored as their decimal strings, so every field is a String. Any field
 * whose setter was never called prints as null.
 */
package com.syrolia.adreport;

public class ReportInfo {
    private String type;

    private String code;

    private String info;

    private String adId;

    private String adCode;

    private String adSource;

    private String url;

    public ReportInfo setType(@ReportType int type) {
        this.type = String.valueOf(type);
        return this;
    }

    public ReportInfo setCode(int code) {
        this.code = String.valueOf(code);
        return this;
    }

    public ReportInfo setInfo(String info) {
        this.info = info;
        return this;
    }

    public ReportInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportInfo setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public ReportInfo setAdSource(int adSource) {
        this.adSource = String.valueOf(adSource);
        return this;
    }

    public ReportInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        return "ReportInfo{" +
                "type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", info='" + info + '\'' +
                ", adId='" + adId + '\'' +
                ", adCode='" + adCode + '\'' +
                ", adSource='" + adSource + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
