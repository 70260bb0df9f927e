/*
 * Shows a charging screen that switches between a draining view and a charging view, and lets the
 * user turn an extra-speed charging mode on or off. Power and battery broadcasts set flags and the
 * level, then call updateChargeUI. That method picks a branch and hands the rate and time texts to
 * showNormalChargeState or showSpeedChargeState. Background tasks from ThreadPool animate the
 * progress bars and the start button, posting each step back with runOnUiThread, and the bar loops
 * stop on isFinishing, powerDisconnected or a full battery. The speed mode lives both in
 * speedChargeOpen and in the "hasOpenSpeedCharge" preference, which updateChargeUI reloads each
 * time it takes the charging branch.
 */
package com.syrolia.assist.charge.view;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.widget.FastChargeBgLight;
import com.syrolia.assist.widget.FastChargingView;
import com.syrolia.assist.widget.ShimmerLayout;

public class FastChargeDetailActivity extends BaseActivity implements View.OnClickListener {

    private ShimmerLayout shimmerView;
    private TextView guildText;
    private TextView titleText;
    private TextView saveTimeText;
    private RelativeLayout backLayout;
    private FastChargeBgLight bgLight;
    private TextView capacityText;
    private TextView durationText;
    private TextView fullTimeText;
    private TextView chargeSpeedText;
    private ProgressBar capacityBar;
    private ProgressBar capacitySpeedBar;
    private TextView fullNoticeText;
    private ImageView speedIcon;
    private ImageView safeIcon;
    private ImageView maintainIcon;
    private TextView speedDescText;
    private TextView safeDescText;
    private TextView maintainDescText;
    private TextView stateText;
    private ProgressBar startBar;
    private TextView actionText;
    private View shelterLeft;
    private ImageView notChargeLeftIcon;
    private View shelterRight;
    private ImageView notChargeRightIcon;
    private FastChargingView fastChargingView;
    /**
     * Current state of the speed mode; set at once when opening starts, and reloaded from the
     * preference in the charging branch of updateChargeUI.
     */
    private boolean speedChargeOpen;
    /**
     * Whole battery percent from 0 to 100; at 100 the progress loops stop and several texts switch
     * to their full state.
     */
    private int batteryPct;
    /**
     * Set by a tap on the start button; the next progress loop to finish a cycle clears it and
     * hands over to the other bar.
     */
    private boolean startClicked;
    private double userCapacity;
    private int normalChargeMinutes;
    private int speedChargeMinutes;
    /**
     * Twenty percent of chargeSpeed, set in initData; with the default 53.3 it is 10.66.
     */
    private double extraChargeSpeed;
    /**
     * These defaults match the fallbacks passed to Sp.getFloat in initData, which overwrites both
     * fields.
     */
    private float chargeSpeed=53.3f;
    private float consumeSpeed=1.8f;
    /**
     * Set on plug-in so updateChargeUI takes the charging branch even before the battery reports
     * charging; that branch clears it again.
     */
    private boolean powerJustConnected;
    /**
     * Read by the background loops, which return once it is set; set only on unplug and cleared on
     * plug-in.
     */
    private boolean powerDisconnected;
    /**
     * Set 500 ms after startGlow posts and cleared 500 ms after stopGlow posts, so each call sees
     * the state left by the last finished post.
     */
    private boolean glowAnimStarted;
    /**
     * Set when the start button fill ends; the next onResume shows a toast and clears it.
     */
    private boolean showEnabledToast;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(findViewById(R.id.status_bar_view))
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Re-renders run after 500 ms, so the battery status read in updateChargeUI has had
     * time to follow the plug event.
     */
    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        // Each case re-renders through updateChargeUI, which reads the two flags set here.
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_CONNECTED:
                    powerJustConnected = true;
                    powerDisconnected = false;
                    backLayout.postDelayed(() -> updateChargeUI(), 500);
                    break;

                case Intent.ACTION_POWER_DISCONNECTED:
                    powerDisconnected = true;
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_super_charging_sy_inusb_numbers");
                    backLayout.postDelayed(() -> updateChargeUI(), 500);
                    // Clears the persisted mode so the next plug-in starts in normal charging.
                    Sp.put("hasOpenSpeedCharge", false);
                    break;

                case Intent.ACTION_BATTERY_CHANGED:
                    // The level fraction times 100, cast down to an int; for example 0.876 becomes
                    // 87.
                    int pct = (int) (BatteryUtils.getBatteryPct(context) * 100);
                    // Broadcasts that leave the whole percent unchanged do nothing.
                    if (pct != batteryPct) {
                        batteryPct = pct;
                        capacityText.setText(batteryPct + "%");
                        // While charging, only reaching 100 re-renders here; otherwise the running
                        // loops and texts stay as they are.
                        if ((!BatteryUtils.getChargeStatus(context) && !powerJustConnected) || batteryPct == 100) {
                            backLayout.postDelayed(() -> updateChargeUI(), 500);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_charge_detail_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared below whether or not a toast was shown, so one fill gives at most
        // one toast.
        if (showEnabledToast) {
            if (BatteryUtils.getChargeStatus(FastChargeDetailActivity.this)) {
                ToastUtils.showShort("开启成功,充电速度提升20%");
            } else {
                ToastUtils.showShort("充电下才能开启极致快充");
            }
        }
        showEnabledToast = false;
    }

    @Override
    public void initView() {
        // Views must be bound before the receiver is registered, since onReceive writes to them.
        bindViews();
        registerPowerReceiver();
        initData();
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_super_charging_sy_show");
    }

    private void bindViews() {
        titleText = findViewById(R.id.act_title_tv);
        saveTimeText = findViewById(R.id.tv_save_time);
        backLayout = findViewById(R.id.back_rl);
        bgLight = findViewById(R.id.neon_anim_light);
        capacityText = findViewById(R.id.tv_capacity);
        durationText = findViewById(R.id.tv_duration);
        fullTimeText = findViewById(R.id.tv_charge_full_time);
        chargeSpeedText = findViewById(R.id.tv_charge_speed);
        capacityBar = findViewById(R.id.pb_capacity);
        capacitySpeedBar = findViewById(R.id.pb_capacity_speed);
        fullNoticeText = findViewById(R.id.tv_charge_full_notice);
        speedIcon = findViewById(R.id.iv_charge_speed);
        safeIcon = findViewById(R.id.iv_charge_safe);
        maintainIcon = findViewById(R.id.iv_charge_maintain);
        speedDescText = findViewById(R.id.tv_charge_speed_desc);
        safeDescText = findViewById(R.id.tv_charge_safe_desc);
        maintainDescText = findViewById(R.id.tv_charge_maintain_desc);
        stateText = findViewById(R.id.tv_charge_state);
        startBar = findViewById(R.id.pb_start);
        actionText = findViewById(R.id.tv_action);
        shelterLeft = findViewById(R.id.shelter1);
        notChargeLeftIcon = findViewById(R.id.iv_not_charge_state_left);
        shelterRight = findViewById(R.id.shelter2);
        notChargeRightIcon = findViewById(R.id.iv_not_charge_state_right);
        fastChargingView = findViewById(R.id.fastChargingView);
        shimmerView = findViewById(R.id.shimmer_view_container);
        guildText = findViewById(R.id.tv_guild);
    }

    private void registerPowerReceiver() {
        backLayout.setOnClickListener(this);
        startBar.setOnClickListener(this);

        IntentFilter chargeFilter = new IntentFilter();
        chargeFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        chargeFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        chargeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(powerReceiver, chargeFilter);
    }

    private void initData() {
        // The shimmer runs until the start button is first tapped.
        shimmerView.startShimmerAnimation();
        fastChargingView.setActivity(this);
        userCapacity = BatteryUtils.getUserCapacity();
        consumeSpeed = Sp.getFloat("consumeSpeed", 1.8f);
        LogUtils.d("devuser", "FastChargeDetailActivity;initData 耗电速度:" + consumeSpeed);
        chargeSpeed = Sp.getFloat("chargeSpeed", 53.3f);
        LogUtils.d("devuser", "FastChargeDetailActivity;initData 充电速度:" + chargeSpeed);
        // For example 53.3 × 0.2 = 10.66 extra per minute, the twenty percent named on the action
        // label.
        extraChargeSpeed = chargeSpeed*0.2;
        titleText.setText("极致快充");
        // Read here first; the power receiver refreshes it whenever the battery level changes.
        batteryPct = (int) (BatteryUtils.getBatteryPct(this) * 100);
        capacityText.setText(batteryPct + "%");
        speedDescText.setText(HighlightUtils.highlight(getString(R.string.speed_charge_notice), "最快", "#FD9F0B"));
        safeDescText.setText(HighlightUtils.highlight(getString(R.string.safe_charge_notice), "最安全", "#FD9F0B"));
        maintainDescText.setText(HighlightUtils.highlight(getString(R.string.maintain_charge_notice), "延长电池使用寿命", "#FD9F0B"));
        // Runs last because it reads batteryPct, userCapacity and both speeds set above.
        updateChargeUI();
    }

    private void updateChargeUI() {
        // Draining view when the battery does not report charging and no plug-in is pending;
        // otherwise the charging view.
        if(!BatteryUtils.getChargeStatus(this) && !powerJustConnected ) {
            // 耗电中
            saveTimeText.setVisibility(View.VISIBLE);
            capacityBar.setVisibility(View.VISIBLE);
            capacitySpeedBar.setVisibility(View.GONE);
            capacityBar.setSecondaryProgress(batteryPct);
            fastChargingView.setState("电池耗电中");
            fastChargingView.stopChargingAnim();
            // Recolors the bar by the current level through updateBarColor.
            if(!BatteryUtils.getChargeStatus(this) || batteryPct == 100){
                updateBarColor();
            }
            actionText.setText("开启极致快充（提升20%充电速度）");
            durationText.setText("可用时长:");
            // For example userCapacity 360 at 1.8 per minute gives 200, and 200 × 72 = 14400 is
            // passed to the formatter and also stored under batteryAvailableTime.
            int minutes = (int) (userCapacity / consumeSpeed);
            LogUtils.d("devuser", "FastChargeDetailActivity;updateUI 可用时长:" + minutes + "分钟");
            fullTimeText.setText(TimeUtils.secondToTime2(minutes * 72));
            Sp.put("batteryAvailableTime",TimeUtils.secondToTime2(minutes * 72));
            stateText.setText("耗电速度:");
            chargeSpeedText.setText("每分钟" + String.format("%.1f", consumeSpeed) + "mA");
            // Clears any running animation on the right shelter before its visibility changes.
            shelterRight.clearAnimation();
            shelterLeft.setVisibility(View.VISIBLE);
            shelterRight.setVisibility(View.VISIBLE);
            notChargeLeftIcon.setVisibility(View.VISIBLE);
            notChargeRightIcon.setVisibility(View.VISIBLE);
            bgLight.setVisibility(View.GONE);
            speedIcon.setImageResource(R.drawable.charge_fast_speed_normal);
            maintainIcon.setImageResource(R.drawable.charge_fast_maintain_normal);
            safeIcon.setImageResource(R.drawable.charge_fast_safe_normal);
            stopGlow();

        } else {
            // 充电中
            capacityBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_bg));
            // Cleared so later battery broadcasts while unplugged can bring back the draining
            // view.
            powerJustConnected=false;
            // Reloaded from the preference, so the mode persists even when this screen is opened
            // anew.
            speedChargeOpen = Sp.getBoolean("hasOpenSpeedCharge");
            LogUtils.d("devuser","FastChargeDetailActivity;initData hasOpenSpeedCharge:"+speedChargeOpen);
            // At 100 percent no animation is started; only the texts and the bar color change.
            if (batteryPct == 100) {
                // 已充满
                if (speedChargeOpen) {
                    showSpeedChargeState();
                } else {
                    fastChargingView.setState("普通充电");
                    chargeSpeedText.setText("每分钟0mA");
                }
                fullTimeText.setText("已充满,及时拔出充电线");
                updateBarColor();
            } else {
                // Below 100 percent the charging view and glow start, then the bar and loop are
                // chosen by mode.
                fastChargingView.start();
                fastChargingView.changeSpeed();
                bgLight.setVisibility(View.VISIBLE);
                startGlow();
                if (speedChargeOpen) {
                    showSpeedChargeState();
                    runSpeedProgress();
                    capacitySpeedBar.setVisibility(View.VISIBLE);
                    capacityBar.setVisibility(View.GONE);
                    // After 700 ms the glow duration is 1500 in speed mode against 3000 in normal
                    // mode; the check skips this if the screen is closing.
                    bgLight.postDelayed(() -> {
                        if (!isFinishing()) {
                            bgLight.setDuration(1500);
                            fastChargingView.changeSpeed();
                        }
                    }, 700);
                } else {
                    runCapacityProgress();
                    capacityBar.setVisibility(View.VISIBLE);
                    capacitySpeedBar.setVisibility(View.GONE);
                    showNormalChargeState();
                    bgLight.postDelayed(() -> {
                        if (!isFinishing()) {
                            bgLight.setDuration(3000);
                            fastChargingView.changeSpeed();
                        }
                    }, 700);
                }
            }
            stateText.setText("充电速度:");
            durationText.setText("充电时长:");
            shelterRight.clearAnimation();
            notChargeLeftIcon.setVisibility(View.GONE);
            notChargeRightIcon.setVisibility(View.GONE);
            shelterLeft.setVisibility(View.GONE);
            shelterRight.setVisibility(View.GONE);
        }
    }

    /**
     * Background sweep of the secondary progress from 1 to 100, one step per 40 ms (about 4 s). It
     * stops when the activity finishes, power is disconnected or the battery is full.
     */
    private void runCapacityProgress() {
        // Runs 100 steps of 40 ms, about 4 s per cycle, and each cycle ends by starting a new
        // task, either another sweep or, after a tap, runSpeedProgress.
        ThreadPool.executeNormalTask(() -> {
            for(int value = 1; value < 101; value++) {
                try {
                    // Checked before every step, so a stop takes effect within one 40 ms step.
                    if(isFinishing() || powerDisconnected || batteryPct == 100) {
                        return;
                    }
                    int progressValue = value;
                    runOnUiThread(() -> {
                        // The handover is decided on the UI thread at the last step, where
                        // startClicked is also written.
                        if (progressValue == 100) {
                            if(startClicked){
                                capacitySpeedBar.setVisibility(View.VISIBLE);
                                capacityBar.setVisibility(View.GONE);
                                capacitySpeedBar.setProgress(0);
                                capacitySpeedBar.setSecondaryProgress(0);
                                startClicked = false;
                                runSpeedProgress();
                            }else {
                                runCapacityProgress();
                            }
                        }
                            capacityBar.setSecondaryProgress(progressValue);
                            // Primary progress stays 0, so only the secondary layer moves.
                            capacityBar.setProgress(0);
                    });

                        Thread.sleep(40L);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sweeps the speed bar over 72 steps of 25 ms, about 1.8 s per cycle, with the same stop
     * conditions as runCapacityProgress and the handover going back to the capacity bar.
     */
    private void runSpeedProgress() {
        ThreadPool.executeNormalTask(() -> {
            double speedValue = 0;
            for(int value = 1; value < 73; value++) {
                try {
                    if(isFinishing() || powerDisconnected || batteryPct == 100) {
                        return;
                    }
                    // speedValue grows by 0.5 per step until it reaches 30 at step 60, and primary
                    // progress runs ahead of secondary by it: step 10 gives 10 and 15, step 72
                    // gives 72 and 102.
                    if(speedValue < 30){
                        speedValue += 0.5;
                    }
                    int progressValue = value;
                    // Copies into effectively final locals so the lambda can capture them.
                    double finalSpeedValue = speedValue;
                    runOnUiThread(() -> {
                        if (progressValue == 72) {
                            if(startClicked){
                                capacityBar.setVisibility(View.VISIBLE);
                                capacitySpeedBar.setVisibility(View.GONE);
                                startClicked = false;
                                runCapacityProgress();
                            } else {
                                runSpeedProgress();
                            }
                        }
                        capacitySpeedBar.setSecondaryProgress(progressValue);
                            capacitySpeedBar.setProgress((int) (progressValue + finalSpeedValue ));
                    });

                    Thread.sleep(25L);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startGlow() {
        // Only starts below 100 percent; the work runs 500 ms later and sets the flag at that
        // point.
        if (!glowAnimStarted && batteryPct < 100) {
            bgLight.postDelayed(() -> {
                bgLight.readDrawView();
                bgLight.startAnim();
                bgLight.setAlpha(1f);

                glowAnimStarted = true;
            }, 500);
        }
    }

    private void stopGlow() {
        // After 500 ms hides the light, makes it transparent and stops its animation, unless the
        // screen is closing.
        if (glowAnimStarted) {
            bgLight.postDelayed(() -> {
                if(!isFinishing()) {
                    bgLight.setVisibility(View.GONE);
                    bgLight.setAlpha(0);
                    bgLight.stopAnim();
                    glowAnimStarted = false;
                }
            }, 500);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key never reaches the default handler; exitToHome takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToHome();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void exitToHome() {
        // Starts the home screen only if it is not already open, then leaves this screen.
        if (!AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
            startActivity(MobileHomeActivity.class);
        }
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                exitToHome();
                break;

            case R.id.pb_start:
                // The running progress loop reads this at the end of its cycle to switch bars.
                startClicked = true;
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                toggleSpeedCharge();

        }
    }

    private void updateBarColor() {
        // Sets the secondary progress to the level and picks a drawable for below 20, 20 to 49, or
        // 50 and up; for example 35 uses the low-battery drawable.
        capacityBar.setSecondaryProgress(batteryPct);
        if (batteryPct < 20) {
            capacityBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_fast_charge_low_dangerous_battery_bg));
        } else if (batteryPct > 49) {
            capacityBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_fast_charge_bg));
        } else {
            capacityBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_fast_charge_low_battery_bg));
        }
    }

    private void toggleSpeedCharge() {
        // The reported event name is chosen from the charge status at the time of the tap.
        if (!BatteryUtils.getChargeStatus(this)) {
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_super_charging_on_click");
        } else {
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_super_charging_off_click");
        }
        // Closing waits 500 ms, while opening first runs a fill of the start button; both paths
        // show a video ad.
        if (speedChargeOpen) {
            // 关闭极致快充
            actionText.setText("正在关闭极致快充模式");
            // After 500 ms the field and the preference are cleared, the glow slows to 3000 unless
            // the battery is full, and the normal texts return.
            bgLight.postDelayed(()->{
                MobileAdUtils.showVideoAd(this,"mobile_ad_super_charging_qp_code","isBackFromFastCharge");
                speedChargeOpen = false;
                Sp.put("hasOpenSpeedCharge", false);
                if (batteryPct != 100) {
                    bgLight.setDuration(3000);
                    fastChargingView.changeSpeed();
                }
                showNormalChargeState();
                startBar.setProgress(0);
            },500);
        } else {
            actionText.setText("正在开启极致快充模式");
            // Set at once, so a second tap during the fill takes the closing branch.
            speedChargeOpen = true;
            if (batteryPct != 100) {
                startGlow();
            }
            ThreadPool.executeNormalTask(() -> {
                // Fills the start button in 100 steps 10 ms apart, about one second.
                for (int i = 1; i < 101; i++) {
                    try {
                        int progressValue = i;
                        runOnUiThread(() -> {
                            if (progressValue == 100) {
                                saveTimeText.setVisibility(View.INVISIBLE);
                                MobileAdUtils.showVideoAd(this,"mobile_ad_super_charging_qp_code","isBackFromFastCharge");
                                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_super_charging_on_numbers");
                                // The mode is persisted and shown only if still charging when the
                                // fill ends; otherwise the label and the field are reset.
                                if (BatteryUtils.getChargeStatus(FastChargeDetailActivity.this)) {
                                    Sp.put("hasOpenSpeedCharge", true);
                                    if (batteryPct != 100) {
                                        bgLight.setDuration(1500);
                                        fastChargingView.changeSpeed();
                                    }
                                    showSpeedChargeState();
                                } else {
                                    actionText.setText("开启极致快充（提升20%充电速度）");
                                    speedChargeOpen = false;
                                }
                                // Set in both outcomes; onResume picks the toast text from the
                                // charge status at that time.
                                showEnabledToast = true;
                            }
                            startBar.setProgress(progressValue);
                        });

                        Thread.sleep(10);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    private void showNormalChargeState() {
        // Time to full is (capacity − userCapacity) / chargeSpeed minutes, for example 3198 / 53.3
        // = 60, passed as 3600; the minutes stay in normalChargeMinutes for the saved-time notice
        // at 100 percent.
        if(batteryPct!=100) {
            chargeSpeedText.setText("每分钟" + String.format("%.1f", chargeSpeed) + "mA");
            normalChargeMinutes = (int) ((BatteryUtils.getCapacity(this) - userCapacity) / chargeSpeed);
            LogUtils.d("devuser", "FastChargeDetailActivity;fastChargeNormalState 充电时长:" + normalChargeMinutes + "分钟");
            fullTimeText.setText("充满需" + TimeUtils.secondToTime2(normalChargeMinutes * 60));
        }
        // At 100 percent the time text is left as the caller set it.
        if(batteryPct==100){
            chargeSpeedText.setText("每分钟0mA");
        }
        saveTimeText.setVisibility(View.VISIBLE);
        actionText.setText("开启极致快充（提升20%充电速度）");
        fastChargingView.setState("普通充电");
        speedIcon.setImageResource(R.drawable.charge_fast_speed_normal);
        maintainIcon.setImageResource(R.drawable.charge_fast_maintain_normal);
        safeIcon.setImageResource(R.drawable.charge_fast_safe_normal);
    }
    private void showSpeedChargeState() {
        guildText.setBackground(getResources().getDrawable(R.drawable.progress_fast_charge));
        actionText.setText("极致充电中（点击可关闭）");
        fastChargingView.setState("极致快充");
        saveTimeText.setVisibility(View.INVISIBLE);
        // Icons light up by level: 80 or below lights speed only, 81 to 99 speed and safe, 100 all
        // three.
        if (batteryPct <= 80) {
            speedIcon.setImageResource(R.drawable.charge_fast_speed);
        } else if (batteryPct == 100) {
            speedIcon.setImageResource(R.drawable.charge_fast_speed);
            maintainIcon.setImageResource(R.drawable.charge_fast_maintain);
            safeIcon.setImageResource(R.drawable.charge_fast_safe);
            // When full the rate shows zero, with the trailing "0mA" colored green.
            chargeSpeedText.setText(highlightTail(("每分钟0mA+0mA"), "#2fbe6c"));
            // Saved minutes come from the last estimates of both modes, for example 60 − 50 = 10;
            // a difference of zero or less shows nothing.
            if (normalChargeMinutes - speedChargeMinutes > 0) {
                fullNoticeText.setVisibility(View.VISIBLE);
                fullNoticeText.setText("本次充电为您节省" + (normalChargeMinutes - speedChargeMinutes) + "分钟");
            }
        } else {
            speedIcon.setImageResource(R.drawable.charge_fast_speed);
            safeIcon.setImageResource(R.drawable.charge_fast_safe);
        }
        if(batteryPct!=100) {
            // The extra shown is extraChargeSpeed × 1.2: with the default, 10.66 × 1.2 = 12.792,
            // displayed as "12.8".
            String text = "每分钟" + String.format("%.1f", chargeSpeed) + "mA+" + String.format("%.1f", extraChargeSpeed * 1.2) + "mA";
            chargeSpeedText.setText(HighlightUtils.highlight(text, String.format("%.1f", extraChargeSpeed * 1.2) + "mA", "#2fbe6c"));
            // Divides by the raised rate: 3198 / (53.3 + 10.66) = 3198 / 63.96 = 50 minutes.
            speedChargeMinutes = (int) ((BatteryUtils.getCapacity(this) - userCapacity) / (chargeSpeed+extraChargeSpeed));
            LogUtils.d("devuser", "FastChargeDetailActivity;fastChargeSpeedState 充电时长:" + speedChargeMinutes + "分钟");
            fullTimeText.setText("充满需" + TimeUtils.secondToTime2(speedChargeMinutes * 60));
        }
    }

    // Colors the last three characters of the text
    private static SpannableString highlightTail(String text, String color) {
        // The text needs at least three characters for the span range to be valid.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs here only when the screen is finishing, so a plain pause keeps the receiver
        // and animations running.
        if (isFinishing()) {
            unregisterReceiver(powerReceiver);
            fastChargingView.onDestroy();
            bgLight.stopAnim();
            shimmerView.stopShimmerAnimation();
            if (mRxManager != null) {
                mRxManager.clear();
            }
            if (mImmersionBar != null) {
                mImmersionBar = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters for a destroy that was not preceded by a finishing pause.
            unregisterReceiver(powerReceiver);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered when the pause came from finishing.
        }
    }
}
