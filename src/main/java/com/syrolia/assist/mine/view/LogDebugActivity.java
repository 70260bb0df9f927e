/*
 * Debug screen that shows and toggles diagnostic settings and fires sample notifications. initView
 * binds the views and fills them with the log flag, the ad-test flag, the ad and software switch
 * states, the ad SDK versions and the push tokens. onViewClicked either flips the log or ad-test
 * settings and updates the same labels, or builds sample data and passes it to NotificationHelper.
 * The memory and battery samples run on ThreadPool because they query apps or the database and
 * load an image; the other actions run on the click thread. onPause releases the view binding once
 * the activity is finishing.
 */
package com.syrolia.assist.mine.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.baidu.mobads.sdk.api.AdSettings;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.qq.e.comm.managers.status.SDKStatus;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xinhu.shadu.R;
import com.syrolia.assist.startup.UmengPushHelper;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.AppInfoWithNoDrawable;
import com.syrolia.assist.bean.BatteryPushConfig;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAppUtil;

import java.util.ArrayList;
import java.util.List;

public class LogDebugActivity extends BaseActivity {

    @BindView(R.id.actTitleTv)
    TextView actTitleTv;
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.log_status)
    TextView logStatus;
    @BindView(R.id.log_status_botton)
    Button logStatusBotton;
    @BindView(R.id.ad_test_Status)
    TextView adTestStatus;
    @BindView(R.id.ad_test_botton)
    Button adTestButton;
    @BindView(R.id.ad_switch_Status)
    TextView adSwitchStatus;
    @BindView(R.id.soft_switch_Status)
    TextView softSwitchStatus;
    @BindView(R.id.tt_sdk_vercode)
    TextView ttSdkVercode;
    @BindView(R.id.baidu_sdk_vercode)
    TextView baiduSdkVercode;
    @BindView(R.id.gdt_sdk_vercode)
    TextView gdtSdkVercode;
    @BindView(R.id.one_pixel_test_status)
    TextView one_pixel_test_status;
    @BindView(R.id.showPushToken)
    TextView mShowPushToken;
    @BindView(R.id.umeng_info)
    TextView umeng_info;

    /**
     * Released in onPause when finishing; the bound views must not be used after that.
     */
    private Unbinder unbinder;
    @Override
    public int getLayoutId() {
        return R.layout.activity_log_debug;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        actTitleTv.setText("今晚加班打老虎");
        // Each label is filled once here; only the log and ad-test labels are refreshed later, by
        // onViewClicked.
        logStatus.setText("" + LogUtils.getLogStatus());
        // The button shows the action it will take, so its text is the opposite of the current
        // state.
        logStatusBotton.setText(LogUtils.getLogStatus() ? "关闭": "打开");
        adTestStatus.setText("" + PrefsUtil.getInstance().getBoolean("is_ad_test_mode"));
        adTestButton.setText(!PrefsUtil.getInstance().getBoolean("is_ad_test_mode") ? "打开" : "关闭");
        adSwitchStatus.setText("" + CommonSwitchUtils.getAllAdSwitchStatues());
        softSwitchStatus.setText("" + CommonSwitchUtils.getoftAndGameSwitchStatues());
        ttSdkVercode.setText(TTAdSdk.getAdManager().getSDKVersion());
        baiduSdkVercode.setText(""+AdSettings.getSDKVersion());
        gdtSdkVercode.setText(SDKStatus.getIntegrationSDKVersion());
        // Fixed text, not read from the analytics SDK at runtime.
        umeng_info.setText("统计版本：9.3.7,版本：6.3.2");
        showPushTokens();
    }

    @Override
    public void initPresenter() {
    }
    private void showPushTokens() {
        // mShowPushToken is bound in initView, so this check only matters if the method runs after
        // unbind.
        if (mShowPushToken != null) {
            // The three registration IDs are read directly and appended as returned, even when a
            // client has not registered yet.
            String pushToken = "★ VIVOtoken: " + PushClient.getInstance(LogDebugActivity.this).getRegId() + "\r\n" +
                    "★ OPPOtoken: " + HeytapPushManager.getRegisterID() + "\r\n" +
                    "★ Xiaomitoken: " + MiPushClient.getRegId(this) + "\r\n";
            try {
                // Kept inside the try so that any failure just omits the Huawei line while the
                // other tokens are still shown. That covers a resource string shorter than six
                // characters, which makes substring throw, and a failing getToken.
                String appId = MobileAppUtil.getContext().getResources().getString(R.string.huawei_push_appid).substring(6);
                String token = HmsInstanceId.getInstance(MobileAppUtil.getContext()).getToken(appId, "HCM");
                pushToken += "★ Huaweitoken: " + token + "\r\n";
            } catch (Exception e) {
                e.printStackTrace();
            }
            mShowPushToken.setText(pushToken);
            com.blankj.utilcode.util.LogUtils.i("Morvel:Class name = LogDebugActivity ,methodname = PushToken = " + pushToken);
        }
    }
    @OnClick({R.id.back_rl, R.id.log_status_botton,R.id.ad_test_botton,R.id.btn_wechat,R.id.btn_garbage,R.id.btn_mem,R.id.btn_battery,R.id.btn_token})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.log_status_botton:

                // Each branch sets the flag, the button label and a toast together; afterwards the
                // status label is re-read from LogUtils so it shows the value actually stored.
                if (LogUtils.getLogStatus()) {
                    LogUtils.setLogStatus(false);
                    ToastUitl.showShort("已经关闭log了");
                    logStatusBotton.setText("打开");
                } else {
                    LogUtils.setLogStatus(true);
                    logStatusBotton.setText("关闭");
                    ToastUitl.showShort("已经打开log了");
                }
                logStatus.setText(""+LogUtils.getLogStatus());
                break;
            case R.id.ad_test_botton:
                // Turning test mode on or off also sets AdConfig.isTestMode for the running
                // process and the network-proxy preference, so this button always changes all
                // three together.
                if (PrefsUtil.getInstance().getBoolean("is_ad_test_mode")) {
                    PrefsUtil.getInstance().putBoolean("is_ad_test_mode", false);
                    ToastUitl.showShort("已经关闭测试");
                    adTestButton.setText("打开");
                    AdConfig.isTestMode=false;
                    PrefsUtil.getInstance().putBoolean("is_network_proxy_mode", false);
                } else {
                    PrefsUtil.getInstance().putBoolean("is_ad_test_mode", true);
                    adTestButton.setText("关闭");
                    ToastUitl.showShort("已经打开测试");
                    AdConfig.isTestMode=true;
                    PrefsUtil.getInstance().putBoolean("is_network_proxy_mode", true);
                }
                adTestStatus.setText("" + PrefsUtil.getInstance().getBoolean("is_ad_test_mode"));
                break;
            case R.id.btn_wechat:
                // Example: a random value of 700 gives 700 × 1024 × 1024 = 734,003,200, and 900
                // gives 943,718,400, which is below Integer.MAX_VALUE, so the product does not
                // overflow even when computed in int.
                long wxGarbage = MathUtil.getRandomNumber(600, 900) * 1024 * 1024;
                NotificationHelper.sendMuchWxGarbage(MobileAppUtil.getContext(), wxGarbage, 0);
                break;
            case R.id.btn_garbage:
                long garbage = MathUtil.getRandomNumber(600, 900) * 1024 * 1024;
                NotificationHelper.sendOpenCleanApp(MobileAppUtil.getContext(), garbage, 1);
                break;
            case R.id.btn_mem:
                // Running apps and memory use are gathered on a pool thread, and the notification
                // is sent from that thread.
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        int memoryPercent = AccelerateUtils.getMemoryPercent();
                        int accerateSize = 0;
                        List<AppInfo> appInfoList = AccelerateUtils.getRunningThirdAppList();
                        List<AppInfoWithNoDrawable> btnAppList = new ArrayList<>();
                        // The loop walks backward so that remove(i) does not shift entries not yet
                        // visited. It runs down to index 0, so every entry is visited. An
                        // empty list adds nothing.
                        for (int i = appInfoList.size() - 1; i >= 0; i--) {
                            AppInfo appInfo = appInfoList.get(i);
                            if (appInfo.isChecked()) {
                                AppInfoWithNoDrawable appWidthNoDrawable = new AppInfoWithNoDrawable();
                                appWidthNoDrawable.setAppName(appInfo.getAppName());
                                appWidthNoDrawable.setPackageName(appInfo.getPackageName());
                                appWidthNoDrawable.setAppMemoryUsed(appInfo.getAppMemoryUsed());
                                appWidthNoDrawable.setAppDiskUsed(appInfo.getAppDiskUsed());
                                btnAppList.add(appWidthNoDrawable);
                                accerateSize += appInfo.getAppMemoryUsed();
                                appInfoList.remove(i);

                            }
                        }
                        // With no checked apps the sum is 0, so a fixed 600 is sent instead; for
                        // example, checked apps using 120 and 80 give 200, which is kept.
                        if (accerateSize == 0) {
                            accerateSize = 600;
                        }
                        NotificationHelper.sendMuchMemory(MobileAppUtil.getContext(), memoryPercent,accerateSize, btnAppList, 4);
                    }
                });

                break;
            case R.id.btn_battery:
                try {
                    // The try covers only handing the task to the pool; exceptions thrown later
                    // inside run() are not caught here.
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first config returned is used; a null or empty result sends
                            // no notification.
                            List<BatteryPushConfig> batteryPushConfigs = AdDatabase.getInstance().queryBatteryPushConfigList(TimeUtil.getCurrentWeekNumber(), 60);
                            if (batteryPushConfigs != null && batteryPushConfigs.size() > 0) {
                                BatteryPushConfig bat = batteryPushConfigs.get(0);
                                Bitmap bit = null;
                                // 拿到bitmap
                                try {
                                    // Glide's get() blocks until the 144 by 144 bitmap is loaded,
                                    // which is why this runs on a pool thread; any failure leaves
                                    // bit null.
                                    bit = Glide.with(BaseApplication.getAppContext()).load(bat.getIcon()).asBitmap().into(144, 144).get();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                    LogUtils.i("dorvin", "handleBatteryPush " + throwable.getMessage());
                                }

                                if (bit != null) {
                                    LogUtils.i("dorvin", "handleBatteryPush  onResourceReady");
                                    NotificationHelper.showBatteryPushNotify(BaseApplication.getAppContext(), bat, bit);
                                } else {
                                    LogUtils.i("dorvin", "handleBatteryPush  onLoadFailed");
                                    NotificationHelper.showBatteryPushNotify(BaseApplication.getAppContext(), bat, BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.drawable.notification_battery));
                                }
                            }
                        }
                    });

                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_token:
                // Only logs the static token held by UmengPushHelper; nothing is shown on screen.
                Log.i("umengToken", "umengToken:" + UmengPushHelper.pushToken);
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        // Unlike HotShortVideoActivity, this leaves the status-bar view's visibility as the layout
        // sets it.
        super.initImmersionBar();
        View view = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(view).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unbinding only when finishing keeps the views bound across an ordinary pause and resume.
        if (isFinishing()) {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        }
    }
}
