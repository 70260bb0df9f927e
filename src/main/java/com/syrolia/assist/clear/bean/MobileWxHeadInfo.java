package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The head of one day in a WeChat file list; its rows of four files are its sub items.
 */
public class MobileWxHeadInfo extends AbstractExpandableItem<MobileWxFourItemInfo> implements MultiItemEntity {
    private String days;
    private int totalNum;
    private boolean checked;

    public MobileWxHeadInfo(String days) {
        this.days = days;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getDays() {
        return days;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
