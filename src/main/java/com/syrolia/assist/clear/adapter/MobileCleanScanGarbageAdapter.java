package com.syrolia.assist.clear.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.AdClickListener;
import com.syrolia.assist.clear.CleanDetailFragment;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.utils.UnitUtils;

import java.util.List;

/**
 * The junk list of the clean page: groups (type 0) that open to their items (type 1), items that
 * open to their folders (type 2). Checking a group checks all its items, checking an item checks
 * its folders; each change sums the checked sizes again into CleanDetailFragment.totalSize and
 * tells the page.
 */
public class MobileCleanScanGarbageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /** Above this many bytes of junk the checked boxes show in the warning colour. */
    private static final long DANGER_SIZE = 262144000L;
    private AdClickListener clickListener;
    private GarbageSizeListener sizeListener;
    private FinishJumpListener finishJumpListener;
    private boolean danger;

    public MobileCleanScanGarbageAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_clean_garbage_group);
        addItemType(1, R.layout.item_clean_garbage_item);
        addItemType(2, R.layout.item_clean_garbage_sub);
    }

    public void setClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnGarbageSizeChangedListener(GarbageSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void setOnMobileCleanListener(FinishJumpListener finishJumpListener) {
        this.finishJumpListener = finishJumpListener;
    }

    /** Shows the boxes in the warning colour when the junk found is large. */
    public void updateLevel(long size) {
        danger = size > DANGER_SIZE;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        CheckBox checkBox = helper.getView(R.id.cb_garbage_check);
        checkBox.setButtonDrawable(danger ? R.drawable.mobile_clean_checkbox_danger : R.drawable.mobile_clean_checkbox);
        checkBox.setOnCheckedChangeListener(null);
        if (item instanceof CleanScanGarbageInfo) {
            final CleanScanGarbageInfo group = (CleanScanGarbageInfo) item;
            helper.setText(R.id.tv_garbage_name, group.getTitle());
            helper.setText(R.id.tv_garbage_size, group.isLoading() ? mContext.getString(R.string.mobile_clean_scanning) : UnitUtils.formatSize(group.getSize()));
            checkBox.setChecked(group.isChecked());
            checkBox.setVisibility(group.isLoading() ? View.INVISIBLE : View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGroupChecked(group, ((CheckBox) v).isChecked());
                    onCheckChanged(helper.getAdapterPosition());
                }
            });
        } else if (item instanceof OneLevelGarbageInfo) {
            final OneLevelGarbageInfo info = (OneLevelGarbageInfo) item;
            helper.setText(R.id.tv_garbage_name, info.getAppGarbageName());
            helper.setText(R.id.tv_garbage_size, UnitUtils.formatSize(info.getTotalSize()));
            helper.setText(R.id.tv_garbage_desc, info.getDescp());
            checkBox.setChecked(info.isAllChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemChecked(info, ((CheckBox) v).isChecked());
                    onCheckChanged(helper.getAdapterPosition());
                }
            });
        } else if (item instanceof SecondLevelGarbageInfo) {
            final SecondLevelGarbageInfo info = (SecondLevelGarbageInfo) item;
            helper.setText(R.id.tv_garbage_name, info.getGarbageName() != null ? info.getGarbageName() : info.getFilecatalog());
            helper.setText(R.id.tv_garbage_size, UnitUtils.formatSize(info.getGarbageSize()));
            checkBox.setChecked(info.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setChecked(((CheckBox) v).isChecked());
                    if (!info.isChecked()) {
                        uncheckParentItem(info);
                    }
                    onCheckChanged(helper.getAdapterPosition());
                }
            });
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                if (position < 0 || !(item instanceof com.chad.library.adapter.base.entity.IExpandable)) {
                    return;
                }
                if (((com.chad.library.adapter.base.entity.IExpandable) item).isExpanded()) {
                    collapse(position);
                } else {
                    expand(position);
                }
            }
        });
    }

    private static void setGroupChecked(CleanScanGarbageInfo group, boolean checked) {
        group.setChecked(checked);
        if (group.getSubItems() != null) {
            for (OneLevelGarbageInfo info : group.getSubItems()) {
                setItemChecked(info, checked);
            }
        }
    }

    private void uncheckParentItem(SecondLevelGarbageInfo sub) {
        for (MultiItemEntity entity : getData()) {
            if (entity instanceof OneLevelGarbageInfo) {
                OneLevelGarbageInfo parent = (OneLevelGarbageInfo) entity;
                if (parent.getSubGarbages() != null && parent.getSubGarbages().contains(sub)) {
                    parent.setAllChecked(false);
                }
            }
        }
    }

    private static void setItemChecked(OneLevelGarbageInfo info, boolean checked) {
        info.setAllChecked(checked);
        if (info.getSubGarbages() != null) {
            for (SecondLevelGarbageInfo sub : info.getSubGarbages()) {
                sub.setChecked(checked);
            }
        }
    }

    /**
     * Sums the checked sizes of all groups. An item counts whole when it is checked, else by its
     * checked folders.
     */
    public static long getSelectedSize(List<MultiItemEntity> groups) {
        long total = 0;
        for (MultiItemEntity entity : groups) {
            if (!(entity instanceof CleanScanGarbageInfo)) {
                continue;
            }
            CleanScanGarbageInfo group = (CleanScanGarbageInfo) entity;
            long groupSize = 0;
            if (group.getSubItems() != null) {
                for (OneLevelGarbageInfo info : group.getSubItems()) {
                    long size = 0;
                    if (info.isAllChecked()) {
                        size = info.getTotalSize();
                    } else if (info.getSubGarbages() != null) {
                        for (SecondLevelGarbageInfo sub : info.getSubGarbages()) {
                            if (sub.isChecked()) {
                                size += sub.getGarbageSize();
                            }
                        }
                    }
                    info.setSelectSize(size);
                    groupSize += size;
                }
            }
            group.setSelectSize(groupSize);
            total += groupSize;
        }
        return total;
    }

    private void onCheckChanged(int position) {
        CleanDetailFragment.totalSize = getSelectedSize(getData());
        notifyDataSetChanged();
        if (sizeListener != null) {
            sizeListener.garbageSizeChanged(CleanDetailFragment.totalSize);
        }
        if (clickListener != null) {
            clickListener.click(position);
        }
    }

    public interface GarbageSizeListener {
        void garbageSizeChanged(long size);
    }

    public interface FinishJumpListener {
        void jumpToFinish();
    }
}
