/*
 * Runs a settings screen of on/off rows for power saving, the notification bar, strong speed-up, a
 * hot-news desktop icon, the floating window, wifi protection and news recommendation, each
 * persisted as a boolean in Sp or PrefsUtil. initView reads the stored keys once and sets each
 * row's on/off image plus, for most rows, a mirrored boolean field. onViewClicked flips a row's
 * image, stored key and field together and sends analytics events. When a row needs a system
 * permission, a PermissionTipDialog sends the user to system settings, and on return
 * refreshPermissionStatus (run from onResume) or onActivityResult applies the grant. Most click
 * branches test the mirrored field, not storage, so field and key must change together.
 */
package com.syrolia.assist.mine.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.notification.NotificationsPermissionManager;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.service.ServiceUtil;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobilePermissionUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.MoreRowView;
import com.syrolia.assist.widget.PermissionTipDialog;
import com.syrolia.assist.widget.PermissionDismissTipDialog;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.battery_status)
    ImageView mBatteryStatus;
    @BindView(R.id.notification_status)
    ImageView mNotificationStatus;
    @BindView(R.id.setting_speed_status)
    ImageView mSpeedStatus;
    @BindView(R.id.hotnews_status)
    ImageView mHotnewsStatus;
    @BindView(R.id.float_status)
    ImageView mFloatStatus;
    @BindView(R.id.feedback)
    MoreRowView mFeedbackRow;
    @BindView(R.id.speed_divider)
    View mSpeedDivider;
    @BindView(R.id.speed_layout)
    View mSpeedLayout;
    @BindView(R.id.hotnews_layout)
    View mHotnewsLayout;
    @BindView(R.id.more_secret_agreement)
    MoreRowView mSecretAgreement;
    /**
     * Mirrors setting_hotnews_key as read in initView, then is inverted after every hot-news
     * click.
     */
    private boolean hotnewsEnabled;
    /**
     * Loaded from strong_speed_key only when usage-stat access is granted, otherwise left false; a
     * speed click without authorization sets it to true so onActivityResult knows to switch strong
     * speed on after a grant.
     */
    private boolean speedEnabled;
    private Unbinder unbinder;
    /**
     * Request code for the usage-access settings page; onActivityResult acts only on results
     * carrying this value.
     */
    private final int usageAccessRequestCode = 2338;
    @BindView(R.id.setting_desktop_float)
    MoreRowView settingDesktopFloat;
    /**
     * Stays false unless initView finds float permission through isAdaptation or getAppOps.
     */
    private boolean floatEnabled;
    /**
     * Read from setting_notification_key, with a default that depends on whether notification
     * permission is currently granted.
     */
    private boolean notificationEnabled;
    @BindView(R.id.notification_show_msg)
    TextView notificationShowMsg;
    @BindView(R.id.setting_battery)
    LinearLayout settingBattery;
    @BindView(R.id.setting_notification)
    LinearLayout settingNotification;
    @BindView(R.id.setting_float)
    LinearLayout settingFloat;
    @BindView(R.id.setting_wifi_protect)
    LinearLayout settingWifiProtect;
    @BindView(R.id.setting_wifi_protect_status)
    ImageView settingWifiProtectStatus;
    /**
     * Derived in initView from three PrefsUtil keys and kept in step with them by the wifi click
     * branch.
     */
    private boolean wifiProtectEnabled;
    @BindView(R.id.setting_news_rec_status)
    ImageView settingNewsRecStatus;
    @BindView(R.id.setting_news_rec)
    LinearLayout settingNewsRec;
    /**
     * Mirrors key_is_news_recom, which counts as on when never written.
     */
    private boolean newsRecEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the milliseconds since Constants.jumpTimeStamp, for example 350 if that stamp was
        // taken 350 ms earlier; it runs on every start, including returns from other screens.
        ALog.e("performance--设置页面跳转时间-->" + (System.currentTimeMillis() - Constants.jumpTimeStamp) );
    }

    @Override
    public void initView() {
        // Binding comes first because every line below reads bound views; the Unbinder is kept so
        // onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);

        mTitleTv.setText(R.string.setting_title);
        mFeedbackRow.setTitleColor(ContextCompat.getColor(this, R.color.color_646464));
        settingDesktopFloat.setTitleColor(ContextCompat.getColor(this, R.color.color_646464));
        mSecretAgreement.setTitleColor(ContextCompat.getColor(this, R.color.color_646464));
        // Html.fromHtml wraps the subtitle in grey font markup so it shows as a secondary grey
        // line under the row title.
        settingDesktopFloat.setContent(Html.fromHtml("<font color=#999999>" + getResources().getString(R.string.float_speed_up_msg) + "</font>"));
        // Power saving has no mirrored field; both here and in the click branch its state is read
        // straight from power_setting_key.
        if (Sp.getBoolean("power_setting_key", false)) {
            mBatteryStatus.setImageResource(R.drawable.more_battery_on);
        } else {
            mBatteryStatus.setImageResource(R.drawable.more_battery_off);
        }

        hotnewsEnabled = Sp.getBoolean("setting_hotnews_key");
        LogUtils.i("isNotificationEnabled=====new===" + MobilePermissionUtil.checkNotificationPermission(this));
        // The permission only picks the default for an unset key: unset with permission gives
        // true, unset without permission gives false, and a stored value wins in both cases.
        if (MobilePermissionUtil.checkNotificationPermission(this)) {
            notificationEnabled = Sp.getBoolean("setting_notification_key", true);
        } else {
            notificationEnabled = Sp.getBoolean("setting_notification_key", false);
        }
        // The image reads the key with an explicit false default, separately from the field read
        // at the line above.
        mHotnewsStatus.setImageResource(Sp.getBoolean("setting_hotnews_key", false) ? R.drawable.more_battery_on : R.drawable.more_battery_off);
        // The speed row image is not set here; refreshPermissionStatus sets it in onResume from
        // is_authorization_success and strong_speed_key.
        if (MobileAppUtil.isStatAccessPermissionSet(this)) {
            speedEnabled = Sp.getBoolean("strong_speed_key", false);
        }
        LogUtils.i("isNotificationEnabled=====new===" + notificationEnabled);
        if (notificationEnabled) {
            notificationShowMsg.setVisibility(View.GONE);
            mNotificationStatus.setImageResource(R.drawable.more_battery_on);
        } else {
            mNotificationStatus.setImageResource(R.drawable.more_battery_off);
            notificationShowMsg.setVisibility(View.VISIBLE);
        }
        // Decision order: if the settings page ever turned wifi protection on, the row is on;
        // otherwise an explicit close wins, and failing that the stored switch decides. For
        // example has_open false, has_closed false and switch true gives on.
        if (!PrefsUtil.getInstance().getBoolean("mobile_wifi_protect_setting_has_open")) {//未开启过wifi保护设置
            if (PrefsUtil.getInstance().getBoolean("mobile_wifi_switch_has_closed")) {
                settingWifiProtectStatus.setImageResource(R.drawable.more_battery_off);
                wifiProtectEnabled = false;
            } else {
                if (PrefsUtil.getInstance().getBoolean("mobile_wifi_protect_setting_switch")) {
                    settingWifiProtectStatus.setImageResource(R.drawable.more_battery_on);
                    wifiProtectEnabled = true;
                } else {
                    settingWifiProtectStatus.setImageResource(R.drawable.more_battery_off);
                    wifiProtectEnabled = false;
                }
            }
        } else {//设置页面开启过wifi保护
            settingWifiProtectStatus.setImageResource(R.drawable.more_battery_on);
            wifiProtectEnabled = true;
        }


        // Float permission counts as present when the device is an adapted model or app ops allows
        // it; only then is the stored key used, with a default of true, and otherwise the row
        // shows off and floatEnabled stays false.
        if (FloatPermissionManager.getInstance().isAdaptation() || MobileAppUtil.getAppOps(MobileAppUtil.getContext())) {
            floatEnabled = Sp.getBoolean("setting_float_key", true);
            mFloatStatus.setImageResource(floatEnabled ? R.drawable.more_battery_on : R.drawable.more_battery_off);
        } else {
            mFloatStatus.setImageResource(R.drawable.more_battery_off);
        }
        //推荐新闻是否显示 默认显示
        if (PrefsUtil.getInstance().getBoolean("key_is_news_recom", true)) {
            settingNewsRecStatus.setImageResource(R.drawable.more_battery_on);
            // Field and image are set in the same branch so the click handler, which tests the
            // field, starts from what is shown.
            newsRecEnabled = true;
        } else {
            settingNewsRecStatus.setImageResource(R.drawable.more_battery_off);
            newsRecEnabled = false;
        }
        // Starting TaskIntentService with the strong ad config action is wrapped so that any
        // Throwable from startService is printed instead of aborting the screen setup.
        try {
            startService(new Intent(SettingActivity.this, TaskIntentService.class).setAction("action_ad_config_strong"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The desktop-float row is only ever made visible here, when the global ad switch is on;
        // otherwise it keeps the visibility set in the layout.
        if (CommonSwitchUtils.getAllAdSwitchStatues()){
            settingDesktopFloat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every resume after refreshPermissionStatus; it calls the notification-listener check
     * and sets the privacy row subtitle as grey HTML text.
     */
    private void refreshPermissionEntry() {
        ServiceUtil.isNotificationListenerServiceOpen(this);

        mSecretAgreement.setContent(Html.fromHtml("<font color=#999999>" + "查看权限设置" + "</font>"));
    }
    /**
     * Applies grants made in system settings: the speed image follows strong_speed_key only once
     * is_authorization_success is true, and each pending flag, once its permission is found, turns
     * the row on, persists it and is cleared so later resumes do not repeat the work.
     */
    private void refreshPermissionStatus() {
        LogUtils.logi("PrefsUtil.getInstance().getBoolean(PrefsConstants.IS_AUTHORIZATION_SUCCESS)==="+PrefsUtil.getInstance().getBoolean("is_authorization_success")+"Sp.getBoolean(PrefsConstants.STRONG_SPEED_KEY)"+Sp.getBoolean("strong_speed_key"));
        if (PrefsUtil.getInstance().getBoolean("is_authorization_success")) {
            mSpeedStatus.setImageResource(Sp.getBoolean("strong_speed_key") ? R.drawable.more_battery_on : R.drawable.more_battery_off);
        } else {
            mSpeedStatus.setImageResource(R.drawable.more_battery_off);
        }
        if (floatPermissionPending && (FloatPermissionManager.getInstance().isAdaptation() || MobileAppUtil.getAppOps(MobileAppUtil.getContext()))) {
            mFloatStatus.setImageResource(R.drawable.more_battery_on);
            Sp.put("setting_float_key", true);
            floatEnabled = true;
            floatPermissionPending = false;
        }
        if (notificationPermissionPending && MobilePermissionUtil.checkNotificationPermission(this)) {
            mNotificationStatus.setImageResource(R.drawable.more_battery_on);
            Sp.put("setting_notification_key", true);
            // Turning the notification row on here also posts the custom speed notification,
            // matching the click branch that enables it.
            NotificationHelper.showCustomSpeedNotification(2);
            notificationEnabled = true;
            notificationPermissionPending = false;
        }
    }

    @Override
    protected void onResume() {
        // Both refreshes run before super.onResume, so the rows are updated by the time the base
        // resume logic runs.
        refreshPermissionStatus();
        refreshPermissionEntry();
        super.onResume();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBar = findViewById(R.id.status_bar_view);
        // The placeholder status_bar_view is handed to ImmersionBar and dark status-bar icons are
        // requested, with 0.2f as the second argument to statusBarDarkFont.
        mImmersionBar.statusBarView(statusBar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset let this run safely when bind never happened or onDestroy is
        // reached twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * One handler serves all eleven listed ids; a view whose id is not listed never reaches the
     * switch.
     */
    @OnClick({R.id.back_rl, R.id.more_secret_agreement, R.id.setting_battery, R.id.setting_float, R.id.setting_notification, R.id.setting_speed,
            R.id.setting_hotnews, R.id.setting_feedback, R.id.setting_desktop_float, R.id.setting_wifi_protect, R.id.setting_hot_recommend})
    public void onViewClicked(View view) {
        // When TimeUtils.isFastClick(500) reports a repeat tap, the whole click is dropped, so a
        // double tap cannot flip a row twice.
        if (TimeUtils.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.setting_battery:
                // Turning power saving off saves brightness 80 and turning it on saves 20; the key
                // alone records which state is active.
                if (Sp.getBoolean("power_setting_key", false)) {
                    BatteryUtils.saveScreenBrightness(80);
                    ToastUitl.showShort("已成功关闭省电模式");

                    mBatteryStatus.setImageResource(R.drawable.more_battery_off);
                    Sp.put("power_setting_key", false);
                    // Each toggle reports the same event name both to MobileAdReportUtil, with
                    // type 2 as used for clicks throughout, and to UMMobileAgentUtil.
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_shengdian_close");
                    UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_shengdian_close");
                } else {
                    BatteryUtils.saveScreenBrightness(20);
                    ToastUitl.showShort("已成功开启省电模式");

                    mBatteryStatus.setImageResource(R.drawable.more_battery_on);
                    Sp.put("power_setting_key", true);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_shengdian_open");
                    UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_shengdian_open");
                }
                break;
            case R.id.setting_notification:
                LogUtils.i("isNotificationEnabled_new===" + MobilePermissionUtil.checkNotificationPermission(this));

                // With permission granted the row toggles directly; disabling cancels the
                // notification passed as 4, while enabling needs NotificationsPermissionManager's
                // check to pass first.
                if (MobilePermissionUtil.checkNotificationPermission(this)) {
                    if (notificationEnabled) {

                        ToastUitl.showShort("已成功关闭通知栏");
                        mNotificationStatus.setImageResource(R.drawable.more_battery_off);
                        Sp.put("setting_notification_key", false);
                        NotificationHelper.cancelNotify(this, 4);
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_tongzhilan_close");
                        UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_tongzhilan_close");
                    } else {
                        //校验通过
                        if (NotificationsPermissionManager.getInstance().showNotifyPermission()) {
                            ToastUitl.showShort("已成功开启通知栏");
                            notificationShowMsg.setVisibility(View.GONE);
                            mNotificationStatus.setImageResource(R.drawable.more_battery_on);
                            Sp.put("setting_notification_key", true);
                            NotificationHelper.showCustomSpeedNotification(2);

                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_tongzhilan_open");
                            UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_tongzhilan_open");
                        } else {
                            //提示去开启权限
                            showNotificationPermissionDialog();
                            return;
                        }
                    }
                    // The field flips on every path inside the permission branch except the one
                    // that only shows the dialog, which returns early.
                    notificationEnabled = !notificationEnabled;
                } else {
                    // Without permission only the dialog is shown and notificationEnabled is
                    // unchanged; if the user grants permission, refreshPermissionStatus turns the
                    // row on when the screen resumes.
                    showNotificationPermissionDialog();
                }
                break;
            case R.id.setting_speed:
                // Authorized users toggle strong speed directly. Otherwise the field is set to
                // true before the dialog, and the image is left alone until onActivityResult and
                // the following onResume apply a grant.
                if (PrefsUtil.getInstance().getBoolean("is_authorization_success")) {
                    if (speedEnabled) {
                        ToastUitl.showShort("已成功关闭强力加速");
                        mSpeedStatus.setImageResource(R.drawable.more_battery_off);
                        Sp.put("strong_speed_key", false);
                    } else {
                        ToastUitl.showShort("已成功开启强力加速");
                        mSpeedStatus.setImageResource(R.drawable.more_battery_on);
                        Sp.put("strong_speed_key", true);
                    }
                    speedEnabled = !speedEnabled;
                } else {
                    speedEnabled = true;
                    showUsageAccessDialog();
                }
                break;
            case R.id.setting_hotnews:
                // The desktop shortcut is requested only on the first enable, guarded by
                // mobile_hot_point_icon_has_send. Because createHotNewsShortcut swallows its
                // errors, the flag is written even when the request fails, so later toggles only
                // change the key.
                if (hotnewsEnabled) {
                    ToastUitl.showShort("已开关闭桌面热点图标");
                    mHotnewsStatus.setImageResource(R.drawable.more_battery_off);
                    Sp.put("setting_hotnews_key", false);
                } else {
                    ToastUitl.showShort("已成功开启桌面热点图标");
                    mHotnewsStatus.setImageResource(R.drawable.more_battery_on);
                    Sp.put("setting_hotnews_key", true);
                    if (!PrefsUtil.getInstance().getBoolean("mobile_hot_point_icon_has_send")) {
                        createHotNewsShortcut(MobileManagerApplication.getInstance().getApplicationContext(), HotNewsActivity.class, "热点新闻", R.drawable.icon_hotpoint_launcher);
                        PrefsUtil.getInstance().putBoolean("mobile_hot_point_icon_has_send", true);
                    }
                }
                hotnewsEnabled = !hotnewsEnabled;
                break;
            case R.id.setting_float:
                // showVivoPermission is evaluated before anything else and later decides whether
                // enabling proceeds; setting_float_click_key is written on every click that gets
                // past the fast-click check, including the permission-dialog path.
                boolean isMiu = FloatPermissionManager.getInstance().showVivoPermission();
                Sp.put("setting_float_click_key", true);
                if (!FloatPermissionManager.getInstance().isAdaptation() && !MobileAppUtil.getAppOps(MobileAppUtil.getContext())) {//非适配机型且未手动开启权限
                    //未开通权限
                    showFloatPermissionDialog();
                } else {//开启了权限
                    if (floatEnabled) {
                        mFloatStatus.setImageResource(R.drawable.more_battery_off);
                        Sp.put("setting_float_key", false);
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_xfc_close");
                        UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_xfc_close");
                    } else {
                        // When isMiu is false, enabling shows the permission dialog and returns,
                        // leaving floatEnabled unchanged.
                        if (isMiu) {
                            mFloatStatus.setImageResource(R.drawable.more_battery_on);
                            Sp.put("setting_float_key", true);
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_xfc_open");
                            UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_xfc_open");
                        } else {
                            showFloatPermissionDialog();
                            return;
                        }
                    }
                    // The field flips only on the paths that change the row; the dialog path returns early.
                    floatEnabled = !floatEnabled;
                }
                break;
            case R.id.setting_feedback:
                // Opening feedback is reported to both analytics channels after the activity is
                // started.
                startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_yijian_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_yijian_click");
                break;

            case R.id.setting_desktop_float:
                startActivity(new Intent(this, FloatSettingActivity.class));
                break;
            case R.id.more_secret_agreement:
                startActivity(new Intent(this, SecretAgreementActivity.class));
                break;
            case R.id.setting_wifi_protect:
                // The two keys are written so that initView's decision tree rebuilds the same
                // state: turning off gives has_closed true and has_open false, which reads as off,
                // and turning on sets has_open true, which reads as on.
                if (wifiProtectEnabled) {
                    settingWifiProtectStatus.setImageResource(R.drawable.more_battery_off);
                    PrefsUtil.getInstance().putBoolean("mobile_wifi_switch_has_closed", true);
                    PrefsUtil.getInstance().putBoolean("mobile_wifi_protect_setting_has_open", false);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wd_shezhi_wifi_close");
                    UMMobileAgentUtil.onEvent("xbagg_wd_shezhi_wifi_close");
                    wifiProtectEnabled = false;
                } else {
                    settingWifiProtectStatus.setImageResource(R.drawable.more_battery_on);
                    PrefsUtil.getInstance().putBoolean("mobile_wifi_switch_has_closed", false);
                    PrefsUtil.getInstance().putBoolean("mobile_wifi_protect_setting_has_open", true);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wd_shezhi_wifi_open");
                    UMMobileAgentUtil.onEvent("xbagg_wd_shezhi_wifi_open");
                    wifiProtectEnabled = true;
                }
                break;
            case R.id.setting_hot_recommend:
                // Both branches post change_tab with an empty payload on RxBus so subscribers can
                // react to the changed recommendation setting.
                if (newsRecEnabled) {
                    settingNewsRecStatus.setImageResource(R.drawable.more_battery_off);
                    PrefsUtil.getInstance().putBoolean("key_is_news_recom", false);
                    newsRecEnabled = false;
                    RxBus.getInstance().post("change_tab", "");
                } else {
                    settingNewsRecStatus.setImageResource(R.drawable.more_battery_on);
                    PrefsUtil.getInstance().putBoolean("key_is_news_recom", true);
                    newsRecEnabled = true;
                    RxBus.getInstance().post("change_tab", "");
                }
                break;
            default:
                break;
        }
    }

    // 悬浮窗权限丢失时弹框提示
    private void checkFloatPermission() {
        // Shows the lost-permission dialog only when the device is neither an adapted model nor
        // allowed by app ops, the same test used by the float row.
        LogUtils.logi("isAdaptation====" + FloatPermissionManager.getInstance().isAdaptation() + "getAppOps==" + MobileAppUtil.getAppOps(MobileAppUtil.getContext()));

        if (!FloatPermissionManager.getInstance().isAdaptation() && !MobileAppUtil.getAppOps(MobileAppUtil.getContext())) {
            showFloatLoseDialog();
        }
    }

    //开启悬浮窗
    private void showFloatPermissionDialog() {

        // The vivo check is a case-sensitive contains on the product string, so only a lowercase
        // "vivo" switches the dialog to the OV background.
        String manufacturer = BaseHttpParamUtils.getAndroidDeviceProduct();
        PermissionTipDialog mPermissionTipDialog = new PermissionTipDialog(SettingActivity.this);
        // The dialog is shown first and its texts and listeners are set afterwards, on the dialog
        // already on screen.
        mPermissionTipDialog.show();
        if (manufacturer.contains("vivo")) {
            mPermissionTipDialog.setOVBackground();
            Spanned vivoContent = Html.fromHtml("进入<font color=#4344F6>i管家</font>后点击权限管理,找到悬浮窗权限");
        }
        Spanned title = Html.fromHtml("找到<font color=#4344F6>" + MobileAppUtil.getApplicationName() + "</font>,开启权限");
        Spanned floatContent = Html.fromHtml("授权成功后,提升加速效果35%");
        mPermissionTipDialog.setBoldTitle(title, floatContent);
        mPermissionTipDialog.setOnGotPermissionButtonClickListener(new PermissionTipDialog.ConfirmCloseListener() {
            @Override
            public void onConfirmClick(View btn) {
                // The flag is raised before leaving for system settings so refreshPermissionStatus
                // can turn the float row on when this screen resumes.
                floatPermissionPending = true;
                FloatPermissionManager.getInstance().jump2System();
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_xfcqx_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_xfcqx_click");
            }

            @Override
            public void onCloseClick(View btn) {

            }
        });
        mPermissionTipDialog.setOnAppGotPermissionButtonClickListener(new PermissionTipDialog.AppClickListener() {
            @Override
            public void onAppPermissonClick(View view) {
                // This button opens the same system page as confirm but leaves
                // floatPermissionPending unchanged, so refreshPermissionStatus will not switch the
                // row on for a grant made through it.
                FloatPermissionManager.getInstance().jump2System();
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_xfcqx_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_xfcqx_click");
            }
        });
        mPermissionTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // Dialog displays are reported with type 1, unlike the type 2 used for clicks.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gd_shezhi_xfcqx_show");
        UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_xfcqx_show");
    }

    //权限丢失弹框
    private void showFloatLoseDialog() {
        // Offers a way back to system settings when float permission is gone, then shows a guide
        // screen over them.
        PermissionDismissTipDialog mPermissionDismissTipDialog = new PermissionDismissTipDialog(SettingActivity.this);
        mPermissionDismissTipDialog.show();
        mPermissionDismissTipDialog.setOnGotPermissionButtonClickListener(new PermissionDismissTipDialog.ConfirmClickListener() {
            @Override
            public void onConfirmClick(View btn) {

                FloatPermissionManager.getInstance().jump2System();
                // Posting on mTitleTv runs the guide launch on the main thread 2000 ms later,
                // after the system page has opened; the application context needs
                // FLAG_ACTIVITY_NEW_TASK because it is not an activity.
                mTitleTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("name", "找到[" + MobileAppUtil.getApplicationName() + "]开启悬浮窗");
                        BaseApplication.getAppContext().startActivity(intent);
                    }
                }, 2000);

                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_xfcqx_lose_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_xfcqx_lose_click");
            }
        });
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gd_shezhi_xfcqx_lose_show");
        UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_xfcqx_lose_show");
    }

    /**
     * Raised only by the float dialog's confirm button and cleared by refreshPermissionStatus once
     * the permission is seen.
     */
    private boolean floatPermissionPending = false;

    /**
     * Prompts for usage-stat access for strong speed; a grant comes back through onActivityResult
     * with usageAccessRequestCode.
     */
    private void showUsageAccessDialog() {
        PermissionTipDialog mPermissionTipDialog = new PermissionTipDialog(SettingActivity.this);
        mPermissionTipDialog.show();
        Spanned title = Html.fromHtml("找到<font color=#4344F6>" + MobileAppUtil.getApplicationName() + "</font>,开启权限,更好呵护手机");
        Spanned floatTitle = Html.fromHtml("授权成功后,可为手机提速25%");
        Spanned content = Html.fromHtml("允许查看的应用");
        mPermissionTipDialog.setBoldTitle(title, floatTitle);
        mPermissionTipDialog.setPermissonTitle(content);

        mPermissionTipDialog.setOnGotPermissionButtonClickListener(new PermissionTipDialog.ConfirmCloseListener() {
            @Override
            public void onConfirmClick(View btn) {
                // 尝试打开系统的使用情况访问设置页
                Intent appIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // If no activity handles the usage-access intent, nothing is started, but the
                // analytics and the delayed guide below still run.
                if (appIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(appIntent, usageAccessRequestCode);
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_qljsqx_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_qljsqx_click");
                // The guide screen opens 2000 ms later on top of the settings page, started from
                // the application context with a new-task flag.
                mTitleTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("name", "允许访问");
                        BaseApplication.getAppContext().startActivity(intent);
                    }
                }, 2000);
            }

            @Override
            public void onCloseClick(View btn) {

            }
        });
        mPermissionTipDialog.setOnAppGotPermissionButtonClickListener(new PermissionTipDialog.AppClickListener() {
            @Override
            public void onAppPermissonClick(View view) {
                // 尝试打开系统的使用情况访问设置页
                Intent appIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (appIntent.resolveActivity(getPackageManager()) != null) {
                    // This button starts the same settings page for a result but sends no
                    // analytics and shows no guide.
                    startActivityForResult(appIntent, usageAccessRequestCode);
                }
            }
        });
        mPermissionTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gd_shezhi_qljsqx_show");
        UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_qljsqx_show");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == usageAccessRequestCode) {
            if (!MobileAppUtil.isStatAccessPermissionSet(this)) {

                ToastUitl.showShort("没有获取到权限");
            } else {
                LogUtils.logi("已成功开启强力加速" + speedEnabled);
                // Authorization is recorded on any successful return, but strong_speed_key is set
                // only when speedEnabled is true, as it is after an unauthorized speed click.
                PrefsUtil.getInstance().putBoolean("is_authorization_success", true);
                if (speedEnabled) {
                    ToastUitl.showShort("已成功开启强力加速!");
                    Sp.put("strong_speed_key", true);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_qianglijiasu_open");
                    UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_qianglijiasu_open");
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yyempower_success");
                UMMobileAgentUtil.onEvent("xbagg_yyempower_success");

            }
        }
    }

    /**
     * Raised by the notification dialog's confirm button and cleared by refreshPermissionStatus
     * once notification permission is found.
     */
    private boolean notificationPermissionPending = false;

    /**
     * Prompts for notification permission; the outcome is picked up in onResume through
     * notificationPermissionPending.
     */
    private void showNotificationPermissionDialog() {
        PermissionTipDialog mPermissionTipDialog = new PermissionTipDialog(SettingActivity.this);
        mPermissionTipDialog.show();
        Spanned title = Html.fromHtml("找到<font color=#4344F6>" + MobileAppUtil.getApplicationName() + "</font>,开启权限");
        Spanned floatTitle = Html.fromHtml("授权成功后,手机保护覆盖达80%");
        Spanned content = Html.fromHtml("通知栏");

        mPermissionTipDialog.setBoldTitle(title, floatTitle);
        mPermissionTipDialog.setPermissonTitle(content);

        mPermissionTipDialog.setOnGotPermissionButtonClickListener(new PermissionTipDialog.ConfirmCloseListener() {
            @Override
            public void onConfirmClick(View btn) {
                // The flag from provideSystemPageFlag is passed unchanged to
                // toSetNotificationPermission, which opens the notification settings page.
                int mCode = MobilePermissionUtil.provideSystemPageFlag();
                MobilePermissionUtil.toSetNotificationPermission(SettingActivity.this, mCode);
                // 返回页面时在onResume中检查权限并刷新通知栏开关
                notificationPermissionPending = true;
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_tzlqx_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_tzlqx_click");

            }

            @Override
            public void onCloseClick(View btn) {

            }
        });
        mPermissionTipDialog.setOnAppGotPermissionButtonClickListener(new PermissionTipDialog.AppClickListener() {
            @Override
            public void onAppPermissonClick(View view) {
                // This button calls the float manager's jump to system settings and leaves
                // notificationPermissionPending unchanged.
                FloatPermissionManager.getInstance().jump2System();
            }
        });
        mPermissionTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gd_shezhi_tzlqx_show");
        UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_tzlqx_show");
    }

    /**
     * 创建热点新闻快捷方式
     */
    private static void createHotNewsShortcut(Context context, Class zclass, String name, int pic) {
        // Below Android O it broadcasts the legacy launcher INSTALL_SHORTCUT intent; from O on it
        // asks ShortcutManager to pin a shortcut when pinning is supported, and does nothing when
        // it is not. Any Throwable is swallowed, so callers never see a failure.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                sendIntent.setClass(context, zclass);
                // The isGoRecomm extra is added only on the legacy path; the pinned shortcut's
                // intent carries only ACTION_VIEW.
                sendIntent.putExtra("isGoRecomm", true);
                Intent sdkIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                //快捷图标
                sdkIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);//快捷方式的标题
                Parcelable ico = Intent.ShortcutIconResource.fromContext(context, pic);//快捷方式的图标
                sdkIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);
                sdkIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, sendIntent);
                context.sendBroadcast(sdkIntent);
            } else {
                ShortcutManager shortcutmanager = (ShortcutManager) context.getSystemService(SHORTCUT_SERVICE);
                if (shortcutmanager.isRequestPinShortcutSupported()) {
                    Intent shortcutinfo = new Intent(context, HotNewsActivity.class);
                    shortcutinfo.setAction(Intent.ACTION_VIEW);
                    // A fixed shortcut id means repeated pin requests all refer to the same
                    // shortcut.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, "The only id").
                            setIcon(Icon.createWithResource(context, pic)).setShortLabel("新闻热点").
                            setIntent(shortcutinfo).
                            build();
                    Intent intentSuccess = new Intent(context, HotNewsActivity.class);
                    // The broadcast PendingIntent, request code 0 with FLAG_UPDATE_CURRENT, is
                    // handed over as the callback the system fires once the user confirms pinning.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intentSuccess, PendingIntent.FLAG_UPDATE_CURRENT);
                    shortcutmanager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
                }
            }
        } catch (Throwable e) {
        }
    }
}
