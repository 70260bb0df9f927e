package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a WeChat file grid: up to four files of the same day.
 */
public class MobileWxFourItemInfo implements MultiItemEntity {
    private final List<MobileWxItemInfo> fourItem = new ArrayList<>();

    @Override
    public int getItemType() {
        return 1;
    }

    public List<MobileWxItemInfo> getFourItem() {
        return fourItem;
    }
}
