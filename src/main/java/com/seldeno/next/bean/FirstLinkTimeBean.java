package com.seldeno.next.bean;

/** The server time of the app's first contact (Time/GetServerTime). */
public class FirstLinkTimeBean {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    /** dt: the server time. */
    public static class DetailBean {
        private String dt;

        public String getDt() {
            return dt;
        }
    }
}
