package com.syrolia.assist.ad.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * 打底广告配置
 */
@Entity(indices = {@Index(value = {"adsCode", "level"},unique = true)})
public class LayerAdConfig {
    // Room assigns the key on insert when this is 0, so new objects should leave it unset; the
    // Java field rowId is stored in the column row_id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    private int rowId;
    private String adsCode;
    private String appId;
    private String adsId;
    private int resource;
    private int adType;
    // Together with adsCode this forms the unique index, so two configs for the same adsCode need
    // different levels.
    private int level;
    private int isLast;
    private boolean isUsed;
    private int blankRatio;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public void setAdsCode(String adsCode) {
        this.adsCode = adsCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    // With no @ColumnInfo, this boolean's column takes its name from the field isUsed, while the
    // accessors drop the is prefix only on the setter.
    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public int getBlankRatio() {
        return blankRatio;
    }

    public void setBlankRatio(int blankRatio) {
        this.blankRatio = blankRatio;
    }

    @Override
    public String toString() {
        return "LayerAdConfig{" +
                "rowId=" + rowId +
                ", adsCode='" + adsCode + '\'' +
                ", appId='" + appId + '\'' +
                ", adsId='" + adsId + '\'' +
                ", resource=" + resource +
                ", adType=" + adType +
                ", level=" + level +
                ", isLast=" + isLast +
                ", isUsed=" + isUsed +
                ", blankRatio=" + blankRatio +
                '}';
    }
}
