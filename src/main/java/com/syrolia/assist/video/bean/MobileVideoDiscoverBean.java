package com.syrolia.assist.video.bean;

import java.util.List;

/**
 * The "discover" entries of the video pages as the server sends them: each a picture and a link,
 * and how often a pop-up for it may show when the user leaves the page it opens.
 */
public class MobileVideoDiscoverBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String imgUrl;
        private String linkUrl;
        private long timestamp;
        private boolean popState;
        private int popCount;
        private int hasPopCount;
        private String popIcon;
        private String popLinkUrl;
        private long lastPopTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public boolean isPopState() {
            return popState;
        }

        public void setPopState(boolean popState) {
            this.popState = popState;
        }

        public int getPopCount() {
            return popCount;
        }

        public void setPopCount(int popCount) {
            this.popCount = popCount;
        }

        public int getHasPopCount() {
            return hasPopCount;
        }

        public void setHasPopCount(int hasPopCount) {
            this.hasPopCount = hasPopCount;
        }

        public String getPopIcon() {
            return popIcon;
        }

        public void setPopIcon(String popIcon) {
            this.popIcon = popIcon;
        }

        public String getPopLinkUrl() {
            return popLinkUrl;
        }

        public void setPopLinkUrl(String popLinkUrl) {
            this.popLinkUrl = popLinkUrl;
        }

        public long getLastPopTime() {
            return lastPopTime;
        }

        public void setLastPopTime(long lastPopTime) {
            this.lastPopTime = lastPopTime;
        }
    }
}
