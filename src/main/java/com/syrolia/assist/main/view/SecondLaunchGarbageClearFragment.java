/*
 * Runs a garbage-scan screen and hands the result to a clean step. When the view is created, it
 * compares two stored timestamps with a three-minute window and picks one of three paths. After a
 * recent clean, it re-merges emptied lists on a background thread. After a recent scan, it
 * restores the saved size and lists. Otherwise it starts a scan that reports progress and five
 * result lists over the event bus. mergeAndCalculate turns those lists into mCleanList and the
 * static totalSelectedSize, then sends messages to a weak-reference Handler that updates the UI.
 * onDestroyView tears down animators, Rx subscriptions and bus listeners.
 */
package com.syrolia.assist.main.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.ad.AdClickListener;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.clear.model.MobileCommonCleanModel;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.CleanUtils;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.wifi.widget.Rotate3dAnimation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SecondLaunchGarbageClearFragment extends BaseFragment implements AdClickListener {
    /**
     * Message codes are consecutive from 2 (2, 3, 4, 5, 6, 7, 8, 9). handleAppMessage treats codes
     * 2 through 6 with one shared branch.
     */
    private static final int MSG_POST_CLEAN_TOTAL = 2;
    private static final int MSG_SCAN_STEP_THREE = MSG_POST_CLEAN_TOTAL + 1;
    private static final int MSG_SCAN_STEP_FOUR = MSG_SCAN_STEP_THREE + 1;
    private static final int MSG_SCAN_STEP_FIVE = MSG_SCAN_STEP_FOUR + 1;
    private static final int MSG_SCAN_STEP_SIX = MSG_SCAN_STEP_FIVE + 1;
    private static final int MSG_START_SCAN = MSG_SCAN_STEP_SIX + 1;
    private static final int MSG_UPDATE_SIZE_TEXT = MSG_START_SCAN + 1;
    private static final int MSG_SCAN_TIMEOUT = MSG_UPDATE_SIZE_TEXT + 1;

    /**
     * Static, so it is shared with any code that reads it. It is reset to 0 in initHandler,
     * mergeAndCalculate and onDestroyView, and posted on the "clean_total" bus topic by the step
     * messages.
     */
    public static long totalSelectedSize;
    private final ArrayList<MultiItemEntity> mCleanList = new ArrayList<>();

    /**
     * Minimum time in ms between mScanStartTime and showing the finished state. It is 3000 by
     * default and 1500 on the recent-clean path in initView.
     */
    private long mDelayMillis = 3000;
    /**
     * Random byte count added to the scanned total at scan start and to the first system-garbage
     * entry. It is saved and restored with the scan results.
     */
    private long mRandomSize;
    /**
     * Running byte total from "increaseSize" events. mergeAndCalculate replaces it with the merged
     * total whenever that total is non-zero.
     */
    private long mScannedSize;
    private long mScanStartTime;
    /**
     * One flag per result topic. The merge starts only when all five are true, so its timing
     * depends on the last list to arrive.
     */
    private boolean mCacheLoaded, mAppCacheLoaded, mApkLoaded, mSystemLoaded, mRunningLoaded;
    /**
     * Set by startMergeTask. From then on every bus callback returns early and the radar hides its
     * icons, so late events cannot change the lists being saved.
     */
    private boolean mMerging;
    private List<OneLevelGarbageInfo> mCacheList, mApkList, mSystemList, mRunningList;
    private List<SecondLevelGarbageInfo> mAppCacheList;

    private Unbinder mUnbinder;
    private FragmentHandler mHandler;
    private FinishRouter mPresenter;
    private ObjectAnimator mRotateAnimator;
    private ObjectAnimator mScaleXAnimator;
    private ObjectAnimator mScaleYAnimator;
    private AnimatorSet mScaleAnimatorSet;
    private ValueAnimator mRadarAlphaAnimator;
    private ObjectAnimator mRotateEndAnimator;
    /**
     * mRadarDisposable drives the repeating button pulse in startScaleAnimation. mZipDisposable
     * drives the app-icon radar.
     */
    private Disposable mRadarDisposable, mZipDisposable;
    private Rotate3dAnimation mRotateInAnim, mRotateOutAnim;
    /**
     * Shared between both radar icons. animateRadarIcon resets it to 1 for each icon, and
     * updateRadarIcon lowers it on every frame.
     */
    float mRadarAlpha = 1f;
    ImageView iv_anim;
    TextView mTvScangarbageNumber;
    TextView mTvScangarbageSize;
    @BindView(R.id.iv_anim_end)
    ImageView iv_anim_end;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.radar_icon_1)
    ImageView radar_icon_1;
    @BindView(R.id.radar_icon_2)
    ImageView radar_icon_2;

    /**
     * Holds the fragment only weakly, so delayed messages queued here do not keep a destroyed
     * fragment reachable. Messages that arrive after it is collected are dropped.
     */
    static class FragmentHandler extends Handler {
        final WeakReference<SecondLaunchGarbageClearFragment> fragmentRef;

        private FragmentHandler(SecondLaunchGarbageClearFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (fragmentRef.get() != null) {
                fragmentRef.get().handleAppMessage(message);
            }
        }
    }

    /**
     * Runs on the handler's thread and ignores every message once the host activity is gone or
     * finishing. This keeps delayed messages from touching views after the screen closes.
     */
    private void handleAppMessage(Message msg) {
        if (!isActivityAlive()) return;
        switch (msg.what) {
            case MSG_POST_CLEAN_TOTAL:
            case MSG_SCAN_STEP_THREE:
            case MSG_SCAN_STEP_FOUR:
            case MSG_SCAN_STEP_FIVE:
            case MSG_SCAN_STEP_SIX:
                // For each of the five step codes, a background task refreshes the clean-path
                // database when AdConfigUtils says it is due. The current total is then posted on
                // the bus.
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        boolean timeToGetData = AdConfigUtils.isTimeToGetData("mobile_update_db_time_long", 3);
                        if (timeToGetData) {
                            MobileCommonCleanModel.getCleanFilePathDb();
                        }
                    }
                });
                Bus.post("clean_total", totalSelectedSize);
                break;
            case MSG_UPDATE_SIZE_TEXT:
                // A zero size means nothing was found or the lists were emptied. Ads and news are
                // preloaded here because this branch ends in performClean below.
                if (mScannedSize == 0) {
                    if (mPresenter != null) {
                        mPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN);
                    }
                }
                // Holds the finished state back until mDelayMillis has passed since the scan
                // began. Example: with a 3000 ms delay and a message 1000 ms after start, the
                // state appears 2000 ms later. At 3500 ms it appears at once.
                long elapsed = System.currentTimeMillis() - mScanStartTime;
                if (elapsed < mDelayMillis) {
                    mHandler.postDelayed(this::onDelayedShowResult, mDelayMillis - elapsed);
                } else {
                    showResultIfAlive();
                }
                // A positive size updates the number and unit labels. A zero size cleans
                // immediately without waiting for a click.
                if (mScannedSize > 0) {
                    String formatSize = UnitUtils.formatSize(mScannedSize);
                    if (mTvScangarbageNumber != null) {
                        mTvScangarbageNumber.setText(UnitUtils.getValue(formatSize));
                    }
                    if (mTvScangarbageSize != null) {
                        mTvScangarbageSize.setText(UnitUtils.getUnit(formatSize));
                    }
                } else {
                    performClean();
                }
                break;
            // Fires only from scheduleDelayedFinish. If the scan is still running, it is stopped
            // and the merge starts with whatever lists have arrived, without waiting for all five
            // flags.
            case MSG_SCAN_TIMEOUT:
                if (CleanUtils.isScaning) {
                    CleanUtils.stopScan();
                    startMergeTask();
                }
            default:
                break;
        }
    }


    private void onDelayedShowResult() {
        showResultIfAlive();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.seconed_launch_garbage_clear_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
        totalSelectedSize = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mRadarDisposable != null) {
            mRadarDisposable.dispose();
            mRadarDisposable = null;
        }
        if (mScaleYAnimator != null) {
            mScaleYAnimator.cancel();
            mScaleYAnimator = null;
        }
        if (mScaleXAnimator != null) {
            mScaleXAnimator.cancel();
            mScaleXAnimator = null;
        }
        if (mScaleAnimatorSet != null) {
            mScaleAnimatorSet.cancel();
            mScaleAnimatorSet = null;
        }
        if (mRotateInAnim != null) {
            mRotateInAnim.cancel();
            mRotateInAnim = null;
        }
        if (mRotateOutAnim != null) {
            mRotateOutAnim.cancel();
            mRotateOutAnim = null;
        }
        if (mZipDisposable != null) {
            mZipDisposable.dispose();
        }
        if (mRadarAlphaAnimator != null) {
            mRadarAlphaAnimator.cancel();
            mRadarAlphaAnimator = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void initPresenter() {
        // FinishRouter is built from the host activity. Every use of mPresenter is null-checked,
        // so preloading and the finish page are skipped if it is missing.
        mPresenter = new FinishRouter(getActivity());
    }

    @Override
    protected void initView(View view) {
        // ButterKnife must bind before any path below touches tv_detail, tv_clear or the radar
        // views. The handler must exist before any path sends messages.
        mUnbinder = ButterKnife.bind(this, rootView);
        initHandler();
        // Each list is read back from preferences through a Gson type token. Any of them may be
        // null if nothing was saved under its key.
        mCacheList = (List<OneLevelGarbageInfo>) Sp.getGenericObj("cacheandadFilelist", new TypeToken<List<OneLevelGarbageInfo>>() {
        }.getType());
        mApkList = (List<OneLevelGarbageInfo>) Sp.getGenericObj("apkFilelist", new TypeToken<List<OneLevelGarbageInfo>>() {
        }.getType());
        mSystemList = (List<OneLevelGarbageInfo>) Sp.getGenericObj("systemlist", new TypeToken<List<OneLevelGarbageInfo>>() {
        }.getType());
        mRunningList = (List<OneLevelGarbageInfo>) Sp.getGenericObj("RunningThirdAppList", new TypeToken<List<OneLevelGarbageInfo>>() {
        }.getType());
        mAppCacheList = (List<SecondLevelGarbageInfo>) Sp.getGenericObj("appCachelist", new TypeToken<List<SecondLevelGarbageInfo>>() {
        }.getType());
        // Math.abs makes the three-minute window symmetric. Example: a clean 60 s ago gives 60000
        // < 180000, so this path runs. A clock moved back by a minute also passes.
        if (Math.abs(System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0)) < 180000) {
            if (mPresenter != null) {
                mPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN);
            }
            mScanStartTime = System.currentTimeMillis();
            // Restarts the delay clock with a shorter 1500 ms wait before the finished state
            // shows.
            mDelayMillis = 1500;
            // startFullScan empties the restored lists before merging, so the merge finds 0 bytes.
            // MSG_UPDATE_SIZE_TEXT then sees mScannedSize == 0 and goes straight to performClean.
            ThreadPool.executeScanTask(() -> startFullScan());
        } else if (Math.abs(System.currentTimeMillis() - PrefsUtil.getInstance().getLong("key_clean_scan_finish_time", 0)) < 180000
                && (mCacheList != null || mApkList != null || mSystemList != null || mRunningList != null || mAppCacheList != null)) {
            // Runs when a scan finished within three minutes and at least one list was restored.
            // It shows the saved size and the finished state at once, without the radar flip.
            mScannedSize = PrefsUtil.getInstance().getLong("key_clean_scan_finish_size", 0);
            mRandomSize = PrefsUtil.getInstance().getLong("key_clean_scan_random_size", 0);
            String formatSize = UnitUtils.formatSize(mScannedSize);
            // The labels and finished state are applied only when the formatted size is non-empty.
            if (!TextUtils.isEmpty(formatSize)) {
                mTvScangarbageNumber.setText(UnitUtils.getValue(formatSize));
                mTvScangarbageSize.setText(UnitUtils.getUnit(formatSize));
                tv_detail.setVisibility(View.VISIBLE);
                startScaleAnimation();
                showScanFinishedState(false);
            }
            // Merges on the scan pool with postMsg false, so MSG_UPDATE_SIZE_TEXT is not sent
            // again. Only the step-six total is posted.
            ThreadPool.executeScanTask(() -> reloadCachedLists());
        } else {
            // Bus listeners are registered before the scan starts, so the first "increaseSize"
            // event posted by startFakeScan reaches increaseScanSize.
            clearAllLists();
            registerBusListeners();
            startFakeScan();
        }
    }

    private void startFullScan() {
        // Clears lists in place, then merges and sends MSG_UPDATE_SIZE_TEXT.
        clearAllLists();
        mergeAndCalculate(true);
    }

    private void reloadCachedLists() {
        // Re-merges the restored lists without sending MSG_UPDATE_SIZE_TEXT, because initView has
        // already shown the finished state on this path.
        mergeAndCalculate(false);
    }

    /**
     * Empties each list in place and skips null ones. A later merge of these lists contributes
     * nothing.
     */
    private void clearAllLists() {
        if (mCacheList != null) mCacheList.clear();
        if (mApkList != null) mApkList.clear();
        if (mSystemList != null) mSystemList.clear();
        if (mRunningList != null) mRunningList.clear();
        if (mAppCacheList != null) mAppCacheList.clear();
    }

    /**
     * Progress topics go through Bus, and result topics go through mRxManager. Both are cleared in
     * releaseResources, and Bus is also cleared once saving is done.
     */
    private void registerBusListeners() {
        Bus.subscribe("scanFile", (Consumer<String>) this::updateScanPath);
        Bus.subscribe("increaseSize", (Consumer<Long>) this::increaseScanSize);
        mRxManager.on("apkFilelist", (Consumer<List<OneLevelGarbageInfo>>) this::onApkListReceived);
        mRxManager.on("systemlist", (Consumer<List<OneLevelGarbageInfo>>) this::onSystemListReceived);
        mRxManager.on("cacheandadFilelist", (Consumer<List<OneLevelGarbageInfo>>) this::onCacheListReceived);
        mRxManager.on("appCachelist", (Consumer<List<SecondLevelGarbageInfo>>) this::onAppCacheListReceived);
        mRxManager.on("RunningThirdAppList", (Consumer<List<OneLevelGarbageInfo>>) this::onRunningListReceived);
    }

    /**
     * Ignored after merging starts, for empty paths, and when TimeUtils.isFastEvent(80) reports a
     * recent event. This limits how often the path label is redrawn.
     */
    private void updateScanPath(String path) throws Exception {
        if (mMerging) return;
        if (TextUtils.isEmpty(path)) return;
        if (TimeUtils.isFastEvent(80)) return;
        tv_detail.setText("扫描路径:" + path);
    }

    private void increaseScanSize(Long size) throws Exception {
        if (mMerging) return;
        // The size is added before the throttle check, so skipped events still count toward the
        // total. Only the label refresh is throttled.
        mScannedSize += size;
        String formatSize = UnitUtils.formatSize(mScannedSize);
        if (TextUtils.isEmpty(formatSize)) return;
        if (TimeUtils.isFastEvent(40)) return;
        mTvScangarbageNumber.setText(UnitUtils.getValue(formatSize));
        mTvScangarbageSize.setText(UnitUtils.getUnit(formatSize));
    }

    /**
     * All five result callbacks follow the same pattern: store the list, set its flag, and start
     * the merge when every flag is set. Raw List parameters let one method reference fit the
     * Consumer cast.
     */
    private void onApkListReceived(List apkList) throws Exception {
        if (mMerging) return;
        mApkList = apkList;
        mApkLoaded = true;
        if (mApkLoaded && mSystemLoaded && mCacheLoaded && mAppCacheLoaded && mRunningLoaded) {
            startMergeTask();
        }
    }

    private void onSystemListReceived(List systemList) throws Exception {
        if (mMerging) return;
        mSystemList = systemList;
        // mRandomSize is added to the first system entry's total. Example: a 20 MiB entry with 72
        // MiB random becomes 92 MiB. With no entries, one checked TYPE_OTHER entry holding only
        // the random size is created.
        if (mSystemList != null && mSystemList.size() > 0) {
            mSystemList.get(0).setTotalSize(mSystemList.get(0).getTotalSize() + mRandomSize);
        } else {
            mSystemList = new ArrayList<>();
            OneLevelGarbageInfo oneLevelGarbageInfo = new OneLevelGarbageInfo();
            oneLevelGarbageInfo.setAllChecked(true);
            oneLevelGarbageInfo.setGarbageType(GarbageType.TYPE_OTHER);
            oneLevelGarbageInfo.setTotalSize(mRandomSize);
            oneLevelGarbageInfo.setAppGarbageName("系统垃圾");
            oneLevelGarbageInfo.setDescp("建议清理");
            mSystemList.add(oneLevelGarbageInfo);
        }
        // Set after the list is adjusted, so the merge always sees the version that includes
        // mRandomSize.
        mSystemLoaded = true;
        if (mApkLoaded && mSystemLoaded && mCacheLoaded && mAppCacheLoaded && mRunningLoaded) {
            startMergeTask();
        }
    }

    private void onCacheListReceived(List cacheList) throws Exception {
        if (mMerging) return;
        mCacheList = cacheList;
        mCacheLoaded = true;
        if (mApkLoaded && mSystemLoaded && mCacheLoaded && mAppCacheLoaded && mRunningLoaded) {
            startMergeTask();
        }
    }

    private void onAppCacheListReceived(List appCacheList) throws Exception {
        if (mMerging) return;
        mAppCacheList = appCacheList;
        mAppCacheLoaded = true;
        if (mApkLoaded && mSystemLoaded && mCacheLoaded && mAppCacheLoaded && mRunningLoaded) {
            startMergeTask();
        }
    }

    private void onRunningListReceived(List runningList) throws Exception {
        if (mMerging) return;
        mRunningList = runningList;
        mRunningLoaded = true;
        if (mApkLoaded && mSystemLoaded && mCacheLoaded && mAppCacheLoaded && mRunningLoaded) {
            startMergeTask();
        }
    }

    private void startMergeTask() {
        // The flag is set on the calling thread before the background task starts. Bus events
        // arriving while results are saved are therefore dropped.
        mMerging = true;
        ThreadPool.executeScanTask(() -> saveScanResults());
    }

    private void saveScanResults() {
        LogUtils.loge("mergeCacheList mergeCacheList");
        // The time, size and random size stored here are what the recent-scan path in initView
        // reads back within three minutes.
        PrefsUtil.getInstance().putLong("key_clean_scan_finish_time", System.currentTimeMillis());
        PrefsUtil.getInstance().putLong("key_clean_scan_finish_size", mScannedSize);
        PrefsUtil.getInstance().putLong("key_clean_scan_random_size", mRandomSize);
        // List writes are wrapped so that a serialization failure does not stop the merge that
        // follows.
        try {
            Sp.put("cacheandadFilelist", mCacheList);
            Sp.put("apkFilelist", mApkList);
            Sp.put("systemlist", mSystemList);
            Sp.put("RunningThirdAppList", mRunningList);
            Sp.put("appCachelist", mAppCacheList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Merges with postMsg true, which leads to the finished state or to an immediate clean. It
        // may also overwrite the stored size with the merged total.
        mergeAndCalculate(true);
        try {
            // Progress listeners are dropped once the merged result exists.
            Bus.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        // The static total is reset along with a new handler, so a value from an earlier screen is
        // not reused. MSG_START_SCAN is queued 5000 ms ahead.
        mHandler = new FragmentHandler(this);
        totalSelectedSize = 0;
        mHandler.sendEmptyMessageDelayed(MSG_START_SCAN, 5000);
    }

    private void mergeAndCalculate(boolean postMsg) {
        // mCleanList and the total are rebuilt from scratch on every call. Callers can therefore
        // re-merge without counting entries twice in the total.
        totalSelectedSize = 0;
        mCleanList.clear();
        if (mCacheList != null && mCacheList.size() > 0) {
            for (int i = 0; i < mCacheList.size(); i++) {
                OneLevelGarbageInfo oneLevelGarbageInfo = mCacheList.get(i);
                if (oneLevelGarbageInfo != null) {
                    // Saved sub-garbage children are re-added as expandable sub-items of their
                    // group.
                    if (oneLevelGarbageInfo.getSubGarbages() != null && oneLevelGarbageInfo.getSubGarbages().size() > 0) {
                        for (SecondLevelGarbageInfo info : oneLevelGarbageInfo.getSubGarbages()) {
                            oneLevelGarbageInfo.addSubItem(info);
                        }
                    }
                    // From the cache list, only checked entries of the ad, remaining-data and
                    // cache types are counted. Entries of any other type are left out.
                    if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_AD) {
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            totalSelectedSize += oneLevelGarbageInfo.getTotalSize();
                            mCleanList.add(oneLevelGarbageInfo);
                        }
                    } else if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_REMAIN_DATA) {
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            totalSelectedSize += oneLevelGarbageInfo.getTotalSize();
                            mCleanList.add(oneLevelGarbageInfo);
                        }
                    } else if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_CACHE) {
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            totalSelectedSize += oneLevelGarbageInfo.getTotalSize();
                            mCleanList.add(oneLevelGarbageInfo);
                        }
                    }
                }
            }
        }
        // This parent sums the children and is cleaned with the rest as a cache group.
        if (mAppCacheList != null && mAppCacheList.size() > 0) {
            // All app-cache children are wrapped in one cache-type group and counted whether or
            // not they are checked. Example: children of 3 MiB and 5 MiB give a group of 8 MiB.
            // Null children are skipped in the sum.
            OneLevelGarbageInfo parent = new OneLevelGarbageInfo();
            parent.setSubGarbages(mAppCacheList);
            long totalSize = 0;
            for (int i = 0; i < mAppCacheList.size(); i++) {
                SecondLevelGarbageInfo itemOneChild = mAppCacheList.get(i);
                if (itemOneChild != null) {
                    totalSize += itemOneChild.getGarbageSize();
                    parent.addSubItem(itemOneChild);
                }
            }
            parent.setTotalSize(totalSize);
            parent.setGarbageType(GarbageType.TYPE_CACHE);
            totalSelectedSize += parent.getTotalSize();
            mCleanList.add(parent);
        }
        if (mApkList != null && mApkList.size() > 0) {
            for (int i = 0; i < mApkList.size(); i++) {
                OneLevelGarbageInfo oneLevelGarbageInfo = mApkList.get(i);
                if (oneLevelGarbageInfo != null) {
                    // Every APK entry is forced to checked, so all of them are counted and listed.
                    oneLevelGarbageInfo.setAllChecked(true);
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        totalSelectedSize += oneLevelGarbageInfo.getTotalSize();
                        mCleanList.add(oneLevelGarbageInfo);
                    }
                }
            }
        }
        // Only checked system entries count. After onSystemListReceived, the first entry carries
        // mRandomSize.
        if (mSystemList != null && mSystemList.size() > 0) {
            for (int i = 0; i < mSystemList.size(); i++) {
                OneLevelGarbageInfo oneLevelGarbageInfo = mSystemList.get(i);
                if (oneLevelGarbageInfo != null) {
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        totalSelectedSize += oneLevelGarbageInfo.getTotalSize();
                        mCleanList.add(oneLevelGarbageInfo);
                    }
                }
            }
        }
        // Only checked running-app entries are counted.
        if (!CheckEmptyUtils.isEmpty(mRunningList))
            for (OneLevelGarbageInfo oneLevelGarbageInfo : mRunningList) {
                if (oneLevelGarbageInfo != null) {
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        totalSelectedSize += oneLevelGarbageInfo.getTotalSize();
                        mCleanList.add(oneLevelGarbageInfo);
                    }
                }

            }
        // Keeps the displayed size in step with what will be cleaned. Example: scanned 120 MiB but
        // merged 110 MiB, so 110 MiB is shown and saved. A merged total of 0 leaves the scanned
        // count as it was.
        if (totalSelectedSize != 0 && mScannedSize != totalSelectedSize) {
            mScannedSize = totalSelectedSize;
            PrefsUtil.getInstance().putLong("key_clean_scan_finish_size", mScannedSize);
        }
        // The handler is null after onDestroyView, so a merge finishing late on a pool thread
        // posts nothing.
        if (mHandler == null) return;
        if (postMsg) {
            mHandler.sendEmptyMessage(MSG_UPDATE_SIZE_TEXT);
        }
        // The step-six message is sent on every merge and posts the new total on the bus, even
        // when postMsg is false.
        mHandler.sendEmptyMessage(MSG_SCAN_STEP_SIX);
    }

    /**
     * Resets the scan state but keeps mHandler, only dropping its queued messages. Called from
     * onDestroyView and from the close button before the activity finishes.
     */
    private void releaseResources() {
        CleanUtils.stopScan();
        clearAllLists();
        mScanStartTime = 0;
        mCacheLoaded = mSystemLoaded = mApkLoaded = mAppCacheLoaded = mRunningLoaded = false;
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        cancelRotation();
        mCleanList.clear();
        try {
            mRxManager.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Bus.clear();
        mScannedSize = 0;
        CleanUtils.isScaning = false;
        if (mRotateEndAnimator != null) {
            mRotateEndAnimator.cancel();
            mRotateEndAnimator = null;
        }
    }

    private void performClean() {
        // Does nothing while a scan is in progress.
        if (CleanUtils.isScaning) return;
        try {
            CleanUtils.clean(mCleanList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Chooses the branch from the label text, not from totalSelectedSize. A label still
        // showing 0 opens the finish page, and any other value starts the clean animation.
        if ("0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
            jumpToFinishPage();
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sy_fscqd_yd_clear_finish_show");
        } else {
            startCleanAnimation(totalSelectedSize);
        }
        notifyCleanSuccess();
        // Stores the clean time under the key name that initView compares against its three-minute
        // window.
        MMKV mmkv = PrefsUtil.getMMKV();
        mmkv.putLong("mobile_finish_garbage_clean_data_time", System.currentTimeMillis());
        mmkv.putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
    }

    private void notifyCleanSuccess() {
        // Removes the clean notification and tells bus listeners that cleaning succeeded.
        NotificationHelper.cancelNotify(getActivity(), NotificationHelper.CLEAN_NOTIFY_ID);
        Bus.post("garbage_clean_success", "");
    }

    private void startCleanAnimation(long requiredSpace) {
        mRxManager.post("intent_tag", "clean");
        MobileAdReportUtil.reportUserOperateStatistics(SecondLaunchGarbageClearFragment.class.getSimpleName(), "Click_Garbage_Clean_Bottom", 1);
        Intent intent = new Intent(getActivity(), CleanGarbageAnimationActivity.class);
        // Passes the merged total as the "size" extra. The host activity is then finished, so Back
        // does not return to this screen.
        intent.putExtra("size", requiredSpace);
        intent.putExtra("page", "CLEAN");
        intent.putExtras(MobileAdReportUtil.addFinishReportCode("xbagg_sy_fscqd_yd_clear_finish_show"));
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    private void jumpToFinishPage() {
        // Runs only when the presenter exists. It records Constants.garbageFinishTime and opens
        // the finish activity with PageType.FROM_CLEAN.
        if (mPresenter != null) {
            mPresenter.preloadNewsAndAdByConfig(PageType.FROM_CLEAN);
            Constants.garbageFinishTime = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putInt("from", PageType.FROM_CLEAN);
            mPresenter.startFinishActivity(bundle);
            getActivity().finish();
        }
    }

    @Override
    public void click(int position) {
        // The ad-click callback re-sends the step-six message, which posts the current total
        // again.
        mHandler.sendEmptyMessage(MSG_SCAN_STEP_SIX);
    }

    @OnClick({R.id.iv_anim_end, R.id.tv_clear, R.id.iv_close, R.id.tv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
            case R.id.iv_anim_end:
                // Clean clicks closer than 1000 ms apart are ignored, as are clicks while a scan
                // is running.
                if (TimeUtils.isFastClick(1000)) return;
                if (!CleanUtils.isScaning) {
                    performClean();
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_fscqd_yd_clear_click");
                }
                break;
            case R.id.iv_close:
                // Opens the home screen before releasing resources. releaseResources then stops
                // the scan and clears both buses.
                backToHome();
                releaseResources();
                break;
            case R.id.tv_detail:
                Intent intent = new Intent(getActivity(), CleanDetailActivity.class);
                intent.putExtras(MobileAdReportUtil.addFinishReportCode("xbagg_sy_fscqd_yd_clear_finish_show"));
                getActivity().startActivity(intent);
                break;
        }
    }

    private void backToHome() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), MobileHomeActivity.class));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().finish();
        }
    }

    private void startFakeScan() {
        CleanUtils.isScaning = false;
        Random r = new Random();
        // random extra size between 50 and 100 MB
        int integer = ((r.nextInt(100) % (100 - 50 + 1)) + 50) << 20;
        // Example: nextInt(100) returns 73, then 73 % 51 = 22, plus 50 = 72, shifted left by 20
        // gives 72 MiB (75497472 bytes).
        mRandomSize = integer;
        // Posted after the listeners are registered, so the displayed size starts from this random
        // value.
        Bus.post("increaseSize", mRandomSize);
        if (!CleanUtils.isScaning) {
            // The radar and icon spin run on the main thread while the scan itself goes to the
            // scan pool.
            startUserAppRadar();
            startIconRotation();
            ThreadPool.executeScanTask(() -> scanAllInBackground());
        }
    }

    private void scanAllInBackground() {
        // After scanAll returns, the scan times are recorded and the timeout is scheduled from
        // that point.
        CleanUtils.scanAll(MobileAppUtil.getContext(), true);
        Constants.garbageScanTime = System.currentTimeMillis();
        mScanStartTime = System.currentTimeMillis();
        scheduleDelayedFinish();
    }

    private void scheduleDelayedFinish() {
        // The timeout is armed only when isAfterADay reports true for this key.
        if (TimeUtils.isAfterADay("garbage_scan_first_time_every_day")) {
            long delayMs = 13000;
            if (FileUtils.getRAM(getContext()) != 0) {
                // Integer division into whole GiB decides the timeout. Example: 6 GiB gives 10000
                // ms, 8 GiB or more gives 8000 ms, and 3.9 GiB becomes 3 and keeps 13000 ms. A RAM
                // reading of 0 also keeps 13000 ms.
                long ramSizeInGB = FileUtils.getRAM(getContext()) / (1024 * 1024 * 1024);
                if (ramSizeInGB >= 4) {
                    if (ramSizeInGB >= 8) {
                        delayMs = 8000;
                    } else {
                        delayMs = 10000;
                    }
                }
            }
            // The handler is read once into a local, because onDestroyView may null the field on
            // the main thread while this runs.
            FragmentHandler handler = mHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, delayMs);
            }
        }
    }

    private void startIconRotation() {
        // Spins the scanning icon one turn per second, endlessly. It is stopped by
        // showScanFinishedState or cancelRotation.
        mRotateAnimator = ObjectAnimator.ofFloat(iv_anim, "rotation", 0.f, 359.f);
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setDuration(1000L);
        if (!mRotateAnimator.isRunning()) {
            mRotateAnimator.start();
        }
    }

    private void startEndIconRotation() {
        // A slower five-second turn for the finished icon. It is cancelled in releaseResources.
        mRotateEndAnimator = ObjectAnimator.ofFloat(iv_anim_end, "rotation", 0.f, 359.f);
        mRotateEndAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotateEndAnimator.setInterpolator(new LinearInterpolator());
        mRotateEndAnimator.setDuration(5000L);
        if (!mRotateEndAnimator.isRunning()) {
            mRotateEndAnimator.start();
        }
    }

    private void showScanFinishedState(boolean fromRadar) {
        // Stops the scanning spin before switching icons so both do not turn at once.
        if (mRotateAnimator != null && mRotateAnimator.isRunning()) {
            mRotateAnimator.cancel();
        }
        tv_detail.setVisibility(View.VISIBLE);
        startScaleAnimation();

        // From the radar path, the icons swap with a 3D flip. Otherwise they swap visibility at
        // once and the end icon starts turning.
        if (fromRadar) {
            startRotateInAnim();
        } else {
            iv_anim.setVisibility(View.INVISIBLE);
            iv_anim_end.setVisibility(View.VISIBLE);
            startEndIconRotation();
        }
        tv_clear.setText("一键清理加速");
        tv_clear.setBackgroundResource(R.drawable.clear_icon);
        tv_clear.setTextColor(Color.parseColor("#005050"));
        tv_detail.setText("查看垃圾详情>");
        tv_detail.setGravity(Gravity.CENTER);
    }

    private void startRotateInAnim() {
        // Rotates iv_anim from 0 to 90 degrees about its centre. The pivot uses the view's size at
        // call time.
        mRotateInAnim = new Rotate3dAnimation(getActivity(), 0.0f, 90.0f,
                iv_anim.getWidth() / 2, iv_anim.getHeight() / 2, 1.0f, true);
        mRotateInAnim.setDuration(500L);
        mRotateInAnim.setFillAfter(true);
        mRotateInAnim.setInterpolator(new AccelerateInterpolator());
        mRotateInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getActivity().isFinishing()) return;
                // Completes the flip: iv_anim_end turns from 270 to 360 degrees, so together the
                // two halves make one full turn.
                mRotateOutAnim = new Rotate3dAnimation(getActivity(), 270.0f, 360.0f,
                        iv_anim.getWidth() / 2, iv_anim.getHeight() / 2, 1.0f, false);
                mRotateOutAnim.setDuration(500L);
                mRotateOutAnim.setFillAfter(true);
                mRotateOutAnim.setInterpolator(new DecelerateInterpolator());
                iv_anim_end.startAnimation(mRotateOutAnim);
                startEndIconRotation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv_anim.startAnimation(mRotateInAnim);
    }

    /**
     * Cancels the scanning spin and drops the reference.
     */
    private void cancelRotation() {
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    private void showResultIfAlive() {
        // Shows the finished state only while the host activity is present and not finishing.
        if (!isActivityAlive()) return;
        showScanFinishedState(true);
    }

    private boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void startScaleAnimation() {
        // Each axis goes 1, 1.3, 1 and then repeats twice in reverse. The set's 600 ms duration
        // applies to both animators.
        mScaleYAnimator = ObjectAnimator.ofFloat(tv_clear, "scaleY", 1.f, 1.3f, 1.f);
        mScaleYAnimator.setRepeatCount(2);
        mScaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);

        mScaleXAnimator = ObjectAnimator.ofFloat(tv_clear, "scaleX", 1.f, 1.3f, 1.f);
        mScaleXAnimator.setRepeatCount(2);
        mScaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);

        mScaleAnimatorSet = new AnimatorSet();
        mScaleAnimatorSet.setDuration(600);
        mScaleAnimatorSet.setInterpolator(new AccelerateInterpolator());
        mScaleAnimatorSet.play(mScaleYAnimator).with(mScaleXAnimator);
        // Any earlier pulse subscription is disposed first. On the restore path this method runs
        // twice, and disposing prevents two timers.
        if (mRadarDisposable != null) {
            mRadarDisposable.dispose();
        }
        // The first pulse fires after 10 ms and then every 3000 ms, delivered on the main thread.
        mRadarDisposable = Observable.interval(10L, 3000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> playScaleSet(aLong));
    }

    private void playScaleSet(Long aLong) throws Exception {
        if (mScaleAnimatorSet != null) {
            mScaleAnimatorSet.start();
        }
    }

    private void startRadarAnimation(List<ApkInfo> userAppInfo) {
        // Once merging starts, the radar hides both icons and stops scheduling new rounds.
        if (mMerging) {
            radar_icon_1.setVisibility(View.INVISIBLE);
            radar_icon_2.setVisibility(View.INVISIBLE);
            return;
        }
        List<Integer> radarList = new ArrayList<>(userAppInfo.size());
        for (int i = 0; i < userAppInfo.size(); i++) {
            radarList.add(i);
        }
        // Zipping app indices with a 500 ms interval releases one app every half second. Its icon
        // is loaded on an io thread, and the result is handled on the main thread.
        mZipDisposable = Observable.zip(Observable.fromIterable(radarList).observeOn(Schedulers.io()), Observable.interval(500L, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()), (Integer index, Long tick) -> loadAppIcon(userAppInfo, index, tick))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(i -> onIconLoaded(userAppInfo, radarList, i))
                .subscribe();
    }

    /**
     * Stores the loaded icon in the ApkInfo and returns the index. The tick is only there to pace
     * the zip.
     */
    private static Integer loadAppIcon(List userAppInfo, Integer index, Long tick) throws Exception {
        ((ApkInfo) userAppInfo.get(index)).setAppIcon(AppUtils.getAppIcon(((ApkInfo) userAppInfo.get(index)).getPackName()));
        return index;
    }

    private void onIconLoaded(List userAppInfo, List radarList, Integer i) throws Exception {
        // Even indices use radar_icon_1 and odd indices use radar_icon_2, so two icons can be
        // visible at once.
        if (i % 2 == 0) {
            animateRadarIcon(i, radar_icon_1, ((ApkInfo) userAppInfo.get(i)).getAppIcon());
        } else {
            animateRadarIcon(i, radar_icon_2, ((ApkInfo) userAppInfo.get(i)).getAppIcon());
        }
        // After the last app's icon, a new round starts. Example: with 5 apps, index 4 shows after
        // about 2500 ms and the sequence restarts.
        if (i == radarList.size() - 1) {
            startRadarAnimation(userAppInfo);
        }
    }

    private void animateRadarIcon(Integer i, ImageView radarIconImage, Drawable icon) {
        if (getActivity().isFinishing()) return;
        // The radius goes from 700 to 0 over one second, linearly, and each icon gets a new
        // animator. The field keeps only the latest one.
        mRadarAlphaAnimator = ValueAnimator.ofInt(700, 0);
        mRadarAlpha = 1.f;
        radarIconImage.setAlpha(mRadarAlpha);
        if (icon != null) {
            radarIconImage.setImageDrawable(icon);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) radarIconImage.getLayoutParams();
        // Places the icon at 40 degrees per index. Example: index 3 sits at 120 degrees, and index
        // 10 at 400, which wraps to 40.
        layoutParams.circleAngle = i * 40;
        radarIconImage.setLayoutParams(layoutParams);
        mRadarAlphaAnimator.addUpdateListener(animation -> updateRadarIcon(layoutParams, radarIconImage, animation));
        mRadarAlphaAnimator.setDuration(1000L);
        mRadarAlphaAnimator.setInterpolator(new LinearInterpolator());
        mRadarAlphaAnimator.start();
    }

    private void updateRadarIcon(ConstraintLayout.LayoutParams layoutParams, ImageView iv_app_icon, ValueAnimator animation) {
        if (mMerging) {
            radar_icon_1.setVisibility(View.INVISIBLE);
            radar_icon_2.setVisibility(View.INVISIBLE);
            return;
        }
        // Moves the icon inward as the radius shrinks. At radius 0 the icon is hidden rather than
        // placed on the centre.
        layoutParams.circleRadius = (int) animation.getAnimatedValue();
        if (layoutParams.circleRadius <= 0) {
            iv_app_icon.setAlpha(0f);
        } else {
            iv_app_icon.setLayoutParams(layoutParams);
            // Fades by 0.005 per frame. Example: after 60 frames alpha is 0.7. Because mRadarAlpha
            // is shared, a new icon resets the fade for both.
            mRadarAlpha -= 0.005f;
            iv_app_icon.setAlpha(mRadarAlpha);
        }
    }

    private void startUserAppRadar() {
        // User apps are shuffled so each scan shows icons in a different order. The radar is
        // skipped when there are none.
        List<ApkInfo> userAppInfo = MobileAppUtil.getUserApp(getActivity());
        if (userAppInfo != null && userAppInfo.size() > 0) {
            Collections.shuffle(userAppInfo);
            startRadarAnimation(userAppInfo);
        }
    }
}
