/*
 * Binds a list of HtmlData.HtmlInfo entries into rows with an icon, a title, an optional tips
 * badge and a red dot, and turns a row tap into reporting plus a launch. For each row,
 * bindHtmlInfo looks up the views, bindTipsAndClick decides badge visibility and attaches the
 * click listener, and bindIconAndTitle fills in the icon and title. Both bind steps take their
 * data from the entry's WeChat applet when WeChat is installed and the applet is present, and
 * otherwise from the entry's own fields. Badge state lives in PrefsUtil under keys built from the
 * title: checkShowOnce turns a badge back on when a new period starts, and handleItemClick turns
 * it off after a tap. A tap either opens an installed app by package name or dispatches on the
 * icon type to video ad screens, in-app or external web pages, the game speed screen, bus events,
 * or a video page that may be preceded by a splash ad.
 */
package com.syrolia.assist.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.util.AppUtil2;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.shadu.R;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.view.BDVideoActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.List;

public class HtmlListAdapter extends BaseMultiItemQuickAdapter {


    /**
     * Used for image loading and for the launches that start from the adapter itself; the other
     * launches use MobileAppUtil.getContext() and add FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to HtmlData.HtmlInfo, so data holding any other type fails here with
        // a ClassCastException.
        bindHtmlInfo(helper, (HtmlData.HtmlInfo) item);
    }


    public HtmlListAdapter(Context context, List<HtmlData.HtmlInfo> data) {
        super(data);
        // Only view type 0 is registered, so every row inflates item_html_list.
        addItemType(0, R.layout.item_html_list);
        this.context = context;
    }


    protected void bindHtmlInfo(BaseViewHolder helper, HtmlData.HtmlInfo item) {
        LogUtils.iTag("ZwxInfosAdapter", "convert and update");
        ImageView iconIv = (ImageView) helper.getView(R.id.item_myaccount_Iv);
        TextView titleTv = (TextView) helper.getView(R.id.item_myaccount_tv);
        RelativeLayout clickRlyt = (RelativeLayout) helper.getView(R.id.item_myaccount_Rlyt);
        TextView tipsTv = (TextView) helper.getView(R.id.item_mytip_tv);
        TextView redPointTv = (TextView) helper.getView(R.id.item_mytip_red_point);
        // Badge visibility and the click listener are set on every bind, in every branch, so a
        // recycled row never keeps the previous entry's badges or listener.
        bindTipsAndClick(item, iconIv, titleTv, clickRlyt, tipsTv, redPointTv);
        bindIconAndTitle(iconIv, titleTv, item);
    }

    private void bindIconAndTitle(ImageView iconIv, TextView titleTv, HtmlData.HtmlInfo item) {
        // The package name com.tencent.mm identifies WeChat. The applet data is used only when
        // WeChat is installed and the entry carries an applet, which is the same test
        // bindTipsAndClick applies, so the title and the badges come from the same source.
        if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm") && item.getWeChatApplet() != null) {
            LogUtils.i("WeChatApplet——======" + item.getWeChatApplet().getName());
            ImageLoaderUtils.displayGif(context, iconIv, item.getWeChatApplet().getBigImages(), R.drawable.mine_kongtai_small, R.drawable.mine_kongtai_small);
            titleTv.setText("" + item.getWeChatApplet().getTitle());
        } else {
            ImageLoaderUtils.displayGif(context, iconIv, item.getImgUrl(), R.drawable.mine_kongtai_small, R.drawable.mine_kongtai_small);
            titleTv.setText("" + item.getSiteName());
        }

    }

    private void bindTipsAndClick(HtmlData.HtmlInfo item, ImageView iconIv, TextView titleTv, RelativeLayout clickRlyt, TextView tipsTv, TextView redPointTv) {
        String getTips;
        int getIsRedDot;
        int getIsTips;
        String getTitle;
        // Same source choice as bindIconAndTitle. The chosen title also forms the PrefsUtil keys
        // for both badges.
        if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm") && item.getWeChatApplet() != null) {
            getTips = item.getWeChatApplet().getTips();
            getIsRedDot = item.getWeChatApplet().getIsRedDot();
            getIsTips = item.getWeChatApplet().getIsTips();
            getTitle = item.getWeChatApplet().getTitle();
        } else {
            getTips = "" + item.getTips();
            getIsRedDot = item.getIsRedDot();
            getIsTips = item.getIsTips();
            getTitle = item.getSiteName();
        }
        // Final copies are needed because the anonymous click listener below captures them.
        final int isRedDot = getIsRedDot;
        final String tips = getTips;
        final int isShow = getIsTips;
        final String title = getTitle;
        if (!TextUtils.isEmpty(getTips)) {
            // Because of short-circuiting, checkShowOnce runs only when the tips text is non-empty
            // and isShow is 1, so the title+"_time" flag is refreshed only for rows that can show
            // a badge. Example: isShow is 1, tips is "New", an earlier tap stored false and no new
            // period has started, so the badge stays hidden.
            if (isShow == 1 && checkShowOnce(title + "_time")) {
                tipsTv.setText(getTips);
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setTextColor(Color.parseColor("#FFFDFBFB"));
                tipsTv.setBackground(AppUtil2.getDrawable(R.drawable.red_shape_bg));
            } else {
                tipsTv.setVisibility(View.GONE);
            }
        } else {
            tipsTv.setVisibility(View.GONE);
        }


        // The red dot shows only when the tips badge is hidden, so the tips visibility must be set
        // above before this check runs. Otherwise the dot is hidden here.
        if (isRedDot == 1 && checkShowOnce(title + "_red_hot_time")) {
            if (tipsTv.getVisibility() == View.VISIBLE) {
                redPointTv.setVisibility(View.GONE);
            } else {
                redPointTv.setVisibility(View.VISIBLE);
            }
        } else {
            redPointTv.setVisibility(View.GONE);
        }


        // The listener passes the captured values, but handleItemClick decides what to clear from
        // the badges' visibility at the moment it runs.
        clickRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(item, clickRlyt, redPointTv, tipsTv, isRedDot, title, tips, isShow);
            }
        });
    }

    private void handleItemClick(HtmlData.HtmlInfo item, RelativeLayout clickRlyt, TextView redPointTv, TextView tipsTv, int isRedDot, String title, String tips, int isShow) {
        // A null entry does nothing: no reporting, no launch and no trigger write.
        if (item == null) {
            return;
        }
        // Entries flagged with 1 post showVideoAd on the bus before any navigation starts.
        if (item.getBackFullAds() == 1) {
            Bus.post("showVideoAd", true);
        }

        // After 300 ms, any badge that is still visible is hidden and its flag is stored as false.
        // checkShowOnce then keeps returning false for that key until isTimeToGetData starts a new
        // period. Because the keys are built from the title, entries that share a title also share
        // this state.
        clickRlyt.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipsTv.getVisibility() == View.VISIBLE) {
                    tipsTv.setTextColor(AppUtil2.getColor(R.color.color_80333333));
                    tipsTv.setBackground(AppUtil2.getDrawable(R.drawable.translate_shape_bg));
                    tipsTv.setVisibility(View.GONE);
                    PrefsUtil.getInstance().putBoolean(title + "_time", false);
                }

                if (redPointTv.getVisibility() == View.VISIBLE) {
                    redPointTv.setVisibility(View.GONE);
                    PrefsUtil.getInstance().putBoolean(title + "_red_hot_time", false);
                }
            }
        }, 300);

        // Click reporting runs for every non-null entry, before the launch decision is made.
        MobileAdReportUtil.reportUrlOrApp(item.getSiteName(), item.getSiteUrl(), 5, item.getIndex(), item.getClassCode());
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_liebiaogg_click", item.getSiteName());
        UMMobileAgentUtil.onEvent("xbagg2_gd_liebiaogg_click_" + item.getSiteName());

        // An installed app with the entry's package name takes precedence over the icon type. The
        // early return also skips the trigger_show_score_badge write at the end.
        if (!TextUtils.isEmpty(item.getPackname()) && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), item.getPackname())) {
            MobileAppUtil.startApk(item.getPackname());
            return;
        } else {
            // Icon types 5, 11, 7, 1 and 4 are handled. Any other type launches nothing but still
            // records the trigger write below.
            if (item.getIconType() == 5) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Resource 10 selects MotiveVideoActivity with the toutiao video code; any other
                // resource opens GdtFullVideoAdActivity.
                if (item.getResource() != 10) {
                    intent.setClass(MobileAppUtil.getContext(), GdtFullVideoAdActivity.class);
                } else {
                    intent.setClass(MobileAppUtil.getContext(), MotiveVideoActivity.class);
                    intent.putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao");
                }
                MobileAppUtil.getContext().startActivity(intent);
            } else if (item.getIconType() == 11) {
                Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_video_ad_code", "mobile_ad_full_video_all_code_gdt");
                MobileAppUtil.getContext().startActivity(intent);
            } else if (item.getIconType() == 7) {
                Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The inspire video code is chosen by resource: 10 picks the toutiao code, and
                // every other value picks the gdt code.
                if (item.getResource() != 10) {
                    intent.putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt");
                } else {
                    intent.putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao");
                }
                MobileAppUtil.getContext().startActivity(intent);
            } else if (item.getIconType() == 1) {
                // Link type 1 opens the URL in the in-app web page; any other link type hands it
                // to the system with ACTION_VIEW.
                if (item.getLinkType() == 1) {
                    Intent intent = new Intent(context, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", item.getSiteUrl());
                    intent.putExtra("killInteractionAd", true);
                    intent.putExtra("isShowComplaint", true);
                    intent.putExtra("third_name", item.getSiteName());
                    intent.putExtra("from_out_url", true);
                    intent.putExtra("mWebBack", "fromMiPush");

                    MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_grzx_splash_ad_code");
                    // result becomes 0, which suppresses the ad, when the config uses the limited
                    // display mode and its shown count equals its allowed count, or when its
                    // resource is 0. Example: DISPLAY_MODLE_LIMIT with 3 shown of 3 gives 0, while
                    // 2 shown of 3 gives 1.
                    int result = 1;
                    if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                        if (mobileAdConfigBean.getDetail().getDisplayMode() == MobileAdConfigBean.DetailBean.DISPLAY_MODLE_LIMIT && mobileAdConfigBean.getDetail().getHasDisplayCount() == mobileAdConfigBean.getDetail().getDisplayCount()) {
                            result = 0;
                        } else {
                            result = 1;
                        }
                    } else {
                        result = 1;
                    }
                    if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null && mobileAdConfigBean.getDetail().getResource() == 0) {
                        result = 0;
                    }
                    // The ad is added only when the mobile_grzx_show_splash_ad_switch pref is 1,
                    // result is 1, and the config exists with a detail.
                    if (PrefsUtil.getInstance().getInt("mobile_grzx_show_splash_ad_switch") == 1 && result != 0 && mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                        // startActivities puts the last intent on top, so the ad screen appears
                        // first and leaving it reveals the page underneath. Ad type 1 picks
                        // NormalSplashActivity with backFromGrzx; any other type picks
                        // MotiveVideoActivity with the same ad code.
                        context.startActivities(new Intent[]{intent, mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null ? mobileAdConfigBean.getDetail().getAdType() == 1 ? new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class).putExtra("backFromGrzx", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_grzx_splash_ad_code") : null});
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    com.seldeno.next.common.commonutils.LogUtils.i("Zwx html go to url page");
                    // A failing parse or launch, such as no app handling the URI, is caught and
                    // its stack trace printed instead of crashing the tap.
                    try {
                        Uri uri = Uri.parse(item.getSiteUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if (item.getIconType() == 4) {
                try {
                    // Site URLs are matched exactly against fixed strings. Two of them open
                    // GameSpeedActivity on page index 1.
                    if ("toutiao_small_game".equals(item.getSiteUrl()) || "mobilemanager://assistant.example/gamespeed?pagetype=second".equals(item.getSiteUrl())) {
                        try {
                            Intent intent = new Intent(context, GameSpeedActivity.class);
                            // The head ad for the game speed screen is requested only when all ads
                            // are switched on.
                            if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                                MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
                            }
                            intent.putExtra("currentItem", 1);
                            context.startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else if ("mobilemanager://assistant.example/VideoRedPackagePage".equals(item.getSiteUrl())) {
                        // These entries start no activity. They post bus events instead, with home
                        // tab indexes 0, 1 and 2 for the first, second and third pages.
                        Bus.post("show_red_package_page", "");
                    } else if ("mobilemanager://assistant.example/homeAcivity?pagetype=first".equals(item.getSiteUrl())) {
                        Bus.post("show_home_tab", 0);
                    } else if ("mobilemanager://assistant.example/homeAcivity?pagetype=second".equals(item.getSiteUrl())) {
                        Bus.post("show_home_tab", 1);
                    } else if ("mobilemanager://assistant.example/homeAcivity?pagetype=third".equals(item.getSiteUrl())) {
                        Bus.post("show_home_tab", 2);
                    } else {

                        com.seldeno.next.common.commonutils.LogUtils.i("Zwx html go to toutiao url page");
                        if ("mobilemanager://assistant.example/bdvideo".equals(item.getSiteUrl())) {

                            Intent intent = new Intent(MobileAppUtil.getContext(), BDVideoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // This is the same splash decision as the web branch, except that a
                            // config resource of 0 does not clear result here.
                            MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_grzx_splash_ad_code");
                            int result = 1;
                            if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                                if (mobileAdConfigBean.getDetail().getDisplayMode() == MobileAdConfigBean.DetailBean.DISPLAY_MODLE_LIMIT && mobileAdConfigBean.getDetail().getHasDisplayCount() == mobileAdConfigBean.getDetail().getDisplayCount()) {
                                    result = 0;
                                } else {
                                    result = 1;
                                }
                            } else {
                                result = 1;
                            }
                            if (PrefsUtil.getInstance().getInt("mobile_grzx_show_splash_ad_switch") == 1 && result != 0 && mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                                context.startActivities(new Intent[]{intent, mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null ? mobileAdConfigBean.getDetail().getAdType() == 1 ? new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class).putExtra("backFromGrzx", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_grzx_splash_ad_code") : null});
                            } else {
                                context.startActivity(intent);
                            }
                        } else {
                            // Any other URL goes to the system through ACTION_VIEW. A failure is
                            // caught by the outer try and logged.
                            Uri uri = Uri.parse(item.getSiteUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                } catch (Throwable e) {
                    // The catch covers every icon type 4 path, so a failed launch only logs its
                    // message.
                    com.seldeno.next.common.commonutils.LogUtils.logi("Exception" + e.getMessage());
                }
            }
        }
        // Written after every tap that does not open an installed app, including taps whose launch
        // failed and icon types with no handler. The value is the current date-time text with 1
        // appended.
        PrefsUtil.getInstance().putString("trigger_show_score_badge", TimeUtil.getDateTime() + "1");
    }

    // Resets the stored flag to true when a new period starts, otherwise returns the stored flag
    private boolean checkShowOnce(String key) {
        // When isTimeToGetData reports a new period for this key, the flag is stored as true
        // again, so a badge cleared by an earlier tap reappears on the next bind. Otherwise the
        // value stored by the last reset or tap is returned unchanged.
        if (AdConfigUtils.isTimeToGetData(key)) {
            PrefsUtil.getInstance().putBoolean(key, true);
            return true;
        } else {
            return PrefsUtil.getInstance().getBoolean(key);
        }
    }
}
