package com.syrolia.assist.main.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.ReportEventUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.qq.e.ads.nativ.MediaView;
import com.qw.curtain.lib.c_2;
import com.qw.curtain.lib.d;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.customview.GuideDialog;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.ggao.FloatAdManager;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ggao.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.helper.NotchStatusBarUtils;
import io.reactivex.disposables.Disposable;
import java.util.List;

public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {

    private static final String KEY_WX_LAST_USED_TIME = "wx_last_used_time";
    /**
     * Three minutes in milliseconds: 60 * 3 * 1000 = 180000.
     */
    private static final long MEMORY_ALERT_INTERVAL = 60 * 3 * 1000;

    private static final String WX_SHOW = "wx_show";
    public static final String SHOW_NEWS_TIME = "show_news_tiume";
    /**
     * Static, so the flag is shared by every instance of this fragment. It is cleared both when
     * the guide's close button is tapped and when the guide is dismissed.
     */
    public static boolean guideOnScreen;
    private boolean fingerGuideEnabled = false;
    LottieAnimationView lottie_scan, lottie_clean;
    private long lastRefreshTime = 0;

    RelativeLayout top_block;
    ConstraintLayout rl_speed_all_zoom_view;
    RelativeLayout rlt_main_net_view;
    RelativeLayout rlt_main_game_view;
    NoPaddingTextView tv_speed_memory_size;
    NoPaddingTextView tv_scan_finish_memory_unit;
    NoPaddingTextView tv_scan_finish_memory_title;
    AppCompatButton tv_speed_btn_view;
    ImageView img_speed_success_view;

    ImageView title_right_ad;
    TextView title_bubble_msg;
    ImageView mIvWarning;

    private Unbinder unbinder;
    private Animator bubbleAnimator;
    private Animator fadeInAnimator;
    private AnimatorSet speedAnimatorSet;
    private int cleanProgress;
    private FinishRouter adPresenter;
    private Disposable clockDisposable;
    private Disposable adDisposable;

    private TitleAdHelper interactAdPresenter;

    FrameLayout adContainerFrame;
    FrameLayout adContainer;
    MediaView mediaView;
    ImageView imgIconView;
    ImageView ivAdBadge;
    ImageView arrowImageView;
    ImageView cornerIconView;
    private GuideDialog guideDialog;
    private GuideDialog overlayB;
    private AlphaAnimation alphaAnimation;
    private AlphaAnimation alphaAnimationIn;
    private AlphaAnimation alphaAnimationOut;
    public Handler handler;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }


        if (lottie_scan != null) {
            lottie_scan.cancelAnimation();
            lottie_scan = null;
        }

        if (lottie_clean != null) {
            lottie_clean.cancelAnimation();
            lottie_clean = null;
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;

        }

        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
            bubbleAnimator = null;
        }

        if (clockDisposable != null) {
            clockDisposable.dispose();
        }
        if (adContainerFrame != null) {

            adContainerFrame = null;
        }

        if (rootView != null) {
            rootView = null;
        }

        if (gdtAdContainer != null) {
            gdtAdContainer.removeAllViewsInLayout();
            gdtAdContainer = null;
        }
        if (mediaView != null) {
            mediaView.removeAllViewsInLayout();
            mediaView = null;
        }
        if (imgIconView != null) {
            imgIconView = null;
        }

        if (guideDialog != null) {
            guideDialog = null;
        }

        if (overlayB != null) {
            overlayB = null;
        }

        if (alphaAnimationOut != null) {
            alphaAnimationOut = null;
        }

        if (alphaAnimation != null) {
            alphaAnimation = null;
        }

        if (alphaAnimationIn != null) {
            alphaAnimationIn = null;
        }

        if (ivAdBadge != null) {
            ivAdBadge = null;
        }

        if (arrowImageView != null) {
            arrowImageView = null;
        }

        if (cornerIconView != null) {
            cornerIconView = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViewsInLayout();
            adContainer = null;
        }
        onHomeAnimFinish();
    }

    private void initShowButtonAnimator() {

        // onScroll tests only bubbleAnimator for null before it uses this animator. This animator
        // must therefore be created no later than the hide animator.
        fadeInAnimator = ObjectAnimator.ofFloat(tv_speed_btn_view, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(500);
    }

    private void initHideButtonAnimator() {
        bubbleAnimator = ObjectAnimator.ofFloat(tv_speed_btn_view, "alpha", 1f, 0f);
        bubbleAnimator.setDuration(500);
    }

    @Override
    public void onScroll(int previousY, int currentY) {
        if (bubbleAnimator == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        int vHeight = rl_speed_all_zoom_view.getHeight();
        syncScrollState();
        if (currentY > vHeight / 40) {
            // The alpha test stops the fade-out from restarting when the button is already hidden.
            if (!bubbleAnimator.isRunning() && tv_speed_btn_view.getAlpha() != 0) {
                fadeInAnimator.cancel();
                bubbleAnimator.start();
                top_block.setBackgroundColor(getResources().getColor(R.color.color_3e84fc));
                postStatusBarColor(getResources().getColor(R.color.color_3e84fc));
            }
            // This event is posted on every scroll callback past the threshold, even while the
            // fade-out is running or already done.
            Bus.post("reportBaiduNews", "");
        } else {
            if (!fadeInAnimator.isRunning() && tv_speed_btn_view.getAlpha() != 1) {
                bubbleAnimator.cancel();
                fadeInAnimator.start();
                top_block.setBackgroundColor(getResources().getColor(R.color.color_3eb0fc));
                postStatusBarColor(getResources().getColor(R.color.color_3eb0fc));
            }
        }
        onHomeAnimFinish();
    }

    @Override
    public void onScrollUp() {
        UMMobileAgentUtil.onEvent("xbagg_sy_xiahua");
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_xiahua");

    }

    @Override
    public void show360InteractAd(Mobile360InteractBean data) {
        if (data != null) {
            if (data.getIconList() != null && data.getIconList().size() > 0 && data.getIconList().get(0).getPageKey().equals("mobile_home_title_ad_code")) {// 首页右上角广告
                interactAdBean = data;
                interactAdPresenter.showTitleAd(interactAdBean, title_right_ad, title_bubble_msg, 1);
                // The warning icon is moved only when the title ad actually became visible, so the
                // two icons do not overlap.
                if (title_right_ad.getVisibility() == View.VISIBLE) {
                    adjustPermissionWarningMargin();
                }
            } else {// 悬浮球广告
                refreshPermissionWarning();
                FloatAdManager.getInstance().init360Float(data);
            }
        } else {
            refreshPermissionWarning();
        }
    }

    private Mobile360InteractBean interactAdBean;

    private void refreshPermissionWarning() {
        boolean guideCheck = Sp.getBoolean("mobile_permission_guide_all_success",
            false);
        boolean warningShow = mIvWarning.getVisibility() == View.VISIBLE;
        // The warning is hidden at once only when the permission guide fully succeeded and the
        // icon is showing. Every other case rechecks 100 ms later.
        if (guideCheck && warningShow) {
            mIvWarning.setVisibility(View.GONE);
        } else {
            mIvWarning.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        updatePermissionWarningState();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    private void adjustPermissionWarningMargin() {
        int showIconState = PrefsUtil.getInstance().getInt("mobile_home_page_permiss_warning_show", 0);
        if (showIconState == 1 && mIvWarning.getVisibility() == View.VISIBLE && hasMissingPermissions()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mIvWarning.getLayoutParams();
            // The right margin is 75 dp and leaves room for the title ad. The top margin of 12 is
            // in raw pixels. The cast assumes the icon's parent is a RelativeLayout.
            layoutParams.setMargins(0, 12, DisplayUtil.dp2px(getActivity(), 75), 0);
            mIvWarning.setLayoutParams(layoutParams);
        }
    }


    /**
     * The "has shown warning" flag is written at the end of the first call. As a result, the inner
     * check can pass only from the second call onward, and it sets isDynamicFunctionRequested at
     * most once.
     */
    private void updatePermissionWarningState(){

        int showIconState = PrefsUtil.getInstance().getInt("mobile_home_page_permiss_warning_show", 0);

        if (showIconState == 1 && title_right_ad.getVisibility() != View.VISIBLE) {
            if(!Sp.getBoolean("mobile_permission_guide_all_success",false) && hasMissingPermissions()) {
                boolean bShow = PrefsUtil.getInstance().getBoolean("mobile_home_page_has_show_warning");
                if (bShow && !isDynamicFunctionRequested && title_right_ad.getVisibility() != View.VISIBLE
                        && title_bubble_msg.getVisibility() != View.VISIBLE && interactAdBean == null) {
                    isDynamicFunctionRequested = true;
                }
            }
        }
        if(!PrefsUtil.getInstance().getBoolean("mobile_home_page_has_show_warning")){
            PrefsUtil.getInstance().putBoolean("mobile_home_page_has_show_warning",true);
        }

    }

    // Posts a badge change when the speed entry was clicked today but the "my" page was not
    private void updateMyBadge() {
        String myPageClick = PrefsUtil.getInstance().getString("mypage_click");
        if (isClickedToday(PrefsUtil.getInstance().getString("speed_click"))) {
            if (isClickedToday(myPageClick)) {
                return;
            }
            Bus.post("ChangeMyBadge", "");
        }
    }

    private boolean isClickedToday(String s) {
        // A stored click value counts as today only when it equals today's date string followed by
        // "1".
        return (DateUtils.getDateTime() + "1").equals(s);
    }

    private List<GuideViewBean.DetailBean> guideDetails;

    private d guideCurtain;

    /**
     * 展示动画和虚阴影，手指可以穿透
     *
     * @param speedView
     */
    private void showSpeedGuide(View speedView) {
        c_2 builder = new c_2(this)
                .with(speedView)
                .withShape(speedView, new com.qw.curtain.lib.c.b(24.0F))
                .withPadding(speedView, 10)
                .setTopView(R.layout.view_guide)
                .setCancelBackPressed(false)
                .setCallBack(new c_2.a() {
                    @Override
                    public void onShow(d guideCurtain) {
                        // The curtain is kept so other code can reach the guide that is on screen.
                        // guideCompleted stays false until the close button is tapped.
                        MobileSpeedFragment.this.guideCurtain = guideCurtain;
                        guideCompleted = false;
                        ImageView arrowView = (ImageView) guideCurtain.findViewByIdInTopView(R.id.iv_arrow);
                        if (BaseHttpParamUtils.getPhoneModel().contains("TAG-AL00")) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
                            layoutParams.setMargins(0, 200, 0, 0);
                        }
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_uplayer_listfunction_show");

                        TextView guideTextView = (TextView) guideCurtain.findViewByIdInTopView(R.id.tv_guide);
                        TextView guideButton = (TextView) guideCurtain.findViewByIdInTopView(R.id.tv_action);
                        // The first guide uses the function-2 texts. Later ones use the function-3
                        // texts and record that the third guide was shown. hasShowOtherGuide is
                        // set even when there are no guide details.
                        if (guideDetails != null && guideDetails.size() > 0) {
                            boolean hasShowOtherGuide = Sp.getBoolean("hasShowOtherGuide");
                            if (!hasShowOtherGuide) {
                                guideTextView.setText(guideDetails.get(0).getFunction2Intro());
                                guideButton.setText(guideDetails.get(0).getFunction2ButtonText());
                            } else {
                                guideTextView.setText(guideDetails.get(0).getFunction3Intro());
                                guideButton.setText(guideDetails.get(0).getFunction3ButtonText());

                                Sp.put("hasShowThirdGuide", true);
                            }
                        }
                        Sp.put("hasShowOtherGuide", true);

                        if (speedView == rlt_main_game_view) {
                            arrowView.setVisibility(View.GONE);
                            if (BaseHttpParamUtils.getPhoneModel().contains("Y55")) {
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideTextView.getLayoutParams();
                                layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(300));
                            }
                        }

                        if (speedView == rlt_main_net_view) {
                            // The show time is recorded only for the network view, and onDismiss
                            // reports a duration only for that view.
                            guideShownTime = System.currentTimeMillis();
                            ReportEventUtil.reportFeatureEntryExpo("首页蒙层", "网络加速");
                            ReportEventUtil.reportPageView("首页网络加速蒙层展示", this.getClass().getName());
                        }
                        if (speedView == rlt_main_game_view) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideTextView.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(200));
                        }

                        View ivClose = guideCurtain.findViewByIdInTopView(R.id.iv_close);
                        ivClose.setOnClickListener(v -> onGuideClose(guideCurtain, arrowView, v));
                        View rootView = guideCurtain.findViewByIdInTopView(com.seldeno.next.R.id.root);
                        rootView.setOnClickListener(v -> onGuideClick(guideCurtain, speedView, v));
                    }

                    private void onGuideClose(d guideCurtain, ImageView arrowView, View v) {
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_listfunction_close_click");
                        guideOnScreen = false;
                        guideCompleted = true;
                        guideCurtain.dismissGuide();
                        Bus.post("guildDismiss", true);
                        // After 200 ms the second guide is checked, but only while the third guide
                        // has not yet been shown.
                        CommonAppUtils.postDelay(getActivity(), arrowView, 200L, () -> onThirdGuideCheck());
                    }

                    private void onThirdGuideCheck() {
                        if (!Sp.getBoolean("hasShowThirdGuide")) {
                            checkSecondGuide();
                        }
                    }

                    private void onGuideClick(d guideCurtain, View speedView, View v) {
                        guideCurtain.dismissGuide();
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_listfunction_click");
                        if (speedView == rlt_main_net_view) {
                            // The progress is set before startNetSpeed runs.
                            cleanProgress = 5;
                            startNetSpeed();
                            ReportEventUtil.reportFeatureEntryClick("首页蒙层", "网络加速");
                        } else if (speedView == rlt_main_game_view) {
                            openGameSpeed();
                        }
                    }

                    @Override
                    public void onDismiss(d guideCurtain) {
                        if (speedView == rlt_main_net_view) {
                            ReportEventUtil.reportPageViewOver("首页网络加速蒙层展示", getActivity().getClass().getName(), System.currentTimeMillis() - guideShownTime);
                        }
                        guideOnScreen = false;
                    }
                });
        int[] location = new int[2];
        speedView.getLocationOnScreen(location);

        // The guide area is framed around the view with screen coordinates. For example, a view at
        // y = 500 with a 60 px status bar and a 200 px height gives a top of 400 and a bottom of
        // 660. One device model shifts both edges up by 35.
        int scanViewY = location[1] - NotchStatusBarUtils.getStatusBarHeight(getActivity()) - 40;
        int bottom = scanViewY + speedView.getMeasuredHeight() + 60;
        if (BaseHttpParamUtils.getPhoneModel().contains("VOG-AL00")) {
            scanViewY = scanViewY - 35;
            bottom = bottom - 35;
        }
        // A non-positive top leaves the curtain at its default placement.
        if(scanViewY > 0) {
            builder.setGuildViewLocation(speedView, scanViewY, bottom);
        }

        builder.show();
    }

    private void showSpeedMemoryView() {
        img_speed_success_view.setVisibility(View.GONE);
        tv_speed_memory_size.setVisibility(View.VISIBLE);
    }

    /**
     * The first run always scans and ignores the interval. Later runs scan only when the last
     * memory alert is older than three minutes; otherwise they go straight to the finished state.
     * fingerGuideEnabled follows whether the alert is that recent.
     */
    private void runMemoryScanFlow() {

        // A scan within the last three minutes is not repeated
        boolean needResetMemory = (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= MEMORY_ALERT_INTERVAL);
        boolean hasScannedMemory = PrefsUtil.getInstance().getBoolean("mobile_first_scan_memory_tag", false);
        fingerGuideEnabled = needResetMemory;
        if (!hasScannedMemory) {
            playScanAnimation();
            AccelerateUtils.scanRunningThirdAppListMemory();
            PrefsUtil.getInstance().putBoolean("mobile_first_scan_memory_tag", true);
        } else {
            if (!needResetMemory) {
                playScanAnimation();
                AccelerateUtils.scanRunningThirdAppListMemory();
            } else {
                finishSpeedBoost(lastRefreshTime);
                onHomeAnimFinish();
                MobileManagerApplication.isNetworkOk = false;
                runStartupTasks();
            }
        }


    }


    /**
     * Both compositions load synchronously on the calling thread. The scan plays once, starting
     * after one second through handler, which must already be set. When the scan ends, the clean
     * animation takes its place and loops until it is cancelled.
     */
    private void playScanAnimation() {
        final LottieResult<LottieComposition> scanAnim = LottieCompositionFactory.fromAssetSync(getContext(), "home_scan_anim.json");
        final LottieResult<LottieComposition> cleanAnim = LottieCompositionFactory.fromAssetSync(getContext(), "home_clean_anim.json");
        if (scanAnim.getValue() != null) {
            lottie_scan.setComposition(scanAnim.getValue());
            lottie_scan.useHardwareAcceleration(true);
            lottie_scan.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The scan-end callback can fire after the fragment has been detached, so it
                    // returns without touching any views.
                    if (getActivity() == null) {
                        return;
                    }
                    if (lottie_scan != null) {
                        lottie_scan.removeAllAnimatorListeners();
                        lottie_scan.cancelAnimation();
                        lottie_scan.setVisibility(View.INVISIBLE);
                    }
                    // The clean animation is shown only if its own asset loaded, even when the
                    // scan animation loaded.
                    if (cleanAnim.getValue() != null) {

                        lottie_clean.setComposition(cleanAnim.getValue());
                        lottie_clean.setVisibility(View.VISIBLE);
                        lottie_clean.useHardwareAcceleration(true);
                        lottie_clean.setRepeatCount(ValueAnimator.INFINITE);
                        lottie_clean.playAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            lottie_scan.loop(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lottie_scan != null) {
                        lottie_scan.playAnimation();
                    }
                }
            }, 1000L);
        }
    }

    /**
     * The daily total keeps adding while the stored time is today, or when no time has ever been
     * stored (0). Any older time restarts the total with this boost's value. For example, 300
     * stored today plus 200 gives 500, while 300 stored yesterday becomes 200. The time is
     * refreshed on every call.
     */
    private void finishSpeedBoost(long memoryFlag) {
        hideSpeedMemoryText();

        // 清理成功图片替换清理图片
        lottie_clean.cancelAnimation();
        lottie_clean.setVisibility(View.GONE);
        img_speed_success_view.setVisibility(View.VISIBLE);

        // 隐藏原有内存显示
        hideSpeedMemoryText();
        tv_scan_finish_memory_unit.setVisibility(View.GONE);
        tv_scan_finish_memory_title.setVisibility(View.GONE);
        // 本次清理内存存储
        long currentSpeedMemoryValue = memoryFlag;
        // 当日内存清理存储
        long saveCurrentDaySpeedMemoryValue = PrefsUtil.getInstance().getLong("save_current_day_speed_memory_value", 0);
        long saveCurrentDaySpeedMemoryTime = PrefsUtil.getInstance().getLong("save_current_day_speed_memory_time", 0);

        if (AppUtil.isToday(saveCurrentDaySpeedMemoryTime) || saveCurrentDaySpeedMemoryTime == 0) {
            saveCurrentDaySpeedMemoryValue = saveCurrentDaySpeedMemoryValue + currentSpeedMemoryValue;
            PrefsUtil.getInstance().putLong("save_current_day_speed_memory_value", saveCurrentDaySpeedMemoryValue);
        } else {
            PrefsUtil.getInstance().putLong("save_current_day_speed_memory_value", currentSpeedMemoryValue);
        }
        PrefsUtil.getInstance().putLong("save_current_day_speed_memory_time", System.currentTimeMillis());

        tv_speed_btn_view.setText("再次加速");
        tv_speed_btn_view.setTextColor(getResources().getColor(R.color.color_33b9ff));
        tv_speed_btn_view.setBackgroundResource(R.drawable.mobile_main_speed_button_bg);
        tv_speed_btn_view.setVisibility(View.VISIBLE);

        // 首页一键再次加速展示
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_zaicijiasu_show");
        UMMobileAgentUtil.onEvent("xbagg2_sy_zaicijiasu_show");

    }

    // 隐藏原有内存显示文字效果
    private void hideSpeedMemoryText() {
        tv_speed_memory_size.setVisibility(View.GONE);
    }




    private String cachedTitle;
    private String cachedGuideText;
    private boolean guideCompleted;


    private long guideShownTime;


    GdtAdContainer gdtAdContainer;
    private boolean isDynamicFunctionRequested;

}
