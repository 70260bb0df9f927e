/*
 * Binds a mixed list of video entries (item type 1) and native ad entries (item type 2) through
 * BaseMultiItemQuickAdapter. convert hands each row to bindItem. Video rows get a cover, title,
 * formatted counts and at most one badge. Ad rows are filled by bindAdContent, then
 * bindAdInteraction attaches them to the ad SDK chosen by the bean's adSource: source 2 is bound
 * as NativeUnifiedADData, source 4 as NativeResponse and source 10 as TTFeedAd. Each
 * NativeUnifiedADData bound is kept in unifiedAdList, which the ON_RESUME handler resumes and the
 * ON_DESTROY handler destroys and then clears, when a Lifecycle delivers those events to this
 * object.
 */
package com.syrolia.assist.video.adapter;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.commonutils.BlurTransformation;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.customview.ColorOverlayTransformation;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;

import java.util.ArrayList;
import java.util.List;

public class MobileVolcanoVideoAdapter extends BaseMultiItemQuickAdapter<MobileVolcanoVideoListBean.VideoListBean, BaseViewHolder> {

    /**
     * Used for image loading and SDK view binding. For source-10 download ads it is cast to
     * Activity, so it must be an Activity when such ads are shown.
     */
    private final Context context;
    /**
     * Asked to check storage permission whenever a clicked ad leads to an app download, in every
     * click path below.
     */
    private final Target26Helper target26Helper;
    private List<TTNativeExpressAd> expressAdList;
    private List<NativeExpressADView> expressViewList;


    /**
     * Each bean's item type must be 1 or 2 so that BaseMultiItemQuickAdapter can pick one of the
     * two layouts registered here.
     */
    public MobileVolcanoVideoAdapter(Context context, List<MobileVolcanoVideoListBean.VideoListBean> data, Target26Helper target26Helper) {
        super(data);
        addItemType(1, R.layout.item_volcano_video_list_view);//普通界面
        addItemType(2, R.layout.item_volcano_video_list_ad_view);//广告界面
        this.context = context;
        this.target26Helper = target26Helper;
    }

    @Override
    protected void convert(BaseViewHolder helper, MobileVolcanoVideoListBean.VideoListBean item) {
        // All binding goes through bindItem, so convert itself holds no per-type logic.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, MobileVolcanoVideoListBean.VideoListBean bean) {
        // The holder's view type decides the path. A type other than 1 or 2 leaves the row
        // unbound.
        if (holder.getItemViewType() == 1) {
            bindVideoItem(holder, bean);
        } else if (holder.getItemViewType() == 2) {
            // Content is bound first and SDK interaction last. This lets bindAdInteraction
            // override the visibility that bindAdContent resets, for example showing the media
            // view for video ads.
            bindAdContent(holder, bean);
            int adSource = bean.getAdSource();
            // Sources 2 and 10 get their clicks from SDK registration in bindAdInteraction. Every
            // other source gets this manual listener, but it acts only when the AggAd reports
            // source 4.
            if (adSource != 2 && adSource != 10) {
                holder.setOnClickListener(R.id.rl_ad_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.isAdvert()) {
                            AggAd aggAd = bean.getAggAd();
                            // The early return guards the NativeResponse cast below, which is
                            // valid only for source-4 ads. A null AggAd or any other source makes
                            // the click do nothing.
                            if (aggAd == null || aggAd.getAdParam().getSource() != 4) {
                                return;
                            }
                            NativeResponse originAd = (NativeResponse) aggAd.getOriginAd();
                            // Forwards the click to the SDK first, then reports it. Action code 1
                            // is what every click path in this class reports, while exposure paths
                            // report 0.
                            originAd.handleClick(view, true);
                            MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), "" + holder.getLayoutPosition(), aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getBaiduAppName(originAd), aggAd.getMasterCode(), bean.getImageUrl());
                            AggAdManager.get().onAdClick(aggAd);
                            // Download ads may write an APK, so storage permission is checked
                            // after the click has been forwarded.
                            if (originAd.isNeedDownloadApp()) {
                                target26Helper.checkStoragePermission();
                            }
                        }
                    }
                });
            }
            bindAdInteraction(holder, bean);
        }
    }

    /**
     * Filled lazily by bindAdInteraction for source-2 ads. The bean's addToAdList flag keeps each
     * ad from being added twice when its row is rebound.
     */
    private List<NativeUnifiedADData> unifiedAdList;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Stays null until the first source-2 ad is bound, so a resume before then does nothing.
        if (unifiedAdList != null) {
            for (NativeUnifiedADData ad : unifiedAdList) {
                ad.resume();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Each list is destroyed element by element and then cleared but left non-null. Ads bound
        // after destroy are appended to the same list.
        if (expressAdList != null) {
            for (TTNativeExpressAd ad : expressAdList) {
                ad.destroy();
            }
            expressAdList.clear();
        }

        if (expressViewList != null) {
            for (NativeExpressADView view : expressViewList) {
                view.destroy();
            }
            expressViewList.clear();
        }

        if (unifiedAdList != null) {
            for (NativeUnifiedADData ad : unifiedAdList) {
                ad.destroy();
            }
            unifiedAdList.clear();
        }
    }

    /**
     * Recycled holders keep the state of the previous ad, so every visibility is reset here to the
     * static-image layout before source-specific code changes it.
     */
    private void bindAdContent(BaseViewHolder holder, MobileVolcanoVideoListBean.VideoListBean data) {
        holder.setText(com.seldeno.next.R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_desc, data.getDescription());

        holder.setVisible(R.id.img_real_pic, true);
        holder.setVisible(R.id.gdt_media_view, false);
        holder.setVisible(R.id.flt_tt_video_ad_view, false);
        holder.setVisible(R.id.img_big_pic, true);
        holder.setVisible(R.id.img_ad_logo, true);

        if (holder.getItemViewType() == 10) {
            setVideoAd(holder,data);
        }
        ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = showAd ,111");

        // Source 4 and source 2 each get their own logo, source 12 hides the logo, and every other
        // source, including 10, falls back to the default logo.
        switch (data.getAdSource()) {
            case 4:
                holder.setImageResource(R.id.img_ad_logo, R.drawable.baidu_logo);
                break;
            case 2:
                holder.setImageResource(R.id.img_ad_logo, R.drawable.gdt_logo);
                break;
            case 12:
                holder.setVisible(R.id.img_ad_logo, false);
                break;
            default:
                holder.setImageResource(R.id.img_ad_logo, R.drawable.toutiao_logo);
                break;
        }

        String realPic = data.getImageUrl();
        // Falls back to the first entry of imgRes only when imageUrl is empty and the array has at
        // least one element. Otherwise realPic is passed on as is, even if empty.
        if (TextUtils.isEmpty(realPic) && data.getImgRes() != null && data.getImgRes().length > 0) {
            realPic = data.getImgRes()[0];
        }

        // The same picture is loaded twice: sharp into img_real_pic with the default thumbnail as
        // placeholder and error image, and blurred into the background by displayBigPic.
        ImageLoaderUtils.display(context, ((ImageView) holder.getView(R.id.img_real_pic)), realPic, R.drawable.img_video_thumbnail_default, R.drawable.img_video_thumbnail_default);
        displayBigPic(realPic, holder);

        //应用类广告显示立即下载按钮
        if (data.getAggAd() != null) {
            // The button label depends on the SDK object's own app-download check. For an origin
            // of any other type tv_btn is not set, so a recycled holder keeps its previous label.
            Object originAd = data.getAggAd().getOriginAd();
            if (originAd instanceof NativeResponse) {
                if (((NativeResponse) originAd).isNeedDownloadApp()) {
                    holder.setText(R.id.tv_btn, "立即下载");
                } else {
                    holder.setText(R.id.tv_btn, "查看详情");
                }
            } else if (originAd instanceof NativeUnifiedADData) {
                if (((NativeUnifiedADData) originAd).isAppAd()) {
                    holder.setText(R.id.tv_btn, "立即下载");
                } else {
                    holder.setText(R.id.tv_btn, "查看详情");
                }
            } else if (originAd instanceof TTFeedAd) {
                // The download interaction type is checked here and in bindAdInteraction; keep
                // the checks in step.
                if (((TTFeedAd) originAd).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    holder.setText(R.id.tv_btn, "立即下载");
                } else {
                    holder.setText(R.id.tv_btn, "查看详情");
                }
            }
        }
    }

    /* 把头条视频广告的View放入容器 */
    private void setVideoAd(BaseViewHolder holder,MobileVolcanoVideoListBean.VideoListBean bean) {
        // The cast assumes the bean has a non-null AggAd whose origin is a TTFeedAd. A null origin
        // skips the binding, but a null AggAd would throw before the check.
        TTFeedAd videoAd = (TTFeedAd)bean.getAggAd().getOriginAd();

        ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = setVideoAd ,");

        if (videoAd != null) {
            videoAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    // Only errors are logged; the other playback callbacks are left empty.
                    LogUtils.i("toutiao", "onVideoError:  " + errorCode + "--" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {

                }
            });
            FrameLayout videoAdContainer  = (FrameLayout) holder.getView(R.id.flt_tt_video_ad_view);
            if (videoAdContainer != null) {
                View videoView = videoAd.getAdView();
                // The ad view is attached only when it has no parent. Adding a view that already
                // sits in another ViewGroup throws IllegalStateException, which can happen when a
                // recycled row rebinds the same ad.
                if (videoView != null && videoView.getParent() == null) {
                    videoAdContainer.removeAllViews();
                    videoAdContainer.addView(videoView);
                }
            }
        }
    }

    private void displayBigPic(String imgUrl, BaseViewHolder holder) {
        ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = displayBigPic ,");
        // Center-crops the image, blurs it and then lays a black overlay on it. The overlay colour
        // 0x33000000 has alpha 0x33 = 51 of 255, about 20% darkening, so title text stays readable
        // over the picture.
        Glide.with(mContext).load(imgUrl)
                .centerCrop()
                .crossFade()
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(mContext, 20, 2),
                        new ColorOverlayTransformation(mContext, 0x33000000)).into((ImageView) holder.getView(R.id.img_big_pic));
    }

    /**
     * 绑定火山视频item
     */
    private void bindVideoItem(BaseViewHolder holder, MobileVolcanoVideoListBean.VideoListBean bean) {
        // loadCover throws if the cover view is missing from the layout, so a layout without
        // img_item_volcano_video_view fails loudly rather than silently.
        loadCover(context, ((ImageView) holder.getView(R.id.img_item_volcano_video_view)), bean.getCover());
        // Appending "" turns a null title into the text "null" instead of passing null to setText.
        holder.setText(R.id.tv_item_volcano_video_name_view, bean.getTitle() + "")
                .setText(R.id.tv_item_volcano_video_visit_view, formatCount(bean.getVideoWatchCount()) + "")
                .setText(R.id.tv_item_volcano_video_praise_view, formatCount(bean.getDiggCount()) + "")
                .setVisible(R.id.view_bottom_bg, true);
        // The badges are exclusive, and watch count wins over likes. For example, 2,000,000
        // watches and 300,000 diggs show only label2, and 50,000 watches with 250,000 diggs show
        // only label1. Both views are set on every path because the holder may be recycled.
        if (bean.getVideoWatchCount() > 1800000) {
            holder.setVisible(R.id.tv_item_volcano_video_label_view, false)
                    .setVisible(R.id.tv_item_volcano_video_label_view2, true);
        } else if (bean.getDiggCount() > 200000) {
            holder.setVisible(R.id.tv_item_volcano_video_label_view, true)
                    .setVisible(R.id.tv_item_volcano_video_label_view2, false);
        } else {
            holder.setVisible(R.id.tv_item_volcano_video_label_view, false)
                    .setVisible(R.id.tv_item_volcano_video_label_view2, false);
        }
    }

    private String formatCount(int count) {
        // Integer division truncates to whole units of ten thousand: 25,999 becomes "2万". Exactly
        // 10,000 is not greater than the limit and is returned as "10000"; negative counts are
        // returned unchanged.
        if (count > 10000) {
            return count / 10000 + "万";
        }
        try {
            return String.valueOf(count);
        } catch (Throwable e) {
            return "0";
        }
    }

    private void loadCover(Context context, ImageView imageView, String imgUrl) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        } else {
            // DiskCacheStrategy.SOURCE caches the original downloaded data rather than the resized
            // result, so covers reused at other sizes avoid a second download.
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(imageView);
        }
    }

    private void bindAdInteraction(BaseViewHolder holder, MobileVolcanoVideoListBean.VideoListBean bean) {
        // Only advert beans with a non-null AggAd are bound. The switch uses the bean's adSource,
        // and each cast below assumes the origin object matches that source; any source other than
        // 2, 4 or 10 binds nothing here.
        if (bean.isAdvert()) {
            AggAd aggAd = bean.getAggAd();
            if (aggAd != null) {
                int adSource = bean.getAdSource();
                switch (adSource) {
                    case 2:
                        // rl_ad_all becomes the clickable area inside native_ad_container. Source
                        // 2 tells AggAggManager the ad was shown at bind time, while sources 4 and
                        // 10 do so only from the SDK's exposure callback.
                        NativeUnifiedADData originGdtAd = (NativeUnifiedADData) aggAd.getOriginAd();

                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(holder.getView(R.id.rl_ad_all));
                        NativeAdContainer nativeAdContainer = holder.getView(R.id.native_ad_container);
                        originGdtAd.bindAdToView(context, nativeAdContainer, null, clickableViews);
                        AggAdManager.get().onAdShow(aggAd);
                        // The flag is stored on the bean, not the holder, so a bean is registered
                        // once no matter how often its row is rebound.
                        if (!bean.isAddToAdList()) {
                            if (unifiedAdList == null) {
                                unifiedAdList = new ArrayList<>();
                            }
                            unifiedAdList.add(originGdtAd);
                            bean.setAddToAdList(true);
                        }
                        // An ad marked isIntoTransit is resumed immediately on bind instead of
                        // waiting for the next ON_RESUME.
                        if (aggAd.isIntoTransit()) {
                            originGdtAd.resume();
                            ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = reportNewsAndAdDisplay ," + "resume:  " + originGdtAd.getTitle() + "--" + holder.getLayoutPosition());
                        }

                        ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = reportNewsAndAdDisplay ," + "setNativeAdEventListener:  " + originGdtAd.getTitle() + "--" + holder.getLayoutPosition());
                        // A fresh listener is set on every bind and captures the current holder,
                        // so the positions it reports follow the row the ad was last bound to.
                        originGdtAd.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onADExposed: " + originGdtAd.getTitle());
                                // Exposure is reported with action code 0, built from the ad's
                                // params, title, description, app name and the bean's image URL.
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), "" + holder.getLayoutPosition(), aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getGdtAppName(originGdtAd), aggAd.getMasterCode(), bean.getImageUrl());
                                onAdShowEvent(2, bean);
                            }

                            @Override
                            public void onADClicked() {
                                ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onADClicked ," + originGdtAd.getTitle());
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), "" + holder.getLayoutPosition(), aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getGdtAppName(originGdtAd), aggAd.getMasterCode(), bean.getImageUrl());
                                AggAdManager.get().onAdClick(aggAd);
                                onAdClickEvent(2, bean);
                                // Storage permission is checked only when the ad installs an app,
                                // after the click has been reported.
                                if (originGdtAd.isAppAd()) {
                                    target26Helper.checkStoragePermission();
                                }
                            }

                            @Override
                            public void onADError(AdError adError) {
                                ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onADError " + "error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                            }

                            @Override
                            public void onADStatusChanged() {

                            }
                        });
                        // Native video ads swap the blurred picture for the media view. The
                        // listener below re-asserts the same swap on start and hides the media
                        // view on completion or error. img_big_pic stays hidden until the next
                        // bind resets it.
                        if (originGdtAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                            holder.setVisible(R.id.gdt_media_view, true);
                            holder.setVisible(R.id.img_big_pic, false);
                            originGdtAd.bindMediaView((MediaView) holder.getView(R.id.gdt_media_view), AdUtils.getVideoOption(), new NativeADMediaListener() {
                                @Override
                                public void onVideoInit() {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoInit ," + originGdtAd.getTitle());
                                }

                                @Override
                                public void onVideoLoading() {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoLoading ," + originGdtAd.getTitle());
                                }

                                @Override
                                public void onVideoReady() {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoReady ," + originGdtAd.getTitle());
                                }

                                @Override
                                public void onVideoLoaded(int videoDuration) {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoLoaded ," + originGdtAd.getTitle());
                                }

                                @Override
                                public void onVideoStart() {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoStart ," + originGdtAd.getTitle());
                                    // The swap is repeated here because the video may start after
                                    // the row was rebound and its visibility reset.
                                    holder.setVisible(R.id.gdt_media_view, true);
                                    holder.setVisible(R.id.img_big_pic, false);
                                }

                                @Override
                                public void onVideoPause() {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoPause ," + originGdtAd.getTitle());
                                }

                                @Override
                                public void onVideoResume() {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoResume ," + originGdtAd.getTitle());
                                }

                                @Override
                                public void onVideoCompleted() {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoCompleted ," + originGdtAd.getTitle());
                                    //播放完毕后隐藏视频View
                                    holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onVideoError(AdError adError) {
                                    ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onVideoError ," + originGdtAd.getTitle());
                                    // Hidden with INVISIBLE rather than GONE, so the row keeps its
                                    // size when playback fails.
                                    holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onVideoClicked() {

                                }

                                @Override
                                public void onVideoStop() {

                                }
                            });
                        }
                        break;
                    case 4:
                        // Source 4 registers rl_ad_all with the SDK. Clicks here are only logged,
                        // because click reporting for this source happens in the listener that
                        // bindItem sets. Exposure is reported from onADExposed.
                        NativeResponse originBdAd = (NativeResponse) aggAd.getOriginAd();
                        originBdAd.registerViewForInteraction(holder.getView(R.id.rl_ad_all), new NativeResponse.AdInteractionListener() {
                            @Override
                            public void onAdClick() {
                                LogUtils.d("AggAd", "baidu onAdClick: " + originBdAd.getTitle());
                            }

                            @Override
                            public void onADExposed() {
                                // The shown event goes to AggAdManager before the statistics
                                // report, matching the order used for source 10.
                                AggAdManager.get().onAdShow(aggAd);
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), "" + holder.getLayoutPosition(), aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getBaiduAppName(originBdAd), aggAd.getMasterCode(), bean.getImageUrl());
                                onAdShowEvent(4, bean);
                            }

                            @Override
                            public void onADStatusChanged() {

                            }

                            @Override
                            public void onAdUnionClick() {
                                LogUtils.d("AggAd", "baidu onAdUnionClick: " + originBdAd.getTitle());
                            }
                        });
                        break;
                    case 10:
                        // The same view is registered both as a click view and as a creative view.
                        // Both click callbacks below do identical reporting, so either one the SDK
                        // calls gives the same result.
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(holder.getView(R.id.rl_ad_all));
                        List<View> creativeViewList = new ArrayList<>();
                        creativeViewList.add(holder.getView(R.id.rl_ad_all));

                        TTFeedAd originTTAd = (TTFeedAd) aggAd.getOriginAd();
                        originTTAd.registerViewForInteraction(((ViewGroup) holder.getView(R.id.rl_ad_all)),
                                clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {

                                    @Override
                                    public void onAdClicked(View view, TTNativeAd ad) {
                                        // A null ad is ignored, so no report or permission check
                                        // happens for it.
                                        if (ad != null) {
                                            ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onAdClicked ,TTFeedAd"
                                                    + ad.getTitle() + "被点击");

                                            // The app name comes from the captured originTTAd
                                            // rather than the callback's ad argument, so the
                                            // report always describes the ad bound to this row.
                                            MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), "" + holder.getLayoutPosition(), aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(originTTAd), aggAd.getMasterCode(), bean.getImageUrl());
                                            AggAdManager.get().onAdClick(aggAd);
                                            onAdClickEvent(10, bean);
                                            if (originTTAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                                target26Helper.checkStoragePermission();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                                        // Same reporting as onAdClicked, kept in step with it,
                                        // since the SDK may route a click on rl_ad_all through
                                        // either callback.
                                        if (ad != null) {
                                            ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onAdCreativeClick ,TTFeedAd"
                                                    + ad.getTitle() + "被创意按钮被点击");
                                            MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), "" + holder.getLayoutPosition(), aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(originTTAd), aggAd.getMasterCode(), bean.getImageUrl());
                                            AggAdManager.get().onAdClick(aggAd);
                                            onAdClickEvent(10, bean);
                                            if (originTTAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                                target26Helper.checkStoragePermission();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdShow(TTNativeAd ad) {
                                        // Exposure for source 10 is counted only when the SDK
                                        // reports the ad as shown, not at bind time.
                                        if (ad != null) {
                                            ALog.i("DevTrace:Class name = MobileVolcanoVideoAdapter ,methodname = onAdShow ,TTFeedAd"
                                                    + ad.getTitle() + ",类型 = " + ad.getImageMode() + "===展示");

                                            AggAdManager.get().onAdShow(aggAd);
                                            MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), "" + holder.getLayoutPosition(), aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(originTTAd), aggAd.getMasterCode(), bean.getImageUrl());
                                            onAdShowEvent(10, bean);
                                        }
                                    }
                                }
                        );

                        // The same download check drives the button label in bindAdContent. Here
                        // it decides whether the SDK gets an Activity for downloads, which needs
                        // context to be an Activity or the cast throws.
                        if (originTTAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            //下载类广告需要设置Activity
                            if (context != null) {
                                originTTAd.setActivityForDownloadApp((Activity) context);
                            }
                        }

                        // 5 为视频类广告
                        if (originTTAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                            //先配置View 显示
                            final FrameLayout videoAdContainer  = (FrameLayout) holder.getView(R.id.flt_tt_video_ad_view);
                            // The thumbnail stays visible until onVideoLoad hides it. onVideoError
                            // brings the thumbnail back and hides the container, so a failed video
                            // still leaves an image in the row.
                            final ImageView realPic = (ImageView) holder.getView(R.id.img_real_pic);
                            // The container is made visible before the video loads so the SDK view
                            // has a place to render. bindAdContent hides it again on the next bind
                            // of a recycled holder.
                            videoAdContainer.setVisibility(View.VISIBLE);
                            //监听视频播放状态
                            originTTAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                @Override
                                public void onVideoLoad(TTFeedAd ad) {
                                    //视频广告加载完成
                                    realPic.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {
                                    //视频广告加载失败
                                    realPic.setVisibility(View.VISIBLE);
                                    videoAdContainer.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onVideoAdStartPlay(TTFeedAd ad) {
                                    //视频广告开始播放
                                }

                                @Override
                                public void onVideoAdPaused(TTFeedAd ad) {
                                    //视频广告暂停
                                }

                                @Override
                                public void onVideoAdContinuePlay(TTFeedAd ad) {
                                    //视频广告继续播放
                                }

                                @Override
                                public void onProgressUpdate(long current, long duration) {
                                    //视频广告播放进度
                                }

                                @Override
                                public void onVideoAdComplete(TTFeedAd ad) {
                                    //视频广告播放完毕

                                }
                            });
                            if (videoAdContainer != null) {
                                View videoView = originTTAd.getAdView();
                                // The ad view is attached only when it has no parent, because a
                                // view that still belongs to another container cannot be added
                                // again.
                                if (videoView != null && videoView.getParent() == null) {
                                    videoAdContainer.removeAllViews();
                                    videoAdContainer.addView(videoView);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    private void onAdShowEvent(int adSource, MobileVolcanoVideoListBean.VideoListBean itemValue) {

    }

    private void onAdClickEvent(int adSource, MobileVolcanoVideoListBean.VideoListBean itemValue) {

    }
}
