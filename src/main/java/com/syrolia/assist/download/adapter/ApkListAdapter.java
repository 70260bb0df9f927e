package com.syrolia.assist.download.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrolia.assist.download.bean.ApkListBean;
import com.xinhu.clean.R;

import java.util.List;

/**
 * The apps of a server list, one row each: name, version and size.
 */
public class ApkListAdapter extends BaseQuickAdapter<ApkListBean, BaseViewHolder> {

    public ApkListAdapter() {
        super(R.layout.item_apk_list, null);
    }

    public void addAll(List<ApkListBean> apkList) {
        addData(apkList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApkListBean item) {
        helper.setText(R.id.tv_apk_name, item.getAppName());
        helper.setText(R.id.tv_apk_size, item.getVerName() + "  " + Formatter.formatFileSize(mContext, item.getSize()));
    }
}
