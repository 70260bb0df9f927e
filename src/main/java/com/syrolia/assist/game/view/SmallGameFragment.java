/*
 * Shows a lazily loaded tab that hosts a game-center GameView as a header of a two-column
 * RecyclerView, with a head ad view above it. setUpData builds everything once: it inflates the
 * game content, creates the adapter and headers, initializes the TT ad SDK and the game SDK, sets
 * up the game view and registers event-bus ad listeners. setUserVisibleHint tracks visibility,
 * reports page views, fires the interstitial request once and requests head ads. userVisible gates
 * whether ad success events load the head ad. The interstitial is shown by display mode, with a
 * daily count kept in prefs and advanced in onADPresent.
 */
package com.syrolia.assist.game.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IGameClickCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.view.HeadAdSpecialView;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CmGameImageLoader;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.adapter.MobileVolcanoVideoAdapter;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * @desc 小游戏页
 */
public class SmallGameFragment extends BaseLazyFragment implements IGameClickCallback, IGamePlayTimeCallback {
    /**
     * Assigned by SmallGameFragment_ViewBinding when initView binds the root view. setUpData
     * dereferences both, so that binding must happen first.
     */
    RecyclerView mRecyclerView;
    ToutiaoLoadingView ToutiaoLoadingView;

    private MobileVolcanoVideoAdapter videoAdapter;
    private ArrayList<MobileVolcanoVideoListBean.VideoListBean> videoList;
    private GridLayoutManager layoutManager;
    private TTAdManager adManager;
    private GameView gameView;// 小游戏View
    private View contentView;
    private Unbinder unbinder;
    private HeadAdSpecialView headAdView;
    /**
     * 是否已请求插屏广告
     */
    private boolean interactionAdRequested = false;
    /**
     * 对用户是否可见
     */
    private boolean userVisible;
    /**
     * Disposed in onStop when the activity is finishing and in onDestroy. AutoDispose also ties
     * the chain to the lifecycle.
     */
    private Disposable interactionAdDisposable;
    private List<MobileSelfAdBean.DataBean.ListBean> selfAdList;
    private MobileAdConfigBean interactionAdConfig;
    /**
     * Set by inflateContentView. It is the guard that makes setUpData build views, SDKs and
     * listeners only once.
     */
    private boolean viewInflated;

    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_simple_recycler_view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setUpData() {
        LogUtils.logi("setUpData------------");
        if (viewInflated) {
            return;
        }
        // Order matters: contentView and gameView must exist before initRecyclerView adds
        // contentView as a header and initGameView inflates gameView.
        inflateContentView();
        initRecyclerView();
        initAdSdk();
        initGameView();
        initAdListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Reporting runs on every show. The interstitial runs only on the first, and the head ad
        // request only when the global ad switch is on and the stored config says it is not a self
        // ad.
        if (isVisibleToUser) {
            UMMobileAgentUtil.onEvent("xbagg_yxjs_sy_game_show");
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yxjs_sy_game_show");
            if (!interactionAdRequested) {
                requestInteractionAd();
            }
            if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                //判断配置头广告跟着显示
                MobileAdConfigBean object = PrefsUtil.getInstance().getObject("mobile_ad_smallgame_head_code", MobileAdConfigBean.class);
                // Any missing config or detail skips the request rather than failing.
                if (object != null && object.getDetail() != null && object.getDetail().getIsSelfAd() == 0) {
                    MobileAdUtils.request("mobile_ad_smallgame_head_code", 1);
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        LogUtils.logi("SmallGame_initView");
        unbinder = ButterKnife.bind(this, rootView);
    }

    private void initAdListeners() {
        //广告请求成功的回调
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + adId);
                // Success events are dropped while the activity is finishing or the tab is hidden,
                // so a hidden tab never loads head ads.
                if (getActivity().isFinishing() || !userVisible) {
                    return;
                }
                if (AggAdManager.get().isBackUpAdId(adId) || AggAdManager.get().isHeadAdId(adId)) {
                    LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + "headAd");
                    // A header is created and added only if none exists, so repeated success
                    // events don't stack headers.
                    if (headAdView == null) {
                        headAdView = new HeadAdSpecialView(getActivity(), PageType.FROM_SMALL_GAME_HEAD_AD, new Target26Helper(getActivity()));
                        videoAdapter.addHeaderView(headAdView);
                    }
                    // Loading is skipped while an ad is already showing or the view is not
                    // attached to a window.
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        headAdView.loadHeadAd("mobile_ad_smallgame_head_code", false);
                    }
                }
            }
        });
        //请求失败的回调
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                // Every failure is passed on with the head slot code. Any filtering of which
                // failed id matters happens inside requestBackupAds.
                MobileAdUtils.requestBackupAds("mobile_ad_smallgame_head_code", adId);
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Called in onAttach, which comes before onCreate, so lazy loading is on before the base
        // class sets up the fragment.
        enableLazyLoad();
    }

    private void initRecyclerView() {
        videoList = new ArrayList<>();
        videoList.clear();
        videoAdapter = new MobileVolcanoVideoAdapter(getContext(), videoList, new Target26Helper(getActivity()));
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        // The head ad header is added before contentView, so it sits above the game content. If
        // the fragment is not added yet, the view exists but is not placed in the adapter, and the
        // success listener will not add it because headAdView is non-null.
        headAdView = new HeadAdSpecialView(getActivity(), PageType.FROM_SMALL_GAME_HEAD_AD, new Target26Helper(getActivity()));
        headAdView.setUseNeonLightStyle(true);
        if (!headAdView.isAdShowing()) {
            if (isAdded()) {
                headAdView.loadHeadAd("mobile_ad_smallgame_head_code");
                videoAdapter.addHeaderView(headAdView);
            }
        }
        videoAdapter.addHeaderView(contentView);
    }

    /**
     * 请求插屏广告
     */
    private void requestInteractionAd() {
        // The flag is set before the chain is built, so a quick second visibility change cannot
        // start a second request.
        interactionAdRequested = true;
        // The request fires first. The stored config is read 2 s later, on the main thread, where
        // the ad is shown, and the lifecycle disposes the chain automatically.
        interactionAdDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ALog.i("Pengphy:Class name = FinishActivity ,methodname = subscribe ,"
                        + "initInteractionAd onNext");
                MobileAdUtils.request("mobile_smallgame_sy_ad_chapin_code", 4);
                // The single true carries no information. It only triggers the delayed config
                // read. subscribeOn(io) runs this request off the main thread.
                emitter.onNext(true);
            }
        }).delay(2000,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                ALog.i("Pengphy:Class name = FinishActivity ,methodname = accept ,"
                        + "initInteractionAd subscribe");
                interactionAdConfig = PrefsUtil.getInstance().getObject("mobile_smallgame_sy_ad_chapin_code", MobileAdConfigBean.class);
                // Without a stored config or detail, nothing is shown. The request flag stays set,
                // so there is no retry on this instance.
                if (interactionAdConfig == null || interactionAdConfig.getDetail() == null) {
                    return;
                }
                //按展示模式处理：0总是显示、2每天限定次数
                ALog.i("Pengphy:Class name = FinishActivity ,methodname = handleInteractionAd ,");
                MobileAdConfigBean.DetailBean detailBean = interactionAdConfig.getDetail();
            // Mode 0 shows every time. Mode 2 applies the daily cap. Any other mode shows nothing.
            if (detailBean.getDisplayMode() == 0) {
                showInteractionAd(interactionAdConfig);
            } else if (detailBean.getDisplayMode() == 2) {
                ALog.i("Pengphy:Class name = FinishActivity ,methodname = handleBackSplashAd ,222");
                //判断时候是第二天的时候，对数据重置
                if (detailBean.getDisplayCount() == detailBean.getHasDisplayCount()) {
                    if (TimeUtils.isAfterADay("mobile_small_game_pop_interation_ad_last_time")) {
                        detailBean.setHasDisplayCount(0);
                        PrefsUtil.getInstance().putObject("mobile_smallgame_sy_ad_chapin_code", interactionAdConfig);
                    }

                }
                if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {
                    ALog.i("Pengphy:Class name = NewSplashActivity ,methodname = processDisplayCount ,");
                    showInteractionAd(interactionAdConfig);
                }
            }
            }
        });
    }

    private void showInteractionAd(MobileAdConfigBean interactionAdConfig) {
        int adType = interactionAdConfig.getDetail().getAdType();
        LogUtils.i("Zwx smallgame insertad getIsSelfAd:" + interactionAdConfig.getDetail().getIsSelfAd());
        // A self ad opens the half-screen activity with self_first. adType 3 opens it without that
        // flag, and adType 2 loads an interstitial. Other types do nothing. The count is only
        // advanced in onADPresent, so the two activity branches don't advance hasDisplayCount
        // here.
        if (interactionAdConfig.getDetail().getIsSelfAd() == 1) {
            Intent intent = new Intent(getActivity(), InterAdHalfScreenActivity.class);
            intent.putExtra("from", "SmallGameFragment");
            intent.putExtra("self_first", true);
            // NEW_TASK is set on both half-screen launches.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (adType == 3) {
            ALog.i("Pengphy:Class name = FinishActivity ,methodname = requestInteractionAd ,"
                    + "处理广点通原生自渲染");
            Intent intent = new Intent(getActivity(), InterAdHalfScreenActivity.class);
            intent.putExtra("from", "SmallGameFragment");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (adType == 2) {
            AdConfigManager.getInstance().getInterteristalAdConfig(interactionAdConfig, null,
                    getActivity(), new AdCallbacks.InterstitialAdListener() {
                        @Override
                        public void onADDismissed() {
                            ALog.i("Pengphy:Class name = FinishActivity ,methodname ="
                                    + "requestInteractionAd onADDismissed ,");
                        }

                        @Override
                        public void onNoAD() {
                            ALog.i("Pengphy:Class name = FinishActivity ,methodname ="
                                    + "requestInteractionAd onNoAD ,");
                        }

                        @Override
                        public void onADPresent() {
                            ALog.i("Pengphy:Class name = FinishActivity ,methodname ="
                                    + "requestInteractionAd onADPresent ,");
                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_game_small_chaping_show");
                            UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_chaping_show");
                            // In mode 2, the display that reaches the cap stores the current time,
                            // which starts the one-day wait checked above. Example: displayCount 3
                            // and hasDisplayCount 2 store the time, and the count then becomes 3.
                            if (interactionAdConfig.getDetail().getDisplayMode() == 2) {
                                if (interactionAdConfig.getDetail().getDisplayCount() == interactionAdConfig.getDetail().getHasDisplayCount() + 1) {
                                    Calendar calendar = Calendar.getInstance();
                                    long currentTime = calendar.getTimeInMillis();
                                    PrefsUtil.getInstance().putString("mobile_small_game_pop_interation_ad_last_time", "" + currentTime);
                                }
                                // The count is incremented on a fresh copy read from prefs, not on
                                // the in-memory interactionAdConfig, and written back under the
                                // same key.
                                MobileAdConfigBean config = PrefsUtil.getInstance().getObject("mobile_smallgame_sy_ad_chapin_code", MobileAdConfigBean.class);
                                config.getDetail().setHasDisplayCount(config.getDetail().getHasDisplayCount() + 1);
                                PrefsUtil.getInstance().putObject("mobile_smallgame_sy_ad_chapin_code", config);
                            }
                            // The first argument is 0 for presentation and 1 on click.
                            ReportUtil.reportAd(0, interactionAdConfig);
                        }

                        @Override
                        public void onADClicked() {
                            ALog.i("Pengphy:Class name = FinishActivity ,methodname ="
                                    + "requestInteractionAd onADClicked ,");
                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_game_small_chaping_click");
                            UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_chaping_click");
                            ReportUtil.reportAd(1, interactionAdConfig);
                        }
                    });
        }
    }

    private void inflateContentView() {
        // Inflated without a parent because it is attached later as an adapter header.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_samll_game, null);
        gameView = contentView.findViewById(R.id.gameView);
        viewInflated = true;
    }

    private void initGameView() {
        // The game view is set up and callbacks are registered before the loading view is hidden.
        gameView.inflate(getActivity());
        CmGameSdk.initCmGameAccount();
        CmGameSdk.setGameClickCallback(this);
        CmGameSdk.setGamePlayTimeCallback(this);
        ToutiaoLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void gameClickCallback(String gameName, String gameId) {
        // Below API 21 the click only shows a toast. Nothing here stops the game from opening.
        if (Build.VERSION.SDK_INT < 21) {
            Toast.makeText(getActivity(), "此游戏仅支持5.0以上版本哦!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void gamePlayTimeCallback(String gameName, int playDurationInSeconds) {
    }

    @Override
    public void onStop() {
        super.onStop();
        //页面结束时取消插屏广告请求
        if (getActivity() != null && getActivity().isFinishing()) {
            if (interactionAdDisposable != null) {
                interactionAdDisposable.dispose();
                interactionAdDisposable = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These remove the click and play-time callbacks registered in initGameView, so the SDK
        // stops calling into this destroyed fragment.
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.onPageDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // The isDisposed check avoids a redundant dispose after onStop or AutoDispose has already
        // ended the chain.
        if (interactionAdDisposable != null && !interactionAdDisposable.isDisposed()) {
            interactionAdDisposable.dispose();
        }
    }

    private void initAdSdk() {
        // The null check limits SDK initialization to once per fragment instance. The game SDK is
        // set up in the same branch.
        if (adManager == null) {
            adManager = TTAdSdk.init(getActivity(), new TTAdConfig.Builder()
                    .appId(getString(R.string.small_game_ad_appid))
                    .useTextureView(false)
                    .appName(getString(R.string.agg_app_name))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(true)
                    .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程
                    .build());
            CmGameAppInfo config = new CmGameAppInfo();
            config.setAppId(getString(R.string.small_game_sdk_id));
            config.setAppHost(getString(R.string.small_game_apphost));
            config.setQuitGameConfirmFlag(true);  //退出游戏时启用确认框
            CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
            ttInfo.setRewardVideoId(getString(R.string.small_game_rewar_video_id));
            ttInfo.setFullVideoId(getString(R.string.small_game_full_video_id));
            ttInfo.setInterId(getString(R.string.small_game_inter_id));
            ttInfo.setNative_banner_id(getString(R.string.small_game_banner_id));
            ttInfo.setLoadingNativeId(getString(R.string.small_game_loadingnative_id));
            ttInfo.setGameListExpressFeedId(getString(R.string.small_game_gameinfo_id));
            config.setTtInfo(ttInfo);
            //初始化游戏中心
            CmGameSdk.initCmGameSdk(MobileManagerApplication.getInstance(), config, new CmGameImageLoader(), false);
        }
    }
}
