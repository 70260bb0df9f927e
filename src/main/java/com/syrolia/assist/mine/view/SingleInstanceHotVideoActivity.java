/*
 * Hosts the video main fragment full screen and, when a stored switch is on, tries to show a
 * native interstitial ad about one second after the screen opens. initView adds the fragment,
 * posts a bus event and starts initInteractionAd. Its delayed stream calls handleInteractionAd,
 * which reads the ad config from preferences, decides from display mode and stored counts whether
 * to request, and hands off to requestInteractionAd. Type 2 ads are shown through AdConfigManager,
 * and its callbacks update the stored count; type 3 ads are only preloaded, and the
 * ad_success_notice listener later launches the half-screen ad activity. The adDisplayed flag and
 * interactionAdConfigBean field are shared across these steps.
 */
package com.syrolia.assist.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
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

public class SingleInstanceHotVideoActivity extends BaseActivity {

    /**
     * Set to true right after an ad is requested, so later passes of the delayed stream or
     * handleInteractionAd skip requesting again; reset in onDestroy.
     */
    private boolean adDisplayed = false;  //原生插屏广告是否显示过

    /**
     * Filled by handleInteractionAd from preferences; the ad_success_notice listener reads it and
     * does nothing while it is still null.
     */
    private MobileAdConfigBean interactionAdConfigBean;  //原生插屏广告配置

    /**
     * Handle to the delayed start stream; disposed in onDestroy, or from inside the consumer when
     * an ad was already requested.
     */
    private Disposable interactionAdDisposable;  //原生插屏广告倒计时

    private Unbinder unbinder;
    /**
     * Package-private so the generated binding class can assign it; the fragment is placed into
     * the container with this id.
     */
    FrameLayout   fullScrrenContainer;

    @Override
    protected void onStart() {
        super.onStart();
        // Each view is reported through both MobileAdReportUtil and UMMobileAgentUtil, for two
        // event names.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_shipin_news_show");
        UMMobileAgentUtil.onEvent("xbagg_shipin_news_show");
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_shipin_show");
        UMMobileAgentUtil.onEvent("xbagg_shipin_show");
        // Logs how many milliseconds passed since the time stored in Constants.hotVideoJumpTime.
        ALog.e("performance--热门视频跳转时间-->"+(System.currentTimeMillis()-Constants.hotVideoJumpTime));
    }

    @Override
    public int getLayoutId() {
        // Defaults to true when the extra is missing, so only an intent that passes false skips
        // the slide transition and the two report events.
        boolean fromVideoManger = getIntent().getBooleanExtra("fromVideoManger",true);
        if (fromVideoManger){
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_spl_show");
            UMMobileAgentUtil.onEvent("xbagg_spgl_spl_show");
        }
        return R.layout.hot_news_activity;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusView = findViewById(R.id.status_bar_view);
        statusView.setVisibility(View.VISIBLE);
        mImmersionBar.statusBarView(statusView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
        setSwipeBackEnable(false);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Binding runs before anything touches fullScrrenContainer; the Unbinder is kept so
        // onDestroy can release the view reference.
        unbinder = ButterKnife.bind(this);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        VideoMainFragment videoMainFragment = new VideoMainFragment();
        Bundle bundle = new Bundle();
        // Arguments are set before the transaction is committed, so the fragment sees
        // key_show_back_icon as true when it is created.
        bundle.putBoolean("key_show_back_icon", true);
        videoMainFragment.setArguments(bundle);
        // Replaced without adding to the back stack, so a back press leaves the activity instead
        // of removing the fragment.
        fragmentTransaction.replace(R.id.fullScrrenContainer, videoMainFragment, null);
        fragmentTransaction.commit();
        boolean fromMoreActivity = getIntent().getBooleanExtra("fromMoreActivity", false);
        // A missing extra counts as false, so the bus event is posted unless the opener explicitly
        // sets fromMoreActivity.
        if (!fromMoreActivity) {
            Bus.post("backFromHotShortVideo", "");
        }
        //请求广告配置  初始化原生插屏广告
        boolean isShowInteractionAd = PrefsUtil.getInstance().getInt("mobile_video_home_page_interaction_ad_switch", 0) == 1;
        // The switch is an int preference; only the value 1 enables the ad, and a missing key
        // reads as 0, which leaves it off.
        if (isShowInteractionAd) {
            initInteractionAd();
        }
        //接收广告位AD_REQUEST_SUCCESS  当收到广点通广告位时候显示原生插屏广告
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                //收到广告配置数据
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:" + "  " + s);
                // Reacts only when the payload equals the id of the
                // mobile_shipin_sy_ad_chapin_code slot and the config is type 3, the type
                // handleInteractionAd preloads; the ad then appears as InterAdHalfScreenActivity
                // with a fade.
                if (MobileAdUtils.getAdId("mobile_shipin_sy_ad_chapin_code").equals(s)) {
                    if (interactionAdConfigBean != null && interactionAdConfigBean.getDetail() != null) {
                        if (interactionAdConfigBean.getDetail().getAdType() == 3) {
                            Intent intent = new Intent(SingleInstanceHotVideoActivity.this, InterAdHalfScreenActivity.class);
                            intent.putExtra("from", "HotShortVideoActivity");
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        adDisplayed = false;

        // Cancels a pending delayed start if the activity closes within the first second; the
        // stream is also tied to the lifecycle through AutoDispose.
        if (interactionAdDisposable != null) {
            interactionAdDisposable.dispose();
        }

    }

    /**
     * 初始化原生插屏广告 请求配置
     */
    private void initInteractionAd() {
        // Emits a single true, delays it 1000 ms and delivers it on an io thread, where the
        // consumer calls handleInteractionAd(false) unless an ad was already requested.
        interactionAdDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname = subscribe ,initInteractionAd onNext");
                e.onNext(true);
            }
        }).delay(1000, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribeOn(Schedulers.from(ThreadPool.getNormalTask()))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname = accept ,initInteractionAd subscribe");
                        if (!adDisplayed) {
                            handleInteractionAd(false);
                        } else {
                            ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname = accept ,initInteractionAd subscribe no");
                            interactionAdDisposable.dispose();
                        }
                    }
                });
    }


    /**
     * isExit only decides whether the activity finishes when no ad is requested; the call in
     * initInteractionAd passes false.
     */
    private void handleInteractionAd(boolean isExit) {
        // Without a network nothing is read or requested, and adDisplayed stays false.
        if (!NetWorkUtils.hasNetwork(this)) {
            ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname = handleInteractionAd ,无网络不处理");
            return;
        }
        interactionAdConfigBean = PrefsUtil.getInstance().getObject("mobile_shipin_sy_ad_chapin_code", MobileAdConfigBean.class);

        LogUtils.i("Rvt HotShortVideoActivity interactionAdConfigBean!=null:" + (interactionAdConfigBean != null));

        if (!adDisplayed && interactionAdConfigBean != null && interactionAdConfigBean.getDetail() != null) { //还未显示过 且配置存在
            ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname = handleInteractionAd ,");
            MobileAdConfigBean.DetailBean detail = interactionAdConfigBean.getDetail();
            // Type 3 is preloaded here so the ad_success_notice listener can show it once the slot
            // reports success.
            if (detail.getAdType() == 3) {
                MobileAdUtils.requestAssembleAd("mobile_shipin_sy_ad_chapin_code");//请求预加载广告位
            }
            // Mode 0 requests the ad with no count limit, mode 2 limits it by displayCount and
            // hasDisplayCount, and any other mode requests nothing.
            if (detail.getDisplayMode() == 0) {
                requestInteractionAd(interactionAdConfigBean);
                adDisplayed = true;
            } else if (detail.getDisplayMode() == 2) {
                ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname = handleBackSplashAd ,222");
                // The condition reduces to hasDisplayCount equal to displayCount and a day passed
                // since the timestamp written in onADPresent. Example: displayCount 3,
                // hasDisplayCount 3 and over a day ago resets the count to 0 and saves it, so the
                // check below requests the ad.
                if (!(detail.getDisplayCount() != detail.getHasDisplayCount() || !TimeUtils.isAfterADay("mobile_video_page_interation_ad_last_time"))) {//显示过  且过了一天
                    detail.setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject("mobile_shipin_sy_ad_chapin_code", interactionAdConfigBean);
                }

                // With displayCount 3 and hasDisplayCount 2 the ad is requested; at 3 of 3 on the
                // same day it is not.
                if (detail.getHasDisplayCount() < detail.getDisplayCount()) {
                    ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname = processDisplayCount ,");
                    requestInteractionAd(interactionAdConfigBean);
                    adDisplayed = true;
                } else {
                    if (isExit) {
                        this.finish();
                    }
                }
            } else {
                if (isExit) {
                    this.finish();
                }
            }
        } else {
            if (isExit) {
                this.finish();
            }
        }
    }


    /**
     * Only type 2 is shown from here; type 3 only logs because its display goes through the
     * ad_success_notice listener, and other types do nothing.
     */
    private void requestInteractionAd(MobileAdConfigBean configBean) {
        int adType = configBean.getDetail().getAdType();
        LogUtils.i("Rvt HotShortVideoActivity requestInteractionAd adType:" + adType);

        if (adType == 3) {  //广点通原生渲染自渲染
            //广点通自渲染展示
            ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname = requestInteractionAd ,处理广点通原生自渲染");
        } else if (adType == 2) { //渲染
            // Presents and clicks are reported through ReportUtil.reportAd with 0 and 1; dismiss
            // and no-ad only log.
            AdConfigManager.getInstance().getInterteristalAdConfig(configBean, null, SingleInstanceHotVideoActivity.this, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname =requestInteractionAd onADDismissed ,");

                }

                @Override
                public void onNoAD() {
                    ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname =requestInteractionAd onNoAD ,");
                }

                @Override
                public void onADPresent() {
                    ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname =requestInteractionAd onADPresent ,");

                    // In mode 2 the timestamp is written when this showing is the last allowed
                    // one. Example: displayCount 3, hasDisplayCount 2 means this is the third, so
                    // the time is saved and the count becomes 3, letting handleInteractionAd reset
                    // it after a day.
                    if (configBean.getDetail().getDisplayMode() == 2) {  //续玩模式引导加载写入显示次数 和 显示时间戳
                        //如果是与显示的次数  加一
                        if (configBean.getDetail().getDisplayCount() == configBean.getDetail().getHasDisplayCount() + 1)  //满足间隔=》写入时间戳
                        {
                            long startDay = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString("mobile_video_page_interation_ad_last_time", startDay + "");
                        }

                        // The count is re-read from preferences and incremented there; configBean
                        // keeps its old count.
                        MobileAdConfigBean newConfigBean = PrefsUtil.getInstance().getObject("mobile_shipin_sy_ad_chapin_code", MobileAdConfigBean.class);
                        newConfigBean.getDetail().setHasDisplayCount(newConfigBean.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject("mobile_shipin_sy_ad_chapin_code", newConfigBean);
                    }

                    //上传展示
                    ReportUtil.reportAd(0, configBean);
                }

                @Override
                public void onADClicked() {
                    ALog.i("Jdoe:Class name = HotShortVideoActivity ,methodname =requestInteractionAd onADClicked ,");
                    //上传点击
                    ReportUtil.reportAd(1, configBean);
                }
            });
        }
    }
}
