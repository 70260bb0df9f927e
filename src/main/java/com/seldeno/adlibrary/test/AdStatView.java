package com.seldeno.adlibrary.test;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.cache.AdCacheJob;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试用：在页面上显示本页广告id的请求次数、返回条数、失败次数、展示次数和缓存条数
 */
public class AdStatView {
    private final Activity activity;
    private final TextView textView;
    private final List<String> adsIds = new ArrayList<>();

    public AdStatView(Activity activity) {
        this.activity = activity;
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xAA000000);
        textView.setTextSize(10);
    }

    public void loadData(List<String> ids) {
        loadData(ids, null);
    }

    public void loadData(List<String> ids, String headAdsId) {
        adsIds.clear();
        if (headAdsId != null && !headAdsId.isEmpty()) {
            adsIds.add(headAdsId);
        }
        if (ids != null) {
            for (String id : ids) {
                if (id != null && !id.isEmpty() && !adsIds.contains(id)) {
                    adsIds.add(id);
                }
            }
        }
        loadData();
    }

    /**
     * 刷新显示
     */
    public void loadData() {
        StringBuilder builder = new StringBuilder();
        for (String id : adsIds) {
            AdCacheJob job = AggAdManager.get().getAdCacheJobByCode(id);
            builder.append(id)
                    .append(" req:").append(AdStatistics.get(id, AdStatistics.REQUEST_TIMES))
                    .append(" got:").append(AdStatistics.get(id, AdStatistics.REQUEST_NUM))
                    .append(" fail:").append(AdStatistics.get(id, AdStatistics.FAIL_NUM))
                    .append(" show:").append(AdStatistics.get(id, AdStatistics.SHOW_NUM))
                    .append(" cache:").append(job == null ? 0 : job.getCacheAdCount())
                    .append('\n');
        }
        textView.setText(builder.toString().trim());
    }

    public void show() {
        if (textView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(textView, params);
        }
    }

    public void onDestroy() {
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
    }
}
