package com.syrolia.assist.finish.bean;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldeno.adlibrary.bean.AggAd;

import java.util.List;

/**
 * News list of a finish page (CleanMaster/GetInfoFlowData, adapi/get): rows of news, self ads
 * (adContent) and aggregated ads (aggAd) or Baidu content (basicCPUData) put in by the presenters.
 */
public class MobileFinishNewsData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {
        private String title;
        private String description;
        private String source;
        private String contentSource;
        private String imageUrl;
        private String imageList;
        private String[] imgRes;
        private String appIcon;
        private String detailUrl;
        private String nid;
        private String type;
        private String publistTime;
        private String adsCode;
        private String callbackExtra;
        private String clickCount;
        private int clickNum;
        private int imageType;
        private int adSource;
        private int contentType;
        private int index;
        private boolean isAdvert;
        private boolean selfAd;
        private boolean backUpAd;
        private boolean hasVideo;
        private boolean hasRead;
        private boolean hasReport;
        private boolean addToAdList;
        private boolean showBdiduAd;
        private boolean firstAd;
        private AdContentBean adContent;
        private AdContentBean hotApp;
        private transient AggAd aggAd;
        private transient IBasicCPUData basicCPUData;

        /** The row's view type in the news adapters is its image type. */
        @Override
        public int getItemType() {
            return imageType;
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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getContentSource() {
            return contentSource;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageList() {
            return imageList;
        }

        public void setImageList(String imageList) {
            this.imageList = imageList;
        }

        public String[] getImgRes() {
            return imgRes;
        }

        public void setImgRes(String[] imgRes) {
            this.imgRes = imgRes;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getNid() {
            return nid;
        }

        public String getType() {
            return type;
        }

        public String getPublistTime() {
            return publistTime;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public void setCallbackExtra(String callbackExtra) {
            this.callbackExtra = callbackExtra;
        }

        public String getClickCount() {
            return clickCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = String.valueOf(clickCount);
        }

        public int getClickNum() {
            return clickNum;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public int getAdSource() {
            return adSource;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isAdvert() {
            return isAdvert;
        }

        public boolean isIsAdvert() {
            return isAdvert;
        }

        public void setIsAdvert(boolean isAdvert) {
            this.isAdvert = isAdvert;
        }

        public boolean isSelfAd() {
            return selfAd;
        }

        public void setSelfAd(boolean selfAd) {
            this.selfAd = selfAd;
        }

        public boolean isBackUpAd() {
            return backUpAd;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }

        public boolean isHasReport() {
            return hasReport;
        }

        public void setHasReport(boolean hasReport) {
            this.hasReport = hasReport;
        }

        public boolean isAddToAdList() {
            return addToAdList;
        }

        public void setAddToAdList(boolean addToAdList) {
            this.addToAdList = addToAdList;
        }

        public boolean isShowBdiduAd() {
            return showBdiduAd;
        }

        public void setShowBdiduAd(boolean showBdiduAd) {
            this.showBdiduAd = showBdiduAd;
        }

        public AdContentBean getAdContent() {
            return adContent;
        }

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }

        public IBasicCPUData getBasicCPUData() {
            return basicCPUData;
        }

        public void setBasicCPUData(IBasicCPUData basicCPUData) {
            this.basicCPUData = basicCPUData;
        }

        /** A self ad row: what it shows and where a click leads (adType: 1 download, 5 video, 7 reward, else pathurl). */
        public static class AdContentBean {
            private int adType;
            private int resource;
            private String webName;
            private String des;
            private String bigImg;
            private String pathurl;
            private String downUrl;
            private String packName;
            private String source;
            private String classCode;
            private String placeId;
            private String size;
            private String md5;
            private String detailApi;
            private WeChatAppletBean weChatApplet;

            public int getAdType() {
                return adType;
            }

            public int getResource() {
                return resource;
            }

            public String getWebName() {
                return webName;
            }

            public String getDes() {
                return des;
            }

            public String getBigImg() {
                return bigImg;
            }

            public String getPathurl() {
                return pathurl;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public String getPackName() {
                return packName;
            }

            public String getSource() {
                return source;
            }

            public String getClassCode() {
                return classCode;
            }

            public String getPlaceId() {
                return placeId;
            }

            public String getSize() {
                return size;
            }

            public String getMd5() {
                return md5;
            }

            public String getDetailApi() {
                return detailApi;
            }

            public WeChatAppletBean getWeChatApplet() {
                return weChatApplet;
            }
        }

        public static class WeChatAppletBean {
            private String title;
            private String desc;
            private String bigImages;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getBigImages() {
                return bigImages;
            }
        }
    }
}
