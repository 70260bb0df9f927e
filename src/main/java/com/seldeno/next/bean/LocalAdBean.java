package com.seldeno.next.bean;

/** A self-run ad's extra data (a news item's callbackExtra): the app it offers. */
public class LocalAdBean {
    private ExtDataBean extData;

    public ExtDataBean getExtData() {
        return extData;
    }

    /** The offered app. */
    public static class ExtDataBean {
        private String packName;
        private String verCode;
        private String downUrl;
        private String appName;
        private String source;
        private String classCode;

        public String getPackName() {
            return packName;
        }

        public String getVerCode() {
            return verCode;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getSource() {
            return source;
        }

        public String getClassCode() {
            return classCode;
        }
    }
}
