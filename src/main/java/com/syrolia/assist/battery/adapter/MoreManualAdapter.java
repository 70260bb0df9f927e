package com.syrolia.assist.battery.adapter;

import android.content.Context;

import com.syrolia.assist.bean.BatterySuggestBean;

import java.util.List;

/**
 * The battery tips ("秘籍") listed on the phone-check page: the tips adapter, which also keeps the
 * full list the shown rows come from.
 */
public class MoreManualAdapter extends RedPacketStrategeAdapter {
    private List<BatterySuggestBean.DetailBean> originDetailBeans;

    public MoreManualAdapter(Context context, List<BatterySuggestBean.DetailBean> details, boolean big, OnItemClickListener itemClickListener) {
        super(context, details, itemClickListener);
    }

    public void setOriginDetailBeans(List<BatterySuggestBean.DetailBean> originDetailBeans) {
        this.originDetailBeans = originDetailBeans;
    }
}
