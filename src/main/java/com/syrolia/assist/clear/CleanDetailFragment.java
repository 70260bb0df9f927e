/*
 * Runs the junk-scan detail screen and picks one of three paths. Right after a clean it shows an
 * empty result. If a scan finished less than three minutes ago, it rebuilds the result from the
 * saved lists. Otherwise it starts a fresh scan. During a fresh scan, bus events feed the running
 * size and scan path into the header and deliver five result lists; once all five have arrived,
 * mergeAndSaveScanData saves them and runs updateGarbageData on a pool thread. updateGarbageData
 * sorts entries into six list groups, sums checked sizes into the static totalSize and posts
 * messages to MainHandler. handleScanMessage then plays the finish animation and layout
 * transition, reports the result and recolours the header. The clean button passes the group list
 * to CleanUtils.clean and moves on to the animation screen or the finish page, while an ad
 * countdown runs alongside.
 */
package com.syrolia.assist.clear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.seldeno.next.util.ReportEventUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.ad.AdClickListener;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.adapter.MobileCleanScanGarbageAdapter;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.clear.model.MobileCommonCleanModel;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.customview.WrapContentLinearLayoutManager;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.CleanUtils;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.widget.ShimmerLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 垃圾详情
 */
public class CleanDetailFragment extends BaseFragment implements AdClickListener, MobileCleanScanGarbageAdapter.GarbageSizeListener {

    /**
     * Message codes for MainHandler. handleScanMessage treats codes 2 through 6 the same way
     * (result report and header refresh), 7 enables the clean button, 8 shows the result and 9 is
     * the scan timeout. Codes 0 and 1 reach the default branch and do nothing. MSG_CODE_8_ALT has
     * the same value as MSG_SHOW_RESULT, so a message sent with it takes the show-result branch.
     */
    private final static int MSG_CODE_0 = 0;
    private final static int MSG_CODE_1 = 1;
    private final static int MSG_CODE_2 = 2;
    private final static int MSG_CODE_3 = 3;
    private final static int MSG_CODE_4 = 4;
    private final static int MSG_CODE_5 = 5;
    private final static int MSG_CODE_8_ALT = 8;
    private final static int MSG_CODE_6 = 6;
    private final static int MSG_ENABLE_CLEAN = 7;
    private final static int MSG_SHOW_RESULT = 8;
    private final static int MSG_SCAN_TIMEOUT = 9;
    /**
     * Sum in bytes of the checked sizes across all groups, rebuilt from zero by every
     * updateGarbageData call. Because it is static, one value is shared by all instances, and
     * methods with a local of the same name reach it as CleanDetailFragment.totalSize. The clean
     * animation receives it as "size", handleScanMessage posts it as clean_total, and
     * initGarbageItems and onPause reset it.
     */
    public static long totalSize = 0;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    TextView mBackTv;
    @BindView(R.id.tv_garbageClean)
    TextView mTvGarbageClean;
    //垃圾清理大小
    @BindView(R.id.tv_garbageCleanSize)
    TextView mTvGarbageCleanSize;
    private View placeholderView;
    @BindView(R.id.view_shimmer)
    ShimmerLayout mShimmerView;
    @BindView(R.id.rv_wx)
    RecyclerView mRvWx;
    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @BindView(R.id.iv_bigEmpty_icon)
    ImageView mIvBigEmpty;
    @BindView(R.id.clean_detail_top_layout)
    View mTopLayout;
    @BindView(R.id.constraintLayout)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.layout_garbageClean)
    View mLayoutGarbageClean;
    @BindView(R.id.tv_scangarbage_finish_size)
    TextView mTvScangarbageFinishSize;
    @BindView(R.id.iv_circle_scan_progress)
    ImageView mIvCircleScanProgress;

    @BindView(R.id.tv_scanpath)
    TextView mTvScanPath;
    @BindView(R.id.tv_scangarbage_size)
    TextView mTvScangarbageSize;
    @BindView(R.id.tv_scangarbage_number)
    TextView mTvScangarbageNumber;
    private View bigEmptyView;
    /**
     * One flag per result topic. mergeAndSaveScanData runs only once all five are set, whatever
     * order the events arrive in. initView clears four of them, and resetScanState clears all
     * five.
     */
    private boolean apkLoaded;
    private boolean systemLoaded;
    private boolean cacheLoaded;
    private boolean appCacheLoaded;
    private boolean runningAppLoaded;
    private ObjectAnimator rotateAnimator;
    /**
     * Header figure in bytes. It grows with each increaseSize event during a scan, is restored
     * from key_clean_scan_finish_size on the cached path, and is replaced by the checked total
     * once updateGarbageData finds that total non-zero. A value of zero sends the finish
     * transition to the finish page instead of showing the clean button.
     */
    private long scanGarbageSize;
    private AnimatorSet finishAnimatorSet;
    private AnimatorSet unusedAnimatorSet;
    private ArrayList<Animator> animatorList;
    /**
     * Start point for the minimum display delay in MSG_SHOW_RESULT. It is set in initView on the
     * just-cleaned path and after scanAll returns on the fresh-scan path.
     */
    private long scanStartTime;
    /**
     * Set by mergeAndSaveScanData before its pool task starts. Every handler registered in
     * subscribeEvents checks it first, so late list, size or path events are ignored once merging
     * has begun.
     */
    private boolean scanDone;
    /**
     * Extra bytes picked by startQuickScan. The systemlist handler adds them to the first system
     * entry, and they are saved with the scan so the cached path can restore them.
     */
    private long randomSize;
    /**
     * Value isKeyBack returns for the back key. It becomes true when a cached result is shown,
     * when the finish transition ends, or when the scan timeout stops a running scan.
     */
    private boolean canExit;
    private boolean fromNotification;
    /**
     * Keys taken from the activity intent and passed on unchanged to both the finish page and the
     * clean animation activity.
     */
    private ArrayList<String> finishTransformKeys;
    private FinishRouter finishPresenter;
    /**
     * Set by updateTopBackground when the scanned size passes the warning threshold, and sent to
     * the clean animation as isWarning.
     */
    private boolean showWarning;
    private MainHandler handler;
    private boolean fromFinishEntrance;
    private Unbinder unbinder;
    private Disposable countdownDisposable;
    private MobileCleanScanGarbageAdapter adapter;
    /**
     * Top-level rows of the list, created in initGarbageItems. updateGarbageData hangs scan
     * entries under them as sub-items and writes their total and selected sizes.
     */
    private CleanScanGarbageInfo cacheGroup;      //缓存组
    private CleanScanGarbageInfo adGroup;         //广告垃圾组
    private CleanScanGarbageInfo remainGroup;      //数据垃圾组
    private CleanScanGarbageInfo apkGroup;         //apk安装包垃圾
    private CleanScanGarbageInfo otherGroup;       //其他垃圾
    private CleanScanGarbageInfo memoryGroup;      //内存垃圾
    /**
     * Adapter data in display order. removeMemoryGroup can drop memoryGroup from it,
     * resetScanState empties it, and CleanUtils.clean receives it when the user cleans.
     */
    private final ArrayList<MultiItemEntity> garbageItems = new ArrayList<>();
    private String pendingText = "";
    /**
     * Raw scan results per source. initView replaces these initial lists with the values read from
     * Sp, and the bus handlers replace them with the lists each event carries, so the code
     * null-checks them before use.
     */
    private List<OneLevelGarbageInfo> cacheAdList = new CopyOnWriteArrayList<>();
    private List<OneLevelGarbageInfo> apkList = new CopyOnWriteArrayList<>();
    private List<OneLevelGarbageInfo> systemList = new CopyOnWriteArrayList<>();
    private List<OneLevelGarbageInfo> runningAppList = new CopyOnWriteArrayList<>();
    private List<SecondLevelGarbageInfo> appCacheList = new CopyOnWriteArrayList<>();
    private boolean scanning = false;
    private boolean unusedFlag = false;
    /**
     * Cloned from mConstraintLayout in initGarbageItems. applyResultLayout and the finish
     * transition edit this same set and applyTo pushes the accumulated edits, so the clone has to
     * happen before either of them runs.
     */
    private final ConstraintSet constraintSet = new ConstraintSet();
    private ConstraintSet secondaryConstraintSet = new ConstraintSet();
    /**
     * Shortest time the scanning view stays up, measured from scanStartTime, before the finish
     * animation plays. It is 3000 ms for a fresh scan and 1500 ms on the just-cleaned path.
     */
    private long delayMillis = 3000l;
    /**
     * Creation time of this instance. The result report sends the whole seconds elapsed since
     * then.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the notification extra before super inflates the view, so fromNotification is
        // already set when initView chooses its path and preload type.
        Intent intent = getActivity().getIntent();
        if (intent.getBooleanExtra("cleanFromNotification", false)) {
            fromNotification = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Needs the activity, so it is skipped while the fragment is detached; the list may be
            // null if the extra is missing.
            finishTransformKeys = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
        }

    }

    /**
     * Teardown runs only when the activity is finishing or being recreated for a configuration
     * change. A pause for any other reason keeps the scan and its subscriptions alive.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity().isFinishing() || getActivity().isChangingConfigurations()) {
            stopAdCountdown();
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            resetScanState();
            // Reset here as well because the static total outlives this instance and would
            // otherwise carry into the next screen.
            totalSize = 0;
            if (handler != null) {
                // Removing every queued callback and message stops pending delayed work, such as
                // the 5-second button enable and the delayed finish animation, from running after
                // teardown. Nulling handler also makes updateGarbageData return before posting
                // anything.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (bigEmptyView != null) {
                bigEmptyView = null;
            }
        }
    }

    @Override
    public void initPresenter() {
        // Built here and checked for null before each use; it handles both preloading and opening
        // the finish page.
        finishPresenter = new FinishRouter(getActivity());

    }

    @Override
    protected void initView(View view) {
        apkLoaded = false;
        systemLoaded = false;
        cacheLoaded = false;
        appCacheLoaded = false;
        canExit = false;
        // Views must be bound before anything below touches them; the unbinder is released in
        // onPause.
        unbinder = ButterKnife.bind(this, rootView);
        if (mLayoutGarbageClean != null) {
            mLayoutGarbageClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks within 1000 ms of the previous one, as TimeUtils.isFastClick judges
                    // it, are ignored, so a double tap cannot start cleaning twice.
                    if (!TimeUtils.isFastClick(1000L) && mTvGarbageClean != null) {
                        onCleanClick();
                        if (mShimmerView != null) {
                            mShimmerView.stopShimmerAnimation();
                        }
                    }
                }
            });
            // The button starts disabled. It is enabled by MSG_ENABLE_CLEAN five seconds later or
            // by updateCleanButton once a result is shown, whichever comes first.
            mLayoutGarbageClean.setEnabled(false);
            mLayoutGarbageClean.setClickable(false);
        }
        // Must run before the branches below, because it creates handler, the group rows and the
        // constraintSet clone that every path uses.
        initGarbageItems();


        // Reads back the lists that mergeAndSaveScanData stored under the same keys with Sp.put;
        // any of them may be null if nothing was saved.
        cacheAdList = (List<OneLevelGarbageInfo>) Sp.getGenericObj("cacheandadFilelist", new TypeToken<List<OneLevelGarbageInfo>>() {
        }.getType());
        apkList = (List<OneLevelGarbageInfo>) Sp.getGenericObj("apkFilelist", new TypeToken<List<OneLevelGarbageInfo>>() {
        }.getType());
        systemList = (List<OneLevelGarbageInfo>) Sp.getGenericObj("systemlist", new TypeToken<List<OneLevelGarbageInfo>>() {
        }.getType());
        runningAppList = (List<OneLevelGarbageInfo>) Sp.getGenericObj("RunningThirdAppList", new TypeToken<List<OneLevelGarbageInfo>>() {
        }.getType());
        appCacheList = (List<SecondLevelGarbageInfo>) Sp.getGenericObj("appCachelist", new TypeToken<List<SecondLevelGarbageInfo>>() {
        }.getType());
        // Compares against the clean time that onCleanClick stores. For example, a clean 120 000
        // ms ago gives 120 000 < 180 000, so this branch runs. Because of Math.abs, a stored time
        // up to three minutes in the future also counts.
        boolean isInsideOf3Minute = Math.abs(System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0)) < 3 * 60 * 1000;
        if (isInsideOf3Minute) {
            ALog.i("Marlow:Class name = CleanDetailFragment ,methodname = initView ,3分钟内？");
            if (finishPresenter != null) {
                if (fromNotification) {
                    finishPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN_PUSH_ENTRANCE);
                } else {
                    finishPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN);
                }

            }
            // Just-cleaned path: the spinner runs, and the lists loaded above are emptied before
            // being counted.
            startRotateAnimation();
            scanStartTime = System.currentTimeMillis();
            delayMillis = 1500l;
            ThreadPool.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    // With the lists empty, updateGarbageData counts zero bytes and
                    // scanGarbageSize stays 0. The MSG_SHOW_RESULT it sends therefore ends in the
                    // finish-page branch of the transition listener.
                    clearScanLists();
                    updateGarbageData(true);
                }
            });
        } else {
            //缓存逻辑
            isInsideOf3Minute = Math.abs(System.currentTimeMillis() - PrefsUtil.getInstance().getLong("key_clean_scan_finish_time", 0)) < 3 * 60 * 1000;
            if (isInsideOf3Minute && (cacheAdList != null || apkList != null || systemList != null || runningAppList != null || appCacheList != null)) {
                ALog.i("Marlow:Class name = CleanDetailFragment ,methodname = initView ,走缓存逻辑");
                scanGarbageSize = PrefsUtil.getInstance().getLong("key_clean_scan_finish_size", 0L);
                randomSize = PrefsUtil.getInstance().getLong("key_clean_scan_random_size", 0L);
                // Shows the saved figure at 80 dp and 12 dp, the same sizes the finish animation
                // ends at, so the cached view matches a fresh one.
                String garbageSize = UnitUtils.formatSize(scanGarbageSize);
                if (!TextUtils.isEmpty(garbageSize)) {
                    mTvScangarbageNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                    mTvScangarbageSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mTvScangarbageNumber.setText(UnitUtils.getValue(garbageSize));
                    mTvScangarbageSize.setText(UnitUtils.getUnit(garbageSize));
                }

                // The result layout is applied at once, without a transition.
                // updateGarbageData(false) sends no MSG_SHOW_RESULT, so the finish animation never
                // plays on this path.
                applyResultLayout();
                constraintSet.applyTo(mConstraintLayout);
                ThreadPool.executeScanTask(new Runnable() {
                    @Override
                    public void run() {
                        updateGarbageData(false);
                    }
                });
                showCleanButton(scanGarbageSize);
                canExit = true;
            } else {
                ALog.i("Marlow:Class name = CleanDetailFragment ,methodname = initView ,开始扫描");
                // Fresh scan: subscribeEvents runs first, so its increaseSize handler exists
                // before startQuickScan posts randomSize.
                clearScanLists();
                subscribeEvents();
                bigEmptyView = view.findViewById(R.id.ind_big_empty);
                scanning = true;
                startQuickScan();
            }
        }
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_xq_laji_show");
        UMMobileAgentUtil.onEvent("xbagg2_xq_laji_show");
        // Runs on all three paths.
        startAdCountdown();
    }

    /**
     * Empties the lists in place and skips any that are null.
     */
    private void clearScanLists() {
        if (cacheAdList != null) {
            cacheAdList.clear();
        }
        if (apkList != null) {
            apkList.clear();
        }
        if (systemList != null) {
            systemList.clear();
        }
        if (runningAppList != null) {
            runningAppList.clear();
        }
        if (appCacheList != null) {
            appCacheList.clear();
        }
    }

    private void subscribeEvents() {
        // Adds every reported size before the throttle check, so the running total stays exact
        // even when the label update is skipped. For example, events of 4 MiB and 2 MiB arriving
        // 10 ms apart both reach scanGarbageSize, but the second may not change the text.
        Bus.subscribe("increaseSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                if (scanDone) {
                    return;
                }
                scanGarbageSize += size;
                String garbageSize = UnitUtils.formatSize(scanGarbageSize);
                if (TextUtils.isEmpty(garbageSize)) {
                    return;
                }
                // The label changes only when TimeUtils.isFastEvent(40) returns false, which
                // limits how often the text is redrawn.
                if (TimeUtils.isFastEvent(40)) {
                    return;
                }
                mTvScangarbageNumber.setText(UnitUtils.getValue(garbageSize));
                mTvScangarbageSize.setText(UnitUtils.getUnit(garbageSize));
            }
        });
        // Each list handler follows the same pattern: store the list, set its flag, and merge when
        // all five flags are true. The handler that arrives last triggers the single merge.
        mRxManager.on("apkFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> oneLevelGarbageInfoList) throws Exception {
                if (scanDone) {
                    return;
                }
                apkList = oneLevelGarbageInfoList;
                apkLoaded = true;
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningAppLoaded) {
                    mergeAndSaveScanData();
                }
            }
        });
        mRxManager.on("systemlist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> oneLevelGarbageInfoList) throws Exception {
                if (scanDone) {
                    return;
                }
                systemList = oneLevelGarbageInfoList;
                // Folds randomSize into the first system entry. For example, a first entry of 30
                // MiB with randomSize 72 MiB becomes 102 MiB.
                if (systemList != null && systemList.size() > 0) {
                    systemList.get(0).setTotalSize(systemList.get(0).getTotalSize() + randomSize);
                } else {
                    // With no system results, a single checked "其他" entry of exactly randomSize is
                    // created, so the other-junk group is never empty after a fresh scan.
                    systemList = new ArrayList<>();
                    OneLevelGarbageInfo oneLevelGarbageInfo = new OneLevelGarbageInfo();
                    oneLevelGarbageInfo.setAllChecked(true);
                    oneLevelGarbageInfo.setGarbageType(GarbageType.TYPE_OTHER);
                    oneLevelGarbageInfo.setTotalSize(randomSize);
                    oneLevelGarbageInfo.setAppGarbageName("系统垃圾");
                    oneLevelGarbageInfo.setDescp("建议清理");
                    systemList.add(oneLevelGarbageInfo);
                }

                systemLoaded = true;
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningAppLoaded) {
                    mergeAndSaveScanData();
                }
            }
        });
        mRxManager.on("cacheandadFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> oneLevelGarbageInfoList) throws Exception {
                if (scanDone) {
                    return;
                }
                cacheAdList = oneLevelGarbageInfoList;
                cacheLoaded = true;
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningAppLoaded) {
                    mergeAndSaveScanData();
                }

            }
        });
        mRxManager.on("appCachelist", new Consumer<List<SecondLevelGarbageInfo>>() {
            @Override
            public void accept(List<SecondLevelGarbageInfo> secondLevelGarbageInfoList) throws Exception {
                if (scanDone) {
                    return;
                }
                appCacheList = secondLevelGarbageInfoList;
                appCacheLoaded = true;
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningAppLoaded) {
                    mergeAndSaveScanData();
                }
            }
        });
        mRxManager.on("RunningThirdAppList", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> oneLevelGarbageInfoList) throws Exception {
                if (scanDone) {
                    return;
                }
                runningAppList = oneLevelGarbageInfoList;
                runningAppLoaded = true;
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningAppLoaded) {
                    mergeAndSaveScanData();
                }
            }
        });
        // Shows the path currently being scanned. Empty paths are skipped, and updates are thinned
        // through TimeUtils.isFastEvent(80).
        Bus.subscribe("scanFile", new Consumer<String>() {
            @Override
            public void accept(String scanFile) throws Exception {
                if (scanDone) {
                    return;
                }
                if (TextUtils.isEmpty(scanFile)) {
                    return;
                }
                if (TimeUtils.isFastEvent(80)) {
                    return;
                }
                mTvScanPath.setVisibility(View.VISIBLE);
                mTvScanPath.setText("扫描路径:" + scanFile);
            }
        });
    }

    /**
     * Ends a scan: saves the results and rebuilds the groups on a pool thread. It is reached from
     * the last list event or from the scan timeout.
     */
    private void mergeAndSaveScanData() {
        scanDone = true;
        ThreadPool.executeScanTask(new Runnable() {
            @Override
            public void run() {

                LogUtils.loge("mergeCacheList mergeCacheList");
                // These three values and the five lists below are exactly what initView's cached
                // path reads back.
                PrefsUtil.getInstance().putLong("key_clean_scan_finish_time", System.currentTimeMillis());
                PrefsUtil.getInstance().putLong("key_clean_scan_finish_size", scanGarbageSize);
                PrefsUtil.getInstance().putLong("key_clean_scan_random_size", randomSize);
                // A failure while saving is only printed, so updateGarbageData still runs and the
                // screen still shows the result.
                try {
                    //需要缓存的数据
                    Sp.put("cacheandadFilelist", cacheAdList);
                    Sp.put("apkFilelist", apkList);
                    Sp.put("systemlist", systemList);
                    Sp.put("RunningThirdAppList", runningAppList);
                    Sp.put("appCachelist", appCacheList);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // first=true makes updateGarbageData post MSG_SHOW_RESULT, which starts the finish
                // animation.
                updateGarbageData(true);
                try {
                    // Runs after the data has been handed off. Any failure here is swallowed.
                    Bus.clear();
                } catch (Throwable e) {
                }

            }
        });
    }

    /**
     * Builds the six group rows, the adapter and the handler, and clones the layout constraints;
     * every path in initView depends on this.
     */
    private void initGarbageItems() {
        fromFinishEntrance = getActivity().getIntent().getBooleanExtra("key_from_finish_func_entrance", false);
        // Handler() binds to the looper of the calling thread, here the one running initView.
        // updateGarbageData on a pool thread therefore delivers its messages back to that thread.
        handler = new MainHandler(this);
        cacheGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_garbage_cache));
        cacheGroup.setLoading(true);
        cacheGroup.setExpanded(true);
        adGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_garbage_ad));
        adGroup.setLoading(true);
        remainGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_remain_data));
        remainGroup.setLoading(true);
        apkGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_garbage_apk));
        apkGroup.setLoading(true);
        otherGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_garbage_other));
        otherGroup.setLoading(true);
        memoryGroup = new CleanScanGarbageInfo("内存垃圾");
        memoryGroup.setLoading(true);
        // Display order is cache, ad, remaining data, apk, memory, other.
        garbageItems.add(cacheGroup);
        garbageItems.add(adGroup);
        garbageItems.add(remainGroup);
        garbageItems.add(apkGroup);
        garbageItems.add(memoryGroup);
        garbageItems.add(otherGroup);
        // The adapter reports selection size changes through garbageSizeChanged and clicks through
        // click(int), and asks for the finish page through jumpToFinish.
        adapter = new MobileCleanScanGarbageAdapter(getContext(), garbageItems);
        adapter.setClickListener(this);
        adapter.setOnGarbageSizeChangedListener(this);
        adapter.setOnMobileCleanListener(new MobileCleanScanGarbageAdapter.FinishJumpListener() {
            @Override
            public void jumpToFinish() {
                jumpToFinishPage();
            }
        });
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvWx.setAdapter(adapter);
        mRvWx.setLayoutManager(layoutManager);
        totalSize = 0;
        // Fallback that makes the button usable after 5000 ms even if no result has been shown
        // yet.
        handler.sendEmptyMessageDelayed(MSG_ENABLE_CLEAN, 5000);
        constraintSet.clone(mConstraintLayout);
        // Closes any clean animation activity still open when this screen starts.
        AppManager.getAppManager().finishActivity(CleanGarbageAnimationActivity.class);
    }

    /**
     * Sorts every loaded list into its group and computes the total and selected bytes per group
     * and overall. It runs on a pool thread. first decides whether the finish animation is
     * triggered; the header refresh is posted in every case unless handler is null.
     */
    private void updateGarbageData(boolean first) {

        //缓存、广告垃圾、残留数据
        totalSize = 0;
        long totalCache = 0;
        long totalAd = 0;
        long totalRemain = 0;
        long selectCache = 0;
        long selectAd = 0;
        long selectRemain = 0;
        boolean adAllCheck = true, remainAllCheck = true, apkAllChecked = true, systemAllChecked = true, runningAppChecked = true;
        // Routes each cache/ad entry by its type into adGroup, remainGroup or cacheGroup. An entry
        // of any other type is not counted anywhere.
        if (cacheAdList != null && cacheAdList.size() > 0) {
            OneLevelGarbageInfo oneLevelGarbageInfo;
            for (int i = 0; i < cacheAdList.size(); i++) {
                oneLevelGarbageInfo = cacheAdList.get(i);
                if (oneLevelGarbageInfo != null) {
                    if (oneLevelGarbageInfo.getSubGarbages() != null && oneLevelGarbageInfo.getSubGarbages().size() > 0) {
                        for (SecondLevelGarbageInfo oneCacheSubItem : oneLevelGarbageInfo.getSubGarbages()) {
                            oneLevelGarbageInfo.addSubItem(oneCacheSubItem);
                        }
                    }

                    if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_AD) {
                        adGroup.addSubItem(oneLevelGarbageInfo);
                        totalAd += oneLevelGarbageInfo.getTotalSize();
                        // Only fully checked entries count as selected; their selected size is set
                        // to their full size. For example, a checked 12 MiB ad entry adds 12 MiB
                        // to totalAd, selectAd and totalSize, while an unchecked one adds only to
                        // totalAd.
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            totalSize += oneLevelGarbageInfo.getTotalSize();
                            selectAd += oneLevelGarbageInfo.getTotalSize();
                        }
                    } else if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_REMAIN_DATA) {
                        remainGroup.addSubItem(oneLevelGarbageInfo);
                        totalRemain += oneLevelGarbageInfo.getTotalSize();
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            totalSize += oneLevelGarbageInfo.getTotalSize();
                            selectRemain += oneLevelGarbageInfo.getTotalSize();
                        }
                    } else if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_CACHE) {
                        cacheGroup.addSubItem(oneLevelGarbageInfo);
                        totalCache += oneLevelGarbageInfo.getTotalSize();
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            totalSize += oneLevelGarbageInfo.getTotalSize();
                            selectCache += oneLevelGarbageInfo.getTotalSize();
                        }
                    }
                }
            }
        }
        // Wraps all per-app cache items into one synthetic "系统缓存" entry placed first in
        // cacheGroup. For example, items of 10, 20 and 5 MiB with the 5 MiB one unchecked give a
        // total of 35 MiB and a selection of 30 MiB.
        if (appCacheList != null && appCacheList.size() > 0) {
            OneLevelGarbageInfo oneLevelGarbageInfo = new OneLevelGarbageInfo();
            oneLevelGarbageInfo.setSubGarbages(appCacheList);
            SecondLevelGarbageInfo oneCacheSubItem;
            long count = 0;
            long checkCount = 0;
            for (int i = 0; i < appCacheList.size(); i++) {
                oneCacheSubItem = appCacheList.get(i);
                if (oneCacheSubItem != null) {
                    count += oneCacheSubItem.getGarbageSize();
                    if (oneCacheSubItem.isChecked()) {
                        checkCount += oneCacheSubItem.getGarbageSize();
                    }
                    oneLevelGarbageInfo.addSubItem(oneCacheSubItem);
                }
            }
            oneLevelGarbageInfo.setTotalSize(count);
            totalSize += checkCount;
            oneLevelGarbageInfo.setSelectSize(checkCount);
            oneLevelGarbageInfo.setAppGarbageName("系统缓存");
            oneLevelGarbageInfo.setGarbageType(GarbageType.TYPE_CACHE);
            oneLevelGarbageInfo.setAllChecked(true);
            totalCache += count;
            selectCache += checkCount;
            cacheGroup.setSelectSize(cacheGroup.getSelectSize() + checkCount);
            cacheGroup.setSize(cacheGroup.getSize() + count);
            cacheGroup.addSubItem(0, oneLevelGarbageInfo);


        }
        // Group totals come from the accumulated locals, so cacheGroup ends with totalCache and
        // selectCache, which already include the synthetic system-cache entry.
        adGroup.setSize(totalAd);
        remainGroup.setSize(totalRemain);
        remainGroup.setSelectSize(selectRemain);
        adGroup.setSelectSize(selectAd);
        cacheGroup.setSize(totalCache);
        cacheGroup.setSelectSize(selectCache);
        adGroup.setChecked(adAllCheck);//广告垃圾是否有子项选中
        remainGroup.setChecked(remainAllCheck);//数据垃圾是否有子项选中
        cacheGroup.setChecked(true);//缓存是否有子项选中
        // Clearing the loading flags lets the adapter show sizes instead of a progress state.
        adGroup.setLoading(false);
        remainGroup.setLoading(false);
        cacheGroup.setLoading(false);

        //apk垃圾
        if (apkList != null && apkList.size() > 0) {
            OneLevelGarbageInfo oneLevelGarbageInfo;
            apkAllChecked = true;
            long selectSize = 0;//选中状态大小
            // This local shadows the static field inside the block, which is why the overall sum
            // is written as CleanDetailFragment.totalSize.
            long totalSize = 0;//总大小
            for (int i = 0; i < apkList.size(); i++) {
                oneLevelGarbageInfo = apkList.get(i);
                if (oneLevelGarbageInfo != null) {
                    oneLevelGarbageInfo.setAllChecked(true);
                    apkGroup.addSubItem(oneLevelGarbageInfo);
                    totalSize += oneLevelGarbageInfo.getTotalSize();
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        CleanDetailFragment.totalSize += oneLevelGarbageInfo.getTotalSize();
                        selectSize += oneLevelGarbageInfo.getTotalSize();
                    } else {
                        apkAllChecked = false;
                    }
                }
            }
            apkGroup.setLoading(false);
            apkGroup.setSize(totalSize);
            apkGroup.setSelectSize(selectSize);
            apkGroup.setChecked(apkAllChecked);
        } else {
            apkAllChecked = true;
            apkGroup.setLoading(false);
            apkGroup.setSize(0);
            apkGroup.setSelectSize(0);
            apkGroup.setChecked(apkAllChecked);
        }
        //其他垃圾
        if (systemList != null && systemList.size() > 0) {
            OneLevelGarbageInfo oneLevelGarbageInfo;
            systemAllChecked = true;
            long selectSize = 0;//选中状态大小
            long totalSize = 0;//总大小
            for (int i = 0; i < systemList.size(); i++) {
                oneLevelGarbageInfo = systemList.get(i);
                if (oneLevelGarbageInfo != null) {
                    otherGroup.addSubItem(oneLevelGarbageInfo);
                    totalSize += oneLevelGarbageInfo.getTotalSize();
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        CleanDetailFragment.totalSize += oneLevelGarbageInfo.getTotalSize();
                        selectSize += oneLevelGarbageInfo.getTotalSize();
                    } else {
                        systemAllChecked = false;
                    }
                }
            }
            otherGroup.setLoading(false);
            otherGroup.setSize(totalSize);
            otherGroup.setSelectSize(selectSize);
            otherGroup.setChecked(systemAllChecked);
        } else {
            systemAllChecked = true;
            otherGroup.setLoading(false);
            otherGroup.setSize(0);
            otherGroup.setSelectSize(0);
            otherGroup.setChecked(systemAllChecked);
        }

        //内存垃圾
        if (!CheckEmptyUtils.isEmpty(runningAppList)) {
            OneLevelGarbageInfo oneLevelGarbageInfo;
            runningAppChecked = true;
            long selectSize = 0;//选中状态大小
            long totalSize = 0;//总大小
            for (int i = 0; i < runningAppList.size(); i++) {
                oneLevelGarbageInfo = runningAppList.get(i);
                if (oneLevelGarbageInfo != null) {
                    memoryGroup.addSubItem(oneLevelGarbageInfo);
                    totalSize += oneLevelGarbageInfo.getTotalSize();
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        CleanDetailFragment.totalSize += oneLevelGarbageInfo.getTotalSize();
                        selectSize += oneLevelGarbageInfo.getTotalSize();
                    } else {
                        runningAppChecked = false;
                    }
                }
            }
            memoryGroup.setLoading(false);
            memoryGroup.setSize(totalSize);
            if (totalSize <= 0) {
                removeMemoryGroup();
            }
            memoryGroup.setSelectSize(selectSize);
            memoryGroup.setChecked(runningAppChecked);
        } else {
            runningAppChecked = true;
            memoryGroup.setLoading(false);
            memoryGroup.setSize(0);
            removeMemoryGroup();
            memoryGroup.setSelectSize(0);
            memoryGroup.setChecked(runningAppChecked);
        }

        // Aligns the header figure with what is actually selected. For example, if the scan
        // counted 120 MiB but the checked entries sum to 95 MiB, scanGarbageSize becomes 95 MiB
        // and is saved. A checked total of zero leaves the scanned figure unchanged.
        if (CleanDetailFragment.totalSize != 0 && scanGarbageSize != CleanDetailFragment.totalSize) {
            scanGarbageSize = CleanDetailFragment.totalSize;
            PrefsUtil.getInstance().putLong("key_clean_scan_finish_size", scanGarbageSize);
        }
        // handler is null after onPause teardown, and no message is sent then.
        if (handler == null) {
            return;
        }
        if (first) {
            handler.sendEmptyMessage(MSG_SHOW_RESULT);
        }
        handler.sendEmptyMessage(MSG_CODE_6);
    }

    /**
     * Posts to the main looper because updateGarbageData runs on a pool thread. remove returns
     * false when the group is already gone, so a repeat call does not refresh the adapter again.
     */
    private void removeMemoryGroup() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (garbageItems.remove(memoryGroup)) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Stops the scan and returns every flag, list, message queue, animation and subscription to
     * its starting state. It is called on back navigation and on teardown.
     */
    private void resetScanState() {
        CleanUtils.stopScan();
        clearScanLists();
        scanStartTime = 0;
        scanning = false;
        apkLoaded = false;
        systemLoaded = false;
        cacheLoaded = false;
        appCacheLoaded = false;
        runningAppLoaded = false;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        stopRotateAnimation();
        cancelFinishAnimation();
        if (garbageItems != null) {
            garbageItems.clear();
            adapter.notifyDataSetChanged();
        }
        try {
            mRxManager.clear();
        } catch (Throwable e) {
        }
        Bus.clear();
        scanGarbageSize = 0;
        CleanUtils.isScaning = false;
    }

    /**
     * Handles the clean button. It does nothing while CleanUtils reports a scan in progress.
     */
    private void onCleanClick() {
        if (CleanUtils.isScaning) {
            return;
        }
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("缓存垃圾");
        typeList.add("垃圾");
        typeList.add("卸载残留");
        typeList.add("安装包");
        typeList.add("内存垃圾");
        typeList.add("其他垃圾");
        // Reports the size in whole MiB using integer division; for example, 157 286 400 bytes
        // becomes 150.
        ReportEventUtil.reportCleanUpClick("垃圾清理", true, scanGarbageSize / 1024 / 1024, typeList);
        // Once the button reads "清理完成", a tap goes straight to the finish page.
        if ("清理完成".equals(mTvGarbageClean.getText())) {
            jumpToFinishPage();
            return;
        }
        // updateCleanButton and garbageSizeChanged hide the size label when the size is zero, so a
        // tap on a zero result shows the not-found toast and stops here.
        if (mTvGarbageCleanSize != null && mTvGarbageCleanSize.getVisibility() != View.VISIBLE) {
            ToastUitl.showLong(BaseApplication.getAppContext().getResources().getString(R.string.rubbish_not_founded));
            return;
        }

        // Cleans the checked items in the groups; any failure is swallowed so the flow continues
        // to the next screen.
        try {
            CleanUtils.clean(garbageItems);
        } catch (Throwable e) {
        }
        // A header reading "0" goes straight to the finish page; otherwise the animation screen
        // receives the checked total.
        if ("0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
            jumpToFinishPage();
        } else {
            startCleanAnimation(CleanDetailFragment.totalSize);
        }
        cancelCleanNotification();
        // Stores the clean time under the key name that initView checks, so reopening within three
        // minutes takes the just-cleaned path.
        MMKV mmkv = PrefsUtil.getMMKV();
        mmkv.putLong("mobile_finish_garbage_clean_data_time", System.currentTimeMillis());
        mmkv.putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_xq_laji_clean_click");
        UMMobileAgentUtil.onEvent("xbagg2_xq_laji_clean_click");
    }

    private void cancelCleanNotification() {
        NotificationHelper.cancelNotify(getActivity(), NotificationHelper.CLEAN_NOTIFY_ID);
        Bus.post("garbage_clean_success", "");
    }

    /**
     * Opens the clean animation with the checked size and the entry-source extras, then finishes
     * this activity.
     */
    private void startCleanAnimation(long cleanGarbageSize) {
        mRxManager.post("intent_tag", "clean");
        MobileAdReportUtil.reportUserOperateStatistics(CleanDetailFragment.class.getSimpleName(), "Click_Garbage_Clean_Bottom", 1);
        Intent intent = new Intent(getActivity(), CleanGarbageAnimationActivity.class);
        intent.putExtra("size", cleanGarbageSize);
        intent.putExtra("page", "CLEAN");
        intent.putExtra("cleanFromLocalNotify", fromNotification);
        intent.putExtra("accFromUmengNotify", getActivity().getIntent().getBooleanExtra("func_from_umeng_push", false));
        // 是否是报警垃圾
        intent.putExtra("isWarning", showWarning);
        // 来自快捷方式
        intent.putExtra("open_clean_shortcut", getActivity().getIntent().getBooleanExtra("open_clean_shortcut", false));
        intent.putStringArrayListExtra("key_finish_transformation", finishTransformKeys);
        intent.putExtra("key_from_finish_func_entrance", fromFinishEntrance);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Preload type priority is push extra, then notification, then normal. Both the preload and
     * the page start are skipped when finishPresenter is null.
     */
    private void jumpToFinishPage() {
        if (finishPresenter != null) {
            if (getActivity().getIntent().getBooleanExtra("func_from_umeng_push", false)) {
                finishPresenter.preloadNewsAndAdByConfig(PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE);
            } else if (fromNotification) {
                finishPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN_PUSH_ENTRANCE);
            } else {
                finishPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN);
            }
            Constants.finishPageEnterTime = System.currentTimeMillis();
            Bundle args = new Bundle();
            // Entry-source priority is push extra, then shortcut, then notification, then normal.
            // The shortcut case sets Constants.cleanFromShortcut instead of putting a "from"
            // value.
            if (getActivity().getIntent().getBooleanExtra("func_from_umeng_push", false)) {
                args.putInt("from", PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE);
            } else if (getActivity().getIntent().getBooleanExtra("open_clean_shortcut", false)) {
                Constants.cleanFromShortcut = true;
            } else if (fromNotification) {
                args.putInt("from", PageType.FROM_CLEAN_PUSH_ENTRANCE);
            } else {
                args.putInt("from", PageType.FROM_CLEAN);
            }
            if (fromNotification) {
                args.putBoolean("isFromNotifyClean", true);
            }
            args.putStringArrayList("key_finish_transformation", finishTransformKeys);
            args.putBoolean("key_from_finish_func_entrance", fromFinishEntrance);
            finishPresenter.startFinishActivity(args);
        }
    }

    /**
     * Selection clicks re-send the header refresh so the report, background and adapter level
     * follow the current size.
     */
    @Override
    public void click(int it) {
        handler.sendEmptyMessage(MSG_CODE_6);

    }

    /**
     * Leaving here first opens the home screen when backHomeFromNotify is set, and opens
     * UnNormalKPActivity after finishing when the page came from a notification. Scan state is
     * reset in every case.
     */
    @OnClick(R.id.back_rl)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_rl) {
            if (getActivity() != null) {
                if (getActivity().getIntent().getBooleanExtra("backHomeFromNotify", false)) {
                    startActivity(new Intent(getActivity(), MobileHomeActivity.class));
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                getActivity().finish();
                if (fromNotification) {
                    startActivity(new Intent(MobileAppUtil.getContext(), UnNormalKPActivity.class));
                }
            }
            resetScanState();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan_garbage_detail;
    }

    /**
     * randomSize example: nextInt(100) gives 0–99. Taking % 51 folds that into 0–50, so 73 becomes
     * 22. Adding 50 gives 50–100, here 72, and << 20 multiplies by 1 048 576, giving 75 497 472
     * bytes (72 MiB). Posting it on increaseSize makes the counter start from that value.
     */
    private void startQuickScan() {
        CleanUtils.isScaning = false;
        Random random = new Random();
        randomSize = ((random.nextInt(100) % 51) + 50) << 20;
        Bus.post("increaseSize", randomSize);
        if (!CleanUtils.isScaning) {
            startRotateAnimation();
            ThreadPool.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    // The scan runs on a pool thread. scanStartTime is recorded after scanAll
                    // returns, and the display delay in MSG_SHOW_RESULT is measured from it.
                    CleanUtils.scanAll(MobileAppUtil.getContext(), true);
                    Constants.garbageScanTime = System.currentTimeMillis();
                    scanStartTime = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * Schedules the scan timeout only on the first scan of a day, as TimeUtils.isAfterADay
     * decides. The delay is 13 000 ms by default. After dividing getRAM by 1024 three times,
     * values from 4 to 7 give 10 000 ms and 8 or more give 8000 ms; for example, 6 gives 10 000
     * ms.
     */
    private void scheduleLongScanTimeout() {
        boolean isFirstTime = TimeUtils.isAfterADay("garbage_scan_first_time_every_day");
        if (isFirstTime) {
            long defaultTime = 13000;
            if (FileUtils.getRAM(getContext()) != 0) {
                long ramSize = FileUtils.getRAM(getContext()) / 1024 / 1024 / 1024;
                if (ramSize >= 4) {
                    defaultTime = ramSize < 8 ? 10000 : 8000;
                }
            }
            handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, defaultTime);
        }
    }

    /**
     * Creates a new endless spinner each call: 0 to 359 degrees in 1000 ms, repeating, at linear
     * speed.
     */
    private void startRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "rotation", 0f, 359f);
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * Cancels but keeps the reference. stopRotateAnimation also drops it.
     */
    private void pauseRotateAnimation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    private void stopRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Grows and fades the progress ring. When a size was found, it then enlarges the number from
     * 35 to 80 and fades the unit colour from white to 70% white. When it ends, the layout moves
     * to its result state.
     */
    private void playFinishAnimation() {
        if (!isPageAlive()) {
            return;
        }
        finishAnimatorSet = new AnimatorSet();
        ObjectAnimator ivScaleX = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleX", 1f, 2f);
        ObjectAnimator ivScaleY = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleY", 1f, 2f);
        ObjectAnimator ivAlpha = ObjectAnimator.ofFloat(mIvCircleScanProgress, "alpha", 1f, 0f);
        ObjectAnimator tvTextSize = ObjectAnimator.ofFloat(mTvScangarbageNumber, "textSize", 35f, 80f);
        ObjectAnimator tvUnitSize = ObjectAnimator.ofFloat(mTvScangarbageSize, "textSize", 13f, 12f);
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(mTvScangarbageSize, "textColor", ContextCompat.getColor(getActivity(), com.seldeno.next.R.color.white), ContextCompat.getColor(getActivity(), com.seldeno.next.R.color.alpha_70_white));
        valueAnimator.setEvaluator(new ArgbEvaluator());
        // The ring scale and fade play together; the text animations start only after the fade,
        // and only when something was found.
        finishAnimatorSet.play(ivScaleX).with(ivScaleY).with(ivAlpha);
        if (scanGarbageSize > 0) {
            finishAnimatorSet.play(tvTextSize).after(ivAlpha);
            finishAnimatorSet.play(tvTextSize).with(tvUnitSize).with(valueAnimator);
        }
        // Sets 300 ms on every child animator of the set.
        finishAnimatorSet.setDuration(300);
        finishAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isPageAlive()) {
                    return;
                }
                pauseRotateAnimation();
                mIvCircleScanProgress.setVisibility(View.INVISIBLE);
                // The constraint change below is animated over 300 ms; its end listener decides
                // between the finish page and the clean button.
                AutoTransition autoTransition = new AutoTransition();
                autoTransition.setDuration(300);
                autoTransition.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        super.onTransitionEnd(transition);
                        if (!isPageAlive()) {
                            return;
                        }
                        // A zero result skips the clean button: it opens the finish page with the
                        // entry source and finishes this activity.
                        if (scanGarbageSize == 0) {
                            // 当缓存数据为0时，跳转至完成页面
                            if (finishPresenter != null) {
                                Bundle args = new Bundle();
                                Constants.finishPageEnterTime = System.currentTimeMillis();
                                if (fromNotification) {
                                    args.putInt("from", PageType.FROM_CLEAN_PUSH_ENTRANCE);
                                } else {
                                    args.putInt("from", PageType.FROM_CLEAN);
                                }
                                if (fromNotification) {
                                    args.putBoolean("isFromNotifyClean", true);
                                }
                                args.putStringArrayList("key_finish_transformation", finishTransformKeys);
                                finishPresenter.startFinishActivity(args);
                                getActivity().finish();
                            }
                        } else {
                            showCleanButton(scanGarbageSize);
                        }
                        canExit = true;
                    }
                });
                TransitionManager.beginDelayedTransition(mConstraintLayout, autoTransition);
                if (scanGarbageSize > 0) {
                    applyResultLayout();
                } else {
                    // Zero-result layout: hides the progress and path rows, puts the list under
                    // the top area and uses the smaller detail_container_size_clean height.
                    constraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
                    constraintSet.setVisibility(R.id.clean_detail_path, View.GONE);
                    constraintSet.connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
                    constraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size_clean));
                }
                constraintSet.applyTo(mConstraintLayout);
            }
        });
        finishAnimatorSet.start();
    }

    /**
     * The fragment counts as alive only while it is attached to an activity that is not finishing.
     * Animation callbacks and handler messages check this before touching views.
     */
    private boolean isPageAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void cancelFinishAnimation() {
        if (finishAnimatorSet != null) {
            finishAnimatorSet.cancel();
            finishAnimatorSet = null;
        }
    }

    /**
     * Result layout: hides the progress and path rows, shows the suggestion, anchors the list
     * below the top area, centres the number within it, baseline-aligns the suggestion with the
     * number and bottom-aligns the unit with the number. Margins are converted from dp, and the
     * top height comes from detail_container_size.
     */
    private void applyResultLayout() {
        constraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
        constraintSet.setVisibility(R.id.clean_detail_path, View.GONE);
        constraintSet.setVisibility(R.id.clean_detail_suggest, View.VISIBLE);
        constraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.back_rl, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.TOP);
        constraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.BOTTOM, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.clean_detail_suggest, ConstraintSet.BASELINE, R.id.tv_scangarbage_number, ConstraintSet.BASELINE);
        constraintSet.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.clean_detail_suggest, ConstraintSet.TOP);
        constraintSet.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.tv_scangarbage_number, ConstraintSet.BOTTOM);
        constraintSet.setMargin(R.id.tv_scangarbage_size, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 20));
        constraintSet.setMargin(R.id.tv_scangarbage_number, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 10));
        constraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size));
    }

    private void updateTopBackground(long size) {
        // 262 144 000 bytes is 250 × 1024 × 1024, so 250 MiB or less keeps the normal background
        // and anything above switches to the danger background and sets showWarning.
        if (size <= 262144000L) {
            mTopLayout.setBackgroundResource(R.drawable.clean_powerful_top_bg);
            showWarning = false;
        } else {
            mTopLayout.setBackgroundResource(R.drawable.clean_detail_top_bg_danger);
            showWarning = true;
        }
    }

    /**
     * Uses the same 250 MiB threshold as updateTopBackground to pick the button style, then starts
     * the shimmer that the click listener stops.
     */
    private void showCleanButton(long size) {
        updateCleanButton(size);
        if (size <= 262144000L) {
            // 普通
            mLayoutGarbageClean.setBackgroundResource(R.drawable.clean_powerful_button_selector);
        } else {
            // 警告
            mLayoutGarbageClean.setBackgroundResource(R.drawable.clean_detail_button_selector_danger);
        }
        mShimmerView.startShimmerAnimation();
    }

    /**
     * Enables the button. The size label is hidden for zero or less, which onCleanClick later
     * reads as nothing found; otherwise it shows the formatted size.
     */
    private void updateCleanButton(long size) {
        if (mLayoutGarbageClean != null) {
            mLayoutGarbageClean.setEnabled(true);
            mLayoutGarbageClean.setClickable(true);
        }
        if (size <= 0) {
            mTvGarbageClean.setText("立即清理");
            mTvGarbageCleanSize.setVisibility(View.GONE);
        } else {
            mTvGarbageClean.setText("立即清理 ");
            mTvGarbageCleanSize.setVisibility(View.VISIBLE);
            mTvGarbageCleanSize.setText(UnitUtils.formatSize(size));
        }
    }

    /**
     * Back returns canExit, menu returns true and any other key returns false.
     */
    public boolean isKeyBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return canExit;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }

    /**
     * Called by the adapter when the selection changes; zero hides the label, which makes
     * onCleanClick show the not-found toast.
     */
    @Override
    public void garbageSizeChanged(long size) {
        if (size == 0) {
            mTvGarbageCleanSize.setVisibility(View.GONE);
        } else {
            mTvGarbageCleanSize.setVisibility(View.VISIBLE);
            mTvGarbageCleanSize.setText(UnitUtils.formatSize(size));
        }
    }

    /**
     * Runs only when the ad slot is available. Any earlier countdown is disposed before a new one
     * starts, so only one runs at a time.
     */
    private void startAdCountdown() {
        boolean isAvailable = MobileAdUtils.isAdAvailable("mobile_sq_ad_page_bucaozuo_kp_code");
        if (isAvailable) {
            MobileAdConfigBean bean = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_page_bucaozuo_kp_code");
            int defaultTime = 10;
            if (countdownDisposable != null) {
                countdownDisposable.dispose();
                countdownDisposable = null;
            }
            // The configured count replaces the default of 10 only when isEnableN returns 1.
            if (bean.getDetail().isEnableN() == 1) {
                defaultTime = bean.getDetail().getnCount();
            }
            final int time = defaultTime;
            // interval(0, 1 s) emits 0, 1, 2 and so on, and take(time + 1) stops after the value
            // time. With 10, ticks run from 0 s to 10 s, and the tick at 10 s is the one that can
            // fire.
            countdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS).take(defaultTime + 1).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onAdCountdownTick(time, aLong));
        }
    }

    /**
     * On the last tick, unless "has_click_view" is set, the activity is finishing or the countdown
     * was stopped, the countdown restarts and the splash ad opens. With no click it therefore
     * fires again every time seconds.
     */
    private void onAdCountdownTick(int time, Long aLong) throws Exception {
        if (aLong == time && !Sp.getBoolean("has_click_view") && !getActivity().isFinishing() && countdownDisposable != null) {
            startAdCountdown();
            NormalSplashActivity.goSplashAdActivity("mobile_sq_ad_page_bucaozuo_kp_code", "ad_code_from_extra");
        }
    }

    /**
     * Clears the click flag and disposes of the countdown, so no further ticks reach
     * onAdCountdownTick.
     */
    private void stopAdCountdown() {
        Sp.put("has_click_view", false);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Holds the fragment weakly, so delayed messages such as the 5-second enable do not keep it
     * alive. Messages arriving after the fragment is collected are dropped.
     */
    static class MainHandler extends Handler {
        final WeakReference<CleanDetailFragment> fragmentRef;

        private MainHandler(CleanDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null || fragmentRef.get() == null) return;
            fragmentRef.get().handleScanMessage(msg);
        }
    }

    /**
     * Every message is ignored once the page is no longer alive, so no branch touches views of a
     * finishing activity.
     */
    private void handleScanMessage(Message msg) {
        if (!isPageAlive()) {
            return;
        }
        switch (msg.what) {
            // If CleanUtils still reports scanning when the timeout fires, the scan is stopped,
            // whatever lists have arrived are merged and saved, and exit is allowed.
            case MSG_SCAN_TIMEOUT:
                ALog.i("Marlow:Class name = CleanDetailFragment ,methodname = doHandlerMsg ,扫描时间过长");
                if (CleanUtils.isScaning) {
                    ALog.i("Marlow:Class name = CleanDetailFragment ,methodname = doHandlerMsg ,扫描时间过长，停止扫描");
                    CleanUtils.stopScan();
                    mergeAndSaveScanData();
                    canExit = true;
                }
                break;
            case MSG_ENABLE_CLEAN:
                if (mLayoutGarbageClean != null) {
                    mLayoutGarbageClean.setEnabled(true);
                    mLayoutGarbageClean.setClickable(true);
                }
                break;
            case MSG_SHOW_RESULT:
                if (scanGarbageSize == 0) {
                    if (finishPresenter != null) {
                        if (fromNotification) {
                            finishPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN_PUSH_ENTRANCE);
                        } else {
                            finishPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN);
                        }
                    }
                }

                // Keeps the scanning view up for at least delayMillis. For example, with 3000 ms
                // and a scan that took 1200 ms, the animation is posted 1800 ms later; a scan of
                // 3000 ms or more plays it at once.
                long scanTime = System.currentTimeMillis() - scanStartTime;
                if (scanTime < delayMillis) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playFinishAnimation();
                        }
                    }, delayMillis - scanTime);
                } else {
                    playFinishAnimation();
                }
                // Rewrites the header with scanGarbageSize, which updateGarbageData may have
                // replaced with the checked total.
                if (scanGarbageSize > 0) {
                    String garbageSize = UnitUtils.formatSize(scanGarbageSize);
                    if (mTvScangarbageNumber != null) {
                        mTvScangarbageNumber.setText(UnitUtils.getValue(garbageSize));
                    }
                    if (mTvScangarbageSize != null) {
                        mTvScangarbageSize.setText(UnitUtils.getUnit(garbageSize));
                    }
                }

                break;
            case MSG_CODE_2:
            case MSG_CODE_3:
            case MSG_CODE_4:
            case MSG_CODE_5:
            case MSG_CODE_6:
                ArrayList<String> typeList = new ArrayList<>();
                typeList.add("缓存垃圾");
                typeList.add("垃圾");
                typeList.add("卸载残留");
                typeList.add("安装包");
                typeList.add("内存垃圾");
                typeList.add("其他垃圾");
                // Sends the size in whole MiB and the whole seconds since startTime.
                ReportEventUtil.reportGarbageScanResult("垃圾清理", true, scanGarbageSize / 1024 / 1024, typeList, (System.currentTimeMillis() - startTime) / 1000);
                updateTopBackground(scanGarbageSize);
                adapter.updateLevel(scanGarbageSize);
                // Runs on a normal pool thread so the database refresh does not block the handler;
                // it happens only when AdConfigUtils.isTimeToGetData allows it for that key.
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        //扫描结束后，更新本地过滤垃圾库
                        if (AdConfigUtils.isTimeToGetData("mobile_update_db_time_long", 3)) {
                            MobileCommonCleanModel.getCleanFilePathDb();
                        }
                    }
                });
                // Publishes the checked total that updateGarbageData just computed.
                Bus.post("clean_total", CleanDetailFragment.totalSize);
                break;
            default:
                break;
        }
    }

}
