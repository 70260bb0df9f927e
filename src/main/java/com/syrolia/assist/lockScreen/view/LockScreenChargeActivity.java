/*
 * Shows a charging status page over the keyguard and lets the user turn on an "extreme fast
 * charge" mode or slide to unlock. initView binds the views, then initListeners registers the
 * unlock callback, the click handlers and a power connect/disconnect receiver, and initData loads
 * the stored rates and the unlock ad config. updateChargeUi picks between a discharging layout and
 * a charging layout, and it runs again 500 ms after each power broadcast. Progress animations run
 * as ThreadPool loops that post each frame to the UI thread, and each loop starts the next cycle
 * itself until the activity finishes or power is disconnected. Unlocking records the lock screen
 * run in Sp and may start an ad activity chosen from the stored ad config before finishing.
 */
package com.syrolia.assist.lockScreen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.ALog;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.GdtFullVideoAdHelper;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.lockScreen.bean.LockScreenConfigData;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ExConstraintLayout;
import com.syrolia.assist.widget.FastChargeBgLight;
import com.syrolia.assist.widget.FastChargingView;
import com.syrolia.assist.widget.ShimmerLayout;

/**
 * Its state is shared between the UI thread and the ThreadPool animation tasks: powerDisconnected
 * is read on the worker threads, while startPressed and the progress views are only touched inside
 * runOnUiThread blocks.
 */
public class LockScreenChargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in initData from shouldShowAd, and it alone decides whether showUnlockAd launches
     * anything.
     */
    private boolean hasAd = false;
    private ExConstraintLayout unlockLayout;
    private TextView batteryPercentText;
    /**
     * May be null, but it is dereferenced only when hasAd is true, and shouldShowAd returns true
     * only for a config with a non-null detail.
     */
    private MobileAdConfigBean adConfig;
    /**
     * Set by the start button and consumed at the end of an animation cycle, which switches
     * between the capacity and speed animations and then clears the flag.
     */
    private boolean startPressed;
    private ShimmerLayout shimmerContainer;
    private LinearLayout bubbleLayout;
    private TextView moreText, toImgLockScreenText, toProtectEyeLockScreenText, guildText;
    private ProgressBar batteryProgress;
    /**
     * Set only inside the delayed runnables of startLightAnim and stopLightAnim, so it reflects
     * the light state after the 500 ms delay, not when the call is made.
     */
    private boolean lightAnimRunning;
    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_screen_charge;
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
        //允许在锁屏状态下显示此界面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(findViewById(R.id.status_bar_view))
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initPresenter() {

    }

    /*************fast charge*********************start*/

    private TextView saveTimeText;
    private FastChargeBgLight bgLightView;
    private TextView capacityText;
    private TextView durationText;
    private TextView fullTimeText;
    private TextView chargeSpeedText;
    private ProgressBar capacityProgress;
    private ProgressBar speedProgress;
    private TextView fullNoticeText;
    private ImageView speedIcon;
    private ImageView safeIcon;
    private ImageView maintainIcon;
    private TextView speedDescText;
    private TextView safeDescText;
    private TextView maintainDescText;
    private TextView chargeStateText;
    private ProgressBar startProgress;
    private TextView actionText;
    private View leftShelter;
    private ImageView leftStateIcon;
    private View rightShelter;
    private ImageView rightStateIcon;
    private FastChargingView chargingView;
    /**
     * Set when the fast charge toggle completes, so that the next onResume, normally the return
     * from the video ad, shows a success or failure toast once.
     */
    private boolean speedChargePending;
    /**
     * Mirrors the persisted "hasOpenSpeedCharge" flag while charging; toggleSpeedCharge flips it,
     * and a failed enable resets it.
     */
    private boolean speedChargeOpen;
    /**
     * These defaults are only fallbacks: initData replaces both rates with the values stored under
     * "chargeSpeed" and "consumeSpeed".
     */
    private float chargeSpeed = 53.3f;
    private float consumeSpeed = 1.8f;
    /**
     * Extra per-minute rate in fast mode, derived in initData as 20% of chargeSpeed.
     */
    private double boostSpeed;
    private int batteryPercent;
    /**
     * Both minute counts stay at 0 until showNormalChargeState or showSpeedChargeState fills them,
     * and at full battery their difference becomes the "saved minutes" notice.
     */
    private int normalChargeMinutes;
    private int fastChargeMinutes;
    /**
     * Capacity reading taken once in initData, used as the base for the remaining-time and
     * time-to-full estimates.
     */
    private double startCapacity;
    /**
     * Forces the charging branch of updateChargeUi right after a connect broadcast, even before
     * BatteryUtils reports charging; that branch clears it again.
     */
    private boolean powerConnected;
    /**
     * Checked by the worker loops on every step so that the animations stop after unplugging; a
     * connect broadcast clears it.
     */
    private boolean powerDisconnected;


    @Override
    public void initView() {
        saveTimeText = (TextView) findViewById(R.id.tv_save_time);
        bgLightView = (FastChargeBgLight) findViewById(R.id.neon_anim_light);
        capacityText = (TextView) findViewById(R.id.tv_capacity);
        durationText = (TextView) findViewById(R.id.tv_duration);
        fullTimeText = (TextView) findViewById(R.id.tv_charge_full_time);
        chargeSpeedText = (TextView) findViewById(R.id.tv_charge_speed);
        capacityProgress = (ProgressBar) findViewById(R.id.pb_capacity);
        speedProgress = (ProgressBar) findViewById(R.id.pb_capacity_speed);
        fullNoticeText = (TextView) findViewById(R.id.tv_charge_full_notice);
        speedIcon = (ImageView) findViewById(R.id.iv_charge_speed);
        safeIcon = (ImageView) findViewById(R.id.iv_charge_safe);
        maintainIcon = (ImageView) findViewById(R.id.iv_charge_maintain);
        speedDescText = (TextView) findViewById(R.id.tv_charge_speed_desc);
        safeDescText = (TextView) findViewById(R.id.tv_charge_safe_desc);
        maintainDescText = (TextView) findViewById(R.id.tv_charge_maintain_desc);
        chargeStateText = (TextView) findViewById(R.id.tv_charge_state);
        startProgress = (ProgressBar) findViewById(R.id.pb_start);
        actionText = (TextView) findViewById(R.id.tv_action);
        leftShelter = findViewById(R.id.shelter1);
        leftStateIcon = (ImageView) findViewById(R.id.iv_not_charge_state_left);
        rightShelter = findViewById(R.id.shelter2);
        rightStateIcon = (ImageView) findViewById(R.id.iv_not_charge_state_right);
        chargingView = (FastChargingView) findViewById(R.id.fastChargingView);
        unlockLayout = (ExConstraintLayout) findViewById(R.id.move_layout);
        batteryProgress = (ProgressBar) findViewById(R.id.battery_progress);
        batteryPercentText = (TextView) findViewById(R.id.battery_percent);
        moreText = (TextView) findViewById(R.id.more);
        toImgLockScreenText = (TextView) findViewById(R.id.to_img_lock_screen);
        toProtectEyeLockScreenText = (TextView) findViewById(R.id.to_protect_eye_lock_screen);
        bubbleLayout = (LinearLayout) findViewById(R.id.bubble);
        shimmerContainer = (ShimmerLayout) findViewById(R.id.shimmer_view_container);
        guildText = (TextView)findViewById(R.id.tv_guild);
        // All views must be bound before these two calls, because both dereference the fields set
        // above.
        initListeners();
        initData();
    }

    private void initListeners() {
        // Sliding to unlock clears the global showing flag, counts the run in the lock screen
        // config, launches any unlock ad, and closes without a transition.
        unlockLayout.setUnlockListener(() -> {
            MobileManagerApplication.isLockScreenShowing = false;
            updateLockScreenConfig();
            showUnlockAd();
            finish();
            overridePendingTransition(0, 0);
        });
        toImgLockScreenText.setOnClickListener(this);
        toProtectEyeLockScreenText.setOnClickListener(this);
        startProgress.setOnClickListener(this);
        moreText.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered for the whole life of the page and unregistered in onPause only when the
        // activity is finishing.
        registerReceiver(powerReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pb_start:
                // The shimmer hint is removed for good once the start button is tapped, and
                // startPressed makes the running animation switch style at the end of its cycle.
                startPressed = true;
                shimmerContainer.stopShimmerAnimation();
                shimmerContainer.setVisibility(View.GONE);
                toggleSpeedCharge();
                break;
            case R.id.more:
                // Toggles the bubble menu that holds the two other lock screen choices.
                if(bubbleLayout.getVisibility() == View.VISIBLE){
                    bubbleLayout.setVisibility(View.GONE);
                }else{
                    bubbleLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.to_img_lock_screen:
                UMMobileAgentUtil.onEvent("xbagg_pb_xinwen_tomeinv_click"); //美女锁屏
                Intent intent1 = new Intent(this,LockScreenNewsActivity.class);
                startActivity(intent1);
                // Stores the lock screen type in Sp before leaving for the other lock screen page.
                Sp.put("lock_screen_type",10009);
                finish();
                break;
            case R.id.to_protect_eye_lock_screen:
                // Posts a bus event named "ACTION_POWER_CONNECTED" with an empty payload before
                // switching to the eye-protection page.
                Bus.post("ACTION_POWER_CONNECTED","");
                UMMobileAgentUtil.onEvent("xbagg_pb_xinwen_tohuyan_click"); //护眼锁屏
                Intent intent2 = new Intent(this,LockScreenProtectEyeActivity.class);
                startActivity(intent2);
                Sp.put("lock_screen_type",10009);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the lock screen as showing each time it resumes, and the unlock callback clears
        // the flag.
        MobileManagerApplication.isLockScreenShowing = true;
        // The toast checks the live charge state, not the outcome recorded in toggleSpeedCharge,
        // so unplugging during the ad turns a success into the failure message.
        if (speedChargePending) {
            if (BatteryUtils.getChargeStatus(LockScreenChargeActivity.this)) {
                ToastUtils.showShort("开启成功,充电速度提升20%");
            } else {
                ToastUtils.showShort("充电下才能开启极致快充");
            }
        }
        // Cleared on every resume, so the toast is shown at most once per toggle.
        speedChargePending = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when finishing, so an ordinary pause keeps the receiver and animations
        // alive.
        if (isFinishing()) {
            unregisterReceiver(powerReceiver);
            chargingView.onDestroy();
            bgLightView.stopAnim();
            shimmerContainer.stopShimmerAnimation();
        }
    }

    private void initData() {
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_pb_super_charging_show");//充电详情页曝光
        shimmerContainer.startShimmerAnimation();
        chargingView.setActivity(this);
        startCapacity = BatteryUtils.getUserCapacity();
        // Stored rates override the field defaults, and the current field values serve as
        // fallbacks when nothing is stored.
        consumeSpeed = Sp.getFloat("consumeSpeed" , consumeSpeed);
        chargeSpeed = Sp.getFloat("chargeSpeed" , chargeSpeed);
        // With the default 53.3 this gives a boost of 10.66, and the page later displays it
        // multiplied by 1.2 as "12.8".
        boostSpeed = chargeSpeed * 0.2;
        // A level fraction such as 0.734 becomes 73; the cast truncates, so the value is 100 only
        // at a truly full battery.
        batteryPercent = (int) (BatteryUtils.getBatteryPct(this) * 100);
        capacityText.setText(batteryPercent + "%");
        speedDescText.setText(HighlightUtils.highlight(getString(R.string.speed_charge_notice) , "最快" , "#FD9F0B"));
        safeDescText.setText(HighlightUtils.highlight(getString(R.string.safe_charge_notice) , "最安全" , "#FD9F0B"));
        maintainDescText.setText(HighlightUtils.highlight(getString(R.string.maintain_charge_notice) , "延长电池使用寿命" , "#FD9F0B"));
        updateChargeUi();
        updateBatteryPercent();
        // The unlock ad config is read from prefs; shouldShowAd treats a null object or a null
        // detail as no ad.
        adConfig = PrefsUtil.getInstance().getObject("mobile_out_pingbao_ad_jiesuokp_code", MobileAdConfigBean.class);
        hasAd = shouldShowAd(adConfig);
        // Ad types 3 and 6 are requested ahead of time, so an assembled ad can be ready when the
        // user unlocks.
        if(hasAd && (adConfig.getDetail().getAdType() == 3 || adConfig.getDetail().getAdType() == 6)){
            MobileAdUtils.requestAssembleAd("mobile_out_pingbao_ad_jiesuokp_code");
        }
    }

    private void updateBatteryPercent() {
        // Reads the level again instead of using the field, so the header battery bar shows the
        // live value.
        int batteryPercent = (int) (BatteryUtils.getBatteryPct(this) * 100);
        batteryProgress.setProgress(batteryPercent);
        batteryPercentText.setText(batteryPercent + "%");
    }

    private void updateChargeUi() {
        // The discharging layout is used only when BatteryUtils reports no charging and no connect
        // broadcast has just arrived.
        if (!BatteryUtils.getChargeStatus(this) && !powerConnected) {
            saveTimeText.setVisibility(View.VISIBLE);
            capacityProgress.setVisibility(View.VISIBLE);
            speedProgress.setVisibility(View.GONE);
            // Shows the battery level as the secondary progress of the capacity bar.
            capacityProgress.setSecondaryProgress(batteryPercent);
            chargingView.setState("电池耗电中");
            chargingView.stopChargingAnim();
            if (!BatteryUtils.getChargeStatus(this) || batteryPercent == 100) {
                updateCapacityProgressColor();
            }
            actionText.setText("开启极致快充（提升20%充电速度）");
            // 可用时长
            durationText.setText("可用时长:");
            // Remaining time is startCapacity divided by consumeSpeed, truncated: 1800 / 1.8 gives
            // 1000, and 1000 × 72 = 72000 is passed to the formatter.
            int availableTime = (int) (startCapacity / consumeSpeed);
            LogUtils.d("harlan", "FastChargeDetailActivity;updateUI " + "可用时长:" + availableTime + "分钟");
            fullTimeText.setText(TimeUtils.secondToTime2(availableTime * 72));
            // Caches the formatted remaining time in Sp under "batteryAvailableTime".
            Sp.put("batteryAvailableTime",TimeUtils.secondToTime2(availableTime * 72));
            // 耗电速度
            chargeStateText.setText("耗电速度:");
            chargeSpeedText.setText("每分钟" + String.format("%.1f", consumeSpeed) + "mA");

            rightShelter.clearAnimation();
            leftShelter.setVisibility(View.VISIBLE);
            rightShelter.setVisibility(View.VISIBLE);
            leftStateIcon.setVisibility(View.VISIBLE);
            rightStateIcon.setVisibility(View.VISIBLE);
            // 不显示灯光
            bgLightView.setVisibility(View.GONE);
            // 图标还原
            speedIcon.setImageResource(R.drawable.charge_fast_speed_normal);
            maintainIcon.setImageResource(R.drawable.charge_fast_maintain_normal);
            safeIcon.setImageResource(R.drawable.charge_fast_safe_normal);
            stopLightAnim();
        } else {
            // 充电中
            capacityProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_bg));
            // Consumes the connect flag, so later refreshes depend on BatteryUtils again.
            powerConnected = false;
            // Fast mode is taken from the persisted flag rather than the field, so it survives
            // reopening the page while still plugged in.
            speedChargeOpen = Sp.getBoolean("hasOpenSpeedCharge");
            LogUtils.d("harlan", "FastChargeDetailActivity;initData hasOpenSpeedCharge:" + speedChargeOpen);
            // At 100% no animation is started; only the final state text and the level-based bar
            // color are shown.
            if (batteryPercent == 100) {
                if (speedChargeOpen) {
                    showSpeedChargeState();
                } else {
                    chargingView.setState("普通充电");
                    chargeSpeedText.setText("每分钟0mA");
                }
                fullTimeText.setText("已充满,及时拔出充电线");
                updateCapacityProgressColor();
            } else {
                // The charging animation starts at its default pace, and 700 ms later the light
                // duration is set (1500 ms for fast, 3000 ms for normal) and the speed is changed
                // again.
                chargingView.start();
                chargingView.changeSpeed();
                bgLightView.setVisibility(View.VISIBLE);
                startLightAnim();
                if (speedChargeOpen) {
                    showSpeedChargeState();
                    animateSpeedProgress();
                    speedProgress.setVisibility(View.VISIBLE);
                    capacityProgress.setVisibility(View.GONE);
                    bgLightView.postDelayed(() -> {
                        // The delayed runnable can fire after finish, so it checks isFinishing
                        // before touching the views.
                        if (!isFinishing()) {
                            bgLightView.setDuration(1500);
                            chargingView.changeSpeed();
                        }
                    }, 700);
                } else {
                    animateCapacityProgress();
                    capacityProgress.setVisibility(View.VISIBLE);
                    speedProgress.setVisibility(View.GONE);
                    showNormalChargeState();
                    bgLightView.postDelayed(() -> {
                        if (!isFinishing()) {
                            bgLightView.setDuration(3000);
                            chargingView.changeSpeed();
                        }
                    }, 700);
                }
            }
            chargeStateText.setText("充电速度:");
            durationText.setText("充电时长:");

            // Both branches clear the right shelter animation first, so a running animation cannot
            // override the visibility set next.
            rightShelter.clearAnimation();
            // 无充电状态显隐
            leftStateIcon.setVisibility(View.GONE);
            rightStateIcon.setVisibility(View.GONE);
            // 遮挡图标显隐
            leftShelter.setVisibility(View.GONE);
            rightShelter.setVisibility(View.GONE);
        }
    }

    private void animateCapacityProgress() {
        ThreadPool.executeNormalTask(() -> {
            // Each cycle moves the secondary progress from 1 to 100 at 40 ms per step, about 4 s,
            // with the primary progress held at 0.
            for (int i = 1; i < 101; i++) {
                try {
                    // Checked before each step; returning here ends the chain, because the next
                    // cycle is only started from step 100.
                    if (isFinishing() || powerDisconnected) {
                        return;
                    }
                    // Copied into an effectively final local so the UI lambda sees this step's
                    // value.
                    int progress = i;
                    runOnUiThread(() -> {
                        // At the last step, a pending start tap switches to the speed animation
                        // with the speed bar reset; otherwise another capacity cycle starts.
                        if (progress == 100) {
                            if (startPressed) {
                                speedProgress.setVisibility(View.VISIBLE);
                                capacityProgress.setVisibility(View.GONE);
                                speedProgress.setProgress(0);
                                speedProgress.setSecondaryProgress(0);
                                startPressed = false;
                                animateSpeedProgress();
                            } else {
                                animateCapacityProgress();
                            }
                        }
                        capacityProgress.setSecondaryProgress(progress);
                        capacityProgress.setProgress(0);
                    });
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void animateSpeedProgress() {
        ThreadPool.executeNormalTask(() -> {
            // The offset grows by 0.5 per step until it reaches 30, so the primary bar runs ahead
            // of the secondary; at step 72 it is set to 72 + 30 = 102.
            double speedOffset = 0.0;
            for (int i = 1; i < 73; i++) {
                try {
                    if (isFinishing() || powerDisconnected) {
                        return;
                    }
                    if (speedOffset < 30) {
                        speedOffset += 0.5;
                    }
                    int progress = i;
                    double offset = speedOffset;
                    runOnUiThread(() -> {
                        // At the last step the cycle hands over to the capacity animation if start
                        // was tapped, or else repeats itself; one cycle of 72 steps at 25 ms takes
                        // about 1.8 s.
                        if (progress == 72) {
                            if (startPressed) {
                                capacityProgress.setVisibility(View.VISIBLE);
                                speedProgress.setVisibility(View.GONE);
                                startPressed = false;
                                animateCapacityProgress();
                            } else {
                                animateSpeedProgress();
                            }
                        }
                        speedProgress.setSecondaryProgress(progress);
                        speedProgress.setProgress((int) (progress + offset));
                    });
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startLightAnim() {
        // There is no light at full battery, and a running light is not restarted.
        if (lightAnimRunning || batteryPercent >= 100) {
            return;
        }
        // The light starts 500 ms later, and only then is lightAnimRunning set.
        bgLightView.postDelayed(() -> {
            bgLightView.readDrawView();
            bgLightView.startAnim();
            bgLightView.setAlpha(1);
            lightAnimRunning = true;
        },500);
    }

    private void stopLightAnim() {
        if (!lightAnimRunning) {
            return;
        }
        bgLightView.postDelayed(() -> {
            // The hide is skipped if the activity is finishing by the time the 500 ms delay ends.
            if (!isFinishing()) {
                bgLightView.setVisibility(View.GONE);
                bgLightView.setAlpha(0);
                bgLightView.stopAnim();
                lightAnimRunning = false;
            }
        },500);
    }

    private void updateCapacityProgressColor() {
        // 电池
        capacityProgress.setSecondaryProgress(batteryPercent);
        // Bar color follows the level: below 20 uses the dangerous drawable, 20 to 49 the low
        // drawable, and 50 and above the normal one; for example 35 is low.
        if (batteryPercent < 20) {
            capacityProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_low_dangerous_battery_bg));
        } else if (batteryPercent > 49) {
            capacityProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_bg));
        } else {
            capacityProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_low_battery_bg));
        }
    }

    private void toggleSpeedCharge() {
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_pb_super_charging_click"); //充电详情页点击按钮
        // When fast mode is on, a tap turns it off after 500 ms: the video ad is shown, the
        // persisted flag is cleared and the normal state is restored.
        if (speedChargeOpen) {
            //关闭模式
            actionText.setText("正在关闭极致快充模式");
            bgLightView.postDelayed(() -> {
                MobileAdUtils.showVideoAdSingleInstance(LockScreenChargeActivity.this, "mobile_ad_super_charging_qp_code", "isBackFromFastCharge");
                speedChargeOpen = false;
                Sp.put("hasOpenSpeedCharge",false);
                if (batteryPercent != 100) {
                    bgLightView.setDuration(3000);
                    chargingView.changeSpeed();
                }
                showNormalChargeState();
                startProgress.setProgress(0);
            }, 500);
            return;
        }
        //开启模式
        actionText.setText("正在开启极致快充模式");
        speedChargeOpen = true;
        // Enabling first sets the field and starts the light, then fills the start button before
        // the outcome is decided.
        if (batteryPercent != 100) {
            startLightAnim();
        }
        // Fills startProgress from 1 to 100 at 10 ms per step, about 1 s; this loop does not check
        // isFinishing or powerDisconnected.
        ThreadPool.executeNormalTask(() -> {
            for (int i = 1; i < 101; i++) {
                try {
                    int finalI = i;
                    runOnUiThread(() -> {
                        // On the final step the video ad is shown and counted whether or not
                        // enabling works.
                        if (finalI == 100) {
                            saveTimeText.setVisibility(View.INVISIBLE);
                            MobileAdUtils.showVideoAdSingleInstance(LockScreenChargeActivity.this, "mobile_ad_super_charging_qp_code", "isBackFromFastCharge");
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_super_charging_on_numbers"); //打开数
                            // Fast mode is persisted only if the device is charging at the end of
                            // the fill; otherwise the field is reverted and the prompt text
                            // restored.
                            if (BatteryUtils.getChargeStatus(LockScreenChargeActivity.this)) {
                                Sp.put("hasOpenSpeedCharge", true);
                                if (batteryPercent != 100) {
                                    bgLightView.setDuration(1500);
                                    chargingView.changeSpeed();
                                }
                                showSpeedChargeState();
                            } else {
                                speedChargeOpen = false;
                                actionText.setText("开启极致快充（提升20%充电速度）");
                            }
                            // Set in both outcomes, so the toast in onResume reports the result.
                            speedChargePending = true;
                        }
                        startProgress.setProgress(finalI);
                    });
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showNormalChargeState() {
        if (batteryPercent != 100) {
            chargeSpeedText.setText("每分钟" + String.format("%.1f" , chargeSpeed) + "mA");
            // Time to full is (getCapacity − startCapacity) / chargeSpeed, truncated: (4000 −
            // 1800) / 53.3 gives 41 minutes, passed as 2460.
            normalChargeMinutes = (int) ((BatteryUtils.getCapacity(this) - startCapacity) / chargeSpeed);
            LogUtils.d("harlan", "FastChargeDetailActivity;fastChargeNormalState " + "充电时长:" + normalChargeMinutes + "分钟");
            fullTimeText.setText("充满需" + TimeUtils.secondToTime2(normalChargeMinutes * 60));
        }
        // A full battery shows a zero rate, and the time-to-full text set elsewhere is left
        // unchanged.
        if (batteryPercent == 100) {
            chargeSpeedText.setText("每分钟0mA");
        }
        saveTimeText.setVisibility(View.VISIBLE);
        actionText.setText("开启极致快充（提升20%充电速度）");
        chargingView.setState("普通充电");
        speedIcon.setImageResource(R.drawable.charge_fast_speed_normal);
        maintainIcon.setImageResource(R.drawable.charge_fast_maintain_normal);
        safeIcon.setImageResource(R.drawable.charge_fast_safe_normal);
    }

    private void showSpeedChargeState() {
        guildText.setBackground(getResources().getDrawable(R.drawable.progress_fast_charge));
        actionText.setText("极致充电中（点击可关闭）");
        chargingView.setState("极致快充");
        saveTimeText.setVisibility(View.INVISIBLE);
        // Icons light up by level: 80 or below shows only speed, 81 to 99 shows speed and safe,
        // and 100 shows all three.
        if (batteryPercent <= 80) {
            speedIcon.setImageResource(R.drawable.charge_fast_speed);
        } else if (batteryPercent == 100) {
            speedIcon.setImageResource(R.drawable.charge_fast_speed);
            maintainIcon.setImageResource(R.drawable.charge_fast_maintain);
            safeIcon.setImageResource(R.drawable.charge_fast_safe);
            chargeSpeedText.setText(colorSuffix("每分钟0mA+0mA" , "#2fbe6c"));
            // Uses the minute estimates from earlier states; if either was never computed the
            // difference may be 0 or less, and the notice stays hidden.
            int duration = normalChargeMinutes - fastChargeMinutes;
            if (duration > 0) {
                fullNoticeText.setVisibility(View.VISIBLE);
                fullNoticeText.setText("本次充电为您节省" + duration + "分钟");
            }
        } else {
            speedIcon.setImageResource(R.drawable.charge_fast_speed);
            safeIcon.setImageResource(R.drawable.charge_fast_safe);
        }
        if (batteryPercent != 100) {
            // With chargeSpeed 53.3 and boost 10.66 the text reads "每分钟53.3mA+12.8mA", and only
            // the "12.8mA" part is highlighted green.
            String temp = "每分钟" + String.format("%.1f" , chargeSpeed) + "mA+" + String.format("%.1f" , boostSpeed * 1.2) + "mA";
            chargeSpeedText.setText(HighlightUtils.highlight(temp , String.format("%.1f" , boostSpeed * 1.2)  + "mA" , "#2fbe6c"));
            // The fast estimate divides by chargeSpeed + boostSpeed: 2200 / 63.96 gives 34
            // minutes, against 41 in normal mode.
            fastChargeMinutes = (int) ((BatteryUtils.getCapacity(this) - startCapacity) / (chargeSpeed + boostSpeed));
            LogUtils.d("harlan", "FastChargeDetailActivity;fastChargeSpeedState " + "充电时长:" + fastChargeMinutes + "分钟");
            fullTimeText.setText("充满需" + TimeUtils.secondToTime2(fastChargeMinutes * 60));
        }
    }

    private static SpannableString colorSuffix(String source, String color) {
        SpannableString spannableString = new SpannableString(source);
        // Colors only the last three characters, for example "0mA" at the end of "每分钟0mA+0mA", so
        // source must be at least three characters long.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), source.length() - 3, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_CONNECTED:
                    // Marks the connection so the delayed updateChargeUi takes the charging
                    // branch, and clears the disconnect flag so new animation loops can run.
                    powerConnected = true;
                    powerDisconnected = false;
                    // The UI refresh is scheduled through CommonAppUtils.postDelay with a 500 ms
                    // delay, tied to this activity and bgLightView.
                    CommonAppUtils.postDelay(LockScreenChargeActivity.this,bgLightView,500, new CommonAppUtils.PostDelayListener() {
                        @Override
                        public void onPostDelayListener() {
                            updateChargeUi();
                        }
                    }); //更新UI
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    // Setting this stops every running progress loop at its next step.
                    powerDisconnected = true;
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_super_charging_sy_inusb_numbers"); //拔出数
                    CommonAppUtils.postDelay(LockScreenChargeActivity.this,bgLightView,500, new CommonAppUtils.PostDelayListener() {
                        @Override
                        public void onPostDelayListener() {
                            updateChargeUi();
                        }
                    }); //更新UI
                    // Unplugging clears persisted fast mode right away, before the delayed refresh
                    // runs.
                    Sp.put("hasOpenSpeedCharge" , false);
                    break;
            }
        }
    };

    /*************fast charge*********************end*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu are consumed, so the page can only be left through the unlock slide or its
        // own buttons.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void showUnlockAd() {
        // Does nothing unless shouldShowAd approved the config in initData; when it runs, the
        // activity finishes after the launch.
        if (hasAd) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            int adType = adConfig.getDetail().getAdType();
            // Types 3 and 6 use full-screen template or interstitial pages; 5 and 11 use video
            // pages chosen by resource; any other type starts the splash ad page.
            if (adType == 3 || adType == 6) {
                //全屏模板广告
                if (adConfig.getDetail().getBdStyle() == 6 && adType != 6) {
                    startActivity(new Intent(MobileAppUtil.getContext(), SingleInstanceInterAdFullScreenActivity.class)
                            .putExtra("backFromUnlock", true)
                            .putExtra("from",PageType.UNLOCK_AD)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    // Uses the ad cached under slot 4 for this code if there is one; otherwise it
                    // falls back to a self-run ad from the backup slot, and if there is none,
                    // nothing is shown.
                    if (AggAdManager.get().isHaveAd(4, adConfig.getDetail().getAdsCode())) {
                        //插屏广告
                        Intent intent = new Intent();
                        intent.setClass(this, SingleInstanceFinishPreAdActivity.class);
                        intent.putExtra("key_finish_pre_code", adConfig.getDetail().getAdsCode());
                        intent.putExtra("key_finish_pre_ad_type", adConfig.getDetail().getBdStyle());
                        intent.putExtra("key_is_finish_back_ad", true);
                        intent.putExtra("backFromUnlock", true);
                        intent.putExtra("from", PageType.UNLOCK_AD);
                        startActivity(intent);
                    } else {
                        MobileSelfAdBean.DataBean.ListBean selfAdBean = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4");
                        if (selfAdBean != null) {
                            Intent intent = new Intent();
                            intent.setClass(this, SingleInstanceFinishPreAdActivity.class);
                            intent.putExtra("key_finish_pre_code", adConfig.getDetail().getAdsCode());
                            intent.putExtra("key_finish_pre_ad_type", adConfig.getDetail().getBdStyle());
                            intent.putExtra("key_is_finish_back_ad", true);
                            intent.putExtra("key_finish_self_ad", selfAdBean);
                            intent.putExtra("backFromUnlock", true);
                            intent.putExtra("from", PageType.UNLOCK_AD);
                            startActivity(intent);
                        }
                    }
                }
            } else if (adType == 5) {
                Intent intent = new Intent();
                // Resource 10 preloads the Toutiao video and uses its page, and resource 2 uses
                // the GDT page; any other resource leaves the component unset.
                if (adConfig.getDetail().getResource() == 10) {
                    TTFullVideoAdUtil.preloadToutiaoFullVideoAd(adConfig.getDetail().getAdsCode());
                    intent.setClass(this, TtFullVideoAdActivity.class);

                } else if (adConfig.getDetail().getResource() == 2) {
                    intent.setClass(this, GdtFullVideoAdActivity.class);
                }
                intent.putExtra("key_is_common_ttfull_videoad", false); // 非独立新增Activity模式
                intent.putExtra("key_finish_pre_code", adConfig.getDetail().getAdsCode());  // 广告编码
                intent.putExtra("key_is_finish_back_ad", true);   // 是否是跳转返回前广告
                intent.putExtra("backFromUnlock", true);
                intent.putExtra("from",PageType.UNLOCK_AD);
                // An intent with no class set is not started, so an unmatched resource shows
                // nothing.
                if(intent.getComponent() != null){
                    startActivity(intent);
                }
            } else if (adType == 11) {
                //广点通插屏
                Intent intent = new Intent();
                // Only resource 2 sets a target class here; the GDT interstitial is preloaded
                // before its page opens.
                if (adConfig.getDetail().getResource() == 2) {
                    //广点通插屏预加载
                    GdtFullVideoAdHelper.preloadGdtFullVideoAd(this,adConfig.getDetail().getAdsCode());
                    intent.setClass(this, GdtPlaqueFullVideoAdActivity.class);
                }
                intent.putExtra("key_is_common_ttfull_videoad", false); // 非独立新增Activity模式
                intent.putExtra("key_finish_pre_code", adConfig.getDetail().getAdsCode());  // 广告编码
                intent.putExtra("key_is_finish_back_ad", true);   // 是否是跳转返回前广告
                intent.putExtra("backFromUnlock", true);
                intent.putExtra("from",PageType.UNLOCK_AD);
                if(intent.getComponent() != null){
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(MobileAppUtil.getContext(), SingleInstanceSplashAdActivity.class)
                        .putExtra("backFromUnlock", true)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            finish();
        }
    }

    /**
     * 判断是否显示开屏广告
     */
    private boolean shouldShowAd(MobileAdConfigBean adConfigBean) {
        boolean isShowAd = false;
        // A missing config or detail, or resource 0, means no ad.
        if (adConfigBean == null || adConfigBean.getDetail() == null) {
            return false;
        } else {
            ALog.i("Quenby:Class name = FinishActivity ,methodname = handleBackSplashAd ,");
            MobileAdConfigBean.DetailBean detail = adConfigBean.getDetail();
            if (detail.getResource() == 0) {
                return false;
            }
            // Display mode 0 always shows; mode 2 is limited by a count; any other mode returns
            // false.
            int cacheType = detail.getDisplayMode();
            if (cacheType == 0) {
                ALog.i("Quenby:Class name = FinishActivity ,methodname = handleBackSplashAd ,111");
                return true;
            } else if (cacheType == 2) {
                ALog.i("Quenby:Class name = FinishActivity ,methodname = handleBackSplashAd ,222");
                //弹窗开屏广告次数处理
                if (detail.getDisplayCount() == detail.getHasDisplayCount() && TimeUtils.isAfterADay("mobile_unlock_pop_splash_ad_last_time")) {//次数已满，昨天的
                    detail.setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject(detail.getAdsCode(), adConfigBean);
                }
                // The ad is shown while the shown count is below the limit, for example 1 of 3;
                // this method does not increase the count.
                if (detail.getHasDisplayCount() < detail.getDisplayCount()) {
                    ALog.i("Quenby:Class name = NewSplashActivity ,methodname = processDisplayCount ,");
                    isShowAd = true;
                }
            }
        }
        return isShowAd;
    }
    private void updateLockScreenConfig() {
        // Counts one more run of the lock screen config and stamps the current time; nothing is
        // written if no config is stored.
        LockScreenConfigData.ConfigListBean configBean = Sp.getObj("mobile_lock_screen_news_config_value", LockScreenConfigData.ConfigListBean.class);
        if (configBean != null) {
            configBean.setExecutedTimes(configBean.getExecutedTimes() + 1);
            configBean.setLastExecutedTime(System.currentTimeMillis());
            Sp.put("mobile_lock_screen_news_config_value", configBean);
        }
    }
}
