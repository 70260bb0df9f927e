/*
 * Manages floating ad windows built from interaction-ad data, and turns a click on a window's icon
 * into a web page, an APK download or a video or splash ad activity. init360Float takes fetched
 * data and picks a path by its resource value and the first icon's page key. Main-page data gets a
 * window right away. Desktop data is held as pending until a boolean "rx_is_desktop" event,
 * subscribed in the private constructor, shows the desktop window; a false event hides it. All
 * windows sit in one static tag-keyed map that every method reads. Clicks go through
 * handleSelfAdClick, which reports the click, launches the target and an optional entry ad, and
 * logs events keyed by the caller type.
 */
package com.syrolia.assist.ggao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.service.DownloadService;
import com.xinhu.shadu.R;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.FloatWindow;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FloatAdManager {
    /**
     * Desktop data from the resource-12 path (dispatchPrimaryBean). A true desktop event prefers
     * it over the backup. destroyFloat clears both fields for the desktop tag.
     */
    private static Mobile360InteractBean pendingDesktopBean;
    /**
     * Desktop data from the resource-1 path (dispatchSecondaryBean). It is used only when
     * pendingDesktopBean is null.
     */
    private static Mobile360InteractBean pendingDesktopBackup;
    /**
     * Holds the windows under the tags "float_tag_main_360" and "float_tag_desktop_360". Being
     * static, it is shared by every caller of get, put and the instance methods.
     */
    private static final Map<String, FloatWindow> floatViews = new HashMap<>();
    /**
     * The application context, not an activity, so each activity it starts is given
     * FLAG_ACTIVITY_NEW_TASK, as Android requires.
     */
    private final Context appContext = MobileAppUtil.getContext();
    /**
     * Set true just before a desktop window is built and reset by createFloatWindow. While it is
     * true, further true desktop events build nothing.
     */
    private boolean isFloatShowing;
    private CommonTipDialog tipDialog;
    private Activity tipDialogActivity;
    /**
     * Last activity passed to an APK click or to a type-5 video launch. The window click listener
     * hands it to handleSelfAdClick, so it can be null before any such click.
     */
    private Activity currentActivity;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization guarantees it is constructed only once.
     */
    private static class SingletonHolder {
        private static final FloatAdManager instance = new FloatAdManager();
    }

    public static FloatAdManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns null when no window is stored under the key.
     */
    public static FloatWindow get(String key) {
        return floatViews == null ? null : floatViews.get(key);
    }

    public static void put(String key, FloatWindow floatWindow) {
        if (floatViews != null) {
            floatViews.put(key, floatWindow);
        }
    }

    /**
     * True when either pending desktop field is set, so that a true desktop event would have data
     * to build a window from.
     */
    public static boolean isDesktopDataPrepare() {
        return pendingDesktopBean != null || pendingDesktopBackup != null;
    }

    /**
     * Being a singleton, this registers the desktop-visibility listener once for the process.
     */
    private FloatAdManager() {
        RxManager rxManager = new RxManager();
        rxManager.on("rx_is_desktop", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isDesktop) throws Exception {
                ALog.i("chengjiang", "RX_IS_DESKTOP---" + isDesktop);
                ALog.i("Pengphy", "");
                // A false event only hides the desktop window and keeps it in the map. A later
                // true event that reaches createFloatWindow reuses it through that method's
                // show-existing branch.
                if (isDesktop) {
                    if (!isFloatShowing) {
                        if (pendingDesktopBean != null) {
                            isFloatShowing = true;
                            attachFloat(pendingDesktopBean, "float_tag_desktop_360");
                        } else if (pendingDesktopBackup != null) {
                            isFloatShowing = true;
                            createFloatWindow(pendingDesktopBackup, "float_tag_desktop_360");
                        }
                    }
                } else {
                    hideFloat("float_tag_desktop_360");
                }
            }
        });

    }

    /**
     * Routes on the first icon's page key, which must be non-null. "sjgjmodulemain" gets a main
     * window at once, "sjgjdesktop" waits for the desktop event, and any other key is ignored.
     * init360Float has already ensured the icon list is non-empty.
     */
    private void dispatchPrimaryBean(Mobile360InteractBean resultBean) {
        if (resultBean.getIconList().get(0).getPageKey().equals("sjgjmodulemain")) {
            attachFloat(resultBean, "float_tag_main_360");
        } else if (resultBean.getIconList().get(0).getPageKey().equals("sjgjdesktop")) {
            pendingDesktopBean = resultBean;
        }
    }

    /**
     * Same routing as dispatchPrimaryBean, but it builds with createFloatWindow and stores desktop
     * data as the backup instead.
     */
    private void dispatchSecondaryBean(Mobile360InteractBean resultBean) {
        if (resultBean.getIconList().get(0).getPageKey().equals("sjgjmodulemain")) {
            createFloatWindow(resultBean, "float_tag_main_360");
        } else if (resultBean.getIconList().get(0).getPageKey().equals("sjgjdesktop")) {

            pendingDesktopBackup = resultBean;
        }
    }

    private void attachFloat(Mobile360InteractBean data, String tag) {
    }

    /**
     * Runs in this order: throttle, an optional dismissal subscription, an action by icon type, an
     * entry ad by enterAdMode, a report by floatViewClassType, then a report by tag. The
     * FloatWindow click listener calls it with type 6 and isTemporaryClick true.
     */
    public void handleSelfAdClick(final Mobile360InteractBean.IconListBean iconBean, String mobile360_float_tag, Activity activity, final int floatViewClassType, boolean isTemporaryClick) {
        LogUtils.e("logMaster", "tag= " + mobile360_float_tag + ",from= " + floatViewClassType + ",bubbleHide= " + isTemporaryClick);
        // A click within 800 ms of the last one is dropped whole, and its reporting is skipped as
        // well.
        if (TimeUtils.isFastClick(800L)) { // 避免快速点击
            return;
        }
        // A one-element array lets the anonymous Bus callback set the flag. When "onADDismissed"
        // arrives, the callback retries launchIconVideoAd with true, so an icon of type 5, 7 or 11
        // with a nonzero enterAdMode gets its video after the entry ad closes.
        final boolean[] isDismissed = {false};
        if (iconBean.getEnterAdMode() != 0) { // 如果非直接进入页内，则需要订阅广告的回调

            Bus.subscribe("onADDismissed", new Consumer<String>() {
                @Override
                public void accept(String o) throws Exception {
                    isDismissed[0] = true;
                    launchIconVideoAd(iconBean, activity, isDismissed[0]);
                    Bus.clear();
                }
            });
        }

        if (iconBean.getIconType() == 1) {
            MobileAdReportUtil.reportTitleCPC(iconBean.getIconName(), iconBean.getWebUrl(), 5, iconBean.getPageKey(), iconBean.getClassCode(), iconBean.getId());

            // Opens the URL in an external app through ACTION_VIEW. Only this branch sets the
            // "clicked today" preference.
            if (iconBean.getLinkType() == 1) { // 1-跳外部浏览器
                Uri uri = Uri.parse(iconBean.getWebUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                PrefsUtil.getInstance().putBoolean("mobile_cpc_ad_has_clicked_today", true);
            } else {
                // Type 15 starts the page from the passed activity, so that activity must be
                // non-null. Every other type starts it from the app context with NEW_TASK and the
                // extra "from_out_url".
                if (floatViewClassType == 15) {
                    activity.startActivity(new Intent(activity, MobileNewsWebActivity.class).
                            putExtra("webUrl",iconBean.getWebUrl()).
                            putExtra("isFromFloatAd", true).
                            putExtra("killInteractionAd", true).
                            putExtra("third_name", "" + iconBean.getTips()));
                } else {
                    Intent intent = new Intent(MobileAppUtil.getContext(), MobileNewsWebActivity.class);
                    intent.putExtra("webUrl", iconBean.getWebUrl());
                    intent.putExtra("isFromFloatAd", true);
                    intent.putExtra("killInteractionAd", true);
                    intent.putExtra("third_name", "" + iconBean.getTips());
                    intent.putExtra("from_out_url", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }
            }

        } else if (iconBean.getIconType() == 3) {
            // Kept because downloadApk needs a live activity to show its non-Wi-Fi confirmation
            // dialog.
            currentActivity = activity;
            MobileAdReportUtil.reportTitleCPC(iconBean.getIconName(), iconBean.getPackName(), 5, iconBean.getPageKey(), iconBean.getClassCode(), iconBean.getId());
            downloadApk(iconBean.getDownUrl(), iconBean.getSource(), iconBean.getPackName(), iconBean.getApkName(), iconBean.getClassCode(), activity);
        } else { // 其他类型尝试跳转视频广告
            // Here isDismissed is still false, so a video launches now only when enterAdMode is 0.
            // Otherwise the Bus callback launches it.
            launchIconVideoAd(iconBean, activity, isDismissed[0]);
        }

        // Runs for every icon type after the target has been launched. Example: a type-5 icon with
        // mode 3 and an available splash code opens the splash, and its video waits for
        // "onADDismissed".
        if (iconBean.getEnterAdMode() == 1) { // 0无广告 1-广点通全屏视频;
            Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_video_ad_code", "mobile_ad_full_video_all_code_gdt");
            MobileAppUtil.getContext().startActivity(intent);
        } else if (iconBean.getEnterAdMode() == 2) {  // 2-头条全屏视频
            Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao");
            MobileAppUtil.getContext().startActivity(intent);
        } else if (iconBean.getEnterAdMode() == 3) {  // 3-广点通开屏广告
            Intent intent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class);
            // Without an available splash code, no entry ad starts and the Bus is cleared. A
            // subscribed video then has no dismissal left to wait for.
            if (MobileAdUtils.isAdAvailable("mobile_sq_title_in_kp_gdt_code")) {
                intent.putExtra("KEY_SPLASH_AD_CODE", "mobile_sq_title_in_kp_gdt_code");
                intent.putExtra("backFromEnterAdMode", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            } else {
                Bus.clear();
            }
        } else if (iconBean.getEnterAdMode() == 4) {  // 4-头条开屏广告
            Intent intent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class);
            if (MobileAdUtils.isAdAvailable("mobile_sq_title_in_kp_tt_code")) {
                intent.putExtra("KEY_SPLASH_AD_CODE", "mobile_sq_title_in_kp_tt_code");
                intent.putExtra("backFromEnterAdMode", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            } else {
                Bus.clear();
            }
        }


        // Each branch sends the same event key to both reporters. For types 2, 1 and 5,
        // isTemporaryClick false selects the "bubble_click" key. Types without a branch report
        // nothing here.
        if (floatViewClassType == 2) {
            if (!isTemporaryClick) { // 点击气泡事件
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_wcy_title_ad_bubble_click");
                UMMobileAgentUtil.onEvent("xbagg2_wcy_title_ad_bubble_click");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_wcy_title_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_wcy_title_ad_click");
            }
        } else if (floatViewClassType == 1) {
            if (!isTemporaryClick) { // 点击气泡事件
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_title_ad_bubble_click");
                UMMobileAgentUtil.onEvent("xbagg2_sy_title_ad_bubble_click");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_title_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_sy_title_ad_click");
            }
        } else if (floatViewClassType == 5) {
            if (!isTemporaryClick) { // 点击气泡事件
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_title_ad_bubble_click");
                UMMobileAgentUtil.onEvent("xbagg_spgl_title_ad_bubble_click");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_title_ad_click");
                UMMobileAgentUtil.onEvent("xbagg_spgl_title_ad_click");
            }
        } else if (floatViewClassType == 6) {  // 首页悬浮按钮
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_xuanfu360_ad_click");
            UMMobileAgentUtil.onEvent("xbagg2_sy_xuanfu360_ad_click");
        } else if (floatViewClassType == 8) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_hotvideo_xq_title_click");
            UMMobileAgentUtil.onEvent("xbagg_ad_hotvideo_xq_title_click");
        } else if (floatViewClassType == 10) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_sy_xf_realuser_click");
            UMMobileAgentUtil.onEvent("xbagg_ad_sy_xf_realuser_click");
        } else if (floatViewClassType == 11) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_sy_xf_tsnews_click");
            UMMobileAgentUtil.onEvent("xbagg_ad_sy_xf_tsnews_click");
        } else if (floatViewClassType == 15) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdbh_xinwen_title_ad_click");
            UMMobileAgentUtil.onEvent("xbagg_cdbh_xinwen_title_ad_click");

        }else if(floatViewClassType==16){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_game_title_ad_click");
            UMMobileAgentUtil.onEvent("xbagg_game_title_ad_click");
        }else if(floatViewClassType==17){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_outnews_title_ad_click");
            UMMobileAgentUtil.onEvent("xbagg_outnews_title_ad_click");
        }else if(floatViewClassType==18){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_outurls_title_ad_click");
            UMMobileAgentUtil.onEvent("xbagg_outurls_title_ad_click");
        }

        LogUtils.logi("handleSelfAdClick_---tag" + mobile360_float_tag);
        // Only the desktop tag adds a report. The main tag and any other tag add none.
        if (mobile360_float_tag.equals("float_tag_desktop_360")) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbsjgj_gg_selfhudong_zhuomian_click");
            UMMobileAgentUtil.onEvent("xbsjgj_gg_selfhudong_zhuomian_click");
        } else if (mobile360_float_tag.equals("float_tag_main_360")) {
        }
    }

    /**
     * Launches an icon's video only when enterAdMode is 0 or the entry ad has been dismissed. Type
     * 5 picks the activity class by resource (2 or 10). Type 7 always uses MotiveVideoActivity and
     * picks the ad code by resource. Type 11 uses a fixed code and sends no CPC report.
     */
    private void launchIconVideoAd(Mobile360InteractBean.IconListBean iconBean, Activity activity, boolean isDismissed) {
        if (iconBean.getIconType() == 5 && (iconBean.getEnterAdMode() == 0 || isDismissed)) { // 全屏视频
            MobileAdReportUtil.reportTitleCPC(iconBean.getIconName(), iconBean.getIconName(), 5, iconBean.getPageKey(), iconBean.getClassCode(), iconBean.getId());
            // Only the type-5 path records the activity here.
            this.currentActivity = activity;
            Intent intent = new Intent();
            switch (iconBean.getResource()) {
                case 2:
                    intent.setClass(appContext, GdtFullVideoAdActivity.class);
                    break;
                case 10:
                    intent.setClass(appContext, MotiveVideoActivity.class);
                    intent.putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao");
                    break;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } else if (iconBean.getIconType() == 7 && (iconBean.getEnterAdMode() == 0 || isDismissed)) { // 激励视频
            MobileAdReportUtil.reportTitleCPC(iconBean.getIconName(), iconBean.getIconName(), 7, iconBean.getPageKey(), iconBean.getClassCode(), iconBean.getId());
            Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (iconBean.getResource()) {
                case 2:  // 广点通--激励视频
                    intent.putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt");
                    break;
                case 10: // 头条--激励视频
                    intent.putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao");
                    break;
            }
            MobileAppUtil.getContext().startActivity(intent);
        } else if (iconBean.getIconType() == 11 && (iconBean.getEnterAdMode() == 0 || isDismissed)) { // 全屏视频
            Intent intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_video_ad_code", "mobile_ad_full_video_all_code_gdt");
            MobileAppUtil.getContext().startActivity(intent);
        }
    }

    public void hand360AdClick(FloatWindow v, final String tag) {

    }



    /**
     * Null or empty icon lists are ignored. Resource 1 goes to the secondary path and 12 to the
     * primary; 0 and any other value do nothing. Example: resource 12 with key "sjgjdesktop"
     * removes the old desktop window, sets pendingDesktopBean, and the next true desktop event
     * builds the new one.
     */
    public void init360Float(Mobile360InteractBean data) {
        LogUtils.logi("init360Float----");
        if (data.getIconList() == null || data.getIconList().size() == 0)
            return;
        final Mobile360InteractBean resultBean = data;
        switch (resultBean.getResource()) {
            case 1:
                // Dismisses the old desktop window so the new data replaces it. The pending fields
                // are not reset here.
                clearDesktopFloatWindow(); // 清除已有的桌面浮窗
                dispatchSecondaryBean(resultBean);
                break;
            case 0:
                break;
            case 12:
                clearDesktopFloatWindow();
                dispatchPrimaryBean(resultBean);
                break;
        }
    }



    /**
     * Removes the tag even when no window is stored. Unlike destroyFloat, it keeps the pending
     * desktop data.
     */
    public void clearDesktopFloatWindow() {
        FloatWindow desktopFloatWindow = floatViews.get("float_tag_desktop_360");
        if (desktopFloatWindow != null) {
            desktopFloatWindow.dismiss();
        }
        floatViews.remove("float_tag_desktop_360");
    }

    public void clearMainFloatWindow() {
        FloatWindow mainFloatWindow = floatViews.get("float_tag_main_360");
        if (mainFloatWindow != null) {
            mainFloatWindow.dismiss();
        }
        floatViews.remove("float_tag_main_360");
    }

    /**
     * Reports a show event on every call that finds a window, whatever its tag. A missing window
     * reports nothing.
     */
    public void showFloat(String floatTag) {
        FloatWindow floatAdView = floatViews.get(floatTag);
        if (floatAdView != null) {
            floatAdView.show();
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_xuanfu360_ad_show");
            UMMobileAgentUtil.onEvent("xbagg2_sy_xuanfu360_ad_show");
        }
    }

    /**
     * Hides without dismissing, so the window stays in the map for a later show.
     */
    public void hideFloat(String floatTag) {
        FloatWindow floatAdView = floatViews.get(floatTag);
        if (floatAdView != null && floatAdView.isShowing()) {
            floatAdView.hide();
        }
    }

    /**
     * 下载APK
     */
    public void downloadApk(final String url, final String source, final String packName, final String apkName, final String classCode, final Activity activity) {

        // No network shows a toast. Wi-Fi starts the download at once. Any other network first
        // asks for confirmation in a dialog, and only a confirm click downloads.
        if (NetWorkUtils.hasNetwork(appContext)) {
            if (!NetWorkUtils.isWifi(appContext)) {
                // Built with the caller's activity and reused while later calls pass the same one.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (tipDialog == null || tipDialogActivity != activity) {
                    tipDialog = new CommonTipDialog(activity);
                    tipDialogActivity = activity;
                }
                // The settings and listener are set again on each call, so a confirm click always
                // downloads the arguments of the latest call, even on a reused dialog.
                tipDialog.setSingleButton(false);
                tipDialog.setContentText(appContext.getString(R.string.download_no_wifi_confirm));
                tipDialog.show();
                tipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        startDownloadService(url, source, packName, apkName, classCode);
                    }

                    @Override
                    public void onCancelClick(View view) {

                    }
                });
            } else {
                startDownloadService(url, source, packName, apkName, classCode);
            }
        } else {
            ToastUitl.show("无网络", Toast.LENGTH_SHORT);
        }
    }

    private void startDownloadService(String downUrl, String source, String packName, String apkName, String classCode) {
        // Deletes the earlier download file when the stored path names an existing regular file.
        File file = new File(PrefsUtil.getInstance().getString("download.path", ""));
        LogUtils.loge("fileName:" + file);
        LogUtils.loge("downUrl:" + downUrl);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        // A failure to start the service is only printed. The "begin download" toast is shown
        // either way.
        try {
            Intent intent = new Intent(appContext, DownloadService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("app_download_url", downUrl);
            intent.putExtra("app_name", apkName);
            intent.putExtra("app_source", source);
            intent.putExtra("app_pack_name", packName);
            intent.putExtra("app_class_code", classCode);
            appContext.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ToastUitl.showShort(MobileAppUtil.getContext().getString(R.string.begin_download));

    }

    /**
     * Unknown tags are a no-op. For the desktop tag, both pending beans are cleared, so
     * isDesktopDataPrepare turns false and desktop events build nothing until init360Float brings
     * new data.
     */
    public void destroyFloat(String tag) {
        if (!floatViews.containsKey(tag)) {
            return;
        }
        floatViews.get(tag).dismiss();
        floatViews.remove(tag);
        if (tag.equals("float_tag_desktop_360")) {
            // 销毁之后，桌面数据置为空
            pendingDesktopBackup = null;
            pendingDesktopBean = null;
        }
    }


    /**
     * 创建浮窗View
     */
    private void createFloatWindow(Mobile360InteractBean data, final String tag) {
        // Reuse path: an existing window is shown again without a display report, and the guard is
        // reset.
        FloatWindow floatWindow = floatViews.get(tag);
        if (floatWindow != null) {
            floatWindow.show();
            isFloatShowing = false;
            return;
        }
        // Only the first icon of the data is used for the image and for clicks.
        final Mobile360InteractBean.IconListBean iconBean = data.getIconList().get(0);
        final FloatWindow floatView = new FloatWindow(appContext);
        floatView.loadImage(iconBean.getIcon());
        if (tag.equals("float_tag_desktop_360")) { // 桌面精选标签
            // The display is reported once per window creation. Later shows through the reuse
            // branch are not reported.
            MobileAdReportUtil.reportUserPvOrUv(1, "xbsjgj_gg_selfhudong_zhuomian_display");
        } else if (tag.equals("float_tag_main_360")) { // App精选标签
            MobileAdReportUtil.reportUserPvOrUv(1, "xbsjgj_gg_selfhudong_appshouye_display");
        }
        floatViews.put(tag, floatView);
        // The close view destroys the window. A body click runs the click handler and then
        // destroys it too, so each built window serves at most one click.
        floatView.setOnClickListerner(new FloatWindow.AdClickListener() {
            @Override
            public void onAdClick(int clickViewID) {
                switch (clickViewID) {
                    case R.id.float_360_close:
                        destroyFloat(tag);
                        break;
                    case R.id.float_360_layout:
                        handleSelfAdClick(iconBean, tag, currentActivity, 6, true);
                        destroyFloat(tag);
                        break;
                }
            }
        });
        // Resets the guard so the next true desktop event can build or show a window again.
        isFloatShowing = false;
    }

}
