/*
 * Binds each permission entry to an item_permission_repair row, filling in icon, title and
 * description and choosing which status control is shown. The base quick adapter calls convert for
 * every row; convert casts the raw item and hands it to bindPermissionItem.
 */
package com.syrolia.assist.permissionrepair.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.shadu.R;
import com.syrolia.assist.permissionrepair.bean.PermissionRepairInfo;

import java.util.List;

public class MobilePermissionRepairAdapter extends BaseQuickAdapter {
    public MobilePermissionRepairAdapter(List data) {
        super(R.layout.item_permission_repair,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the list holds anything but PermissionRepairInfo.
        bindPermissionItem(helper, (PermissionRepairInfo) item);
    }

    /**
     * 一个权限Item的布局处理
     *
     * @param helper 帮助类
     * @param info   权限信息
     */
    protected void bindPermissionItem(BaseViewHolder helper, PermissionRepairInfo info) {
        helper.setImageResource(R.id.iv_icon, info.iconRes)
                .setText(com.seldeno.next.R.id.tv_title, info.title)
                .setText(R.id.tv_desc, info.desc);

        View tvFix = helper.getView(R.id.tv_open);
        // Status 1 marks a permission that is still off: the warning icon shows and the open
        // control is hidden. Any other status, such as 2, reverses this.
        if (info.status == 1) {
            helper.setVisible(R.id.iv_waring,true);
            tvFix.setVisibility(View.GONE);
        } else {
            helper.setVisible(R.id.iv_waring,false);
            tvFix.setVisibility(View.VISIBLE);
        }
    }
}
