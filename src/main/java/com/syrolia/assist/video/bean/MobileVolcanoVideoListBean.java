package com.syrolia.assist.video.bean;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldeno.adlibrary.bean.AggAd;

import java.io.Serializable;
import java.util.List;

/**
 * The hot-video list as the server sends it: a page of videos, each either a video (type 1) or a
 * place for an ad (type 2), which the lists fill with a draw ad or an aggregator ad.
 */
public class MobileVolcanoVideoListBean {
    private List<VideoListBean> data;

    public List<VideoListBean> getData() {
        return data;
    }

    public static class VideoListBean implements MultiItemEntity, Serializable {
        private int type = 1;
        private String videoid;
        private String title;
        private String description;
        private String cover;
        private int width;
        private int height;
        private String userAvatar;
        private int diggCount;
        private int videoWatchCount;
        private String videoApiUrl;
        private String shareUrl;
        private String clickUrl;
        private String videoDuration;
        private int playCount;
        private transient long duration;
        private transient boolean reportedPlay;
        private transient boolean hasPause;
        private String hasShowUrl;
        private String imageUrl;
        private String[] imgRes;
        private String adsCode;
        private int adSource;
        private boolean advert;
        private boolean selfAd;
        private transient int index;
        private transient boolean addToAdList;
        private transient AggAd aggAd;
        private transient TTDrawFeedAd ad;

        @Override
        public int getItemType() {
            return type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideoid() {
            return videoid;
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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public int getVideoWatchCount() {
            return videoWatchCount;
        }

        public String getVideoApiUrl() {
            return videoApiUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public boolean isReportedPlay() {
            return reportedPlay;
        }

        public void setReportedPlay(boolean reportedPlay) {
            this.reportedPlay = reportedPlay;
        }

        public boolean isHasPause() {
            return hasPause;
        }

        public void setHasPause(boolean hasPause) {
            this.hasPause = hasPause;
        }

        public String getHasShowUrl() {
            return hasShowUrl;
        }

        public void setHasShowUrl(String hasShowUrl) {
            this.hasShowUrl = hasShowUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String[] getImgRes() {
            return imgRes;
        }

        public void setImgRes(String[] imgRes) {
            this.imgRes = imgRes;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public int getAdSource() {
            return adSource;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
        }

        public boolean isAdvert() {
            return advert;
        }

        public void setAdvert(boolean advert) {
            this.advert = advert;
        }

        public boolean isSelfAd() {
            return selfAd;
        }

        public void setSelfAd(boolean selfAd) {
            this.selfAd = selfAd;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isAddToAdList() {
            return addToAdList;
        }

        public void setAddToAdList(boolean addToAdList) {
            this.addToAdList = addToAdList;
        }

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }

        public TTDrawFeedAd getAd() {
            return ad;
        }

        public void setAd(TTDrawFeedAd ad) {
            this.ad = ad;
        }
    }
}
