package com.syrolia.assist.push.xiaomi;

/**
 * A vendor-channel push as Umeng hands it over: what a tap opens (body) and its extra fields.
 */
public class MiPushInfo {
    private BodyBean body;
    private ExtraBean extra;

    public BodyBean getBody() {
        return body;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * The push's own fields: whether closing the page goes home, and the size (MB) it announces.
     */
    public static class ExtraBean {
        private String backToHome;
        private String size;

        public String getBackToHome() {
            return backToHome;
        }

        public String getSize() {
            return size;
        }
    }

    public static class BodyBean {
        private String after_open;
        private String activity;
        private String url;
        private String custom;

        public String getAfter_open() {
            return after_open;
        }

        public String getActivity() {
            return activity;
        }

        public String getUrl() {
            return url;
        }

        public String getCustom() {
            return custom;
        }
    }
}
