/*
 * Binds a two-level list of video groups: title rows (MobileVideoHeadItemInfo) that expand and
 * collapse their children, and content rows (MobileShortVideoInfo) that show a thumbnail and a
 * check box. A title's check box sets the group and all its children to one state and resets the
 * group's selected size to its full size or zero. A child's check box flips that child, re-derives
 * whether every sibling is checked and shifts the group's selected size by the child's size. Both
 * toggles notify a listener passed to the constructor and then redraw the whole list. Tapping a
 * content row opens the video file in an outside viewer.
 */
package com.syrolia.assist.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xinhu.shadu.R;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.video.bean.MobileShortVideoInfo;
import com.syrolia.assist.video.bean.MobileVideoHeadItemInfo;

import java.io.File;
import java.util.List;

/**
 * 视频详情列表页
 */
public class MobileShortVideoCleanDetailAdapter extends BaseMultiItemQuickAdapter {

    /**
     * View types: the constructor maps each one to a layout, and bindItem branches on the holder's
     * type.
     */
    public static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    private final Context context;

    /**
     * The same list given to the base adapter, kept so that a child's check box can fetch its
     * title row by the index from getParentPosition.
     */
    private final List<MultiItemEntity> items;

    /**
     * Neither listener handles plain taps: the item listener fires after a title's check box
     * toggles, and the child listener after a video's check box toggles.
     */
    private final OnItemChildClickListener itemChildClickListener;
    private final OnItemClickListener itemClickListener;

    public MobileShortVideoCleanDetailAdapter(Context context, List<MultiItemEntity> data,
                                              OnItemClickListener onItemClickListener,
                                              OnItemChildClickListener onItemChildClickListenercontext) {
        super(data);

        this.context = context;
        this.items = data;
        this.itemClickListener = onItemClickListener;
        this.itemChildClickListener = onItemChildClickListenercontext;
        addItemType(TYPE_TITLE, R.layout.item_short_video_clean_detail_title_view);
        addItemType(TYPE_CONTENT, R.layout.item_short_video_clean_detail_content_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every entry in the data must be a MultiItemEntity, or this cast fails.
        bindItem(holder, (MultiItemEntity) item);
    }

    /**
     * 绑定数据
     *
     * @param holder   {@link BaseViewHolder}
     * @param itemInfo 对应的Item实体类
     */
    protected void bindItem(final BaseViewHolder holder, final MultiItemEntity itemInfo) {
        int itemType = holder.getItemViewType();
        if (itemType == TYPE_TITLE) {
            LogUtils.i("Lanfeng:Class name = MobileShortVideoCleanDetailAdapter ,methodname = convert ,111");
            final MobileVideoHeadItemInfo headInfo = (MobileVideoHeadItemInfo) itemInfo;

            String keyString=headInfo.getSubTitle();

            // For a subtitle such as "Name@pkg", "Name" is shown as the title and "pkg" is used as
            // a package name to load the app icon. Text after a second '@' is ignored. The
            // subtitle must not be null.
            if(keyString.contains("@")){
                LogUtils.i("Lanfeng:Class name = MobileShortVideoCleanDetailAdapter ,methodname = convert ,222");

                String [] strings=keyString.split("@");
                String name=strings[0];
                String packageName=strings[1];
                holder.setImageDrawable(R.id.img_short_video_detail_title_pic_view, FileUtils.getAppIconFromPackageName(context,packageName));
                holder.setText(R.id.tv_short_video_detail_title_content_view,name);
            }else {
                holder.setText(R.id.tv_short_video_detail_title_content_view,  headInfo.getSubTitle());

            }
            LogUtils.i("Lanfeng:Class name = MobileShortVideoCleanDetailAdapter ,methodname = convert ,headInfo expanded = "+headInfo.isHasChecked());


            // The arrow points up while the group is expanded, and the check box mirrors the
            // group's checked flag.
            holder.setText(R.id.tv_short_video_detail_title_size_view, MobileAppUtil.formetFileSize(headInfo.getSize(), false))
                    .setImageResource(R.id.img_short_video_detail_title_badge_view , headInfo.isExpanded() ? R.drawable.arrows_up : R.drawable.arrows_down)
                    .setChecked(R.id.cb_short_video_detail_title_select_view, headInfo.isHasChecked());

            //====点击事件=====
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1: no position
                    if (holder.getAdapterPosition() == -1) {
                        // A holder with no adapter position is not bound to a row, so a tap on it
                        // does nothing.
                        return;
                    }
                    LogUtils.i("Lanfeng:Class name = MobileShortVideoCleanDetailAdapter ,methodname = onClick ,");

                    // The position is read at tap time, not at bind time, because expanding or
                    // collapsing other groups shifts the rows.
                    final int pos = holder.getAdapterPosition();
                    // Collapsing removes this group's child rows below pos, and expanding inserts
                    // them; both are animated.
                    if (headInfo.isExpanded()) {
                        collapse(pos, true);
                    } else {
                        expand(pos, true);
                    }
                }
            });
            // The check box gets its own listener so that tapping it changes selection without
            // also expanding or collapsing the row.
            holder.getView(R.id.cb_short_video_detail_title_select_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("Lanfeng:Class name = MobileShortVideoCleanDetailAdapter ,methodname = onClick ,");

                    toggleHeadChecked(holder, headInfo);
                }
            });
        } else if (itemType == TYPE_CONTENT) {
            LogUtils.i("Lanfeng:Class name = MobileShortVideoCleanDetailAdapter ,methodname = convert ,TYPE_CONTENT");
            final MobileShortVideoInfo videoInfo = (MobileShortVideoInfo) itemInfo;

            // The video path is loaded as a local file URI, with the default drawable shown until
            // a frame is available.
            ImageLoaderUtils.displayImage(
                    ((ImageView) holder.getView(R.id.img_video_thumbnail)),
                    "file://" +  videoInfo.getUrl(),
                    R.drawable.img_short_video_default_view,
                    context
            );
            holder.setChecked(R.id.check_box_video, videoInfo.isHasChecked());

            //====点击事件=====

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // From API 24, file URIs passed to another app raise an exception, so a
                        // content URI from FileProvider is used with a read grant. The authority
                        // string must match the provider declared for the app.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setDataAndType(FileProvider.getUriForFile(context, "com.xinhu.shadu.fileprovider", new File(videoInfo.getUrl())), "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.setDataAndType(Uri.fromFile(new File(videoInfo.getUrl())), "video/*");
                        }
                        // Any failure, such as no app to play video or a path outside the
                        // provider's paths, is caught, and the tap then does nothing.
                        context.startActivity(intent);
                    } catch (Throwable t) {}
                }
            });


            holder.getView(R.id.check_box_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The title row is found through the child's parent index in items. If
                        // that lookup or the cast fails, the exception is caught and the tap is
                        // ignored.
                        toggleChildChecked(holder, videoInfo,(MobileVideoHeadItemInfo) items.get(getParentPosition(itemInfo)));
                    } catch (Throwable t) {}
                }
            });
        }
    }

    /**
     * 父条目勾选状态改变
     */
    private void toggleHeadChecked(final BaseViewHolder holder, final MobileVideoHeadItemInfo itemInfo) {
       // Flips the group, forces every child to match it, sets the selected size to all or
       // nothing, notifies the item listener and redraws.
       LogUtils.i("Lanfeng:Class name = MobileShortVideoCleanDetailAdapter ,methodname = clickHeadStatusChange ,");
        // 改变父条目的状态
        itemInfo.setHasChecked(!itemInfo.isHasChecked());

        // 改变子条目的状态
        if (itemInfo.getSubItems() != null) {
            // Children that already match the group's new state are left untouched.
            for (MobileShortVideoInfo  childInfo : itemInfo.getSubItems()) {
                if (childInfo.isHasChecked() == itemInfo.isHasChecked()) continue;
                childInfo.setHasChecked(itemInfo.isHasChecked());
            }
        }
        // A group of total size 300 that becomes checked gets a selected size of 300, and one that
        // becomes unchecked gets 0.
        if(itemInfo.isHasChecked()){
            itemInfo.setSelectSize(itemInfo.getSize());
        }else {
            itemInfo.setSelectSize(0L);

        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(MobileShortVideoCleanDetailAdapter.this, holder.itemView, holder.getLayoutPosition());
        }

        // 刷新界面
        notifyDataSetChanged();
    }

    /**
     * 子条目勾选状态改变
     */
    private void toggleChildChecked(final BaseViewHolder holder, final MobileShortVideoInfo itemInfo, MobileVideoHeadItemInfo headInfo) {

        // 改变子视频勾选状态
        itemInfo.setHasChecked(!itemInfo.isHasChecked());

        //检查父视频的勾选状态
        boolean isAllSelected=true;
        // With no sub-items, the group's checked flag and selected size stay unchanged.
        if (headInfo.getSubItems() != null) {
            // The loop stops at the first unchecked child, so the group ends up checked only if
            // all of its children are checked.
            for (MobileShortVideoInfo child : headInfo.getSubItems()) {
                if(!child.isHasChecked()){
                    isAllSelected=false;
                    break;
                }
            }
            headInfo.setHasChecked(isAllSelected);
            // The selected size is adjusted by steps. With 100 selected and a child of size 40,
            // checking it gives 140 and unchecking it gives 60, so the total stays right only
            // while earlier values matched the children.
            if(itemInfo.isHasChecked()){
                headInfo.setSelectSize(headInfo.getSelectSize()+itemInfo.getSize());
            }else {
                headInfo.setSelectSize(headInfo.getSelectSize()-itemInfo.getSize());

            }
            headInfo.setSelectSize(headInfo.getSelectSize());
        }

        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(MobileShortVideoCleanDetailAdapter.this, holder.itemView, holder.getLayoutPosition());
        }

        // 刷新界面
        notifyDataSetChanged();
    }

}
