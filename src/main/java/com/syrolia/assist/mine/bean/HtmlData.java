package com.syrolia.assist.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Operation entries of the "mine" page (Faster/WapFaster): each one opens a web page, an app, a
 * video ad or an in-app page, with an optional tip badge or red dot.
 */
public class HtmlData {
    private List<HtmlInfo> apkList;

    public List<HtmlInfo> getApkList() {
        return apkList;
    }

    /** A row of HtmlListAdapter, which binds every row with its one layout, type 0. */
    public static class HtmlInfo implements MultiItemEntity {
        private String siteName;
        private String siteUrl;
        private String imgUrl;
        private String packname;
        private String classCode;
        private String tips;
        private int index;
        private int isRedDot;
        private int isTips;
        private int iconType;
        private int linkType;
        private int resource;
        private int backFullAds;
        private WeChatApplet weChatApplet;

        public String getSiteName() {
            return siteName;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPackname() {
            return packname;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getTips() {
            return tips;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIsRedDot() {
            return isRedDot;
        }

        public int getIsTips() {
            return isTips;
        }

        public int getIconType() {
            return iconType;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getResource() {
            return resource;
        }

        public int getBackFullAds() {
            return backFullAds;
        }

        public WeChatApplet getWeChatApplet() {
            return weChatApplet;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /** The same entry shown as a WeChat mini program, used when WeChat is installed. */
    public static class WeChatApplet {
        private String name;
        private String title;
        private String bigImages;
        private String tips;
        private int isRedDot;
        private int isTips;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getBigImages() {
            return bigImages;
        }

        public String getTips() {
            return tips;
        }

        public int getIsRedDot() {
            return isRedDot;
        }

        public int getIsTips() {
            return isTips;
        }
    }
}
