package com.syrolia.assist.push.xiaomi;

/**
 * A vendor-channel push as Umeng hands it over (the "body" of its JSON): what a tap opens.
 */
public class MiPushInfo {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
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
