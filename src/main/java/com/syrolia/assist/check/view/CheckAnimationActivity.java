/*
 * Runs a timed phone-check screen that computes a device score, animates it and hands off to a
 * result page. initView calls loadDeviceInfo, which either scores the hardware afresh or jitters
 * the last saved scores, sums them into finalScore and starts a count-up on uiHandler. In
 * parallel, a fixed chain of handler messages changes the tip text and reveals title tiers as
 * partial sums cross thresholds. The chain then shows and saves the result and, 2.1 seconds later,
 * opens the finish page. onDestroy drops pending messages and cancels the animations held in
 * fields.
 */
package com.syrolia.assist.check.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.clean.R;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.FinishPageLauncher;
import com.syrolia.assist.check.score.FuncScoreCalculator;
import com.syrolia.assist.check.bean.MobileScoreDataBean;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobileHardWareUtils;
import com.syrolia.assist.utils.Sp;

public class CheckAnimationActivity extends BaseActivity {

    /**
     * Steps of the scan chain, each handled message queuing the next: 1, 2, 3 and 4 arrive 1500 ms
     * apart, then 5 follows after 2100 ms.
     */
    private static final int MSG_SHOW_SPEED_TIP = 1;
    private static final int MSG_SHOW_BATTERY_TIP = 2;
    private static final int MSG_SHOW_STORAGE_TIP = 3;
    private static final int MSG_SCAN_DONE = 4;
    private static final int MSG_EXIT = 5;

    @BindView(R.id.status_bar_view)
    LinearLayout mStatusBar;
    @BindView(R.id.check_column)
    CheckScanView mCheckColumn;
    @BindView(R.id.tv_showing_tips)
    TextView mTvShowingTips;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_title_of_count)
    TextView mTvTitleOfCount;
    @BindView(R.id.iv_result)
    ImageView mIvResult;
    @BindView(R.id.layout_result)
    ConstraintLayout mLayoutResult;
    @BindView(R.id.layout_center_like)
    RelativeLayout mLikeView;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.star1)
    ImageView mStar1;
    @BindView(R.id.star2)
    ImageView mStar2;
    @BindView(R.id.star3)
    ImageView mStar3;
    @BindView(R.id.star4)
    ImageView mStar4;
    @BindView(R.id.rippleView)
    CleanLikeCircleRippleView mRippleView;
    @BindView(R.id.tv_check_finished)
    TextView mTvCheckFinished;
    private Unbinder unbinder;

    /**
     * Part scores set once in loadDeviceInfo and read by the handler's partial sums and by
     * saveScanResult.
     */
    private int cpuScore;
    private int batteryScore;
    private int memoryScore;
    private int screenScore;
    private int funcScore;

    /**
     * Trimmed to bare numbers in loadDeviceInfo and read again in saveScanResult, where maxCpuFreq
     * is parsed with Double.valueOf.
     */
    private String maxCpuFreq;
    private String totalMemory;
    private String romTotal;

    /**
     * A float, so finalScore / 3 / 40 keeps its fraction.
     */
    private float finalScore;
    private boolean unusedFlag;
    /**
     * Count-up increment and running value; countCurrent starts at 0 and grows by countStep on
     * each MSG_COUNT_UP.
     */
    private float countStep;
    private float countCurrent;
    private static final int MSG_COUNT_UP = 16;
    /**
     * Created in initView to preload the finish page; goToResultPage does nothing while it is
     * null.
     */
    private FinishPageLauncher newsAdLoader;
    /**
     * Set the first time each title tier is shown, so a later sum in the same tier does not replay
     * the animations.
     */
    private boolean tierOneShown;
    private boolean tierTwoShown;
    /**
     * Kept as fields so onDestroy can cancel whichever ones have been created.
     */
    private RotateAnimation rotateAnimation;
    private TranslateAnimation iconTranslateAnimation;
    private AlphaAnimation iconAlphaAnimation;
    private AnimationSet iconAnimationSet;
    private TranslateAnimation textTranslateAnimation;
    private AlphaAnimation textAlphaAnimation;
    private AnimationSet textAnimationSet;

    /**
     * Created when the activity is constructed, so it uses that thread's Looper; every scan step
     * and count-up tick is handled here.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_SHOW_SPEED_TIP:
                    mTvShowingTips.setText("快速分析手机分辨率");
                    Message msg1 = Message.obtain();
                    msg1.what = MSG_SHOW_BATTERY_TIP;
                    // Each case queues its successor, so dropping one send stops the rest of the
                    // chain.
                    uiHandler.sendMessageDelayed(msg1, 1500);
                    break;

                case MSG_SHOW_BATTERY_TIP:
                    if (mTvShowingTips != null) {
                        mTvShowingTips.setText("快速分析电池状态");
                    }
                    // Title check on the partial sum screen + battery; a tier appears here only if
                    // that sum already reaches 200000.
                    showTitleForScore(screenScore + batteryScore);
                    LogUtils.i("ZwxScore show (screenScore+batteryScore):" + (screenScore + batteryScore));
                    Message msg2 = Message.obtain();
                    msg2.what = MSG_SHOW_STORAGE_TIP;
                    uiHandler.sendMessageDelayed(msg2, 1500);
                    break;

                case MSG_SHOW_STORAGE_TIP:
                    mTvShowingTips.setText("快速分析存储读取能力");
                    showTitleForScore(screenScore + batteryScore + memoryScore);
                    LogUtils.i("ZwxScore show (screenScore+batteryScore+memoryScore):" + (screenScore + batteryScore + memoryScore));
                    Message msg3 = Message.obtain();
                    msg3.what = MSG_SCAN_DONE;
                    uiHandler.sendMessageDelayed(msg3, 1500);
                    break;

                case MSG_SCAN_DONE:
                    mTvShowingTips.setVisibility(View.GONE);
                    // The scan column is stopped and hidden before the like badge and result
                    // layout appear.
                    mCheckColumn.stopAnimator();
                    mCheckColumn.clearAnimation();
                    mCheckColumn.setVisibility(View.GONE);
                    showLikeAnimation();
                    mLayoutResult.setVisibility(View.VISIBLE);
                    LogUtils.i("ZwxScore show finalCount:" + finalScore);
                    // Checks the title again with the full total, which can move it from tier one
                    // to tier two.
                    showTitleForScore((int) finalScore);
                    Message msg4 = Message.obtain();
                    msg4.what = MSG_EXIT;
                    mTvCheckFinished.setVisibility(View.VISIBLE);
                    // Saving happens here rather than on MSG_EXIT, so the result is stored even if
                    // the activity is destroyed during the following 2100 ms wait.
                    saveScanResult();
                    uiHandler.sendMessageDelayed(msg4, 2100);
                    break;
                case MSG_EXIT:
                    goToResultPage();
                    finish();
                    break;

                case MSG_COUNT_UP:
                    // Adds a step and re-posts itself every 30 ms until the running value reaches
                    // finalScore, then shows the exact total. With finalScore 240000, countStep is
                    // 2000, so 120 ticks take roughly 3.6 s. With finalScore 0, the first tick
                    // shows 0 and stops.
                    countCurrent += countStep;

                    if (countCurrent < finalScore) {
                        showScore((int) countCurrent);
                        Message msg5 = Message.obtain();
                        msg5.what = MSG_COUNT_UP;
                        sendMessageDelayed(msg5, 30);
                    } else {
                        showScore((int) finalScore);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        // requestWindowFeature only works before content is set, so this must run before the
        // layout is inflated; it also makes the window full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_check_anim_layout;
    }

    /**
     * Init immersion bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        View statusBar = findViewById(R.id.status_bar_view);

        // Passes the status_bar_view placeholder to the immersion bar set up by the base class and
        // asks for light, non-dark status bar text.
        mImmersionBar
                .statusBarView(statusBar)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Binding comes first because the delayed runnable and the count-up started by
        // loadDeviceInfo both use bound views.
        unbinder = ButterKnife.bind(this);

        // The scan chain starts 300 ms later, while loadDeviceInfo below starts the count-up right
        // away.
        mCheckColumn.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCheckColumn.startAnimator();
                Message msg = Message.obtain();
                msg.what = MSG_SHOW_SPEED_TIP;
                uiHandler.sendMessageDelayed(msg, 0);
            }
        }, 300);
        loadDeviceInfo();

        // Preloading now lets goToResultPage start the finish page at the end of the scan.
        newsAdLoader = new FinishPageLauncher(this);
        newsAdLoader.preloadNewsAndAd(PageType.PAGE_CHECK);
    }

    /**
     * Shows the number at 60 dip and the trailing 分 at 20 dip; for "245000分" the first span covers
     * indexes 0 to 6 and the second covers 6 to 7.
     */
    private void showScore(int score) {
        String scoreStr = score + "分";
        SpannableString ss = new SpannableString(scoreStr);
        AbsoluteSizeSpan textSizeSpan1 = new AbsoluteSizeSpan(60, true);
        AbsoluteSizeSpan textSizeSpan2 = new AbsoluteSizeSpan(20, true);
        ss.setSpan(textSizeSpan1, 0, ss.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(textSizeSpan2, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (mTvResult != null) {
            mTvResult.setText(ss);
        }
    }

    private void loadDeviceInfo() {
        // Last saved result, or null on the first scan; it decides below whether the parts are
        // scored afresh or reused.
        MobileScoreDataBean dateBean = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);

        maxCpuFreq = MobileHardWareUtils.getMaxCpuFreq();
        String minCpuFreq = MobileHardWareUtils.getMinCpuFreq();
        int cpuNumber = MobileHardWareUtils.getHeart();
        totalMemory = MobileHardWareUtils.getTotalMemory(MobileAppUtil.getContext());
        romTotal = MobileHardWareUtils.getRomSpaceTotal(MobileAppUtil.getContext());

        // Missing or empty frequencies fall back to "2.00" so Float.valueOf below has a number to
        // parse.
        if (maxCpuFreq == null || maxCpuFreq.equals("")) {
            maxCpuFreq = "2.00";
        }
        if (minCpuFreq == null || minCpuFreq.equals("")) {
            minCpuFreq = "2.00";
        }
        // Strips the unit so the string parses as a number. It cuts three trailing characters for
        // 吉字节, two for GB or MB, and otherwise keeps the first space-separated token. For example,
        // "3.8 GB" becomes "3.8 ", which Float.valueOf accepts because it trims whitespace.
        if (totalMemory.contains("吉字节")) {
            totalMemory = totalMemory.substring(0, totalMemory.length() - 3);
        } else if (totalMemory.contains("GB") || totalMemory.contains("MB")) {
            totalMemory = totalMemory.substring(0, totalMemory.length() - 2);
        } else {
            totalMemory = totalMemory.split(" ")[0];
        }
        if (romTotal.contains("吉字节")) {
            romTotal = romTotal.substring(0, romTotal.length() - 3);
        } else if (romTotal.contains("GB") || romTotal.contains("MB")) {
            romTotal = romTotal.substring(0, romTotal.length() - 2);
        } else {
            romTotal = romTotal.split(" ")[0];
        }

        // Scores from scratch when nothing is saved or at least three hours have passed since the
        // last fast test; otherwise the saved scores are reused with small jitter.
        if (dateBean == null || isRescanNeeded()) {
            LogUtils.i("ZwxCpuTest maxCpuFreq:" + maxCpuFreq);
            LogUtils.i("ZwxCpuTest minCpuFreq:" + minCpuFreq);
            LogUtils.i("ZwxCpuTest cpuNumber:" + cpuNumber);
            LogUtils.i("ZwxCpuTest totalMemory:" + totalMemory);
            LogUtils.i("ZwxCpuTest romSpaceTotal:" + romTotal);
            // CPU: max frequency × 0.06 plus min frequency × 0.03 plus 1250 per core, plus a
            // random term. For example, 2000000, 1000000 and 8 cores give 120000 + 30000 + 10000 =
            // 160000 before the random term.
            double cpuBase = Float.valueOf(maxCpuFreq) * 0.06;
            cpuScore = (int) (cpuBase + Float.valueOf(minCpuFreq) * 0.03 + cpuNumber * 1250) + MathUtil.getRandomNumber(1, 100);

            // Battery: capacity × 4.97, truncated, plus a random term.
            batteryScore = (int) (BatteryUtils.getCapacity(MobileAppUtil.getContext()) * 4.97) + MathUtil.getRandomNumber(1, 100);

            // Memory: RAM number × 9205 plus storage number × 196; "4" and "64" give 36820 + 12544
            // = 49364 before the random term.
            memoryScore = (int) (Float.valueOf(totalMemory) * 9205 + Float.valueOf(romTotal) * 196) + MathUtil.getRandomNumber(1, 100);

            screenScore = (int) (DisplayUtil.getScreenHeight(MobileAppUtil.getContext()) * 4.36 + DisplayUtil.getScreenWidth(MobileAppUtil.getContext()) * 9.26) + MathUtil.getRandomNumber(1, 100);

            funcScore = FuncScoreCalculator.getCurrentFuncScore();
        } else {
            // Each reused score shifts by the difference of two random draws, so it can move up or
            // down by a bounded amount around the saved value.
            cpuScore = dateBean.getCpuScore() + MathUtil.getRandomNumber(1, 50) - MathUtil.getRandomNumber(1, 50);
            batteryScore = dateBean.getBatteryScore() + MathUtil.getRandomNumber(1, 50) - MathUtil.getRandomNumber(1, 50);
            memoryScore = dateBean.getMemoryScore() + MathUtil.getRandomNumber(1, 50) - MathUtil.getRandomNumber(1, 50);
            screenScore = dateBean.getScreenScore() + MathUtil.getRandomNumber(1, 50) - MathUtil.getRandomNumber(1, 50);
            // The feature score is recomputed on both paths rather than taken from the saved bean.
            funcScore = FuncScoreCalculator.getCurrentFuncScore();
        }
        LogUtils.i("ZwxScore cupTotalScore:" + cpuScore);
        LogUtils.i("ZwxScore batteryScore:" + batteryScore);
        LogUtils.i("ZwxScore memoryScore:" + memoryScore);
        LogUtils.i("ZwxScore screenScore:" + screenScore);
        // Sum of all five parts; this total drives the count-up, the title tiers, the saved label
        // and the result page extra.
        finalScore = cpuScore + batteryScore + memoryScore + screenScore + funcScore;
        Message msg = Message.obtain();
        msg.what = MSG_COUNT_UP;
        uiHandler.sendMessageDelayed(msg, 0);
        // Assigned just after the first MSG_COUNT_UP is queued, and it must be set before that
        // message is handled; dividing by 3 and 40 spreads the count over 120 ticks.
        countStep = finalScore / 3 / 40;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Snapshots the scores and their display strings into a new bean, labels it, stores it for the
     * next scan and posts it on the Bus as "update_current_user_score".
     */
    private void saveScanResult() {
        MobileScoreDataBean saveBean = new MobileScoreDataBean();
        saveBean.setBatteryScore(batteryScore);
        saveBean.setBatteryValue(BatteryUtils.getCapacity(MobileAppUtil.getContext()) + "");
        saveBean.setCpuScore(cpuScore);
        // Divides the raw frequency by 1024 twice and prints two decimals; "2000000" gives
        // "1.91G赫兹".
        saveBean.setCpuValue(String.format("%.2f", Double.valueOf(Double.valueOf(maxCpuFreq) / 1024 / 1024)) + "G赫兹");
        saveBean.setMemoryScore(memoryScore);
        saveBean.setMemoryValue("内存" + totalMemory + "G存储" + romTotal + "G");
        saveBean.setScreenScore(screenScore);
        saveBean.setScreenValue(DisplayUtil.getScreenHeight(MobileAppUtil.getContext()) + "*" + DisplayUtil.getScreenWidth(MobileAppUtil.getContext()));
        // The total is truncated to int for storage, while the label below compares the float
        // value.
        saveBean.setTotalScore((int) finalScore);
        saveBean.setFuncTotalScore(funcScore);

        // For example, 250000 gives label 1, 300000 gives 2 and 199999 gives 0.
        if (finalScore >= 300000) {
            saveBean.setLabel(2);
        } else if (finalScore >= 200000 && finalScore < 300000) {
            saveBean.setLabel(1);
        } else {
            saveBean.setLabel(0);
        }
        Sp.put("mobile_score_last_scan_data", saveBean);
        Bus.post("update_current_user_score", saveBean);

        // Only a fast test refreshes the timestamp that isRescanNeeded reads, so an ordinary scan
        // does not restart the three-hour reuse window.
        boolean isFastTest = getIntent().getBooleanExtra("fastTest", false);
        if (isFastTest) {
            PrefsUtil.getInstance().putLong("mobile_fast_test_user_score_last_time", System.currentTimeMillis());
            Bus.post("update_func_memory_badge", "");
        }
    }

    /**
     * True once three hours (10,800,000 ms) have passed since the stored fast-test time; with no
     * stored time, the default 0 makes it true.
     */
    private boolean isRescanNeeded() {
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_fast_test_user_score_last_time", 0) >= 3 * 3600 * 1000) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every queued scan and count-up message first, so no step runs against the views
        // unbound below.
        uiHandler.removeCallbacksAndMessages(null);
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (mRippleView != null) {
            mRippleView.cancelAnimation();
        }
        if (iconTranslateAnimation != null) {
            iconTranslateAnimation.cancel();
        }
        if (iconAlphaAnimation != null) {
            iconAlphaAnimation.cancel();
        }
        if (textTranslateAnimation != null) {
            textTranslateAnimation.cancel();
        }
        if (textAlphaAnimation != null) {
            textAlphaAnimation.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        finalScore = 0;
    }

    /**
     * Pops the like badge in by scaling it from 0.3 to 1 about its center while fading in over 300
     * ms with an overshoot. When that ends, it starts the stars and ripple and swings the like
     * icon.
     */
    private void showLikeAnimation() {
        mLikeView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showStarAnimations();
                // Rotates from 360 to 345 degrees about a pivot at the left edge, 70% of the way
                // down, for 400 ms, then plays once more in reverse, so the icon tips and returns
                // over 800 ms.
                rotateAnimation = new RotateAnimation(360.0f, 345.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.7f);
                rotateAnimation.setDuration(400);
                rotateAnimation.setRepeatCount(1);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iv_like.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mLikeView.startAnimation(set);
    }

    private void showStarAnimations() {
        mStar1.setVisibility(View.VISIBLE);
        mStar2.setVisibility(View.VISIBLE);
        mStar3.setVisibility(View.VISIBLE);
        mStar4.setVisibility(View.VISIBLE);

        // Different durations keep the four stars blinking out of step.
        fadeInView(mStar1, 1000);
        fadeInView(mStar2, 800);
        fadeInView(mStar3, 700);
        fadeInView(mStar4, 500);

        if (mRippleView != null) {
            mRippleView.setVisibility(View.VISIBLE);
            mRippleView.startAnimation();
        }
    }

    /**
     * Repeats forever until the view's animation is cleared or the activity ends.
     */
    private AlphaAnimation fadeInView(View v, long duration) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setRepeatMode(Animation.RESTART);
        fadeInAnimation.setRepeatCount(Animation.INFINITE);
        v.startAnimation(fadeInAnimation);
        return fadeInAnimation;
    }

    /**
     * Shows a title only from 200000 up: totals up to 300000 inclusive are tier one and higher
     * ones are tier two, and each tier animates at most once. A partial sum of 210000 followed by
     * a total of 280000 animates once, while a total of 320000 animates again.
     */
    private void showTitleForScore(int score) {
        if (score >= 200000) {
            if (score >= 200000 && score <= 300000) {
                if (!tierOneShown) {
                    showResultImage(mIvResult, score);
                    showTitleAnimation(mTvTitleOfCount);
                }
                tierOneShown = true;
            } else {
                if (!tierTwoShown) {
                    showResultImage(mIvResult, score);
                    showTitleAnimation(mTvTitleOfCount);
                }
                tierTwoShown = true;
            }
        }
    }

    /**
     * Picks the icon and title text for the score, then slides the icon up 30 px into place while
     * fading it from 0.1 to full opacity over 1000 ms.
     */
    private void showResultImage(ImageView ivResult, int score) {
        ivResult.setVisibility(View.VISIBLE);
        if (score >= 300000) {
            ivResult.setImageResource(R.drawable.icon_property_master);
            mTvTitleOfCount.setText("当前称号:性能大师");
        } else if (score >= 200000 && score <= 300000) {
            ivResult.setImageResource(R.drawable.icon_mobile_man);
            mTvTitleOfCount.setText("当前称号:手机达人");
        } else {
            ivResult.setImageResource(R.drawable.icon_discovery_man);
            mTvTitleOfCount.setText("当前称号:探索者");
        }


        iconTranslateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 30,
                Animation.ABSOLUTE, 0);
        iconTranslateAnimation.setDuration(1000);

        iconAlphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        iconAlphaAnimation.setDuration(1000);

        // 创建一个自定义的动画效果的实例
        iconAnimationSet = new AnimationSet(true);
        iconAnimationSet.addAnimation(iconTranslateAnimation);
        iconAnimationSet.addAnimation(iconAlphaAnimation);

        ivResult.setAnimation(iconAnimationSet);
    }

    /**
     * Applies the same slide-up and fade to the title text and keeps the parts in fields so
     * onDestroy can cancel them.
     */
    private void showTitleAnimation(TextView tvTitle) {
        tvTitle.setVisibility(View.VISIBLE);
        textTranslateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 30,
                Animation.ABSOLUTE, 0);
        textTranslateAnimation.setDuration(1000);

        textAlphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        textAlphaAnimation.setDuration(1000);

        // 创建一个自定义的动画效果的实例
        textAnimationSet = new AnimationSet(true);
        textAnimationSet.addAnimation(textTranslateAnimation);
        textAnimationSet.addAnimation(textAlphaAnimation);

        tvTitle.setAnimation(textAnimationSet);
    }

    /**
     * Passes the page type and the truncated total to the finish page, records the start time in
     * Constants and closes; if the preloader was never created, this method does nothing.
     */
    private void goToResultPage() {
        if (newsAdLoader != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", PageType.PAGE_CHECK);
            bundle.putInt("key_check_score", (int) finalScore);
            Constants.finishPageStartTime = System.currentTimeMillis();
            newsAdLoader.startFinishActivity(bundle);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and menu presses, so they are not passed on to default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
