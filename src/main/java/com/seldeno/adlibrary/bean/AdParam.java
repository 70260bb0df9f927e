/*
 * Holds the settings for one ad request: the source and type, the ids sent to the ad SDK, how many
 * ads to ask for, a level that marks splash ads, a blank-page ratio, and image and container
 * sizes. The two buildAdConfig factories both go through the private constructor, which replaces a
 * count of zero or less with the default of 3. The no-argument constructor and the setters skip
 * that check. The factories never set the size fields, so they stay at zero until a setter fills
 * them.
 */
package com.seldeno.adlibrary.bean;

/**
 * 广告配置项
 * 1 广告来源
 * 2 广告类型
 * 3 广告id
 * 4 请求数量 默认3
 */

public class AdParam {
    /**
     * Replaces any requested count of zero or less in the constructor.
     */
    private static final int defaultAdCount = 3;
    private int source;
    private int type;
    private int id;
    private String appId;
    private String adsId;
    private String adsCode;
    /**
     * At least 1 when built through buildAdConfig, but setAdCount stores any value, including zero
     * or negatives.
     */
    private int adCount;

    //开屏广告等级 -1 不是开屏广告
    private int adLevel;
    //开屏空白跳转页面比例
    private int blankRatio;

    //广告图片的宽高
    private int adImageWidth;
    private int adImageHeight;
    //广告容器的宽高
    private int adContainerWidth;
    private int adContainerHeight;

    public AdParam() {
    }

    /**
     * Private, so the factories are the only way in that applies the count default. For example,
     * adCount 0 is stored as 3, while adCount 5 stays 5.
     */
    private AdParam(int source, int type, int id, String appId, String adsId, String adsCode, int adCount, int adLevel, int blankRatio) {
        this.source = source;
        this.type = type;
        this.id = id;
        this.appId = appId;
        this.adsId = adsId;
        this.adsCode = adsCode;
        this.adCount = adCount;
        if (adCount <= 0) {
            this.adCount = defaultAdCount;
        }
        this.adLevel = adLevel;
        this.blankRatio = blankRatio;
    }

    public static AdParam buildAdConfig(int source, int type, int id, String appId, String adsId, String adsCode, int adCount, int adLevel, int blankRatio) {
        return new AdParam(source, type, id, appId, adsId, adsCode, adCount, adLevel, blankRatio);
    }

    /**
     * Short form for non-splash ads: it passes adLevel -1, the marker for "not a splash ad" noted
     * on adLevel, and blankRatio 0.
     */
    public static AdParam buildAdConfig(int source, int type, int id, String appId, String adsId, String adsCode, int adCount) {
        return new AdParam(source, type, id, appId, adsId, adsCode, adCount, -1, 0);
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAdsCode() {
        return adsCode;
    }

    public void setAdsCode(String adsCode) {
        this.adsCode = adsCode;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * Stores the value as given; unlike the factories, it does not replace zero or negative counts
     * with the default.
     */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /**
     * Joins code and id with two dashes, so code "A" and id "7" give "A--7"; a null part prints as
     * the text null.
     */
    public String getCodeAndId() {
        return adsCode + "--" + adsId;
    }

    public int getAdLevel() {
        return adLevel;
    }

    public void setAdLevel(int adLevel) {
        this.adLevel = adLevel;
    }

    public int getBlankRatio() {
        return blankRatio;
    }

    public void setBlankRatio(int blankRatio) {
        this.blankRatio = blankRatio;
    }

    public int getAdImageWidth() {
        return adImageWidth;
    }

    public void setAdImageWidth(int adImageWidth) {
        this.adImageWidth = adImageWidth;
    }

    public int getAdImageHeight() {
        return adImageHeight;
    }

    public void setAdImageHeight(int adImageHeight) {
        this.adImageHeight = adImageHeight;
    }

    public int getAdContainerWidth() {
        return adContainerWidth;
    }

    public void setAdContainerWidth(int adContainerWidth) {
        this.adContainerWidth = adContainerWidth;
    }

    public int getAdContainerHeight() {
        return adContainerHeight;
    }

    public void setAdContainerHeight(int adContainerHeight) {
        this.adContainerHeight = adContainerHeight;
    }

    @Override
    public String toString() {
        return "AdParam{" +
                "source=" + source +
                ", type=" + type +
                ", id=" + id +
                ", appId='" + appId + '\'' +
                ", adsId='" + adsId + '\'' +
                ", adsCode='" + adsCode + '\'' +
                ", adCount=" + adCount +
                ", adLevel=" + adLevel +
                ", blankRatio=" + blankRatio +
                ", adImageWidth=" + adImageWidth +
                ", adImageHeight=" + adImageHeight +
                ", adContainerWidth=" + adContainerWidth +
                ", adContainerHeight=" + adContainerHeight +
                '}';
    }
}
