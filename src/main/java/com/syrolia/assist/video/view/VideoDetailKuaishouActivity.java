/*
 * Hosts a Kuaishou SDK content-page fragment full-screen and overlays a gold/red-packet counter
 * and a timed red packet rain. initView binds the views, creates the RxManager, mounts the content
 * page and click handling, then subscribes to gold-change events that animate the counter. While
 * the all-ad switch is on, onResume starts a gold countdown and a red rain wait timer. onPause
 * writes their remaining milliseconds to PrefsUtil and cancels them, so the next onResume
 * continues from those values. Each finished rain wait shows a rain and schedules the next one
 * until today's show count exceeds two.
 */
package com.syrolia.assist.video.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;

import io.reactivex.functions.Consumer;

public class VideoDetailKuaishouActivity extends BaseActivity  {

    private CountDownTimer goldCountDownTimer;
    private CountDownTimer redRainShowTimer;
    /**
     * Full gold countdown length, and while the countdown runs, its latest remaining time; onPause
     * saves this value so a resumed countdown continues from it.
     */
    private int countDownMillis = 60500;
    private boolean isForeground;//是否前台
    private boolean returningFromRedPacket;//是否从红包去到前台的
    private CountDownTimer goldClickTimer;
    private CountDownTimer redRainCountDownTimer;
    /**
     * Set when a rain packet is tapped; it makes the next onResume skip the gold refresh, then
     * onResume clears it.
     */
    private boolean redRainClicked;
    /**
     * Remaining wait before the next red rain; onPause saves it under
     * "mobile_video_stop_red_rain_number".
     */
    private int redRainRemainingMillis;
    private Unbinder unbinder;

    FrameLayout flt_video_layout;

    VideoRedPacketCountView mRedPacketCountView;
    RedPacketRainView mRedPacketsView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail_kuaishou_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Binding must come first: setupAdAndRedPacketViews and the switch check below dereference
        // mRedPacketCountView and mRedPacketsView.
        unbinder = ButterKnife.bind(this);
        // Must exist before registerAddGoldListener subscribes through it; onPause clears it when
        // the activity finishes.
        mRxManager = new RxManager();

        setupAdAndRedPacketViews();

        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            mRedPacketCountView.setVisibility(View.VISIBLE);
        } else {
            mRedPacketCountView.setVisibility(View.GONE);
            mRedPacketsView.setVisibility(View.GONE);
        }
        registerAddGoldListener();
    }

    private void registerAddGoldListener() {
        // When the red packet face is not showing, the animation starts after 500 ms; otherwise
        // the view first rotates to the gold face and the animation waits 1000 ms. Both branches
        // then block clicks for 3.2 s.
        mRxManager.on("add_gold_count_kuaishou_activity", new Consumer<Integer>() {
            @Override
            public void accept(final Integer goldCount) throws Exception {
                //监听金币变化
                if (!mRedPacketCountView.whetherRedpacketShow()) {
                    mRedPacketCountView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAddGoldAnimation(goldCount);
                        }
                    }, 500);
                } else {
                    mRedPacketCountView.showGoldPageWithRotate(VideoDetailKuaishouActivity.this, true);
                    mRedPacketCountView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAddGoldAnimation(goldCount);
                        }
                    }, 1000);

                }

                // Cancelling the previous timer means a burst of events restarts the 3.2 s lock,
                // so only the last timer re-enables clicks.
                if (goldClickTimer != null) {
                    goldClickTimer.cancel();
                }
                mRedPacketCountView.setClickable(false);
                // Only onFinish matters: it rotates to the face matching whetherRedpacketShow and
                // then makes the counter clickable again.
                goldClickTimer = new CountDownTimer(3200, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (!mRedPacketCountView.whetherRedpacketShow()) {
                            mRedPacketCountView.showGoldPageWithRotate(VideoDetailKuaishouActivity.this, false);
                        } else {
                            mRedPacketCountView.showGoldPageWithRotate(VideoDetailKuaishouActivity.this, true);
                        }
                        mRedPacketCountView.setClickable(true);
                    }
                }.start();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the default back handling never runs, so the key never
        // closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showAddGoldAnimation(Integer goldCount) {
        // The comparison unboxes the Integer; an amount of zero adds nothing and skips the
        // animation.
        if (goldCount == 0) return;
        mRedPacketCountView.startAddScoreAnimation(mRedPacketCountView.getGoldText(), goldCount);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            mRedPacketCountView.setClickable(true);
            mRedPacketCountView.setFocusable(true);
            mRedPacketCountView.requestFocus();
            isForeground = true;
            // Gold is reloaded only on a plain resume (no rain tap, no return from the red packet
            // screen, gold face showing) and only when the displayed gold differs from the stored
            // total.
            if (!redRainClicked && !returningFromRedPacket && !mRedPacketCountView.whetherRedpacketShow() && mRedPacketCountView.getGoldText() != PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total")) {
                mRedPacketCountView.refreshGoldData();
            }
            if (redRainClicked) {
                redRainClicked = false;
            }
            // After a claim in the red packet screen, the countdown restarts at the full 60.5 s
            // and the saved remainder is cleared, so startGoldCountDown uses countDownMillis.
            if (returningFromRedPacket) {
                returningFromRedPacket = false;
                countDownMillis = 60500;
                PrefsUtil.getInstance().putInt("mobile_video_stop_count_down_number", 0);
            }
            // While the stored "count has end" flag is true, no countdown starts.
            if (!PrefsUtil.getInstance().getBoolean("mobile_video_red_packetdown_count_has_end")) {
                startGoldCountDown(mRedPacketCountView);
            }
            // Runs on every resume; startRedRainTimer cancels any running wait before it creates a
            // new one.
            startRedRainTimer();
        }
    }


    private void setupAdAndRedPacketViews() {
        // The content page is mounted only when both the config and the built AdParam exist;
        // otherwise flt_video_layout stays empty. Long.valueOf throws NumberFormatException if the
        // ads id is not numeric.
        MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_videoclean_ksvideo_listad_code");
        if (mobileAdConfigBean != null) {
            AdParam adParam = AdParamFactory.build(mobileAdConfigBean.getDetail(), 0);
            if (adParam != null) {
                KsScene scene = new KsScene.Builder(Long.valueOf(adParam.getAdsId())).build();//long类型的posId
                final KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);

                contentPage.setAddSubEnable(false);//是否可以关注或取消关注
                contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage ksContentPage) {
                    }

                    @Override
                    public void onLoadFinish(KsContentPage ksContentPage, int i) {

                    }

                    @Override
                    public void onLoadStart(KsContentPage ksContentPage, int i) {

                    }
                });//自定义监听器

                // commitAllowingStateLoss lets the replace go through even if the activity state
                // has already been saved, instead of throwing.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flt_video_layout, contentPage.getFragment())
                        .commitAllowingStateLoss();

            }
        }


        // The click handler is attached only while the all-ad switch is on; otherwise both overlay
        // views are hidden.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            mRedPacketCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check runs only when TimeUtils.isFastClick(1500) returns true;
                    // other clicks go on without it.
                    if (TimeUtils.isFastClick(1500)) {
                        if (!NetWorkUtils.hasNetwork(VideoDetailKuaishouActivity.this)) {
                            ToastUtils.ShowToastNoAppName("当前网络异常，请稍后再试");
                            return;
                        }
                    }
                    // A "可领取" label marks a claimable reward. The claim sets the first-show flag,
                    // which makes later gold countdowns run instead of starting at zero. It also
                    // sets returningFromRedPacket so that onResume resets the countdown.
                    if (mRedPacketCountView.getText().contains("可领取")) {
                        mRedPacketCountView.cancelAnim();
                        mRedPacketCountView.clearAnimation();
                        PrefsUtil.getInstance().putBoolean("mobile_red_packet_video_first_show", true);
                        startActivity(new Intent(MobileAppUtil.getContext(), VideoRedPacketActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("VIDEO_WATCH").putExtra("from_where", "kuaishou_activity"));
                        returningFromRedPacket = true;
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_videomoney_money_click");
                    }
                    // Every click ends by rotating the counter to the face that matches
                    // whetherRedpacketShow.
                    if (mRedPacketCountView.whetherRedpacketShow()) {
                        mRedPacketCountView.showGoldPageWithRotate(VideoDetailKuaishouActivity.this, true);
                    } else {
                        mRedPacketCountView.showGoldPageWithRotate(VideoDetailKuaishouActivity.this, false);
                    }
                }
            });
        } else {
            mRedPacketCountView.setVisibility(View.GONE);
            mRedPacketsView.setVisibility(View.GONE);
        }
    }

    /**
     * The duration is chosen in this order. If the first-show flag is false, it is 0. Otherwise a
     * nonzero remainder saved by onPause is used, and failing that countDownMillis.
     */
    private void startGoldCountDown(final VideoRedPacketCountView countView) {
        if (goldCountDownTimer != null) {
            goldCountDownTimer.cancel();
        }
        int countDown;
        if (!PrefsUtil.getInstance().getBoolean("mobile_red_packet_video_first_show")) {
            countDown = 0;
        } else {
            if (PrefsUtil.getInstance().getInt("mobile_video_stop_count_down_number") == 0) {
                countDown = countDownMillis;
            } else {
                countDown = PrefsUtil.getInstance().getInt("mobile_video_stop_count_down_number");
            }
        }

        // Anything at or below 1.3 s counts as finished: for example, a saved 1200 ms shows full
        // progress and "0" without starting a timer.
        if (countDown <= 1300) {
            countView.setProgress(100);
            countView.setText(0);
            return;
        }
        final int countDownValue = countDown;
        // Keeps countDownValue so onFinish can read the starting duration.
        goldCountDownTimer = new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isForeground) {
                    if (countView != null) {
                        int secondsLeft = (int) (millisUntilFinished / 1000);
                        // Progress grows by 1.67 per elapsed second of a 60 s scale. At 60 s left
                        // it is 0; at 30 s left 1.67 × 30 = 50.1, which truncates to 50; at 0 s it
                        // is 100.2, which truncates to 100.
                        countView.setProgress((int) (1.67 * (60 - secondsLeft)));
                        countView.setText(secondsLeft);
                        // Updated only while in the foreground, so onPause saves the last
                        // on-screen value.
                        countDownMillis = (int) millisUntilFinished;
                    }
                }
            }

            @Override
            public void onFinish() {
                if (countView != null) {
                    if (!mRedPacketCountView.whetherRedpacketShow() && countDownValue != 0)
                        mRedPacketCountView.showGoldPageWithRotate(VideoDetailKuaishouActivity.this, false, true);
                    // The display is forced to finished if the last recorded remainder was 2 s or
                    // less, or if the first-show flag is unset.
                    if (countDownMillis <= 2000 || !PrefsUtil.getInstance().getBoolean("mobile_red_packet_video_first_show")) {
                        countView.setProgress(100);
                        countView.setText(0);
                    }
                }
                // Clearing the saved remainder and nulling the timer make onPause skip saving and
                // make the next start use countDownMillis.
                PrefsUtil.getInstance().putInt("mobile_video_stop_count_down_number", 0);
                goldCountDownTimer = null;
            }
        }.start();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing stores each running timer's remainder in PrefsUtil before cancelling it, so
        // onResume can continue from it; the click-lock timer is simply cancelled.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            isForeground = false;
            if (goldCountDownTimer != null) {
                PrefsUtil.getInstance().putInt("mobile_video_stop_count_down_number", countDownMillis);
                goldCountDownTimer.cancel();
            }
            if (redRainShowTimer != null) {
                PrefsUtil.getInstance().putInt("mobile_video_stop_red_rain_number", redRainRemainingMillis);
                redRainShowTimer.cancel();
            }
            if (goldClickTimer != null) {
                goldClickTimer.cancel();
            }
        }
        // Resources are released only when the activity is really finishing. Nulling unbinder
        // prevents a second unbind, which would throw.
        if (this.isFinishing()) {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            if (null != mRxManager) {
                mRxManager.clear();
            }
            if (null != mRedPacketCountView) {
                mRedPacketCountView.realseDataAndRam();
            }
        }
    }



    /**
     * Shows and starts the rain. The first tap on a packet cancels the 20.5 s timer, stops and
     * hides the rain, and then opens the red packet screen with action "RED_RAIN" if the network
     * is up.
     */
    public void startRedRain() {
        if (mRedPacketsView == null) return;
        mRedPacketsView.setVisibility(View.VISIBLE);
        mRedPacketsView.startRain();
        mRedPacketsView.setOnRedPacketClickListener(new RedPacketRainView.RedPacketClickListener() {
            @Override
            public void onRedPacketClickListener(RedPacketItem redPacket) {
                if (redRainCountDownTimer != null) {
                    redRainCountDownTimer.cancel();
                }
                redRainClicked = true;
                stopRedRain();
                mRedPacketsView.setVisibility(View.GONE);
                if (!NetWorkUtils.hasNetwork(VideoDetailKuaishouActivity.this)) {
                    ToastUtils.ShowToastNoAppName("当前网络异常，请稍后再试");
                    return;
                }
                MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), VideoRedPacketActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("RED_RAIN").putExtra("from_where", "kuaishou_activity"));
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_videomoney_updownmoney_click");
                if (mRedPacketCountView.whetherRedpacketShow()) {
                    mRedPacketCountView.showGoldPageWithRotate(VideoDetailKuaishouActivity.this, true);
                } else {
                    mRedPacketCountView.showGoldPageWithRotate(VideoDetailKuaishouActivity.this, false);
                }
            }
        });
        // Rain lasts 20.5 s. Losing the network cancels this timer and hides the rain at once.
        redRainCountDownTimer = new CountDownTimer(20500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                    redRainCountDownTimer.cancel();
                    redRainCountDownTimer = null;
                    stopRedRain();
                    if (mRedPacketsView != null) mRedPacketsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                stopRedRain();
                if (mRedPacketsView != null) mRedPacketsView.setVisibility(View.GONE);
            }
        }.start();

    }


    /**
     * Null-safe, so the timer callbacks can call it after the views were unbound.
     */
    public void stopRedRain() {
        if (mRedPacketsView != null) mRedPacketsView.stopRainNow();
    }

    /**
     * Resets today's count when TimeUtils.isAfterADay reports true. With the cap below, rains are
     * scheduled only at counts 0, 1 and 2, so at most three rains run between resets.
     */
    private void startRedRainTimer() {
        if (TimeUtils.isAfterADay("mobile_red_packet_whether_has_show")) {
            PrefsUtil.getInstance().putInt("mobile_red_packet_rain_show_times_today", 0);
        }

        if (PrefsUtil.getInstance().getInt("mobile_red_packet_rain_show_times_today") > 2) {
            return;
        }
        if (redRainShowTimer != null) {
            redRainShowTimer.cancel();
        }
        // A count that matches no case keeps this 20.5 s default.
        redRainRemainingMillis = 20500;
        // A remainder saved by onPause takes precedence over the count-based wait, for example a
        // pause with 45 s left resumes at 45 s.
        if (PrefsUtil.getInstance().getInt("mobile_video_stop_red_rain_number") == 0) {
            // the wait before the next red rain grows with today's show count
            int rain_show_times_today = PrefsUtil.getInstance().getInt("mobile_red_packet_rain_show_times_today");
            switch (rain_show_times_today) {
                case 0:
                    redRainRemainingMillis = 60500;
                    break;
                case 1:
                    redRainRemainingMillis = 180500;
                    break;
                case 2:
                    redRainRemainingMillis = 600500;
                    break;
            }
        } else {
            redRainRemainingMillis = PrefsUtil.getInstance().getInt("mobile_video_stop_red_rain_number");
        }
        redRainShowTimer = new CountDownTimer(redRainRemainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Without a network the wait is abandoned and its field nulled, so onPause saves
                // nothing; only the next onResume schedules a new wait.
                if (!NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                    redRainShowTimer.cancel();
                    redRainShowTimer = null;
                    return;
                }
                // Saves one second less than the true remainder: a tick at 45000 ms stores 44000,
                // so a resumed wait is slightly shorter.
                redRainRemainingMillis = (int) (millisUntilFinished - 1000);
            }

            @Override
            public void onFinish() {
                // The count is raised before the rain starts. The saved remainder is then cleared,
                // and the timer is rescheduled; rescheduling stops once the count passes two.
                PrefsUtil.getInstance().putInt("mobile_red_packet_rain_show_times_today", PrefsUtil.getInstance().getInt("mobile_red_packet_rain_show_times_today") + 1);
                startRedRain();
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_ad_videomoney_updownmoney_show");
                PrefsUtil.getInstance().putInt("mobile_video_stop_red_rain_number", 0);
                redRainShowTimer = null;
                startRedRainTimer();
            }
        }.start();

    }
}
