package com.seldeno.next.bean;

import java.util.List;

/** A news feed's ad places (Config/GetADDynamicConfig). */
public class AdConfigBean {
    private String name;
    private List<AdPlaceInfo> list;

    public String getName() {
        return name;
    }

    public List<AdPlaceInfo> getList() {
        return list;
    }

    /** Where in the feed an ad goes (stub, 1-based index), whether it is closed, and its sources. */
    public static class AdPlaceInfo {
        private String name;
        private int stub;
        private int index;
        private int isClosed;
        private List<AdSourceBean> list;

        public void setName(String name) {
            this.name = name;
        }

        public int getStub() {
            return stub;
        }

        public int getIndex() {
            return index;
        }

        public int getIsClosed() {
            return isClosed;
        }

        public List<AdSourceBean> getList() {
            return list;
        }
    }
}
