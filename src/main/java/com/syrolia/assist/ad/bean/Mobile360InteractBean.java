/*
 * Carries an interaction-ad response: a few top-level reload flags, a resource value and ids,
 * status values, and a list of IconListBean entries, each describing one icon with its link,
 * download and version details. Both classes implement Parcelable so the whole object can be
 * passed between Android components. The outer writeToParcel writes its scalars and then hands the
 * list to Parcel.writeList, which writes each icon through IconListBean.writeToParcel. The CREATOR
 * fields rebuild objects by reading in the same order. Every read in a Parcel constructor must
 * match the write order exactly, because a Parcel carries no field names.
 */
package com.syrolia.assist.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Getters and setters store and return values unchanged; the Parcel methods at the end are the
 * only logic in the class.
 */
public class Mobile360InteractBean implements Parcelable{

    private int InitReload;
    private int ClickReload;
    private int Resource;
    private String AppId;
    private String AdsId;
    private String statusText;
    private int status;
    /**
     * Parceled after every scalar field; on unparceling it is always a fresh ArrayList, so a null
     * list that is written comes back as an empty list rather than null.
     */
    private List<IconListBean> IconList;

    public int getInitReload() {
        return InitReload;
    }

    public void setInitReload(int InitReload) {
        this.InitReload = InitReload;
    }

    public int getClickReload() {
        return ClickReload;
    }

    public void setClickReload(int ClickReload) {
        this.ClickReload = ClickReload;
    }

    public int getResource() {
        return Resource;
    }

    public void setResource(int Resource) {
        this.Resource = Resource;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public String getAdsId() {
        return AdsId;
    }

    public void setAdsId(String AdsId) {
        this.AdsId = AdsId;
    }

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

    public List<IconListBean> getIconList() {
        return IconList;
    }

    public void setIconList(List<IconListBean> IconList) {
        this.IconList = IconList;
    }

    /**
     * Static nested, so it can be parceled on its own through its own CREATOR; Parcel.readList
     * finds that CREATOR using the class loader passed in by the outer Parcel constructor.
     */
    public static class IconListBean implements Parcelable{

        private int Id;
        private String Icon;
        private String IconName;
        private String WebUrl;
        private String PageKey;
        private String classCode;
        private String Source;
        private String PackName;
        private String ApkName;
        private String VerCode;
        private String VerName;
        private String DownUrl;
        private String IconUrl;
        /**
         * The one float in the icon's parcel layout, written with writeFloat and read with
         * readFloat at the same position.
         */
        private float FileSize;
        private int IconType;
        private int LinkType;
        private int OrderNum;
        private String Tips;
        private int EnterAdMode;
        private int Resource;
        private String AdDesc;

        /**
         * AdDesc has no setter, so in the shown code it gets a value only from the Parcel
         * constructor.
         */
        public String getAdDesc() {
            return AdDesc;
        }

        public int getEnterAdMode() {
            return EnterAdMode;
        }

        public void setEnterAdMode(int enterAdMode) {
            EnterAdMode = enterAdMode;
        }

        public int getResource() {
            return Resource;
        }

        public void setResource(int resource) {
            Resource = resource;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getIconName() {
            return IconName;
        }

        public void setIconName(String IconName) {
            this.IconName = IconName;
        }

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String WebUrl) {
            this.WebUrl = WebUrl;
        }

        public String getPageKey() {
            return PageKey;
        }

        public void setPageKey(String PageKey) {
            this.PageKey = PageKey;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String PackName) {
            this.PackName = PackName;
        }

        public String getApkName() {
            return ApkName;
        }

        public void setApkName(String ApkName) {
            this.ApkName = ApkName;
        }

        public String getVerCode() {
            return VerCode;
        }

        public void setVerCode(String VerCode) {
            this.VerCode = VerCode;
        }

        public String getVerName() {
            return VerName;
        }

        public void setVerName(String VerName) {
            this.VerName = VerName;
        }

        public String getDownUrl() {
            return DownUrl;
        }

        public void setDownUrl(String DownUrl) {
            this.DownUrl = DownUrl;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public float getFileSize() {
            return FileSize;
        }

        public void setFileSize(float FileSize) {
            this.FileSize = FileSize;
        }

        public int getIconType() {
            return IconType;
        }

        public void setIconType(int IconType) {
            this.IconType = IconType;
        }

        public int getLinkType() {
            return LinkType;
        }

        public void setLinkType(int LinkType) {
            this.LinkType = LinkType;
        }

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int OrderNum) {
            this.OrderNum = OrderNum;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        /**
         * Package-private, so classes outside com.syrolia.assist.ad.bean cannot call new
         * IconListBean().
         */
        IconListBean(){

        }

        /**
         * Returns 0 because none of the fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is ignored; the same bytes are written whether or not the object is a
         * return value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order here is the read order in IconListBean(Parcel): one int, twelve strings,
            // a float, three ints, a string, two ints, then a string. Adding a field in one place but not the other
            // shifts every later read.
            dest.writeInt(this.Id);
            dest.writeString(this.Icon);
            dest.writeString(this.IconName);
            dest.writeString(this.WebUrl);
            dest.writeString(this.PageKey);
            dest.writeString(this.classCode);
            dest.writeString(this.Source);
            dest.writeString(this.PackName);
            dest.writeString(this.ApkName);
            dest.writeString(this.VerCode);
            dest.writeString(this.VerName);
            dest.writeString(this.DownUrl);
            dest.writeString(this.IconUrl);
            dest.writeFloat(this.FileSize);
            dest.writeInt(this.IconType);
            dest.writeInt(this.LinkType);
            dest.writeInt(this.OrderNum);
            dest.writeString(this.Tips);
            dest.writeInt(this.EnterAdMode);
            dest.writeInt(this.Resource);
            dest.writeString(this.AdDesc);
        }

        /**
         * Parcel looks this field up by the exact name CREATOR, so renaming it or making it
         * non-static stops icons from being unparceled, including those inside the outer list.
         */
        public static final Creator<IconListBean> CREATOR = new Creator<IconListBean>() {
            @Override
            public IconListBean createFromParcel(Parcel source) {
                // Delegates to the package-private Parcel constructor, the only path that fills
                // every field including AdDesc.
                return new IconListBean(source);
            }

            @Override
            public IconListBean[] newArray(int size) {
                // Returns an array of nulls of the requested size; Parcel fills the slots itself.
                return new IconListBean[size];
            }
        };

        /**
         * Reads in the same sequence that writeToParcel writes. Each read must match both position
         * and type, so a string read where a float was written would misalign every later field.
         */
        IconListBean(Parcel in) {
            this.Id = in.readInt();
            this.Icon = in.readString();
            this.IconName = in.readString();
            this.WebUrl = in.readString();
            this.PageKey = in.readString();
            this.classCode = in.readString();
            this.Source = in.readString();
            this.PackName = in.readString();
            this.ApkName = in.readString();
            this.VerCode = in.readString();
            this.VerName = in.readString();
            this.DownUrl = in.readString();
            this.IconUrl = in.readString();
            this.FileSize = in.readFloat();
            this.IconType = in.readInt();
            this.LinkType = in.readInt();
            this.OrderNum = in.readInt();
            this.Tips = in.readString();
            this.EnterAdMode = in.readInt();
            this.Resource = in.readInt();
            this.AdDesc = in.readString();
        }


    }

    @Override
    public int describeContents() {
        // Also 0; the nested icons add no file descriptors either, so there is no flag to combine
        // here.
        return 0;
    }

    /**
     * Order here must mirror the private Parcel constructor: three ints, three strings, one int,
     * then the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.InitReload);
        dest.writeInt(this.ClickReload);
        dest.writeInt(this.Resource);
        dest.writeString(this.AppId);
        dest.writeString(this.AdsId);
        dest.writeString(this.statusText);
        dest.writeInt(this.status);
        // writeList writes the length and then each element tagged by type, so each IconListBean
        // goes out with its class name before its own fields.
        dest.writeList(this.IconList);
    }

    /**
     * Public no-argument constructor leaves every field at its default, with IconList null until
     * set.
     */
    public Mobile360InteractBean(){

    }

    /**
     * Private, so the only way to build one from a Parcel is CREATOR.createFromParcel.
     */
    private Mobile360InteractBean(Parcel in) {
        this.InitReload = in.readInt();
        this.ClickReload = in.readInt();
        this.Resource = in.readInt();
        this.AppId = in.readString();
        this.AdsId = in.readString();
        this.statusText = in.readString();
        this.status = in.readInt();
        // readList appends into an existing list, so the list must be created first. The
        // IconListBean class loader is needed to resolve each parceled class name back to that
        // type.
        this.IconList = new ArrayList<IconListBean>();
        in.readList(this.IconList, IconListBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; newArray lets Parcel build typed arrays when a whole
     * array of these objects is sent.
     */
    public static final Parcelable.Creator<Mobile360InteractBean> CREATOR = new Parcelable.Creator<Mobile360InteractBean>() {
        @Override
        public Mobile360InteractBean createFromParcel(Parcel source) {
            // Reads the fields strictly in the order writeToParcel wrote them, through the private
            // constructor.
            return new Mobile360InteractBean(source);
        }

        @Override
        public Mobile360InteractBean[] newArray(int size) {
            return new Mobile360InteractBean[size];
        }
    };
}
