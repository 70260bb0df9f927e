/*
 * Runs the game speed-up tab. It is a single RecyclerView with two header views: the first holds
 * the grid of added games and a timed super-speed panel, the second an embedded mini-game view,
 * and news rows from MobileFinishAdapter follow them. On the first lazy load, setUpData
 * initializes the ad and mini-game SDKs and rebuilds speedAppList from the list read through Sp
 * under mobile_game_speed_save_app_info and from finished download records. It then wires item
 * clicks and bus events that keep the grid, that list and the deleted-games list in step. A
 * speed-up is a chain of SpeedHandler messages: progress ticks every 10 ms up to 100, then a
 * once-per-second countdown from 7200 seconds, whose start time goes to PrefsUtil so a later load
 * resumes it. initSpeedList must run before the listeners are bound and before any message is
 * sent, since it creates both speedAdapter and handler.
 */
package com.syrolia.assist.check.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.blankj.ALog;
import com.blankj.utilcode.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.google.gson.reflect.TypeToken;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.clean.R;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.ExpressInteractionAdUtil;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.customview.GameVipDialog;
import com.syrolia.assist.download.DownloadUtils;
import com.syrolia.assist.download.bean.ApkListBean;
import com.syrolia.assist.download.bean.DownloadItem;
import com.syrolia.assist.download.DownloadReporter;
import com.syrolia.assist.download.installer.ApkInstaller;
import com.syrolia.assist.finish.adapter.MobileFinishAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishPreAdActivity;
import com.syrolia.assist.game.adapter.GameSpeedAdapter;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.game.contract.GameSpeedContract;
import com.syrolia.assist.game.model.GameSpeedModel;
import com.syrolia.assist.game.presenter.GameSpeedPresenter;
import com.syrolia.assist.game.view.GameAddedActivity;
import com.syrolia.assist.game.view.GameVideoAdActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CmGameImageLoader;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implements GameSpeedContract.View so the presenter can call back with game-center, error and ad
 * results, and View.OnClickListener for taps on the progress bar, which acts as the start button.
 */
public class MobileGameFragment extends BaseLazyFragment<GameSpeedPresenter, GameSpeedModel> implements View.OnClickListener,
        GameSpeedContract.View {
    /**
     * The what codes handled by handleSpeedMessage; stopSuperSpeed also removes queued
     * MSG_COUNT_DOWN messages by this value.
     */
    private final static int MSG_PROGRESS_TICK = 1; // 进度增加消息标志
    private final static int MSG_COUNT_DOWN = 2; // 倒计时消息标志
    private final static int MSG_SPEED_TOAST = 3; // 显示加速提示toast
    /**
     * Backs finishAdapter; the rows appear below the two header views.
     */
    private final List<MobileFinishNewsData.DataBean> newsList = new ArrayList<>();
    @BindView(R.id.loadind_view)
    ToutiaoLoadingView loadind_view;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    private MobileFinishAdapter finishAdapter;
    /**
     * Runs from 0 to 100 during the progress phase; reset to 0 in initSpeedList and on each manual
     * start, and set to 100 on the last tick.
     */
    private int progress; // 进度
    /**
     * Remaining seconds of a speed-up; 7200 is two hours, and startSuperSpeed recomputes it from
     * the saved start time.
     */
    private int countDown; // 倒计时
    private GameSpeedAdapter speedAdapter;
    private ObjectAnimator rotateAnimator;
    private TextView progressText;            //进度数字百分比
    private ImageView rocketImage;            //火箭
    /**
     * The games shown in the grid and the list written back under mobile_game_speed_save_app_info;
     * the add paths keep entries unique by package name.
     */
    private ArrayList<GameSpeedBean> speedAppList = new ArrayList<>();
    private RecyclerView gameSpeedRecycler;     //游戏列表
    private RelativeLayout addGameFirstView;    //添加游戏View，未添加游戏时展示
    private RelativeLayout addGameSecondView;   //添加游戏View，已添加游戏时展示
    private LinearLayout addedGameLayout;       //已添加游戏后的View
    private TextView speedTipsText;             //网络延迟提示
    private TextView speedEffectText;           //网络延迟数值
    private LinearLayout speedTopLayout;        //网络信号，延迟View
    private ImageView circleBgImage;            //雪花转圈
    private ShimmerLayout shimmerLayout;
    private ImageView addGameButton;
    private RelativeLayout adGameView;
    private ImageView adGameButton;
    /**
     * Set only when initSpeedList drops an entry whose game was uninstalled, so the Sp list is
     * rewritten only in that case.
     */
    private boolean hasRemovedRecords = false;
    private ProgressBar speedProgressBar;
    private TextView speedStatusText;// 中间文案
    private TextView speedPercentText;// 百分比
    /**
     * Scratch views reused by both tip builders; after a build they hold only the last item
     * inflated.
     */
    private View flipperItemView;
    private TextView flipperText;   //左侧提示文字
    private ViewFlipper numberFlipper;       //view上下滚动
    private ImageView snowBgImage; //雪花
    private LinearLayout startSpeedLayout;      //立即加速按钮
    private LinearLayout countDownLayout;      //倒计时文字
    private TextView startNowText;              //立即加速文字
    private TextView countDownText;            //倒计时
    private TextView speedNowText;              //看清当前网络提示
    /**
     * Lets setUserVisibleHint reload download records only after initView has found the views that
     * reload touches.
     */
    private boolean viewInitialized = false;
    /**
     * The 10-second latency text timer; startPingTimer disposes the previous one before
     * subscribing, so at most one runs.
     */
    private Disposable pingDisposable;
    private TTAdManager adManager;
    private View smallGameView;
    private View headerView;
    private GameView gameView;
    /**
     * When true, the next onResume opens the add-game page with a toast and clears it.
     */
    private boolean pendingVipJump = false;
    /**
     * 保存已经添加到加速页集合, 用于回来时展示；
     * 和 mobile_game_speed_save_app_info 同步
     */
    private final List<GameSpeedBean> savedAppList = new ArrayList<>();
    /**
     * Cleared in onStop; while it is false, onResume re-syncs the grid with the Sp list and
     * reloads download records.
     */
    private boolean isActive;
    /**
     * Set by stopSuperSpeed and cleared on a manual start; a countdown tick that still arrives
     * updates the text but does not schedule the next one.
     */
    private boolean countDownCancelled; // 倒计时是否已取消
    /**
     * Built on first need in showVipDialog and reused for later shows.
     */
    private GameVipDialog vipDialog; // 开启超级加速弹窗
    private AnimatorSet bgAnimatorSet;
    private Disposable bgAnimDisposable;
    /**
     * Last value received on the mobile_game_speed_app_add_hot_game_data bus event, posted again
     * before the add-game or video-ad page opens.
     */
    private ApkListBean hotGameBean;
    /**
     * The last shake built by createShakeAnimation; cancelled when a speed-up starts or stops.
     */
    private TranslateAnimation shakeAnimation;
    /**
     * Makes setUpData run its setup once per fragment instance.
     */
    private boolean dataLoaded;
    /**
     * Set when the user is sent to GameVideoAdActivity; the ad_success_notice handler shows one
     * full-screen video for it and clears the flag.
     */
    private boolean waitingVideoAd = false;
    private SpeedHandler handler;    // 处理器
    private List<GameSpeedBean> deletedAppList; //手动删除并且卸载的游戏存在这个里面
    private AnimatorSet buttonAnimatorSet;
    private Disposable buttonAnimDisposable;

    /**
     * The layout holds only mRecycler and the loading view; every other view comes from the two
     * layouts inflated in initView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_simple_recycler_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enableLazyLoad();
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, which reports back through the
        // GameSpeedContract.View methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        // ButterKnife binds only loadind_view and mRecycler; the rest are looked up in the
        // inflated header layouts.
        ButterKnife.bind(this, view);
        // setUserVisibleHint can be called before the view exists, so this flag tells it when a
        // reload is possible.
        viewInitialized = true;
        // Both header layouts are inflated without a parent; initSpeedList attaches them to
        // finishAdapter as header views in this order.
        headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.recycleview_game_speed_head_view, null);
        snowBgImage = headerView.findViewById(R.id.img_super_speed_snow_bg);
        rocketImage = headerView.findViewById(R.id.img_super_speed_rocket);
        speedStatusText = headerView.findViewById(R.id.tv_super_speed);
        speedPercentText = headerView.findViewById(R.id.tv_super_speed_percent);
        numberFlipper = headerView.findViewById(R.id.tv_number_use);
        addGameButton = headerView.findViewById(R.id.iv_add_game_button);
        speedNowText = headerView.findViewById(R.id.tv_speed_right_now);

        addGameFirstView = headerView.findViewById(R.id.rlt_add_game_first_view);
        // The video tips row is always hidden on this page.
        headerView.findViewById(R.id.rl_video_tips).setVisibility(View.GONE);
        addGameSecondView = headerView.findViewById(R.id.rlt_add_game_second_view);
        speedEffectText = headerView.findViewById(R.id.tv_game_speed_effect);
        speedTipsText = headerView.findViewById(R.id.tv_game_speed_tips);
        gameSpeedRecycler = headerView.findViewById(R.id.recycler_view_game_speed);
        addedGameLayout = headerView.findViewById(R.id.llt_game_added_second_view);
        circleBgImage = headerView.findViewById(R.id.img_super_speed_circle_bg);
        shimmerLayout = headerView.findViewById(R.id.shimmer_view_container);
        adGameView = headerView.findViewById(R.id.rlt_ad_game_view);
        adGameButton = headerView.findViewById(R.id.img_ad_game_right_button);
        progressText = headerView.findViewById(R.id.tv_speed_percent);
        speedTopLayout = headerView.findViewById(R.id.ll_game_speed_top);
        speedProgressBar = headerView.findViewById(R.id.progress_super_speed);
        startNowText = headerView.findViewById(R.id.tv_start_super_speed_now);
        countDownLayout = headerView.findViewById(R.id.ll_finished_count_down);
        countDownText = headerView.findViewById(R.id.tv_second_count_down);
        startSpeedLayout = headerView.findViewById(R.id.ll_start_speed_btn);
        // The mini-game view becomes the second header; initGameView fills it after the SDK has
        // its config.
        smallGameView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_samll_game, null);
        gameView = smallGameView.findViewById(R.id.gameView);
    }

    @Override
    public void setUpData() {
        // dataLoaded keeps this setup to one pass even if the lazy loader calls again. The order
        // matters: initSpeedList creates speedAdapter and handler, which bindItemListeners and
        // registerEvents then use.
        if (!dataLoaded) {
            dataLoaded = true;
            // The spinner covers only this pass; initGameView, two calls later, stops and hides
            // it.
            loadind_view.start();
            initCmGameSdk();
            initSpeedList();
            initGameView();
            bindItemListeners();
            bindClickListeners();
            registerEvents();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible it reports a show event, reloads finished downloads
        // once the views exist, and loads an interstitial ad.
        if (isVisibleToUser) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yxjs_sy_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_yxjs_sy_show");
            if (viewInitialized) {
                loadUninstalledApps();
            }
            // getActivity can be null when the hint arrives before attach, so the current activity
            // from AppManager is tried. A failed cast is caught and leaves it null, which skips
            // the ad.
            FragmentActivity hostActivity = getActivity();
            if (hostActivity == null) {
                try {
                    hostActivity = (FragmentActivity) AppManager.getAppManager().currentActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (hostActivity != null) {
                ExpressInteractionAdUtil.loadExpressInteractionAd("mobile_sq_ad_yxwd_tab_cp_code", hostActivity);
            }
        }
    }

    private void bindItemListeners() {
        // A tap either removes the game, when a long press has already shown its remove icon, or
        // launches, installs or promotes it. Afterwards the empty-grid state or the scrolling tips
        // are refreshed.
        speedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                ImageView img_game_remove_view = view.findViewById(R.id.img_game_remove_view);
                ImageView img_game_border = view.findViewById(R.id.img_game_border);
                if (img_game_remove_view.getVisibility() == View.VISIBLE) {
                    //加速时不能移除游戏
                    if (speedStatusText.getVisibility() != View.VISIBLE) {
                        ToastUtils.showShort("加速时请勿移除游戏");
                        return;
                    }
                    // Both lists are read fresh through Sp rather than taken from speedAppList, so
                    // the edits below go straight back under their keys.
                    List<GameSpeedBean> arrayList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
                    }.getType());
                    List<GameSpeedBean> deleteUninstalledApp = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_delete_uninstalled_app_data", new TypeToken<List<GameSpeedBean>>() {
                    }.getType());
                    try {
                        if (!CollectionUtils.isNullOrEmpty(arrayList)) {
                            boolean needSave = false;
                            // Walks from the end so a removal does not shift indexes not yet
                            // visited; every entry with the tapped package name is dropped.
                            for (int i = arrayList.size() - 1; i >= 0; i--) {
                                if (arrayList.get(i).getPackageName().equals(speedAdapter.getItem(position).getPackageName())) {
                                    arrayList.remove(i);
                                    needSave = true;
                                }
                            }
                            if (needSave) {
                                Sp.put("mobile_game_speed_save_app_info", arrayList);
                            }
                        }
                        // The game enters the deleted list once, keyed by package name;
                        // loadUninstalledApps reads that list so the game's download record does
                        // not bring it back to the grid.
                        if (!CollectionUtils.isNullOrEmpty(deleteUninstalledApp)) {
                            boolean isSame = false;
                            for (int i = deleteUninstalledApp.size() - 1; i >= 0; i--) {
                                if (deleteUninstalledApp.get(i).getPackageName().equals(speedAdapter.getItem(position).getPackageName())) {
                                    isSame = true;
                                }
                            }
                            if (!isSame) {
                                deleteUninstalledApp.add(speedAdapter.getItem(position));
                                Sp.put("mobile_game_speed_save_delete_uninstalled_app_data", deleteUninstalledApp);
                            }
                        } else {
                            // With no deleted list saved yet, a new one-element list is written.
                            List<GameSpeedBean> oneDeleteList = new ArrayList<>();
                            oneDeleteList.clear();
                            oneDeleteList.add(speedAdapter.getItem(position));
                            Sp.put("mobile_game_speed_save_delete_uninstalled_app_data", oneDeleteList);
                        }
                    } catch (Exception e) {
                        ALog.e("Pengphy:Class name = GameSpeedActivity ,methodname = onItemClick ,e = " + e.getMessage());
                    }
                    // The adapter row is removed after both lists are written, and the new grid
                    // size is posted on speed_all_app.
                    speedAdapter.remove(position);
                    Bus.post("speed_all_app", speedAdapter.getData().size());
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_scyx_click");
                    UMMobileAgentUtil.onEvent("xbagg_yxjs_scyx_click");
                } else {
                    final GameSpeedBean gameSpeedBean = speedAdapter.getItem(position);
                    // startApk returning false means the package could not be launched. A game
                    // with a download URL is then installed from it; one without gets only a
                    // toast.
                    if (!MobileAppUtil.startApk(speedAdapter.getItem(position).getPackageName())) {
                        if (speedAdapter.getItem(position).getDownloadItem() == null || TextUtils.isEmpty(speedAdapter.getItem(position).getDownloadItem().record.getUrl())) {
                            ToastUtils.showShort(speedAdapter.getItem(position).getAppName() + "已加速，请自行启动~");
                        } else {
                            ApkInstaller.installApk(MobileAppUtil.getContext(), speedAdapter.getItem(position).getDownloadItem().record.getUrl(), speedAdapter.getItem(position).getPackageName());
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_azyx_app_click");
                            UMMobileAgentUtil.onEvent("xbagg_yxjs_azyx_app_click");
                            try {
                                DownloadItem downloadItem = gameSpeedBean.getDownloadItem();
                                // Install reporting reads the download record; a null item or
                                // record throws here and is only logged.
                                DownloadReporter.getInstance().installReport(
                                        downloadItem.record.getSource(),
                                        downloadItem.record.getPackName(),
                                        downloadItem.record.getAppName(),
                                        downloadItem.record.getClassCode(),
                                        downloadItem.record.getMD5());
                            } catch (Exception e) {
                                ALog.e("Pengphy:Class name = GameSpeedFragment ,methodname = onItemClick ,installReport exception");
                            }
                        }
                    } else {
                        // On a successful launch, a toast claims a speed gain, and 500 ms later
                        // the game moves to the front of the grid.
                        Message message = Message.obtain();
                        // The app name travels in obj and is read by handleSpeedMessage.
                        message.what = MSG_SPEED_TOAST;
                        message.obj = speedAdapter.getItem(position).getAppName() + "";
                        handler.sendMessage(message);
                        // The runnable removes the row at the captured position and reinserts the
                        // captured bean at index 0, so the most recently launched game comes
                        // first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                speedAdapter.remove(position);
                                if (gameSpeedBean != null) {
                                    speedAdapter.addData(0, gameSpeedBean);
                                    //做下持久化
                                    ThreadPool.executeNormalTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<GameSpeedBean> arrayList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
                                            }.getType());
                                            if (arrayList != null) {
                                                Iterator<GameSpeedBean> iterator = arrayList.iterator();
                                                while (iterator.hasNext()) {
                                                    if (iterator.next().getPackageName().equals(gameSpeedBean.getPackageName())) {
                                                        iterator.remove();
                                                        break;
                                                    }
                                                }
                                                arrayList.add(0, gameSpeedBean);
                                                Sp.put("mobile_game_speed_save_app_info", arrayList);
                                            }
                                        }
                                    });
                                }
                            }
                        }, 500);
                    }

                    // Install state is checked after the launch attempt. Uninstalled games report
                    // only when their border is shown; installed ones send name$package as extra
                    // info.
                    if (!AppUtils.isAppInstalled(speedAdapter.getItem(position).getPackageName())) {
                        if (img_game_border.getVisibility() == View.VISIBLE) {
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_qdyx_click");
                            UMMobileAgentUtil.onEvent("xbagg_yxjs_qdyx_click");
                        }
                    } else {
                        String appExtInfo = "";
                        try {
                            // If reading the name throws, the literal NULL goes before the $
                            // instead.
                            appExtInfo = speedAdapter.getItem(position).getAppName() + "$" + speedAdapter.getItem(position).getPackageName();
                        } catch (Exception e) {
                            appExtInfo = "NULL" + "$" + speedAdapter.getItem(position).getPackageName();
                        }
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_qdyx_click", appExtInfo);
                        UMMobileAgentUtil.onEvent("xbagg_yxjs_qdyx_click");
                        try {
                            DownloadItem downloadItem = gameSpeedBean.getDownloadItem();
                            DownloadReporter.getInstance().openReport(
                                    downloadItem.record.getSource(),
                                    downloadItem.record.getPackName(),
                                    downloadItem.record.getAppName(),
                                    downloadItem.record.getClassCode());
                        } catch (Exception e) {
                            ALog.e("Pengphy:Class name = GameSpeedFragment ,methodname = onItemClick ,installReport exception");
                        }
                    }
                }
                // An empty grid returns to the first add-game view and ends any speed-up;
                // otherwise the tips are rebuilt with names from the remaining games.
                if (speedAdapter != null && speedAdapter.getData().size() == 0) {
                    addGameFirstView.setVisibility(View.VISIBLE);
                    addGameSecondView.setVisibility(View.GONE);
                    stopSuperSpeed();
                } else {
                    showScrollOptimizeTips(speedAdapter.getData());
                }
            }
        });

        // A long press puts one tile into remove mode: its uninstall badge is hidden and the
        // remove icon that the click listener checks is shown. Returning true consumes the press
        // so no click follows.
        speedAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Refused while speedStatusText is hidden, the same progress-phase test the
                // removal path uses.
                if (speedStatusText.getVisibility() == View.VISIBLE) {
                    final TextView tv_game_uninstall_badge = view.findViewById(R.id.tv_game_uninstall_badge);
                    if (tv_game_uninstall_badge.getVisibility() == View.VISIBLE) {
                        tv_game_uninstall_badge.setVisibility(View.GONE);
                    }
                    ImageView img_game_remove_view = view.findViewById(R.id.img_game_remove_view);
                    img_game_remove_view.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShort("加速时请勿移除游戏");
                }
                return true;
            }
        });
    }

    /**
     * Initializes the ad SDK, then the mini-game SDK, with ids from string resources; the
     * adManager null check keeps this to once per fragment instance.
     */
    private void initCmGameSdk() {
        if (adManager == null) {
            adManager = TTAdSdk.init(getActivity(), new TTAdConfig.Builder()
                    .appId(getString(R.string.small_game_ad_appid))
                    .useTextureView(false) //是否使用TextureView控件播放视频
                    .appName("杀毒清理管家")
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(true) //开启调试日志
                    .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                    .supportMultiProcess(false) //是否支持多进程
                    .build());

            //初始化游戏
            CmGameAppInfo config = new CmGameAppInfo();
            config.setAppId(getString(R.string.small_game_sdk_id));
            config.setAppHost(getString(R.string.small_game_apphost));
            config.setQuitGameConfirmFlag(true);
            // TTInfo carries the ad unit ids for the mini-game SDK's reward, full-screen,
            // interstitial, banner, loading and game-list ads.
            CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
            ttInfo.setRewardVideoId(getString(R.string.small_game_rewar_video_id));
            ttInfo.setFullVideoId(getString(R.string.small_game_full_video_id));
            ttInfo.setInterId(getString(R.string.small_game_inter_id));
            ttInfo.setNative_banner_id(getString(R.string.small_game_banner_id));
            ttInfo.setLoadingNativeId(getString(R.string.small_game_loadingnative_id));
            ttInfo.setGameListFeedId(getString(R.string.small_game_gameinfo_id));
            config.setTtInfo(ttInfo);
            // The mini-game SDK is given the application object rather than the activity, plus an
            // image loader for game art.
            com.cmcm.cmgame.CmGameSdk.initCmGameSdk(MobileManagerApplication.getInstance(), config, new CmGameImageLoader(), false);
        }
    }


    /**
     * Must follow initCmGameSdk: the game view is inflated and the account set up only after the
     * SDK has its config. It also ends the spinner started in setUpData.
     */
    private void initGameView() {
        gameView.inflate(getActivity());
        com.cmcm.cmgame.CmGameSdk.initCmGameAccount();
        loadind_view.stop();
        loadind_view.setVisibility(View.GONE);
    }

    /**
     * 初始化加速列表
     */
    private void initSpeedList() {
        // With the all-ads switch off, the header animates at once: a shimmer after 600 ms when
        // idle, or the spin and shake when the status text already reads as running.
        if (!CommonSwitchUtils.getAllAdSwitchStatues()) {
            if (!speedStatusText.getText().toString().contains("中")) {
                shimmerLayout.postDelayed(() -> shimmerLayout.startShimmerAnimation(), 600);
            } else {
                startAnimations(true);
            }
        }
        // The progress bar is the start button; its taps go to onClick.
        speedProgressBar.setOnClickListener(this);
        progress = 0;
        // Seconds in two hours; startSuperSpeed overwrites this when it resumes a speed-up.
        countDown = 7200; //秒
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        finishAdapter = new MobileFinishAdapter((AppCompatActivity) getActivity(), newsList, PageType.GAME_CHANNEL, new Target26Helper(getContext()));
        mRecycler.setAdapter(finishAdapter);

        // Header order fixes the page layout: speed panel first, then the mini-game view, then the
        // news rows.
        finishAdapter.addHeaderView(headerView);
        finishAdapter.addHeaderView(smallGameView);
        // Written on every setup: the current date string with 1 appended, under game_badge_show.
        PrefsUtil.getInstance().putString("game_badge_show", DateUtils.getDateTime() + "1");
        // Created before startSuperSpeed below and before any click can arrive, since both send
        // messages through it.
        handler = new SpeedHandler(this);
        // 立即看清当前网络变色
        String speedNowString = speedNowText.getText().toString();
        speedNowText.setText(HighlightUtils.highLight(speedNowString, "38%", "#ff3e38", 20));
        List<GameSpeedBean> arrayList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        if (!CollectionUtils.isNullOrEmpty(arrayList)) {
            hasRemovedRecords = false;
            // Cleans the saved list in reverse. An entry whose record has flag 9998 but is no
            // longer installed has its download records deleted and is dropped. An entry whose
            // record app type is not 2 is dropped as well. Entries with no download item are kept.
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                if (arrayList.get(i).getDownloadItem() != null) {
                    if (arrayList.get(i).getDownloadItem().record.getFlag() == 9998 && !MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), arrayList.get(i).getDownloadItem().record.getPackName())) {
                        deleteDownloadByPackage(DownloadUtils.getRxDownLoad(), arrayList.get(i).getDownloadItem().record.getPackName());//彻底移除数据库漏网之鱼
                        arrayList.remove(i);
                        // Only the first kind of removal sets this, so an entry dropped for its
                        // app type leaves savedAppList but stays in the Sp list.
                        hasRemovedRecords = true;
                        continue;
                    }
                    if (arrayList.get(i).getDownloadItem().record != null && arrayList.get(i).getDownloadItem().record.getAppType() != 2) {
                        arrayList.remove(i);
                    }
                }
            }
            savedAppList.addAll(arrayList);
        }
        // With no games, the first add-game view shows with the default tips.
        if (CollectionUtils.isNullOrEmpty(savedAppList)) {
            addGameFirstView.setVisibility(View.VISIBLE);
            addGameSecondView.setVisibility(View.GONE);
            showScrollTips();
        } else {
            addGameFirstView.setVisibility(View.GONE);
            addGameSecondView.setVisibility(View.VISIBLE);
            // With games, the latency text starts updating and the saved games seed speedAppList.
            startPingTimer();
            speedAppList.addAll(savedAppList);
            if (savedAppList.size() > 0) {
                if (hasRemovedRecords) {
                    Sp.put("mobile_game_speed_save_app_info", savedAppList);
                }
                long lastTime = PrefsUtil.getInstance().getLong("mobile_game_speed_page_super_speed_time");
                // 两小时内开启过超级加速则继续倒计时
                if (System.currentTimeMillis() - lastTime < 7200000L) {
                    startSuperSpeed();
                } else {
                    showScrollTips();
                }
            } else {
                addGameFirstView.setVisibility(View.VISIBLE);
                addGameSecondView.setVisibility(View.GONE);
            }
        }
        // Download records merge in asynchronously after at least the 200 ms debounce, by which
        // time speedAdapter below exists.
        loadUninstalledApps();
        // The grid is four columns wide over speedAppList.
        speedAdapter = new GameSpeedAdapter(speedAppList);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        gameSpeedRecycler.setLayoutManager(manager);
        gameSpeedRecycler.setAdapter(speedAdapter);
        mPresenter.requestGdtGameCenterAdConfig("mobile_ad_gamespeed_xyx_code");
    }

    /**
     * 从下载记录中读取游戏并刷新加速列表
     */
    private void loadUninstalledApps() {
        // 手动删除的游戏记录
        deletedAppList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_delete_uninstalled_app_data", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        // debounce waits until the record stream has been quiet for 200 ms, so a burst of record
        // updates yields a single pass.
        Flowable<List<DownloadItem>> flowable = DownloadUtils.getRxDownLoad().getTotalDownloadRecords()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(records -> {
                    List<DownloadItem> mAppList = new ArrayList<>();
                    for (DownloadRecord record : records) {
                        //遍历数据库中的下载记录也就是所有的APP
                        //遍历过程中可能会涉及到删除数据，所以一定要用后台线程
                        if (!"Patch.zip".equals(record.getSaveName())
                                && !"source_for_hot_upgrade".contentEquals(record.getSource())
                                && (TextUtils.isEmpty(record.getPackName())
                                || !record.getPackName().equals(MobileAppUtil.getPackageName())
                                || Integer.valueOf(MobileBaseHttpParamUtils.getAppVersionCode()) < Integer.valueOf(record.getVersionCode()))) {
                            // Only app type 2 records become grid candidates; other kept records
                            // are skipped but not deleted.
                            if (record.getAppType() == 2) {

                                // Installed games have their record updated with 9998, the flag
                                // value that initSpeedList and handleDownloadList test when
                                // purging entries.
                                if (!TextUtils.isEmpty(record.getPackName()) && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), record.getPackName())) {
                                    //将已安装的app在数据库中状态更新.
                                    DownloadUtils.getRxDownLoad().updateRecordByPackName(record.getPackName(), 9998);
                                }
                                // A record whose package matches a game the user removed is left
                                // out, so that game does not come back on a later load.
                                boolean isInDeleteList = false;
                                if (!CollectionUtils.isNullOrEmpty(deletedAppList)) {
                                    for (int i = 0; i < deletedAppList.size(); i++) {
                                        if (deletedAppList.get(i).getDownloadItem() != null && deletedAppList.get(i).getDownloadItem().record != null) {
                                            //根据包名判断当前的app是否被删除
                                            if (record.getPackName() != null && record.getPackName().equals(deletedAppList.get(i).getDownloadItem().record.getPackName())) {
                                                isInDeleteList = true;
                                            }
                                        }
                                    }
                                }
                                if (!isInDeleteList) {
                                    DownloadItem downloadInfo = new DownloadItem();
                                    downloadInfo.record = record;
                                    mAppList.add(downloadInfo);
                                }
                            }
                            continue;
                        }
                        // 补丁包、热更新包以及本应用已安装版本的升级包记录直接删除
                        DownloadUtils.getRxDownLoad().deleteServiceDownload(record.getUrl(), true).subscribe();
                    }

                    return mAppList;
                })
                .compose(RxSchedulers.io_main());

        // The subscription goes into mRxManager with the fragment's other subscriptions; errors
        // are only logged.
        mRxManager.add(flowable.subscribeWith(new RxSubscriber<List<DownloadItem>>(MobileAppUtil.getContext(), false) {

            // A field of this subscriber, so it keeps its value across the loop passes in
            // handleDownloadList.
            private File cachedFile;

            @Override
            protected void _onNext(List<DownloadItem> downloadItemList) {
                handleDownloadList(downloadItemList);
            }

            /**
             * 从总的游戏列表中根据deletedAppList里面的包名比对。
             * 确定是否删除游戏记录。
             * @param downloadItemList 下载记录中的游戏
             */
            protected void handleDownloadList(List<DownloadItem> downloadItemList) {
                LogUtils.i("Zwx GameSpeed get data !");
                //将已经下载完成的游戏添加到列表中
                List<DownloadItem> mAppList = new ArrayList<>();
                // A candidate counts as finished when its downloaded size equals its total size.
                // It stays if installed, or if its first file exists with exactly the total size.
                for (DownloadItem downloadItem : downloadItemList) {
                    if (downloadItem.record.getStatus().getDownloadSize() == downloadItem.record.getStatus().getTotalSize()) {
                        if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), downloadItem.record.getPackName())) {
                            mAppList.add(downloadItem);
                        } else {
                            try {
                                File file = DownloadUtils.getRxDownLoad().getRealFiles(downloadItem.record.getUrl())[0];
                                if (file.exists() && file.length() == downloadItem.record.getStatus().getTotalSize()) {
                                    mAppList.add(downloadItem);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                //新增游戏记录展示到列表里
                if (mAppList.size() > 0) {
                    // Each finished record becomes a bean marked not installed and is appended
                    // only if no grid game already has its package name.
                    for (int i = 0; i < mAppList.size(); i++) {
                        GameSpeedBean bean = new GameSpeedBean();
                        bean.setDownloadItem(mAppList.get(i));
                        bean.setAppName(mAppList.get(i).record.getAppName());
                        bean.setPackageName(mAppList.get(i).record.getPackName());
                        bean.setHasInstall(false);
                        bean.setAppIcon(mAppList.get(i).record.getIconUrl());
                        if (speedAppList.size() > 0) {
                            boolean isInList = false;
                            for (int j = 0; j < speedAppList.size(); j++) {
                                if (speedAppList.get(j).getPackageName().equals(mAppList.get(i).record.getPackName())) {
                                    isInList = true;
                                }
                            }
                            if (!isInList) {
                                speedAppList.add(bean);
                            }
                        } else {
                            speedAppList.add(bean);
                        }

                    }
                    //不在下载记录中且未安装的游戏从列表中移除
                    if (speedAppList.size() > 0) {
                        Iterator<GameSpeedBean> iterator = speedAppList.iterator();
                        while (iterator.hasNext()) {
                            GameSpeedBean info = iterator.next();
                            boolean isInList = false;
                            for (int i = 0; i < mAppList.size(); i++) {
                                if (info.getPackageName().equals(mAppList.get(i).record.getPackName())) {
                                    isInList = true;
                                }
                            }
                            if (!isInList) {
                                if (info.getDownloadItem() != null && !MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), info.getDownloadItem().record.getPackName())) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    // The list is written back in this branch only when new records were merged
                    // and the grid is not empty.
                    if (!CollectionUtils.isNullOrEmpty(speedAppList)) {
                        addGameFirstView.setVisibility(View.GONE);
                        addGameSecondView.setVisibility(View.VISIBLE);
                        startPingTimer();
                        Sp.put("mobile_game_speed_save_app_info", speedAppList);
                    }
                }
                //下载完成但未安装、且安装包已不存在的游戏从列表中移除
                if (speedAppList.size() > 0) {
                    boolean isNeedRemove = false;
                    for (int i = speedAppList.size() - 1; i >= 0; i--) {
                        if ((speedAppList.get(i).getDownloadItem() != null)) {
                            if ((speedAppList.get(i).getDownloadItem().record.getStatus().getDownloadSize() == speedAppList.get(i).getDownloadItem().record.getStatus().getTotalSize())
                                    && (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), speedAppList.get(i).getDownloadItem().record.getPackName()))) {
                                if (speedAppList.get(i).getDownloadItem().record.getFlag() == 9998) {
                                    deleteDownloadByPackage(DownloadUtils.getRxDownLoad(), speedAppList.get(i).getDownloadItem().record.getPackName());//彻底移除数据库漏网之鱼
                                    speedAppList.remove(i);
                                    isNeedRemove = true;
                                    continue;
                                }
                                try {
                                    cachedFile = DownloadUtils.getRxDownLoad().getRealFiles(speedAppList.get(i).getDownloadItem().record.getUrl())[0];
                                    if (!cachedFile.exists()) {
                                        speedAppList.remove(i);
                                        isNeedRemove = true;
                                    }
                                } catch (Exception e) {
                                    if (cachedFile != null && cachedFile.exists()) {
                                    } else {
                                        speedAppList.remove(i);
                                        isNeedRemove = true;
                                    }
                                }
                            }
                        } else {
                            //非下载来源的游戏已卸载则移除
                            if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), speedAppList.get(i).getPackageName())) {
                                speedAppList.remove(i);
                                isNeedRemove = true;
                            }
                        }
                    }
                    // Written back only when this sweep removed something.
                    if (isNeedRemove) {
                        Sp.put("mobile_game_speed_save_app_info", speedAppList);
                    }
                }
                //重置游戏变量
                if (speedAppList.size() == 0) {
                    addGameFirstView.setVisibility(View.VISIBLE);
                    addGameSecondView.setVisibility(View.GONE);
                }
                // One refresh covers all the edits to speedAppList above.
                speedAdapter.notifyDataSetChanged();
            }


            @Override
            protected void _onError(String message) {
                LogUtils.i("Zwx GameSpeed get data error !");
            }

        }));
    }

    /**
     * Subscribes to the full record list and deletes, by URL, each record whose package name
     * matches, through deleteServiceDownload2.
     */
    private static void deleteDownloadByPackage(RxDownload rxDownload, String packageName) {
        DownloadUtils.getRxDownLoad().getTotalDownloadRecords().subscribe(new Consumer<List<DownloadRecord>>() {
            @Override
            public void accept(List<DownloadRecord> downloadRecordList) throws Exception {
                for (int i = 0; i < downloadRecordList.size(); i++) {
                    if (downloadRecordList.get(i).getPackName().equals(packageName)) {
                        deleteServiceDownload2(rxDownload, downloadRecordList.get(i).getUrl());
                    }
                }
            }
        });
    }

    /**
     * The deletion runs when the returned stream is subscribed; its result is not used here.
     */
    private static void deleteServiceDownload2(RxDownload download, String url) {
        download.deleteServiceDownload(url, true).doFinally(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).subscribe();
    }

    /**
     * 打开超级加速需要弹窗提示
     *
     * @param showToastInManual 不弹窗直接跳转时是否提示先添加游戏
     */
    private void showVipDialog(final boolean showToastInManual) {
        // Three paths. A user who already opened VIP goes straight to the add page. Otherwise the
        // dialog shows only when AdConfigUtils.isTimeToGetData passes for its daily key. Failing
        // that, the add page opens, with a toast when showToastInManual is true.
        if (Sp.getBoolean("mobile_game_speed_user_open_vip", false)) {
            jumpToAddGame();
        } else if (AdConfigUtils.isTimeToGetData("mobile_game_speed_user_open_vip_tips_one_time_everyday")) {
            // The dialog and its listener are built once and reused; the isShowing check keeps a
            // second show from stacking while it is open.
            if (vipDialog == null) {
                vipDialog = new GameVipDialog(getActivity(), new GameVipDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        // With ads on, accepting marks VIP as opened and opens the video ad page
                        // with waitingVideoAd set, so the ad_success_notice handler can follow
                        // with a full-screen ad. With ads off, it goes to the add page.
                        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                            if (hotGameBean != null) {
                                Bus.post("mobile_game_speed_app_add_hot_game_data", hotGameBean);
                            }
                            waitingVideoAd = true;
                            startActivity(new Intent(getActivity(), GameVideoAdActivity.class));
                            Sp.put("mobile_game_speed_user_open_vip", true);
                        } else {
                            jumpToAddGame();
                        }
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_sy_vipspeed_yes_click");
                        UMMobileAgentUtil.onEvent("xbagg_yxjs_sy_vipspeed_yes_click");
                    }

                    @Override
                    public void cancel() {
                        // Cancel is guarded by the 800 ms fast-click check and still leads to the
                        // add page.
                        if (!TimeUtils.isFastClick(800)) {
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_sy_vipspeed_no_click");
                            UMMobileAgentUtil.onEvent("xbagg_yxjs_sy_vipspeed_no_click");
                            jumpToAddGame();
                        }
                    }
                });
                vipDialog.setCanceledOnTouchOutside(false);
            }
            if (vipDialog != null && !vipDialog.isShowing()) {
                vipDialog.show();
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yxjs_sy_vipspeed_show");
                UMMobileAgentUtil.onEvent("xbagg_yxjs_sy_vipspeed_show");
            }
        } else {
            if (showToastInManual) {
                ToastUtils.showLong("开启超级加速前请先添加游戏");
            }
            jumpToAddGame();
        }
    }

    /**
     * 手动添加游戏逻辑
     */
    private void jumpToAddGame() {
        // The hot game is posted before GameAddedActivity starts.
        if (hotGameBean != null) {
            Bus.post("mobile_game_speed_app_add_hot_game_data", hotGameBean);
        }
        startActivity(GameAddedActivity.class);
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_ljtj_click");
        UMMobileAgentUtil.onEvent("xbagg_yxjs_ljtj_click");
    }

    private void startPingTimer() {
        // Disposing first keeps a single 10-second timer however many events restart it.
        if (pingDisposable != null) {
            pingDisposable.dispose();
        }
        // The first tick comes at once, then every 10 seconds. AutoDispose ends the timer with the
        // fragment lifecycle, and ticks are observed on the main thread because they set text.
        pingDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int randomNumber = 0;
                        Random random = new Random();
                        if (speedStatusText.getVisibility() == View.VISIBLE
                                && speedStatusText.getText().toString().contains("中")) {
                            // While running: nextInt(15) is 0 to 14, % 10 gives 0 to 9, and +6
                            // gives 6 to 15 ms; example: 12 gives 2 + 6 = 8 ms. Otherwise
                            // nextInt(40) % 21 gives 0 to 20 and +20 gives 20 to 40 ms.
                            randomNumber = random.nextInt(15) % 10 + 6;
                        } else {
                            randomNumber = random.nextInt(40) % 21 + 20;
                        }
                        String beforeString = "当前网络顺畅：" + randomNumber + "ms";
                        speedEffectText.setText(HighlightUtils.highLight(beforeString, "" + randomNumber, "#13fc29", 20));
                        // Each tick appends one space to the tips text and highlights that space,
                        // so the visible words do not change.
                        String afterString = speedTipsText.getText().toString() + " ";
                        speedTipsText.setText(HighlightUtils.highLight(afterString, " ", "#13fc29", 20));
                    }
                });
    }

    private void registerEvents() {
        // Fragment-scoped handler for a newly added game. It adds the game if its package is not
        // yet in speedAppList, restarts the latency timer, and posts the grid size.
        mRxManager.on("speed_app", new Consumer<GameSpeedBean>() {
            @Override
            public void accept(GameSpeedBean s) throws Exception {
                addGameFirstView.setVisibility(View.GONE);
                addGameSecondView.setVisibility(View.VISIBLE);
                if (speedAppList.size() > 0) {
                    boolean isInList = false;
                    for (int i = 0; i < speedAppList.size(); i++) {
                        if (speedAppList.get(i).getPackageName().equals(s.getPackageName())) {
                            isInList = true;
                        }
                    }
                    if (!isInList) {
                        speedAppList.add(s);
                    }
                } else {
                    speedAppList.add(s);
                }
                startPingTimer();
                pickAppName(speedAdapter.getData());
                Bus.post("speed_all_app", speedAdapter.getData().size());
            }
        });
        // Bus handler for the same event. After the same de-duplicated add, it rebuilds
        // speedAdapter and the grid's layout manager. bindItemListeners must run again because the
        // click listeners belong to the old adapter instance.
        Bus.subscribe("speed_app", new Consumer<GameSpeedBean>() {
            @Override
            public void accept(GameSpeedBean s) throws Exception {
                addGameFirstView.setVisibility(View.GONE);
                addGameSecondView.setVisibility(View.VISIBLE);
                if (speedAppList.size() > 0) {
                    boolean isInList = false;
                    for (int i = 0; i < speedAppList.size(); i++) {
                        if (speedAppList.get(i).getPackageName().equals(s.getPackageName())) {
                            isInList = true;
                        }
                    }
                    if (!isInList) {
                        speedAppList.add(s);
                    }
                } else {
                    speedAppList.add(s);
                }
                startPingTimer();
                speedAdapter = null;
                speedAdapter = new GameSpeedAdapter(speedAppList);
                GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
                gameSpeedRecycler.setLayoutManager(manager);
                gameSpeedRecycler.setAdapter(speedAdapter);
                bindItemListeners();
                speedAdapter.notifyDataSetChanged();
                pickAppName(speedAdapter.getData());
                Bus.post("speed_all_app", speedAdapter.getData().size());
            }
        });
        // Follows up a video-ad request made while waitingVideoAd was set; isAdded guards the
        // getActivity and startActivity calls below.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + s);
                if (!isAdded()) {
                    return;
                }
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  isBackUpCode-->>" + MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(s));
                // When the loaded slot is the backup full-screen code and an ad of type 4 is
                // ready, FinishPreAdActivity shows it with the backup flag. For any other slot, an
                // available backup ad makes the presenter show the video instead. Either way
                // waitingVideoAd is cleared, so only one ad follows a request.
                if (waitingVideoAd && MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(s)) {
                    boolean isHaveAd = AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false);
                    if (isHaveAd) {
                        waitingVideoAd = false;
                        Intent intent = new Intent(getContext(), FinishPreAdActivity.class);
                        intent.putExtra("key_full_video_ad_backup", true);
                        getActivity().startActivity(intent);
                    }
                } else if (waitingVideoAd && AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                    waitingVideoAd = false;
                    mPresenter.showVideoAd();
                }
            }
        });
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String notice) {
                // Failure fallback chain for head ads: a failed primary slot requests the backup,
                // a failed backup requests backup 2, and a failed backup 2 requests backup 3 with
                // type 3. A failure of backup 3 matches none and ends the chain.
                if (MobileAdUtils.getAdId("mobile_head_ad_gamespeed_sy_code").equals(notice)) {
                    MobileAdUtils.requestBackUpAd();
                } else if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(notice)) {
                    MobileAdUtils.requestBackUp2Ad();
                } else if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup_2").equals(notice)) {
                    MobileAdUtils.request("mobile_all_head_ad_code_backup_3", 3);
                }
            }
        });
        //对已添加的游戏
        Bus.subscribe("action_package_back_removed_tag", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (speedAdapter != null) {
                    List<GameSpeedBean> data = speedAdapter.getData();
                    if (data != null && data.size() > 0) {
                        for (int i = data.size() - 1; i >= 0; i--) {
                            // Matches the package name exactly and removes only the first match
                            // found from the end.
                            if (data.get(i).getPackageName().equals(s)) {
                                speedAdapter.remove(i);
                                speedAdapter.notifyDataSetChanged();
                                Bus.post("speed_all_app", speedAdapter.getData().size());
                                return;
                            }
                        }
                    }
                }
            }
        });
        //永久删除游戏
        Bus.subscribe("delete_app", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Removes every grid game whose download record has the package name, from the
                // adapter and from the saved list; games without a download item are not matched.
                if (!TextUtils.isEmpty(s) && speedAdapter != null && speedAdapter.getData() != null && speedAdapter.getData().size() > 0) {
                    for (int i = speedAdapter.getData().size() - 1; i >= 0; i--) {
                        if (speedAdapter.getData().get(i).getDownloadItem() != null && speedAdapter.getData().get(i).getDownloadItem().record.getPackName().equals(s)) {
                            speedAdapter.remove(i);
                            removeSavedApp(s);
                        }
                    }
                    if (speedAdapter.getData().size() == 0) {
                        addGameFirstView.setVisibility(View.VISIBLE);
                        addGameSecondView.setVisibility(View.GONE);
                    }
                }
            }
        });
        mRxManager.on("jump2GameAddPage", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                jumpToAddGame();
                ToastUtils.showShort("已开启VIP加速");
            }
        });
        Bus.subscribe("refresh_uninstalled_app", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                loadUninstalledApps();
            }
        });
        Bus.subscribe("mobile_game_speed_app_add_hot_game_data", new Consumer<ApkListBean>() {
            @Override
            public void accept(ApkListBean apkListBean) throws Exception {
                // Only caches the bean; jumpToAddGame and the VIP paths post it again.
                hotGameBean = apkListBean;
            }
        });
    }

    /**
     * 从缓存中删除该包名的游戏
     *
     * @param packageName 游戏包名
     */
    private void removeSavedApp(String packageName) {
        // Reads the list through Sp, drops every entry whose download record has the package name,
        // and writes it back only if something changed; entries without a download item are never
        // matched.
        List<GameSpeedBean> arrayList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        boolean isChange = false;
        if (!CollectionUtils.isNullOrEmpty(arrayList)) {
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                if (arrayList.get(i).getDownloadItem() != null && arrayList.get(i).getDownloadItem().record.getPackName().equals(packageName)) {
                    isChange = true;
                    arrayList.remove(i);
                }
            }
            if (isChange) {
                Sp.put("mobile_game_speed_save_app_info", arrayList);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a stop, the saved list may have grown on the add page. When it is longer than
        // speedAppList, it replaces the grid contents and the size is posted; download records are
        // reloaded in either case.
        if (!isActive) {
            List<GameSpeedBean> arrayList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
            }.getType());
            if (!CollectionUtils.isNullOrEmpty(speedAppList) && !CollectionUtils.isNullOrEmpty(arrayList)) {
                if (speedAppList.size() < arrayList.size()) {
                    speedAppList.clear();
                    speedAppList.addAll(arrayList);
                    speedAdapter.notifyDataSetChanged();
                    Bus.post("speed_all_app", arrayList.size());
                }
            }
            loadUninstalledApps();
        }
        if (pendingVipJump) {
            jumpToAddGame();
            ToastUtils.showShort("已开启VIP加速");
            pendingVipJump = false;
        }
    }

    /**
     * 绑定多个点击事件
     */
    private void bindClickListeners() {
        // Both add-game entry points share showVipDialog(false) behind an 800 ms fast-click guard.
        addGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeUtils.isFastClick(800)) {
                    showVipDialog(false);
                }
            }
        });
        addedGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeUtils.isFastClick(800)) {
                    showVipDialog(false);
                }
            }
        });
        adGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeUtils.isFastClick(800)) {
                    // The game-center entry defers to the presenter, under the same 800 ms guard.
                    mPresenter.jumpToGdtGameCenter();
                    UMMobileAgentUtil.onEvent("xbagg_yxjs_xyx_click");
                }
            }
        });

    }

    //初始化上下滚动tips
    private void showScrollTips() {
        // Default tips for the idle state. Items are added to whatever the flipper holds, so
        // stopSuperSpeed clears it before calling here.
        List<String> stringList = new ArrayList<>();
        stringList.add("10万+人使用");
        stringList.add("提升50%加速速度");
        stringList.add("限时免费使用");
        stringList.add("降温隔离 加速不烫");
        for (int i = 0; i < stringList.size(); i++) {
            flipperItemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.game_speed_scroll_text_layout, null);
            flipperText = flipperItemView.findViewById(R.id.tv_view_flipper);
            flipperText.setText(stringList.get(i));
            numberFlipper.addView(flipperItemView);
        }
        numberFlipper.startFlipping();
    }

    //开始从右向左转圈
    private void startRotate(ImageView imageView) {
        // Animating rotation from 359 down to 0 degrees turns the view counterclockwise once every
        // 2000 ms at constant speed, without end. Each call builds a new animator and replaces the
        // field.
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 359, 0f);
        //设置循环次数
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        //匀速转动
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(2000);
        if (!rotateAnimator.isRunning())
            rotateAnimator.start();
    }

    //火箭抖动
    private Animation createShakeAnimation(int counts) {
        // Moves the view by pixel offsets, x from 1 to -1 and y from 1 to -2.
        // CycleInterpolator(counts) swings through counts cycles per 1000 ms run, so counts 2
        // gives two jitters a second, repeated 100000 times.
        shakeAnimation = new TranslateAnimation(1, -1, 1, -2f);
        //循环插值器，来回抖动
        shakeAnimation.setInterpolator(new CycleInterpolator(counts));
        shakeAnimation.setRepeatCount(100000);
        shakeAnimation.setDuration(1000);
        return shakeAnimation;
    }

    //雪花图标放大缩小
    private void startAnimations(boolean startShake) {
        // The spin, the delayed rocket shake and the snowflake pulse make up the running look;
        // startShake false skips only the shake.
        startRotate(circleBgImage);
        //火箭颤抖
        if (startShake) {
            rocketImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rocketImage.startAnimation(createShakeAnimation(2));
                }
            }, 600);
        }
        //雪花闪烁
        if (bgAnimatorSet == null || snowBgImage.getAnimation() == null || !bgAnimatorSet.isRunning()) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(snowBgImage, "scaleY", 1, 0.8f, 1);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(snowBgImage, "scaleX", 1, 0.8f, 1);
            bgAnimatorSet = new AnimatorSet();
            bgAnimatorSet.setDuration(600);
            bgAnimatorSet.setInterpolator(new AccelerateInterpolator());
            bgAnimatorSet.play(scaleY).with(scaleX);
        }
        // One interval drives the pulse: the first run comes after 10 ms, then every 3000 ms.
        // stopSuperSpeed disposes it and sets it to null, so the next call here starts a fresh
        // one.
        if (bgAnimDisposable == null) {
            bgAnimDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    bgAnimatorSet.start();
                }
            });
        }
    }

    //超级加速后上下滚动
    private void showScrollOptimizeTips(List<GameSpeedBean> data) {
        // Each pickAppName call draws again, so the two tips may name different games.
        String memoryTip = "优化" + pickAppName(data) + "内存";
        String runSpeedTip = "提高" + pickAppName(data) + "运行速度";
        List<String> stringList = new ArrayList<>();
        stringList.add(memoryTip);
        stringList.add(runSpeedTip);
        stringList.add("关闭高耗能程序");
        // Old items are cleared only while flipping; handleSpeedMessage and startSuperSpeed remove
        // the views themselves before calling.
        if (numberFlipper.isFlipping())
            numberFlipper.removeAllViews();
        for (int i = 0; i < stringList.size(); i++) {
            flipperItemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.game_speed_scroll_text_layout, null);
            flipperText = flipperItemView.findViewById(R.id.tv_view_flipper);
            flipperText.setText(stringList.get(i));
            numberFlipper.addView(flipperItemView);
        }
        numberFlipper.startFlipping();
    }

    //随机抽取已添加游戏的名称
    private String pickAppName(List<GameSpeedBean> data) {
        // Returns an empty string for a null or empty list. With one game, index 0 is used;
        // otherwise a random index. Names longer than five characters are cut: a seven-character
        // name keeps its first five followed by ...
        String appName = "";
        if (data != null && data.size() >= 1) {
            Random random = new Random();
            int randomNumber = 0;
            if (data.size() > 1) {
                randomNumber = random.nextInt(data.size());
            }
            appName = data.get(randomNumber).getAppName();
            if (appName.length() > 5) {
                appName = appName.substring(0, 5) + "...";
            }
        }
        return appName;
    }

    //浮标按钮闪烁
    private void startButtonAnimation() {
        // Pulses the game-center button to 1.06 scale. Repeat count 2 with REVERSE plays each
        // animator three times per set run, and the set restarts every 3000 ms after a 10 ms delay
        // while the lifecycle lasts.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(adGameButton, "scaleY", 1, 1.06f, 1);
        scaleY.setRepeatCount(2);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(adGameButton, "scaleX", 1, 1.06f, 1);
        scaleX.setRepeatCount(2);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        buttonAnimatorSet = new AnimatorSet();
        buttonAnimatorSet.setDuration(600);
        buttonAnimatorSet.setInterpolator(new AccelerateInterpolator());
        buttonAnimatorSet.play(scaleY).with(scaleX);

        buttonAnimDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        buttonAnimatorSet.start();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Tears down timers, animations and the handler. Removing all handler messages and
        // callbacks keeps queued progress ticks, countdown seconds and the 500 ms reorder runnable
        // from running afterwards.
        super.onDestroy();
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        if (pingDisposable != null) {
            pingDisposable.dispose();
        }
        if (buttonAnimDisposable != null) {
            buttonAnimDisposable.dispose();
        }
        // Bus.clear is called on the same Bus that the Bus.subscribe handlers in registerEvents
        // were registered on.
        Bus.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (shakeAnimation != null) {
            shakeAnimation = null;
        }
        if (bgAnimDisposable != null) {
            bgAnimDisposable = null;
        }
        if (vipDialog != null) {
            vipDialog = null;
        }
        if (hotGameBean != null) {
            hotGameBean = null;
        }
        if (speedAdapter != null) {
            speedAdapter = null;
        }
        // The mini-game SDK's callbacks are removed and its page teardown runs last.
        com.cmcm.cmgame.CmGameSdk.removeGameClickCallback();
        com.cmcm.cmgame.CmGameSdk.removeGamePlayTimeCallback();
        com.cmcm.cmgame.CmGameSdk.onPageDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void handleSpeedMessage(Message msg) {
        switch (msg.what) {
            // Progress phase: one step per 10 ms message, so about 100 steps from 0 before the
            // status text, the tips and the countdown take over. The bar and percent text update
            // on every step, including the last.
            case MSG_PROGRESS_TICK:
                if (progress < 100) {
                    progress++;
                    Message message = Message.obtain();
                    message.what = MSG_PROGRESS_TICK;
                    handler.sendMessageDelayed(message, 10);
                } else {
                    progress = 100;
                    startNowText.setVisibility(View.GONE);
                    speedStatusText.setVisibility(View.VISIBLE);
                    speedStatusText.setText("正在加速中");
                    speedPercentText.setVisibility(View.VISIBLE);
                    numberFlipper.removeAllViews();
                    showScrollOptimizeTips(speedAdapter.getData());
                    numberFlipper.setVisibility(View.VISIBLE);
                    if (countDownLayout.getVisibility() != View.VISIBLE) {
                        startSpeedLayout.setVisibility(View.GONE);
                        countDownLayout.setVisibility(View.VISIBLE);
                    }
                    Message message = Message.obtain();
                    message.what = MSG_COUNT_DOWN;
                    // The countdown begins at once. Because onClick set countDown to 7201, the
                    // first tick shows 7200 seconds, 2小时0分0秒.
                    handler.sendMessageDelayed(message, 0);
                    // The presenter is told the animation ended and asked to show the video ad.
                    mPresenter.setSpeedAnimEnd(true);
                    mPresenter.showVideoAd();
                }
                progressText.setText("" + progress);
                speedProgressBar.setProgress(progress);
                break;
            case MSG_COUNT_DOWN:
                // Ignored unless the countdown row is visible, so a message arriving after
                // stopSuperSpeed hides it does nothing.
                if (countDownLayout.getVisibility() == View.VISIBLE) {
                    countDown--;
                    countDownText.setText(formatTime(countDown));
                    // The first tick after a manual start brings back the rocket and snowflake
                    // that onClick hid, and starts their animations.
                    if (rocketImage.getVisibility() != View.VISIBLE) {
                        speedTopLayout.setVisibility(View.GONE);
                        snowBgImage.setVisibility(View.VISIBLE);
                        rocketImage.setVisibility(View.VISIBLE);
                        startAnimations(true);
                    }
                    //未取消时继续倒计时
                    if (!countDownCancelled) {
                        if (countDown > 0) {
                            Message message = Message.obtain();
                            message.what = MSG_COUNT_DOWN;
                            handler.sendMessageDelayed(message, 1000);
                        } else {
                            stopSuperSpeed();
                        }
                    }
                }
                break;
            case MSG_SPEED_TOAST:
                // Names over ten characters are cut to ten plus ...; the claimed gain uses the
                // higher range, MathUtil.getRandomNumber(28, 52), while a speed-up is running.
                String speedAppName = msg.obj.toString();
                if (speedAppName.length() > 10) {
                    speedAppName = speedAppName.substring(0, 10) + "...";
                }
                if (speedStatusText.getText().toString().contains("中")) {
                    ToastUtils.showShort("已提升" + speedAppName + MathUtil.getRandomNumber(28, 52) + "%运行速度");
                } else {
                    ToastUtils.showShort("已提升" + speedAppName + MathUtil.getRandomNumber(14, 26) + "%运行速度");
                }
                break;
            default:
                break;
        }
    }

    //倒计时格式化
    private String formatTime(int time) {
        // Splits seconds into hours, minutes and seconds. Example: 7199 gives 119 minutes and 59
        // seconds, then 1 hour and 59 minutes, so 1小时59分59秒; 45 gives 0小时0分45秒.
        int minute = 0;
        int hour = 0;
        int second;
        if (time >= 60) {
            minute = time / 60;// 取整
            time = time % 60;// 取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        second = time;
        return hour + "小时" + minute + "分" + second + "秒";
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A presenter error marks the news list's load-more as failed.
        finishAdapter.loadMoreFail();
    }

    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> dataList) {

    }

    @Override
    public void showGameCenter(String backupId) {
        // A non-empty backupId retries the game center with that backup slot; an empty one keeps
        // the current entry and starts its pulse.
        if (!TextUtils.isEmpty(backupId)) {
            mPresenter.requestGdtGameCenter(backupId, "mobile_ad_gamespeed_xyx_code");
        } else if (adGameView != null) {
            startButtonAnimation();
        }
    }

    @Override
    public void hideGameCenter() {
        if (adGameView != null) {
            adGameView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示超级加速内容
     */
    private void startSuperSpeed() {
        // Resumes a speed-up started within the last two hours without replaying the progress
        // phase, taking the tip names from the saved list rather than the grid.
        speedStatusText.setVisibility(View.VISIBLE);
        speedStatusText.setText("超级加速中");
        numberFlipper.removeAllViews();
        List<GameSpeedBean> arrayList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        showScrollOptimizeTips(arrayList);
        numberFlipper.setVisibility(View.VISIBLE);
        if (countDownLayout.getVisibility() != View.VISIBLE) {
            startSpeedLayout.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.VISIBLE);
            speedPercentText.setVisibility(View.VISIBLE);
        }
        // Remaining seconds from the saved start time. Example: a start 600 s ago gives 7200 - 600
        // = 6600, shown first as 6599 since each tick decrements before display. A start more than
        // two hours ago gives zero or less and stops instead.
        countDown = 7200 - (int) ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_game_speed_page_super_speed_time")) / 1000L);
        if (countDown > 0) {
            Message message = Message.obtain();
            message.what = MSG_COUNT_DOWN;
            // Sent at once; handleSpeedMessage acts on it only because the lines above made the
            // countdown row visible or found it visible already.
            handler.sendMessage(message);
        } else {
            stopSuperSpeed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.progress_super_speed:
                LogUtils.i("Zwx GameSpeedActivity tv_open_now get clicked!");
                // A 2000 ms guard stops double taps. When idle with the second add-game view
                // visible and games in the grid, the header is reset and the progress phase
                // starts. When idle otherwise, the tap routes the user to add a game, first
                // through the video ad page if VIP is not yet opened and ads are on. Taps during a
                // speed-up only report.
                if (!TimeUtils.isFastClick(2000)) {
                    if (!speedStatusText.getText().toString().contains("中")
                            && addGameSecondView.getVisibility() == View.VISIBLE && speedAdapter.getData().size() != 0) {
                        if (shimmerLayout != null) {
                            LogUtils.i("Zwx GameSpeedActivity mShimmerViewContainer stop animation!");
                            shimmerLayout.stopShimmerAnimation();
                        }
                        if (shakeAnimation != null) {
                            LogUtils.i("Zwx GameSpeedActivity mShimmerViewContainer cancel animation!");
                            shakeAnimation.cancel();
                        }
                        snowBgImage.setVisibility(View.GONE);
                        rocketImage.setAnimation(null);
                        rocketImage.setVisibility(View.GONE);
                        speedTopLayout.setVisibility(View.VISIBLE);
                        speedStatusText.setVisibility(View.GONE);
                        speedPercentText.setVisibility(View.GONE);
                        numberFlipper.stopFlipping();
                        numberFlipper.setVisibility(View.GONE);
                        startSpeedLayout.setVisibility(View.GONE);
                        startNowText.setVisibility(View.VISIBLE);
                        Message message = Message.obtain();
                        // 7201 rather than 7200 because the first countdown tick decrements before
                        // it shows the time.
                        countDown = 7201;
                        progress = 0;
                        countDownCancelled = false;
                        message.what = MSG_PROGRESS_TICK;
                        handler.sendMessage(message);
                        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                            mPresenter.requestVideoAd("mobile_ad_gamespeed_video_code", false);
                        }
                        //记录下执行加速动画的时间
                        long currentTime = System.currentTimeMillis();
                        PrefsUtil.getInstance().putLong("mobile_game_speed_page_super_speed_time", currentTime);
                    } else if (!speedStatusText.getText().toString().contains("中")) {
                        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                            if (Sp.getBoolean("mobile_game_speed_user_open_vip")) {
                                jumpToAddGame();
                                ToastUtils.showLong("开启超级加速前请先添加游戏");
                            } else {
                                if (hotGameBean != null) {
                                    Bus.post("mobile_game_speed_app_add_hot_game_data", hotGameBean);
                                }
                                Sp.put("mobile_game_speed_user_open_vip", true);
                                waitingVideoAd = true;
                                startActivity(new Intent(getActivity(), GameVideoAdActivity.class));
                            }
                        } else {
                            jumpToAddGame();
                            ToastUtils.showLong("开启超级加速前请先添加游戏");
                        }

                    }
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_cjjs_click");
                    UMMobileAgentUtil.onEventBySwitch("xbagg_yxjs_cjjs_click");
                }
                break;
        }
    }

    /**
     * 停止超级加速
     */
    private void stopSuperSpeed() {
        // 取消定时器
        countDownCancelled = true;
        // Cancellation is marked before the queued countdown messages are removed, so a tick
        // already being handled will not schedule another.
        handler.removeMessages(MSG_COUNT_DOWN);
        // Only a running speed-up resets the status to the idle text and zeroes the saved start
        // time, which keeps a later load from resuming it.
        if (speedStatusText.getText().toString().contains("中")) {
            if (shakeAnimation != null) {
                shakeAnimation.cancel();
            }
            rocketImage.clearAnimation();
            speedStatusText.setText("超级加速");
            PrefsUtil.getInstance().putLong("mobile_game_speed_page_super_speed_time", 0);
        }
        // The pulse timer is disposed and nulled so startAnimations builds a new one next time.
        if (bgAnimDisposable != null) {
            bgAnimDisposable.dispose();
            bgAnimDisposable = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // The default tips come back only if the optimize tips were flipping.
        if (numberFlipper != null && numberFlipper.isFlipping()) {
            numberFlipper.stopFlipping();
            numberFlipper.removeAllViews();
            showScrollTips();
        }
        // Swaps the countdown row back for the start button.
        if (countDownLayout.getVisibility() == View.VISIBLE && startSpeedLayout.getVisibility() == View.GONE) {
            countDownLayout.setVisibility(View.GONE);
            speedPercentText.setVisibility(View.GONE);
            startSpeedLayout.setVisibility(View.VISIBLE);
        }
    }


    public void onBack() {
        // Lets the host activity finish only when the progress bar reads 100; otherwise a toast
        // asks the user to wait. Nothing happens before initView has found the bar.
        if (speedProgressBar != null) {
            if (speedProgressBar.getProgress() == 100) {
                getActivity().finish();
            } else {
                ToastUtils.showShort("正在超级加速中，请结束后再来");
            }
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; a message for a collected
     * fragment is dropped. It uses the looper of the thread that constructs it in initSpeedList.
     */
    static class SpeedHandler extends Handler {
        final WeakReference<MobileGameFragment> fragmentRef;

        private SpeedHandler(MobileGameFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleSpeedMessage(msg);
            }
        }
    }

}
