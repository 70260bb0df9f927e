/*
 * Shows installed apps as icons in a multi-type adapter that has a single registered layout. Each
 * bind looks up the app's icon from its package name and sets it as the background of the item's
 * image view.
 */
package com.syrolia.assist.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.FileUtils;

import java.util.List;

public class MobileStrongAccelerationAdapter extends BaseMultiItemQuickAdapter<AppInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        bindAppIcon(helper, item);
    }

    public MobileStrongAccelerationAdapter(List data) {
        super(data);
        // Registers only type 0, so each item's type must resolve to 0 to get this layout.
        addItemType(0, R.layout.item_strong_acceleration_view);
    }

    protected void bindAppIcon(BaseViewHolder helper, AppInfo item) {
        ImageView imageView = helper.getView(R.id.img_power_consumption_item_view);
        // The icon is looked up again on every bind, not cached.
        Drawable icon = FileUtils.getAppIconFromPackageName(mContext, item.getPackageName());
        ALog.i("Jomar:Class name = MobileStrongAccelerationAdapter ,methodname = convert ," + icon.getIntrinsicWidth() + icon.getIntrinsicHeight());
        // Set as the background, so the icon is stretched to the view's bounds.
        imageView.setBackground(icon);
    }
}
