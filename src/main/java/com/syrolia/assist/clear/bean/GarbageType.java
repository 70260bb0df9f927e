package com.syrolia.assist.clear.bean;

/**
 * Kind of junk a scan result belongs to. The clean-rules table stores the kind as its string value.
 */
public enum GarbageType {
    TYPE_CACHE("TYPE_CACHE"),
    TYPE_AD("TYPE_AD"),
    TYPE_REMAIN_DATA("TYPE_REMAIN_DATA"),
    TYPE_APK("TYPE_APK"),
    TYPE_MEMORY("TYPE_MEMORY"),
    TYPE_OTHER("TYPE_OTHER");

    private final String stringValue;

    GarbageType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
