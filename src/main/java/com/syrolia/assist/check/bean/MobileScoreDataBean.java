/*
 * Carries one phone-score result: four hardware parts, each with a display string and an integer
 * score, plus a feature score, a tier label, a rank and the grand total. CheckAnimationActivity
 * fills one after each scan. It stores the bean under "mobile_score_last_scan_data" through Sp and
 * posts it on the Bus. On a later scan it reads the bean back to reuse the part scores. Setters do
 * no checks, so any value is kept as given.
 */
package com.syrolia.assist.check.bean;

public class MobileScoreDataBean {

    /**
     * Display text, not a number; the activity writes a formatted frequency with its unit here,
     * while the numeric result sits in cpuScore.
     */
    private String cpuValue;
    private int cpuScore;
    /**
     * Written as the screen height, then "*", then the width, as read from DisplayUtil.
     */
    private String screenValue;
    private int screenScore;
    private String batteryValue;
    private int batteryScore;
    /**
     * Combines the parsed RAM and storage numbers, e.g. "内存4G存储64G" for a RAM number of 4 and a
     * storage number of 64.
     */
    private String memoryValue;
    private int memoryScore;
    private int funcTotalScore;
    /**
     * Set from the total in saveScanResult: 2 at 300000 or more, 1 from 200000 up to but not
     * including 300000, 0 below that.
     */
    private int label = 0;//0,1,2
    /**
     * Keeps its default of 1 on the activity's save path, which never sets it.
     */
    private int rank = 1;
    private int totalScore;

    public String getCpuValue() {
        return cpuValue;
    }

    public void setCpuValue(String cpuValue) {
        this.cpuValue = cpuValue;
    }

    public int getCpuScore() {
        return cpuScore;
    }

    public void setCpuScore(int cpuScore) {
        this.cpuScore = cpuScore;
    }

    public String getScreenValue() {
        return screenValue;
    }

    public void setScreenValue(String screenValue) {
        this.screenValue = screenValue;
    }

    public int getScreenScore() {
        return screenScore;
    }

    public void setScreenScore(int screenScore) {
        this.screenScore = screenScore;
    }

    public String getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(String batteryValue) {
        this.batteryValue = batteryValue;
    }

    public int getBatteryScore() {
        return batteryScore;
    }

    public void setBatteryScore(int batteryScore) {
        this.batteryScore = batteryScore;
    }

    public String getMemoryValue() {
        return memoryValue;
    }

    public void setMemoryValue(String memoryValue) {
        this.memoryValue = memoryValue;
    }

    public int getMemoryScore() {
        return memoryScore;
    }

    public void setMemoryScore(int memoryScore) {
        this.memoryScore = memoryScore;
    }

    public int getFuncTotalScore() {
        return funcTotalScore;
    }

    public void setFuncTotalScore(int funcTotalScore) {
        this.funcTotalScore = funcTotalScore;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    @Override
    public String toString() {
        return "CheckDataBean{" +
                "cpuValue='" + cpuValue + '\'' +
                ", cpuScore=" + cpuScore +
                ", screenValue='" + screenValue + '\'' +
                ", screenScore=" + screenScore +
                ", batteryValue='" + batteryValue + '\'' +
                ", batteryScore=" + batteryScore +
                ", memoryValue='" + memoryValue + '\'' +
                ", memoryScore=" + memoryScore +
                ", funcTotalScore=" + funcTotalScore +
                ", label=" + label +
                ", rank=" + rank +
                ", totalScore='" + totalScore + '\'' +
                '}';
    }
}
