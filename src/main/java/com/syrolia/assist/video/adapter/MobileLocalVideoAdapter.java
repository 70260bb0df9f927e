/*
 * Shows a selectable list of local videos, each row with a thumbnail, title, duration and a check
 * box, and reports selection totals to the caller. The constructor registers one row layout and
 * keeps the same list it hands to the base adapter. bindItem flips each bean's checked flag on
 * tap, and getCheckedCount and getCurrentTotalCleanSize sum over that same list, so all of them
 * work on the same beans. Tapping a thumbnail hands the file to an outside player; tapping a check
 * box updates the row and then calls the listener given at construction.
 */
package com.syrolia.assist.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.clean.R;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.video.bean.LocalVideoBean;

import java.io.File;
import java.util.List;

public class MobileLocalVideoAdapter extends BaseMultiItemQuickAdapter<LocalVideoBean, BaseViewHolder> {

    /**
     * Called after every check box toggle with the row's layout position; it is invoked without a
     * null check, so it must be non-null.
     */
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private final List<LocalVideoBean> localVideos;

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoBean item) {
        bindItem(helper, item);
    }

    public MobileLocalVideoAdapter(List<LocalVideoBean> data, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        super(data);
        // Only item type 0 is registered, so every bean must report type 0 to get this row layout.
        addItemType(0, R.layout.item_local_video_view);
        this.onItemClickListener = onItemClickListener;
        this.localVideos = data;
    }

    protected void bindItem(final BaseViewHolder holder, final LocalVideoBean item) {
        if (item.getThumpIcon() != null) {
            ALog.i("Pengphy:Class name = MobileLocalVideoAdapter ,methodname = convert ,111");
            holder.setImageDrawable(R.id.img_video_thumbnail, item.getThumpIcon());
        } else {
            if (!TextUtils.isEmpty(item.getFromSource()) && item.getImgUrl() != null) {
                ALog.i("Pengphy:Class name = MobileLocalVideoAdapter ,methodname = convert ,222");
                loadImage(MobileAppUtil.getContext(), holder.<ImageView>getView(R.id.img_video_thumbnail), item.getImgUrl());
            } else {
                ALog.i("Pengphy:Class name = MobileLocalVideoAdapter ,methodname = convert ,333");
                loadImage(MobileAppUtil.getContext(), holder.<ImageView>getView(R.id.img_video_thumbnail), "file://" + item.getUrl());
            }
        }
        ALog.i("Pengphy:Class name = MobileLocalVideoAdapter ,methodname = convert ,item.isChecked() = " + item.isChecked());
        if (item.isChecked()) {
            holder.setBackgroundRes(R.id.check_box_video, R.drawable.select);
        } else {
            holder.setBackgroundRes(R.id.check_box_video, R.drawable.unselect);
        }
        holder.setText(R.id.tv_video_name, item.getTitle());
        int time = item.getDuration();
        if (time > 0) {
            // Duration is in milliseconds and shown as m:ss; for example 125000 gives 125 seconds,
            // minute 2 and second 5, padded to 2:05. Minutes are never wrapped into hours, and a
            // zero or negative duration hides the label.
            int minute = time / 1000 / 60;
            int second = time / 1000 % 60;
            holder.setText(R.id.tv_video_time, minute + ":" + (second < 10 ? "0" + second : "" + second)).setVisible(R.id.tv_video_time, true);
        } else {
            holder.setVisible(R.id.tv_video_time, false);
        }
        holder.getView(R.id.img_video_thumbnail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ALog.i("Pengphy:Class name = MobileLocalVideoAdapter ,methodname = onClick ,play");
                try {
                    Intent media = new Intent(Intent.ACTION_VIEW);
                    Uri data = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        data = FileProvider.getUriForFile(MobileAppUtil.getContext(), "com.xinhu.shadu.fileprovider", new File(item.getUrl()));
                        media.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        data = Uri.fromFile(new File(item.getUrl()));
                    }
                    media.setDataAndType(data, "video/*");
                    mContext.startActivity(media);
                } catch (Exception e) {
                    ALog.e("Pengphy:Class name = MobileLocalVideoAdapter ,methodname = onClick ,play exception = " + e.getMessage());
                }
            }
        });
        holder.getView(R.id.check_box_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ALog.i("Pengphy:Class name = MobileLocalVideoAdapter ,methodname = onClick ,check_box_video");
                // The flag is flipped and the background redrawn on this holder directly, without
                // notifying the adapter, so the row changes without a rebind.
                item.setChecked(!item.isChecked());
                if (item.isChecked()) {
                    holder.setBackgroundRes(R.id.check_box_video, R.drawable.select);
                } else {
                    holder.setBackgroundRes(R.id.check_box_video, R.drawable.unselect);
                }
                // This runs after the flag changes, so a listener that reads getCheckedCount or
                // getCurrentTotalCleanSize sees the new selection.
                onItemClickListener.onItemClick(MobileLocalVideoAdapter.this, holder.itemView, holder.getLayoutPosition());
            }
        });
    }

    private void loadImage(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }

        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.img_video_thumbnail_default)
                .error(R.drawable.img_video_thumbnail_default)
                .into(iv);
    }

    public int getCheckedCount() {
        int num = 0;
        for (int i = 0; i < localVideos.size(); i++) {
            if (localVideos.get(i).isChecked()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Adds getSize of every checked bean into a long, e.g. checked videos of 10 and 20 give 30; an
     * empty list or no checked beans gives 0.
     */
    public long getCurrentTotalCleanSize() {
        long size = 0;
        for (int i = 0; i < localVideos.size(); i++) {
            if (localVideos.get(i).isChecked()) {
                size += localVideos.get(i).getSize();
            }
        }
        return size;
    }


}
