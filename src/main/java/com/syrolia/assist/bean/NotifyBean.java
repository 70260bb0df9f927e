package com.syrolia.assist.bean;

/**
 * The server's rule for a cleaning reminder: how often a day, the interval, and whether the
 * notice may not be swiped away.
 */
public class NotifyBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sendNumber;
        private int timeInterval;
        private int isCannotClear;

        public int getSendNumber() {
            return sendNumber;
        }

        public int getTimeInterval() {
            return timeInterval;
        }

        public int getIsCannotClear() {
            return isCannotClear;
        }
    }
}
