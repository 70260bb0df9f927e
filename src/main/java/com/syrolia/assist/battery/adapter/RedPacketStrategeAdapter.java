/*
 * Shows a RecyclerView list with one row per detail entry, each row holding an image, a title and
 * a scene text. The caller supplies the list and the click listener, and the adapter keeps direct
 * references to both. The adapter never changes the list, so the caller must call RecyclerView's
 * notify methods after editing it. onCreateViewHolder inflates each row and onBindViewHolder fills
 * it, with the image loaded through Glide. Each ItemViewHolder sends taps back to the listener
 * together with the row's position.
 */
package com.syrolia.assist.battery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.BatterySuggestBean;

import java.util.List;

/**
 * 省电攻略列表adapter
 */
public class RedPacketStrategeAdapter extends RecyclerView.Adapter<RedPacketStrategeAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<BatterySuggestBean.DetailBean> mDetails;
    private final OnItemClickListener mItemClickListener;

    public RedPacketStrategeAdapter(Context context, List<BatterySuggestBean.DetailBean> details, OnItemClickListener itemClickListener) {
        mContext = context;
        mDetails = details;
        mItemClickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_of_more_manual_rcyview_big, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ItemViewHolder holder, int position) {
        // The position indexes mDetails directly, so it stays valid only while the list size
        // matches what getItemCount last reported.
        BatterySuggestBean.DetailBean manualItem = mDetails.get(position);
        loadImage(mContext, holder.mImgIcon, manualItem.getImg());
        holder.mTvContent.setText(manualItem.getScene());
        holder.mTvTitle.setText(manualItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return mDetails.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        final ImageView mImgIcon;
        final TextView mTvTitle;
        final TextView mTvContent;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The holder registers itself as the click listener once, when the view is created, so
            // a recycled row keeps the same listener.
            itemView.setOnClickListener(this);
            mImgIcon = (ImageView) itemView.findViewById(R.id.img1);
            mTvTitle = (TextView) itemView.findViewById(R.id.title1);
            mTvContent = (TextView) itemView.findViewById(R.id.content1);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition gives the row's position at tap time, not at bind time.
                // RecyclerView reports NO_POSITION (-1) while the row is being removed or before
                // layout.
                mItemClickListener.onItemClick(view,getAdapterPosition());
            }
        }
    }

    /**
     * Item item的点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 加载图片
     */
    private void loadImage(Context context,ImageView view,String imgPath){
        // The view comes from findViewById on img1, so a row layout without that id ends in this
        // IllegalArgumentException during bind.
        if (view == null) {
            throw new IllegalArgumentException("argument error");
        } else {
            // DiskCacheStrategy.ALL caches both the source image and the transformed image. The
            // same drawable shows while loading and when the load fails.
            Glide.with(context).load(imgPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(R.drawable.battery_manual_normal_img)
                    .error(R.drawable.battery_manual_normal_img)
                    .into(view);
        }
    }
}
