/*
 * Holds a parsed ad-configuration response whose single DetailBean describes one ad slot: ids and
 * type, display limits and counters, link and download data, time-control strings, common switches
 * and an optional list of fallback layer configs. The getters getResource, getAdType and getAdsId
 * do not simply return their fields. When IsMultiAds is 1 and the matching layer value is set,
 * they return layerResource, layerAdType or layerAdsId instead. Setting a layer value therefore
 * switches the effective ad without touching the base values. The toString methods print raw
 * fields, so a logged adType can differ from what getAdType returns.
 */
package com.syrolia.assist.ad.bean;

import android.text.TextUtils;

import com.seldeno.adlibrary.bean.AdConfigFactory;
import com.seldeno.next.common.base.BaseResponseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileAdConfigBean extends BaseResponseData {
    public static final int REFRESH_AD = 1;

    /**
     * Null until set, in which case toString prints detail=null.
     */
    private DetailBean detail;

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }


    /**
     * Returns the held instance itself, so changes made through it, such as setting layer fields,
     * are seen by every holder of this response.
     */
    public DetailBean getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "MobileAdConfigBean{" +
                "detail=" + detail +
                '}';
    }

    /**
     * Apart from getResource, getAdType and getAdsId, every getter in this class returns its field
     * unchanged.
     */
    public static class DetailBean {
        public static int DISPLAY_MODLE_ALWAYS = 1;
        public static int DISPLAY_MODLE_LIMIT = 2;

        private int id;
        private String adsId;
        private String adName;
        private String adsCode;
        private int adType;
        private int displayMode;
        private int displayCount;
        private String remark;
        private int resource;
        private String apkPackNames;
        private String packName;
        private String downloadDetail;
        private String detailUrl;
        private int source;
        private int linkType;
        private String webUrl;
        private String adsImg;
        private String btnName;
        private List<CommonSwitchBean> commonSwitch;
        private int IsAdIcon;
        private long nowtime;
        private long freemins;
        /**
         * Gson reads the JSON key AdCount into this field rather than a key matching the field
         * name.
         */
        @SerializedName("AdCount")
        private int adCount;
        private int hasDisplayCount;
        private long timestamp;
        /**
         * Stored as given; this class applies no unit conversion or comparison to it.
         */
        private long lastDisplayTime;
        private int browserType;
        private String ClassCode;
        private int intervalTime;
        private int ClickReload;
        private int bdStyle;
        private int IsTotalDisplayCount;
        private int TotalDisplayCount;
        private int hasTotalDisplayCount;
        private int IsSelfAd;
        /**
         * Only the value 1 enables the layer overrides; 0, 2 or any other value makes the three
         * layer-aware getters return the base fields.
         */
        private int IsMultiAds;
        private List<LayerAdConfig> MultiAdsList; // 打底广告配置
        // 开启多层分级（IsMultiAds == 1）时，以下取值优先于 resource、adType、adsId
        private int layerResource = -1;
        /**
         * Both -1 and 0 count as unset, because getAdType uses this value only when it is above 0.
         */
        private int layerAdType = -1;
        /**
         * Empty means unset; getAdsId treats null the same way through TextUtils.isEmpty.
         */
        private String layerAdsId = "";
        /**
         * toString still prints this object, so its own toString output appears in logs even
         * though it is never serialized.
         */
        private transient AdConfigFactory adParam; // 不参与序列化
        /**
         * Read through isEnableN and written through setEnableN, whose names drop the Is prefix.
         */
        private int IsEnableN;
        private int nCount;
        private int hasSkipCount;
        /**
         * Accessed through isTimeCtrl and setTimeCtrl and stored as an int, not a boolean.
         */
        private int isTimeCtrl;
        private String ctrlStartTime;
        private String ctrlEndTime;
        private int resetCycle;
        /**
         * minVideoTime and maxVideoTime are stored independently; nothing here checks that the
         * minimum does not exceed the maximum.
         */
        private int minVideoTime;
        private int maxVideoTime;

        public int getHasSkipCount(){
            return hasSkipCount;
        }

        public void setHasSkipCount(int hasSkipCount){
            this.hasSkipCount = hasSkipCount;
        }

        /**
         * Returns the raw int flag, not a boolean, despite the is prefix.
         */
        public int isEnableN(){
            return IsEnableN;
        }

        public int getMinVideoTime() {
            return minVideoTime;
        }

        public void setMinVideoTime(int minVideoTime) {
            this.minVideoTime = minVideoTime;
        }

        public int getMaxVideoTime() {
            return maxVideoTime;
        }

        public void setMaxVideoTime(int maxVideoTime) {
            this.maxVideoTime = maxVideoTime;
        }

        public void setEnableN(int enableN){
            IsEnableN = enableN;
        }

        public int getnCount(){
            return nCount;
        }

        public void setnCount(int nCount){
            this.nCount = nCount;
        }

        /**
         * Like isEnableN, this returns the stored int as is.
         */
        public int isTimeCtrl(){
            return isTimeCtrl;
        }

        public void setTimeCtrl(int timeCtrl){
            isTimeCtrl = timeCtrl;
        }

        /**
         * Held as a string; nothing in this class parses it or checks it against ctrlEndTime.
         */
        public String getCtrlStartTime(){
            return ctrlStartTime;
        }

        public void setCtrlStartTime(String ctrlStartTime){
            this.ctrlStartTime = ctrlStartTime;
        }

        public String getCtrlEndTime(){
            return ctrlEndTime;
        }

        public void setCtrlEndTime(String ctrlEndTime){
            this.ctrlEndTime = ctrlEndTime;
        }

        /**
         * IsSelfAd, IsTotalDisplayCount and TotalDisplayCount have getters but no setters, so the
         * shown code never assigns them.
         */
        public int getIsSelfAd() {
            return IsSelfAd;
        }

        public int getIsTotalDisplayCount() {
            return IsTotalDisplayCount;
        }

        public int getTotalDisplayCount() {
            return TotalDisplayCount;
        }

        /**
         * Stores the counter as given; nothing here compares it against TotalDisplayCount.
         */
        public void setHasTotalDisplayCount(int hasTotalDisplayCount) {
            this.hasTotalDisplayCount = hasTotalDisplayCount;
        }

        public int getHasTotalDisplayCount() {
            return hasTotalDisplayCount;
        }

        public int getClickReload() {
            return ClickReload;
        }

        public void setClickReload(int clickReload) {
            ClickReload = clickReload;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Example: with IsMultiAds 1, adsId "a" and layerAdsId "b", this returns "b". With
         * layerAdsId "" or null, or with IsMultiAds 0 or 2, it returns "a".
         */
        public String getAdsId() {
            return IsMultiAds == 1 && !TextUtils.isEmpty(layerAdsId) ? layerAdsId : adsId;
        }

        /**
         * Writes only the base field, so while a layer id is active the new value is not visible
         * through getAdsId.
         */
        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public int getAdType() {
            // Example: IsMultiAds 1, adType 3 and layerAdType 5 give 5. A layerAdType of -1 or 0
            // gives 3, and IsMultiAds 0 gives 3 whatever the layer holds.
            return IsMultiAds == 1 && layerAdType > 0 ? layerAdType : adType;
        }

        /**
         * Changes only the base type; an active layerAdType above 0 still takes precedence in
         * getAdType.
         */
        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getResource() {
            // Example: IsMultiAds 1, resource 2 and layerResource 4 return 4, while the default
            // layerResource of -1 returns 2.
            return IsMultiAds == 1 && layerResource > 0 ? layerResource : resource;
        }

        /**
         * As with setAdType, a positive layerResource under IsMultiAds 1 hides the value set here.
         */
        public void setResource(int resource) {
            this.resource = resource;
        }

        public String getApkPackNames() {
            return apkPackNames;
        }

        public void setApkPackNames(String apkPackNames) {
            this.apkPackNames = apkPackNames;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getDownloadDetail() {
            return downloadDetail;
        }

        public void setDownloadDetail(String downloadDetail) {
            this.downloadDetail = downloadDetail;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getAdsImg() {
            return adsImg;
        }

        public void setAdsImg(String adsImg) {
            this.adsImg = adsImg;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public int getIsAdIcon() {
            return IsAdIcon;
        }

        public void setIsAdIcon(int isAdIcon) {
            IsAdIcon = isAdIcon;
        }

        public long getNowtime() {
            return nowtime;
        }

        public void setNowtime(long nowtime) {
            this.nowtime = nowtime;
        }

        public long getFreemins() {
            return freemins;
        }

        public void setFreemins(long freemins) {
            this.freemins = freemins;
        }

        public int getAdCount() {
            return adCount;
        }

        public void setAdCount(int adCount) {
            this.adCount = adCount;
        }

        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        public int getHasDisplayCount() {
            return hasDisplayCount;
        }

        /**
         * Plain setter; nothing here compares the count against displayCount or displayMode.
         */
        public void setHasDisplayCount(int hasDisplayCount) {
            this.hasDisplayCount = hasDisplayCount;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getLastDisplayTime() {
            return lastDisplayTime;
        }

        public void setLastDisplayTime(long lastDisplayTime) {
            this.lastDisplayTime = lastDisplayTime;
        }

        public int getBrowserType() {
            return browserType;
        }

        public void setBrowserType(int browserType) {
            this.browserType = browserType;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        /**
         * Stores the given value unchanged; no unit or range is enforced.
         */
        public void setIntervalTime(int mIntervalTime) {
            intervalTime = mIntervalTime;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public int getBdStyle() {
            return bdStyle;
        }

        public void setBdStyle(int bdStyle) {
            this.bdStyle = bdStyle;
        }

        public int getIsMultiAds() {
            return IsMultiAds;
        }

        /**
         * Switching this to or from 1 immediately changes what getResource, getAdType and getAdsId
         * return, without touching any other field.
         */
        public void setIsMultiAds(int isMultiAds) {
            IsMultiAds = isMultiAds;
        }

        /**
         * Returns the stored list itself, which may be null; the layer-aware getters read only the
         * layer fields, never this list.
         */
        public List<LayerAdConfig> getMultiAdsList() {
            return MultiAdsList;
        }

        public void setMultiAdsList(List<LayerAdConfig> multiAdsList) {
            MultiAdsList = multiAdsList;
        }

        /**
         * Returns the raw layer value, -1 when unset, unlike getResource, which falls back to
         * resource.
         */
        public int getLayerResource() {
            return layerResource;
        }

        /**
         * A value of 0 or below leaves getResource on the base resource.
         */
        public void setLayerResource(int layerResource) {
            this.layerResource = layerResource;
        }

        /**
         * Raw value, without the fallback that getAdType applies.
         */
        public int getLayerAdType() {
            return layerAdType;
        }

        public void setLayerAdType(int layerAdType) {
            this.layerAdType = layerAdType;
        }

        /**
         * Because the field is transient, Gson skips it during parsing by default, so it stays
         * null until setAdParam is called.
         */
        public com.seldeno.adlibrary.bean.AdConfigFactory getAdParam() {
            return adParam;
        }

        public void setAdParam(com.seldeno.adlibrary.bean.AdConfigFactory adParam) {
            this.adParam = adParam;
        }

        /**
         * Raw value; it may be empty even when getAdsId returns a base id.
         */
        public String getLayerAdsId() {
            return layerAdsId;
        }

        public void setLayerAdsId(String layerAdsId) {
            this.layerAdsId = layerAdsId;
        }

        public int getResetCycle() {
            return resetCycle;
        }

        public void setResetCycle(int resetCycle) {
            this.resetCycle = resetCycle;
        }

        /**
         * Prints the raw adsId, adType and resource rather than the layer-aware values, plus each
         * list element's own toString.
         */
        @Override
        public String toString() {
            return "DetailBean{" +
                    "id=" + id +
                    ", adsId='" + adsId + '\'' +
                    ", adName='" + adName + '\'' +
                    ", adsCode='" + adsCode + '\'' +
                    ", adType=" + adType +
                    ", displayMode=" + displayMode +
                    ", displayCount=" + displayCount +
                    ", remark='" + remark + '\'' +
                    ", resource=" + resource +
                    ", apkPackNames='" + apkPackNames + '\'' +
                    ", packName='" + packName + '\'' +
                    ", downloadDetail='" + downloadDetail + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    ", source=" + source +
                    ", linkType=" + linkType +
                    ", webUrl='" + webUrl + '\'' +
                    ", adsImg='" + adsImg + '\'' +
                    ", btnName='" + btnName + '\'' +
                    ", commonSwitch=" + commonSwitch +
                    ", IsAdIcon=" + IsAdIcon +
                    ", nowtime=" + nowtime +
                    ", freemins=" + freemins +
                    ", adCount=" + adCount +
                    ", hasDisplayCount=" + hasDisplayCount +
                    ", timestamp=" + timestamp +
                    ", lastDisplayTime=" + lastDisplayTime +
                    ", browserType=" + browserType +
                    ", ClassCode='" + ClassCode + '\'' +
                    ", intervalTime=" + intervalTime +
                    ", ClickReload=" + ClickReload +
                    ", bdStyle=" + bdStyle +
                    ", IsTotalDisplayCount=" + IsTotalDisplayCount +
                    ", TotalDisplayCount=" + TotalDisplayCount +
                    ", hasTotalDisplayCount=" + hasTotalDisplayCount +
                    ", IsSelfAd=" + IsSelfAd +
                    ", IsMultiAds=" + IsMultiAds +
                    ", MultiAdsList=" + MultiAdsList +
                    ", layerResource=" + layerResource +
                    ", layerAdType=" + layerAdType +
                    ", layerAdsId='" + layerAdsId + '\'' +
                    ", adParam=" + adParam +
                    ", IsEnableN=" + IsEnableN +
                    ", nCount=" + nCount +
                    ", hasSkipCount=" + hasSkipCount +
                    ", isTimeCtrl=" + isTimeCtrl +
                    ", ctrlStartTime='" + ctrlStartTime + '\'' +
                    ", ctrlEndTime='" + ctrlEndTime + '\'' +
                    '}';
        }

        /**
         * One entry of the commonSwitch list, a plain holder whose getters return stored values
         * unchanged.
         */
        public static class CommonSwitchBean {

            private String switchName;
            private String switchCode;
            private String appId;
            private String adsId;
            private String verName;
            private int sort;
            private String channel;
            private int status;
            /**
             * Stored per switch, separately from the nowtime and freemins fields on DetailBean.
             */
            private long nowtime;
            private long freemins;

            public String getSwitchName() {
                return switchName;
            }

            public void setSwitchName(String switchName) {
                this.switchName = switchName;
            }

            public String getSwitchCode() {
                return switchCode;
            }

            public void setSwitchCode(String switchCode) {
                this.switchCode = switchCode;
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

            public String getVerName() {
                return verName;
            }

            public void setVerName(String verName) {
                this.verName = verName;
            }

            /**
             * Stored only; this class does not order commonSwitch by it.
             */
            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getNowtime() {
                return nowtime;
            }

            public void setNowtime(long nowtime) {
                this.nowtime = nowtime;
            }

            public long getFreemins() {
                return freemins;
            }

            public void setFreemins(long freemins) {
                this.freemins = freemins;
            }

            /**
             * Used when DetailBean.toString prints the commonSwitch list, since a List's toString
             * calls each element's toString.
             */
            @Override
            public String toString() {
                return "CommonSwitchBean{" +
                        "switchName='" + switchName + '\'' +
                        ", switchCode='" + switchCode + '\'' +
                        ", appId='" + appId + '\'' +
                        ", adsId='" + adsId + '\'' +
                        ", verName='" + verName + '\'' +
                        ", sort=" + sort +
                        ", channel='" + channel + '\'' +
                        ", status=" + status +
                        ", nowtime=" + nowtime +
                        ", freemins=" + freemins +
                        '}';
            }
        }
    }
}
