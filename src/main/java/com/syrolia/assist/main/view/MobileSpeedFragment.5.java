package com.syrolia.assist.main.view;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.ReportEventUtil;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {
    private static final long RECENT_SPEED_WINDOW_MS = 180000L;
    private static final String WX_SHOW = "wx_show";
    public static boolean guideOnScreen;
    public static boolean guideShowing;
    public static final String SHOW_NEWS_COUNT = "show_news_count";
    public static final String SHOW_NEWS_TIME = "show_news_tiume";
    public static final String MOBILECOOL_CLICK = "mobilecool_click";
    public static final String PROTECT_EYES_CLICK = "protect_eyes_click";
    public static final String MYPAGE_CLICK = "mypage_click";
    public static final String MOBILE_BTN_DELAY_CLICK_FAST = "mobile_btn_delay_click_fast";
    public static final String REQUEST_DYNAMIC_FUNCTION_TODAY = "request_dynamic_function_today";
    private final int scanStatus;
    private long lastRefreshTime = 0;
    private List<String> accelerateAppList;
    private boolean isScanDone;
    private boolean isSpeedAgain;
    private Disposable adDisposable;
    private Disposable blinkDisposable;
    private AnimatorSet speedAnimatorSet;
    private int cleanProgress;
    private String cachedGuideText;
    private String cachedTitle;
    private IGuide guideCurtain;
    private IGuide curtainViewSecondary;
    private long guideShownTime;
    private List<GuideViewBean.DetailBean> guideDetails;
    private ArrayList<String> finishTransformationList = new ArrayList<>();
    private FinishRouter adPresenter;
    private boolean guideDismissed = false;
    private boolean guideCompleted;
    private int guideFailCount;
    private boolean guideClickPending;
    private Target26Helper target26Helper;
    public Handler handler;
    View guild_speed;
    ConstraintLayout llt_main_garbage_view;
    ImageView img_main_garbage_view;
    ImageView img_main_wechat_view;
    CustomMainHeadZoomScrollView main_scroll_view;
    NoPaddingTextView tv_scan_finish_memory_title;
    NoPaddingTextView tv_scan_finish_memory_unit;
    NoPaddingTextView tv_speed_memory_size;
    AppCompatButton tv_speed_btn_view;

    /**
     * Starts the speed-up from the home button or the speed guide. isReportClick only controls the
     * click reports; the launch runs either way.
     */
    private void startSpeedUp(boolean isReportClick) {
        String speedTxt = tv_speed_btn_view.getText().toString();
        if (TextUtils.isEmpty(speedTxt)) {
            return;
        }
        // While the scan is still running, a click is only reported and ignored. The check is
        // skipped while the speed guide is showing, so tapping the guide starts the speed-up even
        // mid-scan.
        if (!MobileSpeedFragment.guideShowing && speedTxt.contains("正在分析中") && isReportClick) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_saomiaoing_cilck");
            UMMobileAgentUtil.onEvent("xbagg2_sy_saomiaoing_cilck");
            return;
        }

        // lastRefreshTime holds the scanned size in bytes; 0 means no scan result yet. Dividing
        // twice by 1024 reports it in MB, e.g. 524288000 bytes is 500 MB.
        ReportEventUtil.reportOneSpeedUpClick(lastRefreshTime == 0, lastRefreshTime / 1024 / 1024);
        ReportEventUtil.reportFeatureEntryClick("首页", "手机加速");

        stopButtonBlink();
        isScanDone = true;
        // A speed-up recorded within the last 3 minutes (180000 ms) counts as a repeat run. This
        // must use the same window as launchAccelerateActivity so the reported branch matches the
        // page that opens.
        if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory")) <= RECENT_SPEED_WINDOW_MS) {
            isSpeedAgain = true;
            // The list is reused and handed to the next page, so it is cleared before refilling to
            // avoid stale entries.
            finishTransformationList.clear();
            finishTransformationList.add("xbagg_sjjs_finish_show_from_syjs");
            launchAccelerateActivity();
            if(isReportClick) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_zaicijiasu_click");
                UMMobileAgentUtil.onEvent("xbagg2_sy_zaicijiasu_click");
            }
        } else {
            finishTransformationList.clear();
            finishTransformationList.add("xbagg_sjjs_finish_show_from_syyjjs");
            finishTransformationList.add("xbagg_sjjs_finish_show_from_syjs");
            launchAccelerateActivity();
            if (isReportClick) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_yijianjiasu_click");
                UMMobileAgentUtil.onEvent("xbagg2_sy_yijianjiasu_click");
            }
        }
        // Reset so the next scan starts from zero; launchAccelerateActivity has already read the
        // value.
        lastRefreshTime = 0;
        //一键加速按钮视频预请求
        MobileAdUtils.requestAdConfig("mobile_sq_ad_speed_lastpower_video_code");
        // Rescan after 500 ms so the card refreshes behind the page being opened.
        handler.postDelayed(() -> restartScan(), 500);
    }

    private void restartScan() {
        updateGarbageCard(false);
    }

    private void launchAccelerateActivity() {
        // Inside the 3-minute window the animation is skipped and the finish page opens directly.
        if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory")) <= RECENT_SPEED_WINDOW_MS) {
            showFinishPage(10001);
        } else {
            AccelerateUtils.killAllThirdApp(BaseApplication.getAppContext());
            Intent accelerateIntent = new Intent(BaseApplication.getAppContext(), CleanAccelerateAnimationActivity.class);
            // Above 300 MB (314572800 bytes) the animation page shows a warning.
            if (lastRefreshTime > 1024 * 1024 * 300) {
                accelerateIntent.putExtra("isWarning", true);
            }
            // Above 800 MB the background is red, and between 300 and 800 MB it is orange. Smaller
            // sizes send no colour.
            if (lastRefreshTime > 1024 * 1024 * 800) {
                accelerateIntent.putExtra("homeBgColor", 0xffe54429);
            } else if (lastRefreshTime > 1024 * 1024 * 300) {
                accelerateIntent.putExtra("homeBgColor", 0xffff960b);
            }
            // Runs after the threshold checks, so a missing scan result gets no warning or colour
            // but is still passed as 800 MB.
            if (lastRefreshTime == 0) {
                lastRefreshTime = 1024 * 1024 * 800;
            }
            accelerateIntent.putExtra("size", String.valueOf(lastRefreshTime));
            accelerateIntent.putExtra("page", "ACCELERATE");
            accelerateIntent.putExtra("acc_list", (Serializable) accelerateAppList);
            accelerateIntent.putStringArrayListExtra("key_finish_transformation", finishTransformationList);
            // Stamp the launch time so a second tap within 3 minutes takes the repeat path.
            PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
            startActivity(accelerateIntent);
        }
    }

    /**
     * Pulses the button once after 10 ms and then every 3 s. Each pulse scales to 1.3x and back,
     * repeated twice in reverse, with 600 ms per child animation.
     */
    private void startButtonBlink() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_speed_btn_view, "scaleY", 1f, 1.3f, 1f);
        animator1.setRepeatCount(2);
        animator1.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_speed_btn_view, "scaleX", 1f, 1.3f, 1f);
        animator2.setRepeatCount(2);
        animator2.setRepeatMode(ObjectAnimator.REVERSE);
        speedAnimatorSet = new AnimatorSet();
        speedAnimatorSet.setDuration(600);
        speedAnimatorSet.setInterpolator(new AccelerateInterpolator());
        speedAnimatorSet.play(animator1).with(animator2);
        blinkDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // Once the button text takes this colour, the blinking stops for good.
                    if (tv_speed_btn_view.getCurrentTextColor() == getResources().getColor(R.color.color_0d55d8)) {
                        stopButtonBlink();
                    } else {
                        // stopButtonBlink nulls the set, so a tick already queued must not touch
                        // it.
                        if (speedAnimatorSet != null) {
                            speedAnimatorSet.start();
                        }
                    }
                }
            });
    }

    private void stopButtonBlink() {
        // The animator set is only ended when blinking was started, because both are created
        // together in startButtonBlink.
        if (blinkDisposable != null) {
            blinkDisposable.dispose();
            if (speedAnimatorSet != null) {
                speedAnimatorSet.end();
                speedAnimatorSet.cancel();
                speedAnimatorSet = null;
            }
        }
    }

    /**
     * Returns silently without an ad presenter. The FromId codes select the jump type: 10001 is
     * used for a repeat speed-up, 10003 also marks a WeChat clean, and 10024 flags a wifi entry
     * from the main page.
     */
    private void showFinishPage(int FromId) {
        if (adPresenter == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Constants.timeStampJ = System.currentTimeMillis();
        switch (FromId) {
            case 10001:
                bundle.putInt("type_jump", 3);
                break;
            case 10002:
                bundle.putInt("type_jump", 1);
                break;
            case 10003:
                bundle.putInt("type_jump", 2);
                bundle.putBoolean("cleanFromWechat", true);
                break;
            case 10024:
                bundle.putBoolean("key_wifi_from_main", true);
                break;
            default:
                break;
        }
        adPresenter.preloadNewsAndAdByConfig(FromId);
        bundle.putInt("from", FromId);
        bundle.putBoolean("key_is_interval_finish", true);
        bundle.putStringArrayList("key_finish_transformation", finishTransformationList);

        adPresenter.startFinishActivity(bundle);
    }

    private void postStatusBarColor(int colorId) {
        Bus.post("Change_Status_Background_Color", colorId);
    }

    private void onScanFinished() {
        MobileManagerApplication.isNetworkOk = false;
        ReportEventUtil.reportOneSpeedUpScanResult(lastRefreshTime != 0, lastRefreshTime / 1024 / 1024);
        // A scan that found nothing skips the result display and everything after it.
        if (lastRefreshTime == 0) {
            finishSpeedBoost(0L);
            return;
        }
        AccelerateUtils.setCurrentMemorySize(lastRefreshTime);
        showScanResult();
        // The result views are filled first. The remaining steps need a live activity, so they
        // stop if it is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        onHomeAnimFinish();
        saveGarbageScanToFloat();
        runStartupTasks();
        guideDismissed = true;
        tv_speed_memory_size.setClickable(true);
        tv_speed_btn_view.setText("一键加速");
    }

    private void saveGarbageScanToFloat() {
        // A zero size is not saved, which keeps the last non-zero value.
        if (lastRefreshTime != 0) {
            PrefsUtil.getInstance().putLong("mobile_garbage_scan_finish_to_float", lastRefreshTime);
        }
    }

    private void showScanResult() {
        tv_speed_memory_size.setVisibility(View.VISIBLE);
        tv_speed_memory_size.setText(cachedGuideText);
        tv_scan_finish_memory_unit.setVisibility(View.VISIBLE);
        tv_scan_finish_memory_title.setVisibility(View.VISIBLE);
        tv_scan_finish_memory_unit.setText(cachedTitle);
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_yijianjiasu_show");
        UMMobileAgentUtil.onEvent("xbagg2_sy_yijianjiasu_show");
    }

    /**
     * Counts the display up in 50 ms ticks after a 100 ms delay. step is 1/49 of the total, and
     * the count stops after tick 36 (about 1.9 s). The exact value then replaces it, so the count
     * never reaches the total. Example: 490 MB gives a 10 MB step, shows up to 360 MB, then 490. A
     * total under 49 bytes gives a step of 0.
     */
    private void startCountAnimation(long finalSize) {
        long finalSizeTmp = finalSize;
        long step = finalSize / 49;
        adDisposable = Observable.interval(100, 50, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> {
                String numberText = UnitUtils.getValue(UnitUtils.formatSize(step * aLong));
                tv_speed_memory_size.setText(numberText);
                // Tick 5 happens once per count, so the speed guide is tried at most once per
                // scan. It is only shown when the fragment is visible and the guide has not been
                // seen before.
                if (aLong == 5 && !Sp.getBoolean("hasShowSpeedGuide") && getUserVisibleHint()) {
                    showGuide(guild_speed, R.layout.view_guide_speed, DisplayUtil.dip2px(150));
                }
                if (aLong > 35) {
                    adDisposable.dispose();
                    cachedGuideText = UnitUtils.getValue(UnitUtils.formatSize(finalSizeTmp));
                    cachedTitle = UnitUtils.getUnit(UnitUtils.formatSize(finalSizeTmp));
                    //大于3位去小数位，G不用做处理
                    if (cachedGuideText.length() > 3 && !cachedTitle.contains("G")) {
                        cachedGuideText = "" + Math.round(Float.valueOf(cachedGuideText));
                    }
                    onScanFinished();
                }
            });
    }

    private void showMemorySize() {
        tv_speed_memory_size.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a spotlight guide over targetView. Without guide details nothing is shown.
     */
    private void showGuide(View targetView, int topViewLayoutId, int dimensionPixelSize) {
        if(guideDetails == null || guideDetails.size() == 0){
            return;
        }
        // When the speed guide is disabled by config, it is still marked as shown so the scan
        // never tries it again.
        if (guild_speed == targetView && guideDetails.get(0).getBootFunction1() == 0) {
            Sp.put("hasShowSpeedGuide", true);
            return;
        }
        Curtain guideBuilder = new Curtain(this)
            .with(targetView)
            .withShape(targetView, new com.qw.curtain.lib.c.a())
            .withPadding(targetView, dimensionPixelSize)
            .setTopView(topViewLayoutId)
            .setCancelBackPressed(false)
            .setCallBack(new Curtain.CallBack() {
                @Override
                public void onShow(IGuide controller) {
                    // The show time is kept for the duration reported in onDismiss.
                    guideShownTime = System.currentTimeMillis();
                    guideCurtain = controller;
                    guideCompleted = false;
                    TextView tvGuide = (TextView) controller.findViewByIdInTopView(R.id.tv_guide);
                    TextView tvAction = (TextView) controller.findViewByIdInTopView(R.id.tv_action);
                    ImageView ivArrow = (ImageView) controller.findViewByIdInTopView(R.id.iv_arrow);
                    if (targetView == img_main_garbage_view) {
                        ReportEventUtil.reportFeatureEntryExpo("首页蒙层", "垃圾清理");
                        ReportEventUtil.reportPageView("首页垃圾蒙层展示", this.getClass().getName());
                    }
                    if (topViewLayoutId == R.layout.view_guide_speed) {
                        ReportEventUtil.reportPageView("首页加速蒙层展示", this.getClass().getName());
                        ReportEventUtil.reportFeatureEntryExpo("首页蒙层", "手机加速");
                        if(guideDetails.size()>0){
                            if (guideDetails.get(0).getIsShowMainGuideBtn() == 0 ) {
                                controller.findViewByIdInTopView(R.id.iv_close).setVisibility(View.GONE);
                            }
                        }
                        guideShowing = true;
                        curtainViewSecondary = controller;
                        // Scroll to the top so the highlighted speed area is on screen under the
                        // overlay.
                        main_scroll_view.scrollTo(0, 0);
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_uplayer_speed_show");
                        Sp.put("hasShowSpeedGuide", true);
                        if (BaseHttpParamUtils.getPhoneModel().contains("TAG-AL00") || BaseHttpParamUtils.getPhoneModel().contains("SCL-AL00")) {
                            ((ConstraintLayout.LayoutParams) ivArrow.getLayoutParams()).setMargins(0, 370, 0, 0);
                        }
                    } else {
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_uplayer_top3_show");
                        if(guideDetails != null && guideDetails.size()>0){
                            // The first non-speed guide uses the function 2 texts. Every later one
                            // uses the function 3 texts and marks the third guide as shown.
                            if (!Sp.getBoolean("hasShowOtherGuide")) {
                                tvGuide.setText(guideDetails.get(0).getFunction2Intro());
                                tvAction.setText(guideDetails.get(0).getFunction2ButtonText());
                            } else {
                                tvGuide.setText(guideDetails.get(0).getFunction3Intro());
                                tvAction.setText(guideDetails.get(0).getFunction3ButtonText());
                                Sp.put("hasShowThirdGuide", true);
                            }
                        }
                        Sp.put("hasShowOtherGuide", true);
                    }
                    controller.findViewByIdInTopView(R.id.iv_close).setOnClickListener(v -> {
                        if (topViewLayoutId == R.layout.view_guide_speed) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_guild_speed_close_click");
                        } else {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_top3_close_click");
                        }
                        guideOnScreen = false;
                        guideCompleted = true;
                        controller.dismissGuide();
                        Bus.post("guildDismiss", true);
                        // After 200 ms, closing the speed guide leads to the next guide if no
                        // other guide was shown yet. Otherwise the next guide is checked only
                        // while the third one is still unseen.
                        CommonAppUtils.postDelay(getActivity(), ivArrow, 200, () -> {
                            if(topViewLayoutId == R.layout.view_guide_speed && !Sp.getBoolean("hasShowOtherGuide")){
                                checkSecondGuide();
                            } else {
                                if(!Sp.getBoolean("hasShowThirdGuide")){
                                    checkSecondGuide();
                                }
                            }
                        });
                    });
                    // A tap anywhere on the overlay runs the highlighted feature, not just a
                    // dismiss.
                    controller.findViewByIdInTopView(com.seldeno.next.R.id.root).setOnClickListener((View vv) -> {
                        guideClickPending = false;
                        controller.dismissGuide();
                        if (topViewLayoutId == R.layout.view_guide_speed) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_speed_click");
                            startSpeedUp(true);
                            PrefsUtil.getInstance().putString("speed_click", DateUtils.getDateTime() + "1");
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_jiasu_all_click");
                            UMMobileAgentUtil.onEvent("xbagg_sy_jiasu_all_click");
                            recordFunctionClick(Integer.valueOf(1));
                            ReportEventUtil.reportFeatureEntryClick("首页蒙层", "手机加速");
                        } else if (targetView == img_main_garbage_view) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_top3_click");
                            // When the storage-permission guide applies, cleaning is not started
                            // from here.
                            if (target26Helper.isGuideStoragePermission()) {
                                guideFailCount = R.id.llt_main_garbage_view;
                            } else {
                                startGarbageClean();
                                ReportEventUtil.reportFeatureEntryClick("首页蒙层", "垃圾清理");
                            }
                        } else if (targetView == img_main_wechat_view) {
                            cleanProgress = 7;
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_top3_click");
                            startWechatClean();
                        }
                    });
                }

                @Override
                public void onDismiss(IGuide controller) {
                    // Reports how long the guide stayed up, using the time stored in onShow. Both
                    // static flags are cleared on every dismiss, including dismissals through the
                    // close button.
                    if (targetView == guild_speed) {
                        ReportEventUtil.reportPageViewOver("首页加速蒙层展示",
                                MobileSpeedFragment.this.getActivity().getClass().getName(),
                                System.currentTimeMillis() - guideShownTime);
                    } else if (targetView == img_main_garbage_view) {
                        ReportEventUtil.reportPageViewOver("首页垃圾蒙层展示",
                                MobileSpeedFragment.this.getActivity().getClass().getName(),
                                System.currentTimeMillis() - guideShownTime);
                    }
                    guideOnScreen = false;
                    guideShowing = false;
                }
            });
        // The offset only applies to non-speed guides, and never on models whose name contains
        // "AL00".
        if (!BaseHttpParamUtils.getPhoneModel().contains("AL00") && topViewLayoutId != R.layout.view_guide_speed) {
            guideBuilder.withOffset(targetView, 30, 1073741824);
        }
        guideBuilder.show();
    }
}
