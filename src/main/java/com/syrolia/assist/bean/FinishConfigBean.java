package com.syrolia.assist.bean;

import java.io.Serializable;

/**
 * The server's finish-page setting for one function (code): its page style, the style it changes
 * to after changeLimit uses when enableChange is 1, and the ads around it. usageCount is kept
 * locally.
 */
public class FinishConfigBean implements Serializable {
    private String code;
    private int finishStyle;
    private int changeStyle;
    private int changeLimit;
    private int enableChange;
    private int enableFourG;
    private int backAd;
    private int animAd;
    private int usageCount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFinishStyle() {
        return finishStyle;
    }

    public void setFinishStyle(int finishStyle) {
        this.finishStyle = finishStyle;
    }

    public int getChangeStyle() {
        return changeStyle;
    }

    public void setChangeStyle(int changeStyle) {
        this.changeStyle = changeStyle;
    }

    public int getChangeLimit() {
        return changeLimit;
    }

    public void setChangeLimit(int changeLimit) {
        this.changeLimit = changeLimit;
    }

    public int getEnableChange() {
        return enableChange;
    }

    public void setEnableChange(int enableChange) {
        this.enableChange = enableChange;
    }

    public int getEnableFourG() {
        return enableFourG;
    }

    public int getBackAd() {
        return backAd;
    }

    public int getAnimAd() {
        return animAd;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    @Override
    public String toString() {
        return "FinishConfigBean{code='" + code + "', finishStyle=" + finishStyle + ", changeStyle=" + changeStyle
                + ", changeLimit=" + changeLimit + ", enableChange=" + enableChange + ", enableFourG=" + enableFourG
                + ", backAd=" + backAd + ", animAd=" + animAd + ", usageCount=" + usageCount + "}";
    }
}
