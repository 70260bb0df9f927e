package com.syrolia.assist.main.view;
import android.animation.AnimatorSet;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.DynamicFunctionBean;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.MobileAdParamFactory;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobilePermissionUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.VivoFloatPermissionStatus;
import com.syrolia.assist.widget.SpeedWidgetProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import java.util.ArrayList;
import java.util.List;

/**
 * 加速fragment
 */

public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {

    private static final String WX_SHOW = "wx_show";

    private final int pageIndex;
    private static final String KEY_WX_LAST_USED_TIME = "wx_last_used_time";
    private ArrayList<String> finishTransformationList = new ArrayList<>();
    private DynamicFunctionBean dynamicFunctionBean;

    private AlphaAnimation alphaAnimationIn;
    private AlphaAnimation alphaAnimationOut;
    private AnimatorSet speedAnimatorSet;

    RelativeLayout rlt_main_net_view;
    RelativeLayout rlt_main_game_view;
    ImageView img_main_garbage_view;
    GdtAdContainer gdtAdContainer;
    ImageView img_main_wechat_view;
    private boolean guideDismissed = false;

    CustomMainHeadZoomScrollView main_scroll_view;

    private boolean isNetworkConnected;
    private Target26Helper target26Helper;
    private boolean isFirstLaunch;
    ViewStub gameIconViewStub;
    /**
     * 首页动效是否播放完毕
     */
    private boolean isHomeAnimFinished;
    private List<GuideViewBean.DetailBean> guideDetails;
    private int guideFailCount;
    private int currentGuideType;
    private boolean guideShownFlag;
    public static boolean guideShowing;
    public static boolean guideOnScreen;
    private int cleanProgress;
    private Mobile360InteractBean interactAdBean;
    private Disposable clockDisposable;
    private boolean isFirstLaunchSpeedEnabled;
    private Disposable blinkDisposable;

    /**
     * Fades the view out over 300 ms, then swaps the drawable and fades it in over 300 ms, about
     * 600 ms in total. Both animations live in fields, so a later call replaces the fade-in used
     * by an earlier fade-out.
     */
    private void crossFadeImage(final ImageView oldView, final Drawable newDrawable) {
        alphaAnimationIn = new AlphaAnimation(0f, 1f);
        alphaAnimationIn.setDuration(300);
        alphaAnimationOut = new AlphaAnimation(1f, 0f);
        alphaAnimationOut.setDuration(300);
        alphaAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The drawable is swapped only once the view is fully transparent, so the change
                // never shows as a jump.
                oldView.setImageDrawable(newDrawable);
                oldView.setAnimation(alphaAnimationIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        oldView.setAnimation(alphaAnimationOut);
    }

    /**
     * 记录首页功能点击
     *
     * @param entranceFunction 功能点击位置
     */
    private void recordFunctionClick(Integer entranceFunction) {
        // On a new day the counter and all six per-function flags reset, so each function adds at
        // most 1 per day.
        if (TimeUtil.isNextDay("mobile_home_main_function_has_clicked")) {
            PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", 0);
            PrefsUtil.getInstance().putBoolean("mobile_home_speed_clicked_for_cpc", false); // 首页加速
            PrefsUtil.getInstance().putBoolean("mobile_home_clean_clicked_for_cpc", false); // 首页清理
            PrefsUtil.getInstance().putBoolean("mobile_home_wechat_clicked_for_cpc", false); // 首页微信
            PrefsUtil.getInstance().putBoolean("mobile_home_virus_clicked_for_cpc", false); // 病毒查杀
            PrefsUtil.getInstance().putBoolean("mobile_home_battery_clicked_for_cpc", false); // 智能省电
            PrefsUtil.getInstance().putBoolean("mobile_home_cooling_clicked_for_cpc", false); // 手机降温
        }

        // Codes 1 to 6 are speed, clean, wechat, virus, battery and cooling; any other value
        // changes nothing. A null argument throws NullPointerException on unboxing. For example,
        // speed twice then clean gives a count of 2.
        switch (entranceFunction) {
            case 1:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_speed_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_speed_clicked_for_cpc", true);
                }
                break;
            case 2:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_clean_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_clean_clicked_for_cpc", true);
                }
                break;
            case 3:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_wechat_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_wechat_clicked_for_cpc", true);
                }
                break;
            case 4:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_virus_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_virus_clicked_for_cpc", true);
                }
                break;
            case 5:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_battery_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_battery_clicked_for_cpc", true);
                }
                break;
            case 6:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_cooling_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_cooling_clicked_for_cpc", true);
                }
                break;
        }
    }

    /**
     * 获取动态功能点列表
     */
    public void getDynamicFunctionList() {
        mRxManager.add(MobileApi.getDefault(4112).getDynamicFunctionList(MobileBaseHttpParamUtils.getUserLabel())
                .doOnNext(new Consumer<DynamicFunctionBean>() {
                    // This runs before compose switches threads, so a status 200 response is
                    // persisted even if the subscriber is disposed before onNext is delivered.
                    @Override
                    public void accept(DynamicFunctionBean dynamicFunctionBean) throws Exception {
                        if (dynamicFunctionBean.getStatus() == 200) {
                            PrefsUtil.getInstance().putObject("dynamicFunctionBean", dynamicFunctionBean);
                        }
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableSubscriber<DynamicFunctionBean>() {
                    @Override
                    public void onNext(DynamicFunctionBean dynamicFunctionBean) {
                        // Reset on every response, whatever the status.
                        Sp.put("showSecondLaunchCount", 0);
                        if (dynamicFunctionBean.getStatus() != 200) return;
                        if (dynamicFunctionBean.getDetail() != null && dynamicFunctionBean.getDetail().size() != 0) {
                            // Only the first non-empty successful response updates the in-memory
                            // bean and refreshes the entries. Later responses are only persisted.
                            if (PrefsUtil.getInstance().getBoolean("isFirstRequestDynamicFunction", true)) {
                                MobileSpeedFragment.this.dynamicFunctionBean = dynamicFunctionBean;
                                updateFunctionEntries();
                                PrefsUtil.getInstance().putBoolean("isFirstRequestDynamicFunction", false);
                            }
                            PrefsUtil.getInstance().putObject("dynamicFunctionBean", dynamicFunctionBean);
                            // The date string with a trailing "1" marks that the list was fetched
                            // today.
                            PrefsUtil.getInstance().putString("request_dynamic_function_today", DateUtils.getDateTime() + "1");
                        } else {
                            // An empty or null detail list is still saved, which overwrites any
                            // list cached earlier.
                            PrefsUtil.getInstance().putObject("dynamicFunctionBean", dynamicFunctionBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 检查是否有未打开的权限
     */
    private boolean hasMissingPermissions() {
        // 悬浮框
        boolean floatPermissionMissing;
        // On Vivo, any status other than 0 counts as missing. Elsewhere it is missing only if the
        // device is not adapted and the app-ops check fails.
        if (RomUtil.isVivo()) {
            floatPermissionMissing = VivoFloatPermissionStatus.getFloatPermissionStatus(MobileManagerApplication.getInstance().getApplicationContext()) != 0;
        } else {
            floatPermissionMissing = !FloatPermissionManager.getInstance().isAdaptation() && !MobileAppUtil.getAppOps(MobileAppUtil.getContext());
        }

        // True if any one of the five checks fails. Short-circuiting skips the remaining checks
        // after the first one that fails.
        boolean hasMissingPermission = floatPermissionMissing ||
                !MobileAppUtil.getAppOps(getActivity()) ||
                !MobilePermissionUtil.checkOpenInBackground(getActivity()) ||
                !MobilePermissionUtil.checkNotificationPermission(getActivity()) ||
                !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext()) /*查看使用情况*/;

        return hasMissingPermission;
    }

    /**
     * 获取引导配置数据
     */
    public void getGuideConfigList() {
        mRxManager.add(MobileApi.getDefault(4112).getGuideConfigList(MobileBaseHttpParamUtils.getUserLabel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGuideConfigLoaded, MobileSpeedFragment::reportGuideConfigError));
    }

    private void onGuideConfigLoaded(GuideViewBean guideViewBean) throws Exception {
        if (guideViewBean.getStatus() == 200 && guideViewBean.getDetail() != null) {
            Log.i("logMaster", "guideViewBean= " + guideViewBean.getDetail().toString());
            // addAll appends, so every successful load adds more entries, but the guide checks
            // read only the first one.
            guideDetails.addAll(guideViewBean.getDetail());
            Sp.put("guideViewBean", guideViewBean);
            // Waits 500 ms before checking guides, so the layout has time to settle before the
            // guide views are positioned.
            CommonAppUtils.postDelay(getActivity(), rlt_main_game_view, 500, this::retryCheckGuide);
        }
    }

    private void retryCheckGuide() {
        checkSecondGuide();
    }

    private static void reportGuideConfigError(Throwable throwable) throws Exception {
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sq_houtai_errorgetGuideConfigList");
    }

    @Override
    protected int getLayoutResource() {
        return com.xinhu.shadu.R.layout.mobile_main_fragment_speed_layout;
    }

    /**
     * 检查二级引导
     */
    private void checkSecondGuide() {
        // When the first-launch speed flag is set and that video ad is available, guides are
        // skipped. Clearing the flag means this branch runs at most once per time the flag is set.
        if (isFirstLaunchSpeedEnabled && MobileAdUtils.isAdAvailable("mobile_sq_ad_speed_lastpower_video_code")) {
            handleContext(getActivity());
            isFirstLaunchSpeedEnabled = false;
            return;
        }

        if (getActivity() == null || getActivity().isFinishing() || guideOnScreen || guideShowing) return;

        if (guideDetails != null && guideDetails.size() > 0) {
            GuideViewBean.DetailBean detailBean = guideDetails.get(0);
            // The second guide needs status 1 on the first detail, a visible fragment, and the
            // speed guide already shown. Only element 0 of guideDetails is ever read.
            if (detailBean.getStatus() == 1 && getUserVisibleHint() && Sp.getBoolean("hasShowSpeedGuide")) {
                if (!Sp.getBoolean("hasShowOtherGuide") && !guideShownFlag) {
                    currentGuideType = guideDetails.get(0).getBootFunction2();
                    // When the configured guide target equals cleanProgress, the second guide is
                    // marked shown without displaying anything, and the flow moves straight on to
                    // the third guide.
                    if (cleanProgress == currentGuideType) {
                        Sp.put("hasShowOtherGuide", true);
                        checkThirdGuide();
                        return;
                    }
                    // A type of 0 means no scroll. Otherwise the view scrolls 100 px and
                    // isFirstLaunch records it, so checkThirdGuide does not scroll a second time.
                    if (currentGuideType != 0) {
                        isFirstLaunch = true;
                        main_scroll_view.scrollBy(0, 100);
                    }
                    // Set before the 500 ms delay, so checks that arrive during the delay return
                    // early. It is static, so a guide from any instance blocks this one too.
                    guideOnScreen = true;
                    CommonAppUtils.postDelay(getActivity(), main_scroll_view, 500, this::showSecondGuideView);
                } else {
                    checkThirdGuide();
                }
            }
        }
    }

    /**
     * Visibility is checked again after the delay. Types 1 (garbage), 7 (wechat), 6 (game) and 5
     * (net) show a guide; any other value shows nothing.
     */
    private void showSecondGuideView() {
        if (getUserVisibleHint()) {
            guideShownFlag = true;
            switch (currentGuideType) {
                case 1:
                    showGuide(img_main_garbage_view, com.xinhu.shadu.R.layout.view_guide, 100);
                    break;
                case 7:
                    showGuide(img_main_wechat_view, com.xinhu.shadu.R.layout.view_guide, 100);
                    break;
                case 6:
                    showSpeedGuide(rlt_main_game_view);
                    break;
                case 5:
                    showSpeedGuide(rlt_main_net_view);
                    break;
            }
        }
    }

    /**
     * 检查三级引导
     */
    private void checkThirdGuide() {
        // The third guide is skipped if it was already shown, a guide is on screen, no guide
        // details are loaded, or bootFunction3 is 0.
        if (Sp.getBoolean("hasShowThirdGuide") || guideOnScreen || guideDetails.size() <= 0 || guideDetails.get(0).getBootFunction3() == 0)
            return;
        currentGuideType = guideDetails.get(0).getBootFunction3();
        if (cleanProgress == currentGuideType) {
            Sp.put("hasShowThirdGuide", true);
            return;
        }
        if (currentGuideType != 0 && !isFirstLaunch) {
            main_scroll_view.scrollBy(0, 100);
        }
        guideOnScreen = true;
        CommonAppUtils.postDelay(getActivity(), main_scroll_view, 500, this::showThirdGuideView);
    }

    private void showThirdGuideView() {
        if (getUserVisibleHint()) {
            switch (currentGuideType) {
                case 1:
                    showGuide(img_main_garbage_view, com.xinhu.shadu.R.layout.view_guide, 100);
                    break;
                case 7:
                    showGuide(img_main_wechat_view, com.xinhu.shadu.R.layout.view_guide, 100);
                    break;
                case 6:
                    showSpeedGuide(rlt_main_game_view);
                    break;
                case 5:
                    showSpeedGuide(rlt_main_net_view);
                    break;
            }
        }
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * 首页动效播放完毕后做的事
     */
    private void onHomeAnimFinish() {

        // This guard makes the method run its work once per fragment instance, even if called
        // repeatedly.
        if (isHomeAnimFinished) return;
        Bus.post("home_anim_finish", "");
        HttpApiUtils.getCommomSwtichListDelay();
        isHomeAnimFinished = true;
        getActivity().startService(new Intent(getActivity(), TaskIntentService.class).setAction("action_ad_config_delay"));
        // The config requests run later on the thread pool, off the main thread.
        ThreadPool.executeScheduledTask(this::requestDailyConfigs, 10);
    }

    /**
     * 首页动效结束后延迟执行的配置请求
     */
    private void requestDailyConfigs() {

        // The lock screen config is fetched at most once per two-hour window for this key.
        if (AdConfigUtils.isTimeToGetDataByTwoHour("mobile_time_to_request_lock_screen_config"))
            HttpApiUtils.getScanFunctionConfig();

        if (MobileAppUtil.isOpenSwitch("mobile_show_home_red_package_tab_switch")) {
            // A failure loading the ad is caught so the notify-rule requests below still run.
            try {
                loadRedPackageAd();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        long firstInstallTime = PrefsUtil.getInstance().getLong("KEY_FIRST_INSTALL_TIME", 0L);
        // 0 means no install time has been stored yet, so the three notify-rule requests run only
        // once. After that the stored timestamp blocks them.
        if (firstInstallTime == 0) {
            HttpApiUtils.getTheMemmoryNotifyRules();
            HttpApiUtils.getTheGarbageNotifyRules();
            HttpApiUtils.getTheWechatNotifyRules();
            PrefsUtil.getInstance().applyLong("KEY_FIRST_INSTALL_TIME", System.currentTimeMillis());
        }
    }

    private void loadRedPackageAd() {
        MobileAdConfigBean adConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_videoclean_ksvideo_listad_code");
        if (adConfigBean != null) {
            AdParam adParam = MobileAdParamFactory.build(adConfigBean.getDetail(), 0);
            // Both ids must be non-empty. Long.valueOf throws NumberFormatException for a
            // non-numeric ads id.
            if (adParam != null && !TextUtils.isEmpty(adParam.getAppId()) && !TextUtils.isEmpty(adParam.getAdsId())) {
                KsScene mKsScene = new KsScene.Builder(Long.valueOf(adParam.getAdsId()))
                        .build();
                mKsScene.setWidth(DisplayUtil.getScreenWidth(getActivity()));
                KsAdSDK.getLoadManager().loadEntryElement(mKsScene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
                    @Override
                    public void onEntryLoad(KsEntryElement ksEntryElement) {
                        if (ksEntryElement != null) {
                            // Stored in a static field. A null result leaves any earlier element
                            // in place.
                            MobileHomeActivity.ksEntryElement = ksEntryElement;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        }
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public void onScrollStickChange(boolean isSticked) {
    }

    /**
     * 请求添加桌面小部件，每个安装只请求一次
     */
    private void addWidgetOnUnlock() {
        try {
            // Only requests while the app is not in the foreground and the activity is alive. OPPO
            // devices are excluded.
            if (MobileManagerApplication.isInForeground || getActivity() == null || getActivity().isFinishing())
                return;

            if (RomUtil.isOppo()) return;

            int requestWidgetCount = PrefsUtil.getInstance().getInt("request_add_widget_count_today");
            // Stops once the stored count reaches 2.
            if (requestWidgetCount > 1) return;
            PrefsUtil.getInstance().putInt("request_add_widget_count_from_unlock", requestWidgetCount + 1);

            if (getActivity() != null) {
                isNetworkConnected = true;
            } else {
                return;
            }

            if (Build.VERSION.SDK_INT >= 26) {
                // request_add_widget_first_launch is written true before the pin request is
                // attempted, so on API 26+ with the switch at 1 this path asks only once per
                // install. That holds even when pinning is unsupported or a widget is already
                // bound.
                boolean isFirstLaunch = PrefsUtil.getInstance().getBoolean("request_add_widget_first_launch");
                boolean isSwitchOpen = PrefsUtil.getInstance().getInt("mobile_request_widget_switch") == 1;

                if (!isFirstLaunch && isSwitchOpen) {
                    if (getActivity() == null) {
                        return;
                    }
                    AppWidgetManager mAppWidgetManager = getActivity().getSystemService(AppWidgetManager.class);
                    ComponentName myProvider = new ComponentName(getActivity(), SpeedWidgetProvider.class);

                    PrefsUtil.getInstance().putBoolean("request_add_widget_first_launch", true);

                    if (mAppWidgetManager != null) {
                        // getAppWidgetInfo returns null when the id is not bound to a provider,
                        // which is the only case in which a pin request is made.
                        AppWidgetProviderInfo appWidgetProviderInfo = mAppWidgetManager.getAppWidgetInfo(Sp.getInt("speed_widget_id"));
                        if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                            if (appWidgetProviderInfo == null) {
                                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_chajian_tinajia_request");
                                // The system asks the user to confirm. With no callback passed,
                                // the outcome is not observed here.
                                mAppWidgetManager.requestPinAppWidget(myProvider, null, null);
                            }
                        }
                    }
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 请求添加桌面小部件，每天最多一次，总共最多三次
     */
    private void addWidgetOnLaunch() {
        try {
            if (MobileManagerApplication.isInForeground) return;
            if (RomUtil.isOppo()) return;

            int requestWidgetCount = PrefsUtil.getInstance().getInt("request_add_widget_count_today");
            if (requestWidgetCount > 1) return;
            PrefsUtil.getInstance().putInt("request_add_widget_count_from_unlock", requestWidgetCount + 1);

            isNetworkConnected = true;
            int currentCount = PrefsUtil.getInstance().getInt("request_add_widget_count");
            // All four must hold: API 26 or later, fewer than 3 requests in total, no request
            // tagged today, and the switch stored as 1. For example, requests on three separate
            // days exhaust the quota for good.
            if (Build.VERSION.SDK_INT >= 26 && currentCount < 3 && getActivity() != null && !isTodayTag(PrefsUtil.getInstance().getString("request_add_widget_today")) &&
                    PrefsUtil.getInstance().getInt("mobile_request_widget_switch") == 1) {
                AppWidgetManager mAppWidgetManager = getActivity().getSystemService(AppWidgetManager.class);
                ComponentName myProvider = new ComponentName(getActivity(), SpeedWidgetProvider.class);
                if (mAppWidgetManager != null) {
                    AppWidgetProviderInfo appWidgetProviderInfo = mAppWidgetManager.getAppWidgetInfo(Sp.getInt("speed_widget_id"));
                    if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                        if (appWidgetProviderInfo == null) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_chajian_tinajia_request");
                            mAppWidgetManager.requestPinAppWidget(myProvider, null, null);
                            // The day tag and the total count advance only when a pin request was
                            // actually sent. A skipped attempt costs nothing from the
                            // three-request quota.
                            PrefsUtil.getInstance().putString("request_add_widget_today", DateUtils.getDateTime() + "1");
                            PrefsUtil.getInstance().putInt("request_add_widget_count", currentCount + 1);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void handleContext(Context context) {

    }

    private static void ignoreRequestError(Throwable throwable) throws Exception {
    }

}
