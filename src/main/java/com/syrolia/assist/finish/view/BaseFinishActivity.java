/*
 * Builds the result screen shown after a cleaning or speed-up task and decides where the back key
 * leads. onCreate reads the "from" extra and sends one result-view report for that page type.
 * onBackPressed re-reads the entrance flags and first tries the float and Wi-Fi-pop routes through
 * handleSpecialBackSplashAd, which launches via startBackAdIntents. It then tries the general back
 * ad, where handleBackSplashAd decides whether an ad is due and the showX helpers start it.
 * Otherwise it goes home or just finishes. Static flags and Constants fields are shared with other
 * screens, and openBackSplashAd, fromBubble, adDisposable and cpAdFastCancel are read here but set
 * nowhere in this class.
 */
package com.syrolia.assist.finish.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.GdtFullVideoAdHelper;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtInteractionAdActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.kp.ui.SplashActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.news.BaseNewsActivity;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class BaseFinishActivity<T extends BasePresenter, E extends BaseModel> extends BaseNewsActivity<T, E> {

    /**
     * Reset to false at the start of every back press, together with pendingBackAd.
     */
    public static boolean backPressHandled = false;
    /**
     * Any nonzero value makes onCreate send one extra analytics event after the page-type report.
     */
    public static int funcFromWhere = 0;
    public static boolean pendingBackAd = false;
    private boolean fromFloat;
    private boolean fromWifiPop;
    private boolean fromFinishFuncEntrance;
    private boolean fromPush; // 表示是否是从推送栏点击进入
    private boolean fromWidget; // 表示是否是从Widget栏点击进入
    protected boolean fromFuncDialog;
    private boolean fromLauncher;   //表示      是否来自快捷方式点击进入
    /**
     * Falls back to FROM_ACCELERATE when the intent carries extras but no "from" key. It is also
     * forwarded as "from" to most ad activities started on back.
     */
    protected int from = PageType.FROM_ACCELERATE;
    /**
     * When non-null on the bubble or back-splash path of onBackPressed, it is disposed before the
     * back ad is chosen.
     */
    Disposable adDisposable;
    boolean interstitialShown = false;
    boolean splashShown = false;
    /**
     * When true, skips the launcher and go-home shortcut in onBackPressed, forces the back-ad path
     * and sets Constants.isBackSplashAdOpened.
     */
    boolean openBackSplashAd = false;
    boolean fromBubble; // 表示是否是从首页悬浮泡泡点击进入
    /**
     * Only read when adDisposable is non-null at back press; it then adds a fast-cancel report to
     * the disposal.
     */
    boolean cpAdFastCancel = false;


    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when the screen is closing.
        LayerAdManager.setLayerListUsed();
        // FinishAdManager state is cleared only when this screen is really going away, so a pause
        // for an overlay keeps it.
        if (isFinishing()) {
            FinishAdManager.setIsAnimBackAdMoveUp(false);
            FinishAdManager.resetData();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Logged before super.onCreate, so it shows funcFromWhere as it stood on entry.
        LogUtils.d("logMaster", "BaseFinishActivity;onCreateView funFromWhere:" + funcFromWhere);

        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // Each case below reads its own extras, and an unlisted page type sends no report.
                from = getIntent().getExtras().getInt("from", PageType.FROM_ACCELERATE);
                switch (from) {
                    case PageType.FROM_BATTERY_COOLING:
                        ReportEventUtil.reportCoolingResultView(true, NetWorkUtils.hasNetwork(MobileAppUtil.getContext()), CommonSwitchUtils.getAllAdSwitchStatues());
                        break;
                    case PageType.FROM_ACCELERATE:
                        ReportEventUtil.reportOneSpeedUpResultView(false, 0, NetWorkUtils.hasNetwork(MobileAppUtil.getContext()), CommonSwitchUtils.getAllAdSwitchStatues());
                        break;
                    case PageType.FROM_CLEAN:
                        // The same category-label list is passed as both the selected and the full
                        // list in the report.
                        ArrayList<String> removeuninstallnamelist = new ArrayList<>();
                        removeuninstallnamelist.add("缓存垃圾");
                        removeuninstallnamelist.add("垃圾");
                        removeuninstallnamelist.add("卸载残留");


                        removeuninstallnamelist.add("安装包");
                        removeuninstallnamelist.add("内存垃圾");
                        removeuninstallnamelist.add("其他垃圾");
                        long removetotalSize;
                        String unit;
                        // A missing size falls back to "0MB", which reports 0.
                        String totalSize = getIntent().getExtras().getString("totalSize", "0MB");
                        unit = UnitUtils.getUnit(totalSize);
                        // Starts at 1, so a unit other than GB or MB is reported as 1.
                        removetotalSize = 1;
                        if ("GB".equals(unit)) {
                            // The last two characters are taken as the unit and dropped. For
                            // example "1.5GB" gives "1.5", and 1024 × 1.5 = 1536, reported in MB.
                            removetotalSize = (long) (Double.valueOf(1024) * Double.valueOf(totalSize.substring(0, totalSize.length() - 2)));
                        } else if ("MB".equals(unit)) {
                            // For example "300MB" gives 300.
                            removetotalSize = (long) (Double.valueOf(1) * Double.valueOf(totalSize.substring(0, totalSize.length() - 2)));
                        }
                        ReportEventUtil.reportCleanUpResultView("垃圾清理", false, removetotalSize, removeuninstallnamelist, removetotalSize, removeuninstallnamelist, NetWorkUtils.hasNetwork(MobileAppUtil.getContext()), CommonSwitchUtils.getAllAdSwitchStatues());
                        break;
                    case PageType.KILL_VIRUS:
                        // The result flag is true only when at least one item was found
                        // (killVirusCount > 0).
                        ReportEventUtil.reportAntivirusResultView(getIntent().getExtras().getInt("killVirusCount", 0) > 0, NetWorkUtils.hasNetwork(MobileAppUtil.getContext()), CommonSwitchUtils.getAllAdSwitchStatues());
                        break;
                    case PageType.FROM_WX_CLEAN:
                        ArrayList<String> wechatcleannamelist = new ArrayList<>();
                        wechatcleannamelist.add("垃圾文件");
                        wechatcleannamelist.add("缓存表情");
                        wechatcleannamelist.add("朋友圈缓存");
                        wechatcleannamelist.add("其他缓存");
                        long wxtotalSize;
                        String wxtotalstring = getIntent().getExtras().getString("totalSize", "0MB");
                        String wxunit = UnitUtils.getUnit(wxtotalstring);
                        wxtotalSize = 1;
                        if ("GB".equals(wxunit)) {
                            wxtotalSize = (long) (Double.valueOf(1024) * Double.valueOf(wxtotalstring.substring(0, wxtotalstring.length() - 2)));
                        } else if ("MB".equals(wxunit)) {
                            wxtotalSize = (long) (Double.valueOf(1) * Double.valueOf(wxtotalstring.substring(0, wxtotalstring.length() - 2)));
                        }

                        ReportEventUtil.reportCleanUpResultView("微信专清", false, wxtotalSize, wechatcleannamelist, wxtotalSize, wechatcleannamelist, NetWorkUtils.hasNetwork(MobileAppUtil.getContext()), CommonSwitchUtils.getAllAdSwitchStatues());
                        break;
                    case PageType.WIFI_SPEED:
                        String wifiPercent = getIntent().getStringExtra("wifi_percent");
                        int percent = 0;
                        if (!TextUtils.isEmpty(wifiPercent)) {
                            try {
                                // For example "45.7" gives 45, and a string that does not parse
                                // gives 0.
                                percent = Float.valueOf(wifiPercent).intValue();
                            } catch (Throwable e) {
                                percent = 0;
                            }
                        }
                        float wifiSpeed = getIntent().getFloatExtra("wifi_speed", 0);
                        // The first flag needs both a non-empty percent string and a speed of zero
                        // or more. The speed is truncated to an int, so 3.9 is reported as 3.
                        ReportEventUtil.reportAccelerateResultView(!TextUtils.isEmpty(wifiPercent) && wifiSpeed >= 0, (int) wifiSpeed, percent, NetWorkUtils.hasNetwork(MobileAppUtil.getContext()), CommonSwitchUtils.getAllAdSwitchStatues());
                        break;
                    case PageType.PAGE_NOTIFY_CLEAN:
                        int notifyCount = getIntent().getIntExtra("notify_num", 0);
                        // The flag is true only when the notification count is positive, and the
                        // count itself is also sent.
                        ReportEventUtil.reportNotificationCleanResultView(notifyCount > 0, notifyCount, NetWorkUtils.hasNetwork(MobileAppUtil.getContext()), CommonSwitchUtils.getAllAdSwitchStatues());
                        break;
                    case PageType.VIDEO_CLEAN:
                        // The default is "0", not "0MB", so a missing extra goes through the parse
                        // branch and yields 0.
                        String video = getIntent().getExtras().getString("totalNumber", "0");
                        if (!"0MB".equals(video)) {
                            try {
                                // For example "12" gives 12, while "12MB" fails to parse and gives
                                // 0.
                                Integer num = Integer.valueOf(video);
                                wxtotalSize = num.longValue();
                            } catch (Throwable e) {
                                wxtotalSize = 0;
                            }
                        } else
                            wxtotalSize = 0;
                        // This is true for every value except "0MB" and "0".
                        boolean seleted = ("0MB".equals(video) || "0".equals(video)) ? false : true;
                        ArrayList<String> videocleannamelist = new ArrayList<>();
                        videocleannamelist.add("短视频缓存");
                        ReportEventUtil.reportCleanUpResultView("视频专清", seleted, wxtotalSize, videocleannamelist, wxtotalSize, videocleannamelist, NetWorkUtils.hasNetwork(MobileAppUtil.getContext()), CommonSwitchUtils.getAllAdSwitchStatues());
                        break;
                    default:
                        break;
                }
            }
        }

        // Any nonzero funcFromWhere sends this extra event on every onCreate.
        if (funcFromWhere != 0)
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_cztzl");
    }

    @Override
    public void onBackPressed() {
        // The per-press flags start false so that a previous press cannot leak into this one.
        backPressHandled = false;
        interstitialShown = false;
        splashShown = false;
        pendingBackAd = false;

        Intent intent;
        // The entrance flags are re-read from the intent extras on each press and stay false when
        // there are none.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromFloat = extras.getBoolean("key_from_float", false);
            fromFuncDialog = extras.getBoolean("key_from_func_dialog", false);
            fromLauncher = extras.getBoolean("key_from_launcher", false);
            fromWifiPop = extras.getBoolean("key_from_wifi_pop", false);
            fromWidget = extras.getBoolean("key_from_widget", false);
            fromFinishFuncEntrance = extras.getBoolean("key_from_finish_func_entrance", false);
            fromPush = extras.getBoolean("key_from_push", false);
            fromBubble = extras.getBoolean("isFromBubble", false);
        }

        LogUtils.d("logMaster", "BaseFinishActivity;onBackPressed  Constants.isGoHomePage:" + Constants.isGoHomePage + ",isOpenBackSplashAd" + openBackSplashAd);
        // Launcher entries and the global go-home flag send the user straight home, unless a back
        // splash ad is pending.
        if ((fromLauncher || Constants.isGoHomePage) && !openBackSplashAd) {
            startActivity(MobileHomeActivity.class);
            finish();
            return;
        } else {
            if (fromFloat) {
                // A true result means navigation was fully handled. False is returned when this
                // entrance has no stored config or a display mode other than 0 and 2, and the
                // general handling then runs.
                if (handleSpecialBackSplashAd("mobile_out_xfcfinish_ad_fanhuikp_code", MobileHomeActivity.class, "key_from_float")) {
                    return;
                }
            } else if (fromWifiPop) {
                // HotNewsActivity is closed first so that a fresh copy can be placed under the ad
                // as its target.
                AppManager.getAppManager().finishActivity(HotNewsActivity.class);
                if (handleSpecialBackSplashAd("mobile_out_webspeed_ad_fanhuikp_code", HotNewsActivity.class, "key_from_wifi_pop")) {
                    return;
                }
            }
            if (openBackSplashAd) {
                // Records globally that the back splash ad path has been taken.
                Constants.isBackSplashAdOpened = true;
            }
            if ((fromBubble || openBackSplashAd)) {
                // Disposing cancels whatever the subclass subscribed to, before a back ad starts
                // over it.
                if (adDisposable != null) {
                    adDisposable.dispose();
                    // The fast-cancel events fire only when a disposable was actually present and
                    // the flag is set.
                    if (cpAdFastCancel) {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_cpad_fast_cancel");
                        UMMobileAgentUtil.onEvent("xbagg_finish_cpad_fast_cancel");
                    }
                }

                // The config key comes from MobileAdUtils.getAdsSwitchCodeByPriority. A missing
                // config makes handleBackSplashAd return false.
                MobileAdConfigBean mobileAdConfigBean = PrefsUtil.getInstance().getObject(MobileAdUtils.getAdsSwitchCodeByPriority(), MobileAdConfigBean.class);
                // True only when the detail has a nonzero resource and either display mode 0, or
                // mode 2 with showings left.
                if (handleBackSplashAd(mobileAdConfigBean)) {
                    // When the screen below is SplashActivity, home is started first so it lies
                    // beneath the ad.
                    if (AppManager.getAppManager().preActivity() instanceof SplashActivity)
                        startActivity(new Intent(this, MobileHomeActivity.class));
                    if (mobileAdConfigBean.getDetail().getIsSelfAd() == 1) {
                        showSelfAd(mobileAdConfigBean.getDetail().getAdsCode());
                        return;
                    } else {

                        // adType and, within some types, resource or bdStyle choose the ad
                        // activity. Unmatched types fall to NormalSplashActivity at the end.
                        if (mobileAdConfigBean.getDetail().getAdType() == 6) {
                            showFinishPreAd(mobileAdConfigBean);
                        } else if (mobileAdConfigBean.getDetail().getAdType() == 3) {
                            if (mobileAdConfigBean.getDetail().getBdStyle() == 6) {
                                LogUtils.i("Zwx push go to InterAdFullScreenActivity!!");
                                // Slot 4 is the same slot checked in showFinishPreAd and
                                // startBackAdIntents.
                                if (AggAdManager.get().isHaveAd(4, mobileAdConfigBean.getDetail().getAdsCode())) {
                                    showInterAdFullScreen();
                                } else {
                                    // When no aggregated ad is ready, a backup self ad for slot 4
                                    // still opens the full-screen interstitial.
                                    if (SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4) != null) {
                                        showInterAdFullScreen();
                                    } else {
                                        LayerAdManager.setBackLayerListUsed();
                                    }
                                }
                            } else {
                                showFinishPreAd(mobileAdConfigBean);
                            }
                        } else if (mobileAdConfigBean.getDetail().getAdType() == 5) {
                            LogUtils.i("Zwx push go to TtFullVideoAdActivity!!");
                            Intent fullVideoAdIntent = new Intent();
                            if (mobileAdConfigBean.getDetail().getResource() == 10) {
                                fullVideoAdIntent.setClass(BaseFinishActivity.this, TtFullVideoAdActivity.class);
                            } else if (mobileAdConfigBean.getDetail().getResource() == 2) {
                                fullVideoAdIntent.setClass(BaseFinishActivity.this, GdtFullVideoAdActivity.class);
                            } else if (mobileAdConfigBean.getDetail().getResource() == 20) {
                                fullVideoAdIntent.setClass(BaseFinishActivity.this, MotiveVideoActivity.class);
                                fullVideoAdIntent.putExtra("key_video_ad_code", mobileAdConfigBean.getDetail().getAdsCode());
                            }
                            fullVideoAdIntent.putExtra("key_is_common_ttfull_videoad", false);
                            fullVideoAdIntent.putExtra("key_finish_pre_code", mobileAdConfigBean.getDetail().getAdsCode());
                            fullVideoAdIntent.putExtra("key_is_finish_back_ad", true);
                            fullVideoAdIntent.putExtra("key_from_widget", fromWidget);
                            fullVideoAdIntent.putExtra("key_from_func_dialog", fromFuncDialog);
                            fullVideoAdIntent.putExtra("key_from_launcher", fromLauncher);
                            fullVideoAdIntent.putExtra("backFromFinish", true);
                            if (fromPush) {
                                fullVideoAdIntent.putExtra("backFromPush", true);
                            }
                            fullVideoAdIntent.putExtra("from", from);
                            if (fullVideoAdIntent.getComponent() != null)
                                startActivity(fullVideoAdIntent);
                        } else if (mobileAdConfigBean.getDetail().getAdType() == 11) {
                            LogUtils.i("Zwx push go to TtGdtVideoAdActivity!!");
                            Intent gdtVideoAdIntent = new Intent();
                            // Only resource 2 sets a target, and the ad is preloaded before the
                            // activity opens.
                            if (mobileAdConfigBean.getDetail().getResource() == 2) {
                                GdtFullVideoAdHelper.preloadGdtFullVideoAd(this, mobileAdConfigBean.getDetail().getAdsCode());
                                gdtVideoAdIntent.setClass(BaseFinishActivity.this, GdtPlaqueFullVideoAdActivity.class);
                            }
                            gdtVideoAdIntent.putExtra("key_is_common_ttfull_videoad", false);
                            gdtVideoAdIntent.putExtra("key_finish_pre_code", mobileAdConfigBean.getDetail().getAdsCode());
                            gdtVideoAdIntent.putExtra("key_is_finish_back_ad", true);
                            gdtVideoAdIntent.putExtra("key_from_widget", fromWidget);
                            gdtVideoAdIntent.putExtra("key_from_func_dialog", fromFuncDialog);
                            gdtVideoAdIntent.putExtra("key_from_launcher", fromLauncher);
                            gdtVideoAdIntent.putExtra("backFromFinish", true);
                            if (fromPush) {
                                gdtVideoAdIntent.putExtra("backFromPush", true);
                            }
                            gdtVideoAdIntent.putExtra("from", from);
                            // Without resource 2 no component was set, so no activity starts for
                            // this type.
                            if (gdtVideoAdIntent.getComponent() != null)
                                startActivity(gdtVideoAdIntent);
                        } else if (mobileAdConfigBean.getDetail().getAdType() == 12) {
                            Intent splashAdJumpIntent = new Intent(BaseFinishActivity.this, TtInteractionAdActivity.class);
                            splashAdJumpIntent.putExtra("backFromFinish", true);
                            if (fromPush) {
                                splashAdJumpIntent.putExtra("backFromPush", true);
                            }
                            splashAdJumpIntent.putExtra("key_from_func_dialog", fromFuncDialog);
                            splashAdJumpIntent.putExtra("key_from_widget", fromWidget);
                            splashAdJumpIntent.putExtra("key_from_launcher", fromLauncher);
                            startActivity(splashAdJumpIntent);
                        } else {
                            LogUtils.i("Zwx push go to SplashAdActivity!!");
                            // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                            // set below. overridePendingTransition(0, 0) then removes the switch
                            // animation.
                            Intent splashAdJumpIntent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class);
                            splashAdJumpIntent.putExtra("backFromFinish", true);
                            splashAdJumpIntent.putExtra("key_from_func_dialog", fromFuncDialog);
                            splashAdJumpIntent.putExtra("key_from_launcher", fromLauncher);
                            splashAdJumpIntent.putExtra("key_from_widget", fromWidget);
                            if (fromPush) {
                                splashAdJumpIntent.putExtra("backFromPush", true);
                            }
                            splashAdJumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(splashAdJumpIntent);
                            overridePendingTransition(0, 0);
                        }
                    }
                    // Every non-self-ad branch finishes here, whether or not an ad activity was
                    // actually started.
                    finish();
                    return;
                } else {
                    // There is no back ad to show. For 10024 and 10029, when a back splash ad was
                    // opened and home is not already open, going home ends the press. The default
                    // path goes home and ends the press. The remaining 10024 and 10029 path leaves
                    // this switch and continues to the entrance checks below.
                    switch (from) {
                        case PageType.WIFI_SPEED:
                        case PageType.VIDEO_CLEAN:
                            if (openBackSplashAd && !AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
                                MobileHomeActivity.goHome();
                                return;
                            } else {
                                finish();
                            }
                            break;
                        default:
                            intent = new Intent(BaseFinishActivity.this, MobileHomeActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                    }


                }
            }
            // Reached when no back ad was due or the special handlers returned false. Push entries
            // always go home and post "back_from_finish".
            if (fromPush) {
                intent = new Intent(BaseFinishActivity.this, MobileHomeActivity.class);
                Bus.post("back_from_finish", "");
                startActivity(intent);
                finish();
            } else if (from == PageType.FROM_BATTERY_COOLING || from == PageType.FROM_BATTERY_SAVING || from == PageType.STRONG_ACCELERATION || fromFinishFuncEntrance || from == PageType.WIFI_SPEED || from == PageType.DYNAMIC_FUNC || from == PageType.PAGE_CHECK || from == PageType.PAGE_NOTIFY_CLEAN
                    || fromFuncDialog) {
                finish();
            } else if (from == PageType.VIDEO_CLEAN) {
                finish();
            } else {
                intent = new Intent(BaseFinishActivity.this, MobileHomeActivity.class);
                Bus.post("back_from_finish", "");
                startActivity(intent);
                finish();
            }
            return;

        }
    }

    /**
     * Opens the full-screen interstitial with the same entrance flags and "from" that the other
     * back-ad intents carry, so the ad screen can route onward after it closes.
     */
    private void showInterAdFullScreen() {
        Intent interFullScreenIntent = new Intent(BaseFinishActivity.this, InterAdFullScreenActivity.class);
        interFullScreenIntent.putExtra("backFromFinish", true);
        if (fromPush) {
            interFullScreenIntent.putExtra("backFromPush", true);
        }
        interFullScreenIntent.putExtra("from", from);
        interFullScreenIntent.putExtra("key_from_func_dialog", fromFuncDialog);
        interFullScreenIntent.putExtra("key_from_launcher", fromLauncher);
        interFullScreenIntent.putExtra("key_from_widget", fromWidget);
        startActivity(interFullScreenIntent);
    }

    /**
     * Opens FinishPreActivity only when an aggregated ad for slot 4 is ready. Otherwise it goes
     * home through MobileHomeActivity.goHome, and the caller still finishes this screen.
     */
    private void showFinishPreAd(MobileAdConfigBean mobileAdConfigBean) {

        LogUtils.d("aggad", " AdType:" + mobileAdConfigBean.getDetail().getAdsCode() + ",完成页返回是否获取：" + AggAdManager.get().isHaveAd(4, mobileAdConfigBean.getDetail().getAdsCode()));

        if (AggAdManager.get().isHaveAd(4, mobileAdConfigBean.getDetail().getAdsCode())) {
            Intent adJumpIntent = new Intent();
            LogUtils.i("Zwx push go to FinishPreAdActivity!!");
            adJumpIntent.setClass(BaseFinishActivity.this, FinishPreActivity.class);
            adJumpIntent.putExtra("key_finish_pre_code", mobileAdConfigBean.getDetail().getAdsCode());
            // bdStyle is passed as the ad type, in contrast to showSelfAd, which always passes 6.
            adJumpIntent.putExtra("key_finish_pre_ad_type", mobileAdConfigBean.getDetail().getBdStyle());
            adJumpIntent.putExtra("key_is_finish_back_ad", true);
            adJumpIntent.putExtra("key_from_func_dialog", fromFuncDialog);
            adJumpIntent.putExtra("key_from_launcher", fromLauncher);
            adJumpIntent.putExtra("key_from_widget", fromWidget);
            adJumpIntent.putExtra("backFromFinish", true);
            if (fromPush) {
                adJumpIntent.putExtra("backFromPush", true);
            }
            adJumpIntent.putExtra("from", from);
            startActivity(adJumpIntent);
        } else {
            MobileHomeActivity.goHome();
        }
    }

    /**
     * 处理特殊返回开屏广告(悬浮球、Wifi加速）
     */
    private boolean handleSpecialBackSplashAd(final String adCode, final Class targetClazz, String adEntranceName) {
        final MobileAdConfigBean configResBean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
        LogUtils.i("chenjiang", "handleSpecialBackSplashAd: " + adCode);
        // False is returned when no config or detail is stored, or when the display mode is
        // neither 0 nor 2, letting the caller fall through to the general back handling. Every
        // other path returns true.
        if (configResBean == null || configResBean.getDetail() == null) return false;
        final MobileAdConfigBean.DetailBean detailBean = configResBean.getDetail();
        LogUtils.i("chenjiang", "handleSpecialBackSplashAd: " + detailBean.toString());
        // Resource 0 means no ad: a Wi-Fi-pop entry just finishes, and other entries open the
        // target class first.
        if (detailBean.getResource() == 0) {
            if (fromWifiPop) {
                finish();
            } else {
                Intent intent = new Intent(this, targetClazz);
                intent.putExtra("backFromPush", fromPush);
                startActivity(intent);
                finish();
            }
            return true;
        }

        // Each ad code has its own day key. When TimeUtil reports a new day, the shown count is
        // set to 0 and saved back under the ad code.
        String nextDayKey = adCode + "_next_day_key";
        if (TimeUtil.isNextDay(nextDayKey)) {
            configResBean.getDetail().setHasDisplayCount(0);
            PrefsUtil.getInstance().putObject(adCode, configResBean);
        }
        // Mode 0 launches the ad on every press, with no count check.
        if (detailBean.getDisplayMode() == 0) {
            startBackAdIntents(targetClazz, adEntranceName, detailBean, detailBean.getAdType());
            finish();
        } else if (detailBean.getDisplayMode() == 2) {
            //全局显示次数模式
            if (AdConfig.isDebug) {
                LogUtils.i("AggAd", "has show count: " + " " + detailBean.getHasDisplayCount() + "--total count: " + " " + detailBean.getDisplayCount());
            }
            // For example, with displayCount 3 the ad launches while hasDisplayCount is 0, 1 or 2.
            // At 3 the user only lands on the target.
            if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {

                startBackAdIntents(targetClazz, adEntranceName, detailBean, detailBean.getAdType());
                finish();
            } else {
                if (fromWifiPop) {
                    finish();
                } else {
                    Intent intent = new Intent(this, targetClazz);
                    intent.putExtra("backFromPush", fromPush);
                    startActivity(intent);
                    finish();
                }
                LogUtils.e("chenjiang", "超过次数限制" + detailBean.getHasDisplayCount() + "--" + detailBean.getDisplayCount());

            }
        } else {
            // Returning false here makes onBackPressed continue with the general back-ad handling.
            return false;
        }
        return true;
    }

    /**
     * 启动返回开屏广告的一系列意图
     */
    private void startBackAdIntents(Class targetClazz, String adEntranceName, MobileAdConfigBean.DetailBean detailBean, int adType) {
        // Each branch starts the target class under the ad as a two-intent stack, so closing the
        // ad leaves the user on the target. The adEntranceName extra tells the ad activity which
        // entrance it came from.
        if (adType == 6 || adType == 3) {
            // With adType 3 and bdStyle 6 the full-screen interstitial is started without checking
            // ad availability, unlike the FinishPreActivity path below.
            if (detailBean.getBdStyle() == 6 && adType != 6) {
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(this, targetClazz);
                intents[0].putExtra("backFromPush", fromPush);
                intents[1] = new Intent(this, InterAdFullScreenActivity.class).putExtra(adEntranceName, true);//全面屏插屏广告
                startActivities(intents);
            } else {
                if (AggAdManager.get().isHaveAd(4, detailBean.getAdsCode())) {
                    Intent[] intents = new Intent[2];
                    intents[0] = new Intent(this, targetClazz);
                    intents[0].putExtra("backFromPush", fromPush);
                    intents[1] = new Intent();
                    intents[1].setClass(BaseFinishActivity.this, FinishPreActivity.class);
                    intents[1].putExtra("key_finish_pre_code", detailBean.getAdsCode());
                    intents[1].putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                    intents[1].putExtra("key_is_finish_back_ad", true);
                    intents[1].putExtra(adEntranceName, true);
                    startActivities(intents);
                } else {
                    // When no aggregated ad is ready, a backup self ad is passed in the
                    // "key_finish_self_ad" extra. If there is none, only the target is opened.
                    MobileSelfAdBean.DataBean.ListBean selfAdBean = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                    if (selfAdBean != null) {
                        Intent[] intents = new Intent[2];
                        intents[0] = new Intent(this, targetClazz);
                        intents[0].putExtra("backFromPush", fromPush);
                        intents[1] = new Intent();
                        intents[1].setClass(BaseFinishActivity.this, FinishPreActivity.class);
                        intents[1].putExtra("key_finish_pre_code", detailBean.getAdsCode());
                        intents[1].putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                        intents[1].putExtra("key_is_finish_back_ad", true);
                        intents[1].putExtra("key_finish_self_ad", selfAdBean);//自有广告
                        intents[1].putExtra(adEntranceName, true);
                        startActivities(intents);
                    } else {
                        Intent intent = new Intent(this, targetClazz);
                        intent.putExtra("backFromPush", fromPush);
                        startActivity(intent);
                    }

                }
            }
        } else if (adType == 5) {
            Intent[] intents = new Intent[2];
            intents[0] = new Intent(this, targetClazz);
            intents[0].putExtra("backFromPush", fromPush);
            intents[1] = new Intent();
            // Only resource 10 preloads the video ad here. A resource other than 10, 2 or 20
            // leaves the ad intent empty, and only the target is started.
            if (detailBean.getResource() == 10) {
                TTFullVideoAdUtil.preloadToutiaoFullVideoAd(detailBean.getAdsCode());
                intents[1].setClass(BaseFinishActivity.this, TtFullVideoAdActivity.class);
            } else if (detailBean.getResource() == 2) {
                intents[1].setClass(BaseFinishActivity.this, GdtFullVideoAdActivity.class);
            } else if (detailBean.getResource() == 20) {
                intents[1].setClass(BaseFinishActivity.this, MotiveVideoActivity.class);
            }
            intents[1].putExtra("key_is_common_ttfull_videoad", false);
            intents[1].putExtra("key_finish_pre_code", detailBean.getAdsCode());
            intents[1].putExtra("key_is_finish_back_ad", true);
            intents[1].putExtra(adEntranceName, true);
            if (intents[1].getComponent() != null) {
                startActivities(intents);
            } else {
                startActivity(intents[0]);
            }
        } else if (adType == 11) {
            Intent[] intents = new Intent[2];
            intents[0] = new Intent(this, targetClazz);
            intents[0].putExtra("backFromPush", fromPush);
            intents[1] = new Intent();
            if (detailBean.getResource() == 2) {
                GdtFullVideoAdHelper.preloadGdtFullVideoAd(BaseFinishActivity.this, detailBean.getAdsCode());
                intents[1].setClass(BaseFinishActivity.this, GdtPlaqueFullVideoAdActivity.class);
            }
            intents[1].putExtra("key_is_common_ttfull_videoad", false);
            intents[1].putExtra("key_finish_pre_code", detailBean.getAdsCode());
            LogUtils.e("logMaster", "detail.getAdsCode()= " + detailBean.getAdsCode());
            intents[1].putExtra("key_is_finish_back_ad", true);
            intents[1].putExtra(adEntranceName, true);
            if (intents[1].getComponent() != null) {
                startActivities(intents);
            } else {
                startActivity(intents[0]);
            }
        } else {
            // Any other adType gets NormalSplashActivity on top of the target.
            Intent[] intents = new Intent[2];
            intents[0] = new Intent(this, targetClazz);
            intents[0].putExtra("backFromPush", fromPush);
            intents[1] = new Intent(this, NormalSplashActivity.class).putExtra(adEntranceName, true);
            startActivities(intents);
        }
    }

    /**
     * 处理返回开屏广告配置
     */
    private boolean handleBackSplashAd(MobileAdConfigBean backSplashAdBean) {

        // Returns whether a back ad should be shown now, and nothing is launched here. A missing
        // config, a zero resource or an unknown display mode all give false.
        if (backSplashAdBean == null || backSplashAdBean.getDetail() == null)
            return false;

        ALog.i("Pengphy:Class name = FinishActivity ,methodname = handleBackSplashAd ,");
        MobileAdConfigBean.DetailBean detailBean = backSplashAdBean.getDetail();

        if (detailBean.getResource() == 0) return false;

        if (detailBean.getDisplayMode() == 0) {
            ALog.i("Pengphy:Class name = FinishActivity ,methodname = handleBackSplashAd ,111");
            return true;
        } else if (detailBean.getDisplayMode() == 2) {
            ALog.i("Pengphy:Class name = FinishActivity ,methodname = handleBackSplashAd ,222");//全局显示次数模式
            // When the showings are exactly used up, checkResetFinishBackAdConfigUsage is called
            // with the bean and a last-time key before the count is compared.
            if (detailBean.getDisplayCount() == detailBean.getHasDisplayCount()) {
                com.syrolia.assist.ggao.AdConfigUtils.checkResetFinishBackAdConfigUsage(backSplashAdBean, "mobile_finish_back_pop_splash_ad_last_time");
            }
            // For example, displayCount 2 and hasDisplayCount 1 gives true. If both are still 2
            // after the call above, the ads code is recorded and false is returned.
            if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {
                ALog.i("Pengphy:Class name = NewSplashActivity ,methodname = processDisplayCount ,");
                return true;
            } else {
                //过了限制次数
                MobileAdUtils.setLastAdsSwitchCode(detailBean.getAdsCode());
            }
        }
        return false;
    }

    private void showSelfAd(String adCode) {
        MobileSelfAdBean.DataBean.ListBean listBean = SelfAdManager.getTurnSelfData(adCode, 4);
        if (listBean != null) {
            if (listBean.getStyleType() == 1) {
                Intent adJumpIntent = new Intent();
                adJumpIntent.setClass(BaseFinishActivity.this, FinishPreActivity.class);
                adJumpIntent.putExtra("key_finish_pre_code", adCode);
                // Self ads always pass ad type 6 to FinishPreActivity, whatever the config's
                // bdStyle is.
                adJumpIntent.putExtra("key_finish_pre_ad_type", 6);
                adJumpIntent.putExtra("key_is_finish_back_ad", true);
                adJumpIntent.putExtra("key_from_func_dialog", fromFuncDialog);
                adJumpIntent.putExtra("key_from_launcher", fromLauncher);
                adJumpIntent.putExtra("key_from_widget", fromWidget);
                adJumpIntent.putExtra("key_finish_self_ad", listBean);
                adJumpIntent.putExtra("backFromFinish", true);
                if (fromPush) {
                    adJumpIntent.putExtra("backFromPush", true);
                }
                adJumpIntent.putExtra("from", from);
                startActivity(adJumpIntent);
            } else if (listBean.getStyleType() == 5) {
                Intent splashAdJumpIntent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class);
                splashAdJumpIntent.putExtra("backFromFinish", true);
                splashAdJumpIntent.putExtra("key_from_func_dialog", fromFuncDialog);
                splashAdJumpIntent.putExtra("key_from_launcher", fromLauncher);
                splashAdJumpIntent.putExtra("key_from_widget", fromWidget);
                splashAdJumpIntent.putExtra("key_finish_self_ad", listBean);
                if (fromPush) {
                    splashAdJumpIntent.putExtra("backFromPush", true);
                }
                // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed, and
                // the transition animation is removed.
                splashAdJumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splashAdJumpIntent);
                overridePendingTransition(0, 0);
            }
        }
        // Finishing happens here for every outcome, which is why the caller returns right after
        // this call.
        finish();
    }

    protected void showFinishAnimSplashAd() {
        // The animated splash ad runs only when FinishAdManager is not in preload mode. It uses
        // the "key_finish_pre_code" extra from the launching intent and the current "from" value.
        if (!FinishAdManager.isIsPreloadMode()) //如果是动画模式
            FinishAdManager.showAnimSplashAd(getIntent().getStringExtra("key_finish_pre_code"), this, from);
    }
}
