/*
 * Binds each ApkInfo to a settings row showing the app icon, the app name and a status image
 * chosen by whether NotifyCleanManager has the package on its whitelist.
 */
package com.syrolia.assist.notification.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.clean.R;
import com.syrolia.assist.notifyclean.NotifyCleanManager;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.utils.FileUtils;

import java.util.List;

public class NotifySettingAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        bindApkInfo(helper, (ApkInfo) item);
    }

    public NotifySettingAdapter(@Nullable List data) {
        super(R.layout.item_notify_setting, data);
    }

    protected void bindApkInfo(@NonNull BaseViewHolder helper,  ApkInfo item) {
        // The icon is looked up from the package name on every bind, with no caching.
        helper.setImageDrawable(R.id.notify_setting_image, FileUtils.getAppIconFromPackageName(mContext, item.getPackName()));
        helper.setText(R.id.notify_setting_name, item.getAppName());
        // The whitelist is checked on each bind, so a row shows a changed status only after it is
        // bound again.
        if (NotifyCleanManager.isInWhiteList(item.getPackName())) {
            helper.setImageResource(R.id.notify_setting_status, R.drawable.more_battery_off);
        }else {
            helper.setImageResource(R.id.notify_setting_status, R.drawable.more_battery_on);
        }
    }



}
