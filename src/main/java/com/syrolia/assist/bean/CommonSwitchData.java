package com.syrolia.assist.bean;

import java.util.List;

/**
 * The server's switches, each a name and a status (1 = on).
 */
public class CommonSwitchData {
    private int status;
    private List<ApkListBean> apkList;

    public int getStatus() {
        return status;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public static class ApkListBean {
        private String name;
        private int status;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
