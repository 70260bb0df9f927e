/*
 * Hosts a full-screen video fragment and, when a stored switch is on, tries to show one
 * interstitial ad a second after the screen is built. initView places the fragment and starts
 * initInteractionAd, whose delayed stream calls handleInteractionAd. That method reads the cached
 * ad config from preferences, applies the display-count limits and hands off to
 * requestInteractionAd. The interactionAdShown flag, shared by these steps, stops a second request
 * within one activity instance. onPause clears that flag and the pending stream once the activity
 * is finishing. Ads of type 3 are shown later, when the bus delivers a matching ad_success_notice
 * event.
 */
package com.syrolia.assist.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class HotShortVideoActivity extends BaseActivity {
    @BindView(R.id.fullScrrenContainer)
    FrameLayout fullScrrenContainer;

    private Unbinder unbinder;

    /**
     * Set from the launching intent in initView; when true, the back key opens MobileHomeActivity
     * instead of doing the normal back handling.
     */
    private boolean backHomeFromNotify;
    /**
     * Holds the delayed subscription from initInteractionAd so it can be disposed when a request
     * was already made or when the activity finishes.
     */
    private Disposable interactionAdDisposable;
    /**
     * Last ad config read from preferences by handleInteractionAd; it stays null until that runs,
     * which the ad_success_notice handler checks before opening the half-screen ad.
     */
    private MobileAdConfigBean interactionAdConfig;
    /**
     * Set true as soon as an ad is requested, not when it appears, so at most one request is made
     * per activity instance; it is reset only in onPause when finishing.
     */
    private boolean interactionAdShown = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reports both show events again.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_shipin_news_show");
        UMMobileAgentUtil.onEvent("xbagg_shipin_news_show");
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_shipin_show");
        UMMobileAgentUtil.onEvent("xbagg_shipin_show");
        // Logs the milliseconds elapsed since Constants.hotVideoJumpTime; the figure only means
        // something if that value was stamped just before this screen was launched.
        ALog.e("performance--热门视频跳转时间-->" + (System.currentTimeMillis() - Constants.hotVideoJumpTime));
    }

    @Override
    public int getLayoutId() {
        // The extra defaults to true, so an intent without it is treated as coming from the video
        // manager: the slide transition is applied and the entry event is reported.
        if (getIntent().getBooleanExtra("fromVideoManger", true)) {
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_spl_show");
            UMMobileAgentUtil.onEvent("xbagg_spgl_spl_show");
        }
        return R.layout.hot_news_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only for a notification launch: it starts the home
        // screen, finishes this one and returns true so the default back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK && backHomeFromNotify) {
            startActivity(new Intent(HotShortVideoActivity.this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View view = findViewById(R.id.status_bar_view);
        view.setVisibility(View.VISIBLE);
        mImmersionBar.statusBarView(view).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        // Binding must happen before the container field is used; the unbinder is released in
        // onPause.
        unbinder = ButterKnife.bind(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        VideoMainFragment instance = new VideoMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_back_icon", true);
        instance.setArguments(bundle);
        // replace() drops any fragment already in the container, so a recreated activity does not
        // stack a second copy; commit() is asynchronous, so the fragment attaches after initView
        // returns.
        fragmentTransaction.replace(R.id.fullScrrenContainer, instance, null);
        fragmentTransaction.commit();
        // The bus event is posted on every entry except when the intent says it came from the more
        // screen; that extra defaults to false.
        if (!getIntent().getBooleanExtra("fromMoreActivity", false)) {
            Bus.post("backFromHotShortVideo", "");
        }
        //增加从通知进来的退出
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backHomeFromNotify = true;
        }

        // Stored as an int; only exactly 1 enables the ad, and a missing value reads as 0, which
        // leaves it off.
        boolean isOpenAd = PrefsUtil.getInstance().getInt("mobile_video_home_page_interaction_ad_switch", 0) == 1;

        if (isOpenAd) {
            initInteractionAd();
        }
        // Receives ad-loaded notices for any ad id. Only the id of this screen's slot opens
        // InterAdHalfScreenActivity, and only when handleInteractionAd has already loaded a config
        // whose adType is 3. A notice that arrives before then is ignored because
        // interactionAdConfig is still null.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + adId);
                if (MobileAdUtils.getAdId("mobile_shipin_sy_ad_chapin_code").equals(adId) && interactionAdConfig != null) {
                    if (interactionAdConfig.getDetail() != null) {
                        int adType = interactionAdConfig.getDetail().getAdType();
                        if (adType == 3) {
                            Intent intent = new Intent(HotShortVideoActivity.this, InterAdHalfScreenActivity.class);
                            intent.putExtra("from","HotShortVideoActivity");
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is really finishing, not on every pause, so the
        // binding and the pending ad stream survive a pause that is followed by a resume.
        if (isFinishing()) {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            interactionAdShown = false;
            if (interactionAdDisposable != null) {
                interactionAdDisposable.dispose();
            }
        }
    }


    /*===========以下是视频二级页面插屏展示相关=========*/
    private void initInteractionAd() {
        // Emits one value, delays it by one second and delivers it on an io thread, so
        // handleInteractionAd runs off the main thread. AutoDispose ties the subscription to this
        // activity's lifecycle, so it is disposed when the matching end event arrives.
        interactionAdDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname = subscribe ,initInteractionAd onNext");
                emitter.onNext(true);
            }
        }).delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname = accept ,initInteractionAd subscribe");
                if (!interactionAdShown) {
                    // Passing false means a missing network, a missing config or an exhausted
                    // count leaves the activity open.
                    handleInteractionAd(false);
                } else {
                    ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname = accept ,initInteractionAd subscribe no");
                    interactionAdDisposable.dispose();
                }
            }
        });
    }

    private void handleInteractionAd(boolean finishOnFail) {
        // Without a network nothing is read or requested, and interactionAdConfig keeps its
        // previous value.
        if (!NetWorkUtils.hasNetwork(this)) {
            ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname = handleInteractionAd ,无网络不处理");
            return;
        }
        // Re-read on each call so display counters that onADPresent saved during an earlier visit
        // are seen.
        interactionAdConfig = PrefsUtil.getInstance().getObject("mobile_shipin_sy_ad_chapin_code", MobileAdConfigBean.class);
        LogUtils.i("Rix HotShortVideoActivity interactionAdConfigBean!=null:" + (interactionAdConfig != null));

        // Each early exit finishes the activity only if the caller asked for that.
        if (interactionAdShown) {
            if (finishOnFail) {
                finish();
            }
            return;
        }

        if (interactionAdConfig == null) {
            if (finishOnFail) {
                finish();
            }
            return;
        }
        if (interactionAdConfig != null && interactionAdConfig.getDetail() != null) {

            ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname = handleInteractionAd ,");
            MobileAdConfigBean.DetailBean detail = interactionAdConfig.getDetail();
            // For adType 3 the assembled ad is only requested here; the ad_success_notice handler
            // in initView shows it once the load succeeds.
            if (detail.getAdType() == 3) {
                MobileAdUtils.requestAssembleAd("mobile_shipin_sy_ad_chapin_code");
            }
            // displayMode 0 requests with no counting and displayMode 2 applies a daily cap; any
            // other mode requests nothing and falls through to the finish check.
            if (detail.getDisplayMode() == 0) {
                requestInteractionAd(interactionAdConfig);
                interactionAdShown = true;
                return;
            } else if (detail.getDisplayMode() == 2) {
                //每天最多展示，超出后过一天重置一次，上限次数不变
                ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname = handleBackSplashAd ,222");
                // Example: displayCount 3, hasDisplayCount 3 and a stored last time more than a
                // day old reset the counter to 0 and save it, so the next check passes. If less
                // than a day has passed, the counter stays at 3 and no ad is requested. The reset
                // needs the two counts to be exactly equal.
                if ((detail.getDisplayCount() == detail.getHasDisplayCount())
                        && TimeUtils.isAfterADay("mobile_video_page_interation_ad_last_time")) {
                    detail.setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject("mobile_shipin_sy_ad_chapin_code", interactionAdConfig);
                }
                // The counter is not increased here; onADPresent increases it in preferences once
                // the ad actually appears.
                if (detail.getHasDisplayCount() < detail.getDisplayCount()) {
                    ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname = processDisplayCount ,");
                    requestInteractionAd(interactionAdConfig);
                    interactionAdShown = true;
                    return;
                }

            }
        }
        if (finishOnFail) {
            finish();
        }
    }

    /**
     * Only adType 2 is requested from here, as an interstitial through AdConfigManager. adType 3
     * is just logged because handleInteractionAd already requested it, and other types do nothing.
     * The callbacks log each result and report display and click events.
     */
    private void requestInteractionAd(final MobileAdConfigBean mobile_shipin_sy_ad_chapin_code) {
        int adType = mobile_shipin_sy_ad_chapin_code.getDetail().getAdType();
        LogUtils.i("Rix HotShortVideoActivity requestInteractionAd adType:" + adType);
        if (adType == 3) {
            ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname = requestInteractionAd ,处理广点通原生自渲染");
        } else if (adType == 2) {
            AdConfigManager.getInstance().getInterteristalAdConfig(mobile_shipin_sy_ad_chapin_code, null, this, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname =requestInteractionAd onADDismissed ,");
                }

                @Override
                public void onNoAD() {
                    ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname =requestInteractionAd onNoAD ,");
                }

                @Override
                public void onADPresent() {
                    ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname =requestInteractionAd onADPresent ,");
                    // Counting applies only in displayMode 2. Example: displayCount 3 and
                    // hasDisplayCount 2 in the passed config make this the third showing, so the
                    // current time is saved as the start of the wait before the next reset.
                    if (mobile_shipin_sy_ad_chapin_code.getDetail().getDisplayMode() == 2) {
                        if ((mobile_shipin_sy_ad_chapin_code.getDetail().getDisplayCount() == (mobile_shipin_sy_ad_chapin_code
                                .getDetail().getHasDisplayCount() + 1))) {
                            //满足上限次数，保存当前时间，下次获取此时间对比
                            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString("mobile_video_page_interation_ad_last_time", "" + currentTimeMillis);
                        }
                        // The counter is increased on a fresh copy read from preferences, not on
                        // the passed config, and that copy is saved back; the passed object keeps
                        // its old count.
                        MobileAdConfigBean interationAdCache = PrefsUtil.getInstance().getObject("mobile_shipin_sy_ad_chapin_code", MobileAdConfigBean.class);
                        interationAdCache.getDetail().setHasDisplayCount(interationAdCache.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject("mobile_shipin_sy_ad_chapin_code", interationAdCache);
                    }
                    ReportUtil.reportAd(0, mobile_shipin_sy_ad_chapin_code);
                }

                @Override
                public void onADClicked() {
                    ALog.i("Morvel:Class name = HotShortVideoActivity ,methodname =requestInteractionAd onADClicked ,");
                    ReportUtil.reportAd(1, mobile_shipin_sy_ad_chapin_code);
                }
            });
        }
    }

}
