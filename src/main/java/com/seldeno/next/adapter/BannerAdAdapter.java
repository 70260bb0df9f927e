/*
 * Turns a list of native ad objects from two ad SDKs into the pages of a CustomBanner shown inside
 * a host container. The constructor or setLatelyDatea stores the ads and their count, and
 * setDisplayType picks the page layout. initBanner then inflates one view per ad and gives the
 * banner a creator that fills each page from the ad at the same index. It also starts
 * auto-turning. adViews, adData and titles stay index-aligned, and the close button, the play
 * button and page clicks all stop the banner and hide the container.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.util.NewsReportUtil;
import com.seldeno.next.util.AppUtil2;
import com.seldeno.next.util.UmengEventUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

public class BannerAdAdapter<T> {
    /**
     * One pre-inflated page view per ad, filled by the creator in initBanner; index i here matches
     * index i in adData.
     */
    private List<View> adViews = new ArrayList<View>();
    /**
     * A private copy of the caller's list. Entries may be null; such a page is left unfilled but
     * still gets its label and close button.
     */
    private List<T> adData = new ArrayList<>();
    /**
     * Page data handed to setPages: just the strings "0", "1", ... one per ad, so the banner gets
     * exactly count pages.
     */
    private List<String> titles = new ArrayList<>();
    private CustomBanner<String> banner;
    private ViewGroup container;
    private Context context;
    /**
     * Number of pages initBanner builds, set to the size of whichever list was stored last.
     */
    private int count = 0;
    /**
     * There is no layout until setDisplayType runs, and initBanner inflates this id, so
     * setDisplayType has to be called before initBanner.
     */
    private int layoutRes = -1;
    private boolean videoMode = false;      //默认是非视频模式
    private boolean adFlagEnabled = true;
    private boolean adFlagBgEnabled = true;

    public BannerAdAdapter(Context context, CustomBanner<String> banner, ViewGroup container, List<T> adData) {
        this.context = context;
        this.container = container;
        this.banner = banner;
        this.count = adData.size();
        this.adData.clear();
        this.adData.addAll(adData);
    }

    public BannerAdAdapter setAdFlagEnable(boolean enable) {
        this.adFlagEnabled = enable;
        return this;
    }

    public BannerAdAdapter setAdFlagBgEnable(boolean enable) {
        this.adFlagBgEnabled = enable;
        return this;
    }

    /**
     * Picks the page layout and the prefix of the ad code reported per page; video mode also wires
     * the play button on each page.
     */
    public BannerAdAdapter setDisplayType(boolean videoMode) {
        this.videoMode = videoMode;
        if (this.videoMode) {
            layoutRes = R.layout.banner_ad_video;
        } else {
            layoutRes = R.layout.banner_ad_news;
        }

        return this;
    }

    /**
     * Replaces the stored ads and count but not the inflated views, so initBanner has to run again
     * before the banner reflects the new list.
     */
    public void setLatelyDatea(List<T> adList) {
        this.count = adList.size();
        this.adData.clear();
        this.adData.addAll(adList);
    }

    /**
     * Clears and rebuilds the view and title lists on every call, then registers the page creator,
     * the paging settings and the page click listener on the banner.
     */
    public void initBanner() {
        adViews.clear();
        titles.clear();
        for (int i = 0; i < count; i++) {
            // Inflated with no parent, so the root layout params from the XML are not applied
            // until the banner attaches the view.
            View view = LayoutInflater.from(context).inflate(layoutRes, null, false);
            adViews.add(view);
            titles.add("" + i);
        }
        banner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, final int position) {
                // Only non-null ads are filled and reported; the label, play-button and close
                // wiring below runs for every page.
                if (adData.get(position) != null) {
                    final ImageView imag = (ImageView) adViews.get(position).findViewById(R.id.ad_photo_img);
                    final TextView tv = (TextView) adViews.get(position).findViewById(R.id.ad_title_tv);
                    final TextView tvDesc = (TextView) adViews.get(position).findViewById(R.id.ad_desc_tv);
                    String url = null;
                    String title = null;
                    String desc = null;
                    String appPackage = "";
                    int adType = -1;

                    // NativeResponse path: uses the large image and falls back to the icon when
                    // the image URL is empty. desc takes the SDK title and title takes the SDK
                    // description.
                    if (adData.get(position) instanceof NativeResponse) {
                        final NativeResponse nativeResponse = (NativeResponse) adData.get(position);
                        url = TextUtils.isEmpty(nativeResponse.getImageUrl()) ? nativeResponse.getIconUrl() : nativeResponse.getImageUrl();
                        desc = nativeResponse.getTitle();
                        title = nativeResponse.getDesc();
                        appPackage = nativeResponse.getAppPackage();
                        // The statistics report below gets adType 4 for a NativeResponse, 2 for a
                        // NativeUnifiedADData, and -1 for any other object.
                        adType = 4;
                        // The same display event is sent here when the page is created and again
                        // from onADExposed.
                        UmengEventUtil.onEvent(AppUtil2.getContext(), "hotnews_ad_baidu_detail_display_success");
                        // Registers the page view with the SDK for exposure and click tracking;
                        // the callbacks only log.
                        nativeResponse.registerViewForInteraction(adViews.get(position), new NativeResponse.AdInteractionListener() {
                            @Override
                            public void onAdClick() {
                                LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());
                            }

                            @Override
                            public void onADExposed() {
                                UmengEventUtil.onEvent(AppUtil2.getContext(), "hotnews_ad_baidu_detail_display_success");
                            }

                            @Override
                            public void onADStatusChanged() {
                            }

                            @Override
                            public void onAdUnionClick() {
                            }
                        });
                    } else if (adData.get(position) instanceof NativeUnifiedADData) {
                        final NativeUnifiedADData unifiedADData = (NativeUnifiedADData) adData.get(position);
                        url = TextUtils.isEmpty(unifiedADData.getImgUrl()) ? unifiedADData.getIconUrl() : unifiedADData.getImgUrl();
                        desc = unifiedADData.getTitle();
                        title = unifiedADData.getDesc();
                        adType = 2;
                        UmengEventUtil.onEvent(AppUtil2.getContext(), "hotnews_ad_gdt_detail_display_success");
                        // NativeUnifiedADData path: the page view is passed to onVideoADExposured
                        // as soon as the page is created.
                        unifiedADData.onVideoADExposured(adViews.get(position));
                    }
                    tv.setText(title);
                    tvDesc.setText(desc);
                    ImageLoaderUtils.display(BannerAdAdapter.this.context, imag, url,
                            R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                    // Combines mode and page index. For example, page 2 in news mode gives
                    // news_ad_config.2, and in video mode video_ad_config.2.
                    String adCode = videoMode ? "video_ad_config." + position : "news_ad_config." + position;
                    // desc is sent with a leading $, and appPackage stays empty for
                    // NativeUnifiedADData because only the NativeResponse path sets it.
                    NewsReportUtil.reportAdvertStatistics(1000030, adCode,
                            adType, "$" + desc, 0, desc, title, appPackage);
                    UmengEventUtil.onEvent(BannerAdAdapter.this.context, "hotnews_webview_ad_show_times");
                }
                // Label visibility and background follow adFlagEnabled and adFlagBgEnabled, as set
                // through the fluent setters before initBanner.
                final View label = adViews.get(position).findViewById(R.id.ad_lable_tv);
                if (adFlagEnabled) {
                    label.setVisibility(View.VISIBLE);
                    Drawable transparentDrawable = new ColorDrawable(0); //自定义透明背景
                    label.setBackground(adFlagBgEnabled ? BannerAdAdapter.this.context.getResources().getDrawable(R.drawable.item_news_ad_bg) : transparentDrawable);
                } else {
                    label.setVisibility(View.GONE);
                }

                if (videoMode) { //只有视频模式需要监听播放键
                    View playbtn = adViews.get(position).findViewById(R.id.ad_play_btn);
                    playbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The play button goes through the same handling as a page click.
                            onItemClick(position, view);
                        }
                    });
                }

                View closeBtn = adViews.get(position).findViewById(R.id.ad_close);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing stops auto-turning, hides the host container and detaches all
                        // its children, then logs an event for the current mode.
                        banner.stopTurning();
                        container.setVisibility(View.GONE);
                        container.removeAllViews();
                        if (videoMode) {
                            UmengEventUtil.onEvent(BannerAdAdapter.this.context, "hotnews_ad_banner_close_video");
                        } else {
                            UmengEventUtil.onEvent(BannerAdAdapter.this.context, "hotnews_ad_banner_close_news");
                        }

                        // The close is reported with the SDK name only for a non-null ad of one of
                        // the two known types; anything else reports nothing.
                        if (adData.get(position) != null) {
                            if (adData.get(position) instanceof NativeResponse) {
                                //百度广告点击上报 close事件
                                NewsReportUtil.adRequestShowClickReport(2, 42, 1,
                                        "", "baidu", "", "");
                            } else if (adData.get(position) instanceof NativeUnifiedADData) {
                                //广点通广告点击上报 close事件
                                NewsReportUtil.adRequestShowClickReport(2, 42, 1,
                                        "", "gdt", "", "");
                            }
                        }
                    }
                });

                // The same pre-inflated view is returned whenever this position is created again,
                // so each call refills and rewires it.
                return adViews.get(position);
            }

            @Override
            public void updateUI(Context context, View view, int position, String data) {

            }
        }, titles);


        banner.setIndicatorInterval(20);
        banner.setScrollDuration(1000);
        banner.startTurning(15000L); //每隔15秒自动翻页

        // A page click passes no view; onItemClick looks the page view up in adViews by position.
        banner.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object ob) {
                onItemClick(position, null);
            }
        });

    }

    /**
     * Acts only when both the ad and its page view exist. A NativeResponse gets the click passed
     * to its SDK with the page view; then the banner stops and the container is hidden but, unlike
     * close, keeps its children.
     */
    private void onItemClick(int position, View view) {
        LogUtils.i("\u5f53\u524d\u70b9\u51fb\u4e86\u7b2c\u4e2a " + position + " \u4f4d\u7f6e\u7684");
        if (adData.get(position) != null && adViews.get(position) != null) {
            if (adData.get(position) instanceof NativeResponse) {
                ((NativeResponse) adData.get(position)).handleClick(adViews.get(position), true);
            } else if (adData.get(position) instanceof NativeUnifiedADData) {
            }
            banner.stopTurning();
            container.setVisibility(View.GONE);
        }

    }
}
