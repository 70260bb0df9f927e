/*
 * Models an ad-slot configuration response. The nested DetailBean holds one slot's settings and
 * counters, lists of CommonSwitchBean entries, and an NSwitchStyleConfigBean for the N-times-close
 * settings. DetailBean's getters for ad id, ad type and resource apply an override: when
 * IsMultiAds is 1 and a layer value is set, the layer value is returned instead of the base field.
 * Each Parcelable writes its fields in a fixed order, and its Parcel constructor reads them back
 * in exactly that order, so the two sequences must always be changed together. DetailBean's parcel
 * embeds the switch lists and the style config bean, so those nested formats are part of its own.
 */
package com.syrolia.assist.ggao.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.next.common.base.BaseResponseData;
import com.syrolia.assist.ad.bean.LayerAdConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose only payload of its own is detail; any other response fields come from
 * BaseResponseData.
 */
public class MobileAdConfigBean extends BaseResponseData {

    public static final int REFRESH_AD = 1;

    /**
     * Starts out null and getDetail hands it back unchecked, so callers must handle a response
     * that carries no detail.
     */
    private DetailBean detail;

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public DetailBean getDetail() {
        return detail;
    }

    //N次关闭广告参数 Bean
    public static class NSwitchStyleConfigBean implements Parcelable {
        //通用广告开关配置
        private List<DetailBean.CommonSwitchBean> commonSwitch;
        private int AdType;
        private int AdStyle;
        private int AdResource;

        /**
         * Reads the list first and then the three ints, in the order writeToParcel writes them; a
         * null list written there comes back as null, not as an empty list.
         */
        protected NSwitchStyleConfigBean(Parcel parcel) {
            commonSwitch = parcel.createTypedArrayList(DetailBean.CommonSwitchBean.CREATOR);
            AdType = parcel.readInt();
            AdStyle = parcel.readInt();
            AdResource = parcel.readInt();
        }

        /**
         * @see Creator
         */
        public static final Creator<NSwitchStyleConfigBean> CREATOR = new Creator<NSwitchStyleConfigBean>() {
            // Parcel uses this when DetailBean reads its NSwitchStyleConfig back through
            // readParcelable, and for typed arrays of this bean.
            @Override
            public NSwitchStyleConfigBean createFromParcel(Parcel in) {
                return new NSwitchStyleConfigBean(in);
            }

            @Override
            public NSwitchStyleConfigBean[] newArray(int size) {
                return new NSwitchStyleConfigBean[size];
            }
        };

        /**
         * Returns the stored list itself, so changes a caller makes to it also change this bean.
         */
        public List<DetailBean.CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public void setCommonSwitch(List<DetailBean.CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        public int getAdType() {
            return AdType;
        }

        public void setAdType(int adType) {
            AdType = adType;
        }

        public int getAdStyle() {
            return AdStyle;
        }

        public void setAdStyle(int adStyle) {
            AdStyle = adStyle;
        }

        public int getAdResource() {
            return AdResource;
        }

        public void setAdResource(int adResource) {
            AdResource = adResource;
        }

        @Override
        public int describeContents() {
            // Nothing written holds a file descriptor, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel format; if a field is added or moved here without the same
            // change in the constructor, every later field is read into the wrong slot.
            dest.writeTypedList(this.commonSwitch);
            dest.writeInt(AdType);
            dest.writeInt(AdStyle);
            dest.writeInt(AdResource);
        }
    }

    /**
     * Configuration and counter fields for one ad slot. Most fields are parceled as raw values,
     * while getAdsId, getAdType and getResource derive their results from the multi-source layer
     * fields.
     */
    public static class DetailBean implements Parcelable {
        private int id;
        private String adsId;
        private String adName;
        private String adsCode;
        private int adType;
        //展示方式
        private int displayMode;
        /**
         * Static and not final, so one value is shared by every DetailBean instance and can be
         * changed at runtime; it is never written to a parcel.
         */
        public static int DISPLAY_MODLE_LIMIT = 2;
        private int displayCount;

        private String remark;
        //广告来源
        private int resource;
        private String apkPackNames;
        private String packName;
        private String downloadDetail;
        //详情
        private String detailUrl;
        //广告渠道
        private int source;
        private int linkType; //链接类型
        private String webUrl;
        private String adsImg; //图片
        private String btnName; //按钮名
        private int IsAdIcon;// 是否需要显示广告图标
        private long nowtime;
        private long freemins;
        @SerializedName("AdCount")
        private int adCount;//缓存广告数量
        private List<CommonSwitchBean> commonSwitch;//通用开关
        private long timestamp;
        private long lastDisplayTime;
        private int hasDisplayCount;//已显示次数
        private int hasShowCount;//已显示次数

        // adType 14 也按开屏类型处理
        public boolean isExpressSplash() {
            // Reads the raw field, so it stays true for type 14 even when getAdType, with no layer
            // override, reports that ad as type 1.
            return adType == 14;
        }

        //浏览器类型
        private int browserType;
        private String ClassCode;
        private int intervalTime;
        private int bdStyle;

        private int IsMultiAds;
        /**
         * Never written in writeToParcel, so a DetailBean rebuilt from a Parcel has this list as
         * null.
         */
        private List<LayerAdConfig> MultiAdsList;

        /**
         * Minus one marks "no layer value". getResource only uses values above zero, so zero also
         * falls back to the base resource.
         */
        private int layerResource=-1;
        /**
         * Same convention as layerResource; getAdType ignores values of zero or below and falls
         * back to adType.
         */
        private int layerAdType=-1;
        /**
         * Marked transient, so Gson leaves it out, and writeToParcel skips it too. It therefore
         * exists only on the instance where setAdParam was called.
         */
        private transient AdParam adParam;
        /**
         * Starts out empty, so getAdsId keeps returning adsId until a non-empty layer id is set.
         */
        private String layerAdsId="";
        private int resetCycle;
        private int ClickReload;

        private int IsEnableN;
        private int nCount;
        private int hasSkipCount;
        private int isTimeCtrl;
        private String ctrlStartTime;
        private String ctrlEndTime;
        private int minVideoTime;
        private int maxVideoTime;
        //是否是自有广告，0：不是，1：是
        private int IsSelfAd;
        //全天展示次数
        private int TotalDisplayCount;
        private int hasTotalDisplayCount;//总展示次数已展示次数
        //全天展示次数是否生效
        private int IsTotalDisplayCount;
        private int IsCloseSecondaryAd;//是否关闭二级广告

        // N次关闭广告参数
        private NSwitchStyleConfigBean NSwitchStyleConfig;
        private int IsEnableNTimesSwitch;//是否开启N次关闭广告
        private int NSwitchTimes;//N次关闭广告的次数

        public int getIsEnableNTimesSwitch() {
            return IsEnableNTimesSwitch;
        }

        public void setIsEnableNTimesSwitch(int isEnableNTimesSwitch) {
            IsEnableNTimesSwitch = isEnableNTimesSwitch;
        }

        public int getNSwitchTimes() {
            return NSwitchTimes;
        }

        public void setNSwitchTimes(int NSwitchTimes) {
            this.NSwitchTimes = NSwitchTimes;
        }

        public NSwitchStyleConfigBean getNSwitchStyleConfig() {
            return NSwitchStyleConfig;
        }

        public void setNSwitchStyleConfig(NSwitchStyleConfigBean NSwitchStyleConfig) {
            this.NSwitchStyleConfig = NSwitchStyleConfig;
        }

        /**
         * Mirrors writeToParcel field by field. hasShowCount sits between source and linkType
         * rather than beside the other counters, so any new field must go in at the same position
         * in both methods.
         */
        protected DetailBean(Parcel parcel) {
            this.id = parcel.readInt();
            this.adsId = parcel.readString();
            this.adName = parcel.readString();
            this.adsCode = parcel.readString();
            this.adType = parcel.readInt();
            this.displayMode = parcel.readInt();
            this.displayCount = parcel.readInt();
            this.remark = parcel.readString();
            this.resource = parcel.readInt();
            this.apkPackNames = parcel.readString();
            this.packName = parcel.readString();
            this.downloadDetail = parcel.readString();
            this.detailUrl = parcel.readString();
            this.source = parcel.readInt();
            this.hasShowCount = parcel.readInt();
            this.linkType = parcel.readInt();
            this.webUrl = parcel.readString();
            this.adsImg = parcel.readString();
            this.btnName = parcel.readString();
            this.IsAdIcon = parcel.readInt();
            this.nowtime = parcel.readLong();
            this.freemins = parcel.readLong();
            // Uses CommonSwitchBean.CREATOR for each element; a list written as null is read back
            // as null.
            this.commonSwitch = parcel.createTypedArrayList(CommonSwitchBean.CREATOR);
            this.adCount = parcel.readInt();
            this.hasDisplayCount = parcel.readInt();
            this.timestamp = parcel.readLong();
            this.lastDisplayTime = parcel.readLong();
            this.browserType = parcel.readInt();
            this.ClassCode = parcel.readString();
            this.intervalTime = parcel.readInt();
            this.ClickReload = parcel.readInt();
            this.bdStyle = parcel.readInt();
            this.IsTotalDisplayCount = parcel.readInt();
            this.TotalDisplayCount = parcel.readInt();
            this.hasTotalDisplayCount = parcel.readInt();
            this.IsSelfAd = parcel.readInt();
            this.IsMultiAds = parcel.readInt();
            this.layerResource = parcel.readInt();
            this.layerAdType = parcel.readInt();
            this.layerAdsId = parcel.readString();
            this.IsEnableN = parcel.readInt();
            this.nCount = parcel.readInt();
            this.hasSkipCount = parcel.readInt();
            this.isTimeCtrl = parcel.readInt();
            this.ctrlStartTime = parcel.readString();
            this.ctrlEndTime = parcel.readString();
            this.minVideoTime = parcel.readInt();
            this.maxVideoTime = parcel.readInt();
            this.resetCycle = parcel.readInt();
            this.IsCloseSecondaryAd = parcel.readInt();
            this.IsEnableNTimesSwitch = parcel.readInt();
            this.NSwitchTimes = parcel.readInt();
            // Uses the nested class's loader to resolve the class name that writeParcelable
            // stored; a null config written there reads back as null.
            this.NSwitchStyleConfig = parcel.readParcelable(NSwitchStyleConfigBean.class.getClassLoader());
        }

        public int getHasShowCount() {
            return hasShowCount;
        }

        public void setHasShowCount(int hasShowCount) {
            this.hasShowCount = hasShowCount;
        }

        public int getIsCloseSecondaryAd() {
            return IsCloseSecondaryAd;
        }

        public void setIsCloseSecondaryAd(int isCloseSecondaryAd) {
            IsCloseSecondaryAd = isCloseSecondaryAd;
        }

        /**
         * @see Creator
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        public int getHasSkipCount() {
            return hasSkipCount;
        }

        public void setHasSkipCount(int hasSkipCount) {
            this.hasSkipCount = hasSkipCount;
        }

        /**
         * Returns the raw int flag, not a boolean, even though the name starts with is.
         */
        public int isEnableN() {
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

        // leaves maxVideoTime unchanged
        public void setMaxVideoTime(int maxVideoTime) {
        }

        public void setEnableN(int enableN) {
            IsEnableN = enableN;
        }

        public int getnCount() {
            return nCount;
        }

        public void setnCount(int nCount) {
            this.nCount = nCount;
        }

        /**
         * Also an int flag rather than a boolean; ctrlStartTime and ctrlEndTime are plain strings,
         * and nothing here checks their format.
         */
        public int isTimeCtrl() {
            return isTimeCtrl;
        }

        public void setTimeCtrl(int timeCtrl) {
            isTimeCtrl = timeCtrl;
        }

        public String getCtrlStartTime() {
            return ctrlStartTime;
        }

        public void setCtrlStartTime(String ctrlStartTime) {
            this.ctrlStartTime = ctrlStartTime;
        }

        public String getCtrlEndTime() {
            return ctrlEndTime;
        }

        public void setCtrlEndTime(String ctrlEndTime) {
            this.ctrlEndTime = ctrlEndTime;
        }

        public int getIsSelfAd() {
            return IsSelfAd;
        }

        public void setIsSelfAd(int isSelfAd) {
            IsSelfAd = isSelfAd;
        }

        /**
         * This flag and TotalDisplayCount have no setters, so they are set only by the Parcel
         * constructor or by reflection-based readers such as Gson.
         */
        public int getIsTotalDisplayCount() {
            return IsTotalDisplayCount;
        }

        public int getTotalDisplayCount() {
            return TotalDisplayCount;
        }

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
         * Example: with IsMultiAds 1 and layerAdsId "x", returns "x". With layerAdsId null or
         * empty, or with IsMultiAds 0, returns adsId even when a layer id is stored.
         */
        public String getAdsId() {
            //优先获取多流计划的广告位id
            if(IsMultiAds==1&&!TextUtils.isEmpty(layerAdsId)){
                return layerAdsId;
            }
            return adsId;
        }

        /**
         * Sets only the base id. While IsMultiAds is 1 and layerAdsId is non-empty, getAdsId keeps
         * returning the layer id.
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

        /**
         * The layer check runs before the 14 mapping. Example: IsMultiAds 1, layerAdType 5, adType
         * 14 returns 5. IsMultiAds 0, adType 14 returns 1. adType 3 with no override returns 3.
         */
        public int getAdType() {
            //首选多流计划中开启的 第三方平台广告类型
            if(IsMultiAds ==1&&layerAdType >0){
                return layerAdType;
            }
            //原始第三方平台广告类型，14 按 1 返回
            if(adType ==14){
                return 1;
            }
            return adType;
        }

        /**
         * Sets only the raw value. getAdType can still return layerAdType, or 1 when the value set
         * here is 14.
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

        /**
         * Same override rule as getAdType, with no value mapping. Example: IsMultiAds 1 and
         * layerResource 3 returns 3; layerResource -1 or 0 returns resource.
         */
        public int getResource() {
            if(IsMultiAds ==1&&layerResource >0){
                return layerResource;
            }
            return resource;
        }

        /**
         * Sets only the base value; while IsMultiAds is 1 and layerResource is positive,
         * getResource still returns the layer value.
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

        /**
         * Returns the stored list itself, or null if none was set or parceled; edits through it
         * change this bean.
         */
        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        public int getHasDisplayCount() {
            return hasDisplayCount;
        }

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

        public void setIntervalTime(int seconds) {
            this.intervalTime = seconds;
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

        public void setIsMultiAds(int isMultiAds) {
            IsMultiAds = isMultiAds;
        }

        /**
         * Can be null, and is always null after a Parcel round trip, because writeToParcel does
         * not write this list.
         */
        public List<LayerAdConfig> getMultiAdsList() {
            return MultiAdsList;
        }

        public void setMultiAdsList(List<LayerAdConfig> multiAdsList) {
            MultiAdsList = multiAdsList;
        }

        /**
         * Returns the raw layer value, minus one by default, without the IsMultiAds check that
         * getResource applies.
         */
        public int getLayerResource() {
            return layerResource;
        }

        public void setLayerResource(int layerResource) {
            this.layerResource = layerResource;
        }

        public int getLayerAdType() {
            return layerAdType;
        }

        public void setLayerAdType(int layerAdType) {
            this.layerAdType = layerAdType;
        }

        public AdParam getAdParam() {
            return adParam;
        }

        public void setAdParam(AdParam adParam) {
            this.adParam = adParam;
        }

        /**
         * Returns the raw layer id, unlike getAdsId, which uses it only when IsMultiAds is 1 and
         * it is non-empty.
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
         * No file descriptors are written, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes raw fields, not getter results, so the layer overrides and the mapping of 14 to 1
         * are worked out again from the same inputs after unparceling.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // The sequence below is the parcel format and must match the Parcel constructor entry
            // for entry, including the position of hasShowCount after source.
            dest.writeInt(this.id);
            dest.writeString(this.adsId);
            dest.writeString(this.adName);
            dest.writeString(this.adsCode);
            dest.writeInt(this.adType);
            dest.writeInt(this.displayMode);
            dest.writeInt(this.displayCount);
            dest.writeString(this.remark);
            dest.writeInt(this.resource);
            dest.writeString(this.apkPackNames);
            dest.writeString(this.packName);
            dest.writeString(this.downloadDetail);
            dest.writeString(this.detailUrl);
            dest.writeInt(this.source);
            dest.writeInt(this.hasShowCount);
            dest.writeInt(this.linkType);
            dest.writeString(this.webUrl);
            dest.writeString(this.adsImg);
            dest.writeString(this.btnName);
            dest.writeInt(this.IsAdIcon);
            dest.writeLong(this.nowtime);
            dest.writeLong(this.freemins);
            // Writes each element through CommonSwitchBean.writeToParcel without class names,
            // which is why the reader needs CommonSwitchBean.CREATOR.
            dest.writeTypedList(this.commonSwitch);
            dest.writeInt(this.adCount);
            dest.writeInt(this.hasDisplayCount);
            dest.writeLong(this.timestamp);
            dest.writeLong(this.lastDisplayTime);
            dest.writeInt(this.browserType);
            dest.writeString(this.ClassCode);
            dest.writeInt(this.intervalTime);
            dest.writeInt(this.ClickReload);
            dest.writeInt(this.bdStyle);
            dest.writeInt(this.IsTotalDisplayCount);
            dest.writeInt(this.TotalDisplayCount);
            dest.writeInt(this.hasTotalDisplayCount);
            dest.writeInt(this.IsSelfAd);
            // IsMultiAds and the three layer fields travel together, so the override behavior of
            // the getters survives the round trip.
            dest.writeInt(this.IsMultiAds);
            dest.writeInt(this.layerResource);
            dest.writeInt(this.layerAdType);
            dest.writeString(this.layerAdsId);
            dest.writeInt(this.IsEnableN);
            dest.writeInt(this.nCount);
            dest.writeInt(this.hasSkipCount);
            dest.writeInt(this.isTimeCtrl);
            dest.writeString(this.ctrlStartTime);
            dest.writeString(this.ctrlEndTime);
            dest.writeInt(this.minVideoTime);
            dest.writeInt(this.maxVideoTime);
            dest.writeInt(this.resetCycle);
            dest.writeInt(this.IsCloseSecondaryAd);
            dest.writeInt(this.IsEnableNTimesSwitch);
            dest.writeInt(this.NSwitchTimes);
            // writeParcelable stores the class name before the contents, which readParcelable in
            // the constructor resolves with the nested class's loader.
            dest.writeParcelable(this.NSwitchStyleConfig, flags);
        }

        /**
         * One switch entry. Both DetailBean and NSwitchStyleConfigBean hold lists of it and parcel
         * them through its CREATOR and writeToParcel.
         */
        public static class CommonSwitchBean implements Parcelable {
            private String switchCode;
            private String appId;
            private String adsId;
            private int status;

            /**
             * Reads the three strings and then status, in the order writeToParcel writes them.
             */
            protected CommonSwitchBean(Parcel in) {
                switchCode = in.readString();
                appId = in.readString();
                adsId = in.readString();
                status = in.readInt();
            }

            /**
             * Used by createTypedArrayList in both enclosing beans; those lists cannot be rebuilt
             * without it.
             */
            public static final Creator<CommonSwitchBean> CREATOR = new Creator<CommonSwitchBean>() {
                @Override
                public CommonSwitchBean createFromParcel(Parcel in) {
                    return new CommonSwitchBean(in);
                }

                @Override
                public CommonSwitchBean[] newArray(int size) {
                    return new CommonSwitchBean[size];
                }
            };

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

            /**
             * Plain field access, separate from DetailBean's adsId; no layer override applies
             * here.
             */
            public String getAdsId() {
                return adsId;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Parcel format for a switch entry; it must stay in step with the constructor
                // above.
                dest.writeString(this.switchCode);
                dest.writeString(this.appId);
                dest.writeString(this.adsId);
                dest.writeInt(this.status);
            }
        }
    }
}
