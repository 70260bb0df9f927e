package com.syrolia.assist.lockScreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.syrolia.assist.suopin.ui.NativeCPUView;

import java.util.List;

/**
 * The lock screen's content feed: one NativeCPUView for each item of the content list.
 */
public class LockNewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<? extends IBasicCPUData> items;
    private final AQuery aQuery;

    public LockNewsAdapter(Context context, List<? extends IBasicCPUData> items) {
        this.context = context;
        this.items = items;
        this.aQuery = new AQuery(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IBasicCPUData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NativeCPUView view = convertView instanceof NativeCPUView ? (NativeCPUView) convertView : new NativeCPUView(context);
        view.setItemData(items.get(position), aQuery, getCount());
        return view;
    }
}
