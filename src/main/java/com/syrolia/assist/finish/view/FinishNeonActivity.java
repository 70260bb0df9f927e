/*
 * Shows the result page after a phone task such as speed-up, junk, chat or video cleanup,
 * antivirus or cooling, and fills it with a native ad. `initView` reads the intent extras first,
 * which pick the description text, the head and bottom ad codes and the bus topics to post. It
 * then asks the presenter for an ad, which comes back through `showAdInfo` and is drawn by a
 * lazily created `NeonFinishAdView`. Entry, notification-source, ad show/click and back events are
 * sent both to `MobileAdReportUtil` and `UMMobileAgentUtil`. The flags `adShown` and `adClicked`
 * control when the ad is reloaded or refreshed, and the `from*` flags collected at entry decide
 * which back-click events fire.
 */
package com.syrolia.assist.finish.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.contract.FinishContract;
import com.syrolia.assist.finish.model.FinishModel;
import com.syrolia.assist.finish.presenter.FinishNeonPresenter;
import com.syrolia.assist.finish.widget.NeonFinishAdView;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.NotifyControlUtils;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Acts as the presenter's `NeonView`, as click listener for the close and network-error buttons,
 * and as the ad view's callback, so ad show, click, download and close events all return here.
 */
public class FinishNeonActivity extends BaseFinishActivity<FinishNeonPresenter, FinishModel> implements View.OnClickListener, FinishContract.NeonView, BaseAssembleAdView.AdCallback {

    /**
     * Holder the ad view draws into; cleared and set to null in `onDestroy`.
     */
    private NativeAdContainer adContainer;
    /**
     * Line that shows the freed amount; `readIntentExtras` sets its visibility, so it must be
     * found before that call.
     */
    private TextView descTextView;
    /**
     * Display strings taken as-is from the extras, for example "120MB"; both default to "0MB" when
     * the key is missing.
     */
    private String totalSize, totalNumber;
    /**
     * Set per source page in `readIntentExtras`, with a generic fallback when a page sets none;
     * `adCode` is the one used to load and refresh the ad.
     */
    private String adCode, bottomAdCode;
    /**
     * `adShown` stops the ad-success broadcast from reloading once an ad is on screen; `adClicked`
     * asks `onResume` for one refresh after the user returns from a click.
     */
    private boolean adShown, adClicked;
    /**
     * Created on the first `showAdInfo` and reused for every later ad.
     */
    private NeonFinishAdView neonAdView;
    private int jumpType;
    /**
     * Has its pending callbacks removed in `onDestroy`.
     */
    private final Handler handler = new Handler();
    private FinishConfigBean finishConfig;
    /**
     * Set from intent extras or bus events and read only by `reportBackClick` to pick which
     * back-click events fire.
     */
    private boolean fromFloatAccelerate, fromFloatClean, fromNotify, fromNormalNotify, fromUmengNotify;
    private boolean fromLocalCleanNotify, fromWeChatNotify, fromNotifyClean, fromLocalNotify;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_neon;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter before it loads any ad.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Switches the status bar to dark icons on top of the base class setup.
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initView() {
        adContainer = findViewById(R.id.gdt_ad_container);
        descTextView = findViewById(R.id.finish_neon_desc);
        adContainer = findViewById(R.id.gdt_ad_container);
        findViewById(R.id.ad_close).setOnClickListener(this);
        findViewById(R.id.net_error_button).setOnClickListener(this);

        // Must run before `loadAd`, because it sets `adCode`, and after the views are found,
        // because it changes `descTextView`.
        readIntentExtras();
        showFinishAnimSplashAd();
        // Initial request; a later ad-success broadcast repeats it only while no ad has been
        // shown.
        mPresenter.loadAd(adCode, false);
        subscribeBus();
        // True only when a config was passed and its back-ad value is 1; a missing config turns
        // the back splash ad off.
        openBackSplashAd = finishConfig != null && finishConfig.getBackAd() == 1;
        reportEnterEvents();
        reportNotifyEvents();
        mPresenter.updateFinishUsageCount(finishConfig);
        showInterAdFullScreen();
    }


    /**
     * Despite its name it shows no ad: it shows at most one toast with the freed size, gated by
     * `TimeUtils.isAfterADay` with a separate key per feature. Nothing shows when `totalSize` is
     * empty or is "0MB" or "0.0MB" in any case. For example, from `VIDEO_CLEAN` with `totalNumber`
     * "12" and `totalSize` "30MB", the toast gives both the count and the size. Every source other
     * than accelerate, video and chat cleanup uses the general junk-cleanup key and text.
     */
    private void showInterAdFullScreen() {
        if (!TextUtils.isEmpty(totalSize) && !"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
            if (PageType.FROM_ACCELERATE == from) {
                if (TimeUtils.isAfterADay("mobile_speed_clean_tips_every_day")) {
                    ToastUtils.ShowToastNoAppName("已优化内存" + totalSize);
                }
            } else if (PageType.VIDEO_CLEAN == from) {
                if (TimeUtils.isAfterADay("mobile_video_clean_tips_every_day")) {
                    ToastUtils.ShowToastNoAppName(totalNumber + "个看过的短视频已清理，节省" + totalSize + "空间");
                }
            } else if (PageType.FROM_WX_CLEAN == from) {
                if (TimeUtils.isAfterADay("mobile_wechat_clean_tips_every_day")) {
                    ToastUtils.ShowToastNoAppName("微信多余垃圾已清理" + totalSize);
                }
            } else {
                if (TimeUtils.isAfterADay("mobile_garbage_clean_tips_every_day")) {
                    ToastUtils.ShowToastNoAppName("已清理" + totalSize + "应用垃圾");
                }
            }
        }
    }

    /**
     * The two `Bus` topics only mark that the page was reached from a floating entry and report
     * that once. The third listener reloads the ad after a request succeeds elsewhere.
     */
    private void subscribeBus() {
        Bus.subscribe("floataccelerate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfc");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfc");
                fromFloatAccelerate = true;
            }
        });
        Bus.subscribe("floatclean", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfqp");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfqp");
                fromFloatClean = true;
            }
        });
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + s);
                // Skips the reload once `showAdInfo` has run, so an ad already on screen is not
                // replaced by this broadcast.
                if (!adShown) {
                    mPresenter.loadAd(adCode, false);
                }

            }
        });
    }

    /**
     * Sets `adShown` first so that ad-success broadcasts stop reloading.
     */
    @Override
    public void showAdInfo(AggAd aggAd) {
        adShown = true;
        // The view is built only once and bound to `adContainer`, so refreshes reuse the same view
        // and callback.
        if (neonAdView == null) {
            neonAdView = new NeonFinishAdView(this, adContainer);
            neonAdView.setAdCallBack(this);
        }
        // When the presenter reports a refresh after a click, the previous ad is destroyed before
        // the new one is drawn into the same view.
        if (mPresenter.isAdClickRefresh()) {
            neonAdView.destroyGdtAd();
        }
        neonAdView.showAdInfo(aggAd);
    }

    @Override
    public void onAdShow() {
        reportAdShow();
    }

    @Override
    public void onAdClick() {
        // Only marks the click; the refresh waits until `onResume`, when the user comes back to
        // the page.
        adClicked = true;
        reportAdClick();
    }

    @Override
    public void onAdDownload() {
        // Unlike a click, a download refreshes the ad right away.
        mPresenter.refreshAd(adCode, true);
    }

    @Override
    public void onAdClose() {
        // Goes back first and reports afterwards, so the back-click events still fire even though
        // the page is leaving.
        onBackPressed();
        reportBackClick();
    }

    @Override
    public void onClick(View view) {
        // Taps within 1000 ms of the last one are ignored, so a double tap cannot close or report
        // twice.
        if (TimeUtils.isFastClick(1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.net_error_button:
                // Closes the page directly, without the back-click reporting that the ad close
                // button triggers.
                finish();
                break;
            case R.id.ad_close:
                onAdClose();
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes once per click and clears the flag, so a plain return from the background does
        // not refresh.
        if (adClicked) {
            mPresenter.refreshAd(adCode, true);
            adClicked = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on this page's handler before the views go away.
        handler.removeCallbacksAndMessages(null);
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        // Called after the subscriptions made in `subscribeBus`.
        Bus.clear();
    }

    /**
     * Without extras, `from` keeps its base-class value and `totalSize` stays null; both ad codes
     * then take the fallbacks at the end of the method. For example, `FROM_CLEAN` with totalSize
     * "120MB" shows the description with that size and uses the clean head and bottom codes.
     * `VIDEO_CLEAN`, battery saving, strong acceleration, WiFi and dynamic pages set no codes and
     * get the generic ones.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getInt("from", PageType.FROM_ACCELERATE);
            totalSize = extras.getString("totalSize", "0MB");
            totalNumber = extras.getString("totalNumber", "0MB");
            jumpType = extras.getInt("type_jump", 0);
            fromLocalNotify = extras.getBoolean("isCleanFromLocalNotify", false);
            // May be null; `initView` checks for null before using it and then passes it to the
            // presenter.
            finishConfig = (FinishConfigBean) extras.getParcelable("key_finish_config");
            // Chooses which completion topics are posted: `MobileAppUtil.isXinHu()` posts a
            // per-task finished topic, otherwise the back-from-finish topics are posted.
            boolean xfflag = MobileAppUtil.isXinHu();
            switch (from) {
                case PageType.FROM_ACCELERATE:
                    if (!TextUtils.isEmpty(totalSize)) {
                        if (!"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
                            descTextView.setVisibility(View.VISIBLE);
                            descTextView.setText("帮您加速了" + totalSize + "内存");
                        } else {
                            descTextView.setVisibility(View.GONE);
                        }
                    } else {
                        descTextView.setVisibility(View.GONE);
                    }
                    adCode = "mobile_ad_speed_finish_head2_code";
                    // The only bottom code taken from a helper; every other case uses a fixed
                    // string.
                    bottomAdCode = MobileAdUtils.getSpeedAnimBackAdCode();
                    if (xfflag) {
                        Bus.post("speed_finished", "");
                    } else {
                        Bus.post("backFromFinishPage4ShowMoreService", "");
                    }
                    break;
                case PageType.FROM_CLEAN:
                    if (!TextUtils.isEmpty(totalSize)) {
                        if (!"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
                            descTextView.setVisibility(View.VISIBLE);
                            descTextView.setText("为您清理了" + totalSize + "垃圾");
                        } else {
                            descTextView.setVisibility(View.GONE);
                        }
                    } else {
                        descTextView.setVisibility(View.GONE);
                    }
                    adCode = "mobile_ad_clean_finish_head2_code";
                    bottomAdCode = "mobile_ad_clean_dh_qp_code";
                    if (xfflag) {
                        Bus.post("garbadge_clear_finished", "");
                    } else {
                        Bus.post("backFromFinishPage", "");
                        Bus.post("backFromFinishPage4ShowMoreService", "");
                    }
                    break;
                case PageType.KILL_VIRUS:
                    descTextView.setVisibility(View.GONE);
                    adCode = "mobile_ad_antivirus_finish_head2_code";
                    bottomAdCode = "mobile_ad_antivirus_dh_qp_code";
                    if (xfflag) {
                        Bus.post("antivirus_finished", "");
                    }
                    break;
                case PageType.FROM_WX_CLEAN:
                    if (!TextUtils.isEmpty(totalSize)) {
                        if (!"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
                            descTextView.setVisibility(View.VISIBLE);
                            descTextView.setText("为您清理了" + totalSize + "垃圾");
                        } else {
                            descTextView.setVisibility(View.GONE);
                        }
                    } else {
                        descTextView.setVisibility(View.GONE);
                    }
                    adCode = "mobile_ad_wxclean_finish_head2_code";
                    bottomAdCode = "mobile_ad_wxclean_dh_qp_code";
                    if (xfflag) {
                        Bus.post("wx_clear_finished", "");
                    } else {
                        Bus.post("backFromFinishPage", "");
                        Bus.post("backFromFinishPage4ShowMoreService", "");
                    }
                    break;
                case PageType.FROM_BATTERY_COOLING:
                    adCode = "mobile_ad_cooling_finish_head2_code";
                    bottomAdCode = "mobile_ad_cooling_dh_qp_code";
                    descTextView.setVisibility(View.GONE);
                    break;
                case PageType.VIDEO_CLEAN:
                    descTextView.setVisibility(View.GONE);
                    if (xfflag) {
                        Bus.post("video_clear_finished", "");
                    }
                    break;
                // This case leaves the description view as laid out and does not change its
                // visibility.
                case PageType.BATTERY_OPTIMIZATION:
                    adCode = "mobile_ad_cell_finish_head2_code";
                    bottomAdCode = "mobile_ad_cell_dh_qp_code";
                    break;
                case PageType.FROM_BATTERY_SAVING:
                case PageType.STRONG_ACCELERATION:
                case PageType.WIFI_SPEED:
                case PageType.DYNAMIC_FUNC:
                    descTextView.setVisibility(View.GONE);
                    break;
                case PageType.PAGE_NOTIFY_CLEAN:
                    descTextView.setVisibility(View.GONE);
                    adCode = "mobile_ad_pushclean_finish_head2_code";
                    bottomAdCode = "mobile_ad_pushclean_dh_qp_code";
                    break;
                case PageType.PAGE_CHECK:
                    descTextView.setVisibility(View.GONE);
                    adCode = "mobile_ad_check_finish_head2_code";
                    bottomAdCode = "mobile_ad_check_dh_qp_code";
                    break;
                default:
                    break;
            }
        }
        // Fallbacks for sources that set no code and for intents without extras, so `loadAd`
        // always gets a non-empty code.
        if (TextUtils.isEmpty(adCode)) {
            adCode = "mobile_ad_finish_head2_code";
        }
        if (TextUtils.isEmpty(bottomAdCode)) {
            bottomAdCode = "mobile_ad_gn_dh_qp_code";
        }

    }

    /**
     * Sends the page-view events for the source page and marks entry into the speed, clean or chat
     * finish pages on `NotifyControlUtils`. Accelerate, clean, antivirus, cooling, WiFi and video
     * pages also log the time taken to open. Pages not listed report only the extra list at the
     * end.
     */
    private void reportEnterEvents() {
        switch (from) {
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_show");
                // Passes the simple name of `FinishActivity`, not this class, as the page name.
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_Accelerate_Bottom", 0);
                NotifyControlUtils.isEnterSpeedFinish = true;
                // Milliseconds since Constants.finishPageJumpTime, logged as the time taken to open this
                // page.
                LogUtils.e("performance--手机加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_ljql_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_Garbage_Clean_Bottom", 0);
                NotifyControlUtils.isEnterCleanFinish = true;
                // The extra clean-entry event fires only for jump type 0 when the clean was not
                // started from the local notification.
                if (jumpType == 0 && !fromLocalNotify) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_lajixq");
                    UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_lajixq");
                }
                LogUtils.e("performance--垃圾清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.KILL_VIRUS:
                LogUtils.e("performance--杀毒完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_qbsd_finish_show");
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_show");
                LogUtils.e("performance--电池降温完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.WIFI_SPEED:
                LogUtils.e("performance--WiFI加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_wifi_finish_show");
                break;
            case PageType.VIDEO_CLEAN:
                LogUtils.e("performance--短视频清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_finish_show");
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_WeChat_Clean_Bottom", 0);
                NotifyControlUtils.isEnterWechatFinish = true;
                break;
            case PageType.PAGE_CHECK:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_check_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_check_finish_show");
                break;
            case PageType.PAGE_NOTIFY_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_push_clean_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_push_clean_finish_show");
                break;
            default:
                break;
        }
        // Each string in the transformation list is reported as its own event to both trackers; a
        // missing or empty list reports nothing.
        if (getIntent() != null) {
            ArrayList<String> strings = getIntent().getStringArrayListExtra("key_finish_transformation");
            if (strings != null && strings.size() > 0) {
                for (String aa : strings) {
                    MobileAdReportUtil.reportUserPvOrUv(1, aa);
                    UMMobileAgentUtil.onEvent(aa);
                }
            }
        }
    }

    /**
     * Each missing boolean extra counts as false. Every true flag except `isFromNotifyClean` sends
     * an entry event right away, and most are also stored for `reportBackClick`.
     */
    private void reportNotifyEvents() {
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            fromNotify = true;
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_cztzl");
        } else {
            fromNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromNormalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_bdtzl");
            fromNormalNotify = true;
        } else {
            fromNormalNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromUmengNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_umeng");
            fromUmengNotify = true;
        } else {
            fromUmengNotify = false;
        }
        if (getIntent().getBooleanExtra("isCleanFromLocalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_bdtzl");
            fromLocalCleanNotify = true;
        } else {
            fromLocalCleanNotify = false;
        }
        // Reported at entry but not stored, so there is no matching back-click event.
        if (getIntent().getBooleanExtra("isCleanFromWeChat", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_sy");
        }
        if (getIntent().getBooleanExtra("isCleanWeChatFromNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_bdtzl");
            fromWeChatNotify = true;
        } else {
            fromWeChatNotify = false;
        }
        // Only stored; no event is sent at entry for this source.
        if (getIntent().getBooleanExtra("isFromNotifyClean", false)) {
            fromNotifyClean = true;
        } else {
            fromNotifyClean = false;
        }
    }

    private void reportAdShow() {
        // Shows use type 1 in `reportUserPvOrUv`; clicks and back clicks below use type 2.
        MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_finish_head2_show");
        UMMobileAgentUtil.onEvent("mobile_ad_finish_head2_show");
    }

    private void reportAdClick() {
        MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_finish_head2_click");
        UMMobileAgentUtil.onEvent("mobile_ad_finish_head2_click");
    }

    /**
     * The checks are independent, so every flag that is set sends its own event; a page opened
     * from a notification and then through a floating entry reports both.
     */
    private void reportBackClick() {
        if (fromNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_cztzl");
        }
        if (fromNormalNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_bdtzl");
        }
        if (fromUmengNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_umeng");
        }
        if (fromFloatAccelerate) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfc");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfc");
        }
        if (fromFloatClean) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfqp");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfqp");
        }
        if (fromNotifyClean) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_cztzl");
        }
        if (fromLocalCleanNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_bdtzl");
        }
        if (fromWeChatNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_back_click_from_bdtzl");
        }
    }

    @Override
    public void showEmptyView() {

    }

}
