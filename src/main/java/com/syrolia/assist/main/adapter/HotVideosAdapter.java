/*
 * Shows hot-video news items in a RecyclerView through BaseQuickAdapter. Each bind sets the title,
 * source and image, registers a child click on the item root, and sets the root's right margin. It
 * then reports an exposure for items not flagged as already shown on screen.
 */
package com.syrolia.assist.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.seldeno.next.util.NewsReportUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.shadu.R;

import java.util.List;

public class HotVideosAdapter extends BaseQuickAdapter<NewsMixedListBean.NewsMixedBean, BaseViewHolder> {
    private final Context context;
    /**
     * Spacing in pixels between items, worked out once. At a density of 3, for example, 5 dp
     * becomes 15 px.
     */
    private final int rightMargin;

    public HotVideosAdapter(int layoutResId, List<NewsMixedListBean.NewsMixedBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        rightMargin = DensityUtils.dp2px(context, 5);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsMixedListBean.NewsMixedBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, NewsMixedListBean.NewsMixedBean item) {

        holder.setText(R.id.hot_video_title, item.getTitle());
        holder.setText(R.id.hot_video_source, item.getSource());

        ImageLoaderUtils.display(context,
                ((ImageView) holder.getView(R.id.hot_video_image)),
                item.getImageUrl(),
                R.drawable.default_gray_rectangle,
                R.drawable.default_gray_rectangle);

        // Registers the root for the adapter's item-child click callback. The click itself is
        // handled by whoever sets that listener.
        holder.addOnClickListener(R.id.hot_video_parent);
        // The cast relies on the item root being the view that the RecyclerView lays out directly.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView(R.id.hot_video_parent).getLayoutParams();
        // An item flagged as the last of a refresh gets no right margin. Every other item gets
        // rightMargin, so only gaps between items appear.
        if (item.isLastRefreshData()) {
            layoutParams.setMargins(0, 0, 0, 0);
            // The params are set again in both branches. Recycled views may carry the other
            // branch's margin, so each bind has to set it.
            holder.getView(R.id.hot_video_parent).setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, rightMargin, 0);
            holder.getView(R.id.hot_video_parent).setLayoutParams(layoutParams);
        }
        reportExposure(item);
    }

    /**
     * 上报曝光
     */
    private void reportExposure(NewsMixedListBean.NewsMixedBean item) {
        // This method only reads the shown-on-screen flag and never sets it. An unflagged item is
        // reported again each time it is bound.
        if (!item.isNewsShowedInScreen()) {
            // Sends the item's id, type, index tag and callback extra, together with fixed codes
            // and the page name "mobile_main_news".
            NewsReportUtil.newsRequestShowClickReport(2, 2, 1, item.getNid(),
                    item.getType(), item.getBaseIndexTag(),
                    item.getCallbackExtra(), 1, "mobile_main_news");
        }
    }

}
