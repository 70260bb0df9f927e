package com.seldeno.next.bean;

/** One server switch (AppKeeper/GetCommonSwitch): its name and status, 1 = on. */
public class CommonSwitchBean {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    /** A switch. */
    public static class DetailBean {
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
