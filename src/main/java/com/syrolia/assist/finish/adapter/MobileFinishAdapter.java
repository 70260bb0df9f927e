/*
 * Binds a mixed list of news items and ads on a result page into RecyclerView rows, and reports
 * their impressions and clicks. convert casts each holder and item and hands them to bindItemView.
 * bindItemView fills the layout for the row's view type, then sends the row either to bindBaiduCpu
 * (ad source 413) or to bindAdView plus a root click listener that opens articles, runs local ads
 * or passes the click to an SDK. Ad SDK objects met while binding are gathered in three lists
 * driven by the host activity's lifecycle: NativeUnifiedADData items are resumed on ON_RESUME, and
 * all lists are destroyed and cleared on ON_DESTROY. setReportParameter should run before rows
 * bind, because the nonce, signature and time it stores travel with show reports and article
 * intents. All four report helpers turn the fixed finishType into event names.
 */
package com.syrolia.assist.finish.adapter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.control.FinishConfigManager;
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

/**
 * Registered in the constructor as a lifecycle observer of the host activity, so the annotated
 * onResume and onDestroy follow that activity. Items are MobileFinishNewsData.DataBean and holders
 * are CommonHolder, matched to layouts by the item type codes added in the constructor.
 */
public class MobileFinishAdapter extends BaseMultiItemQuickAdapter implements LifecycleObserver {
    /**
     * Counts in-animation ends of the keyword flipper since the last setNativeResponses call. A
     * flip is reported as an impression only while this count is at most nativeResponses.size().
     * With three responses, the first three flips are reported and later ones are not, until new
     * responses reset the count to zero.
     */
    private int reportCount;
    /**
     * A PageType constant passed in by the caller. It selects the event names in every report
     * helper and the title passed to AdReporter. It also decides whether an article click opens
     * the web page without FLAG_ACTIVITY_NEW_TASK (LOCK_SCREEN_NEWS).
     */
    private final int finishType;
    private final AppCompatActivity activity;
    /**
     * Text colors resolved once from application resources in the constructor. bindNewsSummary
     * picks one on every bind according to the bean's read flag, and the row click switches to
     * readColor after a 500 ms delay.
     */
    private final int readColor;
    private final int unreadColor;
    /**
     * Ad objects collected so that onDestroy can destroy them. Each bean is added at most once,
     * guarded by its addToAdList flag, which all three lists share. expressAds and toutiaoAds are
     * filled from the AggAd show callback in bindExpressAd; gdtAds is filled directly while
     * binding in bindAdView. All three stay null until their first add.
     */
    private List<NativeExpressADView> expressAds;
    private List<TTNativeExpressAd> toutiaoAds;
    private List<NativeUnifiedADData> gdtAds;

    /**
     * Request signing values set together by setReportParameter and null until it is called. They
     * go into the list show statistics in bindAdView and into article click intents.
     */
    private String nonce;
    private String signature;
    private String time;
    /**
     * Flipper of the most recently bound row that shows keywords. It is reassigned on each such
     * bind, and stopFlipping acts only on this reference.
     */
    private ViewFlipper baiduAdFlipper;
    /**
     * Keyword texts, one flipper page each. setBaiduAdList replaces the list by reference, and the
     * list is read again whenever a row that shows the flipper is bound.
     */
    private List<String> baiduAdWords = new ArrayList<>();
    /**
     * Native responses matched to keyword pages by position: the flipper's displayed child index i
     * selects nativeResponses.get(i) for both click and impression reports. An index past the end
     * of the list throws inside the try blocks, where it is caught and printed.
     */
    private List<NativeResponse> nativeResponses = new ArrayList<>();
    /**
     * Read once from preferences under a fixed key with default 1, so later preference changes do
     * not reach an adapter that already exists.
     */
    private final int adTextShow;
    private final boolean enabled = true;
    /**
     * Asked to check storage permission when a clicked SDK ad is flagged as an app download. The
     * flags checked are NativeResponse.isNeedDownloadApp, NativeUnifiedADData.isAppAd, or the
     * download interaction type of the Toutiao feed and express ads.
     */
    private final Target26Helper target26Helper;


    /**
     * Maps item type codes to layouts. Several codes share a layout (1 and 6, 2 and 8, 3 and 4,
     * and 0, 7 and 9) and differ only in how bindItemView fills them. Colors and the preference
     * value are read here once.
     */
    public MobileFinishAdapter(AppCompatActivity activity, List<MobileFinishNewsData.DataBean> datas, int finishType
            ,Target26Helper target26Helper) {
        super(datas);
        this.activity = activity;
        // Adding the observer to a host that is already resumed brings it up to the current state
        // at once, and ON_DESTROY later releases the collected ad objects. The adapter must
        // therefore be built with the activity whose lifecycle should own those ads.
        activity.getLifecycle().addObserver(this);
        this.finishType = finishType;
        this.target26Helper = target26Helper;
        // Type -1 is the refresh row: bindItemView fills nothing for it and never attaches the
        // root click listener to it.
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
     * The casts require every holder to be a CommonHolder and every item a DataBean. Any other
     * type fails with ClassCastException before binding starts.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItemView((CommonHolder) holder, (MobileFinishNewsData.DataBean) item);
    }

    /**
     * Replaces the keyword responses and restarts the impression quota by zeroing reportCount. The
     * flipper views are not rebuilt until a row that shows them is bound again.
     */
    public void setNativeResponses(List<NativeResponse> nativeResponses) {
        this.nativeResponses = nativeResponses;
        reportCount = 0;
        Log.i("logMaster", "reportCount= " + reportCount);

    }

    /**
     * Stores the keyword list by reference and makes no notify call. Later changes to the same
     * list appear on the next flipper rebuild.
     */
    public void setBaiduAdList(List<String> baiduAdWords) {
        this.baiduAdWords = baiduAdWords;
    }

    /**
     * Runs in two stages. The first switch fills layout content by view type (-1 and unknown types
     * fill nothing); then the ad source decides show reporting and click wiring. The order matters
     * for type 5: bindBigImageAd hides the media view before bindAdView may show it again for a
     * source-2 video ad.
     */
    protected void bindItemView(final CommonHolder holder, final MobileFinishNewsData.DataBean bean) {
        switch (holder.getItemViewType()) {
            case 0:
            case 7:
            case 9:
                bindNewsSummary(holder, bean);
                break;

            case 1:
            case 6:
                bindNewsSummary(holder, bean);
                bindSinglePhoto(holder, bean);
                break;

            case 2:
            case 8:
                bindNewsSummary(holder, bean);
                bindThreePhotos(holder, bean);
                break;

            case 3:
            case 4:
                bindNewsSummary(holder, bean);
                bindVideoCover(holder, bean);
                break;

            case 5:
                bindNewsSummary(holder, bean);
                bindBigImageAd(holder, bean);
                break;

            case 10:
                bindNewsSummary(holder, bean);
                bindToutiaoVideoAd(holder, bean);
                break;
            case 11:
                bindExpressAd(holder, bean);
                break;

            default:
                break;
        }
        // Source 413 rows carry IBasicCPUData and get both reporting and their click listener from
        // bindBaiduCpu, so the generic root listener below is never attached to them.
        if (bean.getAdSource() == 413) {
            bindBaiduCpu(holder, bean);
        } else {
            bindAdView(holder, bean);
            // Sources 2 and 10 take clicks through the SDK registrations on layout_root made in
            // bindAdView, so no listener of this adapter is set for them. Source 28 and the
            // refresh row also get none. Source 4 does get this listener, which performs the
            // NativeResponse click itself.
            if (bean.getAdSource() != 2 && bean.getAdSource() != 10 && (bean.getAdSource() != 28) && holder.getItemViewType() != -1) {
                holder.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first three adapter positions set pendingBackAd. NO_POSITION
                        // (-1) is excluded.
                        if(activity instanceof FinishActivity && holder.getAdapterPosition()!=-1&&holder.getAdapterPosition()<3){
                            // The flag is a static field on FinishActivity, so it is shared by
                            // every instance of that activity.
                            FinishActivity.pendingBackAd = true;
                        }
                        // Marking as read is delayed by 500 ms. The bean flag persists for later
                        // binds, while the color change targets whatever row this holder shows at
                        // that moment.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bean.setHasRead(true);
                                holder.setTextColor(R.id.news_summary_title_tv, readColor);
                                holder.setTextColor(R.id.news_summary_digest_tv, readColor);
                                holder.setTextColor(R.id.news_summary_ad, readColor);
                            }
                        }, 500);

                        // Ad rows split on whether an SDK AggAd is attached. With an AggAd, only
                        // source 4 is handled here: the click goes to the NativeResponse, is
                        // logged with click flag 1 and is counted. AggAds of other sources get
                        // only the delayed read marking.
                        if (bean.isAdvert()) {
                            AggAd aggAd = bean.getAggAd();
                            if (aggAd != null) {
                                if (aggAd.getAdParam().getSource() == 4) {
                                    NativeResponse nativeResponse = (NativeResponse) aggAd.getOriginAd();
                                    nativeResponse.handleClick(v, true);
                                    // Statistics take the layout position as a string and 1 as the
                                    // click flag. The show statistics elsewhere in this file pass
                                    // 0 in the same slot.
                                    MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getBaiduAppName(nativeResponse), aggAd.getMasterCode(), bean.getImageUrl());
                                    AggAdManager.get().onAdClick(aggAd);
                                    reportAdClick(4, bean);
                                    // For an app-download response, storage permission is checked
                                    // only after the click has already been handed to the SDK.
                                    if (nativeResponse.isNeedDownloadApp()) {
                                        target26Helper.checkStoragePermission();
                                    }
                                }
                            } else {
                                // Without an AggAd the row is a locally configured ad. A null
                                // adContent ends the click with only the read marking; otherwise
                                // adType chooses the action below.
                                if (bean.getAdContent() == null) {
                                    return;
                                }
                                LogUtils.i("zhp", "WeChatApplet()=========" + bean.getAdContent().getWeChatApplet());
                                // adType 1 hands the download URL, source, package, name and class
                                // code to FloatAdManager, with the activity as context.
                                if (bean.getAdContent().getAdType() == 1) {
                                    FloatAdManager.getInstance().downloadApk(bean.getAdContent().getDownUrl(), bean.getAdContent().getSource(), bean.getAdContent().getPackName(), bean.getAdContent().getWebName(), bean.getAdContent().getClassCode(), activity);

                                } else if (bean.getAdContent().getAdType() == 5) {
                                    // adType 5 launches a full-screen video host: resource 2
                                    // selects GdtFullVideoAdActivity, and resource 10 selects
                                    // MotiveVideoActivity with its ad-code extra.
                                    // FLAG_ACTIVITY_NEW_TASK lets the start work through
                                    // MobileAppUtil.getContext() even when that context is not an
                                    // activity.
                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    LogUtils.i("ZwxAd full video ad");
                                    int resource = bean.getAdContent().getResource();
                                    if (resource == 2) {
                                        intent.setClass(mContext, GdtFullVideoAdActivity.class);
                                    } else if (resource == 10) {
                                        intent.setClass(mContext, MotiveVideoActivity.class);
                                        intent.putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao");
                                    }
                                    MobileAppUtil.getContext().startActivity(intent);
                                } else if (bean.getAdContent().getAdType() == 6 && bean.getAdContent().getDetailApi() != null) {
                                    // adType 6 with a detail API only logs, yet it still reaches
                                    // the shared reportLocalAd call below.
                                    LogUtils.i("ZwxAd app detail");         // 详情 APP类型
                                } else if (bean.getAdContent().getAdType() == 7) {
                                    // adType 7 opens MotiveVideoActivity with a reward ad code
                                    // chosen by resource 2 or 10. Any other resource starts the
                                    // activity without the ad-code extra.
                                    Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
                                    LogUtils.i("ZwxAd reward ad");
                                    int resource = bean.getAdContent().getResource();
                                    if (resource == 2) {
                                        intent.putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt");
                                    } else if (resource == 10) {
                                        intent.putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao");
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MobileAppUtil.getContext().startActivity(intent);
                                } else if (bean.getAdContent().getAdType() == 11) {
                                    // adType 11 always passes the same full-video code, whatever
                                    // the resource.
                                    LogUtils.i("ZwxAd MotiveVideoAdActivity ad");
                                    Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("key_video_ad_code", "mobile_ad_full_video_all_code_gdt");
                                    MobileAppUtil.getContext().startActivity(intent);
                                } else {
                                    // Every other adType is treated as a link, including adType 6
                                    // without a detail API. The web page opens with pathurl and
                                    // the complaint option, then a splash ad is requested on top.
                                    LogUtils.i("ZwxAd link type ad");
                                    Intent intent = new Intent(mContext, MobileNewsWebActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("webUrl", bean.getAdContent().getPathurl());
                                    intent.putExtra("killInteractionAd", true);
                                    intent.putExtra("isShowComplaint", true);
                                    mContext.startActivity(intent);
                                    NormalSplashActivity.goSplashAdActivity(mContext, "mobile_sq_ad_news_videos_xq_in_kp_code");
                                }
                                // Runs after every adType branch, so each local ad click is
                                // reported with code 5 exactly once, even when only a log line
                                // ran.
                                MobileAdReportUtil.reportLocalAd(bean.getAdContent(), 5);
                            }
                        } else {
                            // News rows open MobileNewsWebActivity. For LOCK_SCREEN_NEWS the
                            // intent carries from_out_news and isShowComplaint and no NEW_TASK
                            // flag; other pages set NEW_TASK instead. Both intents get SINGLE_TOP
                            // below, so an instance already on top is reused.
                            Intent intent;
                            if(finishType==PageType.LOCK_SCREEN_NEWS){
                                LogUtils.i("ZwxAd LOCK_SCREEN_NEWS type ad");
                                 intent = new Intent(mContext, MobileNewsWebActivity.class);
                                intent.putExtra("from_out_news", true);
                                intent.putExtra("isShowComplaint", true);
                            }else {
                                LogUtils.i("ZwxAd LOCK_SCREEN_NEWS2 type ad");
                                 intent = new Intent(mContext, MobileNewsWebActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // Extras carry the article URL, the callback data, the item type and a
                            // click report type that the web page reads.
                            intent.putExtra("webUrl", bean.getDetailUrl());
                            intent.putExtra("callbackExtra", bean.getCallbackExtra());
                            intent.putExtra("reportType", "click");
                            intent.putExtra("type", bean.getType());
                            intent.putExtra("isFromAppDetailNews", true);
                            // nonce, signature and time are null here unless setReportParameter
                            // ran earlier.
                            intent.putExtra("nonce", nonce);
                            intent.putExtra("signature", signature);
                            intent.putExtra("time", time);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                            reportListClick();
                            // The description label covers view types 0 to 4 only; types 6 to 9
                            // report an empty string. Type 4 shares the video layout with type 3
                            // but gets its own label.
                            String desc = "";
                            if (holder.getItemViewType() == 0) {
                                desc = "纯文本";
                            } else if (holder.getItemViewType() == 1) {
                                desc = "单图新闻";
                            } else if (holder.getItemViewType() == 2) {
                                desc = "3图新闻";
                            } else if (holder.getItemViewType() == 3) {
                                desc = "视频新闻";
                            } else if (holder.getItemViewType() == 4) {
                                desc = "大图新闻";
                            }

                            // A first argument of 1 marks a click. The show reports in bindAdView
                            // and bindBaiduCpu pass 0 with the same field order.
                            AdReporter.reportNewsShowClick(1, bean.getNid(), bean.getTitle(), bean.getSource(), bean.getContentSource(), "",
                                    FinishConfigManager.getFinishTitle(finishType), bean.getPublistTime(), bean.getDetailUrl(),
                                    bean.isHasVideo() ? "短视频" : "新闻", "", desc, bean.getClickNum(), bean.isHasVideo());
                            MobileAdUtils.setBaiduRequestSettingInfo(bean);
                            NormalSplashActivity.goSplashAdActivity(mContext,"mobile_sq_ad_news_videos_xq_in_kp_code");
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds a row whose content arrives as IBasicCPUData. The impression call and show reports run
     * on every bind, so a row scrolled back into view is reported again. A null CPU object returns
     * before any reporting or listener setup.
     */
    private void bindBaiduCpu(CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        if (bean.getBasicCPUData() == null) return;
        IBasicCPUData iBasicCPUData = bean.getBasicCPUData();
        iBasicCPUData.onImpression(holder.getView(R.id.layout_root));
        if (bean.isAdvert()) {
            MobileAdReportUtil.reportBaiduCpu("show", "mobile_sq_baidu_bdnews_finish_ad_code", "ad", 1022);
        } else {
            MobileAdReportUtil.reportBaiduCpu("show", "mobile_sq_baidu_bdnews_finish_ad_code", "news", 1022);
        }
        // The label follows the same view type rules as the news click path. The content source
        // passed to AdReporter is a fixed label rather than bean.getContentSource().
        String desc = "";
        if (holder.getItemViewType() == 0) {
            desc = "纯文本";
        } else if (holder.getItemViewType() == 1) {
            desc = "单图新闻";
        } else if (holder.getItemViewType() == 2) {
            desc = "3图新闻";
        } else if (holder.getItemViewType() == 3) {
            desc = "视频新闻";
        } else if (holder.getItemViewType() == 4) {
            desc = "大图新闻";
        }
        AdReporter.reportNewsShowClick(0, bean.getNid(), bean.getTitle(), bean.getSource(), "百度智能优选", "",
                FinishConfigManager.getFinishTitle(finishType), bean.getPublistTime(), bean.getDetailUrl(),
                bean.isHasVideo() ? "短视频" : "新闻", "", desc, bean.getClickNum(), bean.isHasVideo());
        // On click, the CPU object handles navigation itself. Ads and news are reported with
        // different category arguments, and only news rows also request a splash ad, with the
        // activity as context.
        holder.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iBasicCPUData.handleClick(v);
                if (bean.isAdvert()) {
                    MobileAdReportUtil.reportBaiduCpu("click", "mobile_sq_baidu_bdnews_finish_ad_code", "ad", 1022);
                } else {
                    MobileAdReportUtil.reportBaiduCpu("click", "mobile_sq_baidu_bdnews_finish_ad_code", "news", 1022);
                    NormalSplashActivity.goSplashAdActivity(activity,"mobile_sq_ad_news_videos_xq_in_kp_code");
                }
                String desc = "";
                if (holder.getItemViewType() == 0) {
                    desc = "纯文本";
                } else if (holder.getItemViewType() == 1) {
                    desc = "单图新闻";
                } else if (holder.getItemViewType() == 2) {
                    desc = "3图新闻";
                } else if (holder.getItemViewType() == 3) {
                    desc = "视频新闻";
                } else if (holder.getItemViewType() == 4) {
                    desc = "大图新闻";
                }
                AdReporter.reportNewsShowClick(1, bean.getNid(), bean.getTitle(), bean.getSource(), "百度智能优选", "",
                        FinishConfigManager.getFinishTitle(finishType), bean.getPublistTime(), bean.getDetailUrl(),
                        bean.isHasVideo() ? "短视频" : "新闻", "", desc, bean.getClickNum(), bean.isHasVideo());
            }
        });
    }

    /**
     * Fills the title and the digest line (which takes bean.getSource()), then sets read colors,
     * the close button, and either the ad logo or the source line. Colors, visibility and texts
     * are set in both branches because recycled holders would otherwise keep the previous row's
     * state.
     */
    private void bindNewsSummary(final CommonHolder holder, MobileFinishNewsData.DataBean bean) {
        String title = bean.getTitle();
        String digest = bean.getSource();
        // WeChat mini-program ads replace title and digest when WeChat is installed
        if (bean != null && bean.getAdContent() != null && bean.getAggAd() == null && bean.getAdContent().getWeChatApplet() != null && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            LogUtils.i("AggAd", "setBigPic_getWeChatApplet===========" + bean.getAdContent().getWeChatApplet());
            title = bean.getAdContent().getWeChatApplet().getTitle();
            digest = bean.getAdContent().getWeChatApplet().getDesc();
        }
        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_digest_tv, digest);
        if (bean.isHasRead()) {
            holder.setTextColor(R.id.news_summary_title_tv, readColor);
            holder.setTextColor(R.id.news_summary_digest_tv, readColor);
            holder.setTextColor(R.id.news_summary_ad, readColor);
        } else {
            holder.setTextColor(R.id.news_summary_title_tv, unreadColor);
            holder.setTextColor(R.id.news_summary_digest_tv, unreadColor);
            holder.setTextColor(R.id.news_summary_ad, unreadColor);
        }
        // The close view exists only in some layouts. Its listener is attached for every row that
        // has one, but the view is visible only for adverts.
        ImageView newsAdClose = holder.getView(R.id.news_ad_close);
        if (newsAdClose != null) {
            newsAdClose.setOnClickListener(v -> onCloseClick(holder, v));
        }
        if(bean.isIsAdvert()){
            if (newsAdClose != null) {
                newsAdClose.setVisibility(View.VISIBLE);
            }
            // Picks the logo by ad source: 2, 4 or 413, and 10 each select a drawable, and 12
            // hides the logo. Other sources leave the logo view as it was.
            switch (bean.getAdSource()) {
                case 2:
                    holder.setImageResource(R.id.ad_logo_img, R.drawable.gdt_logo);
                    break;
                case 4:
                case 413:
                    holder.setImageResource(R.id.ad_logo_img, R.drawable.baidu_logo);
                    break;
                case 10:
                    holder.setImageResource(R.id.ad_logo_img, R.drawable.toutiao_logo);
                    break;
                case 12:
                    holder.setVisible(R.id.ad_logo_img, false);
                    break;
            }
        }else{
            if (newsAdClose != null) {
                newsAdClose.setVisibility(View.GONE);
            }
            // For news rows with isShowBdiduAd, the keyword flipper is rebuilt from baiduAdWords
            // on each bind, and the field is pointed at this row's flipper so that stopFlipping
            // can reach it.
            if (bean.isShowBdiduAd()) {
                holder.setVisible(R.id.vf_baidu_ad, true);
                holder.setVisible(R.id.tv_ad_words, true);
                baiduAdFlipper = holder.getView(R.id.vf_baidu_ad);
                bindAdWordsFlipper(baiduAdFlipper, baiduAdWords);
            } else {
                holder.setVisible(R.id.vf_baidu_ad,false);
                holder.setVisible(R.id.tv_ad_words, false);
            }
                // News rows hide the ad label and logo and show the source line instead.
                holder.setVisible(R.id.news_summary_ad, false);
                holder.setVisible(R.id.ad_logo_img, false);
                holder.setVisible(R.id.tv_source, true);

                // The type is trimmed, and "baidu" or "toutiao" in any letter case become fixed
                // labels chosen by hasVideo. Other types are shown trimmed, and a null type as
                // empty. For example, " TouTiao " without video becomes the toutiao news label.
                if (holder.getView(R.id.tv_source) != null) {
                    String source = "";
                    if (bean.getType() != null) {
                        source = bean.getType().trim();
                    }
                    if ("baidu".equalsIgnoreCase(source)) {
                        if (bean.isHasVideo()) {
                            source = "来源:百度视频";
                        } else {
                            source = "来源:百度新闻";
                        }
                    } else if ("toutiao".equalsIgnoreCase(source)) {
                        if (bean.isHasVideo()) {
                            source = "来源:头条视频";
                        } else {
                            source = "来源:头条新闻";
                        }
                    }
                    // tv_count shows the click count for video items and is cleared for others.
                    if(bean.isHasVideo()){
                        holder.setText(R.id.tv_count,bean.getClickCount());
                    }else {
                        holder.setText(R.id.tv_count,"");
                    }
                    holder.setText(R.id.tv_source, source);
                }
            }
    }

    /**
     * Shared by the close buttons of every row kind, including the lambda in bindNewsSummary. The
     * clicked view argument is not consulted.
     */
    private void onCloseClick(CommonHolder holder, View v) {
        // The data index is the adapter position minus one, which assumes exactly one header row
        // before the items. A row already being removed has no position.
        if (holder.getAdapterPosition() != -1) {
            remove(holder.getAdapterPosition() - 1);
        }
    }

    /**
     * Fills three image slots from imgRes by index, and a shorter array passes an empty URL for
     * the missing slots. For example, two images leave the right slot with an empty URL plus the
     * gray placeholder drawables. imgRes itself must be non-null here.
     */
    private void bindThreePhotos(final CommonHolder holder, final MobileFinishNewsData.DataBean mobileNewsBean) {
        holder.setImageUrl(activity, R.id.news_summary_photo_iv_left, mobileNewsBean.getImgRes().length > 0 ? mobileNewsBean.getImgRes()[0] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        holder.setImageUrl(activity, R.id.news_summary_photo_iv_middle, mobileNewsBean.getImgRes().length > 1 ? mobileNewsBean.getImgRes()[1] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        holder.setImageUrl(activity, R.id.news_summary_photo_iv_right, mobileNewsBean.getImgRes().length > 2 ? mobileNewsBean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

        // bindNewsSummary has already run for this type. This sets the same close view again,
        // using isAdvert() for visibility, and re-attaches the close handler.
        View closeView = holder.getView(R.id.news_ad_close);
        if (closeView != null) {
            if (mobileNewsBean.isAdvert()) {
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCloseClick(holder, v);
                    }
                });
            } else {
                closeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prefers imageUrl. When that is null or empty, the first imgRes entry is used, and with no
     * entries the empty URL is passed on to the holder.
     */
    private void bindSinglePhoto(final CommonHolder holder, final MobileFinishNewsData.DataBean mobileNewsBean) {
        String url = mobileNewsBean.getImageUrl();
        if (TextUtils.isEmpty(url) && mobileNewsBean.getImgRes() != null && mobileNewsBean.getImgRes().length > 0) {
            url = mobileNewsBean.getImgRes()[0];
        }
        holder.setImageUrl(activity, R.id.news_summary_photo_iv, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
    }

    /**
     * Picks the cover URL in order: imageUrl, then the WeChat applet's big image when that applet
     * applies, then imgRes[0] if the result is still empty. Because the fallback runs last, an
     * empty applet image still falls back to imgRes. The play icon follows isHasVideo.
     */
    private void bindVideoCover(final CommonHolder holder, final MobileFinishNewsData.DataBean mobileNewsBean) {
        String url = mobileNewsBean.getImageUrl();
        if (mobileNewsBean != null && mobileNewsBean.getAdContent() != null && mobileNewsBean.getAggAd() == null && mobileNewsBean.getAdContent().getWeChatApplet() != null && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            LogUtils.logi("setBigPic_getWeChatApplet===========" + mobileNewsBean.getAdContent().getWeChatApplet());
            url = mobileNewsBean.getAdContent().getWeChatApplet().getBigImages();
        }
        holder.setVisible(R.id.new_summary_video_iv, mobileNewsBean.isHasVideo());
        if (TextUtils.isEmpty(url) && mobileNewsBean.getImgRes() != null && mobileNewsBean.getImgRes().length > 0) {
            url = mobileNewsBean.getImgRes()[0];
        }
        holder.setImageUrl(activity, R.id.news_summary_photo_iv, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
    }

    /**
     * Shows the big ad picture and hides the media view, which bindAdView shows again for
     * video-pattern ads. Once the image size is known, the photo is resized to the screen width
     * minus 24 dp, with the height taken from the matched aspect ratio.
     */
    private void bindBigImageAd(final CommonHolder holder, final MobileFinishNewsData.DataBean mobileNewsBean) {
        holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
        holder.setVisible(R.id.news_summary_photo_iv, true);
        holder.setImageUrlWithResScale(activity, R.id.news_summary_photo_iv, mobileNewsBean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
            @Override
            public void onResLoad(int width, int height) {
                View photoView = holder.getView(R.id.news_summary_photo_iv);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                // Example: a 1280x720 image gives a ratio of 1.78. If bestMatchAdScale returns 2.0
                // on a 1080 px screen where 24 dp is 72 px, the view becomes 1008 by 504 px. The
                // cast requires the photo view's parent to be a FrameLayout.
                float scale = width * 1.0f / height;
                scale = AdManager.getInstance().bestMatchAdScale(scale);
                params.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24);
                params.height = (int) (params.width / scale);
                photoView.setLayoutParams(params);
            }
        });
        View closeView = holder.getView(R.id.news_ad_close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick(holder, v);
                }
            });
        }
    }

    /**
     * Requires an AggAd whose origin ad is a TTFeedAd, since neither getAggAd() nor the cast is
     * guarded. The static image is set first as a fallback and then hidden in favor of the SDK's
     * video view; a video error swaps back to the image.
     */
    private void bindToutiaoVideoAd(final CommonHolder holder, final MobileFinishNewsData.DataBean mobileNewsBean) {
        holder.setImageUrl(activity, R.id.news_summary_photo_iv, mobileNewsBean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

        TTFeedAd ttFeedAd = (TTFeedAd) mobileNewsBean.getAggAd().getOriginAd();
        if (ttFeedAd != null) {
            holder.setVisible(R.id.news_summary_photo_iv, false);
            holder.setVisible(R.id.ad_video_layout, true);
            // The video listener is replaced on every bind, so its callbacks toggle views on the
            // holder bound most recently for this ad.
            ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {
                    holder.setVisible(R.id.news_summary_photo_iv, false);
                    holder.setVisible(R.id.ad_video_layout, true);
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    LogUtils.i("toutiao", "onVideoError:  " + errorCode + "--" + extraCode);
                    holder.setVisible(R.id.news_summary_photo_iv, true);
                    holder.setVisible(R.id.ad_video_layout, false);
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                }
            });

            FrameLayout rlTouTiao = holder.getView(R.id.ad_video_layout);
            if (rlTouTiao != null) {
                View view = ttFeedAd.getAdView();
                if (view != null) {
                    // The SDK view is attached only when it has no parent. A view still attached
                    // elsewhere stays there, and this container keeps whatever it already holds.
                    if (view.getParent() == null) {
                        rlTouTiao.removeAllViews();
                        rlTouTiao.addView(view);
                    }
                }
            }
        }
        View closeView = holder.getView(R.id.news_ad_close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick(holder, v);
                }
            });
        }
    }


    /**
     * The early return when the view is already the container's first child also skips
     * setAdListener at the end of this method. A rebind of an unchanged row keeps the listener
     * set on an earlier bind.
     */
    private void bindExpressAd(final CommonHolder holder, final MobileFinishNewsData.DataBean mobileNewsBean) {
        // With no AggAd, nothing is bound and no ad listener is set.
        AggAd aggAd = mobileNewsBean.getAggAd();
        if (aggAd != null) {
            if (aggAd.getOriginAd() instanceof NativeExpressADView) {
                NativeExpressADView expressADView = (NativeExpressADView) aggAd.getOriginAd();
                if (expressADView != null) {
                    // render() runs on every bind, before the check that skips re-adding a view
                    // already in place.
                    expressADView.render();
                    FrameLayout container = holder.getView(R.id.express_ad_container);
                    if (container.getChildCount() > 0 && container.getChildAt(0) == expressADView) {
                        return;
                    }
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    // A view can have only one parent, so it is detached from any previous
                    // container first; otherwise addView would throw IllegalStateException.
                    if (expressADView.getParent() != null) {
                        ((ViewGroup) expressADView.getParent()).removeView(expressADView);
                    }
                    container.addView(expressADView);
                }
            } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                // For the Toutiao express form, the adapter's own close view is hidden. Dismissal
                // goes through the SDK dislike dialog when the ad offers filter words.
                View newsAdClose = holder.getView(R.id.news_ad_close);
                if (newsAdClose != null) {
                    newsAdClose.setVisibility(View.GONE);
                }
                TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
                if (ttNativeExpressAd != null && ttNativeExpressAd.getExpressAdView() != null) {
                    FrameLayout container = holder.getView(R.id.express_ad_container);
                    // Same reuse check and re-parenting as for the express view above, applied
                    // here to the SDK's express view.
                    if (container.getChildCount() > 0 && container.getChildAt(0) == ttNativeExpressAd.getExpressAdView()) {
                        return;
                    }
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    if (ttNativeExpressAd.getExpressAdView().getParent() != null) {
                        ((ViewGroup) ttNativeExpressAd.getExpressAdView().getParent()).removeView(ttNativeExpressAd.getExpressAdView());
                    }
                    container.addView(ttNativeExpressAd.getExpressAdView());
                    // The dislike dialog is built only when filter words exist. Choosing a word
                    // removes the row.
                    DislikeInfo dislikeInfo = ttNativeExpressAd.getDislikeInfo();
                    List<FilterWord> filterWords = dislikeInfo == null ? null : dislikeInfo.getFilterWords();
                    if (filterWords == null || filterWords.isEmpty()) {
                        LogUtils.i("chenjiang", "bindDislike  words == null");
                    } else {
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, filterWords);
                        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                LogUtils.i("chenjiang", "点击 " + filterWord.getName());
                                // This index subtracts getHeaderLayoutCount(), whereas
                                // onCloseClick subtracts a fixed one.
                                remove(holder.getLayoutPosition() - getHeaderLayoutCount());
                            }
                        });
                        ttNativeExpressAd.setDislikeDialog(dislikeDialog);
                    }

                }
            }
            // The listener is set for any AggAd, whatever its origin type. onAdShow reports the
            // show and records the origin ad in expressAds or toutiaoAds once per bean. onAdClick
            // reports the click and, for Toutiao express download ads, checks storage permission.
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    AggAdManager.get().onAdShow(aggAd);
                    reportAdShow(aggAd.getAdParam().getSource(), mobileNewsBean);
                    MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", ReportUtil.getAdSource(aggAd.getAdParam().getSource()), aggAd.getAdParam().getAdsId(), 0, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), "", aggAd.getMasterCode(), mobileNewsBean.getImageUrl());

                    // Tracking for destruction starts on the first show callback rather than at
                    // bind time.
                    if (aggAd.getOriginAd() instanceof NativeExpressADView) {
                        if (expressAds == null) {
                            expressAds = new ArrayList<>();
                        }
                        if (!mobileNewsBean.isAddToAdList()) {
                            expressAds.add((NativeExpressADView) aggAd.getOriginAd());
                            mobileNewsBean.setAddToAdList(true);
                        }
                    } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                        if (toutiaoAds == null) {
                            toutiaoAds = new ArrayList<>();
                        }
                        if (!mobileNewsBean.isAddToAdList()) {
                            toutiaoAds.add((TTNativeExpressAd) aggAd.getOriginAd());
                            mobileNewsBean.setAddToAdList(true);
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(aggAd);
                    reportAdClick(aggAd.getAdParam().getSource(), mobileNewsBean);
                    MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", ReportUtil.getAdSource(aggAd.getAdParam().getSource()), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), "", aggAd.getMasterCode(), mobileNewsBean.getImageUrl());
                    if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                        TTNativeExpressAd nativeExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
                        // interaction type 4: the ad downloads an app
                        if (nativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            target26Helper.checkStoragePermission();
                        }
                    }
                }
            });
        }
    }


    /**
     * Reports the show on each row bind. News rows report a list show, signed app-detail
     * statistics and a news show event. Ad rows without an AggAd are local ads: they call
     * reportLocalAd with code 7 and reportAdShow with type 0, which matches no source case, so
     * only the page event fires. SDK ads are registered by source below; other sources get no SDK
     * binding here.
     */
    private void bindAdView(final CommonHolder holder, MobileFinishNewsData.DataBean mobileNewsBean) {
        if (!mobileNewsBean.isAdvert()) {
            reportListShow();
            MobileAdReportUtil.reportAppDetailNewsStatistics(mobileNewsBean.getCallbackExtra(), mobileNewsBean.getType(), nonce, signature, time, MobileBaseHttpParamUtils.getAppVersionName(), "show", MobileBaseHttpParamUtils.getUserAgent());
            String desc = "";
            if (holder.getItemViewType() == 0) {
                desc = "纯文本";
            } else if (holder.getItemViewType() == 1) {
                desc = "单图新闻";
            } else if (holder.getItemViewType() == 2) {
                desc = "3图新闻";
            } else if (holder.getItemViewType() == 3) {
                desc = "视频新闻";
            } else if (holder.getItemViewType() == 4) {
                desc = "大图新闻";
            }
            AdReporter.reportNewsShowClick(0, mobileNewsBean.getNid(), mobileNewsBean.getTitle(), mobileNewsBean.getSource(), mobileNewsBean.getContentSource(), "", FinishConfigManager.getFinishTitle(finishType), mobileNewsBean.getPublistTime(), mobileNewsBean.getDetailUrl(),
                    mobileNewsBean.isHasVideo() ? "短视频" : "新闻", "", desc, mobileNewsBean.getClickNum(), mobileNewsBean.isHasVideo());
        } else {
            AggAd aggAd = mobileNewsBean.getAggAd();
            if (aggAd == null) {
                MobileAdReportUtil.reportLocalAd(mobileNewsBean.getAdContent(), 7);
                reportAdShow(0, mobileNewsBean);
                return;
            }
            switch (mobileNewsBean.getAdSource()) {
                case 2:
                    // Source 2: layout_root is the only clickable view, so clicks go to the SDK
                    // rather than to a row listener. onAdShow is counted at bind time, while
                    // statistics and reportAdShow wait for onADExposed.
                    NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(holder.getView(R.id.layout_root));
                    // bindAdToView receives the activity, the row's NativeAdContainer, no layout
                    // params, and the clickable view list.
                    nativeUnifiedADData.bindAdToView(activity, (NativeAdContainer) holder.getView(R.id.gdt_ad_container), null, clickableViews);
                    AggAdManager.get().onAdShow(aggAd);
                    // Added to gdtAds once per bean, so that onResume and onDestroy reach it.
                    if (!mobileNewsBean.isAddToAdList()) {
                        if (gdtAds == null) {
                            gdtAds = new ArrayList<>();
                        }
                        gdtAds.add(nativeUnifiedADData);
                        mobileNewsBean.setAddToAdList(true);
                    }

                    // An ad flagged as isIntoTransit is resumed right after binding.
                    if (aggAd.isIntoTransit()) {
                        nativeUnifiedADData.resume();   //恢复暂停
                        LogUtils.i("AggAd", "resume:  " + nativeUnifiedADData.getTitle() + "--" + holder.getLayoutPosition());
                    }
                    LogUtils.i("AggAd", "setNativeAdEventListener:  " + nativeUnifiedADData.getTitle() + "--" + holder.getLayoutPosition());
                    // The event listener is set again on every bind, and its callbacks put this
                    // holder's layout position into the statistics.
                    nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            LogUtils.i("AggAd", "onADExposed: " + nativeUnifiedADData.getTitle());
                            MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getGdtAppName(nativeUnifiedADData), aggAd.getMasterCode(), mobileNewsBean.getImageUrl());
                            reportAdShow(2, mobileNewsBean);
                        }

                        @Override
                        public void onADClicked() {
                            LogUtils.i("AggAd", "onADClicked: " + nativeUnifiedADData.getTitle());
                            MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getGdtAppName(nativeUnifiedADData), aggAd.getMasterCode(), mobileNewsBean.getImageUrl());
                            AggAdManager.get().onAdClick(aggAd);
                            reportAdClick(2, mobileNewsBean);
                            if (nativeUnifiedADData.isAppAd()) {
                                target26Helper.checkStoragePermission();
                            }
                        }

                        @Override
                        public void onADError(AdError adError) {
                            LogUtils.e("AggAd", "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                        }

                        @Override
                        public void onADStatusChanged() {
                        }

                    });
                    // pattern type 2: video ad
                    if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        // For video ads the media view is shown and bound. onVideoStart hides the
                        // photo, while completion or error shows the photo again and hides the
                        // media view. Non-video ads only show the photo.
                        holder.setVisible(R.id.gdt_media_view, true);
                        nativeUnifiedADData.bindMediaView((MediaView) holder.getView(R.id.gdt_media_view), AdUtils.getVideoOption(), new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {
                                LogUtils.e("AggAd", "onVideoInit: " + nativeUnifiedADData.getTitle());
                            }

                            @Override
                            public void onVideoLoading() {
                                LogUtils.e("AggAd", "onVideoLoading: " + nativeUnifiedADData.getTitle());
                            }

                            @Override
                            public void onVideoReady() {
                                LogUtils.e("AggAd", "onVideoReady: " + nativeUnifiedADData.getTitle());
                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                LogUtils.e("AggAd", "onVideoLoaded: " + nativeUnifiedADData.getTitle());
                            }

                            @Override
                            public void onVideoClicked() {

                            }

                            @Override
                            public void onVideoStart() {
                                LogUtils.e("AggAd", "onVideoStart: " + nativeUnifiedADData.getTitle());
                                holder.setVisible(R.id.gdt_media_view, true);
                                holder.getView(R.id.news_summary_photo_iv).setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onVideoPause() {
                                LogUtils.e("AggAd", "onVideoPause: " + nativeUnifiedADData.getTitle());
                            }

                            @Override
                            public void onVideoResume() {
                                LogUtils.e("AggAd", "onVideoResume: " + nativeUnifiedADData.getTitle());
                            }

                            @Override
                            public void onVideoStop() {
                            }

                            @Override
                            public void onVideoCompleted() {
                                LogUtils.e("AggAd", "onVideoCompleted: " + nativeUnifiedADData.getTitle());
                                holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
                                holder.setVisible(R.id.news_summary_photo_iv, true);
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                LogUtils.e("AggAd", "onVideoError: " + nativeUnifiedADData.getTitle());
                                holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
                                holder.setVisible(R.id.news_summary_photo_iv, true);
                            }

                        });
                    } else {
                        holder.setVisible(R.id.news_summary_photo_iv, true);
                    }
                    break;

                case 4:
                    // Source 4: the SDK reports exposure through onADExposed, which counts and
                    // reports the show. Its click callbacks only log, because the click itself is
                    // handled by the root listener from bindItemView.
                    NativeResponse nativeResponse = (NativeResponse) aggAd.getOriginAd();
                    nativeResponse.registerViewForInteraction(holder.getView(R.id.layout_root), new NativeResponse.AdInteractionListener() {

                        @Override
                        public void onADExposed() {
                            AggAdManager.get().onAdShow(aggAd);
                            MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getBaiduAppName(nativeResponse), aggAd.getMasterCode(), mobileNewsBean.getImageUrl());
                            reportAdShow(4, mobileNewsBean);
                        }

                        @Override
                        public void onADStatusChanged() {
                        }

                        @Override
                        public void onAdClick() {
                            LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());

                        }

                        @Override
                        public void onAdUnionClick() {
                            LogUtils.d("AggAd", "baidu onAdUnionClick: " + nativeResponse.getTitle());

                        }
                    });
                    break;
                case 10:
                    // Source 10: layout_root is passed as both the click view and the creative
                    // view, so either callback may fire. Both callbacks report the same statistics
                    // and count, and run the same permission check.
                    TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
                    List<View> ttViews = new ArrayList<>();
                    ttViews.add(holder.getView(R.id.layout_root));
                    List<View> ttViews2 = new ArrayList<>();
                    ttViews2.add(holder.getView(R.id.layout_root));
                    ttFeedAd.registerViewForInteraction((ViewGroup) holder.getView(R.id.layout_root), ttViews, ttViews2, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                            // A null ad in the callback skips all reporting for this click.
                            if (ttNativeAd != null) {
                                LogUtils.i("AggAd", "TTFeedAd" + ttNativeAd.getTitle() + "被点击");
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(ttFeedAd), aggAd.getMasterCode(), mobileNewsBean.getImageUrl());
                                AggAdManager.get().onAdClick(aggAd);
                                reportAdClick(10, mobileNewsBean);
                                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                    target26Helper.checkStoragePermission();
                                }
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            if (ttNativeAd != null) {
                                LogUtils.i("AggAd", "TTFeedAd" + ttNativeAd.getTitle() + "被创意按钮被点击");
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 1, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(ttFeedAd), aggAd.getMasterCode(), mobileNewsBean.getImageUrl());
                                AggAdManager.get().onAdClick(aggAd);
                                reportAdClick(10, mobileNewsBean);
                                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                    target26Helper.checkStoragePermission();
                                }
                            }

                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (ttNativeAd != null) {
                                LogUtils.i("AggAd", "TTFeedAd" + ttNativeAd.getTitle() + "展示");
                                AggAdManager.get().onAdShow(aggAd);
                                MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(), holder.getLayoutPosition() + "", aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsId(), 0, AdUtils.getReportTitle(aggAd), AdUtils.getReportDesc(aggAd), AdUtils.getToutiaoAppName(ttFeedAd), aggAd.getMasterCode(), mobileNewsBean.getImageUrl());
                                reportAdShow(10, mobileNewsBean);
                            }
                        }
                    });

                    // Download ads get the activity for the SDK's download flow.
                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        if (activity != null) {
                            ttFeedAd.setActivityForDownloadApp(activity);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Generates nonce and time, derives the signature from getCoid, getNcoid and getImei plus
     * those two, and stores all three together so reports carry a matching set. Call it before
     * binding rows that use these values; calling it again replaces the set for later reports.
     */
    public void setReportParameter() {
        String nonce = MobileBaseHttpParamUtils.getNonce();
        String time = MobileBaseHttpParamUtils.getTime();
        String signature = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(), MobileBaseHttpParamUtils.getNcoid(), MobileBaseHttpParamUtils.getImei(), nonce, time);
        this.nonce = nonce;
        this.signature = signature;
        this.time = time;
    }

    /**
     * Resumes every tracked NativeUnifiedADData when the activity resumes. Express and Toutiao
     * express ads get no resume call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (gdtAds != null) {
            for (NativeUnifiedADData item : gdtAds) {
                item.resume();
            }
        }
    }

    /**
     * Destroys every collected ad and clears the lists, so a repeated call does nothing. Beans
     * keep their addToAdList flags, so a bean bound again after this is not added back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (toutiaoAds != null) {
            for (TTNativeExpressAd item : toutiaoAds) {
                item.destroy();
            }
            toutiaoAds.clear();
        }
        if (expressAds != null) {
            for (NativeExpressADView item : expressAds) {
                item.destroy();
            }
            expressAds.clear();
        }
        if (gdtAds != null) {
            for (NativeUnifiedADData item : gdtAds) {
                item.destroy();
            }
            gdtAds.clear();
        }
    }

    /**
     * 上报广告展示
     *
     * @param type
     */
    private void reportAdShow(int type, MobileFinishNewsData.DataBean dataBean) {
        // Two independent switches. The first fires a page-level show event with PV/UV code 1,
        // chosen by finishType; a finishType with no case fires none. The second fires source
        // events by type. For example, type 4 on FROM_CLEAN fires the page event, the general
        // source-4 strip event, the clean-page source-4 event and, for a backup ad, one more.
        switch (finishType) {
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
        // Types 10 and 106 share one event. Types 26 and 2 share the source-2 events, with one
        // extra event common to FROM_ACCELERATE, FROM_CLEAN and FROM_WX_CLEAN. Type 0 from local
        // ads matches nothing here.
        switch (type) {
            case 10:
            case 106:
                UMMobileAgentUtil.onEvent("xbagg_ad_tt_all_list_display_success");
                break;
            case 4:
                UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
                switch (finishType) {
                    case PageType.FROM_ACCELERATE:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_newsbdad_show_strip");
                        break;
                    case PageType.FROM_WX_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_newsbdad_show_strip");
                        break;
                    case PageType.FROM_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_newsbdad_show_strip");
                        break;
                    case PageType.LOCK_SCREEN_NEWS:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_xinwenpb_newsbdad_show_strip");
                        break;
                    case PageType.FROM_BATTERY_COOLING:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_newsbdad_show_strip");
                        break;
                    case PageType.FROM_BATTERY_SAVING:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_newsbdad_show_strip");
                        break;
                    case PageType.STRONG_ACCELERATION:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_newsbdad_show_strip");
                        break;
                    case PageType.BATTERY_OPTIMIZATION:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_newsbdad_show_strip");
                        break;
                }
                // Backup ads add one more event, fired after the page-specific one.
                if (dataBean.isBackUpAd()) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_show_strip");
                }
                break;
            case 26:
            case 2:
                UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
                switch (finishType) {
                    case PageType.FROM_ACCELERATE:
                    case PageType.FROM_CLEAN:
                    case PageType.FROM_WX_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_newsgdtad_show_strip");
                        break;
                }
                if (dataBean.isBackUpAd()) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_show_strip");
                }
                break;
        }
    }


    /**
     * 上报广告点击事件
     *
     * @param type
     */
    private void reportAdClick(int type, MobileFinishNewsData.DataBean dataBean) {
        // Mirrors reportAdShow with PV/UV code 2. Its source switch has no case for 10 or 106, so
        // clicks on those sources fire only the page event.
        switch (finishType) {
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
        // Source 4 and sources 2 and 26 get strip click events. The page-specific source-4 events
        // use the same eight page types as in reportAdShow.
        switch (type) {
            case 4:
                UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
                switch (finishType) {
                    case PageType.FROM_ACCELERATE:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_newsbdad_click_strip");
                        break;
                    case PageType.FROM_WX_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_newstbdad_click_strip");
                        break;
                    case PageType.FROM_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_newsbdad_click_strip");
                        break;
                    case PageType.LOCK_SCREEN_NEWS:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_xinwenpb_newsbdad_click_strip");
                        break;
                    case PageType.FROM_BATTERY_COOLING:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_newsbdad_click_strip");
                        break;
                    case PageType.FROM_BATTERY_SAVING:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_newsbdad_click_strip");
                        break;
                    case PageType.STRONG_ACCELERATION:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_newsbdad_click_strip");
                        break;
                    case PageType.BATTERY_OPTIMIZATION:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_newsbdad_click_strip");
                        break;
                }
                if (dataBean.isBackUpAd()) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_click_strip");
                }
                break;
            case 26:
            case 2:
                UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
                switch (finishType) {
                    case PageType.FROM_ACCELERATE:
                    case PageType.FROM_CLEAN:
                    case PageType.FROM_WX_CLEAN:
                        UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_newsgdtad_click_strip");
                        break;
                }
                if (dataBean.isBackUpAd()) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_click_strip");
                }
                break;

        }
    }


    /**
     * 上报列表展示
     */
    private void reportListShow() {
        // Called from bindAdView on every bind of a news row, so each row bind fires one event.
        // Page types without a case fire nothing.
        switch (finishType) {
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_ad_news_showNB");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_ad_news_showNB");
                break;
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_ad_news_showNB");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_ad_news_showNB");
                break;
            case PageType.LOCK_SCREEN_NEWS:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xinwenpb_xinwen_show");
                UMMobileAgentUtil.onEvent("xbagg_xinwenpb_xinwen_show");
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_news_show");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_news_show");
                break;
            case PageType.WIFI_SPEED:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_news_show");
                UMMobileAgentUtil.onEvent("xbagg_wifi_finish_news_show");
                break;
            case PageType.KILL_VIRUS:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_ad_new_show");

                UMMobileAgentUtil.onEvent("xbagg_qbsd_finish_ad_new_show");
                break;
            case PageType.HOT_VIDEO_CHANNEL:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_wdsp_hotnews_show");

                UMMobileAgentUtil.onEvent("xbagg_spgl_wdsp_hotnews_show");
                break;
            case PageType.PAGE_CHECK:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_check_finish_new_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_check_finish_new_show");
                break;
        }
    }


    /**
     * 上报列表点击
     */
    private void reportListClick() {
        // Called once per news click from the root listener. Its page types differ from
        // reportListShow's; for example, STRONG_ACCELERATION and BATTERY_MANUAL appear only here.
        switch (finishType) {
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_finish_ad_news_clickNB");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_ad_news_clickNB");
                break;
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_finish_ad_news_clickNB");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_ad_news_clickNB");
                break;
            case PageType.LOCK_SCREEN_NEWS:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xinwenpb_xinwen_click");
                UMMobileAgentUtil.onEvent("xbagg_xinwenpb_xinwen_click");
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljjw_finish_news_click");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_news_click");
                break;
            case PageType.STRONG_ACCELERATION:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_qljs_finish_ad_news_click");
                UMMobileAgentUtil.onEvent("xbagg_qljs_finish_ad_news_click");
                break;
            case PageType.BATTERY_MANUAL:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_bymj_shouce_news_click");
                UMMobileAgentUtil.onEvent("xbagg_bymj_shouce_news_click");
                break;
            case PageType.VIDEO_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_finish_news_click");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_finish_news_click");
                break;
            case PageType.HOT_VIDEO_CHANNEL:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_wdsp_hotnews_click");
                UMMobileAgentUtil.onEvent("xbagg_spgl_wdsp_hotnews_click");
                break;
            case PageType.PAGE_CHECK:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_finish_new_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_check_finish_new_click");
                break;
        }
    }

    // -------------------------百度关键词轮播 start----------------------------

    private void bindAdWordsFlipper(ViewFlipper vf_ad, List<String> baiduAdWords) {
        // Rebuilds the flipper from scratch so a recycled row does not pile up pages: one inflated
        // text view per word, right-aligned at 12 sp. Auto-flipping starts only with two or more
        // words; one word stays static and an empty list leaves no pages. The flipper must have an
        // in-animation, since getInAnimation() is used without a check.
        if (vf_ad == null) {
            return;
        }
        vf_ad.removeAllViews();
        for (int i = 0; i < baiduAdWords.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.person_fragment_scroll_text_layout, null);
            TextView tv = view.findViewById(R.id.tv_view_flipper);
            tv.setText(baiduAdWords.get(i));
            tv.setTextSize(12);
            tv.setGravity(Gravity.RIGHT);
            vf_ad.addView(view);
        }
        if (baiduAdWords.size() > 1) {
            vf_ad.startFlipping();
        }
        // The ad config is read once per rebuild and captured by both listeners below.
        final MobileAdConfigBean adWordsConfig = PrefsUtil.getInstance().getObject("mobile_news_words_ad_code", MobileAdConfigBean.class);
        // A click reports the response at the displayed page index with flag 1. Any failure,
        // including a missing response at that index, is caught and printed.
        vf_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobileAdUtils.reportBaiduAd(nativeResponses.get(vf_ad.getDisplayedChild()), adWordsConfig, nativeResponses, vf_ad, vf_ad, 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // setAnimationListener replaces any earlier listener on the same animation, so each
        // rebuild leaves a single active listener. Each finished in-animation counts as an
        // impression of the newly shown page, limited by reportCount.
        vf_ad.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    reportCount++;
                    // Example: with 2 responses, the third completed flip raises reportCount to 3,
                    // which exceeds the size, so it is not reported.
                    if (reportCount <= nativeResponses.size()) {
                        MobileAdUtils.reportBaiduAd(nativeResponses.get(vf_ad.getDisplayedChild()), adWordsConfig, nativeResponses, vf_ad, vf_ad, 0);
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
     * Stops only the flipper held in baiduAdFlipper, and only while it is flipping; a null
     * reference is ignored.
     */
    public void stopFlipping() {
        if (baiduAdFlipper != null && baiduAdFlipper.isFlipping()) {
            baiduAdFlipper.stopFlipping();
        }
    }
    // -------------------------百度关键词轮播 end----------------------------
}
