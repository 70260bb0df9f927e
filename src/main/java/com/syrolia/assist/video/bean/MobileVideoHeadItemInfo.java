package com.syrolia.assist.video.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The group of short videos from one app (subTitle "app name@package name"): the total size,
 * the size of the checked ones and whether the whole group is checked. It is a title row (type 1)
 * of the video clean list and expands to its videos.
 */
public class MobileVideoHeadItemInfo extends AbstractExpandableItem<MobileShortVideoInfo> implements MultiItemEntity {
    private String subTitle;
    private long size;
    private long selectSize;
    private boolean hasChecked;
    private String selectImgUrl;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
