/*
 * A settings screen with two switches: a floating-window switch stored under "setting_float_key"
 * and a speed switch stored under "strong_speed_key", both through Sp. Each switch image depends
 * on the stored flag and on whether the matching system permission is granted: overlay permission
 * for the first, usage access for the second. onViewClicked either flips the stored flag and
 * reports analytics events, or shows a dialog that sends the user to system settings. The overlay
 * path sets waitingForPermissionResult and relies on onResume calling refreshSwitchStatus. The
 * usage-access path uses startActivityForResult and onActivityResult. Views are injected by
 * ButterKnife in initView and released in onPause when the activity is finishing.
 */
package com.syrolia.assist.mine.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.VivoFloatPermissionStatus;
import com.syrolia.assist.widget.PermissionDismissTipDialog;
import com.syrolia.assist.widget.PermissionTipDialog;

public class FloatSettingActivity extends BaseActivity {

    TextView mTitleTv;
    ImageView mFloatStatus;
    ImageView mSpeedStatus;
    View mSpeedLayout;
    View mSpeedDivider;
    LinearLayout settingFloat;
    /**
     * Starts false on every launch and is reloaded from "strong_speed_key" before each toggle. It is
     * also set to true before the usage-access dialog, so that onActivityResult knows the request
     * came from a tap on the speed switch.
     */
    private boolean speedSwitchOn;
    /**
     * Starts false on every launch and is reloaded from "setting_float_key" on taps where permission
     * is already present. It only flips on those taps.
     */
    private boolean floatSwitchOn;
    private boolean permissionDialogShown;
    private Unbinder unbinder;

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the milliseconds elapsed since Constants.settingJumpTime was set.
        ALog.e("performance--设置页面跳转时间-->" + (System.currentTimeMillis() - Constants.settingJumpTime));
    }

    @Override
    public int getLayoutId() {
        return R.layout.float_activity_setting;
    }

    @Override
    public void initPresenter() {

    }
    /**
     * Request code shared by both buttons of showUsageAccessDialog; onActivityResult uses it to
     * recognise the return from the usage-access settings screen.
     */
    private final int usageAccessRequestCode = 2338;

    @Override
    public void initView() {
        // Must run before any use of mTitleTv, mFloatStatus or mSpeedStatus, because the binding
        // fills those fields. The returned Unbinder is kept so onPause can release them.
        unbinder = ButterKnife.bind(this);
        mTitleTv.setText(R.string.float_setting_title);

        MobileBaseHttpParamUtils.getAndroidDeviceProduct();
        // Overlay permission counts as present when FloatPermissionManager reports adaptation or
        // getAppOps returns true. Without it the switch shows off whatever value is stored.
        boolean hasPermission = FloatPermissionManager.getInstance().isAdaptation() || MobileAppUtil.getAppOps(MobileAppUtil.getContext());
        if (!hasPermission){
            mFloatStatus.setImageResource(R.drawable.more_battery_off);
        }else {
           // Default true, so an unset key shows the switch as on once permission exists.
           mFloatStatus.setImageResource(Sp.getBoolean("setting_float_key", true)?R.drawable.more_battery_on:R.drawable.more_battery_off);
        }
        // Once the view is laid out, prompt again if the float permission was lost after the user enabled it
        mFloatStatus.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("FloatPermissionManager.Sp.getBoolean(PrefsConstants.SETTING_FLOAT_CLICK_KEY)" + Sp.getBoolean("setting_float_click_key"));
                // Set only after the user has tapped the float switch at least once, in
                // onViewClicked, and only when isTimeToGetData passes for
                // "setting_show_permission_dialog".
                if (Sp.getBoolean("setting_float_click_key") && AdConfigUtils.isTimeToGetData("setting_show_permission_dialog")){
                    checkAndShowFloatDialog();
                }
            }
        });
    }
    private boolean dialogShown;
    @Override
    protected void onResume() {
        // Runs before super.onResume on every resume, which includes the return from any settings
        // screen opened by the dialogs.
        refreshSwitchStatus();
        super.onResume();
    }
    private void refreshSwitchStatus() {
        // The fields are null after unbind has cleared them, and the method then does nothing.
        if (mSpeedStatus==null)return;
        int ROM_VERSION = Build.VERSION.SDK_INT;
        LogUtils.logi("PrefsUtil.getInstance().getBoolean(PrefsConstants.IS_AUTHORIZATION_SUCCESS)===" + PrefsUtil.getInstance().getBoolean("is_authorization_success")+"Sp.getBoolean(PrefsConstants.STRONG_SPEED_KEY)"+Sp.getBoolean("strong_speed_key"));
        // On API 24+, or when authorisation was never recorded, the switch is off unless usage
        // access is granted. Otherwise the stored "strong_speed_key" decides, treated as on when
        // unset while access is granted.
        if ((ROM_VERSION >= 24 || !PrefsUtil.getInstance().getBoolean("is_authorization_success")) && !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext())) {
            mSpeedStatus.setImageResource(R.drawable.more_battery_off);
        } else {
            // Example: API 23, is_authorization_success true, no usage access. The first test is
            // (false || false) && true, so control reaches the inner else, where an unset key
            // reads as off.
            if (MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext())) {
                mSpeedStatus.setImageResource(Sp.getBoolean("strong_speed_key", true) ? R.drawable.more_battery_on : R.drawable.more_battery_off);
            } else {
                mSpeedStatus.setImageResource(Sp.getBoolean("strong_speed_key") ? R.drawable.more_battery_on : R.drawable.more_battery_off);
            }
        }
        // Only the float dialog's confirm button sets this flag. Once a resume finds the overlay
        // permission, the switch is turned on, stored as on, and the flag is cleared so later
        // resumes stop forcing it. While permission is still missing, every resume checks again.
        if(waitingForPermissionResult) {
            boolean hasFloatPermission;
            if(RomUtil.isVivo()) {
                // On Vivo a status of 0 counts as no permission and any other value as granted.
                hasFloatPermission = VivoFloatPermissionStatus.getFloatPermissionStatus(MobileManagerApplication.getInstance().getApplicationContext()) != 0;
            } else {
                hasFloatPermission = FloatPermissionManager.getInstance().isAdaptation() || MobileAppUtil.getAppOps(MobileAppUtil.getContext());
            }
            if(hasFloatPermission) {
                mFloatStatus.setImageResource(R.drawable.more_battery_on);
                Sp.put("setting_float_key", true);
                waitingForPermissionResult = false;
            }
        }
    }
    private void checkAndShowFloatDialog(){
        LogUtils.logi("isAdaptation===="+FloatPermissionManager.getInstance().isAdaptation()+"getAppOps=="+MobileAppUtil.getAppOps(MobileAppUtil.getContext()));
        // Uses the same two checks as initView rather than the Vivo status call used in
        // onViewClicked.
        if (!FloatPermissionManager.getInstance().isAdaptation()  && !MobileAppUtil.getAppOps(MobileAppUtil.getContext())) {
            showLosePermissionDialog();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The placeholder view status_bar_view is handed to the immersion bar, and dark status bar
        // text is requested.
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Bindings are released only when the activity is finishing. unbinder is set to null so a
        // later pause cannot call unbind a second time, which the binding rejects with
        // IllegalStateException.
        if (isFinishing()) {
            if (unbinder!=null){
                unbinder.unbind();
                unbinder=null;
            }

        }
    }

    public void onViewClicked(View view) {
        // A tap is dropped when isFastClick(500) reports it as too quick. This is in addition to
        // the DebouncingOnClickListener set up by the binding.
        if (TimeUtils.isFastClick(500)){
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.back_rl:
                onBackPressed();
                break;
            case R.id.setting_float:
                // Read before the permission check. It decides whether a turn-on tap enables the
                // switch directly or opens the permission dialog.
                boolean showVivoPermission = FloatPermissionManager.getInstance().showVivoPermission();
                // Stored on every float tap, before any permission check, so initView on later
                // launches may show the lost-permission dialog.
                Sp.put("setting_float_click_key", true);
                boolean isPermission;
                if(RomUtil.isVivo()) {
                    isPermission = VivoFloatPermissionStatus.getFloatPermissionStatus(MobileManagerApplication.getInstance().getApplicationContext()) != 0;
                } else {
                    isPermission = FloatPermissionManager.getInstance().isAdaptation() || MobileAppUtil.getAppOps(MobileAppUtil.getContext());
                }
                LogUtils.logi("FLOAT_isPermission" + isPermission+ "getModel()"+MobileBaseHttpParamUtils.getModel());
                if (isPermission) {
                    // Default true matches initView, so the value read here agrees with the image
                    // on screen.
                    floatSwitchOn = Sp.getBoolean("setting_float_key", true);
                    if (floatSwitchOn) {
                        mFloatStatus.setImageResource(R.drawable.more_battery_off);
                        Sp.put("setting_float_key", false);
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_xfc_close");
                        UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_xfc_close");
                    } else {
                        // Without the Vivo check only the permission dialog is shown; after its
                        // confirm button, the switch turns on once a resume finds the permission.
                        if (showVivoPermission){
                            mFloatStatus.setImageResource(R.drawable.more_battery_on);
                            Sp.put("setting_float_key", true);
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_xfc_open");
                            UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_xfc_open");
                        }else {
                            showFloatPermissionDialog();
                        }
                    }
                    // Example: stored true gives an off image and a stored false, and the field
                    // ends as false. On the dialog path nothing is stored, yet the field still
                    // flips.
                    floatSwitchOn = !floatSwitchOn;
                } else {
                    // No permission: the stored flag is left unchanged and only the dialog is
                    // shown.
                    showFloatPermissionDialog();
                }
                break;
            case R.id.setting_speed:
                // Same test as refreshSwitchStatus, so a tap acts on the state the switch
                // currently shows.
                if ((Build.VERSION.SDK_INT >= 24 || !PrefsUtil.getInstance().getBoolean("is_authorization_success")) && !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext())) {
                    // Set before the dialog so that onActivityResult stores "strong_speed_key" as
                    // on once access is granted.
                    speedSwitchOn = true;
                    showUsageAccessDialog();
                } else {
                    //已经有了使用权
                    speedSwitchOn = MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext()) ? Sp.getBoolean("strong_speed_key", true) : Sp.getBoolean("strong_speed_key");
                    // Example: access granted and key unset gives true here, so the tap turns the
                    // switch off and stores false.
                    if (speedSwitchOn) {
                        mSpeedStatus.setImageResource(R.drawable.more_battery_off);
                        Sp.put("strong_speed_key", false);
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_zmxs_close");
                        UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_zmxs_close");
                    } else {
                        mSpeedStatus.setImageResource(R.drawable.more_battery_on);
                        Sp.put("strong_speed_key", true);
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_zmxs_open");
                        UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_zmxs_open");
                    }
                    speedSwitchOn = !speedSwitchOn;
                }
                break;
        }
    }

    private void showFloatPermissionDialog() {
        // A product string containing lowercase "vivo" gets the alternate dialog background.
        String androidDeviceProduct = BaseHttpParamUtils.getAndroidDeviceProduct();
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(this);
        permissionTipDialog.show();
        if (androidDeviceProduct.contains("vivo")) {
            permissionTipDialog.setOVBackground();
            Spanned boldTip = Html.fromHtml("进入<font color=#4344F6>i管家</font>后点击权限管理,找到悬浮窗权限");
        }
        permissionTipDialog.setBoldTitle(Html.fromHtml("找到<font color=#4344F6>" + MobileAppUtil.getApplicationName() + "</font>,开启权限"),
                Html.fromHtml("授权成功后,提升加速效果35%"));
        // The confirm button sets waitingForPermissionResult before opening system settings, so
        // the next refreshSwitchStatus can turn the switch on.
        permissionTipDialog.setOnGotPermissionButtonClickListener(new PermissionTipDialog.ConfirmCloseListener() {
            @Override
            public void onConfirmClick(View v) {
                waitingForPermissionResult = true;
                FloatPermissionManager.getInstance().jump2System();
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_xfcqx_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_xfcqx_click");
            }

            @Override
            public void onCloseClick(View v) {
            }

        });
        // Opens the same settings and reports the same click event but leaves
        // waitingForPermissionResult unchanged. Returning from here therefore does not turn the
        // switch on by itself.
        permissionTipDialog.setOnAppGotPermissionButtonClickListener(new PermissionTipDialog.AppClickListener() {
            @Override
            public void onAppPermissonClick(View view) {
                FloatPermissionManager.getInstance().jump2System();
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_xfcqx_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_xfcqx_click");
            }
        });
        permissionTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        // Dialog views are reported with type 1 and button clicks with type 2, the same pairing
        // used throughout this activity.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gd_shezhi_xfcqx_show");
        UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_xfcqx_show");
    }
    private boolean waitingForPermissionResult = false;
    private void showLosePermissionDialog() {
        PermissionDismissTipDialog verdilog = new PermissionDismissTipDialog(this);

        verdilog.show();
        verdilog.setOnGotPermissionButtonClickListener(new PermissionDismissTipDialog.ConfirmClickListener() {
            @Override
            public void onConfirmClick(View v) {
                // Opens system settings, then 2000 ms later starts the guide activity from the
                // application context. That needs FLAG_ACTIVITY_NEW_TASK because the context is
                // not an activity. The "name" extra carries the instruction text.
                FloatPermissionManager.getInstance().jump2System();
                    mTitleTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (MobileAppUtil.isXinHu()) {
                                intent.putExtra("name","找到["+MobileAppUtil.getApplicationName()+"]开启悬浮窗");
                            } else {
                                intent.putExtra("name","找到["+MobileAppUtil.getApplicationName()+"]开启悬浮窗");
                            }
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

    private void showUsageAccessDialog() {
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(FloatSettingActivity.this);
        permissionTipDialog.show();
        Spanned tip1 = Html.fromHtml("找到<font color=#4344F6>" + MobileAppUtil.getApplicationName() + "</font>,开启权限");
        Spanned tip2 = Html.fromHtml("授权成功后,可为手机提速25%");
        Spanned tip3 = Html.fromHtml("允许查看的应用");
        permissionTipDialog.setBoldTitle(tip1, tip2);
        permissionTipDialog.setPermissonTitle(tip3);
        permissionTipDialog.setOnGotPermissionButtonClickListener(new PermissionTipDialog.ConfirmCloseListener() {
            @Override
            public void onConfirmClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // When nothing handles ACTION_USAGE_ACCESS_SETTINGS, no screen is started. The
                // click events are still reported and the guide activity still starts 2000 ms
                // later.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, usageAccessRequestCode);
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_qljsqx_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_qljsqx_click");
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
            public void onCloseClick(View v) {
            }
        });
        permissionTipDialog.setOnAppGotPermissionButtonClickListener(new PermissionTipDialog.AppClickListener() {
            @Override
            public void onAppPermissonClick(View view) {
                // Same settings intent as the confirm button, but without the guide activity and
                // without analytics events.
                Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, usageAccessRequestCode);
                }
            }
        });
        permissionTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gd_shezhi_qljsqx_show");
        UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_qljsqx_show");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. The permission itself is re-checked with
        // isStatAccessPermissionSet.
        if (requestCode == usageAccessRequestCode) {
            if (!MobileAppUtil.isStatAccessPermissionSet(FloatSettingActivity.this)) {
                ToastUitl.showShort("没有获取到权限");
            } else {
                LogUtils.logi("已成功开启强力加速"+speedSwitchOn);
                // Recorded whether or not the dialog came from a speed tap. On API below 24 this
                // makes refreshSwitchStatus use the stored key instead of forcing the switch off.
                PrefsUtil.getInstance().putBoolean("is_authorization_success", true);
                // Stored as on only when the request came from a speed tap, then reset. Android
                // calls onActivityResult before onResume, so the refresh that follows shows the
                // new value.
                if (speedSwitchOn){
                    Sp.put("strong_speed_key", true);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_qianglijiasu_open");
                    UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_qianglijiasu_open");
                    speedSwitchOn = false;
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yyempower_success");
                UMMobileAgentUtil.onEvent("xbagg_yyempower_success");
            }
        }
    }
}
