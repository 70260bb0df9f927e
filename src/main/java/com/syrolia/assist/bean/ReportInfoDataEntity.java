package com.syrolia.assist.bean;

public class ReportInfoDataEntity {
    private String unionId;

    public String getUnionId() {
        return unionId;
    }
}
