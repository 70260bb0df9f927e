package com.syrolia.assist.bean;

/**
 * The game-centre entry's tracking links.
 */
public class GdtGameCenterBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GdtGameCenterBean{data=" + data + "}";
    }

    public static class DataBean {
        private String impression_url;
        private String click_url;

        public String getImpression_url() {
            return impression_url;
        }

        public String getClick_url() {
            return click_url;
        }

        @Override
        public String toString() {
            return "{impression_url='" + impression_url + "', click_url='" + click_url + "'}";
        }
    }
}
