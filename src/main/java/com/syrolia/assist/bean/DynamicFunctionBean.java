/*
 * Models a response that wraps a list of function entries with an int status and a status text.
 * Each DetailBean entry carries icons, titles, a guide style, a target page, a function type and
 * an unlock flag. DetailBean implements Parcelable so entries can travel between Android
 * components. Its Parcel constructor reads values in exactly the order writeToParcel writes them,
 * so the two must change together. The outer class also defines string and int constants for list
 * kinds, guide styles and pages, but no method here reads them.
 */
package com.syrolia.assist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页，红包首页广告位查询，从云端获取，功能列表，包括红包功能
 *
 */
public class DynamicFunctionBean {
    /**
     * These list tags are strings, not ints, so compare them with equals rather than ==.
     */
    public static final String HOME_FUNCTION = "1";//首页功能列表动态加载的标识
    public static final String MONEY_FUNCTION = "2";//红包功能列表动态加载的标识
    public static final String DYNAMIC_FUNCTION = "0";//动态功能加载的标识

    /**
     * These match the 1 and 2 described on DetailBean.guideStyle. The setter accepts any int, so
     * other values pass through unchecked.
     */
    public static final int RED_POINT_GUIDE= 1;//红点标识
    public static final int BUBBLE_GUIDE = 2;//气泡标识

    public static final int ANIMATION_PAGE = 1;//进入动画广告页面标识
    public static final int CHARGE_PAGE = 2;//进入充电广告页面标识
    public static final int VOICE_PAGE = 3;//进入麦克风页面标识

    /**
     * All three fields are plain holders. detail stays null until setDetail is called, and status
     * is not consulted before detail is read.
     */
    private int status;
    private String statusText;
    private List<DetailBean> detail;



    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * bean.
     */
    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * The only declared constructor is the protected Parcel one, so there is no no-argument
     * constructor. Instances are normally built through CREATOR.
     */
    public static class DetailBean implements Parcelable {
        private String indexIcon;
        private String guideIcon;
        private String indexName;//首页title标题
        private String subTitle;//首页功能列表有一个，红包功能列表有两个
        private int guideStyle;//是1表示展示红点，2表示展示动态气泡
        private String guideTxt;//功能引导语
        private int detailPage;
        private String pageKey;
        private String guideSubTitle;//首页功能列表有一个，红包功能列表有两个
        private String funcName;//功能名称，用于统计内部功能的名称
        private String functionType;//功能类型，用于区分卡片UI布局
        private int isVideoUnlock;//判断功能页面进入是否需要视频解锁，默认如果为0则表示不需要，如果为1表示需要
        private String detailUrl;//详情页面链接（红包功能列表使用）
        private int enterAdMode;//动画类型

        /**
         * Reads fourteen values, with strings and ints interleaved. detailUrl comes before
         * isVideoUnlock and enterAdMode, unlike the field declaration order. Adding, removing or
         * reordering a read without the matching write shifts every later value into the wrong
         * field.
         */
        protected DetailBean(Parcel in) {
            indexIcon = in.readString();
            guideIcon = in.readString();
            indexName = in.readString();
            subTitle = in.readString();
            guideStyle = in.readInt();
            guideTxt = in.readString();
            detailPage = in.readInt();
            pageKey = in.readString();
            guideSubTitle = in.readString();
            funcName = in.readString();
            functionType = in.readString();
            detailUrl = in.readString();
            isVideoUnlock = in.readInt();
            enterAdMode = in.readInt();
        }

        public int getEnterAdMode() {
            return enterAdMode;
        }

        public void setEnterAdMode(int enterAdMode) {
            this.enterAdMode = enterAdMode;
        }

        public int getIsVideoUnlock() {
            return isVideoUnlock;
        }

        public void setIsVideoUnlock(int isVideoUnlock) {
            this.isVideoUnlock = isVideoUnlock;
        }

        public String getFunctionType() {
            return functionType;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public String getFuncName() {
            return funcName;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public String getGuideSubTitle() {
            return guideSubTitle;
        }

        public void setGuideSubTitle(String guideSubTitle) {
            this.guideSubTitle = guideSubTitle;
        }

        public String getIndexIcon() {
            return indexIcon;
        }

        public void setIndexIcon(String indexIcon) {
            this.indexIcon = indexIcon;
        }

        public String getGuideIcon() {
            return guideIcon;
        }

        public void setGuideIcon(String guideIcon) {
            this.guideIcon = guideIcon;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getGuideStyle() {
            return guideStyle;
        }

        public void setGuideStyle(int guideStyle) {
            this.guideStyle = guideStyle;
        }

        public String getGuideTxt() {
            return guideTxt;
        }

        public void setGuideTxt(String guideTxt) {
            this.guideTxt = guideTxt;
        }

        public int getDetailPage() {
            return detailPage;
        }

        public void setDetailPage(int detailPage) {
            this.detailPage = detailPage;
        }

        public String getPageKey() {
            return pageKey;
        }

        public void setPageKey(String pageKey) {
            this.pageKey = pageKey;
        }

        /**
         * createFromParcel hands the parcel to the protected constructor. newArray returns an
         * array of the requested size whose slots are all null.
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

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        @Override
        public String toString() {
            // Prints twelve of the fourteen fields; isVideoUnlock and enterAdMode do not appear in
            // this output.
            return "DetailBean{" +
                    "indexIcon='" + indexIcon + '\'' +
                    ", guideIcon='" + guideIcon + '\'' +
                    ", indexName='" + indexName + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", guideStyle=" + guideStyle +
                    ", guideTxt='" + guideTxt + '\'' +
                    ", detailPage=" + detailPage +
                    ", pageKey='" + pageKey + '\'' +
                    ", guideSubTitle='" + guideSubTitle + '\'' +
                    ", funcName='" + funcName + '\'' +
                    ", functionType='" + functionType + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is ignored. Values are written in a fixed order that the Parcel constructor
            // above must mirror one for one.
            dest.writeString(indexIcon);
            dest.writeString(guideIcon);
            dest.writeString(indexName);
            dest.writeString(subTitle);
            dest.writeInt(guideStyle);
            dest.writeString(guideTxt);
            dest.writeInt(detailPage);
            dest.writeString(pageKey);
            dest.writeString(guideSubTitle);
            dest.writeString(funcName);
            dest.writeString(functionType);
            dest.writeString(detailUrl);
            dest.writeInt(isVideoUnlock);
            dest.writeInt(enterAdMode);


        }
    }
}
