/*
 * Binds a mixed feed of news rows and native ad rows for a BaseMultiItemQuickAdapter list. Each
 * DataBean's item type picks a layout registered in the constructor. convert sends every bind
 * through bindNewsItem, which fills titles and images, then wires impression and click handling
 * for the ad SDK behind the row, or opens a web detail page for plain news. Ad objects that have
 * been shown are collected in per-SDK lists so the lifecycle callbacks onResume and onDestroy can
 * resume or destroy them; the host has to register the adapter as an observer of its Lifecycle for
 * that to happen. Show and click analytics are chosen by pageType, and a "reportBaiduNews" Bus
 * message triggers a one-time show report for rows that are currently bound and visible.
 */
package com.syrolia.assist.finish.adapter;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.cache.AdListener;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.ad.AdManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.FloatAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.holder.CommonHolder;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.ArrayList;
import java.util.List;

public class MobileNewsAdapter extends BaseMultiItemQuickAdapter<MobileFinishNewsData.DataBean, CommonHolder> implements LifecycleObserver {
    /**
     * Kept as given to the constructor. reportBaiduNewsShow indexes it by data position and
     * matches each index against an adapter position minus the header count, so indices here have
     * to line up with the adapter's rows.
     */
    private List<MobileFinishNewsData.DataBean> newsList;
    private final Activity activity;
    /**
     * Resolved once from application resources in the constructor. bindSummaryText and the delayed
     * click runnable paint the title, digest and ad label with readColor or unreadColor.
     */
    private final int readColor;
    private final int unreadColor;
    /**
     * Read once from preferences, with a default of 1 when the key is absent. The value 1 shows
     * the news_summary_ad label on ad rows, and any other value hides it.
     */
    private final int adTextShow;
    /**
     * Selects the analytics event names in the report methods. It also decides whether a plain
     * news tap starts MobileNewsWebActivity with FLAG_ACTIVITY_NEW_TASK or with the from_out_news
     * extra.
     */
    private final int pageType;
    /**
     * Created lazily in bindExpressAd's onAdShow and filled once per bean through its addToAdList
     * flag. onDestroy destroys every entry and clears the list.
     */
    private List<TTNativeExpressAd> ttExpressAds;
    /**
     * Filled by the same onAdShow callback as ttExpressAds, for the NativeExpressADView branch. It
     * is destroyed and cleared in onDestroy.
     */
    private List<NativeExpressADView> gdtExpressAds;
    /**
     * Filled from bindAdView when a source-2 ad is bound, once per bean through addToAdList.
     * onResume resumes every entry and onDestroy destroys them.
     */
    private List<NativeUnifiedADData> unifiedAds;
    /**
     * Guards the Bus subscription so it is registered at most once per adapter. Registration
     * happens on the first bind that finds newsList non-empty.
     */
    private boolean subscribed;
    private final Target26Helper target26Helper;
    /**
     * Forwarded unchanged into the news detail Intent extras and into
     * reportAppDetailNewsStatistics on every plain news bind.
     */
    private String nonce, signature, requestTime;
    private final boolean active = true;
    /**
     * Text of each flipper child, in order. bindAdWordsFlipper inflates one child per entry, so
     * child i shows adWords.get(i).
     */
    private List<String> adWords = new ArrayList<>();
    /**
     * Indexed by the flipper's displayed child in bindAdWordsFlipper. Entry i is reported as the
     * ad behind adWords.get(i), so the two lists are expected to keep the same order and length.
     */
    private List<NativeResponse> baiduAds = new ArrayList<>();
    /**
     * Counts in-animation ends across every flipper this adapter binds. It is never reset, so
     * flip-driven show reports stop once the count passes baiduAds.size().
     */
    private int flipCount;
    /**
     * The flipper from the most recent bind whose bean had isShowBdiduAd set. stopFlipping acts
     * only on this one view.
     */
    private ViewFlipper baiduAdFlipper;
    /**
     * Each holder bound by this adapter, kept once. reportBaiduNewsShow finds a row's view through
     * the holder now bound to its position.
     */
    private final List<CommonHolder> boundHolders = new ArrayList<>();

    /**
     * Registers one layout per item type; several types share a layout. 2 and 8 use the photo
     * layout, 1 and 6 the single-image layout, 3 and 4 the video layout, and 0, 7 and 9 the
     * article layout. 5, 10 and 11 use the big ad, video ad and express ad layouts, and -1 uses
     * the refresh row.
     */
    public MobileNewsAdapter(Activity activity, List<MobileFinishNewsData.DataBean> newsList, int pageType, Target26Helper target26Helper) {
        super(newsList);
        this.activity = activity;
        this.pageType = pageType;
        this.newsList = newsList;
        this.target26Helper = target26Helper;
        // Type -1 is matched by no case in bindNewsItem's switch, and it is excluded from the
        // generic click listener, so binding it only goes through the ad and report steps.
        addItemType(-1, R.layout.mobile_item_news_refresh_layout);
        addItemType(2, R.layout.mobile_item_news_photo);
        addItemType(8, R.layout.mobile_item_news_photo);
        addItemType(1, R.layout.mobile_item_news);
        addItemType(6, R.layout.mobile_item_news);
        addItemType(3, R.layout.mobile_item_news_video);
        addItemType(4, R.layout.mobile_item_news_video);
        addItemType(5, R.layout.mobile_item_big_native_ad);
        addItemType(10, R.layout.mobile_item_native_video_ad);
        addItemType(11, R.layout.item_finish_newslist_express_ad);
        addItemType(0, R.layout.mobile_item_news_article);
        addItemType(7, R.layout.mobile_item_news_article);
        addItemType(9, R.layout.mobile_item_news_article);
        adTextShow = PrefsUtil.getInstance().getInt("mobile_finish_news_ad_text_show", 1);
        readColor = MobileManagerApplication.getInstance().getResources().getColor(R.color.alpha_20_black);
        unreadColor = MobileManagerApplication.getInstance().getResources().getColor(R.color.text_color_important_title_black);
    }

    /**
     * Every row bind from the base adapter passes through here, so all binding, reporting and
     * click wiring starts in bindNewsItem.
     */
    @Override
    protected void convert(CommonHolder baseViewHolder, MobileFinishNewsData.DataBean bean) {
        bindNewsItem(baseViewHolder, bean);
    }

    /**
     * Runs in a fixed order. It records the holder, subscribes to the Bus once, fills views by
     * view type, and then either hands the row to the IBasicCPUData path (source 413) or to
     * bindAdView plus the generic click listener. For example, a type-5 row with adSource 2 gets
     * bindSummaryText and bindBigPhoto, then bindAdView binds the NativeUnifiedADData, and the
     * method returns before any layout_root listener is set.
     */
    protected void bindNewsItem(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        // Holders are reused for many positions. The contains check keeps one entry per holder,
        // and findBoundRootView later asks each holder for its current position.
        if (!boundHolders.contains(holder)) {
            boundHolders.add(holder);
        }
        // The lambda keeps the holder of this first bind. reportBaiduNewsShow does not use that
        // argument, because it finds each row's view through findBoundRootView.
        if (!subscribed && newsList.size() != 0) {
            subscribed = true;
            Bus.subscribe("reportBaiduNews", (String message) -> {
                reportBaiduNewsShow(holder, message);
            });
        }
        // Chooses view fillers by the holder's view type. Every type except 11 gets
        // bindSummaryText first, because the express ad container has no title or digest to fill.
        switch (holder.getItemViewType()) {
            case 0:
            case 7:
            case 9:
                bindSummaryText(holder, bean);
                break;
            case 1:
            case 6:
                bindSummaryText(holder, bean);
                bindSinglePhoto(holder, bean);
                break;
            case 2:
            case 8:
                bindSummaryText(holder, bean);
                bindThreePhotos(holder, bean);
                break;
            case 3:
            case 4:
                bindSummaryText(holder, bean);
                bindVideoPhoto(holder, bean);
                break;
            case 5:
                bindSummaryText(holder, bean);
                bindBigPhoto(holder, bean);
                break;
            case 10:
                bindSummaryText(holder, bean);
                bindFeedVideoAd(holder, bean);
                break;
            case 11:
                bindExpressAd(holder, bean);
                break;
            default:
                break;
        }
        // Rows from source 413 carry an IBasicCPUData that records its own impression and handles
        // its own clicks. They skip bindAdView and the generic listener entirely.
        if (bean.getAdSource() == 413) {
            bindBaiduCpuAd(holder, bean);
        } else {
            bindAdView(holder, bean);
            // 广告
            if (bean.getAdSource() == 2 || bean.getAdSource() == 10 || bean.getAdSource() == 28 || holder.getItemViewType() == -1) {
                return;
            }
            holder.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside FinishActivity, a tap on adapter position 0, 1 or 2 sets
                    // FinishActivity.pendingBackAd. Position -1 means the holder no longer maps to
                    // a row, so it is excluded.
                    if (activity instanceof FinishActivity && holder.getAdapterPosition() != -1 && holder.getAdapterPosition() < 3) {
                        FinishActivity.pendingBackAd = true;
                    }
                    // The read colours are applied 500 ms after the tap. Setting hasRead on the
                    // bean makes bindSummaryText keep the read colours when this row is rebound
                    // later.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bean.setHasRead(true);
                            holder.setTextColor(R.id.news_summary_title_tv, readColor);
                            holder.setTextColor(R.id.news_summary_digest_tv, readColor);
                            holder.setTextColor(R.id.news_summary_ad, readColor);
                        }
                    }, 500);
                    if (bean.isAdvert()) {
                        AggAd aggAd = bean.getAggAd();
                        if (aggAd != null) {
                            // Of the aggregated ads, only source 4 (NativeResponse) is handled in
                            // this listener; an AggAd from any other source does nothing on this
                            // path. The report passes 1 as the flag, where exposure reports pass
                            // 0, and the layout position as a string.
                            if (aggAd.getAdParam().getSource() == 4) {
                                NativeResponse ad = (NativeResponse) aggAd.getOriginAd();
                                ad.handleClick(v, true);
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                                        aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1,
                                        AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getBaiduAppName(ad),
                                        aggAd.getMasterCode(), bean.getImageUrl());
                                AggAdManager.get().onAdClick(aggAd);
                                reportAdClickEvent(4, bean);
                                // 需要下载应用时申请存储权限
                                if (ad.isNeedDownloadApp()) {
                                    target26Helper.checkStoragePermission();
                                }
                            }
                        } else {
                            // A non-aggregated ad row without AdContent has nothing to open, so
                            // the tap does nothing beyond the delayed read styling.
                            if (bean.getAdContent() == null) {
                                return;
                            }
                            LogUtils.i("asmith", "WeChatApplet()=========" + bean.getAdContent().getWeChatApplet());
                            // Dispatches on AdContent.getAdType. 1 downloads an APK through
                            // FloatAdManager, 5 opens a full-screen video screen, 6 with a detail
                            // API only logs, 7 and 11 open MotiveVideoActivity with a video code,
                            // and any other type opens getPathurl in MobileNewsWebActivity and
                            // then a splash ad.
                            if (bean.getAdContent().getAdType() == 1) {
                                // 下载
                                FloatAdManager.getInstance().downloadApk(bean.getAdContent().getDownUrl(), bean.getAdContent().getSource(),
                                        bean.getAdContent().getPackName(), bean.getAdContent().getWebName(), bean.getAdContent().getClassCode(), activity);
                            } else if (bean.getAdContent().getAdType() == 5) {
                                // 全屏视频广告
                                Intent intent = new Intent();
                                // These activities are started from MobileAppUtil.getContext()
                                // rather than from an Activity. Android requires
                                // FLAG_ACTIVITY_NEW_TASK for that.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                LogUtils.i("ZwxAd full video ad");
                                // Resource 2 targets GdtFullVideoAdActivity. Resource 10 targets
                                // MotiveVideoActivity and adds the key_video_ad_code extra that
                                // screen reads.
                                switch (bean.getAdContent().getResource()) {
                                    case 2:
                                        intent.setClass(mContext, GdtFullVideoAdActivity.class);
                                        break;
                                    case 10:
                                        intent.setClass(mContext, MotiveVideoActivity.class);
                                        intent.putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao");
                                        break;
                                }
                                MobileAppUtil.getContext().startActivity(intent);
                            } else if (bean.getAdContent().getAdType() == 6 &&
                                    bean.getAdContent().getDetailApi() != null) {
                                LogUtils.i("ZwxAd app detail");
                            } else if (bean.getAdContent().getAdType() == 7) {
                                Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
                                LogUtils.i("ZwxAd reward ad");
                                // 激励视频广告
                                switch (bean.getAdContent().getResource()) {
                                    case 2:
                                        intent.putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt");
                                        break;
                                    case 10:
                                        intent.putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao");
                                        break;
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MobileAppUtil.getContext().startActivity(intent);
                            } else if (bean.getAdContent().getAdType() == 11) {
                                LogUtils.i("ZwxAd MotiveVideoAdActivity ad");
                                Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(
                                        "key_video_ad_code", "mobile_ad_full_video_all_code_gdt");
                                MobileAppUtil.getContext().startActivity(intent);

                            } else {
                                LogUtils.i("ZwxAd link type ad");
                                Intent intent = new Intent(mContext, MobileNewsWebActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("webUrl", bean.getAdContent().getPathurl());
                                // Alongside the URL, the web screen gets killInteractionAd and
                                // isShowComplaint set to true.
                                intent.putExtra("killInteractionAd", true);
                                intent.putExtra("isShowComplaint", true);
                                mContext.startActivity(intent);
                                NormalSplashActivity.goSplashAdActivity(mContext, "mobile_sq_ad_news_videos_xq_in_kp_code");
                            }
                            // Runs after every adType branch, including the log-only type 6, with
                            // code 5. bindAdView reports the same AdContent with code 7 when the
                            // row is bound.
                            MobileAdReportUtil.reportLocalAd(bean.getAdContent(), 5);
                        }
                    } else {
                        // Plain news tap: opens MobileNewsWebActivity on getDetailUrl, passing the
                        // callback data and request signing fields, and then reports the click.
                        Intent intent;
                        // On the lock screen page the intent gets from_out_news and
                        // isShowComplaint but no NEW_TASK flag. Every other page sets NEW_TASK
                        // instead. Both paths add SINGLE_TOP below.
                        if (pageType == PageType.LOCK_SCREEN_NEWS) {
                            LogUtils.i("ZwxAd LOCK_SCREEN_NEWS type ad");
                            intent = new Intent(mContext, MobileNewsWebActivity.class);
                            intent.putExtra("from_out_news", true);
                            intent.putExtra("isShowComplaint", true);
                        } else {
                            LogUtils.i("ZwxAd LOCK_SCREEN_NEWS2 type ad");
                            intent = new Intent(mContext, MobileNewsWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.putExtra("webUrl", bean.getDetailUrl());
                        intent.putExtra("callbackExtra", bean.getCallbackExtra());
                        // reportType "click" and isFromAppDetailNews tell the web screen how this
                        // open was reached. The nonce, signature and time extras carry this
                        // adapter's fields as they are.
                        intent.putExtra("reportType", "click");
                        intent.putExtra("type", bean.getType());
                        intent.putExtra("isFromAppDetailNews", true);
                        intent.putExtra("nonce", nonce);
                        intent.putExtra("signature", signature);
                        intent.putExtra("time", requestTime);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                        // Runs after startActivity. It reports the page-specific click, stores the
                        // bean for MobileAdUtils.setBaiduRequestSettingInfo, and then launches the
                        // in-detail splash ad.
                        reportNewsClickEvent();
                        MobileAdUtils.setBaiduRequestSettingInfo(bean);
                        NormalSplashActivity.goSplashAdActivity(mContext, "mobile_sq_ad_news_videos_xq_in_kp_code");
                    }
                }
            });
        }
    }

    /**
     * Each row is reported at most once: hasReport is set before the report calls, so a row is not
     * reported twice even if a report call throws. Each row is checked through the view of the
     * holder now bound to its position; rows with no bound holder are skipped.
     */
    private void reportBaiduNewsShow(CommonHolder holder, String message) throws Exception {
        // Every message rescans the whole list. Each index is looked up against all bound holders,
        // so the cost grows with rows times bound holders.
        for (int i = 0; i < newsList.size(); i++) {
            View itemView = findBoundRootView(i);
            // A row counts only when a holder is bound to it and MobileAppUtil.isCover returns
            // false for its layout_root.
            if (itemView != null && !MobileAppUtil.isCover(itemView)) {
                if (!newsList.get(i).isHasReport()) {
                    newsList.get(i).setHasReport(true);
                    // The same report code and slot name are used for both kinds of row. Only the
                    // "ad" or "news" argument depends on isAdvert.
                    if (newsList.get(i).isAdvert()) {
                        MobileAdReportUtil.reportBaiduCpu("show", "mobile_sq_baidu_bdnews_finish_ad_code", "ad", 1057);
                    } else {
                        MobileAdReportUtil.reportBaiduCpu("show", "mobile_sq_baidu_bdnews_finish_ad_code", "news", 1057);
                    }
                    // Maps the bean's item type 0 to 4 onto a label string. Any other type,
                    // including 5 to 11, reports an empty label.
                    String newsType = "";
                    int itemType = newsList.get(i).getItemType();
                    if (itemType == 0) {
                        newsType = "纯文本";
                    } else if (itemType == 1) {
                        newsType = "单图新闻";
                    } else if (itemType == 2) {
                        newsType = "3图新闻";
                    } else if (itemType == 3) {
                        newsType = "视频新闻";
                    } else if (itemType == 4) {
                        newsType = "大图新闻";
                    }
                    MobileFinishNewsData.DataBean bean = newsList.get(i);
                    // Passes 0 as the first argument, where the click handler in bindBaiduCpuAd
                    // passes 1. The channel argument is picked by isAdvert.
                    AdReporter.reportNewsShowClick(0, bean.getNid(), bean.getTitle(), bean.getSource(), "百度智能优选", "", "首页", bean.getPublistTime(), bean.getDetailUrl(), newsList.get(i).isAdvert() ? "百度" : "新闻", "", newsType, bean.getClickNum(), bean.isHasVideo());
                }
            }
        }
    }

    /**
     * Converts adapter positions to data indices by subtracting the header count. With one header,
     * a holder at adapter position 3 matches index 2. A holder whose position is -1 gives a
     * negative value, so it never matches an index of 0 or more, and the method returns null when
     * nothing matches.
     */
    private View findBoundRootView(int index) {
        for (CommonHolder bound : boundHolders) {
            if (bound.getAdapterPosition() - getHeaderLayoutCount() == index) {
                return bound.getView(R.id.layout_root);
            }
        }
        return null;
    }

    /**
     * Called for source-413 rows on every bind. Without IBasicCPUData the row keeps whatever click
     * listener its holder had before, and no impression is recorded.
     */
    private void bindBaiduCpuAd(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        // 推荐流广告
        if (bean.getBasicCPUData() == null) {
            return;
        }

        IBasicCPUData basicCpuData = bean.getBasicCPUData();

        // onImpression runs on each bind of the row, not only the first, and receives the row's
        // layout_root.
        basicCpuData.onImpression(holder.getView(R.id.layout_root));
        holder.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CPU data handles the click itself. The adapter then posts "show_news_fh_ad"
                // on the Bus and reports the click as "ad" or "news".
                basicCpuData.handleClick(v);
                Bus.post("show_news_fh_ad", true);
                if (bean.isAdvert()) {
                    MobileAdReportUtil.reportBaiduCpu("click", "mobile_sq_baidu_bdnews_finish_ad_code", "ad", 1057);
                } else {
                    MobileAdReportUtil.reportBaiduCpu("click", "mobile_sq_baidu_bdnews_finish_ad_code", "news", 1057);
                    // The in-detail splash ad is launched only for news rows. Ad clicks skip it.
                    NormalSplashActivity.goSplashAdActivity(activity, "mobile_sq_ad_news_videos_xq_in_kp_code");
                }
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sq_xiahua_news_all_click");
                String newsType = "";
                // Here the label comes from the holder's view type, while reportBaiduNewsShow uses
                // the bean's item type. The same 0 to 4 label table is used, and any other type
                // gives an empty string.
                if (holder.getItemViewType() == 0) {
                    newsType = "纯文本";
                } else if (holder.getItemViewType() == 1) {
                    newsType = "单图新闻";
                } else if (holder.getItemViewType() == 2) {
                    newsType = "3图新闻";
                } else if (holder.getItemViewType() == 3) {
                    newsType = "视频新闻";
                } else if (holder.getItemViewType() == 4) {
                    newsType = "大图新闻";
                }
                AdReporter.reportNewsShowClick(1, bean.getNid(), bean.getTitle(), bean.getSource(), "百度智能优选", "", "首页", bean.getPublistTime(), bean.getDetailUrl(), !bean.isAdvert() ? "新闻" : "", "", newsType, bean.getClickNum(), bean.isHasVideo());
            }
        });
    }

    // 标题和摘要， 所有的holder有这两个元素就会被绑定
    private void bindSummaryText(final CommonHolder holder, final MobileFinishNewsData.DataBean bean) {
        // By default the digest line shows the bean's source field, not an article summary.
        String title = bean.getTitle();
        String digest = bean.getSource();
        // Title and digest are replaced with the getWeChatApplet title and desc only when there is
        // AdContent, no AggAd, an applet entry, and the package com.tencent.mm is installed.
        if (bean != null && bean.getAdContent() != null && bean.getAggAd() == null &&
                bean.getAdContent().getWeChatApplet() != null && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            LogUtils.i("AggAd", "setBigPic_getWeChatApplet===========" + bean.getAdContent().getWeChatApplet());
            title = bean.getAdContent().getWeChatApplet().getTitle();
            digest = bean.getAdContent().getWeChatApplet().getDesc();
        }
        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_digest_tv, digest);
        // Holders are recycled, so both colours are always set. Without the else branch, a reused
        // holder would keep the read colour of an earlier row.
        if (bean.isHasRead()) {
            holder.setTextColor(R.id.news_summary_title_tv, readColor);
            holder.setTextColor(R.id.news_summary_digest_tv, readColor);
            holder.setTextColor(R.id.news_summary_ad, readColor);
        } else {
            holder.setTextColor(R.id.news_summary_title_tv, unreadColor);
            holder.setTextColor(R.id.news_summary_digest_tv, unreadColor);
            holder.setTextColor(R.id.news_summary_ad, unreadColor);
        }
        // Some layouts lack news_ad_close, hence the null check. The listener is attached on every
        // bind, but the button is only made visible for ad rows.
        ImageView adCloseView = holder.getView(R.id.news_ad_close);
        if (adCloseView != null) {
            adCloseView.setOnClickListener(view -> onAdCloseClick(holder, view));
        }
        // Ad rows are chosen here by isIsAdvert, while the click and report paths test isAdvert.
        if (bean.isIsAdvert()) {
            if (adCloseView != null) {
                adCloseView.setVisibility(View.VISIBLE);
            }
            // "AD" label show config
            if (1 == adTextShow) {
                holder.setVisible(R.id.news_summary_ad, true);
            } else {
                holder.setVisible(R.id.news_summary_ad, false);
            }
            // various ad Icon
            switch (bean.getAdSource()) {
                case 10:
                    holder.setImageResource(R.id.ad_logo_img, R.drawable.toutiao_logo);
                    break;
                case 2:
                    holder.setImageResource(R.id.ad_logo_img, R.drawable.gdt_logo);
                    break;
                case 4:
                    holder.setImageResource(R.id.ad_logo_img, R.drawable.baidu_logo);
                    break;
                case 12:
                    holder.setVisible(R.id.ad_logo_img, false);
                    break;
                case 413:
                    holder.setImageResource(R.id.ad_logo_img, R.drawable.baidu_logo);
                    break;
                default:
                    break;
            }
            // 隐藏source
            holder.setVisible(R.id.tv_source, false);
        } else {
            if (adCloseView != null) {
                adCloseView.setVisibility(View.GONE);
            }
            // News rows with isShowBdiduAd show the words flipper. This becomes baiduAdFlipper,
            // replacing any flipper from an earlier bind.
            if (bean.isShowBdiduAd()) {
                holder.setVisible(R.id.vf_baidu_ad, true);
                holder.setVisible(R.id.tv_ad_words, true);
                baiduAdFlipper = holder.getView(R.id.vf_baidu_ad);
                bindAdWordsFlipper(baiduAdFlipper, adWords);
            } else {
                holder.setVisible(R.id.vf_baidu_ad, false);
                holder.setVisible(R.id.tv_ad_words, false);
            }

            // On news rows the ad label and logo are hidden and the source line is shown, the
            // reverse of the ad branch above.
            holder.setVisible(R.id.news_summary_ad, false);
            holder.setVisible(R.id.ad_logo_img, false);
            holder.setVisible(R.id.tv_source, true);
            if (holder.getView(R.id.tv_source) != null) {
                // getType is trimmed and compared case-insensitively. "baidu" and "toutiao" are
                // replaced by a label chosen by hasVideo, any other type is shown as its trimmed
                // text, and null shows as empty.
                String srouce = bean.getType() != null ? bean.getType().trim() : "";
                if ("baidu".equalsIgnoreCase(srouce)) {
                    if (bean.isHasVideo()) {
                        srouce = "来源:百度视频";
                    } else {
                        srouce = "来源:百度新闻";
                    }

                } else if ("toutiao".equalsIgnoreCase(srouce)) {
                    if (bean.isHasVideo()) {
                        srouce = "来源:头条视频";
                    } else {
                        srouce = "来源:头条新闻";
                    }
                }
                // The click count is only written for video news; for other rows tv_count is
                // cleared.
                if (bean.isHasVideo()) {
                    holder.setText(R.id.tv_count, bean.getClickCount());
                } else {
                    holder.setText(R.id.tv_count, "");
                }
                holder.setText(R.id.tv_source, srouce);
            }
        }
    }

    /**
     * Removes the row whose close button was tapped. With one header and adapter position 4, data
     * index 3 is removed. Position -1 means the holder is no longer attached to a row, so nothing
     * is removed.
     */
    private void onAdCloseClick(CommonHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position != -1) {
            remove(position - getHeaderLayoutCount());
        }
    }

    /**
     * Fills the three image slots from getImgRes by index. A missing index passes an empty URL, so
     * that slot shows the grey placeholder. For example, with two images the right slot gets "".
     */
    private void bindThreePhotos(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        holder.setImageUrl(activity, R.id.news_summary_photo_iv_left, bean.getImgRes().length > 0 ? bean.getImgRes()[0] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        holder.setImageUrl(activity, R.id.news_summary_photo_iv_middle, bean.getImgRes().length > 1 ? bean.getImgRes()[1] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        holder.setImageUrl(activity, R.id.news_summary_photo_iv_right, bean.getImgRes().length > 2 ? bean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
    }

    /**
     * Uses getImageUrl first and falls back to the first entry of getImgRes when it is empty or
     * null. Both null leaves url null, and the placeholder resources apply.
     */
    private void bindSinglePhoto(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        String url = bean.getImageUrl();
        // 没有主图时使用第一张图
        if (TextUtils.isEmpty(url) && bean.getImgRes() != null && bean.getImgRes().length > 0) {
            url = bean.getImgRes()[0];
        }
        holder.setImageUrl(activity, R.id.news_summary_photo_iv, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
    }

    private void bindVideoPhoto(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        String url = bean.getImageUrl();
        // Uses the same conditions as in bindSummaryText. When they all hold, the applet's big
        // image replaces the main image URL before the empty-URL fallback below is tried.
        if (bean != null && bean.getAdContent() != null && bean.getAggAd() == null &&
                bean.getAdContent().getWeChatApplet() != null && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            LogUtils.logi("setBigPic_getWeChatApplet===========" + bean.getAdContent().getWeChatApplet());
            url = bean.getAdContent().getWeChatApplet().getBigImages();
        }
        // The play icon is shown or hidden from hasVideo on every bind, so recycled holders do not
        // keep a stale icon.
        holder.setVisible(R.id.new_summary_video_iv, bean.isHasVideo());
        // 没有主图时使用第一张图
        if (TextUtils.isEmpty(url) && bean.getImgRes() != null && bean.getImgRes().length > 0) {
            url = bean.getImgRes()[0];
        }
        holder.setImageUrl(activity, R.id.news_summary_photo_iv, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
    }

    /**
     * The media view is made INVISIBLE, which keeps its space, until bindAdView's video listener
     * shows it. The photo is resized once its real size is known.
     */
    private void bindBigPhoto(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
        holder.setVisible(R.id.news_summary_photo_iv, true);
        holder.setImageUrlWithResScale(activity, R.id.news_summary_photo_iv, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
            @Override
            public void onResLoad(int width, int height) {
                View view = holder.getView(R.id.news_summary_photo_iv);
                // Assumes the photo's parent is a FrameLayout. The width becomes the screen width
                // minus 24 dp, and the height is the width divided by the ratio bestMatchAdScale
                // returns. For a 1280x720 image the ratio is about 1.78; on a 1080 px screen where
                // 24 dp is 72 px the width is 1008, and if 1.78 comes back the height is 566.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                float orig = (width * 1.0f) / height;
                float best = AdManager.getInstance().bestMatchAdScale(orig);
                lp.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24);
                lp.height = (int) (lp.width / best);
                view.setLayoutParams(lp);
            }
        });
    }

    /**
     * 头条 Feed 形式视频广告
     */
    private void bindFeedVideoAd(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        // The static image is set first so it is still there when the video view fails. Assumes
        // the bean's AggAd is present and holds a TTFeedAd.
        holder.setImageUrl(activity, R.id.news_summary_photo_iv, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        TTFeedAd ad = (TTFeedAd) bean.getAggAd().getOriginAd();
        if (ad != null) {
            holder.setVisible(R.id.news_summary_photo_iv, false);
            holder.setVisible(R.id.ad_video_layout, true);
            // Only load and error change the views. Load shows the video container and hides the
            // photo, and error does the reverse, so a failed video falls back to the picture.
            ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    LogUtils.i("toutiao", "onVideoError:  " + errorCode + "--" + extraCode);
                    holder.setVisible(R.id.news_summary_photo_iv, true);
                    holder.setVisible(R.id.ad_video_layout, false);
                }

                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    holder.setVisible(R.id.news_summary_photo_iv, false);
                    holder.setVisible(R.id.ad_video_layout, true);
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }
            });

            FrameLayout mVideoLayout = holder.getView(R.id.ad_video_layout);
            if (mVideoLayout != null) {
                View videoView = ad.getAdView();
                // The ad's video view is attached only when it has no parent. A view already
                // inside some container, including this one, is left where it is.
                if (videoView != null && videoView.getParent() == null) {
                    mVideoLayout.removeAllViews();
                    mVideoLayout.addView(videoView);
                }
            }
        }
    }

    /**
     * 广点通、头条原生模板广告
     */
    private void bindExpressAd(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        // Handles two express ad types, NativeExpressADView and TTNativeExpressAd, and puts each
        // ad's view into express_ad_container. The AdListener set at the end of the method is set
        // on every bind, for either type.
        AggAd aggAd = bean.getAggAd();
        if (aggAd != null) {
            if (aggAd.getOriginAd() instanceof NativeExpressADView) {
                NativeExpressADView adView = (NativeExpressADView) aggAd.getOriginAd();
                if (adView != null) {
                    // render is called on every bind, before the check for whether the view is
                    // already in this container.
                    adView.render();
                    FrameLayout layout = holder.getView(R.id.express_ad_container);
                    // Skips re-adding when this ad's view is already the first child. The
                    // removeView step below is needed because an Android View can have only one
                    // parent, and addView throws IllegalStateException otherwise.
                    if (layout.getChildCount() > 0 && layout.getChildAt(0) == adView) {
                        return;
                    }

                    if (layout.getChildCount() > 0) {
                        layout.removeAllViews();
                    }

                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    layout.addView(adView);
                }
            } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                TTNativeExpressAd adView = (TTNativeExpressAd) aggAd.getOriginAd();
                if (adView != null && adView.getExpressAdView() != null) {
                    FrameLayout layout = holder.getView(R.id.express_ad_container);
                    // Uses the same reuse check and parent detach as the NativeExpressADView
                    // branch, applied to getExpressAdView.
                    if (layout.getChildCount() > 0 && layout.getChildAt(0) == adView.getExpressAdView()) {
                        return;
                    }

                    if (layout.getChildCount() > 0) {
                        layout.removeAllViews();
                    }

                    if (adView.getExpressAdView().getParent() != null) {
                        ((ViewGroup) adView.getExpressAdView().getParent()).removeView(adView.getExpressAdView());
                    }
                    layout.addView(adView.getExpressAdView());
                    // pangolin dislike - need to bind it
                    DislikeInfo dislikeInfo = adView.getDislikeInfo();
                    // With no dislike info or no filter words the dislike dialog is skipped, and
                    // the AdListener below is still set.
                    List<FilterWord> words = dislikeInfo == null ? null : dislikeInfo.getFilterWords();
                    if (words == null || words.isEmpty()) {
                        LogUtils.i("jdoe", "bindDislike  words == null");
                    } else {
                        final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
                        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                LogUtils.i("jdoe", "点击 " + filterWord.getName());
                                // Choosing a filter word removes this row, at its layout position
                                // minus the header count.
                                remove(holder.getLayoutPosition() - getHeaderLayoutCount());
                            }
                        });

                        adView.setDislikeDialog(dislikeDialog);
                    }

                }
            }

            // Replaces the AggAd's listener on each bind. On show, the origin ad is added at most
            // once to the matching destroy list, guarded by the bean's addToAdList.
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    AggAdManager.get().onAdShow(aggAd);
                    reportAdShowEvent(aggAd.getAdParam().getSource(), bean);
                    // Reports with 0 for a show, through ReportUtil.getAdSource. bindAdView passes
                    // the raw source number instead.
                    MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                            ReportUtil.getAdSource(aggAd.getAdParam().getSource()), aggAd.getAdParam().getAdsId(), 0,
                            AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), "",
                            aggAd.getMasterCode(), bean.getImageUrl());
                    if (aggAd.getOriginAd() instanceof NativeExpressADView) {
                        if (gdtExpressAds == null) {
                            gdtExpressAds = new ArrayList<>();
                        }

                        if (!bean.isAddToAdList()) {
                            gdtExpressAds.add((NativeExpressADView) aggAd.getOriginAd());
                            bean.setAddToAdList(true);
                        }

                    } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                        if (ttExpressAds == null) {
                            ttExpressAds = new ArrayList<>();
                        }

                        if (!bean.isAddToAdList()) {
                            ttExpressAds.add((TTNativeExpressAd) aggAd.getOriginAd());
                            bean.setAddToAdList(true);
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(aggAd);
                    reportAdClickEvent(aggAd.getAdParam().getSource(), bean);
                    MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                            ReportUtil.getAdSource(aggAd.getAdParam().getSource()), aggAd.getAdParam().getAdsId(), 1,
                            AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), "",
                            aggAd.getMasterCode(), bean.getImageUrl());
                    // 下载类广告申请存储权限
                    if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                        // Only a TTNativeExpressAd whose interaction type is download triggers the
                        // storage permission check. A NativeExpressADView click does not.
                        if (((TTNativeExpressAd) aggAd.getOriginAd()).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            target26Helper.checkStoragePermission();
                        }
                    }
                }
            });
        }
    }

    /**
     * News rows report a show on every bind, so scrolling a row back into view reports it again.
     * Ad rows are wired by adSource: 2, 4 and 10 register with their SDKs, and an ad row without
     * an AggAd is reported from its AdContent.
     */
    private void bindAdView(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        if (!bean.isAdvert()) {
            reportNewsShowEvent();
            MobileAdReportUtil.reportAppDetailNewsStatistics(bean.getCallbackExtra(), bean.getType(), nonce, signature, requestTime, MobileBaseHttpParamUtils.getAppVersionName(), "show", MobileBaseHttpParamUtils.getUserAgent());
        } else {
            AggAd aggAd = bean.getAggAd();
            if (aggAd != null) {
                switch (bean.getAdSource()) {
                    case 2:
                        // For source 2, layout_root is the only click view passed to bindAdToView.
                        // AggAdManager.onAdShow is called here at bind time, separately from the
                        // SDK's onADExposed callback below.
                        NativeUnifiedADData originAd = (NativeUnifiedADData) aggAd.getOriginAd();
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(holder.getView(R.id.layout_root));
                        originAd.bindAdToView(activity, (NativeAdContainer) holder.getView(R.id.gdt_ad_container), null, clickViews);
                        AggAdManager.get().onAdShow(aggAd); // 聚合 sdk 的广告展示回调
                        // addToAdList keeps the ad out of unifiedAds after its first bind, so
                        // onResume and onDestroy touch each ad once.
                        if (!bean.isAddToAdList()) {
                            if (unifiedAds == null) {
                                unifiedAds = new ArrayList<>();
                            }
                            unifiedAds.add(originAd);
                            bean.setAddToAdList(true);
                        }
                        // An ad marked isIntoTransit is resumed on bind, as onResume does for all
                        // entries in unifiedAds.
                        if (aggAd.isIntoTransit()) {
                            originAd.resume();
                            LogUtils.i("AggAd", "resume:  " + originAd.getTitle() + "--" + holder.getLayoutPosition());
                        }

                        LogUtils.i("AggAd", "setNativeAdEventListener:  " + originAd.getTitle() + "--" + holder.getLayoutPosition());
                        // Exposure reports with flag 0 and click reports with flag 1, each
                        // followed by the page-level event for source 2. App ads also ask for the
                        // storage permission on click.
                        originAd.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                LogUtils.i("AggAd", "onADExposed: " + originAd.getTitle());
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                                        aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0,
                                        AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getGdtAppName(originAd),
                                        aggAd.getMasterCode(), bean.getImageUrl());
                                reportAdShowEvent(2, bean);
                            }

                            @Override
                            public void onADClicked() {
                                LogUtils.i("AggAd", "onADClicked: " + originAd.getTitle());
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                                        aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1,
                                        AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getGdtAppName(originAd),
                                        aggAd.getMasterCode(), bean.getImageUrl());
                                AggAdManager.get().onAdClick(aggAd);
                                reportAdClickEvent(2, bean);

                                if (originAd.isAppAd()) {
                                    target26Helper.checkStoragePermission();
                                }
                            }

                            @Override
                            public void onADError(AdError error) {
                                LogUtils.e("AggAd", "onADError error code :" + error.getErrorCode()
                                        + "  error msg: " + error.getErrorMsg());
                            }

                            @Override
                            public void onADStatusChanged() {
                            }
                        });
                        // 视频类广告
                        if (originAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                            holder.setVisible(R.id.gdt_media_view, true);
                            originAd.bindMediaView((MediaView) holder.getView(R.id.gdt_media_view), AdUtils.getVideoOption(), new NativeADMediaListener() {
                                @Override
                                public void onVideoInit() {
                                    LogUtils.e("AggAd", "onVideoInit: " + originAd.getTitle());
                                }

                                @Override
                                public void onVideoLoading() {
                                    LogUtils.e("AggAd", "onVideoLoading: " + originAd.getTitle());
                                }

                                @Override
                                public void onVideoReady() {
                                    LogUtils.e("AggAd", "onVideoReady: " + originAd.getTitle());
                                }

                                @Override
                                public void onVideoLoaded(int videoDuration) {
                                    LogUtils.e("AggAd", "onVideoLoaded: " + originAd.getTitle());
                                }

                                @Override
                                public void onVideoStart() {
                                    LogUtils.e("AggAd", "onVideoStart: " + originAd.getTitle());
                                    holder.setVisible(R.id.gdt_media_view, true);
                                    holder.getView(R.id.news_summary_photo_iv).setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onVideoPause() {
                                    LogUtils.e("AggAd", "onVideoPause: " + originAd.getTitle());
                                }

                                @Override
                                public void onVideoResume() {
                                    LogUtils.e("AggAd", "onVideoResume: " + originAd.getTitle());
                                }

                                @Override
                                public void onVideoCompleted() {
                                    LogUtils.e("AggAd", "onVideoCompleted: " + originAd.getTitle());
                                    holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
                                    holder.setVisible(R.id.news_summary_photo_iv, true);
                                }

                                @Override
                                public void onVideoError(AdError error) {
                                    LogUtils.e("AggAd", "onVideoError: " + originAd.getTitle());
                                    holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
                                    holder.setVisible(R.id.news_summary_photo_iv, true);
                                }

                                @Override
                                public void onVideoClicked() {
                                }

                                @Override
                                public void onVideoStop() {
                                }
                            });
                        } else {
                            // Non-video ads of source 2 show the static photo.
                            holder.setVisible(R.id.news_summary_photo_iv, true);
                        }
                        break;
                    case 4:
                        // For source 4, only exposure is reported from this listener. The click is
                        // handled by the generic layout_root listener in bindNewsItem, because
                        // source 4 is not excluded there.
                        NativeResponse nativeResponse = (NativeResponse) aggAd.getOriginAd();
                        nativeResponse.registerViewForInteraction(holder.getView(R.id.layout_root), new NativeResponse.AdInteractionListener() {
                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdUnionClick() {

                            }

                            @Override
                            public void onADExposed() {
                                AggAdManager.get().onAdShow(aggAd);
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                                        aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0,
                                        AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getBaiduAppName(nativeResponse), aggAd.getMasterCode(), bean.getImageUrl());
                                reportAdShowEvent(4, bean);
                            }

                            @Override
                            public void onADStatusChanged() {

                            }
                        });
                        break;
                    case 10:
                        // For source 10, layout_root is registered as both a click view and a
                        // creative view. A tap may therefore arrive through onAdClicked or
                        // onAdCreativeClick, and both report the same way.
                        List<View> clickViews2 = new ArrayList<>();
                        clickViews2.add(holder.getView(R.id.layout_root));
                        List<View> creatives2 = new ArrayList<>();
                        creatives2.add(holder.getView(R.id.layout_root));

                        TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
                        ttFeedAd.registerViewForInteraction((ViewGroup) holder.getView(R.id.layout_root), clickViews2, creatives2, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                                if (ad != null) {
                                    LogUtils.i("AggAd", "TTFeedAd" + ad.getTitle() + "被点击");
                                    MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                                            aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1,
                                            AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(ttFeedAd),
                                            aggAd.getMasterCode(), bean.getImageUrl());
                                    AggAdManager.get().onAdClick(aggAd);
                                    reportAdClickEvent(10, bean);
                                    // 下载类广告申请存储权限
                                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                        target26Helper.checkStoragePermission();
                                    }
                                }
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                if (ad != null) {
                                    LogUtils.i("AggAd", "TTFeedAd" + ad.getTitle() + "被创意按钮被点击");
                                    MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                                            aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1,
                                            AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(ttFeedAd),
                                            aggAd.getMasterCode(), bean.getImageUrl());
                                    AggAdManager.get().onAdClick(aggAd);
                                    reportAdClickEvent(10, bean);
                                    // 下载类广告申请存储权限
                                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                        target26Helper.checkStoragePermission();
                                    }
                                }
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (ad != null) {
                                    LogUtils.i("AggAd", "TTFeedAd" + ad.getTitle() + "展示");
                                    AggAdManager.get().onAdShow(aggAd);
                                    MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "",
                                            aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0,
                                            AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(ttFeedAd),
                                            aggAd.getMasterCode(), bean.getImageUrl());
                                    reportAdShowEvent(10, bean);
                                }
                            }
                        });

                        // Download-type ads are given the host activity so the SDK can start the
                        // download.
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            if (activity != null) {
                                ttFeedAd.setActivityForDownloadApp(activity);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                MobileAdReportUtil.reportLocalAd(bean.getAdContent(), 7);
                reportAdShowEvent(0, bean);
            }
        }
    }

    /**
     * Resumes every unified ad collected so far, whether or not its row is still on screen.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (unifiedAds != null) {
            for (NativeUnifiedADData it : unifiedAds) {
                it.resume();
            }
        }
    }

    /**
     * Destroys every collected ad of all three kinds, then clears the lists, so a second call
     * finds them empty and does nothing.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (ttExpressAds != null) {
            for (TTNativeExpressAd its : ttExpressAds) {
                its.destroy();
            }
            ttExpressAds.clear();
        }
        if (gdtExpressAds != null) {
            for (NativeExpressADView itg : gdtExpressAds) {
                itg.destroy();
            }
            gdtExpressAds.clear();
        }
        if (unifiedAds != null) {
            for (NativeUnifiedADData its : unifiedAds) {
                its.destroy();
            }
            unifiedAds.clear();
        }
    }

    /**
     * Runs in two stages. First a page event is chosen from pageType; pages not listed report
     * nothing there. Then SDK events are chosen by adType: 4, 2 or 26, and 10 or 106. Any other
     * adType, such as the 0 that local ads pass, gets only the page event.
     */
    private void reportAdShowEvent(int adType, MobileFinishNewsData.DataBean bean) {
        switch (pageType) {
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gj_sjjw_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_gj_sjjw_finish_ad_news_show");
                break;
            case PageType.FROM_BATTERY_SAVING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gj_sjsd_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_gj_sjsd_finish_ad_news_show");
                break;
            case PageType.LOCK_SCREEN_NEWS:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xinwenpb_adnews_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_xinwenpb_adnews_show");
                break;
            case PageType.HOT_VIDEO_CHANNEL:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_rmsp_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_spgl_rmsp_finish_ad_news_show");
                break;
            case PageType.STRONG_ACCELERATION:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gj_qljs_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_gj_qljs_finish_ad_news_show");
                break;
            case PageType.BATTERY_OPTIMIZATION:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_dcyh_finish_ad_newsad_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_ad_newsad_show");
                break;
            case PageType.VIDEO_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_hotvideo_finish_ad_news_show");
                break;
            case PageType.DYNAMIC_FUNC:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_move_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_move_finish_ad_news_show");
                break;
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_yh_sjjs_finish_ad_news_show");
                break;
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_yh_ljql_finish_ad_news_show");
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_ad_news_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_yh_wxzq_finish_ad_news_show");
                break;
            default:
                break;
        }
        switch (adType) {
            case 4:
                UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
                switch (pageType) {
                    case PageType.FROM_BATTERY_COOLING:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_newsbdad_show_strip");
                        break;
                    case PageType.FROM_BATTERY_SAVING:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_newsbdad_show_strip");
                        break;
                    case PageType.LOCK_SCREEN_NEWS:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_xinwenpb_newsbdad_show_strip");
                        break;
                    case PageType.STRONG_ACCELERATION:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_newsbdad_show_strip");
                        break;
                    case PageType.BATTERY_OPTIMIZATION:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_newsbdad_show_strip");
                        break;
                    case PageType.FROM_ACCELERATE:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_newsbdad_show_strip");
                        break;
                    case PageType.FROM_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_newsbdad_show_strip");
                        break;
                    case PageType.FROM_WX_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_newsbdad_show_strip");
                        break;
                    default:
                        break;
                }
                // A backup ad adds one more event inside its SDK group. This happens only for
                // adType 4 and for 2 or 26.
                if (bean.isBackUpAd()) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_show_strip");
                }
                break;
            case 2:
            case 26:
                UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
                switch (pageType) {
                    case PageType.FROM_ACCELERATE:
                    case PageType.FROM_CLEAN:
                    case PageType.FROM_WX_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_newsgdtad_show_strip");
                        break;
                    default:
                        break;
                }
                if (bean.isBackUpAd()) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_show_strip");
                }
                break;
            case 10:
            case 106:
                UMMobileAgentUtil.onEvent("xbagg_ad_tt_all_list_display_success");
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors reportAdShowEvent with click names and 2 as the first reportUserPvOrUv argument, but
     * has no case for 10 or 106. For example, pageType FROM_CLEAN with adType 2 sends the page
     * click event, the general SDK click event, and the shared finish-page click event.
     */
    private void reportAdClickEvent(int adType, MobileFinishNewsData.DataBean bean) {
        switch (pageType) {
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gj_sjjw_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_gj_sjjw_finish_ad_news_click");
                break;
            case PageType.FROM_BATTERY_SAVING:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gj_sjsd_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_gj_sjsd_finish_ad_news_click");
                break;
            case PageType.LOCK_SCREEN_NEWS:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xinwenpb_adnews_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_xinwenpb_adnews_click");
                break;
            case PageType.HOT_VIDEO_CHANNEL:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_rmsp_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_spgl_rmsp_finish_ad_news_click");
                break;
            case PageType.STRONG_ACCELERATION:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gj_qljs_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_gj_qljs_finish_ad_news_click");
                break;
            case PageType.BATTERY_OPTIMIZATION:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_dcyh_finish_ad_newsad_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_ad_newsad_click");
                break;
            case PageType.VIDEO_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_hotvideo_finish_ad_news_click");
                break;
            case PageType.DYNAMIC_FUNC:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_move_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_move_finish_ad_news_click");
                break;
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_yh_sjjs_finish_ad_news_click");
                break;
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_yh_ljql_finish_ad_news_click");
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_finish_ad_news_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_yh_wxzq_finish_ad_news_click");
                break;
            default:
                break;
        }
        switch (adType) {
            case 4:
                UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
                switch (pageType) {
                    case PageType.FROM_BATTERY_COOLING:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_newsbdad_click_strip");
                        break;
                    case PageType.FROM_BATTERY_SAVING:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_newsbdad_click_strip");
                        break;
                    case PageType.LOCK_SCREEN_NEWS:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_xinwenpb_newsbdad_click_strip");
                        break;
                    case PageType.STRONG_ACCELERATION:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_newsbdad_click_strip");
                        break;
                    case PageType.BATTERY_OPTIMIZATION:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_newsbdad_click_strip");
                        break;
                    case PageType.FROM_ACCELERATE:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_newsbdad_click_strip");
                        break;
                    case PageType.FROM_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_newsbdad_click_strip");
                        break;
                    case PageType.FROM_WX_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_newstbdad_click_strip");
                        break;
                    default:
                        break;
                }
                if (bean.isBackUpAd()) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_click_strip");
                }
                break;
            case 2:
            case 26:
                UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
                switch (pageType) {
                    case PageType.FROM_ACCELERATE:
                    case PageType.FROM_CLEAN:
                    case PageType.FROM_WX_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_newsgdtad_click_strip");
                        break;
                    default:
                        break;
                }
                if (bean.isBackUpAd()) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_click_strip");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Page-level show event for plain news rows, sent with 1 as the first reportUserPvOrUv
     * argument. PAGE_CHECK goes through onEventBySwitch, while the other pages call onEvent
     * directly.
     */
    private void reportNewsShowEvent() {
        switch (pageType) {
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_ad_news_showNB");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_ad_news_showNB");
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_ad_news_showNB");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_ad_news_showNB");
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_news_show");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_news_show");
                break;
            case PageType.LOCK_SCREEN_NEWS:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xinwenpb_xinwen_show");
                UMMobileAgentUtil.onEvent("xbagg_xinwenpb_xinwen_show");
                break;
            case PageType.KILL_VIRUS:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_ad_new_show");
                UMMobileAgentUtil.onEvent("xbagg_qbsd_finish_ad_new_show");
                break;
            case PageType.PAGE_CHECK:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_check_finish_new_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_check_finish_new_show");
                break;
            case PageType.WIFI_SPEED:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_news_show");
                UMMobileAgentUtil.onEvent("xbagg_wifi_finish_news_show");
                break;
            case PageType.HOT_VIDEO_CHANNEL:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_wdsp_hotnews_show");
                UMMobileAgentUtil.onEvent("xbagg_spgl_wdsp_hotnews_show");
                break;
            default:
                break;
        }
    }

    /**
     * Page-level click event for plain news rows, sent with 2 as the first reportUserPvOrUv
     * argument. Pages not listed report nothing.
     */
    private void reportNewsClickEvent() {
        switch (pageType) {
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_finish_ad_news_clickNB");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_ad_news_clickNB");
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_finish_ad_news_clickNB");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_ad_news_clickNB");
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljjw_finish_news_click");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_news_click");
                break;
            case PageType.LOCK_SCREEN_NEWS:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xinwenpb_xinwen_click");
                UMMobileAgentUtil.onEvent("xbagg_xinwenpb_xinwen_click");
                break;
            case PageType.BATTERY_MANUAL:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_bymj_shouce_news_click");
                UMMobileAgentUtil.onEvent("xbagg_bymj_shouce_news_click");
                break;
            case PageType.STRONG_ACCELERATION:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_qljs_finish_ad_news_click");
                UMMobileAgentUtil.onEvent("xbagg_qljs_finish_ad_news_click");
                break;
            case PageType.HOT_VIDEO_CHANNEL:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_wdsp_hotnews_click");
                UMMobileAgentUtil.onEvent("xbagg_spgl_wdsp_hotnews_click");
                break;
            case PageType.VIDEO_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_finish_news_click");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_finish_news_click");
                break;
            case PageType.PAGE_CHECK:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_finish_new_click");
                UMMobileAgentUtil.onEvent("xbagg_check_finish_new_click");
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the flipper's children on every bind, one per entry in adWords, and flips only when
     * there are two or more words. Taps and finished flips report the ad at the displayed child's
     * index in baiduAds.
     */
    private void bindAdWordsFlipper(ViewFlipper view, List<String> adWords) {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        for (int i = 0; i < adWords.size(); i++) {
            View viewFlipper = LayoutInflater.from(activity).inflate(R.layout.person_fragment_scroll_text_layout, null);
            TextView text = viewFlipper.findViewById(R.id.tv_view_flipper);
            text.setText(adWords.get(i));
            text.setTextSize(12);
            text.setGravity(Gravity.RIGHT);
            view.addView(viewFlipper);
        }
        if (adWords.size() > 1) {
            view.startFlipping();
        }
        // Read from preferences on every bind. The same config object is passed to both the click
        // and the flip reports.
        MobileAdConfigBean bean = PrefsUtil.getInstance().getObject("mobile_news_words_ad_code", MobileAdConfigBean.class);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reports with 1 for a tap, for the currently displayed child. Throwable is
                    // caught, so an index with no matching entry in baiduAds is only printed.
                    MobileAdUtils.reportBaiduAd(baiduAds.get(view.getDisplayedChild()), bean, baiduAds, view, view, 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // The in-animation is read from the flipper and is not null-checked here. Its listener
        // replaces any set on an earlier bind.
        Animation inAnim = view.getInAnimation();
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Reports with 0 after each flip, up to baiduAds.size() flips in total across
                    // the adapter. For example, with two ads the first two flips are reported and
                    // later flips are not.
                    if (++flipCount <= baiduAds.size()) {
                        MobileAdUtils.reportBaiduAd(baiduAds.get(view.getDisplayedChild()), bean, baiduAds, view, view, 0);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stops only baiduAdFlipper, the flipper from the most recent qualifying bind. Flippers bound
     * earlier keep flipping.
     */
    public void stopFlipping(){
        if(baiduAdFlipper!=null && baiduAdFlipper.isFlipping()){
            baiduAdFlipper.stopFlipping();
        }
    }

}
