/*
 * Runs a timed network-speed animation, then hands its result to a finish page. initView either
 * starts setup at once or, when the push splash ad is shown, defers it through a handshake with
 * onResume using mResumed and mReadyToSetup. initSetup reads intent flags to choose preloading and
 * analytics, then starts a chain driven by animation-end callbacks: the needle wiggle fills in a
 * starting speed, the 2.1 s AnimatorSet raises that speed three times, showFinalResult shows the
 * gain and flips the dial into the success image, and finishWithResult packs speed and percent
 * into a Bundle. speed and baseSpeed carry the numbers across that chain, and onPause cancels the
 * chain when the activity is finishing.
 */
package com.syrolia.assist.wifi.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.blankj.utilcode.util.SpanUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.AdvTextSwitcher;
import com.syrolia.assist.widget.WifiSpeedView;
import com.syrolia.assist.wifi.widget.Rotate3dAnimation;
import com.syrolia.assist.wifi.widget.WifiSpeedProgressView;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * 加速动效图
 */
public class WifiSpeedAnimActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in initView through the matching
     * _ViewBinding class, and unbind sets them back to null.
     */
    ConstraintLayout mConstraintLayout;
    AdvTextSwitcher mAdvTextSwitcher;
    TextView mCurSpeedNum;
    TextView mUpgradeNum;
    ProgressBar mCurProgress;
    ProgressBar mUpgradeProgress;
    View mDialLayout;
    ImageView mPointImg;
    ImageView mSuccessImg;
    WifiSpeedView mWifiSpeedView;
    TextView mUpgradePercent;
    TextView mFinalNum;
    WifiSpeedProgressView mWifiSpeedProgressView;

    /**
     * Static, so the value outlives this activity instance and is visible to any class that reads
     * it; initSetup sets it to true only when the intent carries fromNotification.
     */
    public static boolean fromNotify;

    private final Random mRandom = new Random();
    /**
     * Prints one decimal digit and at least one integer digit: 1500 / 1024 = 1.4648 prints as
     * "1.5", and 900 prints as "900.0".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * mToastShouldShow starts false and turns true after the first back press, so the hint toast
     * appears once per instance.
     */
    private boolean isFromMemoryCheck, isFromWifiPop, isBackHomeAfterFinish, mToastShouldShow;
    private String upgradePercent;

    /**
     * Both are in KB/s. baseSpeed keeps the starting value set by initSpeedStr, while speed grows
     * in addUpgradeStep and is the value that showFinalResult and finishWithResult report.
     */
    private float speed, baseSpeed;
    private RotateAnimation pointerAnim;
    /**
     * Holds the last value seen from the step animator; starting at -1 makes its first value, 0,
     * count as a change.
     */
    private int mCurStep = -1;
    private final ConstraintSet mConstraintSet = new ConstraintSet();

    private FinishRouter mFinishRouter;
    private AnimatorSet speedAnim;
    private ValueAnimator valueAnimator;
    private Rotate3dAnimation rotate3dAnimation;

    /**
     * Set to null in onPause when the activity is finishing, so showFinalResult skips its delayed
     * text advance after that.
     */
    private Handler handler = new Handler();
    /**
     * Set when the instance is created, so the duration reported in onPause covers the whole stay,
     * including any splash wait.
     */
    private long enterTime = System.currentTimeMillis();


    @Override
    public void initPresenter() {

    }

    /**
     * Completes the deferred start: when the delayed check in initView found the activity paused,
     * setup runs on this resume, and clearing the flag first keeps it from running again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        if(mReadyToSetup){
            mReadyToSetup = false;
            initSetup();
        }
    }

    /**
     * mResumed follows onResume and onPause; mReadyToSetup marks a setup still owed by the next
     * onResume.
     */
    private boolean mReadyToSetup;
    private boolean mResumed;
    /**
     * The push splash ad is launched and setup deferred only when the ad slot is available and the
     * intent came from a notification through either extra; in every other case setup runs right
     * away.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        ReportEventUtil.reportPageView("网络加速动画页", getClass().getName());

        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code")
                && (getIntent().getBooleanExtra("wifiSpeedFromNotify", false) || getIntent().getBooleanExtra("fromNotification", false))) {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code", "ad_code_from_extra");
            // The one-second delay lets this activity's first onResume pass before the flag is
            // set. Setup then waits for the resume that follows the splash, or runs at once when
            // the splash has already closed.
            CommonAppUtils.postDelay(this, mConstraintLayout, 1000L, () -> {
                if (mResumed) {
                    initSetup();
                } else {
                    mReadyToSetup = true;
                }
            });
        }else {
            initSetup();
        }

    }

    /**
     * The texts must be set before startPointerAnim, whose end callback leads to
     * mAdvTextSwitcher.next(). The rest of this method only reads intent extras to choose
     * preloading and analytics, and nothing in it waits for the animation.
     */
    private void initSetup(){
        String[] sources = new String[]{"正在分析网络带宽", "正在优化CDN加速", "正在优化QoS能力", "正在提升上网速度", "恭喜您,加速成功!"};
        mAdvTextSwitcher.setTexts(sources);
        mAdvTextSwitcher.setAnim(R.anim.fade_in_slide_in, R.anim.fade_out_slide_out);

        startPointerAnim();

        // isFromWifiPop and isBackHomeAfterFinish go into finishWithResult's Bundle;
        // isFromMemoryCheck also picks the page type and score there and triggers the score
        // broadcast before finishing.
        isFromWifiPop = getIntent() != null && getIntent().getBooleanExtra("key_from_wifi_pop", false);
        isFromMemoryCheck = getIntent().getBooleanExtra("key_from_check", false);
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            isBackHomeAfterFinish = true;
        }
        mFinishRouter = new FinishRouter(this);
        FinishAdManager.setIsPreloadMode(true);
        // A from_notify entry stamps the click time in prefs and sets the push flags; the next
        // block sets the same flags again for this case and also for a fromNotification entry.
        if (getIntent().getBooleanExtra("from_notify", false)) {
            PrefsUtil.getInstance().putLong("mobile_notification_one_hour_clicked_state", System.currentTimeMillis());
            NotificationHelper.showCustomSpeedNotification(2);
            ClickAnalytics.onP_NotificationClickStart(WifiSpeedAnimActivity.this);
            Constants.isPushClick = true;
            Constants.isNotificationClick = true;
        }

        if (getIntent().getBooleanExtra("from_notify", false) || getIntent().getBooleanExtra("fromNotification", false)) {
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_click");
            ReportEventUtil.reportFeatureEntryClick("常驻通知栏", "网络加速");
            MobileAppUtil.closeFinishPage();
            Constants.isPushClick = true;
            Constants.isNotificationClick = true;
        }

        // Only the first matching case preloads: a back-home push comes before the wifi popup,
        // then the memory check, then a notification entry, and WIFI_SPEED is the default.
        if (isBackHomeAfterFinish) {
            mFinishRouter.preloadNewsAndAd(PageType.WIFI_SPEED, PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE, "mobile_out_webspeed_ad_fanhuikp_code");
        } else if (isFromWifiPop) {
            mFinishRouter.preloadNewsAndAd(PageType.WIFI_SPEED, "mobile_out_webspeed_ad_fanhuikp_code");
        } else if (isFromMemoryCheck) {
            mFinishRouter.preloadNewsAndAd(PageType.PAGE_CHECK);
        } else if (getIntent().getBooleanExtra("wifiSpeedFromNotify", false)) {
            mFinishRouter.preloadNewsAndAd(PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE);
        } else {
            mFinishRouter.preloadNewsAndAd(PageType.WIFI_SPEED);
        }

        if (getIntent().getBooleanExtra("fromNotification", false)) {
            NotificationHelper.showCustomSpeedNotification(2);
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_click");

            // Splits the click event by the current connection type, Wi-Fi versus any other.
            if (NotificationHelper.isWifiConnect())
                UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_wifi_click");
            else
                UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_4g_click");

            fromNotify = true;
        }

        if (isBackHomeAfterFinish) {
            ClickAnalytics.onNotificationClickStart(WifiSpeedAnimActivity.this);
        }
    }

    /**
     * Cleanup runs only when the activity is finishing, not on every pause. The handler is cleared
     * and then nulled, so later posts guarded by a null check are skipped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if(isFinishing()){
            ReportEventUtil.reportPageViewOver("网络加速动画页", getClass().getName(), System.currentTimeMillis() - enterTime);
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (pointerAnim != null) {
                pointerAnim.cancel();
            }
            if (speedAnim != null) {
                speedAnim.cancel();
            }
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            if (rotate3dAnimation != null) {
                rotate3dAnimation.cancel();
            }
        }

    }

    /**
     * Turns the needle 0→15° about its centre and back (REVERSE with one repeat, 2 × 500 ms), then
     * fills in the starting speed and starts the main stage from the end callback.
     */
    private void startPointerAnim() {
        pointerAnim = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mPointImg.setAnimation(pointerAnim);
        pointerAnim.setRepeatMode(Animation.REVERSE);
        pointerAnim.setInterpolator(new LinearInterpolator());
        pointerAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation.cancel in onPause also ends the animation and calls this listener, so
                // this check keeps a finishing activity from starting the next stage.
                if (isFinishing()) return;

                mCurProgress.setVisibility(View.GONE);
                mCurSpeedNum.setVisibility(View.VISIBLE);
                // initSpeedStr sets speed and baseSpeed as a side effect, so it must run before
                // startProgressAnims and its steps read speed.
                mCurSpeedNum.setText(initSpeedStr());
                mWifiSpeedView.initView();
                startProgressAnims();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pointerAnim.setRepeatCount(1);//执行两次
        pointerAnim.setDuration(500);
        mPointImg.startAnimation(pointerAnim);
    }

    /**
     * Builds the main stage from four animators played together. The line, needle and arc run for
     * 2100 ms and the step driver for 1750 ms, so the last speed step lands before the set ends
     * and showFinalResult starts.
     */
    private void startProgressAnims() {
        mWifiSpeedView.post(new Runnable() {
            @Override
            public void run() {

                // Runs from 0 to twice the speed-view height; showFinalResult replays the same
                // range in 1000 ms.
                ValueAnimator lineAnimator = ValueAnimator.ofInt(0, mWifiSpeedView.getSpeedViewHeight() * 2);
                lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mWifiSpeedView.animLine((Integer) animation.getAnimatedValue());
                    }
                });
                lineAnimator.setInterpolator(new LinearInterpolator());
                lineAnimator.setDuration(2100);

                // ofInt(0, 2) with a linear interpolator gives 0 for the first half, 1 until the
                // end and 2 on the final frame, which makes three distinct values and so three
                // speed steps.
                ValueAnimator rightSlideAnimator = ValueAnimator.ofInt(0, 2);//文字切换速度
                rightSlideAnimator.setDuration(1750);
                rightSlideAnimator.setInterpolator(new LinearInterpolator());
                rightSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (int) animation.getAnimatedValue();
                        // The listener fires on every frame, so it acts only when the integer
                        // changes. mCurStep is updated after addUpgradeStep, which therefore logs
                        // the old value plus one.
                        if (mCurStep != currentValue) {
                            mAdvTextSwitcher.next();
                            addUpgradeStep();
                            mCurStep = currentValue;
                        }
                    }
                });

                // Rotation from -30° to 210° is a 240° sweep, matching progressAnimator's 0–240,
                // so the needle and arc stay in step over the same 2100 ms.
                ObjectAnimator pointAnimator = ObjectAnimator.ofFloat(mPointImg, "rotation", -30, 210);
                pointAnimator.setInterpolator(new LinearInterpolator());
                pointAnimator.setDuration(2100);

                ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, 240);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mWifiSpeedProgressView.sweep((float) animation.getAnimatedValue());
                    }
                });
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.setDuration(2100);

                speedAnim = new AnimatorSet();
                speedAnim.playTogether(lineAnimator, rightSlideAnimator, pointAnimator, progressAnimator);
                // The set ends after its longest children at 2100 ms, and that end starts the
                // result stage.
                speedAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showFinalResult();
                    }
                });
                speedAnim.start();
            }
        });
    }

    /**
     * Replays the line, writes the gain and final speed, swaps the layout to the result views,
     * then flips the dial out and the success image in; finishWithResult runs 500 ms after the
     * second flip ends.
     */
    private void showFinalResult() {
        valueAnimator = ValueAnimator.ofInt(0, mWifiSpeedView.getSpeedViewHeight() * 2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWifiSpeedView.animLine((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();//转动指针加一条线

        // Each step adds 3–5% of the current speed, so the gains compound: three steps of 4% give
        // 1.04³ = 1.1249, shown as "+12.5%", and the full range is about +9.3% to under +15.8%.
        float finalPercent = (speed - baseSpeed) / baseSpeed * 100f;
        upgradePercent = decimalFormat.format(finalPercent);
        mUpgradePercent.setText(new SpanUtils()
                .append("+" + upgradePercent).setFontSize(30, true)
                .append("%").setFontSize(12, true)
                .create());
        // Values of 1024 KB/s or more are shown in MB/s, for example 2457.6 → "2.4MB/s".
        if (speed >= 1024)
            mFinalNum.setText(new SpanUtils()
                    .append(decimalFormat.format(speed / 1024)).append("MB/s").setFontSize(23, true)
                    .create());
        else
            mFinalNum.setText(new SpanUtils()
                    .append(decimalFormat.format(speed)).append("KB/s").setFontSize(23, true)
                    .create());

        // clone copies the current constraints before beginDelayedTransition, so applyTo animates
        // the visibility swap from the running layout to the result views.
        mConstraintSet.clone(mConstraintLayout);
        TransitionManager.beginDelayedTransition(mConstraintLayout);
        mConstraintSet.setVisibility(R.id.wifi_divider, View.INVISIBLE);
        mConstraintSet.setVisibility(R.id.wifi_cur_speed, View.GONE);
        mConstraintSet.setVisibility(R.id.wifi_cur_progress, View.GONE);
        mConstraintSet.setVisibility(R.id.wifi_cur_num, View.GONE);
        mConstraintSet.setVisibility(R.id.wifi_upgrade_speed, View.GONE);
        mConstraintSet.setVisibility(R.id.wifi_upgrade_progress, View.GONE);
        mConstraintSet.setVisibility(R.id.wifi_upgrade_num, View.GONE);
        mConstraintSet.setVisibility(R.id.wifi_percent_layout, View.VISIBLE);
        mConstraintSet.setVisibility(R.id.wifi_final_num, View.VISIBLE);
        mConstraintSet.applyTo(mConstraintLayout);

        // handler is null once onPause has run for a finishing activity. This is one more switcher
        // advance after the three made during the steps.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAdvTextSwitcher != null) {
                        mAdvTextSwitcher.next();
                    }
                }
            }, 500);
        }

        // Turns the dial 0→90° around its centre so that it ends edge-on; setFillAfter keeps that
        // pose until the dial is hidden.
        rotate3dAnimation = new Rotate3dAnimation(this, 0, 90f, mDialLayout.getWidth() / 2, mDialLayout.getHeight() / 2, 1, true);
        rotate3dAnimation.setDuration(500);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
        rotate3dAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Same guard as in the needle animation: a cancel from onPause ends this animation
                // too.
                if (isFinishing()) return;

                mDialLayout.setVisibility(View.INVISIBLE);
                mSuccessImg.setVisibility(View.VISIBLE);

                // Starts at 270°, which is also edge-on, and turns to 360°, so the success image
                // continues the dial's flip.
                Rotate3dAnimation rotate3dAnimation2 = new Rotate3dAnimation(WifiSpeedAnimActivity.this, 270f, 360f, mSuccessImg.getWidth() / 2, mSuccessImg.getHeight() / 2, 1, false);
                rotate3dAnimation2.setDuration(500);
                rotate3dAnimation2.setFillAfter(true);
                rotate3dAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Finishing waits 500 ms after the flip, and the memory-check broadcast is
                        // posted just before finishWithResult.
                        if (mSuccessImg != null) {
                            mSuccessImg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFromMemoryCheck) {
                                        Bus.post("update_memory_func_score", "");
                                    }
                                    finishWithResult();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rotate3dAnimation2.setInterpolator(new DecelerateInterpolator());
                mSuccessImg.startAnimation(rotate3dAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mDialLayout.startAnimation(rotate3dAnimation);
    }


    /**
     * Sets speed and baseSpeed in KB/s and returns the starting speed text. Off Wi-Fi it uses a
     * random 1024–1843 KB/s and on Wi-Fi it scales the link rate; if the Wi-Fi lookup throws or
     * gives 0 or below, it falls back to a random 5–8 MB/s.
     */
    private SpannableStringBuilder initSpeedStr() {
        if (!NetWorkUtils.isWifi(this)) {
            // nextInt(820) + 1024 gives 1024..1843 inclusive, so this branch always takes the MB/s
            // form, for example 1500 → "1.5MB/s".
            speed = randomInt(1024, 1843);
            baseSpeed = speed;
            if (speed >= 1024)
                return new SpanUtils()
                        .append(decimalFormat.format(speed / 1024)).append("MB/s").setFontSize(12, true)
                        .create();
            else
                return new SpanUtils()
                        .append(decimalFormat.format(speed)).append("KB/s").setFontSize(12, true)
                        .create();
        }
        try {
            WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            if (mWifiInfo != null) {
                int linkSpeed = mWifiInfo.getLinkSpeed(); //单位Mbps
                LogUtils.i("wifispeed", "当前wifi最大网速:  " + linkSpeed + "Mbps");
                // Divides the link rate in Mbps by a random 28..36 and multiplies by 1024, for
                // example 72 / 30 × 1024 = 2457.6 KB/s. A rate of 0 or below gives speed ≤ 0,
                // which falls through to the fallback.
                speed = (float) linkSpeed / randomInt(28, 36) * 1024;
                baseSpeed = speed;
                if (speed > 0) {
                    if (speed >= 1024)
                        return new SpanUtils()
                                .append(decimalFormat.format(speed / 1024)).append("MB/s").setFontSize(12, true)
                                .create();
                    else
                        return new SpanUtils()
                                .append(decimalFormat.format(speed)).append("KB/s").setFontSize(12, true)
                                .create();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // randomFloat(5, 8) gives a value in [5, 8); it is shown directly in MB/s and stored in
        // KB/s by multiplying by 1024.
        float tempSpeed = randomFloat(5, 8);
        speed = tempSpeed * 1024;
        baseSpeed = speed;
        return new SpanUtils()
                .append(decimalFormat.format(tempSpeed)).append("MB/s").setFontSize(12, true)
                .create();
    }

    /**
     * Performs one speed step: it picks an increment from the current speed and shows it in the
     * upgrade field. On the first call it swaps the spinner for the number, then adds the
     * increment to speed and shows the new total.
     */
    private void addUpgradeStep() {
        float upgradeNum = randomUpgradeNum();
        LogUtils.i("wifispeed", "加速" + (mCurStep + 1) + ":   " + upgradeNum + "KB/s");

        if (mUpgradeNum.getVisibility() == View.GONE) {
            mUpgradeNum.setVisibility(View.VISIBLE);
        }
        if (mUpgradeProgress.getVisibility() == View.VISIBLE) {
            mUpgradeProgress.setVisibility(View.GONE);
        }
        if (upgradeNum >= 1024)
            mUpgradeNum.setText(new SpanUtils()
                    .append(decimalFormat.format(upgradeNum / 1024)).append("MB/s").setFontSize(12, true)
                    .create());
        else
            mUpgradeNum.setText(new SpanUtils()
                    .append(decimalFormat.format(upgradeNum)).append("KB/s").setFontSize(12, true)
                    .create());

        speed += upgradeNum;
        if (speed >= 1024)
            mCurSpeedNum.setText(new SpanUtils()
                    .append(decimalFormat.format(speed / 1024)).append("MB/s").setFontSize(12, true)
                    .create());
        else
            mCurSpeedNum.setText(new SpanUtils()
                    .append(decimalFormat.format(speed)).append("KB/s").setFontSize(12, true)
                    .create());
        LogUtils.i("wifispeed", "当前速度" + (mCurStep + 1) + ":   " + mCurSpeedNum.getText());
    }

    /**
     * Returns 3% to under 5% of the current speed, so at 2000 KB/s an increment is 60 to under 100
     * KB/s.
     */
    private float randomUpgradeNum() {
        float result = speed * randomFloat(3, 5) / 100f;
        return result;
    }

    /**
     * Inclusive on both ends, so randomInt(28, 36) draws nextInt(9) + 28. It needs max ≥ min,
     * because nextInt rejects a bound of 0 or below.
     */
    private int randomInt(int min, int max) {
        return mRandom.nextInt(max - min + 1) + min;
    }

    /**
     * Half-open range [min, max), because nextFloat stays below 1.
     */
    private float randomFloat(int min, int max) {
        return mRandom.nextFloat() * (max - min) + min;

    }

    /**
     * Builds the finish-page arguments from state left by the animation: upgradePercent comes from
     * showFinalResult, and speed is the final KB/s value. The start time is stamped before the
     * router starts the finish page, and this activity then finishes itself.
     */
    private void finishWithResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", isFromMemoryCheck ? PageType.PAGE_CHECK : PageType.WIFI_SPEED);
        bundle.putString("wifi_percent", upgradePercent);
        bundle.putFloat("wifi_speed", speed);
        if (getIntent() != null) {
            bundle.putBoolean("key_wifi_from_main", getIntent().getBooleanExtra("key_wifi_from_main", false));
            if(isFromMemoryCheck){
                // Passes the caller's score through, or 0 when the extra is absent.
                bundle.putInt("key_check_score",getIntent().getIntExtra("key_check_score",0));
            }
        }
        bundle.putBoolean("key_from_wifi_pop", isFromWifiPop);
        LogUtils.i("Tom push isBackHomeAfterFinish5:" + isBackHomeAfterFinish);
        if (isBackHomeAfterFinish) bundle.putBoolean("key_from_push", true);
        Constants.finishPageStartTime = System.currentTimeMillis();
        mFinishRouter.startFinishActivity(bundle);
        finish();

    }

    /**
     * The back key is always consumed, so it cannot close this page during the animation, and the
     * hint toast shows only on the first press. The menu key is consumed too, and other keys take
     * the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mToastShouldShow) {
                ToastUtils.showLong("请稍等一下，我正在工作哦");
                mToastShouldShow = true;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_speed;
    }


}
