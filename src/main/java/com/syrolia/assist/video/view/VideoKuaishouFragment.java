/*
 * Hosts a scrolling video content page from the content SDK and layers a reward overlay on it: a
 * 60-second red-packet countdown on a floating counter, a timed red-packet rain, and a gold total
 * that counts up when coins are added. setUpData and onResume start the timers, and onPause
 * cancels them. onPause also writes their remaining milliseconds to preferences, so the next start
 * resumes rather than restarts. Taps on the counter or a rain packet open VideoRedPacketActivity.
 * Gains come back through the add_gold_count_kuaishou_activity RxManager event or through the
 * pending-gold check in the next onResume. When CommonSwitchUtils.getAllAdSwitchStatues() is
 * false, the overlay views are hidden and the resume and pause timer work is skipped.
 */
package com.syrolia.assist.video.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.main.view.VideoCoinsDetailActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.functions.Consumer;

/**
 * @desc 快手tab
 */
public class VideoKuaishouFragment extends BaseLazyFragment {
    /**
     * Remaining milliseconds of the red-packet countdown, refreshed on each active tick and saved
     * in onPause; the 60500 default gives 60 whole seconds on the first tick (60500 / 1000 = 60).
     */
    private int countDownRemainingMs = 60500;
    private CountDownTimer countDownTimer;
    /**
     * Delay timer whose finish starts the red-packet rain; its remaining time is tracked in
     * redRainRemainingMs.
     */
    private CountDownTimer redRainTimer;
    /**
     * Ends a running rain after 20.5 s unless a packet is clicked first.
     */
    private CountDownTimer redRainStopTimer;
    private int redRainRemainingMs;
    /**
     * Set when the counter opens VideoRedPacketActivity; the next onResume uses it to drop any
     * saved time and run a full countdown.
     */
    private boolean fromRedPacketActivity;
    /**
     * False from onPause until the next onResume or setup; while false, countdown ticks neither
     * redraw the counter nor update countDownRemainingMs.
     */
    private boolean pageActive;
    /**
     * Lock started by each gold event; the counter stays unclickable until it finishes.
     */
    private CountDownTimer goldClickTimer;
    private Unbinder unbinder;
    private boolean redRainClicked;
    /**
     * Set once the content page and RxManager are created; setUserVisibleHint reports page shows
     * only after that.
     */
    private boolean hasSetUp = false;
    /**
     * Taken when the fragment is constructed; onPause reports the time since then as the stay on
     * this tab when the activity finishes.
     */
    private long startTimeMillis = System.currentTimeMillis();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enableLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timers restart and the gold counter syncs only when the reward switch is on and this tab
        // is the visible one.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            if (!getUserVisibleHint()) {
                return;
            }
            mRedPacketCountView.setClickable(true);
            mRedPacketCountView.setFocusable(true);
            mRedPacketCountView.requestFocus();
            pageActive = true;
            if (redRainClicked) {
                redRainClicked = false;
            }
            // Returning from the red-packet page starts a fresh 60.5 s countdown: clearing the
            // saved value makes startRedPacketCountDown fall back to countDownRemainingMs.
            if (fromRedPacketActivity) {
                fromRedPacketActivity = false;
                countDownRemainingMs = 60500;
                PrefsUtil.getInstance().putInt("mobile_video_stop_count_down_number", 0);
            }
            // A countdown whose has-end flag is set is not restarted; the flag is cleared by a
            // claim tap on the counter or by the next setup.
            if (!PrefsUtil.getInstance().getBoolean("mobile_video_red_packetdown_count_has_end")) {
                startRedPacketCountDown(mRedPacketCountView);
            }
            startRedRainTimer();
            // A pending show flips the counter to its gold face before the count-up runs.
            if (pendingGoldShow) {
                pendingGoldShow = false;
                int moneyTotal = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total");
                mRedPacketCountView.showGoldPageWithRotateNoRefresh(getActivity(), true);
                // Only what was gained since the face was set counts up; nothing gained counts nothing.
                int shown = mRedPacketCountView.getGoldText();
                startGoldAddAnimation(moneyTotal > shown ? moneyTotal - shown : 0);
            } else if (!redRainClicked && !fromRedPacketActivity && !mRedPacketCountView.whetherRedpacketShow()) {
                if (mRedPacketCountView.getGoldText() != PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total")) {
                    mRedPacketCountView.refreshGoldData();
                }
            }
            if (CommonSwitchUtils.getAllAdSwitchStatues() && PrefsUtil.getInstance().getBoolean("mobile_red_packet_can_show_next") && getUserVisibleHint()) {
                // The flag stays for the coins page, which opens the next packet and clears it.
                pendingGoldShow = true;//下次回到前台时显示金币弹框
            }
        }
    }

    /**
     * Set when another packet is ready while the tab is visible, and consumed and cleared by the
     * first branch of onResume.
     */
    private boolean pendingGoldShow;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Visibility before setUpData has run is not reported from here.
        if (hasSetUp && isVisibleToUser) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_videoplay_show");
            UMMobileAgentUtil.onEvent("xbagg_videoplay_show");
            if (CommonSwitchUtils.getAllAdSwitchStatues() && PrefsUtil.getInstance().getBoolean("mobile_red_packet_can_show_next")) {
                pendingGoldShow = true;//下次回到前台时显示金币弹框
            }
        }
    }

    /**
     * Assigned by VideoKuaishouFragment_ViewBinding when initView binds the root view, and set
     * back to null when it unbinds.
     */
    FrameLayout flt_video_layout;
    VideoRedPacketCountView mRedPacketCountView;
    RedPacketRainView mRedPacketsView;

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_video_detail_kuaishou_layout;
    }

    @Override
    protected void initView(View view) {
        // The Unbinder is kept so onPause can release the bindings once the activity is finishing.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void setUpData() {
        // registerGoldCountListener subscribes through mRxManager, which initAdAndRedPacket
        // assigns, so the two run in this order.
        initAdAndRedPacket();
        registerGoldCountListener();
    }

    private void initAdAndRedPacket() {
        // Leaves hasSetUp false and skips all setup when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ReportEventUtil.reportPageView("首页底部视频tab", getClass().getName());
        // A countdown that ended on an earlier visit shows as full at zero; the flag is cleared so
        // the next start runs a new countdown.
        if (PrefsUtil.getInstance().getBoolean("mobile_video_red_packetdown_count_has_end")) {
            mRedPacketCountView.setProgress(100);
            mRedPacketCountView.setText(0);
            PrefsUtil.getInstance().putBoolean("mobile_video_red_packetdown_count_has_end", false);
        } else {
            pageActive = true;
            startRedPacketCountDown(mRedPacketCountView);
        }
        mRxManager = new RxManager();
        hasSetUp = true;
        // With no ad config or no AdParam, no content page is loaded, but the counter still gets
        // its click handler below.
        MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_videoclean_ksvideo_listad_code");
        if (mobileAdConfigBean != null) {
            AdParam adParam = AdParamFactory.build(mobileAdConfigBean.getDetail(), 0);
            if (adParam != null) {
                // Long.valueOf throws NumberFormatException if the ads id is not a plain number.
                KsScene scene = new KsScene.Builder(Long.valueOf(adParam.getAdsId())).build();
                KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
                contentPage.setAddSubEnable(false);
                contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadStart(KsContentPage ksContentPage, int i) {
                        LogUtils.d("aggad", "VideoKuaishouFragment;onLoadStart :");
                    }

                    @Override
                    public void onLoadFinish(KsContentPage ksContentPage, int i) {
                        LogUtils.d("aggad", "VideoKuaishouFragment;onLoadFinish :");
                        //新人红包显示
                        int show_new_person_rp_count = Sp.getInt("show_new_person_rp_count");
                        // The new-user packet opens at most once per day and three times in total.
                        if (CommonSwitchUtils.getAllAdSwitchStatues() && !PrefsUtil.getInstance().getBoolean("mobile_first_red_packet_has_show") && PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total") < 2000 && !DateUtils.hasClickedToday2("show_new_person_rp") && show_new_person_rp_count < 3 && getUserVisibleHint()) {
                            // The day is recorded and the count raised before launching, so a
                            // later load finish on the same day does not open it again.
                            DateUtils.saveClickedEventToday("show_new_person_rp");
                            show_new_person_rp_count++;
                            Sp.put("show_new_person_rp_count", show_new_person_rp_count);
                            startActivity(RedPacketFirstShowActivity.class);
                        }
                        // With the switch off, the overlay is hidden once the page has loaded.
                        if (!CommonSwitchUtils.getAllAdSwitchStatues()) {
                            mRedPacketCountView.setVisibility(View.GONE);
                            mRedPacketsView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadError(KsContentPage ksContentPage) {
                        LogUtils.e("aggad", "VideoKuaishouFragment;onLoadError :");
                    }
                });
                // The content fragment goes into the activity's fragment manager in the
                // flt_video_layout container; commitAllowingStateLoss lets the commit run after
                // the activity state is saved, at the cost of the change not surviving a restore.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flt_video_layout, contentPage.getFragment()).commitAllowingStateLoss();
            }
        }
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            mRedPacketCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toast and early return happen only when TimeUtils.isFastClick(1500L) is
                    // true and there is no network; otherwise the tap goes on.
                    if (TimeUtils.isFastClick(1500L) && !NetWorkUtils.hasNetwork(getActivity())) {
                        ToastUtils.ShowToastNoAppName("当前网络异常，请稍后再试");
                        return;
                    }
                    // Only a label containing 可领取 (claimable) opens the red-packet page; any other
                    // tap opens the coin details.
                    if (mRedPacketCountView.getText().contains("可领取")) {
                        mRedPacketCountView.cancelAnim();//取消正在进行的动画动作
                        mRedPacketCountView.clearAnimation();//清除动画
                        //标记用户开启过一次转圈动画
                        PrefsUtil.getInstance().putBoolean("mobile_red_packet_video_first_show", true);
                        startActivity(new Intent(MobileAppUtil.getContext(), VideoRedPacketActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("VIDEO_WATCH")
                                .putExtra("from_where", "kuaishou_activity"));
                        // Makes the next onResume restart the countdown from 60.5 s.
                        fromRedPacketActivity = true;
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_videomoney_money_click");
                        // Cleared so that onResume starts the next countdown.
                        PrefsUtil.getInstance().putBoolean("mobile_video_red_packetdown_count_has_end", false);
                    } else {
                        startActivity(VideoCoinsDetailActivity.class);
                    }
                    // Both branches flip the counter, with the flag following its current face.
                    if (mRedPacketCountView.whetherRedpacketShow()) {
                        //是开的，点击显示金币数量
                        mRedPacketCountView.showGoldPageWithRotate(getActivity(), true);
                    } else {
                        mRedPacketCountView.showGoldPageWithRotate(getActivity(), false);
                    }
                }
            });
        } else {
            mRedPacketCountView.setVisibility(View.GONE);
            mRedPacketsView.setVisibility(View.GONE);
        }
    }

    /**
     * 注册事件
     */
    private void registerGoldCountListener() {
        // Each gold-added event counts the counter up by the event's value and locks clicks for
        // 3.2 s.
        mRxManager.on("add_gold_count_kuaishou_activity", new Consumer<Integer>() {
            @Override
            public void accept(final Integer count) throws Exception {
                // On the gold face the count-up starts after 500 ms; on the packet face the view
                // first rotates to gold, and the count-up waits 1000 ms for that.
                if (!mRedPacketCountView.whetherRedpacketShow()) {
                    mRedPacketCountView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startGoldAddAnimation(count);
                        }
                    }, 500);
                } else {
                    mRedPacketCountView.showGoldPageWithRotate(getActivity(), true);
                    mRedPacketCountView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startGoldAddAnimation(count);
                        }
                    }, 1000);
                }
                // A new event cancels the previous lock, so only the latest lock re-enables
                // clicks.
                if (goldClickTimer != null) goldClickTimer.cancel();
                mRedPacketCountView.setClickable(false);
                goldClickTimer = new CountDownTimer(3200, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // After 3.2 s the counter rotates according to its current face and
                        // becomes clickable again.
                        if (!mRedPacketCountView.whetherRedpacketShow()) {
                            mRedPacketCountView.showGoldPageWithRotate(getActivity(), false);
                        } else {
                            mRedPacketCountView.showGoldPageWithRotate(getActivity(), true);
                        }
                        mRedPacketCountView.setClickable(true);
                    }
                };
                goldClickTimer.start();
            }
        });
    }

    private void startGoldAddAnimation(Integer count) {
        // A zero gain skips the animation.
        if (count == 0) return;
        // Counts up by count, starting from the number now shown.
        mRedPacketCountView.startAddScoreAnimation(mRedPacketCountView.getGoldText(), count);
    }

    /**
     * 开启红包倒数计时
     */
    private void startRedPacketCountDown(VideoRedPacketCountView redPacketCountView) {
        // Any running countdown is cancelled first so that two timers never drive the same view.
        if (countDownTimer != null) countDownTimer.cancel();
        final VideoRedPacketCountView countView = redPacketCountView;
        int countDownMs;
        // A saved value of 0 means nothing was paused, so the in-memory remainder is used;
        // otherwise the countdown resumes from what onPause stored.
        if (PrefsUtil.getInstance().getInt("mobile_video_stop_count_down_number") == 0) {
            countDownMs = countDownRemainingMs;
        } else {
            countDownMs = PrefsUtil.getInstance().getInt("mobile_video_stop_count_down_number");
        }
        // With 1.3 s or less left, no timer starts and the view is set to its finished look at
        // once; the has-end flag is not written on this path.
        if (countDownMs <= 1300) {
            countView.setProgress(100);
            countView.setText(0);
            return;
        }
        countDownTimer = new CountDownTimer(countDownMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (pageActive && countView != null) {
                    int second = (int) (millisUntilFinished / 1000);
                    // Progress grows by about 1.67 per elapsed second: at 30 s left it is
                    // (int)((60 - 30) * 1.67) = 50, and at 0 s it is (int) 100.2 = 100.
                    countView.setProgress((int) ((60 - second) * 1.67));//设置进度
                    countView.setText(second);//文字显示
                    // Only active ticks update the remainder, so onPause saves the last time shown
                    // on screen.
                    countDownRemainingMs = (int) millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (countView != null) {
                    if (!mRedPacketCountView.whetherRedpacketShow() && countDownMs != 0) {
                        mRedPacketCountView.showGoldPageWithRotate(getActivity(), false, true);
                    }
                    // The finished look is forced when at most 2 s remained at the last active
                    // tick, or when the mobile_red_packet_video_first_show flag, set by a claim
                    // tap, is still unset.
                    if (countDownRemainingMs <= 2000 || !PrefsUtil.getInstance().getBoolean("mobile_red_packet_video_first_show")) {
                        countView.setProgress(100);
                        countView.setText(0);
                    }
                }
                //标志倒计时已经走完
                PrefsUtil.getInstance().putBoolean("mobile_video_red_packetdown_count_has_end", true);
                // Clearing the saved value makes the next countdown start from
                // countDownRemainingMs.
                PrefsUtil.getInstance().putInt("mobile_video_stop_count_down_number", 0);
                // Nulled so that onPause saves nothing for a finished timer.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            // Stops tick updates before the timers are cancelled.
            pageActive = false;
            if (countDownTimer != null) {
                // Saved so that startRedPacketCountDown resumes from here rather than restarting.
                PrefsUtil.getInstance().putInt("mobile_video_stop_count_down_number", countDownRemainingMs);
                countDownTimer.cancel();
            }
            if (redRainTimer != null) {
                // Saved so that startRedRainTimer resumes the rain delay rather than restarting
                // it.
                PrefsUtil.getInstance().putInt("mobile_video_stop_red_rain_number", redRainRemainingMs);
                redRainTimer.cancel();
            }
            if (goldClickTimer != null) goldClickTimer.cancel();
        }
        // Bindings, Rx subscriptions and view resources are released only when the activity itself
        // is finishing, not on every pause.
        if (getActivity().isFinishing()) {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            if (mRxManager != null) mRxManager.clear();
            if (mRedPacketCountView != null) {
                mRedPacketCountView.realseDataAndRam();
            }
        }
        if (getActivity() != null && getActivity().isFinishing()) {
            String className = getActivity().getClass().getName();
            ReportEventUtil.reportPageViewOver("首页底部视频tab", className, System.currentTimeMillis() - startTimeMillis);
        }
    }

    /**
     * 开启红包雨
     */
    public void startRedRain() {
        if (mRedPacketsView == null) return;//视图已释放时直接返回
        mRedPacketsView.startRain();
        // Clicking a packet ends the rain at once and opens the red-packet page with the RED_RAIN
        // action.
        mRedPacketsView.setOnRedPacketClickListener(new RedPacketRainView.RedPacketClickListener() {
            @Override
            public void onRedPacketClickListener(RedPacketItem item) {
                // Cancels the auto-stop so that it does not act on a rain already ended.
                if (redRainStopTimer != null) redRainStopTimer.cancel();
                // Records the click; onResume clears it on return.
                redRainClicked = true;
                stopRedRain();
                mRedPacketsView.setVisibility(View.GONE);
                // Without network the rain is still ended and hidden; only the page is not opened.
                if (!NetWorkUtils.hasNetwork(getActivity())) {
                    ToastUtils.ShowToastNoAppName("当前网络异常，请稍后再试");
                    return;
                }
                MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), VideoRedPacketActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("RED_RAIN")
                        .putExtra("from_where", "kuaishou_activity"));
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_videomoney_updownmoney_click");
                if (mRedPacketCountView.whetherRedpacketShow()) {
                    //是开的，点击显示金币数量
                    mRedPacketCountView.showGoldPageWithRotate(getActivity(), true);
                } else {
                    mRedPacketCountView.showGoldPageWithRotate(getActivity(), false);
                }
            }
        });
        // Ends the rain after 20.5 s; if the network drops first, this timer cancels itself and no
        // longer ends the rain.
        redRainStopTimer = new CountDownTimer(20500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                    redRainStopTimer.cancel();
                    redRainStopTimer = null;
                }
            }

            @Override
            public void onFinish() {
                stopRedRain();
                if (mRedPacketsView != null) mRedPacketsView.setVisibility(View.GONE);
            }
        };
        redRainStopTimer.start();
    }

    /**
     * 结束红包雨
     */
    public void stopRedRain() {
        if (mRedPacketsView != null) mRedPacketsView.stopRainNow();
    }

    /**
     * 开始红包雨倒计时
     */
    private void startRedRainTimer() {
        // The daily show count resets once TimeUtils.isAfterADay reports a new day for this key.
        if (TimeUtils.isAfterADay("mobile_red_packet_whether_has_show")) {
            PrefsUtil.getInstance().putInt("mobile_red_packet_rain_show_times_today", 0);
        }
        if (PrefsUtil.getInstance().getInt("mobile_red_packet_rain_show_times_today") > 2)
            return;//一天仅展示3次
        if (redRainTimer != null) redRainTimer.cancel();
        // Fallback value, replaced by the switch below for counts 0 to 2.
        redRainRemainingMs = 20500;
        if (PrefsUtil.getInstance().getInt("mobile_video_stop_red_rain_number") == 0) {
            int showTimes = PrefsUtil.getInstance().getInt("mobile_red_packet_rain_show_times_today");
            // The wait grows with the day's count: 60.5 s before the first rain, 180.5 s before
            // the second and 600.5 s before the third.
            switch (showTimes) {
                case 0:
                    redRainRemainingMs = 60500;
                    break;
                case 1:
                    redRainRemainingMs = 180500;
                    break;
                case 2:
                    redRainRemainingMs = 600500;
                    break;
            }
        } else {
            // A delay paused in onPause resumes from its saved remainder.
            redRainRemainingMs = PrefsUtil.getInstance().getInt("mobile_video_stop_red_rain_number");
        }
        redRainTimer = new CountDownTimer(redRainRemainingMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ignores a tick that arrives after the timer was dropped.
                if (redRainTimer == null) return;
                // Losing the network drops the delay; the next onResume starts a new one from the
                // saved or default value.
                if (!NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                    redRainTimer.cancel();
                    redRainTimer = null;
                    return;
                }
                // Stores one second less than the tick's remainder: a tick at 45000 ms saves
                // 44000.
                redRainRemainingMs = (int) (millisUntilFinished - 1000);
            }

            @Override
            public void onFinish() {
                // Counts this rain before showing it, then clears the saved delay and chains the
                // next delay; once the count passes 2, the chained call returns without a timer.
                PrefsUtil.getInstance().putInt("mobile_red_packet_rain_show_times_today", PrefsUtil.getInstance().getInt("mobile_red_packet_rain_show_times_today") + 1);
                startRedRain();
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_ad_videomoney_updownmoney_show");
                PrefsUtil.getInstance().putInt("mobile_video_stop_red_rain_number", 0);
                // Nulled before the chained call so that startRedRainTimer does not cancel this
                // finished timer.
                redRainTimer = null;
                startRedRainTimer();
            }
        };
        redRainTimer.start();
    }

}
