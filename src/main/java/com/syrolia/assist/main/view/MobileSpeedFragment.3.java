package com.syrolia.assist.main.view;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.qq.e.ads.nativ.MediaView;
import com.qw.curtain.lib.d;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.ggao.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.FloatAdManager;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.Random;

public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static boolean guideShowing;
    private static final String GAME_CLICK = "game_click";
    private static final String MONEY_FUNCTION_CLICK = "money_function_click";
    private static final String WX_CLEAR_CLICK = "wx_clear_click";
    private static final String ANTIVIRUS_SHOW_FIRST = "antivirus_show_first";
    private static final long SEND_TOO_MUCH_MEMORY_INTERVAL = 3 * 60 * 1000;
    private static final String WX_SHOW = "wx_show";
    public static final String SHOW_NEWS_TIME = "show_news_tiume";
    public static final String ANTIVIRUS_CLICK = "antivirus_click";
    public static final String PROTECT_EYES_CLICK = "protect_eyes_click";
    private String memorySizeValue;
    private String memorySizeUnit;
    private TitleAdHelper interactAdPresenter;
    private FinishRouter finishRouter;
    private Mobile360InteractBean interactAdBean;
    private boolean deepSpeedFinished;
    private boolean deepSpeedRunning;
    private Disposable blinkSubscription;
    private AnimatorSet fingerAnimatorSet;
    private ObjectAnimator fingerAnimator;
    private boolean pendingSpeedFinishAction;
    private int cleanProgress;
    private Animation warningAnimation;
    private boolean isNetworkConnected;
    private boolean hasDeepSpeed;
    private d guideDialog;
    private boolean isTemperatureCooling;
    private boolean initialized;
    private boolean dynamicFunctionLoaded;
    private boolean permissionsAllOpened;
    private boolean isNetSpeedLocked;
    GdtAdContainer gdtAdContainer;
    FrameLayout adContainer;
    View guild_speed;
    MediaView mediaView;
    ImageView iv_finger_garbage;
    FrameLayout adContainerFrame;
    ImageView arrowImageView;
    LottieAnimationView lottie_clean;
    ImageView mIvWarning;
    TextView mTvWarningBubble;
    TextView title_bubble_msg;
    ImageView title_right_ad;
    TextView tv_app_update;
    TextView tv_main_garbage_desc;
    TextView tv_main_net_desc;
    TextView tv_main_net_view;
    NoPaddingTextView tv_scan_finish_memory_unit;
    NoPaddingTextView tv_speed_memory_size;
    /**
     * Running total in bytes, also persisted under "currentMemorySize".
     */
    private long currentMemorySize = 0L;
    private ArrayList<String> finishTransformationList = new ArrayList<>();
    private boolean guideDismissed = false;
    private boolean guideShownFlag;
    private boolean guideCompleted;
    public Handler handler;
    private boolean hasRequestedInteractAd;
    private boolean hasShownGuide;
    private long pageStartTime;

    /**
     * Subscribes this fragment to bus and RxManager events. Most handlers touch views directly, so
     * they rely on the views being bound by the time events arrive.
     */
    private void registerBusEvents() {
        Bus.subscribe("deep_dialog_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.addWidgetOnUnlock();
            }
        });
        Bus.subscribe("permiss_has_opened_all", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (MobileSpeedFragment.this.warningAnimation != null) {
                    MobileSpeedFragment.this.warningAnimation.cancel();
                    MobileSpeedFragment.this.warningAnimation = null;
                }
                MobileSpeedFragment.this.mIvWarning.setVisibility(View.GONE);
                if (MobileSpeedFragment.this.mTvWarningBubble.getVisibility() == View.VISIBLE) {
                    MobileSpeedFragment.this.mTvWarningBubble.setVisibility(View.GONE);
                }
                MobileSpeedFragment.this.permissionsAllOpened = true;
            }
        });
        Bus.subscribe("start_scan_memory_increase", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.resetScanState();
                MobileSpeedFragment.this.startScanAnimation();
            }
        });
        Bus.subscribe("speed_btn_clicked", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Taps within 300 ms of the previous one are dropped, so the speed-up is not
                // started twice.
                if (TimeUtils.isFastClick(300L)) {
                    return;
                }
                MobileSpeedFragment.this.onSpeedClicked();
                // The click is recorded as the current date time string followed by "1".
                PrefsUtil.getInstance().putString("speed_click", DateUtils.getDateTime() + "1");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_jiasu_all_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_jiasu_all_click");
                // The speed type must be set before startSpeedUp runs.
                MobileSpeedFragment.this.setSpeedType(Integer.valueOf(1));
                MobileSpeedFragment.this.startSpeedUp(true);
            }
        });
        Bus.subscribe("scan_app_memory", new Consumer<Double>() {
            @Override
            public void accept(Double sizeInMb) throws Exception {
                MobileSpeedFragment fragment = MobileSpeedFragment.this;
                // Scan sizes arrive in megabytes and are summed in bytes, truncated toward zero.
                // For example, 1.5 MB adds 1,572,864 bytes to the running total, which is
                // persisted after every event.
                fragment.currentMemorySize = fragment.currentMemorySize + new Double(sizeInMb.doubleValue() * 1024.0 * 1024.0).longValue();
                Sp.put("currentMemorySize", MobileSpeedFragment.this.currentMemorySize);
                String value = UnitUtils.getValue(UnitUtils.formatSize(MobileSpeedFragment.this.currentMemorySize));
                MobileSpeedFragment.this.memorySizeValue = value;
                MobileSpeedFragment fragment1 = MobileSpeedFragment.this;
                fragment1.memorySizeUnit = UnitUtils.getUnit(UnitUtils.formatSize(fragment1.currentMemorySize));
                // Only gigabyte-sized totals change the unit label. For smaller units the label
                // keeps whatever text it already had.
                if (MobileSpeedFragment.this.memorySizeUnit.contains("G")) {
                    MobileSpeedFragment.this.tv_scan_finish_memory_unit.setText("GB");
                }
                if (MobileSpeedFragment.this.memorySizeValue.length() > 3 && !MobileSpeedFragment.this.memorySizeUnit.contains("G")) {
                    MobileSpeedFragment.this.memorySizeValue = "" + Math.round(Float.valueOf(MobileSpeedFragment.this.memorySizeValue).floatValue());
                }
                MobileSpeedFragment.this.tv_speed_memory_size.setText(value);
            }
        });
        Bus.subscribe("scan_app_memory_no_access", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Without access, show a random size between 601 and 950 MB
                int sizeInMb = new Random().nextInt(950) % 350 + 601;
                // The product stays within int range: the largest value, 950 × 1024 × 1024 =
                // 996,147,200, is below 2^31, so it does not overflow before being widened to
                // long.
                MobileSpeedFragment.this.currentMemorySize = sizeInMb * 1024 * 1024;
                Sp.put("currentMemorySize", MobileSpeedFragment.this.currentMemorySize);
                MobileSpeedFragment fragment = MobileSpeedFragment.this;
                fragment.startCountAnimation(fragment.currentMemorySize);
            }
        });
        Bus.subscribe("clean_total", new Consumer<Long>() {
            @Override
            public void accept(Long total) throws Exception {
                // A total of zero or less counts as already cleaned.
                if (total > 0L) {
                    String s = UnitUtils.formatSize(total);
                    PrefsUtil.getInstance()
                            .putString("mobile_main_garbage_clean_guide_value", s.substring(0, s.length() - 1));
                    MobileSpeedFragment.this.setGarbageCleaned(false);
                } else {
                    MobileSpeedFragment.this.setGarbageCleaned(true);
                }
            }
        });
        Bus.subscribe("wechat_total", new Consumer<Long>() {
            @Override
            public void accept(Long total) throws Exception {
                if (total > 0L) {
                    String s = UnitUtils.formatSize(total);
                    String value = UnitUtils.getValue(s);
                    String unit = UnitUtils.getUnit(s);
                    // A multi-letter unit is shortened to its first letter, so a value of "12.5"
                    // with unit "MB" is stored as "12.5M". A single-letter unit is kept as is.
                    String shortSize = unit.trim().length() > 1 ? value + unit.substring(0, 1) : value + unit;
                    PrefsUtil.getInstance().putString("mobile_main_wechat_clean_guide_value", shortSize);
                    MobileSpeedFragment.this.showWechatCleanTip(true);
                } else {
                    MobileSpeedFragment.this.showWechatCleanTip(false);
                }
            }
        });
        Bus.subscribe("video_clear", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateHeadState();
            }
        });
        Bus.subscribe("garbadge_clear_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                PrefsUtil.getInstance().putString("strong_clear_click", DateUtils.getDateTime() + "1");
                MobileSpeedFragment.this.setGarbageCleaned(true);
                MobileSpeedFragment.this.showVideoCleanTip(false);
                MobileSpeedFragment.this.showWechatCleanTip(false);
                MobileSpeedFragment.this.showStrongCleanTip(false);
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateHeadState();
            }
        });
        Bus.subscribe("video_clear_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                PrefsUtil.getInstance().putString("video_click", DateUtils.getDateTime() + "1");
                MobileSpeedFragment.this.showVideoCleanTip(false);
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateHeadState();
            }
        });
        Bus.subscribe("wx_clear_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                PrefsUtil.getInstance().putString("wx_clear_click", DateUtils.getDateTime() + "1");
                PrefsUtil.getInstance().putLong("wx_last_used_time", System.currentTimeMillis());
                MobileSpeedFragment.this.showWechatCleanTip(false);
                MobileSpeedFragment.this.showVideoCleanTip(false);
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateHeadState();
                MobileSpeedFragment.this.showStrongCleanTip(false);
            }
        });
        Bus.subscribe("speed_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Any open guide is dismissed before the head state changes underneath it.
                if (MobileSpeedFragment.this.guideDialog != null) {
                    MobileSpeedFragment.this.guideDialog.dismissGuide();
                }
                // After a speed run the network speed card is treated as locked. onResume and
                // updateFingerGuide branch on this flag.
                MobileSpeedFragment.this.isNetSpeedLocked = true;
                MobileSpeedFragment.this.updateHeadState();
                MobileSpeedFragment.this.showSpeedMemoryView();
                MobileSpeedFragment.this.showMemorySize();
                MobileSpeedFragment.this.showVideoCleanTip(false);
                // The flag is cleared right after scheduling, so a repeated speed_finished event
                // does not queue a second delayed finish action. The delay is tied to
                // tv_main_garbage_desc.
                if (MobileSpeedFragment.this.pendingSpeedFinishAction) {
                    CommonAppUtils.postDelay(MobileSpeedFragment.this.getActivity(),
                            MobileSpeedFragment.this.tv_main_garbage_desc, 500L, () -> onSpeedFinishDelayed());
                    MobileSpeedFragment.this.pendingSpeedFinishAction = false;
                }
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.setGarbageCleaned(false);
            }

            private void onSpeedFinishDelayed() {
                MobileSpeedFragment fragment = MobileSpeedFragment.this;
                fragment.handleSpeedFinished(fragment.getActivity());
            }
        });
        Bus.subscribe("deep_speed_finished", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                MobileSpeedFragment.this.deepSpeedRunning = false;
                // A value of 1 marks deep speed as finished. Any other value only ends the running
                // state, then restarts the finger hint and re-checks the second guide.
                if (integer.intValue() == 1) {
                    MobileSpeedFragment.this.deepSpeedFinished = true;
                } else {
                    // The finger blink starts only when both views exist and the garbage
                    // description is drawn in white.
                    if (MobileSpeedFragment.this.iv_finger_garbage != null
                            && MobileSpeedFragment.this.tv_main_garbage_desc != null
                            && MobileSpeedFragment.this.tv_main_garbage_desc.getCurrentTextColor()
                            == MobileSpeedFragment.this.getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                        MobileSpeedFragment fragment = MobileSpeedFragment.this;
                        fragment.startFingerBlink(fragment.iv_finger_garbage);
                    }
                    MobileSpeedFragment.this.checkSecondGuide();
                }
            }
        });
        Bus.subscribe("ACCELERATE_PAGE_SELECT_SIZE", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Acts only within 180,000 ms (3 minutes, the same span as
                // SEND_TOO_MUCH_MEMORY_INTERVAL) of the stored send time. A missing preference
                // reads as a long-past time unless the stored default says otherwise.
                if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory")
                        <= 180000L) {
                    UnitUtils.formatSize(size);
                    MobileSpeedFragment.this.finishSpeedBoost(size.longValue());
                }
            }
        });
        Bus.subscribe("haveNoUpdate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.tv_app_update.setVisibility(View.GONE);
            }
        });
        mRxManager.on("bus_setting_result", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.refreshSettings();
            }
        });
        mRxManager.on("action_lock_video_ad_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Closing events are ignored while the app is in the background.
                if (!MobileManagerApplication.isAppInBackground) {
                    MobileSpeedFragment.this.onLockVideoAdClosed(s);
                }
            }
        });
    }

    private void onLockVideoAdClosed(String flag) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A progress of 5 unlocks network speed and persists that state. The progress is reset
            // to 0 on every close while the activity is alive, whether or not it reached 5.
            if (cleanProgress == 5) {
                startNetSpeed();
                Sp.put("hasWifiSpeedUnlocked", true);
            }
            cleanProgress = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the guide flow as completed on every resume, visible or not.
        guideCompleted = true;
        // Guide, warning and animation work runs only while this page is the one shown to the
        // user.
        if (getUserVisibleHint()) {
            if (lottie_clean != null)
                lottie_clean.resumeAnimation();
            updateFingerGuide();

            // The permission warning and the second and third guides wait until the speed guide
            // has been shown, unless all ad switches are off.
            if (Sp.getBoolean("hasShowSpeedGuide") || !CommonSwitchUtils.getAllAdSwitchStatues()) {
                // The warning icon shows only while float permission is missing, and is hidden
                // again once it is granted.
                if (mIvWarning != null && !Target26Helper.hasFloatPermission() && MobileAppUtil.isOpenSwitch("mobile_home_page_permiss_warning_show")) {
                    mIvWarning.setVisibility(View.VISIBLE);
                    UMMobileAgentUtil.onEvent("xbagg_sy_xfqx_show");
                }
                if (mIvWarning != null && Target26Helper.hasFloatPermission() && MobileAppUtil.isOpenSwitch("mobile_home_page_permiss_warning_show")) {
                    mIvWarning.setVisibility(View.GONE);
                }

                if (isNetSpeedLocked) {
                    Bus.post("guildDismiss", true);
                    if (hasDeepSpeed) {
                        if (deepSpeedFinished) {
                            checkSecondGuide();
                        } else {
                            if (Sp.getBoolean("hasShowSpeedGuide") && (Sp.getBoolean("hasShowOtherGuide"))) {
                                checkThirdGuide();
                            }
                        }
                    } else {
                        checkSecondGuide();
                        guideShownFlag = true;
                    }
                } else {
                    // The third-guide check waits 1 second and requires both the speed guide and
                    // the other guide to have been shown.
                    CommonAppUtils.postDelay(getActivity(), iv_finger_garbage, 1000L, new CommonAppUtils.PostDelayListener() {
                        @Override
                        public void onPostDelayListener() {
                            if (Sp.getBoolean("hasShowSpeedGuide") && (Sp.getBoolean("hasShowOtherGuide"))) {
                                MobileSpeedFragment.this.checkThirdGuide();
                            }
                        }
                    });
                }

                if (isNetSpeedLocked && (!isNetworkConnected)) {
                    if (hasDeepSpeed) {
                        if (deepSpeedFinished) {
                            addWidgetOnUnlock();
                        }
                    } else {
                        // After 2 seconds, the widget is added only if the home activity is still
                        // on top.
                        CommonAppUtils.postDelay(getActivity(), tv_main_net_view, 2000L, () -> backToHomeIfNeeded());
                    }
                }
            }

            if (!Sp.getBoolean("hasShowSpeedGuide")) {
                if (isTemperatureCooling) {
                    showGuide(guild_speed, com.xinhu.shadu.R.layout.view_guide_speed, DisplayUtil.dip2px(150.0F));
                }
            }

            // dynamicFunctionLoaded skips the network card refresh for a single resume and is
            // cleared right after.
            if (!dynamicFunctionLoaded && tv_main_net_desc != null)
                updateNetworkCard(false);

            dynamicFunctionLoaded = false;

            // The interact ad request flags are reset once the media view is visible or the guide
            // has been shown.
            if (hasRequestedInteractAd && (mediaView.getVisibility() == View.VISIBLE || hasShownGuide)) {
                hasRequestedInteractAd = false;
                hasShownGuide = false;
            }
            refreshGameSpeedList();
        }
        // The title ad is refreshed on every resume, even when the page is not visible.
        if (interactAdPresenter != null && interactAdBean != null) {
            interactAdPresenter.showTitleAd(interactAdBean, title_right_ad, title_bubble_msg, 1);
        }
    }

    private void backToHomeIfNeeded() {
        if (AppManager.getAppManager().currentActivity() instanceof MobileHomeActivity) {
            addWidgetOnUnlock();
        }
    }

    /**
     * The finger hint blinks only after deep speed finished or network speed was locked, never
     * while deep speed is running, and only when the garbage description text is white.
     */
    private void updateFingerGuide() {
        if (deepSpeedFinished || isNetSpeedLocked) {
            if (!deepSpeedRunning && iv_finger_garbage != null && tv_main_garbage_desc != null && tv_main_garbage_desc.getCurrentTextColor() == getContext().getResources().getColor(com.seldeno.next.R.color.white))
                startFingerBlink(iv_finger_garbage);
        }
    }

    /**
     * 停止闪动
     */
    private void cancelFingerAnimation() {
        // All three of the subscription, the animator set and the animator must exist. If any one
        // is null, nothing is cancelled and the finger image keeps its visibility.
        if (blinkSubscription != null && fingerAnimatorSet != null && fingerAnimator != null) {
            blinkSubscription.dispose();
            fingerAnimatorSet.cancel();
            fingerAnimatorSet = null;
            fingerAnimator.cancel();
            fingerAnimator = null;
            iv_finger_garbage.setVisibility(View.GONE);
        }
    }


    /**
     * This can be called before the views are bound, hence the null checks on mIvWarning and
     * lottie_clean.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
         if (mIvWarning != null && Target26Helper.hasFloatPermission() && MobileAppUtil.isOpenSwitch("mobile_home_page_permiss_warning_show")) {
               mIvWarning.setVisibility(View.GONE);
           }
            updateFingerGuide();
            FloatAdManager.getInstance().showFloat("float_tag_main_360");
            if (interactAdPresenter != null && interactAdBean != null) {
                interactAdPresenter.showTitleAd(interactAdBean, title_right_ad, title_bubble_msg, 1);
            }
            if (!Sp.getBoolean("hasShowSpeedGuide")) {
                if (isTemperatureCooling) {
                    showGuide(guild_speed, com.xinhu.shadu.R.layout.view_guide_speed, DisplayUtil.dip2px(150.0F));
                }
            }
            // The second guide is re-checked every time the page becomes visible.
            checkSecondGuide();
            if (lottie_clean != null)
                lottie_clean.resumeAnimation();
        } else {
            // Leaving the page hides the floating ad, stops the finger blink and pauses the Lottie
            // animation only if it is playing.
            FloatAdManager.getInstance().hideFloat("float_tag_main_360");
            cancelFingerAnimation();
            if (lottie_clean != null && lottie_clean.isAnimating())
                lottie_clean.pauseAnimation();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        cancelFingerAnimation();
        FloatAdManager.getInstance().hideFloat("float_tag_main_360");
        // Page duration is reported only when the activity is finishing, measured from
        // pageStartTime.
        if (getActivity() != null && getActivity().isFinishing()) {
            ReportEventUtil.reportPageViewOver("手机加速详情页", getActivity().getClass().getName(), System.currentTimeMillis() - pageStartTime);
        }
        if (lottie_clean != null && lottie_clean.isAnimating())
            lottie_clean.pauseAnimation();
    }
}
