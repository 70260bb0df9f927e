/*
 * Holds the lock-screen configuration the server returns: a delay, a timestamp and a list of
 * entries, each describing one scheduled item with its date window, limits and ad codes.
 * LockScreenModel stores the first entry of Type 7 locally, and LockScreenImgActivity updates that
 * stored copy's execution count and time after each unlock. As a result, a stored entry mixes
 * server fields with counters kept only on the device.
 */
package com.syrolia.assist.lockScreen.bean;

import com.seldeno.next.common.base.BaseResponseData;

import java.util.List;

public class LockScreenConfigData extends BaseResponseData {

    /**
     * DelayTimes and Timestamp belong to the whole response, not to any single entry in
     * ConfigList.
     */
    private int DelayTimes;
    private String Timestamp;
    private List<ConfigListBean> ConfigList;

    public int getDelayTimes() {
        return DelayTimes;
    }

    public void setDelayTimes(int DelayTimes) {
        this.DelayTimes = DelayTimes;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public List<ConfigListBean> getConfigList() {
        return ConfigList;
    }

    public void setConfigList(List<ConfigListBean> ConfigList) {
        this.ConfigList = ConfigList;
    }

    /**
     * ConfigList is printed through each ConfigListBean.toString, so one call logs every entry in
     * full.
     */
    @Override
    public String toString() {
        return "LockScreenConfigData{" +
                "DelayTimes=" + DelayTimes +
                ", Timestamp='" + Timestamp + '\'' +
                ", ConfigList=" + ConfigList +
                '}';
    }

    /**
     * One configuration entry. When LockScreenModel merges a fresh server entry into a stored one,
     * it copies only the date window, Interval, LimitTimes, LimitType and TimeRule. Every other
     * field keeps the stored value, including id, Type, the ad fields and the execution counters
     * below.
     */
    public static class ConfigListBean {

        private int id;
        /**
         * 7 is the Type value LockScreenModel searches for; only the first entry carrying it is
         * stored.
         */
        private int Type;
        private String StartDate;
        private String StartTime;
        private String EndDate;
        /**
         * EndDate and EndTime are joined as EndDate + " " + EndTime + ":00" before
         * TimeUtils.dateToStamp parses them, so EndTime is expected without seconds; for example
         * "23:30" becomes "23:30:00".
         */
        private String EndTime;
        private int TimeRule;
        private int StartType;
        private String StartTarget;
        private int LimitType;
        /**
         * Interval, LimitTimes, LimitType and TimeRule are refreshed on each merge, so a
         * server-side change to them reaches an entry whose counters are kept.
         */
        private int LimitTimes;
        private int Interval;
        private String EntranceCode;
        private int Resource;
        private String AdCode;
        private String AdID;
        private String StartPackName;
        //已经执行过的次数
        private int ExecutedTimes;
        //最近一次执行的时间，时间戳形式
        private long LastExecutedTime;
        //是否过期
        private boolean Overdue;



        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public int getTimeRule() {
            return TimeRule;
        }

        public void setTimeRule(int TimeRule) {
            this.TimeRule = TimeRule;
        }

        public int getStartType() {
            return StartType;
        }

        public void setStartType(int StartType) {
            this.StartType = StartType;
        }

        public String getStartTarget() {
            return StartTarget;
        }

        public void setStartTarget(String StartTarget) {
            this.StartTarget = StartTarget;
        }

        public int getLimitType() {
            return LimitType;
        }

        public void setLimitType(int LimitType) {
            this.LimitType = LimitType;
        }

        public int getLimitTimes() {
            return LimitTimes;
        }

        public void setLimitTimes(int LimitTimes) {
            this.LimitTimes = LimitTimes;
        }

        public int getInterval() {
            return Interval;
        }

        public void setInterval(int Interval) {
            this.Interval = Interval;
        }

        public String getEntranceCode() {
            return EntranceCode;
        }

        public void setEntranceCode(String EntranceCode) {
            this.EntranceCode = EntranceCode;
        }

        public int getResource() {
            return Resource;
        }

        public void setResource(int Resource) {
            this.Resource = Resource;
        }

        public String getAdCode() {
            return AdCode;
        }

        public void setAdCode(String AdCode) {
            this.AdCode = AdCode;
        }

        public String getAdID() {
            return AdID;
        }

        public void setAdID(String AdID) {
            this.AdID = AdID;
        }

        public int getExecutedTimes() {
            return ExecutedTimes;
        }

        /**
         * Increased by one in LockScreenImgActivity.saveShowTime on each unlock, for example 4
         * becomes 5. A merge from the server leaves this value alone, while a full replacement of
         * the stored entry takes whatever the server object carries.
         */
        public void setExecutedTimes(int executedTimes) {
            ExecutedTimes = executedTimes;
        }

        public long getLastExecutedTime() {
            return LastExecutedTime;
        }

        /**
         * Set to System.currentTimeMillis() at that same unlock, so it holds milliseconds since
         * the epoch.
         */
        public void setLastExecutedTime(long lastExecutedTime) {
            LastExecutedTime = lastExecutedTime;
        }

        public boolean isOverdue() {
            return Overdue;
        }

        public void setOverdue(boolean overdue) {
            Overdue = overdue;
        }

        public String getStartPackName() {
            return StartPackName;
        }

        public void setStartPackName(String startPackName) {
            StartPackName = startPackName;
        }

        /**
         * The output includes the locally kept counters, so a logged entry shows both the server
         * settings and how often the entry has run.
         */
        @Override
        public String toString() {
            return "ConfigListBean{" +
                    "id=" + id +
                    ", Type=" + Type +
                    ", StartDate='" + StartDate + '\'' +
                    ", StartTime='" + StartTime + '\'' +
                    ", EndDate='" + EndDate + '\'' +
                    ", EndTime='" + EndTime + '\'' +
                    ", TimeRule=" + TimeRule +
                    ", StartPackName='" + StartPackName + '\'' +
                    ", StartType=" + StartType +
                    ", StartTarget='" + StartTarget + '\'' +
                    ", LimitType=" + LimitType +
                    ", LimitTimes=" + LimitTimes +
                    ", Interval=" + Interval +
                    ", EntranceCode='" + EntranceCode + '\'' +
                    ", Resource=" + Resource +
                    ", AdCode='" + AdCode + '\'' +
                    ", AdID='" + AdID + '\'' +
                    ", ExecutedTimes=" + ExecutedTimes +
                    ", LastExecutedTime=" + LastExecutedTime +
                    ", Overdue=" + Overdue +
                    '}';
        }
    }
}
