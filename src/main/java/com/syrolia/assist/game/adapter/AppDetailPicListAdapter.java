/*
 * Backs a RecyclerView of app screenshots: each position loads the URL at that index of picUrls
 * into an ImageView with Glide. Tapping any image opens the detail screen for the single
 * ApkListBean given to the constructor. The item count is the URL list's size, so the list must
 * not be null.
 */
package com.syrolia.assist.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xinhu.clean.R;
import com.syrolia.assist.download.bean.ApkListBean;
import com.syrolia.assist.download.view.ApkDetailActivity;
import com.syrolia.assist.utils.TimeUtils;

import java.util.List;

public class AppDetailPicListAdapter extends RecyclerView.Adapter<AppDetailPicListAdapter.PicViewHolder> {
    private final List<String> picUrls;
    private final Context context;
    /**
     * The same bean serves every picture, and it is the only thing the click handler passes on.
     */
    private final ApkListBean apkBean;

    public AppDetailPicListAdapter(Context context, List<String> picUrls, ApkListBean apkBean) {
        this.picUrls = picUrls;
        this.context = context;
        this.apkBean = apkBean;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_app_detail_pic_layout, parent, false);
        PicViewHolder viewHolder = new PicViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        // Each rebind sets a fresh listener on the recycled view, replacing the one from its
        // previous position.
        Glide.with(context).load(picUrls.get(position)).into(holder.picView);
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When TimeUtils.isFastClick(800L) reports a fast click, the tap is dropped and no
                // screen is opened.
                if (!TimeUtils.isFastClick(800L)) {
                    ApkDetailActivity.goApkDetailActivity(context, apkBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return picUrls.size();
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {

        final ImageView picView;

        PicViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
