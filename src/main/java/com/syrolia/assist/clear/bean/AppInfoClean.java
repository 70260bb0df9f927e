package com.syrolia.assist.clear.bean;

/**
 * An app of the clean-rules table (com_shyz_clean_entity_AppInfoClean).
 */
public class AppInfoClean {
    private long id;
    private String packageName;
    private String appName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
