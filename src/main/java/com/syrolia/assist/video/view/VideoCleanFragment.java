/*
 * Runs the short-video cleaning screen. A header view sits as the first header of a two-column
 * grid adapter, and its scan image spins while a background loader looks for local short videos.
 * The screen then shows either a state with a pulsing ring and a video count that can be cleaned,
 * or an empty state. Scan results and selection changes arrive as bus events, which fill the
 * static videoGroups list and the counters selectNumber and selectSize. Tapping the header deletes
 * the checked videos, starts an animation activity, and on its result shows success and opens a
 * finish page. Files under an "sdcard1" path are deleted through a stored document-tree URI, and
 * the user is asked to pick that tree first when none is stored.
 */
package com.syrolia.assist.video.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.NewsReportUtil;
import com.blankj.ALog;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.clean.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.view.HeadAdSpecialView;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.battery.page.BatteryOptimizeActivity;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.FinishPageLauncher;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.customview.ConfirmDialog;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.SdUtils;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.video.util.LocalVideoLoader;
import com.syrolia.assist.video.util.LoadingDialog;
import com.syrolia.assist.video.adapter.MobileVolcanoVideoAdapter;
import com.syrolia.assist.video.bean.MobileShortVideoInfo;
import com.syrolia.assist.video.bean.MobileVideoBusEvent;
import com.syrolia.assist.video.bean.MobileVideoHeadItemInfo;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.contract.VideoManagerContract;
import com.syrolia.assist.video.model.VideoManagerModel;
import com.syrolia.assist.video.presenter.VideoManagerPresenter;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.CleanTipView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Fragment view for the video-manager presenter and model pair. The presenter's news callback
 * lands in returnVideoListData, and the loading and error callbacks only log.
 */
public class VideoCleanFragment extends BaseFragment<VideoManagerPresenter, VideoManagerModel> implements VideoManagerContract.View {
    /**
     * Request code for launching VideoAnimActivity. onActivityResult uses it together with the
     * result code and scanDialog to choose a branch.
     */
    private static final int REQUEST_CODE = 0x01;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private LoadingDialog scanDialog;
    private MobileVolcanoVideoAdapter videoAdapter;
    /**
     * Static, so it outlives this fragment and is copied into VideoSpecialCleanActivity.headItems
     * when the detail link is tapped. releaseResources sets it to null, and the scan-finish
     * handler creates a new list when it finds null.
     */
    public static ArrayList<MobileVideoHeadItemInfo> videoGroups = new ArrayList<MobileVideoHeadItemInfo>();
    private Unbinder unbinder;
    private View headerView;
    private NestedScrollView rootScrollView;
    private FrameLayout headFrame;
    private TextView titleText;
    private TextView contentText;
    private TextView ringText;
    private ImageView scanImage;
    private TextView checkBadgeText;
    private TextView checkDetailText;
    private ImageView checkArrowImage;
    private ImageView successImage;
    private RelativeLayout contentLayout;
    private LinearLayout moreLayout;
    private RelativeLayout garbageCleanLayout;
    private RelativeLayout batteryLayout;
    private ValueAnimator scanAnimator;
    private HeadAdSpecialView headAdView;
    private CleanTipView cleanTipView;
    private ObjectAnimator shakeAnimator;
    /**
     * Number of videos to clean. The bus events scanning_short_video_data_size and
     * change_short_video_select_number overwrite it, and startFinishPage may replace it with the
     * value from the result extras.
     */
    private int selectNumber;
    /**
     * Total bytes to clean. Each scanning_short_video_data event adds its video size, so events of
     * 10 MB and 5 MB give 15 MB. change_short_video_select_size overwrites it, and an empty scan
     * result or teardown resets it to 0.
     */
    private long selectSize;
    private AnimatorSet pulseAnimators;
    private AnimatorSet scaleAnimators;
    private FinishPageLauncher finishPageHelper;
    private ConfirmDialog confirmDialog;
    /**
     * Checked videos taken out of the groups in the last clean pass. onActivityResult walks it
     * again after the folder picker returns, so files that waited for card access can still be
     * deleted.
     */
    private final List<MobileShortVideoInfo> selectedList = new ArrayList<>();
    /**
     * Holds the list from the last scan-finish event. groupVideos clears that same list, so it is
     * empty once grouping is done.
     */
    private List<MobileShortVideoInfo> scanResultList;
    private LocalVideoLoader videoLoader;
    private ArrayList<MobileVolcanoVideoListBean.VideoListBean> videoList;
    private Disposable loadDisposable;
    private boolean hasNetwork;
    private boolean adSwitchOn;
    private boolean userVisible;
    /**
     * Set by initData, so setUserVisibleHint reports show events only after the view has been
     * built.
     */
    private boolean initialized = false;
    private Disposable periodicDisposable;
    private Disposable pendingDisposable;
    private NewsMixedListBean.NewsMixedBean newsBean;
    private GridLayoutManager layoutManager;
    /**
     * Set after clear_short_video has run releaseResources, so the later call from onDestroyView
     * returns early instead of tearing down a second time.
     */
    private boolean cleared = false;
    /**
     * Set whenever the finish page is started and reset in onStop. While it is true, the
     * scan-finish handler will not open a second finish page for an empty result.
     */
    private boolean finishPageShown = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown runs with the view, because the animators, bus handlers and delayed runnables
        // all touch the header views.
        releaseResources();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets the next visit to this screen open the finish page again after an empty scan.
        finishPageShown = false;
    }

    /**
     * Stops everything this fragment started: it unbinds the views, drops the bus subscriptions,
     * empties the shared group list, zeroes the counters, cancels the animators and the Rx
     * subscriptions, and removes the queued scan-finish runnable. The cleared flag makes it run at
     * most once per fragment, whichever comes first: clear_short_video or onDestroyView.
     */
    private void releaseResources() {
        if (cleared) {
            return;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Bus.clear is called with no key, and it runs before the lists are set to null, so the
        // Bus handlers registered in subscribeBusEvents stop touching them.
        Bus.clear();
        // Emptied before being set to null, so anyone still holding this static list sees it empty
        // as well.
        if (videoGroups != null) {
            videoGroups.clear();
            videoGroups = null;
        }
        selectNumber = 0;
        selectSize = 0;
        if (scanResultList != null) {
            scanResultList.clear();
            scanResultList = null;
        }
        if (pulseAnimators != null) {
            pulseAnimators.cancel();
            pulseAnimators = null;
        }
        if (scaleAnimators != null) {
            scaleAnimators.cancel();
            scaleAnimators = null;
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        if (periodicDisposable != null) {
            periodicDisposable.dispose();
            periodicDisposable = null;
        }
        if (videoLoader != null) {
            videoLoader = null;
        }
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
            pendingDisposable = null;
        }
        try {
            // Removes the main-thread runnable queued under the "scan_finish" tag, so a pending
            // scan result cannot update views after teardown. Any throwable is only printed.
            ThreadPool.removeFromMainThreadByTag("scan_finish");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // These calls are after the fields are set to null above. As a result, the pulse stop only
        // disposes nothing, and the scan stop cancels only an animator that is still running.
        stopScanAnimation();
        stopPulseAnimation();
        cancelShakeAnimation();
        // headAdView exists only when initData or the ad-success handler created it.
        if (headAdView != null) {
            headAdView.onDestroy();
        }
    }

    @Override
    protected int getLayoutResource() {
        // This layout holds only the recycler view. The visible header is inflated on its own in
        // initHeaderViews and added to the adapter.
        return R.layout.mobile_simple_recycler_view;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, both supplied by the base fragment.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        // The order matters. The header views must exist before updateNetworkAdState sets
        // moreLayout. initData reads that visibility to decide on the head ad. The click listeners
        // need the header views.
        unbinder = ButterKnife.bind(this, rootView);
        initHeaderViews();
        updateNetworkAdState();
        initData();
        bindClickListeners();
        setHeaderVisible(true);
    }

    private void initHeaderViews() {
        // Inflated with no parent, because the adapter attaches it as a header row.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.mobile_fragment_video_clean_layout, null);
        rootScrollView = headerView.findViewById(R.id.nsv_root_view);
        headFrame = headerView.findViewById(R.id.flt_head_view);
        titleText = headerView.findViewById(R.id.tv_video_clean_title);
        contentText = headerView.findViewById(R.id.tv_video_clean_content);
        ringText = headerView.findViewById(R.id.tv_video_clean_ring_view);
        scanImage = headerView.findViewById(R.id.img_video_clean_scan_view);
        checkBadgeText = headerView.findViewById(R.id.tv_video_clean_head_check_badge);
        checkDetailText = headerView.findViewById(R.id.tv_video_clean_head_check_detail);
        checkArrowImage = headerView.findViewById(R.id.img_video_clean_head_check_arrow);
        successImage = headerView.findViewById(R.id.img_video_clean_success_view);
        contentLayout = headerView.findViewById(R.id.rlt_video_clean_content_view);
        moreLayout = headerView.findViewById(R.id.llt_video_clean_more_view);
        garbageCleanLayout = headerView.findViewById(R.id.rlt_video_clean_foot_more_garbage_clean);
        batteryLayout = headerView.findViewById(R.id.rlt_video_clean_foot_more_battery_optimize);
    }

    /**
     * When the network and the global ad switch are both on, the "more" block with the garbage and
     * battery shortcuts is hidden so a head ad can take its place. Otherwise the block is shown.
     * For example, with no network the block is VISIBLE and initData adds no head ad.
     */
    private void updateNetworkAdState() {
        adSwitchOn = CommonSwitchUtils.getAllAdSwitchStatues();
        hasNetwork = NetWorkUtils.hasNetwork(getContext());
        if (hasNetwork && adSwitchOn) {
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Reports the show event only for a visible tab whose view has already been set up. A hint
        // that arrives before initView is not reported.
        if (isVisibleToUser && initialized) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_clean_show");
            UMMobileAgentUtil.onEvent("xbagg_spgl_clean_show");
        }
    }

    /**
     * Registers the bus handlers, then starts the local scan on an io thread, then builds the
     * adapter with the header, and may add a head ad below it.
     */
    private void initData() {
        initialized = true;
        // The handlers are registered before the scan is started, so they are in place when it
        // begins.
        subscribeBusEvents();
        if (loadDisposable != null) {
            loadDisposable = null;
        }
        // Observable.just emits once, and observeOn moves the consumer onto an io thread, so the
        // loader's work stays off the main thread. AutoDispose ties the subscription to this
        // fragment's lifecycle.
        loadDisposable = Observable.just(1)
            .observeOn(Schedulers.io())
            .as(AutoDispose.<Integer>autoDisposable(AndroidLifecycleScopeProvider.from(VideoCleanFragment.this)))
            .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = run ,initData111");
                if (videoLoader == null) {
                    videoLoader = new LocalVideoLoader();
                }
                videoLoader.getShortVideoList(3);
            }
        });
        // The image keeps spinning until the scan-finish or scan-empty handler calls
        // stopScanAnimation.
        startScanAnimation();
        // The adapter shares this list, which starts empty. The scan results go into videoGroups,
        // not into this list.
        videoList = new ArrayList<>();
        videoList.clear();
        videoAdapter = new MobileVolcanoVideoAdapter(getContext(), videoList,new Target26Helper(getActivity()));
        // Two columns.
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        // The scan header is added first, so a head ad added afterwards appears below it.
        videoAdapter.addHeaderView(headerView);
        // moreLayout is hidden only when there is a network and ads are on, so this condition
        // matches that same case.
        if (hasNetwork && moreLayout.getVisibility() != View.VISIBLE) {
            headAdView = new HeadAdSpecialView(getActivity(), PageType.FROM_VIDEO_CLEAN_HEAD_AD,new Target26Helper(getActivity()));
            headAdView.setUseNeonLightStyle(true);
            ALog.i("Dana:Class name = VideoCleanFragment ,methodname = initData ,加载推荐位广告111");
            // The head ad loads and is added as a second header only if it is not already showing.
            if (!headAdView.isAdShowing()) {
                headAdView.loadHeadAd("mobile_ad_video_clean_head_code");
                videoAdapter.addHeaderView(headAdView);
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = initData ,加载推荐位广告222");
            }
        }
        // Created here. startFinishPage also creates one if it is still null.
        finishPageHelper = new FinishPageLauncher(getActivity());
    }

    /**
     * Registers the handlers on two channels: the static Bus, and mRxManager from the base
     * fragment. They connect the scan results, the selection changes from other screens, the
     * teardown and the ad loading to this header.
     */
    private void subscribeBusEvents() {
        Bus.subscribe("scan_video_file_empty",new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = accept ,scan_video_file_empty");
                // Empty scan: after 1 s the header switches to the empty state and the spin stops.
                // After another 1 s, if ads are on and the tab is visible, the finish page opens,
                // about 2 s after the event.
                rootScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCleanView(false);
                        stopScanAnimation();
                        if (adSwitchOn && userVisible) {
                            checkDetailText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startFinishPage(true, null, false);
                                }
                            }, 1000L);
                        }
                    }
                }, 1000L);
            }
        });
        mRxManager.on("scan_video_file_finish", new Consumer<List<MobileShortVideoInfo>>() {
            @Override
            public void accept(final List<MobileShortVideoInfo> videos) throws Exception {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = accept ,scan_video_file_finish");
                // The count is stored before the check below, so even a dropped repeat event
                // updates the stored value.
                PrefsUtil.getInstance().putInt("shortVideoSize", videos.size());
                // The event is dropped when TimeUtils.isFastClick(200) returns true, so a second
                // finish event arriving close behind the first is ignored.
                if (TimeUtils.isFastClick(200)) {
                    return;
                }
                // An empty result zeroes both counters, so the finish page and the
                // short_video_has_data post report zero.
                if (videos.size() == 0) {
                    selectSize = 0;
                    selectNumber = 0;
                }
                // Queued on the main thread with a 1000 ms delay under the "scan_finish" tag.
                // releaseResources removes work under that tag.
                ThreadPool.enqueueToMainThread("scan_finish", new Runnable() {
                    @Override
                    public void run() {
                        stopScanAnimation();
                        if (!CollectionUtils.isNullOrEmpty(videos)) {
                            ALog.i("Dana:Class name = VideoCleanFragment ,methodname = accept ,scan_video_file_finish = " + videos.size());
                            // groupVideos clears the list it is given, which is this same object,
                            // so only videoGroups keeps the results.
                            scanResultList = videos;
                            if (videoGroups != null) {
                                videoGroups.clear();
                            } else {
                                videoGroups = new ArrayList<>();
                            }
                            groupVideos(scanResultList, videoGroups);
                            // The header text uses selectNumber as it stands when this runs, which
                            // comes from the bus events that arrived before.
                            updateCleanView(true);
                            showScanFinishState();
                        } else {
                            updateCleanView(false);
                            // finishPageShown stops a repeated empty result from opening a second
                            // finish page before onStop resets the flag.
                            if (adSwitchOn && userVisible && !finishPageShown) {
                                if (rootScrollView != null) {
                                    rootScrollView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startFinishPage(true, null, false);
                                        }
                                    }, 1000L);
                                } else {
                                    // With no header root available, the finish page opens without
                                    // the 1 s delay.
                                    startFinishPage(true, null, false);
                                }
                            }
                        }
                        // Posted in both branches, carrying the current count, which is 0 after an
                        // empty result.
                        Bus.post("short_video_has_data", selectNumber);
                    }
                }, 1000L);
            }
        });
        Bus.subscribe("scanning_short_video_data",new Consumer<MobileVideoBusEvent>() {
            @Override
            public void accept(MobileVideoBusEvent event) throws Exception {
                if (event != null) {
                    // Adds each event's video size to the running total. A null event is skipped.
                    selectSize = selectSize + event.getVideoSize();
                }
            }
        });
        Bus.subscribe("update_short_video_data",new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = accept ,update_short_video_data mList = " + (videoGroups == null ? 0 : videoGroups.size()));
                // Picks the header state from whether the shared group list holds anything. An
                // empty or null list shows the empty state.
                if (CollectionUtils.isNullOrEmpty(videoGroups)) {
                    updateCleanView(false);
                } else {
                    updateCleanView(true);
                }
            }
        });
        Bus.subscribe("clean_all_short_video_data", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Shows the success picture in place of the header content.
                showCleanSuccess();
            }
        });
        Bus.subscribe("change_short_video_data",new Consumer<ArrayList<MultiItemEntity>>() {
            @Override
            public void accept(ArrayList<MultiItemEntity> list) throws Exception {
                // Keeps only the group head items from the mixed list, each collapsed. videoGroups
                // is replaced only when at least one head item is found, so an empty list leaves
                // the old groups in place.
                ArrayList<MobileVideoHeadItemInfo> result4EventBus = new ArrayList<>();
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k) instanceof MobileVideoHeadItemInfo) {
                        MobileVideoHeadItemInfo headInfo = (MobileVideoHeadItemInfo) list.get(k);
                        headInfo.setExpanded(false);
                        result4EventBus.add(headInfo);
                        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = accept ,headInfo.isHasChecked = " + headInfo.isHasChecked());
                    }
                }
                if (result4EventBus != null && result4EventBus.size() > 0) {
                    videoGroups.clear();
                    videoGroups.addAll(result4EventBus);
                }
            }
        });
        Bus.subscribe("change_short_video_select_number",new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = initBusEvent ,selectNumber = " + integer);
                // Any count above 0 shows the clean text with that count and the finish look with
                // its pulse. A count of 0 shows the empty text and stops the pulse, then hides the
                // detail link, badge and arrow.
                selectNumber = integer;
                if (selectNumber > 0) {
                    titleText.setText(R.string.video_clean_copy);
                    titleText.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                    contentText.setText(integer + "个短视频可清理");
                    contentText.setTextColor(getResources().getColor(R.color.color_80969696));
                    scanImage.setImageResource(R.drawable.mobile_short_video_scanning_view);
                    showScanFinishState();
                } else {
                    titleText.setText("很干净");
                    titleText.setTextColor(getResources().getColor(R.color.color_80333333));
                    contentText.setText("未发现可清理短视频");
                    contentText.setTextColor(getResources().getColor(R.color.color_80969696));
                    scanImage.setImageResource(R.drawable.mobile_short_video_empty_view);
                    stopPulseAnimation();
                    checkDetailText.setVisibility(View.INVISIBLE);
                    checkBadgeText.setVisibility(View.GONE);
                    checkArrowImage.setVisibility(View.GONE);
                }
            }
        });
        mRxManager.on("clear_short_video",new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = accept ,clear_short_video");
                // releaseResources checks cleared before this line sets it, so this call does the
                // teardown and the later onDestroyView call returns early.
                releaseResources();
                cleared = true;
            }
        });
        Bus.subscribe("change_short_video_select_size",new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Replaces the accumulated total with the size sent by the selection screen.
                selectSize = aLong;
            }
        });
        Bus.subscribe("scanning_short_video_data_size",new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Overwrites the count. updateCleanView shows it the next time it runs.
                selectNumber = integer;
            }
        });
        mRxManager.on("ad_success_notice",new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AdLog", "AD_REQUEST_SUCCESS:  " + adId);
                // Ignores ad callbacks once the activity is finishing.
                if (getActivity().isFinishing()) {
                    return;
                }
                // Only head or backup ad ids matter here. The head ad view is created and added as
                // a header if needed, and it loads only when it is not already showing and is
                // attached to a window.
                if (AggAdManager.get().isBackUpAdId(adId) || AggAdManager.get().isHeadAdId(adId)) {
                    LogUtils.i("AdLog", "AD_REQUEST_SUCCESS:  headAd");
                    if (headAdView == null) {
                        headAdView = new HeadAdSpecialView(getActivity(), PageType.FROM_VIDEO_CLEAN_HEAD_AD, new Target26Helper(getActivity()));
                        videoAdapter.addHeaderView(headAdView);
                    }
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        headAdView.loadHeadAd("mobile_ad_video_clean_head_code", false);
                    }
                }
            }
        });
        mRxManager.on("ad_fail_notice",new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AdLog", "AD_FAIL_NOTICE:  " + adId);
                // A failed head ad triggers a backup request. The success handler above also
                // accepts a backup ad id.
                if (AggAdManager.get().isHeadAdId(adId)) {
                    MobileAdUtils.requestBackUpAd();
                }
            }
        });
    }

    /**
     * Builds a new animator each time, turning the image from 0 to 359 degrees in 360 ms at a
     * linear rate and repeating without end.
     */
    private void startScanAnimation() {
        if (scanAnimator != null) {
            scanAnimator = null;
        }
        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = startScanAnimation ,");
        scanAnimator = ObjectAnimator.ofFloat(scanImage, "rotation", 0f, 359f);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setDuration(360);
        if (!scanAnimator.isRunning()) {
            scanAnimator.start();
        }
    }

    /**
     * Cancels and clears the field only while the animator is running. A stopped animator stays
     * referenced.
     */
    private void stopScanAnimation() {
        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = stopScanAnimation ,");
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    /**
     * Moves the arrow to 15 px on translationX and back over 1.5 s, repeating until
     * cancelShakeAnimation.
     */
    private void startShakeAnimation() {
        float startValue = checkArrowImage.getTranslationY();
        shakeAnimator = ObjectAnimator.ofFloat(checkArrowImage,"translationX", startValue, 15f , startValue);
        shakeAnimator.setDuration(1500);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();
    }

    /**
     * As with the scan animator, the field is cleared only when the animation was running.
     */
    private void cancelShakeAnimation() {
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
    }

    /**
     * Switches the header to the finished look and starts a pulse that repeats on a 3 s timer. A
     * null ringText means the header was never inflated, so nothing runs. The drawables are set
     * only while the fragment is added, because they are loaded through the fragment's resources.
     */
    private void showScanFinishState() {
        if(ringText != null) {
            if (isAdded()) {
                scanImage.setImageResource(R.drawable.mobile_short_video_scan_finish_view);
                contentLayout.setBackground(getResources().getDrawable(R.drawable.mobile_video_clean_head_special_bg_4clean));
                ringText.setBackground(getResources().getDrawable(R.drawable.mobile_orange_ring));
                ringText.setVisibility(View.VISIBLE);
            }


            // Each of the four scale animators goes 1.0, then 1.06, then 1.0, with repeat count 2
            // in reverse mode, so three passes each. Two act on the content box and two on the
            // scan image.
            ObjectAnimator scaleImageViewY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1.0f, 1.06f, 1.0f);
            scaleImageViewY.setRepeatCount(2);
            scaleImageViewY.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator scaleImageViewX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1.0f, 1.06f, 1.0f);
            scaleImageViewX.setRepeatCount(2);
            scaleImageViewX.setRepeatMode(ObjectAnimator.REVERSE);

            ObjectAnimator textScaleImageViewY = ObjectAnimator.ofFloat(scanImage, "scaleY", 1.0f, 1.06f, 1.0f);
            textScaleImageViewY.setRepeatCount(2);
            textScaleImageViewY.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator textScaleImageViewX = ObjectAnimator.ofFloat(scanImage, "scaleX", 1.0f, 1.06f, 1.0f);
            textScaleImageViewX.setRepeatCount(2);
            textScaleImageViewX.setRepeatMode(ObjectAnimator.REVERSE);

            scaleAnimators = new AnimatorSet();
            scaleAnimators.setInterpolator(new AccelerateInterpolator());
            // These four play together as one nested set inside the pulse set below.
            scaleAnimators.playTogether(scaleImageViewY, scaleImageViewX,textScaleImageViewY,textScaleImageViewX);

            // The ring grows to 1.3 times its size and fades from 1 to 0, also with two reversed
            // repeats, so it swells and fades while the box throbs.
            ObjectAnimator ringScaleAnimatorsY = ObjectAnimator.ofFloat(ringText, "scaleY", 1.0f, 1.3f);
            ringScaleAnimatorsY.setRepeatCount(2);
            ringScaleAnimatorsY.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator ringScaleAnimatorsX = ObjectAnimator.ofFloat(ringText, "scaleX", 1.0f, 1.3f);
            ringScaleAnimatorsX.setRepeatCount(2);
            ringScaleAnimatorsX.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ringText, "alpha", 1.0f, 0.0f);
            animatorAlpha.setRepeatCount(2);
            animatorAlpha.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimators = new AnimatorSet();
            // AnimatorSet.setDuration gives every child 600 ms per pass, including the nested
            // scale set. Three passes make about 1800 ms for each pulse.
            pulseAnimators.setDuration(600);
            pulseAnimators.setInterpolator(new AccelerateInterpolator());
            pulseAnimators.play(ringScaleAnimatorsY).with(ringScaleAnimatorsX).with(animatorAlpha).with(scaleAnimators);
            // Disposing any earlier timer keeps a single timer driving the pulse when this method
            // runs again.
            if (periodicDisposable != null) {
                periodicDisposable.dispose();
            }
            // The first tick comes after 10 ms, then one every 3000 ms, so ticks at 10, 3010 and
            // 6010 ms. A tick starts the set only if it is idle. With an 1800 ms pulse, there is
            // about 1.2 s of rest between pulses.
            periodicDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<Long>autoDisposable(AndroidLifecycleScopeProvider.from(VideoCleanFragment.this)))
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long interval) throws Exception {
                        if (!pulseAnimators.isRunning()) {
                            pulseAnimators.start();
                        }
                    }
                });
        }
    }

    private void stopPulseAnimation() {
        // The timer is stopped first, so no tick can restart the set after it is cancelled.
        if (periodicDisposable != null) {
            periodicDisposable.dispose();
            periodicDisposable = null;
        }
        if (pulseAnimators != null) {
            pulseAnimators.cancel();
            // The ring is hidden only when a pulse set exists. pulseAnimators itself stays
            // referenced.
            ringText.setVisibility(View.GONE);
        }
    }

    /**
     * The colours come from the application context's resources, but the empty branch also loads a
     * drawable through the fragment's resources. The catch swallows any exception, and the
     * remaining steps of that branch are left undone.
     */
    private void updateCleanView(boolean hasVideos) {
        Resources resources = MobileAppUtil.getContext().getResources();
        try {
            if (hasVideos) {
                titleText.setText(R.string.video_clean_copy);
                titleText.setTextColor(resources.getColor(com.seldeno.next.R.color.color_333333));
                // Uses the current selectNumber. A value of 4 shows "4" followed by the clean
                // suffix.
                contentText.setText(selectNumber + "个短视频可清理");
                contentText.setTextColor(resources.getColor(R.color.color_80969696));
                checkDetailText.setVisibility(View.VISIBLE);
                checkDetailText.setTextColor(resources.getColor(R.color.color_1e9bff));
            } else {
                titleText.setText("很干净");
                titleText.setTextColor(resources.getColor(R.color.color_80333333));
                contentText.setText("未发现可清理短视频");
                contentText.setTextColor(resources.getColor(R.color.color_80969696));
                // The empty branch also resets the box background, turns off the badge, arrow and
                // shake, shows the empty picture and hides the ring, undoing showScanFinishState.
                contentLayout.setBackground(getResources().getDrawable(R.drawable.mobile_video_clean_head_special_bg));
                checkDetailText.setVisibility(View.INVISIBLE);
                checkBadgeText.setVisibility(View.GONE);
                checkArrowImage.setVisibility(View.GONE);
                cancelShakeAnimation();
                scanImage.setImageResource(R.drawable.mobile_short_video_empty_view);
                ringText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * No method here makes these views visible again or hides successImage, so the success state
     * lasts for the life of this view.
     */
    private void showCleanSuccess() {
        contentLayout.setVisibility(View.GONE);
        scanImage.setVisibility(View.GONE);
        ringText.setVisibility(View.GONE);
        successImage.setVisibility(View.VISIBLE);
        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = showCleanVideoSuccess ,");
    }

    /**
     * INVISIBLE keeps the header's space in the layout, so the list below does not jump while the
     * header is hidden.
     */
    private void setHeaderVisible(boolean visible) {
        if (visible) {
            headFrame.setVisibility(View.VISIBLE);
        } else {
            headFrame.setVisibility(View.INVISIBLE);
        }
    }

    private void bindClickListeners() {
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored when TimeUtils.isFastClick(800) returns true.
                if (!TimeUtils.isFastClick(800)) {
                    ALog.i("Dana:Class name = VideoCleanFragment ,methodname = onViewClicked ,llt_video_clean_content_view");
                    if (titleText != null) {
                        String clickText = titleText.getText().toString();
                        if (!TextUtils.isEmpty(clickText)) {
                            // With nothing selected, the tap goes straight to the finish page with
                            // an ad preload. Otherwise the clean flow runs only when the title
                            // contains the word 清理, which the empty-state title set in this class
                            // does not contain.
                            if (selectNumber == 0) {
                                startFinishPage(true, null, false);
                            } else {
                                if(clickText.contains("清理")){
                                    // The header stays hidden until onActivityResult receives
                                    // VideoAnimActivity.RESULT_CODE.
                                    setHeaderVisible(false);
                                    Intent intent = new Intent(getActivity(), VideoAnimActivity.class);
                                    // startFinishPage reads the same two keys,
                                    // key_video_clean_size and totalNumber, from the result data,
                                    // and totalNumber is put as a string for Integer.parseInt
                                    // there.
                                    intent.putExtra("key_video_clean_size", selectSize);
                                    intent.putExtra("totalNumber", selectNumber + "");
                                    startActivityForResult(intent, REQUEST_CODE);
                                    // Deletion starts right after the animation activity is
                                    // launched, while that activity runs.
                                    deleteCheckedVideos();
                                    PrefsUtil.getInstance().putLong("mobile_home_video_manage_click_time", System.currentTimeMillis());
                                }
                                // The click is reported on every tap with a non-zero count, even
                                // when the title check above fails.
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_dsp_ql_click");
                                UMMobileAgentUtil.onEvent("xbagg_spgl_dsp_ql_click");
                            }
                        }
                    }

                }
            }
        });
        checkDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeUtils.isFastClick(800)) {
                    if (checkDetailText != null && checkDetailText.getVisibility() == View.VISIBLE) {
                        // The detail screen opens only when the scan spin has stopped, or was
                        // never created, and the link has text.
                        if (scanAnimator == null || !scanAnimator.isRunning()) {
                            String detailText = checkDetailText.getText().toString();
                            if (!TextUtils.isEmpty(detailText)) {
                                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = onViewClicked ,");
                                // new ArrayList copies the list, so the other screen holds its own
                                // list, but the group objects inside are shared with this
                                // fragment.
                                VideoSpecialCleanActivity.headItems = new ArrayList<>(videoGroups);
                                Intent intent = new Intent(getContext(), VideoCleanDetailActivity.class);
                                startActivity(intent);
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_dsp_xq_click");
                                UMMobileAgentUtil.onEvent("xbagg_spgl_dsp_xq_click");
                            }
                        }
                    }
                }
            }
        });
        garbageCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = onViewClicked ,垃圾清理入口");
                if (!TimeUtils.isFastClick(800)) {
                    // This startActivity overload takes a class and belongs to BaseFragment.
                    startActivity(CleanDetailActivity.class);
                }
            }
        });
        batteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = onViewClicked ,电池优化入口");
                if (!TimeUtils.isFastClick(800)) {
                    startActivity(BatteryOptimizeActivity.class);
                }
            }
        });
    }

    /**
     * Opens the news detail page with signed request parameters. It does nothing until
     * returnVideoListData has stored newsBean.
     */
    private void openNewsDetail() {
        if (newsBean == null) {
            ALog.e("Dana:Class name = VideoCleanFragment ,methodname = onClick ,newsMixedBean is null");
            return;
        }
        // The nonce and time are generated once and used both for the signature and as extras, so
        // the signature matches the values that are sent.
        String nonce = MobileBaseHttpParamUtils.getNonce();
        String time = MobileBaseHttpParamUtils.getTime();
        String signature = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(), MobileBaseHttpParamUtils.getNcoid(), MobileBaseHttpParamUtils.getImei(), nonce, time);
        Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
        // NEW_TASK is set on the intent even though it is started from the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webUrl", newsBean.getDetailUrl());
        intent.putExtra("callbackExtra", newsBean.getCallbackExtra());
        intent.putExtra("reportType", "click");
        intent.putExtra("type", newsBean.getType());
        intent.putExtra("isFromAppDetailNews", true);
        intent.putExtra("nonce", nonce);
        intent.putExtra("signature", signature);
        intent.putExtra("time", time);
        getActivity().startActivity(intent);
        // Reports the click for the stored news item, then the page and analytics events.
        NewsReportUtil.newsRequestShowClickReport(2, 3, 1, newsBean.getNid(), newsBean.getType(), newsBean.getBaseIndexTag(), newsBean.getCallbackExtra(), 1, "discover_video_news");
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_dsp_dbsp_click");
        UMMobileAgentUtil.onEvent("xbagg_spgl_dsp_dbsp_click");
    }

    private void openHotShortVideo() {
        // Skipped when the fragment has no activity or the activity is finishing, and also when
        // TimeUtils.isFastClick(1200) returns true.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        Intent intent = new Intent(getActivity(), HotShortVideoActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the finish page with a bundle of totals. adPrepare preloads news and an ad for the
     * page type first. needCalculate together with data replaces the counters with the values
     * returned by the animation activity before they are formatted.
     */
    private void startFinishPage(boolean adPrepare, final Intent data, final boolean needCalculate) {
        // Set before anything else, so the empty-scan handler sees the page as shown even while it
        // is still starting.
        finishPageShown = true;
        if (finishPageHelper == null) {
            finishPageHelper = new FinishPageLauncher(getActivity());
        }
        if (adPrepare) {
            finishPageHelper.preloadNewsAndAd(PageType.VIDEO_CLEAN);
        }
        if (needCalculate && data != null) {
            try {
                selectSize = data.getLongExtra("key_video_clean_size", 0);
                // A missing or non-numeric totalNumber makes parseInt throw. The empty catch keeps
                // the earlier selectNumber, while selectSize may already be updated.
                selectNumber = Integer.parseInt(data.getStringExtra("totalNumber"));
            } catch (Throwable e) {
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from", PageType.VIDEO_CLEAN);
        // A size of 0 shows as "0MB". Any other size goes through UnitUtils.formatSize.
        bundle.putString("totalSize", selectSize == 0 ? "0MB" : UnitUtils.formatSize(selectSize));
        bundle.putString("totalNumber", selectSize == 0 ? "0MB" : selectNumber + "");
        finishPageHelper.startFinishActivity(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only VideoAnimActivity's RESULT_CODE for the cleaning request counts as a finished clean.
        if (requestCode == REQUEST_CODE && resultCode == VideoAnimActivity.RESULT_CODE) {
            showCleanSuccess();
            // This fragment also listens for this event, so the header refreshes from the
            // remaining groups.
            Bus.post("update_short_video_data", "");
            setHeaderVisible(true);
            if (adSwitchOn && userVisible) {
                checkDetailText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The finish page opens 1 s later without a preload, and the counters are
                        // taken from the returned data.
                        startFinishPage(false, data, true);
                    }
                }, 1000L);
            }
        } else if (requestCode == REQUEST_CODE && scanDialog != null) {
            // The card folder picker answers under the same code: its folder is kept, and the
            // videos of this pass that waited for it are deleted through it.
            scanDialog.close();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                PrefsUtil.getInstance().putString("clean_sd_uri", data.getData().toString());
                // Takes a persistable grant limited to the read and write bits the picker set on
                // the result. The stored clean_sd_uri is what deleteVideoFile reads on later
                // passes.
                getActivity().getContentResolver().takePersistableUriPermission(data.getData(),
                        data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // Only files that still exist are retried, so videos already removed are skipped.
                for (int j = 0; j < selectedList.size(); j++) {
                    if (new File(selectedList.get(j).getUrl()).exists()) {
                        deleteVideoFile(selectedList.get(j));
                    }
                }
            }
        }
    }

    /**
     * Moves every checked video out of videoGroups into selectedList, deletes the files, then
     * prunes the groups once more on an io thread. Each group's size and selected size drop by the
     * size of every removed item.
     */
    private void deleteCheckedVideos() {
        selectedList.clear();
        if (!CollectionUtils.isNullOrEmpty(videoGroups)) {
            for (int j = 0; j < videoGroups.size(); j++) {
                if (videoGroups.get(j) instanceof MobileVideoHeadItemInfo) {
                    MobileVideoHeadItemInfo headItemInfo = videoGroups.get(j);
                    if (headItemInfo.getSubItems() != null) {
                        for (int k = 0; k < headItemInfo.getSubItems().size(); k++) {
                            if (headItemInfo.getSubItems().get(k).isHasChecked()) {
                                selectedList.add(headItemInfo.getSubItems().get(k));
                                headItemInfo.setSize(headItemInfo.getSize() - headItemInfo.getSubItems().get(k).getSize());
                                headItemInfo.setSelectSize(headItemInfo.getSelectSize() - headItemInfo.getSubItems().get(k).getSize());
                                // After removeSubItem, k-- keeps the index on the item that moved
                                // into place. For items [A checked, B, C checked], A goes at k=0,
                                // B is checked at k=0, and C goes at k=1.
                                headItemInfo.removeSubItem(k);
                                k--;
                            }
                        }
                    }
                    // A group whose own checked flag is set is dropped whole, with j-- for the
                    // same index shift. groupVideos marks every new group as checked.
                    if (headItemInfo.isHasChecked()) {
                        videoGroups.remove(j);
                        j--;
                    }
                }
            }
            if (selectedList != null && selectedList.size() > 0) {
                for (int j = 0; j < selectedList.size(); j++) {
                    try {
                        File file = new File(selectedList.get(j).getUrl());
                        // Files already gone are skipped. A failure on one file is printed, and
                        // the loop moves on to the next.
                        if (file.exists()) {
                            deleteVideoFile(selectedList.get(j));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These two preferences are written inside the loop, once for each selected
                    // video, always with the same values.
                    PrefsUtil.getInstance().putInt("shortVideoSize", 0);
                    PrefsUtil.getInstance().putBoolean("showVideoTextGuild", false);
                }
                removeFromGroups(selectedList);
            }
        }
    }

    /**
     * Runs on an io thread. For each removed video, it walks the current groups and drops a
     * matching sub item by equals.
     */
    private void removeFromGroups(final List<MobileShortVideoInfo> videos) {
        Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .as(AutoDispose.<Integer>autoDisposable(AndroidLifecycleScopeProvider.from(VideoCleanFragment.this)))
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer)
                        throws Exception {
                    if (!CollectionUtils.isNullOrEmpty(videoGroups)) {
                        for (int k = 0; k < videos.size(); k++) {
                            MobileShortVideoInfo videoInfo = videos.get(k);
                            for (int m = 0; m < videoGroups.size(); m++) {
                                List<MobileShortVideoInfo> subItems = videoGroups.get(m).getSubItems();
                                if (!CollectionUtils.isNullOrEmpty(subItems)) {
                                    Iterator<MobileShortVideoInfo> iterator = subItems.iterator();
                                    // only the first sub item of each group is compared
                                    if (iterator.hasNext()) {
                                        MobileShortVideoInfo temp = iterator.next();
                                        if (temp.equals(videoInfo)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
    }

    /**
     * Three paths. On API 21 and later with a path containing "sdcard1", a stored tree URI is used
     * to delete through SdUtils, with a toast on failure. Without a stored URI, a confirm dialog
     * offers to open the folder picker. Any other path is deleted directly, and the media scanner
     * is told about it.
     */
    private void deleteVideoFile(MobileShortVideoInfo videoFile) {
        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = deleteOnSdCardOrOnPhone ,111");
        if (videoFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && videoFile.getUrl().contains("sdcard1")) {
                String uriString = PrefsUtil.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(uriString)) {
                    Uri sdUri = Uri.parse(uriString);
                    boolean isSuccess = SdUtils.deleteFiles(new File(videoFile.getUrl()), sdUri, getContext());
                    ALog.i("Dana:Class name = VideoCleanFragment ,methodname = deleteOnSdCardOrOnPhone ,222 isSuccess = " + isSuccess);
                    if (!isSuccess) {
                        Toast.makeText(getContext(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ALog.i("Dana:Class name = VideoCleanFragment ,methodname = deleteOnSdCardOrOnPhone ,333");
                    // The dialog is built once and reused, and it is shown only if it is not
                    // already showing, so several card files in one pass raise a single prompt.
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(getContext(), new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void sure() {
                                // onActivityResult checks for this dialog to take the picker
                                // branch and closes it there.
                                scanDialog = new LoadingDialog();
                                scanDialog.show();
                                try {
                                    // ask the user to pick the SD card tree for write access
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    // Asks the picker to list the device's storage roots as well.
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    // This request code equals REQUEST_CODE. onActivityResult tells
                                    // the picker's answer from the clean's by resultCode 2.
                                    startActivityForResult(intent, 0x01);
                                } catch (Exception e) {
                                }
                                // The dialog is dismissed even when the picker failed to start.
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                // Cancelling leaves the card files in place and only shows the
                                // failure toast.
                                Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        });
                        confirmDialog.setDialogTitle(getString(R.string.delete_false));
                        confirmDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                        confirmDialog.setBtnSureText(getString(R.string.goto_open));
                        confirmDialog.setCanceledOnTouchOutside(true);
                    }
                    if (confirmDialog != null && !confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                }
            } else {
                ALog.i("Dana:Class name = VideoCleanFragment ,methodname = deleteOnSdCardOrOnPhone ,444");
                File delFile = new File(videoFile.getUrl());
                // The result of delete is ignored. The scan broadcast with a file URI asks the
                // media scanner to recheck the path so its entry is updated.
                delFile.delete();
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoFile.getUrl())));
            }
        }
    }

    /**
     * Buckets the scanned videos by getFromSource, skipping items with an empty source. Each group
     * and each item is marked checked, and the group's size and selected size are the sums of its
     * items. The image URL and subtitle come from the item added last. For sources X, Y, X with
     * sizes 10, 20 and 5, the result is group X with two items, size 15 and the third item's URL,
     * and group Y with size 20.
     */
    private void groupVideos(List<MobileShortVideoInfo> unChecked, ArrayList<MobileVideoHeadItemInfo> groups) {
        HashMap<String, MobileVideoHeadItemInfo> tempMap = new HashMap<>();
        for (int i = 0; i < unChecked.size(); i++) {
            if (!TextUtils.isEmpty(unChecked.get(i).getFromSource())) {
                MobileVideoHeadItemInfo headItemInfo;
                // The lookup finds the group created earlier for the same source, so all items
                // from one source share one head item.
                if (tempMap.get(unChecked.get(i).getFromSource()) == null) {
                    headItemInfo = new MobileVideoHeadItemInfo();
                } else {
                    headItemInfo = tempMap.get(unChecked.get(i).getFromSource());
                }
                headItemInfo.setHasChecked(true);
                unChecked.get(i).setHasChecked(true);
                headItemInfo.addSubItem(unChecked.get(i));
                headItemInfo.setSelectImgUrl(unChecked.get(i).getUrl());
                headItemInfo.setSize(headItemInfo.getSize() + unChecked.get(i).getSize());
                headItemInfo.setSelectSize(headItemInfo.getSelectSize() + unChecked.get(i).getSize());
                headItemInfo.setSubTitle(unChecked.get(i).getFromSource());
                tempMap.put(unChecked.get(i).getFromSource(), headItemInfo);
            }
        }
        if (tempMap != null && tempMap.size() > 0) {
            Set<String> keys = tempMap.keySet();
            // Groups are added in HashMap key order, not in scan order.
            for (String key : keys) {
                if (tempMap.get(key).getSubItems() != null && tempMap.get(key).getSubItems().size() > 0) {
                    groups.add(tempMap.get(key));
                }
            }
        }
        tempMap.clear();
        // Clears the caller's list, which is scanResultList in the scan-finish handler.
        unChecked.clear();
    }

    @Override
    public void returnVideoListData(List<NewsMixedListBean.NewsMixedBean> newsList) {
        // The size is logged before the null-or-empty check below.
        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = returnVideoListData ,newsList = " + newsList.size());
        if (!CollectionUtils.isNullOrEmpty(newsList)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_dsp_dbsp_show");
            UMMobileAgentUtil.onEvent("xbagg_spgl_dsp_dbsp_show");
            // Only the first news item is kept, for openNewsDetail, and reported as shown.
            newsBean = newsList.get(0);
            reportNewsShow(newsBean);
        }
    }

    private void reportNewsShow(NewsMixedListBean.NewsMixedBean newsMixedBean) {
        // The numeric arguments and the tag are passed as they stand to the report utility.
        NewsReportUtil.newsRequestShowClickReport(2, 2, 1, newsMixedBean.getNid(), newsMixedBean.getType(), newsMixedBean.getBaseIndexTag(), newsMixedBean.getCallbackExtra(), 1, "mobile_main_news");
    }

    /**
     * The loading and error callbacks of the contract only write a log line here.
     */
    @Override public void showLoading(String s) {
        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = showLoading ,");
    }

    @Override public void stopLoading() {
        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = stopLoading ,111");
    }

    @Override public void showErrorTip(String msg) {
        ALog.i("Dana:Class name = VideoCleanFragment ,methodname = showErrorTip ,");
    }

}
