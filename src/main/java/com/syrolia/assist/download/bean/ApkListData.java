package com.syrolia.assist.download.bean;

import java.util.List;

/**
 * A page of recommended apps from the server.
 */
public class ApkListData {
    private int status;
    private List<ApkListBean> apkList;

    public int getStatus() {
        return status;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }
}
