package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group of the junk list (cache, ads, leftovers, APKs, memory, other): its title, the sizes of
 * all and of the checked items, and its items as sub items.
 */
public class CleanScanGarbageInfo extends AbstractExpandableItem<OneLevelGarbageInfo> implements MultiItemEntity {
    private String title;
    private long size;
    private long selectSize;
    private boolean checked;
    private boolean loading;

    public CleanScanGarbageInfo(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getTitle() {
        return title;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
