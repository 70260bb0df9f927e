/*
 * Holds a response made of a double status, a status text and a nested DataBean carrying a source
 * channel and a first link time. Each part has plain accessors and a toString.
 */
package com.syrolia.assist.bean;

public class InstallChannelBean {

    /**
     * status is a double, so an integer status such as 1 is stored and printed as 1.0.
     */
    private double status;
    /**
     * Because the field itself is named setStatusText, its accessors come out as getSetStatusText
     * and setSetStatusText.
     */
    private String setStatusText;
    private DataBean data;

    @Override
    public String toString() {
        // The nested data prints through DataBean.toString, or as null when it was never set.
        return "InstallChannelBean{" +
                "status=" + status +
                ", setStatusText='" + setStatusText + '\'' +
                ", data=" + data +
                '}';
    }

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public String getSetStatusText() {
        return setStatusText;
    }

    public void setSetStatusText(String setStatusText) {
        this.setStatusText = setStatusText;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {


        private String sourceChannel;
        /**
         * A large millisecond count stored here stays exact up to 2^53. However, toString prints
         * it in exponent form, for example 1600000000000 appears as 1.6E12.
         */
        private double  firstLinkTime;

        @Override
        public String toString() {
            return "DataBean{" +
                    "sourceChannel='" + sourceChannel + '\'' +
                    ", firstLinkTime=" + firstLinkTime +
                    '}';
        }

        public String getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
        }

        public double getFirstLinkTime() {
            return firstLinkTime;
        }

        public void setFirstLinkTime(double firstLinkTime) {
            this.firstLinkTime = firstLinkTime;
        }
    }
}
