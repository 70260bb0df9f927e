/*
 * Wraps one ad returned by an SDK, together with the AdParam that requested it, its text, display
 * and click state, and the SDK's own ad object. The constructor gives each instance a random UUID.
 * cloneAggAd copies the param, title, description and that UUID, so a clone shares the ad's
 * identity for reporting but none of its state. Equality and hashing use only title and
 * description, so two ads with the same text from different sources count as equal in sets and
 * maps. getTitleSuffix builds a label from the title, the base source and whether AggAdManager
 * treats the ads id as a backup.
 */
package com.seldeno.adlibrary.bean;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.cache.AdListener;

import java.util.UUID;

public class AggAd {
    private int rowId;
    private String title;
    private String description;
    private int showCount;
    private boolean click;
    private long adTime;
    private String imageUrl;
    /**
     * The SDK's native ad object; AdUtils.getReportTitle and getReportDesc choose their result by
     * its runtime class.
     */
    private Object originAd;
    private AdListener adListener;
    private boolean intoTransit;
    private boolean fromOtherCode;
    private AdParam adParam;
    private String appPackageName;
    private boolean adShow;
    private String masterCode;
    private String uuid;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Stores the given AdParam and creates a new random UUID for each instance; cloneAggAd then
     * overwrites this UUID with the source ad's.
     */
    public AggAd(AdParam sourceId) {
        this.adParam = sourceId;
        uuid = UUID.randomUUID().toString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    public void setAdParam(AdParam adParam) {
        this.adParam = adParam;
    }

    public long getAdTime() {
        return adTime;
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public Object getOriginAd() {
        return originAd;
    }

    public void setOriginAd(Object originAd) {
        this.originAd = originAd;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * Plain concatenation with no separator; a null part appears as the text null.
     */
    public String getTitleAndDesc() {
        return title + description;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isIntoTransit() {
        return intoTransit;
    }

    public void setIntoTransit(boolean intoTransit) {
        this.intoTransit = intoTransit;
    }

    public boolean isFromOtherCode() {
        return fromOtherCode;
    }

    public void setFromOtherCode(boolean fromOtherCode) {
        this.fromOtherCode = fromOtherCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isAdShow() {
        return adShow;
    }

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public String getMasterCode() {
        return masterCode;
    }

    public void setMasterCode(String masterCode) {
        this.masterCode = masterCode;
    }

    /**
     * @return title with adSource--backup
     */
    public String getTitleSuffix() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(title);
        // adParam must be non-null here. Only the four base sources add a suffix; variant codes
        // such as AD_GDT_EXPRESS add nothing. For example, title "News" with source AD_BAIDU gives
        // "News_baidu".
        switch (adParam.getSource()) {
            case AdSource.AD_GDT:
                stringBuilder.append("_gdt");
                break;
            case AdSource.AD_BAIDU:
                stringBuilder.append("_baidu");
                break;
            case AdSource.AD_TOUTIAO:
                stringBuilder.append("_toutiao");
                break;
            case AdSource.AD_360:
                stringBuilder.append("_360");
                break;
        }
        // The backup marker goes after the source suffix, for example "News_gdt_backup".
        if (AggAdManager.get().isBackUpAdId(adParam.getAdsId())) {
            stringBuilder.append("_backup");
        }
        return stringBuilder.toString();
    }

    /**
     * @return 是不是一条广告
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AggAd ad = (AggAd) o;
        // This ad's title and description must be non-null, or these calls throw
        // NullPointerException; null fields on the other ad just give false.
        if (!title.equals(ad.title)) return false;
        return description.equals(ad.description);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so ads that are equal get the same hash.
        int result = title.hashCode();
        result = 31 * result + description.hashCode();
        return result;
    }

    public AggAd cloneAggAd() {
        // The copy gets the same AdParam reference and then the original UUID; rowId, counts,
        // flags, originAd and the listener stay at their defaults.
        AggAd aggAd = new AggAd(adParam);
        aggAd.setTitle(title);
        aggAd.setDescription(description);
        aggAd.setUuid(uuid);
        return aggAd;
    }

    @Override
    public String toString() {
        return "AggAd{" +
                "rowId=" + rowId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", showCount=" + showCount +
                ", isClick=" + click +
                ", adTime=" + adTime +
                ", adParam=" + adParam +
                ", originAd=" + originAd +
                ", appPackageName='" + appPackageName + '\'' +
                ", adListener=" + adListener +
                ", isIntoTransit=" + intoTransit +
                ", isFromOtherCode=" + fromOtherCode +
                ", uuid='" + uuid + '\'' +
                ", isAdShow=" + adShow +
                ", masterCode='" + masterCode + '\'' +
                '}';
    }
}
