/*
 * Hosts a full-screen news fragment and, when a stored switch is on, requests one
 * interstitial-style ad about a second after the view is built. initView binds views, mounts the
 * fragment with the push flag, posts a Bus event and starts scheduleInteractionAd. The timer from
 * scheduleInteractionAd calls handleInteractionAd, which reads the ad config from PrefsUtil,
 * applies the display-count rules and hands off to requestInteractionAd. The interactionAdShown
 * flag is shared by these steps, so requestInteractionAd runs at most once per instance. onResume
 * separately drives the launcher-shortcut flags kept in preferences, and onDestroy disposes the
 * timer and releases the bindings.
 */
package com.syrolia.assist.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.news.BaiduNewsMainFragment;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CleanShortCutPermissionUtil;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 热点新闻 big news
 *
 */
public class HotNewsActivity extends BaseActivity {
    /**
     * Assigned by HotNewsActivity_ViewBinding during ButterKnife.bind in initView; it stays
     * package-private so the binding class can write it.
     */
    FrameLayout fullScrrenContainer;
    /**
     * Holds the subscription made in scheduleInteractionAd; it is null when the ad switch was off,
     * which is why onDestroy checks it.
     */
    private Disposable adDisposable;
    /**
     * Read from the launching intent in initView; it is passed on to the fragment and decides in
     * onKeyDown whether the home screen is opened before finishing.
     */
    private boolean backFromPush;
    private Unbinder unbinder;

    /**
     * Set true right after requestInteractionAd is called; both the timer callback and
     * handleInteractionAd check it, so a second request is skipped.
     */
    private boolean interactionAdShown = false;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The layout must contain status_bar_view, or setVisibility throws; the view is shown and
        // used as the status-bar placeholder with dark status-bar text.
        View titleView = findViewById(R.id.status_bar_view);
        titleView.setVisibility(View.VISIBLE);
        mImmersionBar.statusBarView(titleView)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the milliseconds elapsed since Constants.hotNewsJumpTime was stamped.
        ALog.e("performance--今日热点跳转时间-->" + (System.currentTimeMillis() - Constants.hotNewsJumpTime));
        // Each show is reported under two event names, to both the PV/UV reporter and the event
        // agent; HotNewsEntranceActivity sends the same four events.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_redian_news_show");//热点页面展示
        UMMobileAgentUtil.onEvent("xbagg_redian_news_show");
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_redian_show");//热点页面展示
        UMMobileAgentUtil.onEvent("xbagg_redian_show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the launcher-icon flag is not set, consumeOneTimeFlag may reset the has-icon flag
        // to false once AdConfigUtils says it is time.
        if (!PrefsUtil.getInstance().getBoolean("mobile_whether_to_make_the_launcher_icon")) {
            addHotpointIconIfAbsent();
        }
        // The again flag is cleared right after the broadcast because onResume runs on every
        // return to this screen; left set, it would send the install request again on each resume.
        if (PrefsUtil.getInstance().getBoolean("mobile_whether_hotpoint_icon_again")) {
            createShortcut(MobileManagerApplication.getInstance().getApplicationContext(),
                    HotNewsActivity.class, "热点新闻", R.drawable.icon_hotpoint_launcher);
            PrefsUtil.getInstance().putBoolean("mobile_whether_hotpoint_icon_again", false);
            CleanShortCutPermissionUtil.addHotNewsShortCut();
        }
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        // Read before the fragment is built because the same value goes into the fragment
        // arguments and is later checked in onKeyDown.
        backFromPush = getIntent().getBooleanExtra("backFromPush", false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaiduNewsMainFragment fragment = new BaiduNewsMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("news_main_lazy_load", false);
        bundle.putBoolean("backFromPush", backFromPush);
        fragment.setArguments(bundle);
        transaction.replace(R.id.fullScrrenContainer, fragment, null);
        transaction.commit();
        // Other screens are told via the Bus, under the backFromHotNews tag, unless the launching
        // intent set fromMoreActivity to true.
        if (!getIntent().getBooleanExtra("fromMoreActivity", false)) {
            Bus.post("backFromHotNews", "");
        }
        // The switch is stored as an int; only the value 1 enables the ad, and the default 0 (key
        // absent) leaves it off.
        boolean hotSwitch = 1 == PrefsUtil.getInstance().getInt("mobile_hot_home_page_interaction_ad_switch", 0);
        if (hotSwitch) {
            scheduleInteractionAd();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_news_activity;
    }

    @Override
    public void initPresenter() {

    }

    //监听退出键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this activity and consumes the event; when the intent carried
        // backFromPush, MobileHomeActivity is started first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backFromPush) {
                startActivity(MobileHomeActivity.class);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dispose call is guarded because adDisposable is only assigned when the ad switch was
        // on in initView.
        interactionAdShown = false;
        if(adDisposable != null) adDisposable.dispose();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Emits time, time-1, ..., 1 once per second on the main thread, starting at once, then
     * completes; e.g. time 3 maps ticks 0,1,2 to 3,2,1 and take(3) stops there. A time of 0
     * completes at once, and a negative time makes take throw IllegalArgumentException.
     */
    public Observable<Integer> countdown(int time) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return time - aLong.intValue();
                    }
                })
                .take(time);
    }

    /**
     * Only refreshes the stored has-icon flag via consumeOneTimeFlag; no shortcut is created here.
     */
    private void addHotpointIconIfAbsent() {
        consumeOneTimeFlag("mobile_whether_has_hotpoint_icon_in_launcher");
    }

    /**
     * Builds a launcher intent for activityClass carrying isGoRecomm and broadcasts the
     * INSTALL_SHORTCUT action with the name, icon and that intent. Any Throwable is caught, and
     * then the has-icon flag and the release report are both skipped.
     */
    private static void createShortcut(Context context, Class activityClass, String appName, int resourceId) {
        try {
            Intent shortcut = new Intent(Intent.ACTION_MAIN);
            shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcut.setClass(context, activityClass);
            shortcut.putExtra("isGoRecomm", true);
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
                    .fromContext(context, resourceId));
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            context.sendBroadcast(addShortcutIntent);
            // The flag is set once sendBroadcast returns; a broadcast gives no answer, so this
            // does not show that the launcher actually added the icon.
            PrefsUtil.getInstance().putBoolean("mobile_whether_has_hotpoint_icon_in_launcher", true);
            MobileAdReportUtil.reportUserPvOrUv(1, "redianicon_shifang_number");
            UMMobileAgentUtil.onEvent("redianicon_shifang_number");
        } catch (Throwable e) {
        }
    }

    /*
     * 获取并返回lastTime的值
     *
     * 若到了重新获取数据的时间，则将lastTime设为false，并返回true
     * 否则直接返回已保存的lastTime
     * */
    private boolean consumeOneTimeFlag(String lastTime) {
        if (AdConfigUtils.isTimeToGetData(lastTime)) {
            PrefsUtil.getInstance().putBoolean(lastTime, false);
            return true;
        } else {
            return PrefsUtil.getInstance().getBoolean(lastTime);
        }
    }

    /**
     * Emits a single true after a 1000 ms delay and handles it on an io thread, not the main
     * thread. AutoDispose ties the subscription to this activity's lifecycle scope, so it is
     * dropped when that scope ends before the delay runs out.
     */
    private void scheduleInteractionAd() {
        adDisposable = Observable.create(
            new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    ALog.i("Tracer:Class name = HotNewsActivity ,methodname = subscribe ,initInteractionAd onNext");
                    e.onNext(true);
                }
            })
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(HotNewsActivity.this)))
            .subscribe(new Consumer<Boolean>() {

                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    ALog.i("Tracer:Class name = HotNewsActivity ,methodname = accept ,initInteractionAd subscribe");
                    // If a request was already made, nothing more is requested and the
                    // subscription is disposed.
                    if (!interactionAdShown) {
                        handleInteractionAd(false);
                    } else {
                        ALog.i("Tracer:Class name = HotNewsActivity ,methodname = accept ,initInteractionAd subscribe no");
                        adDisposable.dispose();
                    }
                }
            });

    }

    private void handleInteractionAd(boolean fromResume) {
        // With no network it returns without setting interactionAdShown, and since the timer emits
        // only once, this instance does not retry.
        if (!NetWorkUtils.hasNetwork(this)) {
            ALog.i("Tracer:Class name = HotNewsActivity ,methodname = handleInteractionAd ,无网络不处理");
            return;
        }
        // The config is stored as an object under the chapin-code key; a missing config or detail
        // ends handling here.
        MobileAdConfigBean config = PrefsUtil.getInstance().getObject("mobile_redian_sy_ad_chapin_code", MobileAdConfigBean.class);
        if (interactionAdShown || config == null || config.getDetail() == null) {
            return;
        }
        ALog.i("Tracer:Class name = HotNewsActivity ,methodname = handleInteractionAd ,");

        MobileAdConfigBean.DetailBean data = config.getDetail();
        // For adType 3, requestAssembleAd is called whenever the guards pass, before and apart
        // from the display-mode choice below.
        if (data.getAdType() == 3) {
            MobileAdUtils.requestAssembleAd("mobile_redian_sy_ad_chapin_code");
        }
        // Mode 0 requests on every eligible call, and mode 2 caps requests at displayCount with a
        // daily reset; any other mode requests nothing.
        int displayMode = data.getDisplayMode();
        if (displayMode == 0) {
            requestInteractionAd(config);
            interactionAdShown = true;
        } else if (displayMode == 2) {
            ALog.i("Tracer:Class name = HotNewsActivity ,methodname = handleBackSplashAd ,222");

            // 已展示满次数且距上次展示超过一天时，重置已展示次数
            if (data.getDisplayCount() == data.getHasDisplayCount()
                    && TimeUtils.isAfterADay("mobile_hot_news_interation_ad_last_time")) {
                data.setHasDisplayCount(0);
                // The reset is saved so that onADPresent, which reloads the stored config, counts
                // up from 0.
                PrefsUtil.getInstance().putObject("mobile_redian_sy_ad_chapin_code", config);
            }
            if (data.getHasDisplayCount() < data.getDisplayCount()) {
                ALog.i("Tracer:Class name = HotNewsActivity ,methodname = processDisplayCount ,");

                requestInteractionAd(config);
                interactionAdShown = true;
            }
        }
    }

    private void requestInteractionAd(final MobileAdConfigBean config) {
        // Type 3 opens InterAdHalfScreenActivity with a fade transition, type 2 loads an
        // interstitial through AdConfigManager, and any other type requests nothing, though the
        // caller still marks the ad as shown.
        int showAdType = config.getDetail().getAdType();
        if (showAdType == 3) {
            ALog.i("Tracer:Class name = HotNewsActivity ,methodname = requestInteractionAd ,处理广点通原生自渲染");
            Intent intent = new Intent(this, InterAdHalfScreenActivity.class);
            intent.putExtra("from","HotNewsActivity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        } else if (showAdType == 2) {
            AdConfigManager.getInstance().getInterteristalAdConfig(config, null, this, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    ALog.i("Tracer:Class name = HotNewsActivity ,methodname =requestInteractionAd onADDismissed ,");
                }

                @Override
                public void onNoAD() {
                    ALog.i("Tracer:Class name = HotNewsActivity ,methodname =requestInteractionAd onNoAD ,");
                }

                @Override
                public void onADPresent() {
                    ALog.i("Tracer:Class name = HotNewsActivity ,methodname =requestInteractionAd onADPresent ,");
                    // In mode 2 the count is raised on a freshly loaded stored copy, not on the
                    // captured config. When this show brings the count to displayCount (e.g.
                    // displayCount 3, hasDisplayCount 2), the current time in millis is saved as a
                    // string under the last-time key, which TimeUtils.isAfterADay reads in
                    // handleInteractionAd.
                    if (config.getDetail().getDisplayMode() == 2) {
                        if (config.getDetail().getDisplayCount() == (config.getDetail().getHasDisplayCount() + 1)) {
                            final Calendar c = Calendar.getInstance();
                            long lastTime = c.getTimeInMillis();
                            PrefsUtil.getInstance().putString("mobile_hot_news_interation_ad_last_time", "" + lastTime);
                        }
                        MobileAdConfigBean newconfig = PrefsUtil.getInstance().getObject("mobile_redian_sy_ad_chapin_code", MobileAdConfigBean.class);
                        newconfig.getDetail().setHasDisplayCount(newconfig.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject("mobile_redian_sy_ad_chapin_code", newconfig);
                    }
                    // Shows are reported with type 0 and clicks with type 1.
                    ReportUtil.reportAd(0, config);
                }

                @Override
                public void onADClicked() {
                    ALog.i("Tracer:Class name = HotNewsActivity ,methodname =requestInteractionAd onADClicked ,");
                    ReportUtil.reportAd(1, config);
                }
            });
        }
    }
}
