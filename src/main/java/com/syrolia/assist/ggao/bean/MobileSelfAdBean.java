/*
 * Holds the data of one self-ad result: a status code and text, a list of DataBean groups, a count
 * read through getLastShowCount, and a shield flag. Each DataBean carries one switch id, a
 * same-day exposure number, a jump style, its count of shown ads and a list of ListBean entries.
 * ListBean is the only Parcelable type here, so single ad entries can be written to a Parcel and
 * rebuilt through CREATOR, while the outer bean and DataBean cannot. Apart from the Parcel code
 * every member is a plain field with a getter and setter, and no method checks or converts its
 * value.
 */
package com.syrolia.assist.ggao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MobileSelfAdBean {
    private String statusText;
    private int status;
    private List<DataBean> data;
    /**
     * Read by getLastShowCount and written by setShowCount; the accessor names differ from the
     * field name, so search for those when tracing it.
     */
    private int listLastShowCount;
    /**
     * Set through setShield and read through isShield; false until set.
     */
    private boolean isShield;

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

    public List<DataBean> getData() {
        return data;
    }

    public int getLastShowCount() {
        return listLastShowCount;
    }

    public void setShowCount(int showCount) {
        this.listLastShowCount = showCount;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public boolean isShield() {
        return isShield;
    }

    public void setShield(boolean shield) {
        isShield = shield;
    }

    /**
     * One group of ad entries under a single adsSwitchId, holding its exposure number, jump style
     * and the ads in list; it is not Parcelable, unlike ListBean.
     */
    public static class DataBean {

        private int adsSwitchId;
        private int curDayExposureNum;
        /**
         * A group-level jump style; each ListBean also has its own jumpStyle field, and nothing
         * here links the two.
         */
        private int jumpStyle;
        private List<ListBean> list;
        private int hasShowCount; // 该区域广告位当前已显示的广告数量

        public int getCurDayExposureNum() {
            return curDayExposureNum;
        }

        public void setCurDayExposureNum(int curDayExposureNum) {
            this.curDayExposureNum = curDayExposureNum;
        }

        public int getAdsSwitchId() {
            return adsSwitchId;
        }

        public void setAdsSwitchId(int adsSwitchId) {
            this.adsSwitchId = adsSwitchId;
        }

        public int getJumpStyle() {
            return jumpStyle;
        }

        public void setJumpStyle(int jumpStyle) {
            this.jumpStyle = jumpStyle;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getHasShowCount() {
            return hasShowCount;
        }

        public void setHasShowCount(int hasShowCount) {
            this.hasShowCount = hasShowCount;
        }

        /**
         * One ad entry with its texts, image, jump targets and lead-product download data; the
         * Parcel constructor and writeToParcel together make it Parcelable.
         */
        public static class ListBean implements Parcelable {

            private int resource;
            private int styleType;
            private String images;
            private String title;
            private String desc;
            private String remark;
            private int jumpStyle;
            private String leadProdName;
            private String leadProdDownUrl;
            private String leadProdPackageName;
            private String leadProdImageUrl;
            /**
             * Kept as an int rather than a boolean and written with writeInt, so any int value
             * survives a Parcel round trip.
             */
            private int isDownedShield;
            private String jumpCode;
            private String jumpDeepLinkUrl;
            private String adsCode;

            public int getResource() {
                return resource;
            }

            public void setResource(int resource) {
                this.resource = resource;
            }

            public int getStyleType() {
                return styleType;
            }

            public void setStyleType(int styleType) {
                this.styleType = styleType;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getJumpStyle() {
                return jumpStyle;
            }

            public void setJumpStyle(int jumpStyle) {
                this.jumpStyle = jumpStyle;
            }

            public String getLeadProdName() {
                return leadProdName;
            }

            public void setLeadProdName(String leadProdName) {
                this.leadProdName = leadProdName;
            }

            public String getLeadProdDownUrl() {
                return leadProdDownUrl;
            }

            public void setLeadProdDownUrl(String leadProdDownUrl) {
                this.leadProdDownUrl = leadProdDownUrl;
            }

            public String getLeadProdPackageName() {
                return leadProdPackageName;
            }

            public void setLeadProdPackageName(String leadProdPackageName) {
                this.leadProdPackageName = leadProdPackageName;
            }

            public String getLeadProdImageUrl() {
                return leadProdImageUrl;
            }

            public void setLeadProdImageUrl(String leadProdImageUrl) {
                this.leadProdImageUrl = leadProdImageUrl;
            }

            public int getIsDownedShield() {
                return isDownedShield;
            }

            public void setIsDownedShield(int isDownedShield) {
                this.isDownedShield = isDownedShield;
            }

            public String getJumpCode() {
                return jumpCode;
            }

            public void setJumpCode(String jumpCode) {
                this.jumpCode = jumpCode;
            }

            public String getJumpDeepLinkUrl() {
                return jumpDeepLinkUrl;
            }

            public void setJumpDeepLinkUrl(String jumpDeepLinkUrl) {
                this.jumpDeepLinkUrl = jumpDeepLinkUrl;
            }

            public String getAdsCode() {
                return adsCode;
            }

            public void setAdsCode(String adsCode) {
                this.adsCode = adsCode;
            }

            /**
             * Leaves every int at 0 and every String at null; the setters fill it.
             */
            public ListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes fields in a fixed order that differs from their declaration: styleType
                // comes first and resource follows jumpStyle. The Parcel constructor reads back in
                // the same order, so a field added, removed or moved here must change there at the
                // same position, or every later value is read into the wrong field or with the
                // wrong type.
                dest.writeInt(this.styleType);
                dest.writeString(this.images);
                dest.writeString(this.title);
                dest.writeString(this.desc);
                dest.writeString(this.remark);
                dest.writeInt(this.jumpStyle);
                dest.writeInt(this.resource);
                dest.writeString(this.leadProdName);
                dest.writeString(this.leadProdDownUrl);
                dest.writeString(this.leadProdPackageName);
                dest.writeString(this.leadProdImageUrl);
                dest.writeInt(this.isDownedShield);
                dest.writeString(this.jumpCode);
                dest.writeString(this.jumpDeepLinkUrl);
                dest.writeString(this.adsCode);
            }

            /**
             * Rebuilds an entry by reading exactly the sequence writeToParcel wrote, e.g. the
             * first int becomes styleType and the seventh value, an int, becomes resource.
             */
            protected ListBean(Parcel in) {
                this.styleType = in.readInt();
                this.images = in.readString();
                this.title = in.readString();
                this.desc = in.readString();
                this.remark = in.readString();
                this.jumpStyle = in.readInt();
                this.resource = in.readInt();
                this.leadProdName = in.readString();
                this.leadProdDownUrl = in.readString();
                this.leadProdPackageName = in.readString();
                this.leadProdImageUrl = in.readString();
                this.isDownedShield = in.readInt();
                this.jumpCode = in.readString();
                this.jumpDeepLinkUrl = in.readString();
                this.adsCode = in.readString();
            }

            /**
             * Static CREATOR field that Parcelable requires; readers of a Parcel use it to build
             * entries through the protected constructor.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of the given size with every slot null; callers fill it.
                    return new ListBean[size];
                }
            };
        }
    }
}
