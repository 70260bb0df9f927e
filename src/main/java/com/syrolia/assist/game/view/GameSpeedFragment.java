/*
 * Runs a game-acceleration screen. The header shows a grid of the user's chosen games, a progress
 * bar that starts a timed "super speed" session, and ad slots; below it is a paged news feed that
 * the presenter loads. The game grid is rebuilt from the games saved in Sp, from completed
 * app-type-2 download records and from games posted on the event bus, and many of these changes
 * are written back under the same saved-list key. A session first runs a 100-step progress loop on
 * FragmentHandler, then a one-second countdown from 7200 seconds whose start time is stored in
 * PrefsUtil, so a later load can resume it. Header and news ads come from AggAdManager, with
 * backup codes tried on failure; timers and animations are stopped in finishSuperSpeed and
 * onDestroy.
 */
package com.syrolia.assist.game.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.cache.AdListener;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.util.ReportEventUtil;
import com.blankj.utilcode.util.AppUtils;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.customview.VipSpeedDialog;
import com.syrolia.assist.download.DownloadHelper;
import com.syrolia.assist.download.DownloadReporter;
import com.syrolia.assist.download.bean.ApkListBean;
import com.syrolia.assist.download.bean.DownloadItem;
import com.syrolia.assist.download.installer.AppUtil;
import com.syrolia.assist.finish.adapter.MobileFinishAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.game.adapter.GameSpeedAdapter;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.game.contract.GameSpeedContract;
import com.syrolia.assist.game.model.GameSpeedModel;
import com.syrolia.assist.game.presenter.GameSpeedPresenter;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ShimmerLayout;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view through GameSpeedContract.View and as the click listener for the
 * progress bar; the fields below are shared by lifecycle methods, bus handlers, handler messages
 * and scroll callbacks.
 */
public class GameSpeedFragment extends BaseFragment<GameSpeedPresenter, GameSpeedModel> implements View.OnClickListener, GameSpeedContract.View {

    /**
     * News feed adapter. headView is added as its header, so feed positions are offset by
     * getHeaderLayoutCount wherever positions are compared with data indices.
     */
    private MobileFinishAdapter adapter;
    /**
     * Backing list handed to the news adapter; requestNewsData shows the loading spinner only
     * while this is still empty.
     */
    private final List<MobileFinishNewsData.DataBean> list = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Progress of the start animation, from 0 to 100; each MSG_PROGRESS step adds 1, and onBack
     * lets the activity close only once the bar reads 100.
     */
    private int progress;
    /**
     * News page counter, incremented before every request, so the first request from initView asks
     * for page 1 and each load-more asks for the next page.
     */
    private int page;
    private LinearLayout ll_game_speed_top;
    private ProgressBar progress_super_speed;

    private TextView tv_start_super_speed_now;
    private LinearLayout ll_finished_count_down;
    private TextView tv_second_count_down;
    private LinearLayout ll_start_speed_btn;
    @BindView(R.id.loading_view)
    ToutiaoLoadingView loading_view;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mEmpty)
    RelativeLayout mEmpty;
    @BindView(R.id.rl_get_more)
    RelativeLayout rl_get_more;
    @BindView(R.id.img_get_more_finger)
    ImageView img_get_more_finger;
    /**
     * Header inflated in initView; every header view below is looked up inside it, and onScrolled
     * compares scroll distance with half its height.
     */
    private View headView;
    /**
     * What-codes for FragmentHandler: progress steps, countdown ticks and the launch toast are
     * told apart in handleProgressMessage by these values.
     */
    private static final int MSG_PROGRESS = 1;
    /**
     * 距离结束的时间秒数
     */
    private int mLastEndSecond;
    /**
     * Grid adapter over addedApps. The "speed_app" bus handler replaces it with a new instance,
     * and onDestroy nulls it, so callers check it for null where that can happen.
     */
    private GameSpeedAdapter gameAdapter;
    /**
     * True while the progress loop is re-posting MSG_PROGRESS; onPause checks it before removing
     * progress messages.
     */
    private boolean progressMessageRunning;
    private ImageView iv_add_game_button;
    private TextView tv_super_speed_percent;
    private ViewFlipper tv_number_use;

    private TextView tv_speed_right_now;
    private RelativeLayout rlt_first_view;
    private RelativeLayout rlt_second_view;
    private TextView tvGameSpeedEffect;
    private TextView tvGameSpeedTips;
    private TextView tv_super_speed;
    private TextView tv_speed_percent;

    private RecyclerView recyclerViewGameSpeed;

    private AnimatorSet animSet;
    private RelativeLayout bottomLayout;

    private final static int MSG_COUNTDOWN = 2;
    private final static int MSG_SPEED_TOAST = 3;

    private Disposable mReddenDisposable;
    /**
     * 弹跳动画
     */
    private Disposable mHookDisposable;

    /**
     * Scale pulse for the snow background, 1 to 0.8 to 1 on both axes over 600 ms; the
     * mHookDisposable interval restarts it every 3 seconds.
     */
    private AnimatorSet animatorSet;
    private RelativeLayout rl_video_tips;
    private View adLayout;
    private AggAd aggAd;
    /**
     * Set on the first upward scroll so the news ad request for the game channel is made only once
     * per fragment.
     */
    private boolean isScrolled;

    /**
     * Created in loadGameInfoFromDB; resumeSuperSpeedCountdown and the click handlers send to it,
     * so it must exist before a session can start or resume.
     */
    FragmentHandler fragmentHandler;
    private ImageView circleBgView;
    private View ttContainer;
    /**
     * 穿山甲广告模板渲染
     */
    private TTNativeExpressAd nativeExpressAd;
    private Target26Helper mTarget26Helper;

    private boolean isFirstLoad;
    /**
     * Set true in initView and false in onStop; onResume uses false to detect a return to this
     * screen and reload the game list.
     */
    private boolean active;
    /**
     * hasScrolled reports the first downward drag of more than 3 px once; userScrolled posts
     * "game_speed_page_clicked" on the first non-zero scroll only.
     */
    private boolean hasScrolled;
    private boolean userScrolled;
    /**
     * Last random latency shown by startLatencyTimer, in milliseconds; startIconAnimation reports
     * it along with the game count.
     */
    private int latencyMillis;
    private VipSpeedDialog vipSpeedDialog;
    private Animation anim;
    /**
     * Hot-game data received on the "mobile_game_speed_app_add_hot_game_data" bus tag; it is
     * re-posted on the same tag before the add-game or video page opens.
     */
    private ApkListBean hotGameBean;
    private ShimmerLayout shimmerLayout;
    private NativeUnifiedADData nativeUnifiedADData;
    /**
     * Tracks the "gdtVideoCompleted" event and is passed along with nativeUnifiedADData every time
     * loadHeadAd runs.
     */
    private boolean isGdtVideoCompleted;
    /**
     * Set when a header ad is clicked; onResume then reloads the head ad when the config allows
     * click reload, or resumes the native ad, and clears the flag.
     */
    private boolean isReturnHead;
    private FrameLayout tt_bottom_template_layout;
    /**
     * Head ad config last read by loadHeadAd; its click-reload setting decides whether a click or
     * a return reloads the head ad.
     */
    private MobileAdConfigBean mConfig;
    /**
     * Checked and cleared only in onResume, where a true value opens the add-game page with the
     * VIP toast.
     */
    private boolean pendingJumpToGameAdd = false;
    /**
     * Set when VIP speed is chosen and the video page opens; the next matching ad-success event
     * clears it and shows the full-screen video ad.
     */
    private boolean isOpenVip = false;
    /**
     * Games read from Sp in loadGameInfoFromDB after dropping invalid entries; they seed
     * addedApps.
     */
    private final List<GameSpeedBean> dbAppInfos = new ArrayList<>();
    private ImageView img_super_speed_snow_bg;
    private ImageView rocketView;
    private LinearLayout llt_game_added_second_view;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Binds views and wires the feed. The order matters: loadGameInfoFromDB creates
     * fragmentHandler and gameAdapter, and setupScrollListener then attaches item listeners to
     * that adapter, so swapping the two calls would dereference a null adapter.
     */
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        active = true;
        isFirstLoad = true;
        layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);
        mTarget26Helper = new Target26Helper(getActivity());
        adapter = new MobileFinishAdapter((AppCompatActivity) getActivity(), list, PageType.GAME_CHANNEL, mTarget26Helper);
        mRecycler.setAdapter(adapter);
        // Load-more fetches the next news page only with a network; without one it marks load-more
        // failed, so the adapter can offer a retry.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtils.i("Zwx GameSpeedActivity onLoadMoreRequested~");
                if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                    LogUtils.i("Zwx GameSpeedActivity requestVideoNewsData~");
                    requestNewsData();
                } else {
                    ToastUitl.showLong(R.string.connect_error);
                    adapter.loadMoreFail();
                }
            }
        }, mRecycler);
        // Inflated without a parent because addHeaderView attaches it to the adapter's header
        // container.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.recycleview_game_speed_head_view, null);
        adapter.addHeaderView(headView);

        img_super_speed_snow_bg = (ImageView) headView.findViewById(R.id.img_super_speed_snow_bg);
        rocketView = (ImageView) headView.findViewById(R.id.img_super_speed_rocket);
        adLayout = headView.findViewById(R.id.ad_layout);
        tv_super_speed = (TextView) headView.findViewById(R.id.tv_super_speed);
        tv_super_speed_percent = (TextView) headView.findViewById(R.id.tv_super_speed_percent);
        tv_number_use = (ViewFlipper) headView.findViewById(R.id.tv_number_use);
        iv_add_game_button = (ImageView) headView.findViewById(R.id.iv_add_game_button);

        tv_speed_right_now = (TextView) headView.findViewById(R.id.tv_speed_right_now);

        rlt_first_view = (RelativeLayout) headView.findViewById(R.id.rlt_add_game_first_view);
        rl_video_tips = (RelativeLayout) headView.findViewById(R.id.rl_video_tips);
        // The video tips row is shown only while the all-ads switch is on; showErrorTip and
        // returnNewsListData hide it again when the feed is empty.
        rl_video_tips.setVisibility(CommonSwitchUtils.getAllAdSwitchStatues() ? View.VISIBLE : View.GONE);
        rlt_second_view = (RelativeLayout) headView.findViewById(R.id.rlt_add_game_second_view);

        tvGameSpeedEffect = (TextView) headView.findViewById(R.id.tv_game_speed_effect);
        tvGameSpeedTips = (TextView) headView.findViewById(R.id.tv_game_speed_tips);
        recyclerViewGameSpeed = (RecyclerView) headView.findViewById(R.id.recycler_view_game_speed);
        llt_game_added_second_view = (LinearLayout) headView.findViewById(R.id.llt_game_added_second_view);
        ttContainer = headView.findViewById(R.id.ad_tt_container);
        tt_bottom_template_layout = (FrameLayout) headView.findViewById(R.id.tt_bottom_template_layout);
        bottomLayout = (RelativeLayout) headView.findViewById(R.id.rl_game_speed_bottom);
        circleBgView = (ImageView) headView.findViewById(R.id.img_super_speed_circle_bg);
        shimmerLayout = (ShimmerLayout) headView.findViewById(R.id.shimmer_view_container);
        // With ads off, requestNewsData also returns early, so the header animation is started
        // here, as well as there, to make sure the idle header always animates.
        if (!CommonSwitchUtils.getAllAdSwitchStatues()) {
            // The running-session labels ("正在加速中", "超级加速中") contain "中" and the idle label "超级加速"
            // does not, so this check throughout the class means "a session is running": idle
            // shows the shimmer, running spins the icons.
            if (!tv_super_speed.getText().toString().contains("中")) {
                shimmerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shimmerLayout.startShimmerAnimation();
                    }
                }, 600);
            } else {
                startIconAnimation(true);
            }
        }

        tv_speed_percent = (TextView) headView.findViewById(R.id.tv_speed_percent);
        ll_game_speed_top = (LinearLayout) headView.findViewById(R.id.ll_game_speed_top);
        progress_super_speed = (ProgressBar) headView.findViewById(R.id.progress_super_speed);
        tv_start_super_speed_now = (TextView) headView.findViewById(R.id.tv_start_super_speed_now);
        ll_finished_count_down = (LinearLayout) headView.findViewById(R.id.ll_finished_count_down);
        tv_second_count_down = (TextView) headView.findViewById(R.id.tv_second_count_down);
        ll_start_speed_btn = (LinearLayout) headView.findViewById(R.id.ll_start_speed_btn);

        progress_super_speed.setOnClickListener(this);

        // Fetches the first news page, then sets a fresh countdown of 7200 seconds;
        // loadGameInfoFromDB may overwrite that value when it resumes a stored session.
        requestNewsData();
        progress = 0;
        mLastEndSecond = 7200;
        loadGameInfoFromDB();
        setupScrollListener();
        registerEventListeners();
    }

    /**
     * On each time the page becomes visible, reports a page view; while isFirstLoad is set it also
     * re-reads download records and refreshes the grid.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yxjs_sy_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_yxjs_sy_show");
            if (isFirstLoad) {
                initDBApps();
                refreshAddAppUI();
            }
        }
    }

    /**
     * Games shown in the grid. gameAdapter holds this same list, so adding or removing here and
     * calling notifyDataSetChanged updates the grid.
     */
    private ArrayList<GameSpeedBean> addedApps;

    /**
     * Builds the game list from the saved Sp list, picks the empty or filled header, resumes a
     * session started less than 2 hours ago, then creates the 4-column grid and requests the
     * game-center and head ads.
     */
    private void loadGameInfoFromDB() {
        fragmentHandler = new FragmentHandler(this);
        String rightNowSpeed = tv_speed_right_now.getText().toString();
        // Highlights the "38%" part of the header text in red at size 20.
        tv_speed_right_now.setText(HighlightUtils.highLight(rightNowSpeed, "38%", "#ff3e38", 20));
        addedApps = new ArrayList<>();
        addedApps.clear();
        dbAppInfos.clear();
        List<GameSpeedBean> dbAppInfoList_temp = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        if (!CollectionUtils.isNullOrEmpty(dbAppInfoList_temp)) {
            uninstalledRemoved = false;
            // Walks from the end so that remove(i) does not shift entries that have not been
            // visited yet.
            for (int i = dbAppInfoList_temp.size() - 1; i >= 0; i--) {
                if (dbAppInfoList_temp.get(i).getDownloadItem() != null) {
                    // Flag 9998 is what initDBApps writes on records whose package is installed. A
                    // flagged game whose package is now missing was uninstalled, so its download
                    // records are deleted and it leaves the list.
                    if (dbAppInfoList_temp.get(i).getDownloadItem().record.getFlag() == 9998) {
                        if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), dbAppInfoList_temp.get(i).getDownloadItem().record.getPackName())) {
                            GameSpeedFragment.deleteDownloadsByPackName(DownloadHelper.getRxDownLoad(), dbAppInfoList_temp.get(i).getDownloadItem().record.getPackName());
                            dbAppInfoList_temp.remove(i);
                            uninstalledRemoved = true;
                            // Skips the app-type check, since index i no longer holds the entry
                            // just examined.
                            continue;
                        }
                    }
                    // Only app-type-2 download records stay; entries without a download item are
                    // kept without this check.
                    if (dbAppInfoList_temp.get(i).getDownloadItem().record != null
                            && dbAppInfoList_temp.get(i).getDownloadItem().record.getAppType() != 2) {
                        dbAppInfoList_temp.remove(i);
                    }
                }
            }
            dbAppInfos.addAll(dbAppInfoList_temp);
        }
        // No saved games: show the "add game" view and the promo flipper; otherwise show the grid
        // view and start the latency ticker.
        if (CollectionUtils.isNullOrEmpty(dbAppInfos)) {
            rlt_first_view.setVisibility(View.VISIBLE);
            rlt_second_view.setVisibility(View.GONE);
            startScrollTextFlipper();
        } else {
            rlt_first_view.setVisibility(View.GONE);
            rlt_second_view.setVisibility(View.VISIBLE);
            startLatencyTimer();
            addedApps.addAll(dbAppInfos);
            if (dbAppInfos.size() > 0) {
                // The list is written back only when uninstalled games were dropped; entries
                // removed by the app-type filter are not persisted here.
                if (uninstalledRemoved) {
                    Sp.put("mobile_game_speed_save_app_info", dbAppInfos);
                }
                // A session lasts 7200000 ms (2 hours). For example, a start stored 30 minutes ago
                // resumes the countdown; one stored 3 hours ago, or a stored 0, shows the promo
                // flipper.
                if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_game_speed_page_super_speed_time") < 7200000L) {
                    //开始计时循环显示超级加速时间
                    resumeSuperSpeedCountdown();
                } else {
                    startScrollTextFlipper();
                }
            } else {
                rlt_first_view.setVisibility(View.VISIBLE);
                rlt_second_view.setVisibility(View.GONE);
            }
        }
        // Loads download records as well, so finished but uninstalled games join the grid
        // asynchronously after the adapter below is built.
        initDBApps();
        gameAdapter = new GameSpeedAdapter(addedApps);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerViewGameSpeed.setLayoutManager(layoutManager);
        recyclerViewGameSpeed.setAdapter(gameAdapter);
        mPresenter.requestGdtGameCenterAdConfig("mobile_ad_gamespeed_xyx_code");
        // First head ad load with refresh requested; later loads come from ad events, clicks and
        // onResume.
        loadHeadAd("mobile_head_ad_gamespeed_sy_code", mRxManager, getActivity(), true, nativeUnifiedADData, isGdtVideoCompleted);
    }

    /**
     * Set in loadGameInfoFromDB when an uninstalled game was dropped, which decides whether the
     * cleaned list is saved.
     */
    private boolean uninstalledRemoved = false;
    /**
     * Games the user removed by hand, saved by the item click handler; initDBApps skips download
     * records for these packages so removed games do not come back.
     */
    private List<GameSpeedBean> uninstalledSavedApps;

    /**
     * 初始化获取数据库数据
     */
    private void initDBApps() {
        // Re-reads the removed-games list on every call, then turns the download records into grid
        // entries on an IO thread and merges them into addedApps on the main thread.
        uninstalledSavedApps = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_delete_uninstalled_app_data", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        // Debounce waits until the record stream has been quiet for 200 ms, so a burst of record
        // changes is handled once.
        Flowable<List<DownloadItem>> downLoadRecord = DownloadHelper.getRxDownLoad().getTotalDownloadRecords()
                .debounce(200L, TimeUnit.MILLISECONDS).map(new Function<List<DownloadRecord>, List<DownloadItem>>() {
                    @Override
                    public List<DownloadItem> apply(List<DownloadRecord> downLoadRecords) throws Exception {
                        List<DownloadItem> downloadItems = new ArrayList<>();
                        for (DownloadRecord record : downLoadRecords) {
                            // Records for a patch archive, the hot-upgrade source, or a package of
                            // this app at a version no newer than the installed one are deleted
                            // together with their files and never reach the grid.
                            if ("Patch.zip".equals(record.getSaveName()) || "source_for_hot_upgrade".contentEquals(record.getSource())
                                    || (!TextUtils.isEmpty(record.getPackName())
                                    && record.getPackName().equals(MobileAppUtil.getPackageName()) && Integer.valueOf(MobileBaseHttpParamUtils.getAppVersionCode()) >= Integer.valueOf(record.getVersionCode()))) {
                                DownloadHelper.getRxDownLoad().deleteServiceDownload(record.getUrl(), true).subscribe();
                            } else {
                                // Only app-type-2 records become game entries; installed ones get
                                // flag 9998, which later tells loadGameInfoFromDB and this
                                // subscriber that the game was installed.
                                if (record.getAppType() == 2) {
                                    if (!TextUtils.isEmpty(record.getPackName()) && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), record.getPackName())) {
                                        DownloadHelper.getRxDownLoad().updateRecordByPackName(record.getPackName(), 9998);
                                    }
                                    // Drops a record whose package appears in the user's
                                    // removed-games list; the match is on package name.
                                    boolean uninstalled_app_added = false;
                                    if (!CollectionUtils.isNullOrEmpty(uninstalledSavedApps)) {
                                        for (int i = 0; i < uninstalledSavedApps.size(); i++) {
                                            if (uninstalledSavedApps.get(i).getDownloadItem() != null && uninstalledSavedApps.get(i).getDownloadItem().record != null) {
                                                if (record.getPackName().equals(uninstalledSavedApps.get(i).getDownloadItem().record.getPackName())) {
                                                    uninstalled_app_added = true;
                                                }
                                            }
                                        }
                                    }
                                    if (!uninstalled_app_added) {
                                        DownloadItem downloadItem = new DownloadItem();
                                        downloadItem.record = record;
                                        downloadItems.add(downloadItem);
                                    }
                                }
                            }

                        }
                        return downloadItems;
                    }
                }).compose(RxSchedulers.<List<DownloadItem>>io_main());
        // Added to mRxManager so the subscription is kept with the fragment's other subscriptions.
        mRxManager.add(downLoadRecord.subscribeWith(new RxSubscriber<List<DownloadItem>>(MobileAppUtil.getContext(), false) {
            // Kept as a field so the catch block below can still see the file found before a
            // failure.
            File file;

            @Override
            protected void _onNext(List<DownloadItem> downLoadRecords) {
                handleDownloadItems(downLoadRecords);
            }

            protected void handleDownloadItems(List<DownloadItem> downLoadRecords) {
                LogUtils.i("Zwx GameSpeed get data !");
                ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = _onNext,downloadItems = " + downLoadRecords.size());
                List<DownloadItem> downloadItems = new ArrayList<>();
                for (DownloadItem downloadItem : downLoadRecords) {
                    // Only downloads whose downloaded size equals the total size count as
                    // finished; partial downloads are ignored.
                    if (downloadItem.record.getStatus().getDownloadSize() == downloadItem.record.getStatus().getTotalSize()) {
                        ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = _onNext ,downloadItem.record = " + downloadItem.record.toString());
                        if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), downloadItem.record.getPackName())) {
                            try {
                                //判断文件是否存在。
                                File apkFile = DownloadHelper.getRxDownLoad().getRealFiles(downloadItem.record.getUrl())[0];
                                // An uninstalled game is kept only when its APK exists and its
                                // length equals the recorded total, so a truncated or deleted file
                                // is skipped; errors while looking up the file also skip it.
                                if (apkFile.exists() && apkFile.length() == downloadItem.record.getStatus().getTotalSize()) {
                                    downloadItems.add(downloadItem);
                                }
                            } catch (Throwable r) {
                            }
                        } else {
                            downloadItems.add(downloadItem);
                        }
                    }
                }
                // Merges finished downloads into addedApps without duplicates by package name,
                // marked as not installed, then prunes stale download entries.
                if (downloadItems.size() > 0) {
                    ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = _onNext ,有未安装的应用");
                    for (int i = 0; i < downloadItems.size(); i++) {
                        GameSpeedBean appInfo = new GameSpeedBean();
                        appInfo.setDownloadItem(downloadItems.get(i));
                        appInfo.setAppName(downloadItems.get(i).record.getAppName());
                        appInfo.setPackageName(downloadItems.get(i).record.getPackName());
                        appInfo.setHasInstall(false);
                        appInfo.setAppIcon(downloadItems.get(i).record.getIconUrl());
                        ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = _onNext ,有未安装的应用" + downloadItems.get(i).record.getIconUrl());
                        if (addedApps.size() > 0) {
                            boolean isApkAdded = false;
                            for (int j = 0; j < addedApps.size(); j++) {
                                if (addedApps.get(j).getPackageName().equals(downloadItems.get(i).record.getPackName())) {
                                    isApkAdded = true;
                                }
                            }
                            if (!isApkAdded) {
                                addedApps.add(appInfo);
                            }
                        } else {
                            addedApps.add(appInfo);
                        }
                    }
                    if (addedApps.size() > 0) {
                        // An iterator is used because entries are removed while walking the list.
                        for (Iterator<GameSpeedBean> it = addedApps.iterator(); it.hasNext(); ) {
                            GameSpeedBean appInfo = it.next();

                            boolean isExist = false;
                            for (int l = 0; l < downloadItems.size(); l++) {
                                if (appInfo.getPackageName().equals(downloadItems.get(l).record.getPackName())) {
                                    isExist = true;
                                }
                            }
                            // A download-backed entry missing from the finished-download set is
                            // dropped unless its package is installed; entries with no download
                            // item are left alone here.
                            if (!isExist) {
                                if (appInfo.getDownloadItem() != null) {
                                    if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), appInfo.getDownloadItem().record.getPackName())) {
                                        it.remove();
                                    }

                                }
                            }
                        }
                    }
                    // Any merged game switches the header to the grid view and restarts the
                    // latency ticker, and the merged list is saved.
                    if (!CollectionUtils.isNullOrEmpty(addedApps)) {
                        rlt_first_view.setVisibility(View.GONE);
                        rlt_second_view.setVisibility(View.VISIBLE);
                        startLatencyTimer();
                        Sp.put("mobile_game_speed_save_app_info", addedApps);
                    }
                }
                if (addedApps.size() > 0) {
                    boolean gameAppRemoved = false;
                    // Second pass, from the end so that remove(k) is safe. Installed games stay,
                    // finished but uninstalled games flagged 9998 are deleted with their records,
                    // those with no APK file on disk are dropped, and entries without a download
                    // item stay only if installed.
                    for (int k = addedApps.size() - 1; k >= 0; k--) {
                        if (addedApps.get(k).getDownloadItem() != null) {
                            if (addedApps.get(k).getDownloadItem().record.getStatus().getDownloadSize() == addedApps.get(k).getDownloadItem().record.getStatus().getTotalSize()) {
                                if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), addedApps.get(k).getDownloadItem().record.getPackName())) {
                                    continue;
                                } else {
                                    if (addedApps.get(k).getDownloadItem().record.getFlag() == 9998) {
                                        //app 已删除 删除数据库和文件
                                        deleteDownloadsByPackName(DownloadHelper.getRxDownLoad(), addedApps.get(k).getDownloadItem().record.getPackName());
                                        addedApps.remove(k);
                                        gameAppRemoved = true;
                                        continue;
                                    }
                                    // If looking up the file throws, the entry is dropped when no
                                    // file was found or it does not exist.
                                    try {
                                        //判断文件是否存在。
                                        file = DownloadHelper.getRxDownLoad().getRealFiles(addedApps.get(k).getDownloadItem().record.getUrl())[0];
                                        if (!file.exists()) {
                                            addedApps.remove(k);
                                            gameAppRemoved = true;
                                        }
                                    } catch (Throwable r) {
                                        if (file == null || (file != null && !file.exists())) {
                                            addedApps.remove(k);
                                            gameAppRemoved = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), addedApps.get(k).getPackageName())) {
                                continue;
                            } else {
                                addedApps.remove(k);
                                gameAppRemoved = true;
                            }
                        }
                    }
                    // Saved only when this pass removed something.
                    if (gameAppRemoved) {
                        Sp.put("mobile_game_speed_save_app_info", addedApps);
                    }
                }
                // An empty list brings back the "add game" view; the grid is refreshed in every
                // case.
                if (addedApps.size() == 0) {
                    rlt_first_view.setVisibility(View.VISIBLE);
                    rlt_second_view.setVisibility(View.GONE);
                }
                gameAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {
                LogUtils.i("Zwx GameSpeed get data error !");
                ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = _onError ,message = " + message);
            }
        }));
    }

    /**
     * Delivers fragment messages to handleProgressMessage. It holds the fragment weakly, so queued
     * messages do not keep it reachable, and drops messages once the fragment is gone.
     */
    static class FragmentHandler extends Handler {
        final WeakReference<GameSpeedFragment> fragmentWeakReference;

        private FragmentHandler(GameSpeedFragment gameSpeedFragment) {
            fragmentWeakReference = new WeakReference<>(gameSpeedFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentWeakReference != null && fragmentWeakReference.get() != null) {
                fragmentWeakReference.get().handleProgressMessage(msg);
            }
        }
    }

    /**
     * Subscribes to the full record list and deletes, files included, every record whose package
     * name equals packan.
     */
    private static void deleteDownloadsByPackName(final RxDownload rxDownload, final String packan) {
        DownloadHelper.getRxDownLoad().getTotalDownloadRecords().subscribe(new Consumer<List<DownloadRecord>>() {
            @Override
            public void accept(List<DownloadRecord> downloadRecords) throws Exception {
                for (int j = 0; j < downloadRecords.size(); j++) {
                    if (downloadRecords.get(j).getPackName().equals(packan)) {
                        GameSpeedFragment.deleteDownload(rxDownload, downloadRecords.get(j).getUrl());
                    }
                }
            }
        });
    }

    /**
     * Deletes one download by URL, including its file, and starts the deletion by subscribing.
     */
    private static void deleteDownload(final RxDownload rxDownload, String url) {
        rxDownload.deleteServiceDownload(url, true)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe();
    }

    /**
     * Routes an "add game" tap. VIP already on opens the add page; otherwise, when
     * AdConfigUtils.isTimeToGetData allows it for the tips key, the VIP dialog is shown; else it
     * opens the add page, with a toast when showTips is set.
     */
    private void handleSuperSpeedClick(boolean showTips) {
        Bus.post("game_speed_page_clicked", true);
        if (Sp.getBoolean("mobile_game_speed_user_open_vip", false)) {
            ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = initData ,用户已经开启了VIP加速");
            openGameAddPage();
        } else if (AdConfigUtils.isTimeToGetData("mobile_game_speed_user_open_vip_tips_one_time_everyday")) {
            // The dialog is built once and reused; later taps only show it again.
            if (vipSpeedDialog == null) {
                vipSpeedDialog = new VipSpeedDialog(getActivity(), new VipSpeedDialog.VipSpeedDialogListener() {
                    @Override
                    public void sure() {
                        ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = sure ,");
                        // Confirming with ads on marks VIP as opened, opens the video page and
                        // arms isOpenVip for the next ad-success event; with ads off it just opens
                        // the add page.
                        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                            if (hotGameBean != null) {
                                Bus.post("mobile_game_speed_app_add_hot_game_data", hotGameBean);
                            }
                            isOpenVip = true;
                            startActivity(new Intent(getActivity(), GameVideoActivity.class));
                            Sp.put("mobile_game_speed_user_open_vip", true);
                        } else {
                            openGameAddPage();
                        }
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_sy_vipspeed_yes_click");
                        UMMobileAgentUtil.onEvent("xbagg_yxjs_sy_vipspeed_yes_click");
                        ReportEventUtil.reportGameAccelerateUnlock();
                    }

                    @Override
                    public void cancel() {
                        ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = cancel ,");
                        // Taps on cancel within 800 ms of the last one, as reported by
                        // isFastClick, are ignored, so a double tap does not open the add page
                        // twice.
                        if (TimeUtils.isFastClick(800L)) {
                            return;
                        }
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_sy_vipspeed_no_click");
                        UMMobileAgentUtil.onEvent("xbagg_yxjs_sy_vipspeed_no_click");
                        openGameAddPage();
                    }
                });
                vipSpeedDialog.setCanceledOnTouchOutside(false);
            }
            // The show is reported only when the dialog was not already showing.
            if (vipSpeedDialog != null && !vipSpeedDialog.isShowing()) {
                vipSpeedDialog.show();
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yxjs_sy_vipspeed_show");
                UMMobileAgentUtil.onEvent("xbagg_yxjs_sy_vipspeed_show");
            }
        } else {
            if (showTips) {
                ToastUtils.showLong("开启超级加速前请先添加游戏");
            }
            openGameAddPage();
        }
    }

    /**
     * 打开游戏添加页面
     */
    private void openGameAddPage() {
        // Posts the hot-game data before the add-game activity starts, then reports the click with
        // the current game count (0 when addedApps is null or empty).
        if (hotGameBean != null) {
            Bus.post("mobile_game_speed_app_add_hot_game_data", hotGameBean);
        }
        startActivity(GameAddedActivity.class);
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_ljtj_click");
        UMMobileAgentUtil.onEvent("xbagg_yxjs_ljtj_click");
        ReportEventUtil.reportGameAddClick(CollectionUtils.isNullOrEmpty(addedApps) ? 0 : addedApps.size());
    }

    /**
     * 开始计时 滚动的随机时延数据
     */
    private Disposable latencyTimerDisposable;

    /**
     * Every 10 seconds, starting at once, shows a random "network latency" value: 6 to 15 ms while
     * a session runs and 20 to 40 ms otherwise. Any earlier timer is disposed first, and
     * AutoDispose ends this one with the fragment lifecycle.
     */
    private void startLatencyTimer() {
        if (latencyTimerDisposable != null) {
            latencyTimerDisposable.dispose();
        }
        latencyTimerDisposable = Observable.interval(0, 10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<Long>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Random random = new Random();
                        // nextInt(15) gives 0 to 14, and modulo 10 plus 6 gives 6 to 15; a draw of
                        // 12 gives 12 % 10 + 6 = 8. The idle branch works the same way:
                        // nextInt(40) modulo 21 plus 20 gives 20 to 40, so a draw of 30 gives 9 +
                        // 20 = 29.
                        if (tv_super_speed.getVisibility() == View.VISIBLE && tv_super_speed.getText().toString().contains("中")) {
                            latencyMillis = random.nextInt(15) % (15 - 6 + 1) + 6;
                        } else {
                            latencyMillis = random.nextInt(40) % (40 - 20 + 1) + 20;
                        }
                        String speed = "当前网络顺畅：" + latencyMillis + "ms";
                        tvGameSpeedEffect.setText(HighlightUtils.highLight(speed, latencyMillis + "", "#13fc29", 20));
                        // Appends a space on each tick and highlights the spaces in green.
                        String speedTips = tvGameSpeedTips.getText().toString() + " ";
                        tvGameSpeedTips.setText(HighlightUtils.highLight(speedTips, " ", "#13fc29", 20));
                    }
                });
    }

    /**
     * 注册事件监听器
     */
    private void registerEventListeners() {
        // Registers handlers by tag on mRxManager and on Bus. The "speed_app" handlers add a game
        // unless its package name is already present, switch to the grid view, restart the ticker
        // and post the new game count.
        mRxManager.on("speed_app", new Consumer<GameSpeedBean>() {
            @Override
            public void accept(GameSpeedBean appInfo) throws Exception {
                ALog.i("Pengphy:Class name = GameSpeedActivity ,methodname = accept ,appInfo = " + appInfo.getAppName());
                rlt_first_view.setVisibility(View.GONE);
                rlt_second_view.setVisibility(View.VISIBLE);
                if (addedApps.size() > 0) {
                    boolean isApkAdded = false;
                    for (int i = 0; i < addedApps.size(); i++) {
                        if (addedApps.get(i).getPackageName().equals(appInfo.getPackageName())) {
                            // APP已添加
                            isApkAdded = true;
                        }
                    }
                    if (!isApkAdded) {
                        addedApps.add(appInfo);
                    }
                } else {
                    addedApps.add(appInfo);
                }
                startLatencyTimer();
                gameAdapter.notifyDataSetChanged();
                pickAppName(gameAdapter.getData());
                Bus.post("speed_all_app", gameAdapter.getData().size());
            }
        });


        // Same merge as above, but this one builds a new GameSpeedAdapter and grid manager;
        // setItemClickListeners must run again because the new adapter carries no listeners.
        Bus.subscribe("speed_app", new Consumer<GameSpeedBean>() {
            @Override
            public void accept(GameSpeedBean appInfo) throws Exception {
                ALog.i("Pengphy:Class name = GameSpeedActivity ,methodname = accept ,appInfo = " + appInfo.getAppName());
                rlt_first_view.setVisibility(View.GONE);
                rlt_second_view.setVisibility(View.VISIBLE);
                if (addedApps.size() > 0) {
                    boolean isApkAdded = false;
                    for (int i = 0; i < addedApps.size(); i++) {
                        if (addedApps.get(i).getPackageName().equals(appInfo.getPackageName())) {
                            // APP已添加
                            isApkAdded = true;
                        }
                    }
                    if (!isApkAdded) {
                        addedApps.add(appInfo);
                    }
                } else {
                    addedApps.add(appInfo);
                }
                startLatencyTimer();
                gameAdapter = null;
                gameAdapter = new GameSpeedAdapter(addedApps);
                final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                recyclerViewGameSpeed.setLayoutManager(layoutManager);
                recyclerViewGameSpeed.setAdapter(gameAdapter);
                gameAdapter.notifyDataSetChanged();
                setItemClickListeners();
                pickAppName(gameAdapter.getData());
                Bus.post("speed_all_app", gameAdapter.getData().size());
            }
        });

        // 广告请求成功
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String tagCode) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + tagCode);
                // Ignores results that arrive while the fragment is not attached, since the code
                // below starts activities and reads views.
                if (!isAdded()) {
                    return;
                }
                boolean isBackupCode = MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(tagCode);
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  isBackUpCode-->>" + isBackupCode);
                // After VIP was chosen, a success for the backup full-screen code opens
                // FinishPreActivity, which then shows that cached ad, provided AggAdManager
                // reports one of type 4. A success for any other code still shows the video ad
                // when the backup ad is cached.
                if (isOpenVip && MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(tagCode)) {
                    if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                        isOpenVip = false;
                        Intent finishAdIntent = new Intent(getContext(), FinishPreActivity.class);
                        finishAdIntent.putExtra("key_full_video_ad_backup", true);
                        getActivity().startActivity(finishAdIntent);
                        return;
                    }
                } else if (isOpenVip && AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                    isOpenVip = false;
                    mPresenter.showVideoAd();
                    return;
                }
                boolean isbackUpAdId = AggAdManager.get().isBackUpAdId(tagCode);
                // Reloads the head ad only when none is shown or the current one is a self-made
                // fallback, so a real ad already on screen is not replaced.
                if (aggAd == null || aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
                    if (MobileAdUtils.getAdId("mobile_head_ad_gamespeed_sy_code").equals(tagCode) || isbackUpAdId) {
                        loadHeadAd("mobile_head_ad_gamespeed_sy_code", mRxManager, getActivity(), false, nativeUnifiedADData, isGdtVideoCompleted);
                    }

                }
                // Backup or news ad successes trigger swapping self-made ads in the feed for real
                // ones while self-ad data exists.
                if ((isbackUpAdId || AggAdManager.get().isNewsAdId(tagCode)) && mPresenter != null && mPresenter.getSelfAdData().size() > 0 && adapter != null) {
                    LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  handleReplaceSelfAd");
                    replaceSelfAds(false);
                }
            }
        });

        // 广告请求失败
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String tagCode) {
                // A failed head ad request falls through a chain: head code, then backup, then
                // backup 2, then backup 3 with type 3.
                if (MobileAdUtils.getAdId("mobile_head_ad_gamespeed_sy_code").equals(tagCode)) {
                    MobileAdUtils.requestBackUpAd();
                } else if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(tagCode)) {
                    MobileAdUtils.requestBackUp2Ad();
                } else if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup_2").equals(tagCode)) {
                    MobileAdUtils.request("mobile_all_head_ad_code_backup_3", 3);
                }
            }
        });

        mRxManager.on("AdClicked", new Consumer<AggAd>() {
            @Override
            public void accept(AggAd aggAd) {
                // A click on a native video ad, or a non-app native ad, sets isReturnHead so
                // onResume handles it. A click on a native app ad reloads at once when the config
                // enables click reload. A click on any other ad reloads only under that setting.
                if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                    nativeUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
                    if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        isReturnHead = true;
                    } else {
                        if (nativeUnifiedADData.isAppAd()) {
                            if (mConfig != null && mConfig.getDetail() != null && mConfig.getDetail().getClickReload() == 1) {
                                loadHeadAd("mobile_head_ad_gamespeed_sy_code", mRxManager, getActivity(), true, nativeUnifiedADData, isGdtVideoCompleted);
                            } else {
                                isReturnHead = true;
                            }
                        } else {
                            isReturnHead = true;
                        }
                    }
                } else {
                    if (mConfig != null && mConfig.getDetail() != null && mConfig.getDetail().getClickReload() == 1) {
                        loadHeadAd("mobile_head_ad_gamespeed_sy_code", mRxManager, getActivity(), true, nativeUnifiedADData, isGdtVideoCompleted);
                    }
                }

            }
        });

        // Records whether the native video finished; the value is passed to
        // MobileAdUtils.showRecommendAd through loadHeadAd.
        mRxManager.on("gdtVideoCompleted", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                isGdtVideoCompleted = aBoolean;
            }
        });
        // Removes a game from the grid when its package comes back on this tag and posts the new
        // count.
        Bus.subscribe("action_package_back_removed_tag", new Consumer<String>() {
            @Override
            public void accept(String packegeBack) throws Exception {
                if (gameAdapter != null) {
                    List<GameSpeedBean> list = gameAdapter.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            // Matching uses equals() on the package name, and only the first
                            // match from the end is removed.
                            if (list.get(i).getPackageName().equals(packegeBack)) {
                                gameAdapter.remove(i);
                                gameAdapter.notifyDataSetChanged();
                                Bus.post("speed_all_app", gameAdapter.getData().size());
                                break;
                            }
                        }
                    }
                }

            }
        });

        // A deleted download removes every grid entry whose record has that package, along with
        // its saved copy; an empty grid brings back the "add game" view.
        Bus.subscribe("delete_app", new Consumer<String>() {
            @Override
            public void accept(String packageName) throws Exception {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                if (gameAdapter != null && gameAdapter.getData() != null && gameAdapter.getData().size() > 0) {
                    for (int i = gameAdapter.getData().size() - 1; i >= 0; i--) {
                        if (gameAdapter.getData().get(i).getDownloadItem() != null) {
                            if (gameAdapter.getData().get(i).getDownloadItem().record.getPackName().equals(packageName)) {
                                gameAdapter.remove(i);
                                removeSavedApp(packageName);
                            }
                        }
                    }
                    if (gameAdapter.getData().size() == 0) {
                        rlt_first_view.setVisibility(View.VISIBLE);
                        rlt_second_view.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Opens the add-game page and confirms that VIP speed is on.
        mRxManager.on("jump2GameAddPage", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = accept ,jump2GameAddedPage");
                openGameAddPage();
                ToastUtils.showShort("已开启VIP加速");
            }
        });

        // Re-runs the download-record merge when other code posts "refresh_uninstalled_app".
        Bus.subscribe("refresh_uninstalled_app", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                initDBApps();
            }
        });
        // Keeps the latest hot-game data, including the copy this fragment posts itself.
        Bus.subscribe("mobile_game_speed_app_add_hot_game_data", new Consumer<ApkListBean>() {
            @Override
            public void accept(ApkListBean bean) throws Exception {
                hotGameBean = bean;
            }
        });

    }

    /**
     * 移除本地已保存的APP
     */
    private void removeSavedApp(String packageName) {
        // Removes every saved entry whose download record has the given package; entries without a
        // download item are never matched.
        List<GameSpeedBean> savedApps = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        if (CollectionUtils.isNullOrEmpty(savedApps)) {
            return;
        }
        boolean stateChanged = false;
        // Walks backwards so that removals by index are safe.
        for (int i = savedApps.size() - 1; i >= 0; i--) {
            if (savedApps.get(i).getDownloadItem() != null && savedApps.get(i).getDownloadItem().record.getPackName().equals(packageName)) {
                savedApps.remove(i);
                stateChanged = true;
            }
        }
        if (stateChanged) {
            Sp.put("mobile_game_speed_save_app_info", savedApps);
        }
    }

    /**
     * Marks the fragment inactive so the next onResume reloads the game list.
     */
    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * On a return after onStop, adopts the saved list when it has more games than the grid,
     * re-reads download records and refreshes; then runs any pending add-page jump and handles a
     * return from a clicked head ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        ALog.i("Pengphy:Class name = GameSpeedActivity ,methodname = onResume ,111");
        if (!active) {
            List<GameSpeedBean> dbAppInfoList_temp = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
            }.getType());
            if (!CollectionUtils.isNullOrEmpty(addedApps) && !CollectionUtils.isNullOrEmpty(dbAppInfoList_temp)) {
                ALog.i("Pengphy:Class name = GameSpeedActivity ,methodname = onResume ,222");
                // Only growth is taken from the saved list; for example, 2 shown games against 3
                // saved ones replaces the contents, while 3 against 2 keeps the grid as it is.
                if (addedApps.size() < dbAppInfoList_temp.size()) {
                    addedApps.clear();
                    addedApps.addAll(dbAppInfoList_temp);
                    adapter.notifyDataSetChanged();
                    Bus.post("speed_all_app", dbAppInfoList_temp.size());
                }
            }
            initDBApps();
            refreshAddAppUI();
        }
        if (pendingJumpToGameAdd) {
            ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = onResume ,jump2GameAddedPage");
            openGameAddPage();
            ToastUtils.showShort("已开启VIP加速");
            pendingJumpToGameAdd = false;
        }
        if (headView != null) {
            // When the config enables click reload, a return from a clicked ad loads a fresh head
            // ad.
            if (isReturnHead && mConfig != null && mConfig.getDetail() != null) {
                if (mConfig.getDetail().getClickReload() == 1) {
                    loadHeadAd("mobile_head_ad_gamespeed_sy_code", mRxManager, getActivity(), true, nativeUnifiedADData, isGdtVideoCompleted);
                }
            }
            // Resumes the native ad, if there is one, and clears the return flag, so this runs
            // once per click.
            if (isReturnHead && aggAd != null) {
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.resume();
                }
                isReturnHead = false;
            }

        }

    }

    /**
     * Sets up grid item clicks, feed scroll handling and the two "add game" taps, which both call
     * handleSuperSpeedClick after an 800 ms fast-click guard.
     */
    private void setupScrollListener() {


        setItemClickListeners();
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When a drag starts or the feed settles, visible self-made ads are swapped and
                // the game grid is redrawn.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mPresenter != null && mPresenter.getSelfAdData().size() > 0 && adapter != null) {
                        LogUtils.i("AggAd", "onScrollStateChanged:  handleReplaceSelfAd");
                        replaceSelfAds(true);
                    }
                    refreshAddAppUI();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!userScrolled && dy != 0) {
                    Bus.post("game_speed_page_clicked", true);
                    userScrolled = true;
                }
                // The news ad request for the game channel is made on the first upward scroll (dy
                // > 0), once per fragment.
                if (dy > 0 && !isScrolled) {
                    //dy>0为滑动向上，否则为向下
                    MobileAdUtils.requestNewsAd(PageType.GAME_CHANNEL);
                    isScrolled = true;
                }
                if (!hasScrolled && dy > 3) {
                    hasScrolled = true;
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yxjs_xiahua");
                    UMMobileAgentUtil.onEvent("xbagg_yxjs_xiahua");
                }
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    // Estimates scroll distance as position × first view height − its top. This is
                    // exact while the header is first: position 0, top −300 gives 300, which is
                    // more than half of a 500 px header (250), so the guide finger hides.
                    int itemScrollHeight = firstVisibleItemPosition * firstVisibleView.getHeight() - firstVisibleView.getTop();
                    if (itemScrollHeight > headView.getHeight() / 2) {
                        //拖动到从头布局的一半时
                        ALog.i("Pengphy:Class name = GameSpeedActivity ,methodname = onScrolled ,");

                        // Records a start time for the guide when none is stored, then marks
                        // whether the guide counts as shown today; isAfterADay checks that stored
                        // time.
                        if (TextUtils.isEmpty(PrefsUtil.getInstance().getString("mobile_game_speed_upglide_guide_one_time_everyday", ""))) {
                            Calendar instance = Calendar.getInstance();
                            PrefsUtil.getInstance().putString("mobile_game_speed_upglide_guide_one_time_everyday", instance.getTimeInMillis() + "");
                        }
                        if (TimeUtils.isAfterADay("mobile_game_speed_upglide_guide_one_time_everyday")) {
                            Sp.put("mobile_game_speed_has_upglide_today", false);
                        } else {
                            Sp.put("mobile_game_speed_has_upglide_today", true);
                        }
                        hideGuideFinger();
                    }
                }

            }

        });
        iv_add_game_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtils.isFastClick(800L)) {
                    return;
                }
                handleSuperSpeedClick(false);
            }
        });
        llt_game_added_second_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtils.isFastClick(800L)) {
                    return;
                }
                handleSuperSpeedClick(false);
            }
        });
    }

    /**
     * Redraws the grid only when it has games.
     */
    private void refreshAddAppUI() {
        if (gameAdapter != null && gameAdapter.getData() != null && gameAdapter.getData().size() > 0) {
            ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = refreshAddAppUI ,");
            gameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置游戏列表条目点击事件
     */
    private void setItemClickListeners() {
        // A tap in remove mode, when the remove icon is visible, deletes the game. Any other tap
        // launches it, or installs its APK, and reports the click. Afterwards an empty grid ends
        // the session; otherwise the app-name flipper restarts.
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Bus.post("game_speed_page_clicked", true);
                ImageView img_game_remove_view = (ImageView) view.findViewById(R.id.img_game_remove_view);
                ImageView img_game_border = (ImageView) view.findViewById(R.id.img_game_border);
                if (img_game_remove_view.getVisibility() == View.VISIBLE) {
                    // tv_super_speed is hidden while the start progress runs, so removal is
                    // refused during that phase.
                    if (tv_super_speed.getVisibility() != View.VISIBLE) {
                        ToastUtils.showShort("加速时请勿移除游戏");
                        return;
                    }
                    // Takes the game out of the saved list and records it in the removed list so
                    // initDBApps will not add it back; any failure is logged and the removal from
                    // the grid still goes ahead.
                    List<GameSpeedBean> dbAppInfoList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
                    }.getType());
                    List<GameSpeedBean> saveDeletedAppList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_delete_uninstalled_app_data", new TypeToken<List<GameSpeedBean>>() {
                    }.getType());
                    try {
                        if (!CollectionUtils.isNullOrEmpty(dbAppInfoList)) {
                            boolean stateChanged = false;
                            for (int j = dbAppInfoList.size() - 1; j >= 0; j--) {
                                if (dbAppInfoList.get(j).getPackageName().equals(gameAdapter.getItem(position).getPackageName())) {
                                    dbAppInfoList.remove(j);
                                    stateChanged = true;
                                }
                            }
                            if (stateChanged) {
                                Sp.put("mobile_game_speed_save_app_info", dbAppInfoList);
                            }
                        }
                        if (!CollectionUtils.isNullOrEmpty(saveDeletedAppList)) {
                            // 保存本次移除的APP
                            boolean saveDeletedApp = false;
                            for (int h = saveDeletedAppList.size() - 1; h >= 0; h--) {
                                if (saveDeletedAppList.get(h).getPackageName().equals(gameAdapter.getItem(position).getPackageName())) {
                                    saveDeletedApp = true;
                                }
                            }
                            // The removed list gets the game only if its package is not already
                            // there; when no removed list exists, a new one-item list is saved.
                            if (!saveDeletedApp) {
                                saveDeletedAppList.add(gameAdapter.getItem(position));
                                Sp.put("mobile_game_speed_save_delete_uninstalled_app_data", saveDeletedAppList);
                            }
                        } else {
                            //保存本次移除的APP
                            saveDeletedAppList = new ArrayList<>();
                            saveDeletedAppList.clear();
                            saveDeletedAppList.add(gameAdapter.getItem(position));
                            Sp.put("mobile_game_speed_save_delete_uninstalled_app_data", saveDeletedAppList);
                        }
                    } catch (Throwable t) {
                        ALog.e("Pengphy:Class name = GameSpeedActivity ,methodname = onItemClick ,e = " + t.getMessage());
                    }
                    gameAdapter.remove(position);
                    Bus.post("speed_all_app", gameAdapter.getData().size());
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_scyx_click");
                    UMMobileAgentUtil.onEvent("xbagg_yxjs_scyx_click");
                } else {
                    // Keeps the bean before the grid changes, because the delayed reorder below
                    // removes by position.
                    final GameSpeedBean tmpBean = gameAdapter.getItem(position);
                    boolean success = MobileAppUtil.startApk(gameAdapter.getItem(position).getPackageName());
                    if (success) {
                        // On a successful launch, a "speed raised" toast is queued on the handler.
                        // 500 ms later the game moves to the front of the grid and, on a pool
                        // thread, to the front of the saved list.
                        Message msg = Message.obtain();
                        msg.what = MSG_SPEED_TOAST;
                        msg.obj = gameAdapter.getItem(position).getAppName() + "";
                        fragmentHandler.sendMessage(msg);
                        fragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameAdapter.remove(position);
                                if (tmpBean != null) {
                                    gameAdapter.addData(0, tmpBean);
                                    ThreadPool.executeNormalTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<GameSpeedBean> removeSave = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
                                            }.getType());
                                            if (removeSave != null) {
                                                for (Iterator<GameSpeedBean> it = removeSave.iterator(); it.hasNext(); ) {
                                                    GameSpeedBean removeApp = it.next();
                                                    // Removes only the first saved match, then inserts
                                                    // the launched game at index 0.
                                                    if (removeApp.getPackageName().equals(tmpBean.getPackageName())) {
                                                        it.remove();
                                                        break;
                                                    }
                                                }
                                                removeSave.add(0, tmpBean);
                                                Sp.put("mobile_game_speed_save_app_info", removeSave);
                                            }

                                        }
                                    });

                                }
                            }
                        }, 500);

                    } else {
                        // A game that cannot be launched but has a download URL is installed and
                        // reported; without a URL, a toast asks the user to start it themselves.
                        if (gameAdapter.getItem(position).getDownloadItem() != null && !TextUtils.isEmpty(gameAdapter.getItem(position).getDownloadItem().record.getUrl())) {
                            AppUtil.installApk(MobileAppUtil.getContext(), gameAdapter.getItem(position).getDownloadItem().record.getUrl(), gameAdapter.getItem(position).getPackageName());
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_azyx_app_click");
                            UMMobileAgentUtil.onEvent("xbagg_yxjs_azyx_app_click");
                            try {
                                DownloadItem item = tmpBean.getDownloadItem();
                                DownloadReporter.getInstance().installReport(item.record.getSource(), item.record.getPackName(), item.record.getAppName(), item.record.getClassCode(), item.record.getMD5());
                            } catch (Throwable ex) {
                                ALog.e("Pengphy:Class name = GameSpeedFragment ,methodname = onItemClick ,installReport exception");
                            }
                        } else {
                            ToastUtils.showShort(gameAdapter.getItem(position).getAppName() + "已加速，请自行启动~");
                        }

                    }
                    // Reports the launch with "name$package" when the package is installed, and
                    // reports the open to DownloadReporter; if the name cannot be read, the report
                    // uses "NULL$package".
                    if (!AppUtils.isAppInstalled(gameAdapter.getItem(position).getPackageName())) {
                        if (img_game_border.getVisibility() == View.VISIBLE) {
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_qdyx_click");
                            UMMobileAgentUtil.onEvent("xbagg_yxjs_qdyx_click");
                        }
                    } else {
                        String appName;
                        try {
                            appName = gameAdapter.getItem(position).getAppName() + "$" + gameAdapter.getItem(position).getPackageName();
                        } catch (Throwable t) {
                            appName = "NULL" + "$" + gameAdapter.getItem(position).getPackageName();
                        }
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_qdyx_click", appName);
                        UMMobileAgentUtil.onEvent("xbagg_yxjs_qdyx_click");
                        try {
                            DownloadItem item = tmpBean.getDownloadItem();
                            DownloadReporter.getInstance().openReport(item.record.getSource(), item.record.getPackName(), item.record.getAppName(), item.record.getClassCode());
                        } catch (Throwable ex) {
                            ALog.e("Pengphy:Class name = GameSpeedFragment ,methodname = onItemClick ,installReport exception");
                        }
                    }
                }
                // An emptied grid returns to the "add game" view and ends any running session.
                if (gameAdapter != null && gameAdapter.getData().size() == 0) {
                    rlt_first_view.setVisibility(View.VISIBLE);
                    rlt_second_view.setVisibility(View.GONE);
                    finishSuperSpeed();
                } else {
                    startAppNameFlipper(gameAdapter.getData());
                }
            }

        });

        // A long press shows the remove icon, and hides the uninstall badge, only while
        // tv_super_speed is visible; during the start progress it shows a warning instead. It
        // returns true so the long press is consumed.
        gameAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                Bus.post("game_speed_page_clicked", true);
                if (tv_super_speed.getVisibility() == View.VISIBLE) {
                    TextView tv_game_uninstall_badge = (TextView) view.findViewById(R.id.tv_game_uninstall_badge);
                    if (tv_game_uninstall_badge.getVisibility() == View.VISIBLE) {
                        tv_game_uninstall_badge.setVisibility(View.GONE);
                    }
                    ImageView img_game_remove_view = (ImageView) view.findViewById(R.id.img_game_remove_view);
                    img_game_remove_view.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShort("加速时请勿移除游戏");
                }

                return true;
            }
        });
    }

    /**
     * 开启超级加速滚动标语
     */
    private View childView;
    private TextView tvViewFlipper;

    /**
     * Fills the flipper with four fixed promo lines and starts flipping. It adds to any views
     * already there, so callers that switch content call removeAllViews first.
     */
    private void startScrollTextFlipper() {
        List<String> accelerateTextTitles = new ArrayList<>();
        accelerateTextTitles.add("10万+人");
        accelerateTextTitles.add("提升50%加速速度");
        accelerateTextTitles.add("限时免费");
        accelerateTextTitles.add("降温隔离 加速不烫");

        for (int i = 0; i < 4; i++) {
            childView = LayoutInflater.from(getContext()).inflate(R.layout.game_speed_scroll_text_layout, null);
            tvViewFlipper = (TextView) childView.findViewById(R.id.tv_view_flipper);
            tvViewFlipper.setText(accelerateTextTitles.get(i));
            tv_number_use.addView(childView);
        }
        tv_number_use.startFlipping();
    }


    /**
     * Starts the background spin and, when animRocket is set, the rocket shake 600 ms later. It
     * builds the snow pulse when none is running and starts a 3-second interval that restarts it,
     * then reports the game count and latency.
     */
    private void startIconAnimation(boolean animRocket) {

        startRotation(circleBgView);

        if (animRocket) {
            rocketView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rocketView.startAnimation(createTranslateAnimation(2));
                }
            }, 600L);

        }
        // A new pulse set is built when none exists or the old one is not running with an
        // animation attached.
        if (animatorSet == null || !(img_super_speed_snow_bg.getAnimation() != null && animatorSet.isRunning())) {

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(img_super_speed_snow_bg, "scaleY",
                    1, 0.8f, 1);

            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(img_super_speed_snow_bg, "scaleX",
                    1, 0.8f, 1);

            animatorSet = new AnimatorSet();
            animatorSet.setDuration(600);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.play(scaleYAnimator).with(scaleXAnimator);
        }
        // Only one restart interval is created; finishSuperSpeed disposes it and sets it to null
        // so the next session can create a new one.
        if (mHookDisposable == null) {
            mHookDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.<Long>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            animatorSet.start();
                        }
                    });
        }
        ReportEventUtil.reportGameAccelerateClick(CollectionUtils.isNullOrEmpty(addedApps) ? 0 : addedApps.size(), latencyMillis);
    }

    /**
     * 开启滚动标语
     *
     * @param gameSpeedBeans
     */
    private void startAppNameFlipper(List<GameSpeedBean> gameSpeedBeans) {
        // Builds three lines, naming a randomly picked game in each of the first two, which may
        // therefore differ. Any flipping content is replaced and the flipper restarts.
        String rightNowSpeedUp = "优化" + pickAppName(gameSpeedBeans) + "内存";
        String improveSpeedUp = "提高" + pickAppName(gameSpeedBeans) + "运行速度";
        String closeAppNotice = "关闭高耗能程序";
        List<String> appNames = new ArrayList<>();
        appNames.add(rightNowSpeedUp);
        appNames.add(improveSpeedUp);
        appNames.add(closeAppNotice);

        if (tv_number_use.isFlipping()) {
            tv_number_use.removeAllViews();
        }
        for (int k = 0; k < 3; k++) {
            childView = LayoutInflater.from(getContext()).inflate(R.layout.game_speed_scroll_text_layout, null);
            tvViewFlipper = (TextView) childView.findViewById(R.id.tv_view_flipper);
            tvViewFlipper.setText(appNames.get(k));
            tv_number_use.addView(childView);
        }
        tv_number_use.startFlipping();
    }

    /**
     * Returns a random game's name (index 0 when there is only one), cut to 5 characters plus
     * "..."; for example, "ABCDEFG" becomes "ABCDE...". Returns an empty string for null or empty
     * input.
     */
    private String pickAppName(List<GameSpeedBean> gameSpeedBeans) {
        String name = "";
        if (gameSpeedBeans != null && gameSpeedBeans.size() >= 1) {
            int index = 0;
            if (gameSpeedBeans.size() > 1) {
                Random random = new Random();
                index = random.nextInt(gameSpeedBeans.size());
            }
            name = gameSpeedBeans.get(index).getAppName();
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
        }
        return name;
    }

    /**
     * Ends animSet only when mReddenDisposable exists, after disposing it.
     */
    private void cancelSpeedTimer() {
        if (mReddenDisposable != null) {
            mReddenDisposable.dispose();
            if (animSet != null) {
                animSet.end();
            }
        }
    }

    /**
     * Cancels the rocket shake and clears it from the view, then disposes the pulse interval and
     * ends the pulse set.
     */
    private void cancelBounceAnimation() {
        if (anim != null) {
            anim.cancel();
            rocketView.clearAnimation();
        }
        if (mHookDisposable != null) {
            mHookDisposable.dispose();
            if (animatorSet != null) {
                animatorSet.end();
            }
        }
    }

    /**
     * Releases page ads first, then stops animations, timers and queued handler work, drops
     * references and destroys native and template ads.
     */
    @Override
    public void onDestroy() {
        AggAdManager.get().onDestroy(MobileAdUtils.getPageAdsId(PageType.GAME_SPEED));
        super.onDestroy();
        hasScrolled = true;
        if (rotateAnimation != null && rotateAnimation.isRunning()) {
            rotateAnimation.cancel();
        }
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        if (latencyTimerDisposable != null) {
            latencyTimerDisposable.dispose();
        }
        cancelSpeedTimer();
        cancelBounceAnimation();
        if (mReddenDisposable != null) {
            mReddenDisposable.dispose();
        }

        hideGuideFinger();

        Bus.clear();
        if (fragmentHandler != null) {

            // Clears every queued message and runnable, including the 500 ms reorder and pending
            // countdown ticks, before the handler is dropped.
            fragmentHandler.removeCallbacksAndMessages(null);
            fragmentHandler = null;
        }
        if (anim != null) {
            anim = null;
        }
        if (mHookDisposable != null) {
            mHookDisposable = null;
        }
        if (vipSpeedDialog != null) {
            vipSpeedDialog = null;
        }
        if (hotGameBean != null) {
            hotGameBean = null;
        }
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
            nativeUnifiedADData = null;
        }
        if (gameAdapter != null) {
            gameAdapter = null;
        }
        if (nativeExpressAd != null) {//当不需要展示广告时需要调用销毁接口
            nativeExpressAd.destroy();
            if (nativeExpressAd.getExpressAdView() != null && nativeExpressAd.getExpressAdView().getTag() instanceof AggAd) {
                AggAd ag = (AggAd) nativeExpressAd.getExpressAdView().getTag();
                AggAdManager.get().removeAggAd(ag);
                LogUtils.i("AggAd", "TTNativeExpressAd.destroy():  " + ag.toString());
            }
        }

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_game_speed;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Current spin of the circle background; startRotation cancels it before replacing it, and
     * finishSuperSpeed and onDestroy cancel it.
     */
    private ObjectAnimator rotateAnimation;

    /**
     * Spins the view from 359 to 0 degrees, counter-clockwise, every 2 seconds at constant speed,
     * repeating without end.
     */
    private void startRotation(ImageView mIcon) {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        rotateAnimation = ObjectAnimator.ofFloat(mIcon, "rotation", 359.0F, 0.0F);
        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000L);
        if (!rotateAnimation.isRunning())
            rotateAnimation.start();
    }

    /**
     * With the all-ads switch off or no network, shows the empty view, starts the idle or running
     * header animation and hides the guide finger. Otherwise it requests the next news page for
     * the game channel.
     */
    private void requestNewsData() {

        if (!CommonSwitchUtils.getAllAdSwitchStatues() || !NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            LogUtils.i("Zwx GameSpeedActivity the all switch has closed!~");
            hideLoading();
            mEmpty.setVisibility(View.VISIBLE);
            loading_view.setVisibility(View.GONE);

            if (!tv_super_speed.getText().toString().contains("中")) {
                shimmerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shimmerLayout.startShimmerAnimation();
                    }
                }, 600);
            } else {
                startIconAnimation(true);
            }

            hideGuideFinger();
            return;
        }
        if (mRecycler == null) {
            LogUtils.i("Zwx GameSpeedActivity the mRecyclerView is null!~");
            return;
        }
        mRecycler.setVisibility(View.VISIBLE);
        adapter.setReportParameter();
        // page grows before the request, so calls from initView and load-more ask for pages 1, 2,
        // 3 and so on.
        page++;
        mPresenter.requestNewsList("mobile_yxjs_yxsp_news", PageType.GAME_CHANNEL, page);
        // The spinner appears only for the first page, while the feed is still empty.
        if (loading_view != null && list.size() == 0 && NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            loading_view.setVisibility(View.VISIBLE);
            loading_view.start();
        }
    }

    //抖动动画
    private Animation createTranslateAnimation(int shake_count) {
        //垂直抖动动画
        anim = new TranslateAnimation(1, -1, 1, -2);

        // Shakes by a few pixels: x from 1 to −1 and y from 1 to −2. CycleInterpolator repeats the
        // swing shake_count times per 1-second run, and the result is stored in anim so that the
        // cancel paths can reach it.
        anim.setInterpolator(new CycleInterpolator(shake_count));
        anim.setRepeatCount(100000);
        anim.setDuration(1000);
        return anim;
    }

    /**
     * Stops re-posting the progress step while the fragment is paused, but only when the loop is
     * marked as running.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressMessageRunning) {
            fragmentHandler.removeMessages(MSG_PROGRESS, fragmentHandler.obtainMessage());
        }
    }

    /**
     * 处理进度,倒计时消息
     *
     * @param msg 消息
     */
    private void handleProgressMessage(Message msg) {
        // Runs the session state machine on the main thread. Progress steps re-post themselves
        // every 10 ms until 100, then switch to countdown ticks every second until zero; launch
        // toasts are separate.
        switch (msg.what) {
            case MSG_PROGRESS:
                // One step per 10 ms from 0 means 100 re-posts, about one second, before the
                // message that finds progress at 100 switches the header into the running state.
                if (progress < 100) {
                    progress += 1;
                    Message progressMessage = Message.obtain();
                    progressMessage.what = MSG_PROGRESS;
                    fragmentHandler.sendMessageDelayed(progressMessage, 10);
                    progressMessageRunning = true;
                } else {
                    progress = 100;
                    tv_start_super_speed_now.setVisibility(View.GONE);
                    tv_super_speed.setVisibility(View.VISIBLE);
                    tv_super_speed.setText("正在加速中");
                    tv_super_speed_percent.setVisibility(View.VISIBLE);
                    tv_number_use.removeAllViews();
                    // 滚动开始
                    startAppNameFlipper(gameAdapter.getData());
                    tv_number_use.setVisibility(View.VISIBLE);
                    //开始显示加速时间倒计时
                    if (ll_finished_count_down.getVisibility() != View.VISIBLE) {
                        ll_start_speed_btn.setVisibility(View.GONE);
                        ll_finished_count_down.setVisibility(View.VISIBLE);
                    }

                    // Starts the countdown at once; the first tick lowers 7201 to 7200.
                    Message countDownMsg = Message.obtain();
                    countDownMsg.what = MSG_COUNTDOWN;
                    fragmentHandler.sendMessageDelayed(countDownMsg, 0);

                    //加速动画结束后请求广告
                    mPresenter.setSpeedAnimEnd(true);
                    // The presenter is told the animation ended before the video ad is requested
                    // to show.
                    mPresenter.showVideoAd();

                    progressMessageRunning = false;
                }

                tv_speed_percent.setText(progress + "");
                progress_super_speed.setProgress(progress);
                ALog.i("Pengphy:Class name = GameSpeedFragment ,methodname = handleMessage ,mProgressSuperSpeed = " + progress);
                break;
            case MSG_COUNTDOWN:
                // Ticks act only while the countdown row is visible; ticks arriving after
                // finishSuperSpeed hid it do nothing.
                if (ll_finished_count_down.getVisibility() == View.VISIBLE) {
                    mLastEndSecond -= 1;
                    tv_second_count_down.setText(getCountDownTimer(mLastEndSecond));
                    // The first tick of a session shows the rocket and snow, hides the top row and
                    // starts the icon animation; later ticks find the rocket visible and skip
                    // this.
                    if (rocketView.getVisibility() != View.VISIBLE) {
                        ll_game_speed_top.setVisibility(View.GONE);
                        img_super_speed_snow_bg.setVisibility(View.VISIBLE);
                        rocketView.setVisibility(View.VISIBLE);
                        startIconAnimation(true);
                    }

                    // The next tick is scheduled only while the countdown is not stopped and time
                    // remains; reaching 0 ends the session.
                    if (!countDownStop) {
                        if (mLastEndSecond > 0) {
                            Message countDownMessage = Message.obtain();
                            countDownMessage.what = MSG_COUNTDOWN;
                            fragmentHandler.sendMessageDelayed(countDownMessage, 1000);
                        } else {
                            finishSuperSpeed();
                        }
                    }
                }

                break;
            case MSG_SPEED_TOAST:
                // Cuts the app name to 10 characters plus "..."; the percentage is drawn with
                // MathUtil.getRandomNumber from 28–52 while running and 14–26 otherwise.
                String speedToastAppName = msg.obj.toString();
                if (speedToastAppName.length() > 10) {
                    speedToastAppName = speedToastAppName.substring(0, 10) + "...";
                }
                if (tv_super_speed.getText().toString().contains("中")) {
                    ToastUtils.showShort("已提升" + speedToastAppName + MathUtil.getRandomNumber(28, 52) + "%运行速度");

                } else {
                    ToastUtils.showShort("已提升" + speedToastAppName + MathUtil.getRandomNumber(14, 26) + "%运行速度");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 时间单位转换
     *
     * @param second 秒数
     * @return 时间字符串
     */
    private String getCountDownTimer(int second) {

        // Splits seconds into hours, minutes and seconds; for example, 3725 gives minute 62 and
        // second 5, then hour 1 and minute 2, producing "1小时2分5秒".
        int hour = 0;
        int minute = 0;

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        return hour + "小时" + minute + "分" + second + "秒";

    }

    /**
     * Marks load-more failed; an empty feed also shows the empty view and hides the video tips.
     */
    @Override
    public void showErrorTip(String msg) {
        adapter.loadMoreFail();
        if (adapter.getData().isEmpty()) {
            hideLoading();
            mEmpty.setVisibility(View.VISIBLE);
            rl_video_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Requests game-center data only for a non-empty ad code.
     */
    @Override
    public void showGameCenter(String adCode) {
        if (!TextUtils.isEmpty(adCode)) {
            mPresenter.requestGdtGameCenter(adCode, "mobile_ad_gamespeed_xyx_code");
        }
    }

    @Override
    public void hideGameCenter() {

    }

    /**
     * A null list means failure and shows the empty view, hiding the feed. An empty list ends
     * load-more, and a non-empty one is appended. Both non-null cases show the guide finger, and
     * every case starts the idle or running header animation.
     */
    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> mListBean) {
        if (mListBean != null) {
            hideLoading();
            if (mEmpty != null && mEmpty.getVisibility() == View.VISIBLE) {
                mEmpty.setVisibility(View.GONE);
                rl_video_tips.setVisibility(View.VISIBLE);
            }
            if (mListBean.size() > 0) {
                adapter.addData(mListBean);
                // Exceptions from loadMoreComplete are caught and ignored, so appended data stays
                // on screen.
                try {
                    adapter.loadMoreComplete();
                } catch (Throwable e) {

                }
            } else {
                adapter.loadMoreEnd();
            }
            showGuideFinger();
            if (!tv_super_speed.getText().toString().contains("中")) {
                shimmerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shimmerLayout.startShimmerAnimation();
                    }
                }, 600);
            } else {
                startIconAnimation(true);
            }
        } else {
            hideLoading();
            mEmpty.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            rl_video_tips.setVisibility(View.GONE);

            if (!tv_super_speed.getText().toString().contains("中")) {
                shimmerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shimmerLayout.startShimmerAnimation();
                    }
                }, 600);
            } else {
                startIconAnimation(true);
            }
        }
    }

    /**
     * Stops the spinner only when it is visible.
     */
    private void hideLoading() {
        if (loading_view != null && loading_view.getVisibility() == View.VISIBLE) {
            loading_view.stop();
            loading_view.setVisibility(View.GONE);
        }
    }

    /**
     * Restores a running session after a reload: sets the running label, rebuilds the flipper from
     * the saved games, shows the countdown row and computes the seconds left from the stored start
     * time.
     */
    private void resumeSuperSpeedCountdown() {
        tv_super_speed.setVisibility(View.VISIBLE);
        tv_super_speed.setText("超级加速中");
        tv_number_use.removeAllViews();
        // 滚动开始
        startAppNameFlipper((List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType()));
        tv_number_use.setVisibility(View.VISIBLE);
        //开始显示加速时间倒计时
        if (ll_finished_count_down.getVisibility() != View.VISIBLE) {
            ll_start_speed_btn.setVisibility(View.GONE);
            ll_finished_count_down.setVisibility(View.VISIBLE);
            tv_super_speed_percent.setVisibility(View.VISIBLE);
        }
        // 加速时长 7200 秒
        mLastEndSecond = 7200 - (int) ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_game_speed_page_super_speed_time")) / 1000L);
        // Example: a start 1800.5 s ago gives 7200 − 1800 = 5400; the first tick shows 5399. If
        // nothing remains, the session ends instead.
        if (mLastEndSecond > 0) {
            Message countDownMsg = Message.obtain();
            countDownMsg.what = MSG_COUNTDOWN;
            fragmentHandler.sendMessage(countDownMsg);
        } else {
            finishSuperSpeed();
        }
    }

    /**
     * Each click is first reported on the bus as page interaction; only the progress bar is
     * handled.
     */
    @Override
    public void onClick(View view) {
        Bus.post("game_speed_page_clicked", true);
        switch (view.getId()) {
            case R.id.progress_super_speed:
                LogUtils.i("Zwx GameSpeedActivity tv_open_now get clicked!");
                // Clicks within 2 seconds of the last one, as isFastClick reports, are ignored,
                // which covers most of the one-second progress loop.
                if (TimeUtils.isFastClick(2000)) {
                    return;
                }

                // Starts a session only when idle, with the grid view visible and at least one
                // game; the header resets to the progress state.
                if (!tv_super_speed.getText().toString().contains("中") && rlt_second_view.getVisibility() == View.VISIBLE && gameAdapter.getData().size() != 0) {

                    if (shimmerLayout != null) {
                        LogUtils.i("Zwx GameSpeedActivity mShimmerViewContainer stop animation!");
                        shimmerLayout.stopShimmerAnimation();
                    }
                    if (anim != null) {
                        LogUtils.i("Zwx GameSpeedActivity mShimmerViewContainer cancel animation!");
                        anim.cancel();
                    }
                    img_super_speed_snow_bg.setVisibility(View.GONE);
                    rocketView.setAnimation(null);
                    rocketView.setVisibility(View.GONE);
                    ll_game_speed_top.setVisibility(View.VISIBLE);
                    tv_super_speed.setVisibility(View.GONE);
                    tv_super_speed_percent.setVisibility(View.GONE);
                    tv_number_use.stopFlipping();
                    tv_number_use.setVisibility(View.GONE);
                    ll_start_speed_btn.setVisibility(View.GONE);
                    tv_start_super_speed_now.setVisibility(View.VISIBLE);

                    Message message = Message.obtain();
                    // 7201 because each tick decrements before display, so the first shown value
                    // is 7200. countDownStop is cleared so the new session's ticks re-post.
                    mLastEndSecond = 7201;
                    progress = 0;
                    countDownStop = false;
                    message.what = MSG_PROGRESS;
                    fragmentHandler.sendMessage(message);

                    // The session video ad is requested only while the all-ads switch is on.
                    if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                        AdReporter.setTagCode("mobile_ad_gamespeed_video_code");
                        mPresenter.requestVideoAd("mobile_ad_gamespeed_video_code", false);
                    }

                    // The stored start time is what lets loadGameInfoFromDB resume this session
                    // within 2 hours.
                    PrefsUtil.getInstance().putLong("mobile_game_speed_page_super_speed_time", System.currentTimeMillis());
                } else if (!tv_super_speed.getText().toString().contains("中")) {
                    // Idle with no games: with ads on and VIP already opened, it sends the user to
                    // add games; without VIP it marks VIP, arms isOpenVip and opens the video
                    // page; with ads off it always opens the add page.
                    if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                        if (Sp.getBoolean("mobile_game_speed_user_open_vip")) {
                            openGameAddPage();
                            ToastUtils.showLong("开启超级加速前请先添加游戏");
                        } else {
                            if (hotGameBean != null) {
                                Bus.post("mobile_game_speed_app_add_hot_game_data", hotGameBean);
                            }
                            Sp.put("mobile_game_speed_user_open_vip", true);
                            isOpenVip = true;
                            startActivity(new Intent(getActivity(), GameVideoActivity.class));
                        }
                    } else {
                        openGameAddPage();
                        ToastUtils.showLong("开启超级加速前请先添加游戏");
                    }
                }
                // Reported on every click that passes the fast-click check, whichever branch ran.
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_cjjs_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_yxjs_cjjs_click");
                break;
            default:
                break;

        }
    }

    /**
     * Set by finishSuperSpeed and cleared when a session starts; while true, countdown ticks do
     * not re-post.
     */
    private boolean countDownStop;

    /**
     * Ends a session: stops and clears countdown ticks, resets the label and stored start time
     * when the rocket shake exists, stops the pulse and spin, swaps the flipper back to promo
     * lines, shows the start button and restarts the shimmer.
     */
    private void finishSuperSpeed() {
        countDownStop = true;
        fragmentHandler.removeMessages(MSG_COUNTDOWN);
        if (tv_super_speed.getText().toString().contains("中")) {
            if (anim != null) {
                anim.cancel();
                rocketView.clearAnimation();
                tv_super_speed.setText("超级加速");
                PrefsUtil.getInstance().putLong("mobile_game_speed_page_super_speed_time", 0);
            }
        }
        if (mHookDisposable != null) {
            mHookDisposable.dispose();
            mHookDisposable = null;
        }
        // 停止背景动画旋转
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        // The promo lines are rebuilt only when the flipper was running, after removing the
        // app-name lines.
        if (tv_number_use != null && tv_number_use.isFlipping()) {
            tv_number_use.stopFlipping();
            tv_number_use.removeAllViews();
            startScrollTextFlipper();
        }
        // 显示开启加速提示
        if (ll_finished_count_down.getVisibility() == View.VISIBLE && ll_start_speed_btn.getVisibility() == View.GONE) {
            // Returns the countdown row to the start button only from the running layout.
            ll_finished_count_down.setVisibility(View.GONE);
            tv_super_speed_percent.setVisibility(View.GONE);
            ll_start_speed_btn.setVisibility(View.VISIBLE);
        }
        // The shimmer is the idle-state animation, so it restarts after every end.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmerAnimation();
        }
    }

    /**
     * 替换自渲染广告数据
     */
    private synchronized void replaceSelfAds(final boolean isScroll) {
        // Among the presenter's self-made feed ads, keeps those near the visible window, fetches a
        // real ad for each on a single background thread and writes back the result on the main
        // thread at the index recorded during filtering.
        LogUtils.d("AggAd", "handleReplaceSelfAd" + mPresenter.getSelfAdData().size());
        mRxManager.add(Flowable.fromIterable(mPresenter.getSelfAdData())
                .filter(new Predicate<MobileFinishNewsData.DataBean>() {
                    @Override
                    public boolean test(MobileFinishNewsData.DataBean dataBean) throws Exception {
                        if (dataBean.isSelfAd() && (mRecycler != null)) {
                            LinearLayoutManager lm = (LinearLayoutManager) mRecycler.getLayoutManager();
                            if (lm != null) {
                                // Converts adapter positions to data indices and widens the end by
                                // 2. For example, with 1 header and visible positions 3 to 6, data
                                // indices 2 through 7 qualify.
                                int last = lm.findLastVisibleItemPosition() - adapter.getHeaderLayoutCount() + 2;
                                int first = lm.findFirstVisibleItemPosition() - adapter.getHeaderLayoutCount();
                                int index = adapter.getData().indexOf(dataBean);
                                LogUtils.d("AggAd", "handleReplaceSelfAd" + Thread.currentThread().getName() + "  index: " + index);
                                if (index >= first && index <= last) {
                                    dataBean.setIndex(index);
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                })
                .observeOn(Schedulers.single())
                .map(new Function<MobileFinishNewsData.DataBean, MobileFinishNewsData.DataBean>() {
                    @Override
                    public MobileFinishNewsData.DataBean apply(MobileFinishNewsData.DataBean dataBean) throws Exception {
                        // Fills the bean with the fetched ad when one is available; otherwise the
                        // bean stays a self ad and is skipped below.
                        AggAd ad = AggAdManager.get().getAd(2, dataBean.getAdsCode(), isScroll);
                        if (ad != null) {
                            LogUtils.d("AggAd", "handleReplaceSelfAd  getAd:  " + ad.getTitleAndDesc());
                            MobileAdUtils.generateNewsAdBean(dataBean, ad);
                        }
                        return dataBean;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileFinishNewsData.DataBean>() {
                    @Override
                    public void accept(MobileFinishNewsData.DataBean adsTypeModel) throws Exception {
                        // Only beans that became real ads are written back, at the index set in
                        // the filter.
                        boolean isSelfAd = adsTypeModel.isSelfAd();
                        if (!isSelfAd) {
                            adapter.setData(adsTypeModel.getIndex(), adsTypeModel);
                        }
                    }
                }));

    }

    /**
     * 显示头部广告信息（支持自渲染广告和模板广告）
     *
     * @param tagCode         代码位
     * @param manager
     * @param activity
     * @param isRefreshAd     是否刷新广告
     * @param mNativeAd       gdt数据
     * @param isGdtVideoCompl gdt视频是否结束
     */
    private void loadHeadAd(String tagCode, RxManager manager, Activity activity, boolean isRefreshAd, NativeUnifiedADData mNativeAd, boolean isGdtVideoCompl) {

        // Loads the stored config for tagCode; without a config or its detail, nothing changes on
        // screen.
        mConfig = PrefsUtil.getInstance().getObject(tagCode, MobileAdConfigBean.class);
        if (mConfig == null) {
            LogUtils.i("Zwx gamespeed mConfigBean == null");
            return;
        }
        if (mConfig.getDetail() == null) {
            LogUtils.i("Zwx gamespeed mConfigBean.getDetail() == null");
            return;
        }
        int showCount = mConfig.getDetail().getDisplayCount();
        int hasShowCount = mConfig.getDetail().getHasDisplayCount();

        // Shows an ad while the display count is at least the count already shown, or is 0. For
        // example, 3 against 2 shows; 3 against 4 hides the ad area.
        if (showCount >= hasShowCount || showCount == 0) {
            aggAd = AggAdManager.get().getAd(1, tagCode, isRefreshAd, false);

            LogUtils.e("AggAd", "获取aggAd--->>> " + aggAd);
            // With no cached ad, falls back to a self-made ad from SelfAdManager wrapped in a new
            // AggAd, type 4.
            if (aggAd == null) {
                LogUtils.i("Zwx gamespeed mAggAd == null");
                MobileSelfAdBean.DataBean.ListBean selfAdBean = SelfAdManager.getTurnSelfData(tagCode, 4);
                if (selfAdBean != null) {
                    AdParam adParam = AdParam.buildAdConfig(selfAdBean.getResource(), 4
                            , 0, "", "", tagCode, 0);
                    aggAd = new AggAd(adParam);
                    aggAd.setTitle(selfAdBean.getTitle());
                    aggAd.setDescription(selfAdBean.getDesc());
                    aggAd.setOriginAd(selfAdBean);
                }
            }
            if (aggAd != null) {
                LogUtils.i("Zwx gamespeed mAggAd != null");
                // Template ads render in ttContainer; any other ad goes to adLayout through
                // MobileAdUtils.showRecommendAd.
                if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                    adLayout.setVisibility(View.GONE);
                    ttContainer.setVisibility(View.VISIBLE);
                    if (bottomLayout == null) {
                        bottomLayout = (RelativeLayout) ttContainer.findViewById(R.id.rl_game_speed_bottom);
                    }
                    final TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
                    // Showing records the ad for onDestroy and reports the impression. Clicking
                    // reports the click and, for a download ad, checks storage permission.
                    aggAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdShow() {
                            nativeExpressAd = ttNativeExpressAd;
                            AggAdManager.get().onAdShow(aggAd, false);
                            ReportUtil.reportAd(0, aggAd);
                        }

                        @Override
                        public void onAdClick() {
                            AggAdManager.get().onAdClick(aggAd);
                            ReportUtil.reportAd(1, aggAd);
                            Bus.post("game_speed_page_clicked", true);
                            if (ttNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                mTarget26Helper.checkStoragePermission();
                            }
                        }
                    });
                    if (ttNativeExpressAd != null && ttNativeExpressAd.getExpressAdView() != null) {
                        LogUtils.i("Zwx gamespeed ttNativeExpressAd != null && ttNativeExpressAd.getExpressAdView() != null");
                        // Returns early when this ad view is already the first child, so repeated
                        // loads do not re-add it.
                        if (tt_bottom_template_layout.getChildCount() > 0
                                && tt_bottom_template_layout.getChildAt(0) == ttNativeExpressAd.getExpressAdView()) {
                            LogUtils.i("Zwx gamespeed tt_bottom_template_layout return");
                            return;
                        }
                        if (tt_bottom_template_layout.getChildCount() > 0) {
                            LogUtils.i("Zwx gamespeed tt_bottom_template_layout removeAllViews");
                            tt_bottom_template_layout.removeAllViews();
                        }
                        // An Android view can have only one parent, so the ad view is detached
                        // from any old parent before addView.
                        if (ttNativeExpressAd.getExpressAdView().getParent() != null) {
                            LogUtils.i("Zwx gamespeed tt_bottom_template_layout.getParent removeAllViews");
                            ((ViewGroup) ttNativeExpressAd.getExpressAdView().getParent()).removeView(ttNativeExpressAd.getExpressAdView());
                        }
                        LogUtils.i("Zwx gamespeed tt_bottom_template_layout addView");
                        tt_bottom_template_layout.addView(ttNativeExpressAd.getExpressAdView());
                        // Stops after adding the view when there is no dislike info or no filter
                        // words; otherwise it attaches a dislike dialog.
                        DislikeInfo dislikeInfo = ttNativeExpressAd.getDislikeInfo();
                        if (dislikeInfo == null) {
                            return;
                        }

                        List<FilterWord> words = dislikeInfo.getFilterWords();
                        if (words == null || words.isEmpty()) {
                            LogUtils.i("chenjiang", "bindDislike  words == null");
                            return;
                        }
                        DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
                        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                LogUtils.i("chenjiang", "点击 " + filterWord.getName()); //用户选择不喜欢原因后，移除广告展示
                                // Choosing a dislike reason hides the whole template slot.
                                tt_bottom_template_layout.setVisibility(View.GONE);
                            }
                        });
                        ttNativeExpressAd.setDislikeDialog(dislikeDialog);


                    }

                } else {
                    LogUtils.i("Zwx gamespeed mAggAd not instanceof TTNativeExpressAd");
                    ttContainer.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    MobileAdUtils.showRecommendAd(manager, headView, aggAd, activity, mNativeAd, isGdtVideoCompl);
                }
            }
        } else {
            // Hides the ad area once the display limit is reached.
            adLayout.setVisibility(View.GONE);
        }
    }

    //引导用户手指向上
    private void showGuideFinger() {
        // Clears the "shown today" flag once a day has passed since the stored guide time. If the
        // guide has not been shown today, it bounces the finger by −25 px every 1.5 s without end
        // and stores the current time.
        if (TimeUtils.isAfterADay("mobile_game_speed_upglide_guide_one_time_everyday")) {
            Sp.put("mobile_game_speed_has_upglide_today", false);
        }
        if (!Sp.getBoolean("mobile_game_speed_has_upglide_today", false)) {
            rl_get_more.setVisibility(View.VISIBLE);
            float startTranslateY = img_get_more_finger.getTranslationY();

            if (fingerAnimator != null) {
                fingerAnimator.cancel();
            }
            fingerAnimator = ObjectAnimator.ofFloat(img_get_more_finger, "translationY", startTranslateY, -25f, 0f);
            fingerAnimator.setDuration(1500);

            //动画无限循环
            fingerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fingerAnimator.start();

            //记录动画开始时间
            Sp.put("mobile_game_speed_upglide_guide_one_time_everyday", System.currentTimeMillis());
        }

    }

    /**
     * Guide finger bounce; cancelled before a new one starts and by hideGuideFinger.
     */
    private ObjectAnimator fingerAnimator;

    /**
     * Cancels the bounce only while it runs and hides the guide only when it is visible, so
     * repeated calls from scrolling are cheap.
     */
    private void hideGuideFinger() {
        if (fingerAnimator != null && fingerAnimator.isRunning()) {
            fingerAnimator.cancel();
            fingerAnimator = null;
        }
        if (rl_get_more.getVisibility() == View.VISIBLE) {
            img_get_more_finger.clearAnimation();
            img_get_more_finger.setVisibility(View.GONE);
            rl_get_more.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes the host activity once the progress bar has reached 100; before that it shows a
     * toast asking the user to wait for the speed-up to end.
     */
    public void onBack() {//按返回键时候的逻辑

        if (progress_super_speed == null) {
            return;
        }
        if (progress_super_speed.getProgress() == 100) {
            getActivity().finish();
        } else {
            ToastUtils.showShort("正在超级加速中，请结束后再来");
        }
    }
}
