package com.seldeno.next.rxdownload.entity;

/** A kept download: the app it is, where its file goes, its flag and how far it got. Empty (no url) when none is kept. */
public class DownloadRecord {
    private String url;
    private String saveName;
    private String savePath;
    private String iconUrl;
    private String appName;
    private String packName;
    private String classCode;
    private String source;
    private String md5;
    private String versionName;
    private String versionCode;
    private int appType;
    private int flag = DownloadFlag.NORMAL;
    private long downloadSize;
    private long totalSize;

    public DownloadRecord() {
    }

    public DownloadRecord(DownloadBean bean, String defaultSavePath) {
        url = bean.getUrl();
        saveName = bean.getSaveName();
        savePath = bean.getSavePath() != null ? bean.getSavePath() : defaultSavePath;
        iconUrl = bean.getIconUrl();
        appName = bean.getAppName();
        packName = bean.getPackName();
        classCode = bean.getClassCode();
        source = bean.getSource();
        md5 = bean.getMD5();
        versionName = bean.getVersionName();
        versionCode = bean.getVersionCode();
        totalSize = (long) bean.getApkSize();
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getClassCode() {
        return classCode;
    }

    /** The download's source; "" (none) for a record kept without one. */
    public String getSource() {
        return source == null ? "" : source;
    }

    public String getMD5() {
        return md5;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getAppType() {
        return appType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public DownloadStatus getStatus() {
        return new DownloadStatus(downloadSize, totalSize);
    }

    public void setStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        return "DownloadRecord{url='" + url + "', packName='" + packName + "', flag=" + flag
                + ", " + downloadSize + "/" + totalSize + "}";
    }
}
