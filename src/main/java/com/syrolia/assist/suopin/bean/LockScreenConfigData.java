/*
 * Holds a lock-screen configuration response: a timestamp string plus a list of ConfigListBean
 * entries. Each entry describes one rule, with its date and time window, limits, interval, ad
 * code, run count, last run time, expiry flag, and trigger and unlock settings. ConfigListBean is
 * Parcelable. Its Parcel constructor and writeToParcel must name the same fields in the same order
 * with the same types, or every later field is read from the wrong bytes. The outer class adds no
 * parceling of its own.
 */
package com.syrolia.assist.suopin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldeno.next.common.base.BaseResponseData;

import java.util.List;

public class LockScreenConfigData extends BaseResponseData {

    /**
     * Kept as the raw string received; nothing here parses or checks its format.
     */
    private String Timestamp;
    private List<ConfigListBean> ConfigList;


    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    /**
     * Returns the stored list itself, null until set, so changes made through it show up in this
     * object.
     */
    public List<ConfigListBean> getConfigList() {
        return ConfigList;
    }

    public void setConfigList(List<ConfigListBean> ConfigList) {
        this.ConfigList = ConfigList;
    }

    /**
     * Start and end dates are kept as strings separate from their times. Limits, counters and
     * flags are plain ints whose meaning is set by the code that reads them.
     */
    public static class ConfigListBean implements Parcelable {

        private int id;
        private int Type;
        private String StartDate;//配置开始时间
        private String StartTime;
        private String EndDate; //配置结束时间
        private String EndTime;
        private int TimeRule;
        private int LimitType;
        private int LimitTimes;
        private int Interval; //时间间隔
        private int Resource; //广告观看来源
        private String AdCode; //广告Code
        private int ExecutedTimes; //广告展示次数
        private long LastExecutedTime; //上次广告展示时间戳
        private boolean Overdue; //是否过期

        /**
         * Reads in writeToParcel's order: the scalar fields, then Overdue as a byte, then
         * IsAutoTrigger, IsEnableSceneTriggerFrame, UnlockedFunctionType, IsAutoEnterNext,
         * UnlockedFunctionConfig and TriggerScenes. That last order differs from the order in
         * which these fields are declared.
         */
        protected ConfigListBean(Parcel in) {
            id = in.readInt();
            Type = in.readInt();
            StartDate = in.readString();
            StartTime = in.readString();
            EndDate = in.readString();
            EndTime = in.readString();
            TimeRule = in.readInt();
            LimitType = in.readInt();
            LimitTimes = in.readInt();
            Interval = in.readInt();
            Resource = in.readInt();
            AdCode = in.readString();
            ExecutedTimes = in.readInt();
            LastExecutedTime = in.readLong();
            // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
            Overdue = in.readByte() != 0;
            IsAutoTrigger = in.readInt();
            IsEnableSceneTriggerFrame = in.readInt();
            UnlockedFunctionType = in.readInt();
            IsAutoEnterNext = in.readInt();
            UnlockedFunctionConfig = in.readString();
            TriggerScenes = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR. createFromParcel rebuilds one entry through the
         * Parcel constructor, and newArray makes a typed array whose slots start as null.
         */
        public static final Creator<ConfigListBean> CREATOR = new Creator<ConfigListBean>() {
            @Override
            public ConfigListBean createFromParcel(Parcel in) {
                return new ConfigListBean(in);
            }

            @Override
            public ConfigListBean[] newArray(int size) {
                return new ConfigListBean[size];
            }
        };

        /**
         * 是否开启场景触发条
         */
        public int getIsEnableSceneTriggerFrame() {
            return IsEnableSceneTriggerFrame;
        }

        public void setIsEnableSceneTriggerFrame(int enableSceneTriggerFrame) {
            IsEnableSceneTriggerFrame = enableSceneTriggerFrame;
        }

        /**
         * 自动触发时触发场景
         */
        public String getTriggerScenes() {
            return TriggerScenes;
        }

        public void setTriggerScenes(String triggerScenes) {
            TriggerScenes = triggerScenes;
        }

        /**
         * 是否自动触发
         */
        public int getIsAutoTrigger() {
            return IsAutoTrigger;
        }

        public void setIsAutoTrigger(int isAutoTrigger) {
            IsAutoTrigger = isAutoTrigger;
        }

        /**
         * 得到广告业务解锁后相关功能的配置数据
         */
        public String getUnlockedFunctionConfig() {
            return UnlockedFunctionConfig;
        }

        public void setUnlockedFunctionConfig(String unlockedFunctionConfig) {
            UnlockedFunctionConfig = unlockedFunctionConfig;
        }

        /**
         * 解锁后执行的功能类型
         */
        public int getUnlockedFunctionType() {
            return UnlockedFunctionType;
        }

        public void setUnlockedFunctionType(int unlockedFunctionType) {
            UnlockedFunctionType = unlockedFunctionType;
        }

        /**
         * 解锁完成后是否自动进入下一页
         */
        public int getIsAutoEnterNext() {
            return IsAutoEnterNext;
        }

        public void setIsAutoEnterNext(int autoEnterNext) {
            IsAutoEnterNext = autoEnterNext;
        }

        /**
         * 触发场景
         */
        private String TriggerScenes;
        /**
         * These fields are declared after their accessors but are parceled last, with the ints
         * UnlockedFunctionType and IsAutoEnterNext written before the string
         * UnlockedFunctionConfig.
         */
        private int IsAutoTrigger;
        private int IsEnableSceneTriggerFrame;
        private String UnlockedFunctionConfig;
        private int UnlockedFunctionType;
        private int IsAutoEnterNext;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            this.Type = type;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            this.StartDate = startDate;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            this.EndDate = endDate;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public int getTimeRule() {
            return TimeRule;
        }

        public void setTimeRule(int timeRule) {
            this.TimeRule = timeRule;
        }

        public int getLimitType() {
            return LimitType;
        }

        public void setLimitType(int limitType) {
            this.LimitType = limitType;
        }

        public int getLimitTimes() {
            return LimitTimes;
        }

        public void setLimitTimes(int limitTimes) {
            this.LimitTimes = limitTimes;
        }

        public int getInterval() {
            return Interval;
        }

        public void setInterval(int interval) {
            this.Interval = interval;
        }

        public int getResource() {
            return Resource;
        }

        public void setResource(int resource) {
            this.Resource = resource;
        }

        public String getAdCode() {
            return AdCode;
        }

        public void setAdCode(String adCode) {
            this.AdCode = adCode;
        }

        public int getExecutedTimes() {
            return ExecutedTimes;
        }

        public void setExecutedTimes(int executedTimes) {
            this.ExecutedTimes = executedTimes;
        }

        public long getLastExecutedTime() {
            return LastExecutedTime;
        }

        public void setLastExecutedTime(long lastExecutedTime) {
            this.LastExecutedTime = lastExecutedTime;
        }

        /**
         * Changes only through setOverdue or the parcel; nothing in this class derives it from
         * EndDate or EndTime.
         */
        public boolean isOverdue() {
            return Overdue;
        }

        public void setOverdue(boolean overdue) {
            this.Overdue = overdue;
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(Type);
            dest.writeString(StartDate);
            dest.writeString(StartTime);
            dest.writeString(EndDate);
            dest.writeString(EndTime);
            dest.writeInt(TimeRule);
            dest.writeInt(LimitType);
            dest.writeInt(LimitTimes);
            dest.writeInt(Interval);
            dest.writeInt(Resource);
            dest.writeString(AdCode);
            dest.writeInt(ExecutedTimes);
            dest.writeLong(LastExecutedTime);
            dest.writeByte((byte) (Overdue ? 1 : 0));
            dest.writeInt(IsAutoTrigger);
            dest.writeInt(IsEnableSceneTriggerFrame);
            dest.writeInt(UnlockedFunctionType);
            dest.writeInt(IsAutoEnterNext);
            dest.writeString(UnlockedFunctionConfig);
            dest.writeString(TriggerScenes);
        }
    }
}
