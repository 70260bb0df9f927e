package com.syrolia.assist.download.bean;

import java.util.List;

/**
 * A page of apps from the server.
 */
public class ApkListData {
    private List<ApkListBean> apkList;

    public List<ApkListBean> getApkList() {
        return apkList;
    }
}
