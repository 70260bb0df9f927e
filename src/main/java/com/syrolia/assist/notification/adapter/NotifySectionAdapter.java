/*
 * Shows a flat list of NotifyCleanInfo entries as sections: entries with isHeader set become
 * header rows with the app name and a "more" click target, and the rest become notification rows
 * with content, time and app icon. getDefItemViewType gives header entries their own view type,
 * onCreateDefViewHolder inflates the header layout for that type, and onBindViewHolder sends those
 * holders to bindHeader while other types take the base path to convert and bindNotifyInfo. Icons
 * found per package are kept in iconCache until onDestroy.
 */
package com.syrolia.assist.notification.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.TimeUtil;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.clean.R;
import com.syrolia.assist.bean.NotifyCleanInfo;
import com.syrolia.assist.notifyclean.NotifyCleanManager;

import java.util.HashMap;
import java.util.List;

public class NotifySectionAdapter extends BaseItemDraggableAdapter {
    /**
     * Maps a package name to the icon found for it; only non-null icons are stored, and it is
     * emptied only by onDestroy.
     */
    private HashMap<String, Drawable> iconCache = new HashMap<>();

    /**
     * The base adapter calls this for non-header rows; the cast requires every data item to be a
     * NotifyCleanInfo.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNotifyInfo(helper, (NotifyCleanInfo) item);
    }

    /**
     * View type returned for header rows; every non-header row reports 0.
     */
    protected static final int headerViewType = 1092;

    protected int headerLayoutRes;


    public NotifySectionAdapter(int layoutResId, int headerLayoutResId, List<NotifyCleanInfo> data) {
        super(layoutResId, data);
        headerLayoutRes = headerLayoutResId;
    }


    @Override
    protected int getDefItemViewType(int position) {
        // Reads mData directly, so position must be a valid index into mData.
        if (((NotifyCleanInfo) mData.get(position)).isHeader) {
            return headerViewType;
        }
        return 0;
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            return createBaseViewHolder(getItemView(headerLayoutRes, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Adding the header type makes the base adapter treat header rows as it treats its own
        // fixed rows.
        return super.isFixedViewType(type) || type == headerViewType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case headerViewType:

                // Lets a header row span all columns when the list uses a staggered grid.
                setFullSpan(holder);
                // Adapter positions also count any header views added to the adapter, so those are
                // subtracted to reach the mData index; e.g. with one header view, position 3 binds
                // mData[2]. bindHeader skips a null item.
                bindHeader(holder, (NotifyCleanInfo) getItem(positions - getHeaderLayoutCount()));
                break;
            default:
                super.onBindViewHolder(holder, positions);
                break;
        }


    }


    private void bindHeader(BaseViewHolder holder, NotifyCleanInfo item) {
        if (item != null) {
            holder.setText(R.id.item_notify_title, item.appName);
            // Clicks on the more button go to the adapter's child-click listener rather than to
            // the row click.
            holder.addOnClickListener(R.id.item_notify_more);
        }
    }

    protected void bindNotifyInfo(BaseViewHolder helper, NotifyCleanInfo item) {
        helper.setText(R.id.item_notify_content, item.content);
        helper.setText(R.id.item_notify_time, TimeUtil.formatData(TimeUtil.dateFormatHM, item.time));
        Drawable appIcon;
        if (iconCache.containsKey(item.packageName)) {//缓存icon

            appIcon = iconCache.get(item.packageName);
        } else {
            appIcon = AppUtils.getAppIcon(item.packageName);
        }
        if (appIcon != null) {
            helper.setImageDrawable(R.id.item_notify_image, appIcon);
            // A cache hit is stored again too; the put only overwrites the same entry.
            iconCache.put(item.packageName, appIcon);
        }else {
            // Fallback when no app icon is found: the notification's small icon from iconId, which
            // is not cached and is looked up again on every bind.
            Drawable drawable = NotifyCleanManager.getSmallIcon(mContext, item.packageName, item.iconId);
            if (drawable != null) {
                helper.setImageDrawable(R.id.item_notify_image, drawable);
            }

        }

    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder holder) {

        int pos = getViewHolderPosition(holder);
        // The listener is called only for a position inside mData and while swiping is enabled;
        // this override does not remove the item from mData itself.
        if (isValidPosition(pos) && mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwiped(holder, pos);
        }
    }

    private boolean isValidPosition(int pos) {
        return pos >= 0 && pos < mData.size();
    }

    /**
     * Drops all cached drawables once the list is no longer shown.
     */
    public void onDestroy(){
        iconCache.clear();
    }

}
