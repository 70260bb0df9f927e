/*
 * Binds full-screen pages of a vertical video feed in which some entries are draw-feed ads.
 * bindItem picks one of two paths per item: an ad item (type 2 with an ad object) gets the ad's
 * own view and ad text, and every other item gets a new FullScreenVideoView plus cover, avatar,
 * title and like count. Either view is placed into the page's video_layout. Ad items then register
 * their click targets with the ad SDK, and changeUIVisibility finally shows or hides the
 * video-only widgets. The ad config read once in the constructor is sent with every ad show and
 * creative-click report.
 */
package com.syrolia.assist.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.clean.R;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.customview.FullScreenVideoView;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.view.DouYinLoadingView;
import com.syrolia.assist.video.view.VideoPlayActivity;
import com.syrolia.assist.widget.CleanClickShowLove;

import java.util.ArrayList;
import java.util.List;

public class MobileVideoPlayAdapter extends BaseQuickAdapter<MobileVolcanoVideoListBean.VideoListBean, BaseViewHolder> {

    /**
     * Item types are read from getType; any value other than TYPE_AD, and a TYPE_AD item with no
     * ad, is bound as a video.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_AD = 2;

    private final Context context;
    /**
     * Read from PrefsUtil once in the constructor, so later changes to that stored object are not
     * seen by this adapter.
     */
    private final MobileAdConfigBean adConfig;

    @Override
    protected void convert(BaseViewHolder helper, MobileVolcanoVideoListBean.VideoListBean item) {
        bindItem(helper, item);
    }

    public MobileVideoPlayAdapter(Context context, List<MobileVolcanoVideoListBean.VideoListBean> list) {
        super(R.layout.page_video_play, list);
        // Stable ids are enabled, with getItemId below returning the position itself as the id.
        setHasStableIds(true);
        this.context = context;
        adConfig = PrefsUtil.getInstance().getObject("mobile_ad_volcano_video_draw_feed_code", MobileAdConfigBean.class);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Before each holder is created, the parent's layout params are replaced with MATCH_PARENT
        // in both directions; then the base adapter inflates page_video_play.
        parent.setLayoutParams(layoutParams);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected void bindItem(BaseViewHolder holder, MobileVolcanoVideoListBean.VideoListBean item){
        View adView = null;
        ALog.i("Pengphy:Class name = MobileVideoPlayAdapter ,methodname = convert ,type = " + item.getType());
        // In the ad branch the ad SDK supplies the view shown in video_layout; the header image
        // comes from the icon URL when present, else from the ad logo bitmap.
        if (item.getType() == TYPE_AD && item.getAd() != null) {
            ALog.i("Pengphy:Class name = MobileVideoPlayAdapter ,methodname = convert ,");
            adView = item.getAd().getAdView();
            if (item.getAd().getIcon() != null && item.getAd().getIcon().getImageUrl() != null) {
                ImageLoaderUtils.display(context, (ImageView) holder.getView(R.id.cimg_ad_head_portrait), item.getAd().getIcon().getImageUrl());
            } else {
                holder.setImageBitmap(R.id.cimg_ad_head_portrait, item.getAd().getAdLogo());
            }
            holder.setText(R.id.tv_ad_title, item.getAd().getTitle())
                    .setText(R.id.tv_ad_content, item.getAd().getDescription())
                    .setVisible(R.id.rlt_video_ad_foot_view, true);
            ((CleanClickShowLove) holder.getView(R.id.click_love_view)).setAdClick(true);
            ((DouYinLoadingView)holder. getView(R.id.douyin_loading_view)).hideAll();
            // An empty button text leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(item.getAd().getButtonText())) {
                holder.setText(R.id.tv_ad_btn, item.getAd().getButtonText());
            }

        } else {
            // A new FullScreenVideoView is created on every video bind and replaces the
            // container's content below.
            adView = createAdView();
            ALog.i("Pengphy:Class name = MobileVideoPlayAdapter ,methodname = onBindViewHolder ,");
            loadCover(context, (ImageView) holder.getView(R.id.img_thumb), item.getCover(), item.getWidth(), item.getHeight());
            ImageLoaderUtils.display(context, (ImageView) holder.getView(R.id.cimg_head_portrait), item.getUserAvatar(),
                    R.drawable.img_mobile_volcano_video_head_default_view,
                    R.drawable.img_mobile_volcano_video_head_default_view);
            ((CleanClickShowLove) holder.getView(R.id.click_love_view)).setAdClick(false);
            ((DouYinLoadingView)holder.getView(R.id.douyin_loading_view)).startAnim();
            // Like counts of 10000 or more are divided by 10000 with integer division and given a
            // suffix, so 25300 shows as 2 plus the suffix, while 9999 shows as 9999.
            holder.setText(R.id.tv_bottom_tips, "" + item.getTitle())
                    .setText(R.id.tv_favorite_count,item.getDiggCount()>=10000?item.getDiggCount()/10000 +"万":""+item.getDiggCount() )
                    .setVisible(R.id.rlt_video_ad_foot_view, false);
        }
        FrameLayout video_layout = holder.getView(R.id.video_layout);
        // A view can have only one parent, so the view is detached from any previous container
        // before being added, or addView would throw IllegalStateException; clearing video_layout
        // first drops the view from this holder's previous bind.
        if (adView!=null){
            video_layout.removeAllViews();
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        video_layout.addView(adView);
        // Click targets are registered only after the ad view is inside video_layout, because
        // initAdViewAndAction collects the container's children as clickable views.
        if (item !=null && item.getType() == TYPE_AD && item.getAd() != null){
            initAdViewAndAction(item.getAd(), holder, video_layout);
        }
        // This uses the same ad test as the branch above, so the widget visibility matches the
        // path taken.
        changeUIVisibility(holder, item.getType() == TYPE_AD && item.getAd() != null ? TYPE_AD : TYPE_VIDEO);

    }

    private void loadCover(Context context, ImageView iv, String url, int imgCoverWidth, int imgCoverHeight) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // A zero width or height falls back to the screen size. The constant 93 is subtracted from
        // the height unless the context is VideoPlayActivity; for example, a zero height on a
        // 1920-pixel-high screen requests 1827.
        int coverWidth = imgCoverWidth == 0 ? ScreenUtils.getScreenWidth(this.context) : imgCoverWidth;
        int coverHeight = imgCoverHeight == 0 ? ScreenUtils.getScreenHeight(this.context) : imgCoverHeight;
        int navigationBarHeight = context instanceof VideoPlayActivity ? 0 : 93;
        Glide.with(context)
                .load(url)
                .override(coverWidth, coverHeight - navigationBarHeight)
                .into(iv);

    }

    private View createAdView() {
        FullScreenVideoView videoView = new FullScreenVideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(layoutParams);
        return videoView;
    }

    /**
     * The title row, the ad content and every child of the container count as ordinary click
     * views, while only the ad button is registered as the creative view.
     */
    private void initAdViewAndAction(TTDrawFeedAd mTTAd, BaseViewHolder holder, FrameLayout vContainer) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(holder.getView(R.id.llt_ad_title));
        clickViewList.add(holder.getView(R.id.tv_ad_content));

        try {
            if (vContainer.getChildCount() > 0) {
                for (int i = 0; i < vContainer.getChildCount(); i++) {
                    clickViewList.add(vContainer.getChildAt(i));
                }
            }
        } catch (Exception e) {
            // A failure while collecting children is logged, and registration goes on with the
            // views gathered so far.
            ALog.i("Pengphy:Class name = MobileVideoPlayAdapter ,methodname = initAdViewAndAction ,");
        }
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(holder.getView(R.id.tv_ad_btn));
        mTTAd.registerViewForInteraction(vContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                ALog.i("Pengphy:Class name = MobileVideoPlayAdapter ,methodname = onAdClicked ,");
            }

            // Creative clicks report code 1 with the stored config and send the click event to
            // both event utilities; ordinary clicks in onAdClicked are only logged.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                ALog.i("Pengphy:Class name = MobileVideoPlayAdapter ,methodname = onAdCreativeClick ,");
                ReportUtil.reportAd(1, adConfig);
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_hotvideo_video_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_hotvideo_video_click");
            }

            // Each show reports code 0 with the same config and sends the show event to both event
            // utilities.
            @Override
            public void onAdShow(TTNativeAd ad) {
                ALog.i("Pengphy:Class name = MobileVideoPlayAdapter ,methodname = onAdShow ,");
                ReportUtil.reportAd(0, adConfig);
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_hotvideo_video_show");
                UMMobileAgentUtil.onEvent("xbagg_ad_hotvideo_video_show");
            }
        });
    }

    private float dpToPx(Context c, float dp) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return (dm.density * dp + 0.5f);
    }

    /**
     * TYPE_AD hides the play icon, loading image, title tip, right column, bottom background, like
     * view and cover; any other type shows them again, which resets a recycled holder that last
     * showed an ad.
     */
    private void changeUIVisibility(BaseViewHolder holder,int type){
        boolean visible = type == TYPE_AD ? false : true;
        ALog.i("Pengphy:Class name = MobileVideoPlayAdapter ,methodname = changeUIVisibility ," + "是否展示：visible=" + visible);
        holder.setVisible(R.id.img_play, visible);
        holder.setVisible(R.id.img_item_loading_default_view, visible);
        holder.setVisible(R.id.tv_bottom_tips, visible);
        holder.setVisible(R.id.llt_right_view, visible);
        holder.setVisible(R.id.view_bottom_bg, visible);
        holder.setVisible(R.id.click_love_view, visible);
        holder.setVisible(R.id.img_thumb, visible);
    }
}
