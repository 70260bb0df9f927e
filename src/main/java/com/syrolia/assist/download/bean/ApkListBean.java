package com.syrolia.assist.download.bean;

import java.io.Serializable;

import io.reactivex.disposables.Disposable;

/**
 * An app the server offers for download: what it is and where its APK is, and the watch on its
 * download's progress.
 */
public class ApkListBean implements Serializable {
    public transient Disposable disposable;
    private String appName;
    private String packName;
    private String icon;
    private String downUrl;
    private String classCode;
    private String source;
    private String apkMd5;
    private String verName;
    private String verCode;
    private long size;

    public String getAppName() {
        return appName;
    }

    public String getPackName() {
        return packName;
    }

    public String getIcon() {
        return icon;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getSource() {
        return source;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getVerName() {
        return verName;
    }

    public String getVerCode() {
        return verCode;
    }

    public long getSize() {
        return size;
    }
}
