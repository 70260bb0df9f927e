package com.seldeno.next.bean;

import com.seldeno.adlibrary.bean.AggAd;
import java.io.Serializable;
import java.util.List;

/** A page of the news or video feed (news/get, video/index). */
public class NewsMixedListBean {
    private List<NewsMixedBean> data;
    private boolean showState;

    public List<NewsMixedBean> getData() {
        return data;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    /** One feed item: a news story, a video or an ad placed among them. The SDK ad objects don't travel with it. */
    public static class NewsMixedBean implements Serializable {
        private int actionType;
        private int adSourceType;
        private String adsId;
        private transient AggAd aggAd;
        private String baseIndexTag;
        private int beanType;
        private String callbackExtra;
        private int clickNum;
        private String clickCount;
        private String description;
        private String detailUrl;
        private String imageUrl;
        private String nid;
        private String publistTime;
        private String source;
        private String tags;
        private String title;
        private String type;
        private transient Object mNativeAd;
        private boolean addToAdList;
        private boolean advert;
        private boolean hasReport;
        private boolean hasVideo;
        private boolean lastRefreshData;
        private boolean newsShowedInScreen;
        private String adConfigName;
        private String adLogoUrl;
        private transient AdSourceBean adSourceBean;
        private int imageType;
        private String[] imgRes;
        private boolean placeholder;

        public int getActionType() {
            return actionType;
        }

        public int getAdSourceType() {
            return adSourceType;
        }

        public String getAdsId() {
            return adsId;
        }

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }

        public String getBaseIndexTag() {
            return baseIndexTag;
        }

        public int getBeanType() {
            return beanType;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public int getClickNum() {
            return clickNum;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getClickCount() {
            return clickCount;
        }

        public String getPublistTime() {
            return publistTime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getmNativeAd() {
            return mNativeAd;
        }

        public void setmNativeAd(Object mNativeAd) {
            this.mNativeAd = mNativeAd;
        }

        public boolean isAddToAdList() {
            return addToAdList;
        }

        public void setAddToAdList(boolean addToAdList) {
            this.addToAdList = addToAdList;
        }

        public boolean isAdvert() {
            return advert;
        }

        public void setAdvert(boolean advert) {
            this.advert = advert;
        }

        public boolean isHasReport() {
            return hasReport;
        }

        public void setHasReport(boolean hasReport) {
            this.hasReport = hasReport;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public boolean isLastRefreshData() {
            return lastRefreshData;
        }

        public boolean isNewsShowedInScreen() {
            return newsShowedInScreen;
        }

        public void setAdConfigName(String adConfigName) {
            this.adConfigName = adConfigName;
        }

        public void setAdLogoUrl(String adLogoUrl) {
            this.adLogoUrl = adLogoUrl;
        }

        public void setAdSourceBean(AdSourceBean adSourceBean) {
            this.adSourceBean = adSourceBean;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String[] getImgRes() {
            return imgRes;
        }

        public void setImgRes(String[] imgRes) {
            this.imgRes = imgRes;
        }

        public void setPlaceholder(boolean placeholder) {
            this.placeholder = placeholder;
        }
    }
}
