/*
 * Runs a full-screen, vertically paged video feed, one page per screen, where list entries are
 * either videos or slots to be filled with draw-feed ads. Pages of entries arrive from the
 * presenter through returnVideoListData; ad slots are filled from adList as ad batches arrive, and
 * unfilled slots are dropped once the first batch has been handled. When a page is selected, its
 * play URL is taken from the entry or fetched over HTTP, and playVideo binds that page's views and
 * starts the player. A connectivity receiver and the loading overlay (status 1 guide, 2 no
 * network, 3 mobile data) decide whether playback may run, and autoPlayEnabled mirrors the
 * app-wide flag that allows mobile-data playback. Play progress and user actions are reported
 * through VideoVolcanoModel and the analytics helpers, and a main-thread handler carries list
 * refreshes and a once-a-second stall check.
 */
package com.syrolia.assist.video.view;

import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.widget.shinebutton.ShineButton;
import com.blankj.ALog;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.clean.R;
import com.syrolia.assist.listener.PageChangeListener;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ad.view.WeChatShareActivity;
import com.syrolia.assist.ggao.TTDrawAdCallback;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.customview.CustomVideoLoadingView;
import com.syrolia.assist.customview.FullScreenVideoView;
import com.syrolia.assist.customview.ViewPagerLayoutManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.adapter.MobileVideoPlayAdapter;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.bean.VideoPlayItemBean;
import com.syrolia.assist.video.contract.VideoVolcanoContract;
import com.syrolia.assist.video.model.VideoVolcanoModel;
import com.syrolia.assist.video.presenter.VideoVolcanoPresenter;
import com.syrolia.assist.widget.CleanClickShowLove;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as the presenter's view, the adapter's load-more and pull-to-refresh target, the draw-ad
 * callback and the overlay button listener all at once, so every one of these callbacks lands on
 * the fields below.
 */
public class VideoPlayActivity extends BaseActivity<VideoVolcanoPresenter, VideoVolcanoModel> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TTDrawAdCallback, CustomVideoLoadingView.OnBtnClickListener, VideoVolcanoContract.View {
    @BindView(R.id.back_tv) TextView   back_tv;
    @BindView(R.id.rlv_video_play_view) RecyclerView        mRecyclerView;
    @BindView(R.id.swipeLayout_view)    SwipeRefreshLayout   swipeLayout;
    @BindView(R.id.mobile_video_loading_view) CustomVideoLoadingView mobile_video_loading_view;

    /**
     * Handler message codes: the first asks for an adapter refresh on the main thread, the second
     * drives the stall check that reposts itself each second.
     */
    private static final int MSG_NOTIFY_ADAPTER = 1;
    private static final int MSG_PLAY_PROGRESS  = 2;

    /**
     * Set only when a title-ad response carries a non-empty icon list; until then showTitleAd
     * receives null.
     */
    private Mobile360InteractBean interactBean;


    private Unbinder unbinder;
    /**
     * Pages the RecyclerView one item at a time and reports page selection, release and first
     * layout to the listener set in initListener.
     */
    private ViewPagerLayoutManager layoutManager;
    private  MobileVideoPlayAdapter       adapter;
    /**
     * Player of the page most recently bound by playVideo; the lifecycle and network handlers
     * start or pause whatever it points to.
     */
    private FullScreenVideoView videoView;
    /**
     * Play/pause icon of the same page as videoView; alpha 0 hides it, 0.9 or 1 shows the paused
     * state.
     */
    private ImageView           playIcon;
    private CleanClickShowLove clickLoveView;    //双击屏幕显示❤

    /**
     * Loading indicator of the current page, driven by the MSG_PLAY_PROGRESS stall check.
     */
    private DouYinLoadingView douYinLoadingView;

    private TitleAdHelper adHelper;                    // 广告相关

    /**
     * Entries backing the adapter; type 1 is treated as a video and type 2 as an ad slot
     * throughout this class.
     */
    private final List<MobileVolcanoVideoListBean.VideoListBean> videoList        = new ArrayList<>();
    /**
     * Collects every entry passed through insertAdsIntoList while ads were on hand; it is scanned
     * there for slots still lacking an ad.
     */
    private final List<MobileVolcanoVideoListBean.VideoListBean> displayList      = new ArrayList<>();
    /**
     * Copy-on-write list of loaded ads not yet placed; entries are taken from the head and removed
     * as slots are filled.
     */
    private final CopyOnWriteArrayList<TTDrawFeedAd>             adList           = new CopyOnWriteArrayList<>();
    /**
     * Position of the selected page, or -1 before any selection; onPageSelected uses it to ignore
     * repeat calls for the same page.
     */
    private       int                                             selectedPosition = -1;        //选中位置
    /**
     * Player position in milliseconds seen at the previous one-second check; an unchanged value
     * means playback stalled.
     */
    private       int                                             lastPlayPosition = 0;    //上一次记录的播放进度
    /**
     * True from initData until the first ad batch is placed; while true, insertAdsIntoList keeps
     * unfilled ad slots so insertAdsFirst can fill them later.
     */
    private       boolean                                         waitingForAds    = false;

    // 网络状态：无网络/wifi/非wifi流量
    private static final int NET_NONE         = 1;
    /**
     * setNetWorkState only branches on the values 1 and 2; NET_DISCONNECTED (3), which the
     * receiver sends for mobile data without permission, falls to its final branch.
     */
    private static final int NET_WIFI         = 2;
    private static final int NET_MOBILE       = 1;
    private static final int NET_LOADING      = 2;
    private static final int NET_DISCONNECTED = 3;

    /**
     * Local copy of MobileManagerApplication.allowMobileDataPlay, refreshed when the user accepts
     * the mobile-data prompt.
     */
    private boolean              autoPlayEnabled = false; //在非wifi流量中，是否可以播放，

    /**
     * 1 after a scroll step with positive dy, -1 after any other step (dy of 0 included), 0 before
     * any scroll.
     */
    private int scrollDirection = 0;  //滑动方向

    /**
     * Created on the main thread in initData, so messages posted from OkHttp worker threads run
     * their adapter work on the main thread.
     */
    private MessageHandler handler;

    private NetChangeReceiver netChangeReceiver;

    /**
     * Set when connectivity returns while the first-use guide is showing; playVideo will not
     * auto-start until the guide button clears it.
     */
    private boolean waitingNetworkPlay = false;

    /**
     * Creation time in milliseconds; onDestroy reports now minus this as the time spent on the
     * screen.
     */
    private long startTime;

    /**
     * Holds only the latest subscription made by fetchPlayUrl, which is the one disposed in
     * onDestroy.
     */
    private Disposable disposable;

    /**
     * 切换网络的监听
     */
    public class NetChangeReceiver extends BroadcastReceiver
    {

        /**
         * Maps each connectivity broadcast to a state: no network gives NET_NONE, network that is
         * not Wi-Fi while mobile play is disallowed gives NET_DISCONNECTED, and everything else is
         * handled as NET_WIFI.
         */
        @Override public void onReceive(Context context, Intent intent)
        {
            if(intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            {
                if(!NetWorkUtils.hasNetwork(VideoPlayActivity.this))
                {
                    setNetWorkState(NET_NONE);
                }
                else
                {
                    // The app-wide flag is read here rather than autoPlayEnabled, so permission
                    // granted on another screen also counts.
                    if(!NetWorkUtils.isWifi(MobileAppUtil.getContext()) && !MobileManagerApplication.allowMobileDataPlay)
                    {
                        setNetWorkState(NET_DISCONNECTED);
                    }
                    else
                    {
                        setNetWorkState(NET_WIFI);
                    }
                }
            }
        }
    }

    /**
     * Static with a weak reference, so delayed messages queued here do not keep a finished
     * activity from being collected; messages for a collected activity are dropped.
     */
    static class MessageHandler extends Handler
    {
        final WeakReference<VideoPlayActivity> activityRef;

        // 私有化构造函数
        private MessageHandler(VideoPlayActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override public void handleMessage(Message msg)
        {
            // get() is called twice, so the referent could in principle clear in between; the
            // first call only gates the second.
            if(activityRef != null && activityRef.get() != null)
            {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    @Override public int getLayoutId() {
       return R.layout.mobile_activity_video_play_layout;
    }

    /**
     * Binds the status-bar placeholder view from the layout and sets light status-bar text before
     * init applies the settings.
     */
    @Override protected void initImmersionBar() {
        super.initImmersionBar();
        final View statusBarTintView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarTintView)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    @Override
    public void initPresenter() {
        // Hands this view and the injected model to the presenter, which needs both before
        // getVideoManageDataRequest is called in initData.
        mPresenter.setVM(this, mModel);
    }

    /**
     * Runs on the main thread for every message the MessageHandler receives; unknown codes are
     * ignored.
     */
    private void dispatchMessage(Message msg)
    {
        switch(msg.what)
        {
            case MSG_NOTIFY_ADAPTER:
                ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = doHandlerMsg ," );
                // 滚动空闲或不在布局计算中时才刷新
                if(mRecyclerView != null && (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecyclerView.isComputingLayout()))
                {
                    ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = doHandlerMsg ,222" );
                    adapter.notifyDataSetChanged();
                }
                break;
            case MSG_PLAY_PROGRESS:
                // 每秒检查一次播放进度，进度未变化则认为卡顿，显示加载动画
                if(videoView != null && videoView.isPlaying())
                {
                    // Example: a reading of 4200 ms followed a second later by 4200 ms again
                    // starts the loading animation; a later reading of 5100 ms hides it.
                    int currentPosition = videoView.getCurrentPosition();
                    ALog.i("Jdoe:Class name = VideoPlayFragment ,methodname = doHandlerMsg ,333" );
                    if((lastPlayPosition == currentPosition))
                    {
                        if (null != douYinLoadingView && douYinLoadingView.getVisibility() == View.VISIBLE)
                        {
                            douYinLoadingView.startAnim();
                        }
                    }
                    else
                    {
                        if (null != douYinLoadingView && douYinLoadingView.getVisibility() == View.VISIBLE)
                        {
                            douYinLoadingView.hideAll();
                        }
                    }
                    lastPlayPosition = currentPosition;
                }
                // Reposts itself every 1000 ms whether or not a video is playing; the loop ends
                // only when onDestroy removes pending messages.
                handler.sendEmptyMessageDelayed(MSG_PLAY_PROGRESS, 1000);
                break;
        }

    }

    @Override
    public void initView() {
        // Views must be bound before initData, which uses the swipe layout, RecyclerView and
        // overlay; initListener then needs the layout manager created in initData.
        unbinder = ButterKnife.bind(this);
        initData();
        initListener();
        initBusEvent();
    }

    // 接收播放地址更新的通知
    private void initBusEvent() {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = initBusEvent ," );
        // Each published list supplies play URLs for entries already in the adapter, matched by
        // video id; an entry that already has a URL keeps it, and nothing happens while the
        // adapter is empty.
        Bus.subscribe("update_video_play_url", new Consumer<List<MobileVolcanoVideoListBean.VideoListBean>>() {
            @Override public void accept(List<MobileVolcanoVideoListBean.VideoListBean> realBeans)
            {
                if(adapter != null && adapter.getData().size() > 0)
                {
                    // Nested scan costs incoming size times adapter size; for example 5 incoming
                    // entries against 40 loaded ones makes 200 comparisons.
                    for(int i = 0; i < realBeans.size(); i++)
                    {
                        for(int j = 0; j < adapter.getData().size(); j++)
                        {
                            if(realBeans.get(i).getVideoid().equals(adapter.getData().get(j).getVideoid()) && TextUtils.isEmpty(adapter.getData().get(j).getHasShowUrl()))
                            {
                                adapter.getData().get(j).setHasShowUrl(realBeans.get(i).getHasShowUrl());
                            }
                        }
                    }

                }

            }
        });
    }

    private void initData() {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = initData ," );

        startTime = System.currentTimeMillis();

        // Copied at creation so later checks in this screen use the app-wide setting as it stood
        // on entry.
        autoPlayEnabled  = MobileManagerApplication.allowMobileDataPlay;

        netChangeReceiver = new NetChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered before any page can play, so a connectivity change can pause or resume
        // playback at any time; onDestroy unregisters it.
        registerReceiver(netChangeReceiver, intentFilter);

        // Marks that the first ad batch has not arrived yet, so ad slots in the first page of data
        // are kept for insertAdsFirst.
        waitingForAds = true;
        handler = new MessageHandler(VideoPlayActivity.this);
        adList.clear();
        videoList.clear();
        // 获取上一页传过来的数据
        MobileVolcanoVideoListBean.VideoListBean realBean = (MobileVolcanoVideoListBean.VideoListBean)getIntent().getSerializableExtra("first_data");
        if(null!=realBean){
            videoList.add(realBean);
        }
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.color_1e9bff);

        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL, false);
        adapter = new MobileVideoPlayAdapter(this, videoList);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        // Requests the first page of the recommend feed; the result arrives in returnVideoListData
        // and is appended behind the passed-in entry.
        mPresenter.getVideoManageDataRequest("recommend",1);
        // 请求360标题广告位
        initInteractAd("mobile_title_ad_video_draw_code");

        //  初次进入界面根据网络状态显示相应状态提示
        if(!NetWorkUtils.hasNetwork(this))
        {
            // Status 2 shows the no-network prompt; its button is handled by btnClick.
            mobile_video_loading_view.showLoadingView(this,2,this);
        }
        else
        {
            if(videoView != null)
            {
                // 有网时（又分为wifi/处于流量的情况但是没开启开关）
                if(NetWorkUtils.isWifi(this) || MobileManagerApplication.allowMobileDataPlay)
                {
                    // 单独的播放状态判断
                    videoView.start();
                    if(playIcon != null)
                    {
                        playIcon.animate().alpha(0.0f).start();
                    }
                }
                else
                {
                    ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = initData ,流量" );
                    videoView.pause();
                }
            }
        }
        // The guide overlay (status 1) appears only when the value under this key reads false, and
        // the key is set to true before showing it; otherwise the overlay is hidden.
        if(!Sp.getBoolean("mobile_volcano_video_first_hand_guide_key", false))
        {
            Sp.put("mobile_volcano_video_first_hand_guide_key", true);
            mobile_video_loading_view.showLoadingView(this,1,this);
        }
        else
        {
            mobile_video_loading_view.hideAll();
        }

        // Counts one view of this detail screen in both reporting channels.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_xq_show");
        UMMobileAgentUtil.onEvent("xbagg_hotvideo_xq_show");
    }

    /**
     * 加载提示视图的按键回调
     * @param status 状态：1:首次引导 2:无网络 3:流量提示
     */
    @Override public void btnClick(int status) {
        // Guide dismissed: waitingNetworkPlay is cleared so playVideo may auto-start again, and
        // the bound video starts right away.
        if(status == 1){
            mobile_video_loading_view.hideAll();
            waitingNetworkPlay = false;
            if(videoView != null)
            {
                playIcon.animate().alpha(0.0f).start();
                videoView.start();
            }

        } else if (status == 2){
            // Retry from the no-network prompt: hides the overlay if network is back, otherwise
            // opens the system network settings.
            if(NetWorkUtils.hasNetwork(this))
            {
                mobile_video_loading_view.hideAll();
            }
            else
            {
                NetWorkUtils.enterNetWorkSetting(this);
            }
        } else if (status == 3){
            // The user accepted mobile-data playback; the app-wide flag changes so the receiver
            // and later screens stop asking.
            MobileManagerApplication.allowMobileDataPlay = true;
            autoPlayEnabled = MobileManagerApplication.allowMobileDataPlay;
            mobile_video_loading_view.hideAll();

            // The page in view, on child 0 as onPageSelected plays it; an ad page has no video.
            int position = layoutManager.getPosition();
            // Plays from the stored URL when one exists, otherwise fetches it; child index 0 is
            // used because the page in view is the first child once paging settles.
            if(videoList != null && videoList.size() > position && videoList.get(position).getType() != 2)
            {
                // 判断是否有请求地址，如果有直接播放
                if(!TextUtils.isEmpty(adapter.getItem(position).getHasShowUrl()))
                {
                    playVideo(adapter.getItem(position).getHasShowUrl(),0,position);
                }
                else
                {
                    // 先获取视频播放的 URL 要不然无法播放
                    fetchPlayUrl(adapter.getItem(position).getVideoApiUrl(),0,position);
                }
            }
        }

    }

    /**
     * 根据不同的网络状态去处理
     * @param netState
     */
    private void setNetWorkState(int netState)
    {
        // No network: shows the status 2 prompt and pauses a playing video, showing the paused
        // icon.
        if(netState == NET_NONE)
        {
            // 提示无网
            if(null!=mobile_video_loading_view){
                mobile_video_loading_view.showLoadingView(this,2,VideoPlayActivity.this);
            }
            if(videoView != null && videoView.isPlaying())
            {
                playIcon.animate().alpha(0.9f).start();
                videoView.pause();
            }
        }
        else if(netState == NET_WIFI)
        {
            // 有网的逻辑中（又分为wifi/处于流量非wifi的情况）
            if(null!=mobile_video_loading_view){
                // 首次引导提示显示时，等待其消失后再播放
                if(mobile_video_loading_view.getLoadingState()==1)
                {
                    waitingNetworkPlay = true;
                    ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = setNetWorkState ,有网的通知不抵消首次滑动 " );
                    return;
                }
                // Any other overlay, such as the no-network prompt, is hidden once network is
                // usable.
                mobile_video_loading_view.hideAll();
            }
            // Plays only while the page is in front; onResume starts it otherwise.
            if(videoView != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            {
                ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = setNetWorkState ,NET_WIFI videoView!=null " );
                // 单独的播放状态判断
                playIcon.animate().alpha(0.0f).start();
                videoView.start();
            }
        }
        else
        {
            // Reached with NET_DISCONNECTED; pauses and shows the status 3 mobile-data prompt only
            // while mobile playback is not allowed.
            if(!autoPlayEnabled)
            {
                // 处于流量中没有选择播放
                if(videoView != null)
                {
                    // 单独的播放状态判断
                    playIcon.animate().alpha(0.9f).start();
                    videoView.pause();
                }
                if(null!=mobile_video_loading_view){
                    mobile_video_loading_view.showLoadingView(this,3,VideoPlayActivity.this);
                }
            }
        }
    }

    private void loadDrawAd()
    {
        // Results come back through onTTDrawADLoaded or onTTDrawADError on this activity.
        TTFullVideoAdUtil.loadTTDrawNativeAd(this,this);
    }

    private void initListener() {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = initListener ," );
        // Page callbacks drive playback: release stops the outgoing video and reports it,
        // selection plays or fetches the incoming one.
        layoutManager.setOnViewPagerListener(new PageChangeListener()
        {
            @Override
            public void onInitComplete()
            {
                ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onInitComplete ," );
                handleLayoutComplete();
            }

            /**
             * 当前页面释放了（即的不显示当前视频了）
             * @param isNext 是否是向下一页滑动
             * @param position 当前位置
             */
            @Override
            public void onPageRelease(boolean isNext, int position) {
                ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onPageRelease ,释放位置:" + position + " 下一页:" + isNext);
                // Moving forward, the page being left is the upper child (0); moving back it is
                // the lower child (1), so the outgoing view is stopped rather than the incoming
                // one.
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                // Only video entries (type 1) have a player to stop and a play report to send; ad
                // pages are skipped.
                if(!CollectionUtils.isNullOrEmpty(videoList ) && videoList.size() > position && videoList.get(position).getType() == 1)
                {
                    stopPageVideo(index);
                    reportPlay(position,9,0);
                }
            }

            /**
             * 选中了，需要去播放视频了
             * @param position 当前位置
             * @param isBottom 是否是滑动到底部
             */
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onPageSelected ," + "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // The layout manager may report the same page again, for example after a layout
                // pass; the repeat would restart playback, so it is ignored.
                if (selectedPosition == position)
                {
                    //防止多次调用
                    return;
                }
                selectedPosition = position;
                // Bails out when the position lies beyond the list sizes checked here.
                if(videoList.size() < position || (adapter.getData() != null && adapter.getData().size() < position))
                {
                    return;
                }
                // Ad pages (type 2) get no player work; for other pages the stall check starts and
                // the URL is played or fetched.
                if(videoList.get(position).getType() != 2)
                {
                    handler.sendEmptyMessage(MSG_PLAY_PROGRESS);
                    if(!NetWorkUtils.hasNetwork(VideoPlayActivity.this))
                    {
                        // Without network, the no-network prompt gets its own listener that
                        // remembers this position, so the retry button plays this page once
                        // network is back.
                        mobile_video_loading_view.showLoadingView(VideoPlayActivity.this,2,new CustomVideoLoadingView.OnBtnClickListener(){
                            @Override public void btnClick(int status) {
                                if(!NetWorkUtils.hasNetwork(VideoPlayActivity.this))
                                {
                                    NetWorkUtils.enterNetWorkSetting(VideoPlayActivity.this);
                                }
                                else
                                {
                                    if(!TextUtils.isEmpty(adapter.getItem(position).getHasShowUrl()))
                                    {
                                        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onPageSelected  无网络转有网 已记录播放url " + adapter.getItem(position).getHasShowUrl());
                                        playVideo(adapter.getItem(position).getHasShowUrl(),0,position);
                                    }
                                    else
                                    {
                                        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onPageSelected  无网络转有网 网络获取地址url ");
                                        fetchPlayUrl(adapter.getItem(position).getVideoApiUrl(),0,position);
                                    }

                                }
                            }
                        });
                    }
                    else
                    {
                        // A URL stored on the entry, by an earlier play, the bus event or
                        // prefetching, avoids a second HTTP request.
                        if(!TextUtils.isEmpty(adapter.getItem(position).getHasShowUrl()))
                        {
                            ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onPageSelected ,有网 已记录播放url "+ adapter.getItem(position).getHasShowUrl());
                            playVideo(adapter.getItem(position).getHasShowUrl(),0,position);
                        }
                        else
                        {
                            ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onPageSelected ,有网 网络获取地址url ");
                            fetchPlayUrl(adapter.getItem(position).getVideoApiUrl(),0,position);
                            LogUtils.i("Qrt VideoPlayActivity getVideoPlayUrl");
                        }

                    }
                }

            }
            // 布局初始化完成，按第一条数据的类型处理
            private void handleLayoutComplete() {
                LogUtils.i("Qrt VideoPlayActivity onLayoutComplete()");
                // Reads entry 0 after the first layout; type 1 and type 2 route to handleFirstItem
                // with true and false, and other types do nothing.
                if (videoList.get(0).getType() == 1)
                {
                    handleFirstItem(true);
                }
                else if (videoList.get(0).getType() == 2)
                {
                    handleFirstItem(false);
                }
            }

        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last scroll step's sign; onScrollStateChanged reads it when the list
                // comes to rest.
                if(dy > 0)
                {
                    scrollDirection = 1;
                }
                else
                {
                    scrollDirection = -1;
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // 拖动时屏蔽双击点赞，停止后恢复
                if (null != clickLoveView && newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    clickLoveView.setAdClick(true);
                }
                else if (null != clickLoveView && newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    clickLoveView.setAdClick(false);
                }

                // 向上滑动停止后上报
                if(newState == RecyclerView.SCROLL_STATE_IDLE && scrollDirection == 1)
                {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_xq_uplook");
                    UMMobileAgentUtil.onEvent("xbagg_hotvideo_xq_uplook");
                }
            }
        });

    }

    /**
     * 上报播放
     * @param position
     */
    private void reportPlay(final int position, int reportType, long currentPlayTime)
    {
        // Only video entries are reported; the entry's duration field holds either a start
        // timestamp or, once paused, the elapsed milliseconds.
        if(!CollectionUtils.isNullOrEmpty(videoList ) && videoList.size() >= position && videoList.get(position).getType() == 1)
        {
            boolean hasPause = adapter.getItem(position).isHasPause();
            long duration  = adapter.getItem(position).getDuration();
            // While playing, the field is the start time set in playVideo, so the elapsed time is
            // now minus it.
            if(duration != 0 && !hasPause)
            {
                duration = Math.abs(System.currentTimeMillis() - duration);
            }
            long maxDuration;
            String videoDuration = adapter.getItem(position).getVideoDuration();
            if(TextUtils.isEmpty(videoDuration))
            {
                maxDuration = 0;
            }
            else
            {
                // The video length string is read as whole seconds, since completion is tested
                // against it times 1000 milliseconds; a non-numeric string makes parseInt throw.
                maxDuration = Integer.parseInt(videoDuration);
            }
            int progress;
            if(maxDuration != 0 && duration != 0)
            {
                if(hasPause) // 说明不需要去计算完整时间
                {
                    // Elapsed milliseconds over seconds times 10 gives a percentage: 5000 ms of a
                    // 20 s video gives 5000 / 200 = 25.
                    progress = (int)(duration/(maxDuration*10));
                }
                else
                {
                    // Example: 20000 ms or more of a 20 s video counts as 100.
                    if(duration >= maxDuration*1000) // 表示播放完整了
                    {
                        progress = 100;
                    }
                    else // 播放未完成
                    {
                        progress = (int)(duration/(maxDuration*10));
                    }
                }

            }
            else
            {
                progress = 0;
            }
            // An entry that has looped at least once (play count above 1) always reports 100
            // regardless of the measured progress.
            int countProgress = adapter.getItem(position).getPlayCount()>1?100:progress;
            VideoVolcanoModel.reportVolcanoVideoPlay(adapter.getItem(position),reportType,"4",
                    "0",
                    "recommend",
                    "spgl",
                    duration,
                    countProgress,
                    adapter.getItem(position).getPlayCount(),
                    0,
                    currentPlayTime);
        }
    }

    private void handleFirstItem(boolean isVideo)
    {
    }

    /**
     * 停止播放并恢复封面
     * @param index 子视图索引
     */
    private void stopPageVideo(int index)
    {
        // Works on the child view at this index of the visible children, not on an adapter
        // position; an absent child or a layout without a VideoView leaves everything as is.
        View bottomView = mRecyclerView.getChildAt(index);
        if (null != bottomView)
        {
            FrameLayout videoLayout = (FrameLayout) bottomView.findViewById(R.id.video_layout);
            if(videoLayout != null && videoLayout.getChildAt(0) instanceof VideoView)
            {
                VideoView  UIMusicVideoView = (FullScreenVideoView) videoLayout.getChildAt(0);
                ImageView mImgThumb = (ImageView) bottomView.findViewById(R.id.img_thumb);
                ImageView loadingDefaultView = (ImageView) bottomView.findViewById(R.id.img_item_loading_default_view);
                ImageView playIcon = (ImageView) bottomView.findViewById(R.id.img_play);

                // Releases the player, then fades the thumbnail and placeholder back in and hides
                // the play icon so the page looks as before playback.
                UIMusicVideoView.stopPlayback();
                mImgThumb.animate().alpha(1f).start();
                loadingDefaultView.animate().alpha(1f).start();
                playIcon.animate().alpha(0f).start();
            }
        }
    }

    /**
     * 播放指定位置的视频
     * @param playUrl 播放地址
     * @param index 子视图索引
     * @param position 数据位置
     */
    private void playVideo(String playUrl ,int index,final int position)
    {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = playVideo ,playUrl = " + playUrl);
        // Ad entries have no player, so nothing is bound or started for them.
        if(adapter.getItem(position).getType() == 2)
        {
           return; // 广告直接返回
        }
        // Stores the start time in the entry's duration field; the pause click and the report
        // methods later turn it into elapsed milliseconds.
        adapter.getItem(position).setDuration(System.currentTimeMillis());   // 为开始播放计时

        View bottomView = mRecyclerView.getChildAt(index);
        if (bottomView != null)
        {
            final FrameLayout videoLayout = (FrameLayout) bottomView.findViewById(R.id.video_layout);
            // An empty container or an ad view in the first slot means there is no player to bind,
            // so the call ends here.
            if(videoLayout.getChildCount() == 0)
            {
                return;
            }

            if(videoLayout.getChildAt(0) instanceof NativeDrawVideoTsView)
            {
                // 穿山甲广告视图不处理
                return;
            }
            // From here on, the activity-wide player, icon, like overlay and loading indicator
            // refer to this page's views.
            videoView = (FullScreenVideoView) videoLayout.getChildAt(0);
            playIcon = (ImageView) bottomView.findViewById(R.id.img_play);
            final ImageView thumbView = (ImageView) bottomView.findViewById(R.id.img_thumb);
            final ImageView loadingView = (ImageView) bottomView.findViewById(R.id.img_item_loading_default_view);
            final ImageView rightImg = bottomView.findViewById(R.id.title_right_ad);
            final ShineButton favoriteBtn = bottomView.findViewById(R.id.iv_favorite);// 点赞按键
            favoriteBtn.init(this);
            clickLoveView = bottomView.findViewById(R.id.click_love_view); //双击点赞
            douYinLoadingView = bottomView.findViewById(R.id.douyin_loading_view); // 进度loading
            final TextView favoriteCount = bottomView.findViewById(R.id.tv_favorite_count); // 点赞数目
            final TextView sharedCount = bottomView.findViewById(R.id.tv_shared_count); // 分享数目

            // One-element array so the info listener, an anonymous class, can store the
            // MediaPlayer it receives.
            final MediaPlayer[] mp = new MediaPlayer[1];

            // 显示title广告位
            if (adHelper != null)
            {
                adHelper.showTitleAd(interactBean,rightImg,null, 8);
            }

            videoView.setVideoURI(Uri.parse(playUrl));
            // Keeps the URL on the entry so reselecting this page plays at once instead of
            // fetching again.
            adapter.getItem(position).setHasShowUrl(playUrl);

            // setOnInfoListener on VideoView exists only from API 17, so older systems skip the
            // first-frame handling below.
            if (Build.VERSION.SDK_INT >= 17) {
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        if (videoView.isPlaying()) {
                            playIcon.animate().alpha(0f).start();
                        }

                        // Any info event means the player is producing output, so the placeholder
                        // goes at once and the thumbnail fades over 200 ms.
                        loadingView.animate().alpha(0).setDuration(0).start();
                        mp[0] = mediaPlayer;
                        // 关闭播放器自身的循环，播放完成回调中重新开始
                        mediaPlayer.setLooping(false);

                        thumbView.animate().alpha(0).setDuration(200).start();
                        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onInfo ,这里要缩放 = " + (float) mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth());
                        // 第一次回调才上报不然会多次上报
                        if(!adapter.getItem(position).isReportedPlay())
                        {
                            //计数自增
                            adapter.getItem(position).setPlayCount(adapter.getItem(position).getPlayCount() + 1);
                            // 上报播放
                            VideoVolcanoModel.reportVolcanoVideoPlay2TT(adapter.getItem(position).getClickUrl());
                            reportPlayFinished(position);
                            adapter.getItem(position).setReportedPlay(true);
                        }
                        return false;
                    }
                });
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onPrepared ," );
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    ALog.i("Jdoe:Class name = VideoPlayFragment ,methodname = onCompletion ," );
                    // Restarts from the beginning and counts one more play; a failure while
                    // counting is swallowed so the restart still stands.
                    mediaPlayer.start();
                    try
                    {
                        //计数自增
                        adapter.getItem(position).setPlayCount(adapter.getItem(position).getPlayCount() + 1);
                    }
                    catch(Throwable e){}
                }

            });

            playIcon.setOnClickListener(new View.OnClickListener()
            {
                boolean playToggle = true;
                @Override
                public void onClick(View view)
                {
                    // 播放控制逻辑
                    if(videoView.isPlaying())
                    {
                        try
                        {
                            // On the first pause only, the start timestamp becomes elapsed time:
                            // started at 1000 and paused at 6000 stores 5000 and sets hasPause, so
                            // later pauses keep that value.
                            if(adapter.getItem(position).getDuration() > 0 && !adapter.getItem(position).isHasPause())
                            {
                                adapter.getItem(position).setDuration(System.currentTimeMillis()-adapter.getItem(position).getDuration());
                                adapter.getItem(position).setHasPause(true);
                            }

                        }
                        catch (Throwable ignored)
                        {

                        }
                        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onClick 111,isPlaying:" + videoView.isPlaying());
                        playIcon.animate().alpha(1.0f).start();
                        videoView.pause();
                        playToggle = false;
                    } else
                    {
                        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onClick 222,isPlaying:" + videoView.isPlaying());
                        playIcon.animate().alpha(0f).start();
                        videoView.start();
                        playToggle = true;
                    }
                }
            });

            clickLoveView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only a double tap made while not dragging likes the video; it never unlikes,
                    // and an already checked button is left alone.
                    if (clickLoveView.isDoubleClick() && !clickLoveView.isAdClick())
                    {
                        MobileVolcanoVideoListBean.VideoListBean nineListBean = new MobileVolcanoVideoListBean.VideoListBean();
                        if (!favoriteBtn.isChecked())
                        {
                            favoriteBtn.setChecked(true);
                            // The count text is changed only when it is all digits, so text such
                            // as an abbreviated count stays untouched; a digit string beyond int
                            // range would make Integer.valueOf throw.
                            if (isNumeric(favoriteCount.getText().toString()))
                            {
                                favoriteCount.setText((Integer.valueOf(favoriteCount.getText().toString()) + 1) + "");
                                nineListBean.setDiggCount(nineListBean.getDiggCount() + 1);
                            }
                        }
                    }
                }
            });
            //  点赞
            favoriteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps closer together than 300 ms are ignored; the button's checked state is
                    // then read to decide between removing and adding a like.
                    if (!TimeUtils.isFastClick(300)) {
                        MobileVolcanoVideoListBean.VideoListBean nineListBean = new MobileVolcanoVideoListBean.VideoListBean();
                        // 取消喜欢
                        if (!favoriteBtn.isChecked())
                        {
                            if (isNumeric(favoriteCount.getText().toString()))
                            {
                                favoriteCount.setText((Integer.valueOf(favoriteCount.getText().toString()) - 1) + "");
                            }
                        }
                        else
                        {
                            if (isNumeric(favoriteCount.getText().toString()))
                            {
                                favoriteCount.setText((Integer.valueOf(favoriteCount.getText().toString()) + 1) + "");
                                nineListBean.setDiggCount(nineListBean.getDiggCount() + 1);
                            }
                        }

                        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onClick ,点赞！！！" );
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_xq_like_click");
                        UMMobileAgentUtil.onEvent("xbagg_hotvideo_xq_like_click");
                    }
                }
            });
            //  分享
            sharedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps closer together than 1000 ms are ignored; the share screen receives a
                    // new entry holding only the share URL, cover and title of the selected page.
                    if (!TimeUtils.isFastClick(1000)) { // 表示之间毫秒内重复点击
                        if(selectedPosition != -1)
                        {
                            Intent         intent_share  = new Intent(VideoPlayActivity.this, WeChatShareActivity.class);
                            MobileVolcanoVideoListBean.VideoListBean video_url    = new MobileVolcanoVideoListBean.VideoListBean();
                            video_url.setShareUrl(adapter.getItem(selectedPosition).getShareUrl());
                            video_url.setCover(adapter.getItem(selectedPosition).getCover());
                            // An empty title is replaced by a fixed prompt text so the share card
                            // always has a title.
                            video_url.setTitle(TextUtils.isEmpty(adapter.getItem(selectedPosition).getTitle()) ? "快来点击播放" : adapter.getItem(selectedPosition).getTitle());
                            LogUtils.i("video_url.getTitle():" + adapter.getItem(selectedPosition).getTitle());
                            intent_share.putExtra("VIDEO_URL", video_url);
                            VideoPlayActivity.this.startActivity(intent_share);
                            ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onClick ,分享！！！");
                        }

                        // Share clicks are reported even when no page has been selected yet.
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_xq_share_click");
                        UMMobileAgentUtil.onEvent("xbagg_hotvideo_xq_share_click");
                    }
                }
            });

            // 有网且为wifi或已允许流量播放时开始播放
            if(NetWorkUtils.hasNetwork(VideoPlayActivity.this) && (NetWorkUtils.isWifi(VideoPlayActivity.this) || autoPlayEnabled))
            {
                // 等待首次引导消失时不播放
                if(!waitingNetworkPlay && !videoView.isPlaying())
                {
                    ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = playVideo ,开始播放了！！！ " );
                    videoView.start();
                }

            }
        }
    }
    // 上报当前位置的播放数据
    private void reportPlayFinished(int position)
    {
        // Called from the first info event, just after playVideo stored the start time, so the
        // elapsed value is usually small.
        long duration  = adapter.getItem(position).getDuration();
        if(duration != 0)
        {
            duration = Math.abs(System.currentTimeMillis() - duration);
        }
        int maxDuration;
        String videoDuration = adapter.getItem(position).getVideoDuration();
        if(TextUtils.isEmpty(videoDuration))
        {
            maxDuration = 0;
        }
        else
        {
            maxDuration = Integer.parseInt(videoDuration);
        }
        int progress;
        if(maxDuration != 0 && duration != 0)
        {
           if(duration>=maxDuration*1000) // 表示播放完整了
           {
               progress = 100;
           }
           else // 播放未完成
           {
               // Same percentage as reportPlay: 300 ms of a 15 s video gives 300 / 150 = 2.
               progress = (int) (duration/(maxDuration*10));
           }
        }
        else
        {
            progress = 0;
        }
        // Uses report type 9 and source "3"; unlike reportPlay there is no pause branch and no
        // forced 100 for looped videos.
        VideoVolcanoModel.reportVolcanoVideoPlay(adapter.getItem(position),
                9,
                "3",
                "0",
                "recommend",
                "spgl",
                duration,
                progress,
                adapter.getItem(position).getPlayCount(),
                0,0);
    }

    /**
     * 刷新视频播放的比例
     */
    public void refreshPortraitScreen(int width, int height, float scale) {
        // Width and height only gate the call; the surface height comes from the scale, for
        // example a 1080 px wide screen with scale 1.5 gives 1620 px.
        if (width > 0 && height > 0) {
            int screenWidth = DisplayUtil.getScreenWidth(this);
            ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = refreshPortraitScreen ,屏幕宽度 " + screenWidth );
            videoView.getHolder().setFixedSize(screenWidth, (int) (screenWidth * scale));
            videoView.setMeasure(scale);
            videoView.requestLayout();
        }
    }

    /**
     * True only for one or more ASCII digits spanning the whole string; an empty string returns
     * false.
     */
    private static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 上报视频退出时间
        try
        {
            // The exit report is sent only if some page was selected, carrying the time spent on
            // the screen in milliseconds; any failure is swallowed so teardown continues.
            if(selectedPosition >= 0)
            {
                reportPlay(0, 10,System.currentTimeMillis()-startTime);
            }
        }catch(Throwable e){}

        if (unbinder != null) {
            unbinder.unbind();
        }
        Bus.clear();
        if (disposable != null) {
            disposable.dispose();
        }

        // Dropping the layout manager reference stops paging callbacks from reaching this instance
        // afterwards.
        if (layoutManager != null)
        {
            layoutManager = null;
        }
        try
        {
            // unregisterReceiver throws if the receiver is not registered, so that case is caught
            // and ignored.
            unregisterReceiver(netChangeReceiver);
        }
        catch(Exception ignored)
        {

        }
        if(handler!=null){
            // Removes every pending message, which ends the one-second stall loop and any queued
            // adapter refresh.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 每次获取video表的数据都会回调
     * @param realBeans
     */
    @Override public void returnVideoListData(List<MobileVolcanoVideoListBean.VideoListBean> realBeans) {
        // An empty or null result changes nothing; the load-more or refresh indicator is then left
        // to stopLoading or showErrorTip.
        if (realBeans != null && realBeans.size() > 0) {
            ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = returnVideoListData ,size = " + realBeans.size());
            if (swipeLayout.isRefreshing())
            { // 下拉刷新时插入到列表头部
                // Ads are placed before the entries are added, so unfilled ad slots may already be
                // removed from realBeans at this point.
                insertAdsIntoList(realBeans);
                videoList.addAll( 0,realBeans);
                handler.sendEmptyMessage(MSG_NOTIFY_ADAPTER);
                // 获取刷新后video播放地址
                if(videoList.size() > 0)
                {
                    // After a refresh the new first entry is fetched and played in child 0, and
                    // the list jumps back to the top.
                    fetchPlayUrl(adapter.getItem(0).getVideoApiUrl(),0,0);
                }
                swipeLayout.setRefreshing(false);
                mRecyclerView.scrollToPosition(0);
            }
            else
            {
                // loadMoreComplete notifies the adapter, which RecyclerView rejects during a
                // layout pass, so it is skipped then.
                if(adapter.isLoading() && !mRecyclerView.isComputingLayout())
                {
                    adapter.loadMoreComplete();
                }
                insertAdsIntoList(realBeans);
                videoList.addAll( realBeans);
                handler.sendEmptyMessage(MSG_NOTIFY_ADAPTER);
            }
        }
    }

    private void insertAdsIntoList(List<MobileVolcanoVideoListBean.VideoListBean> realBeans)
    {
        // With ads on hand, each empty ad slot takes the head of adList in order, and every entry
        // is added to displayList; with no ads, displayList is not updated.
        if (adList.size() > 0)
        {
            for(int i = 0;i<realBeans.size();i++)
            {
                MobileVolcanoVideoListBean.VideoListBean tempBean = realBeans.get(i);
                if(tempBean.getType() == 2 && tempBean.getAd() == null && adList.size()>0)
                {
                    ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = insertAd ,有广告返回，正在接入 " );
                    tempBean.setAd(adList.get(0));
                    adList.remove(0);
                }
                displayList.add(tempBean);
            }
        }
        // 如果还有多余的设置了广告位，则 reload
        boolean isNeedLoad = false;
        // Example: entries [video, ad, video, ad] with one ad loaded fill the first slot only, so
        // this scan finds the second and another ad batch is requested.
        for(int i = 0;i<displayList.size();i++)
        {
            if (displayList.get(i).getType() == 2 && displayList.get(i).getAd() == null)
            {
                isNeedLoad = true;
                break;
            }
        }
        // A new batch is also requested whenever adList has been used up, so ads are ready for the
        // next page.
        if(adList.size() == 0 || isNeedLoad)
        {
            loadDrawAd();
        }
        // 当前是否等待广告初始化完成
        if (!waitingForAds)
        {
            // After the first batch, unfilled slots are removed from this page's entries;
            // iterating backwards keeps the remaining indices valid, so the example above ends
            // with three entries.
            for (int i = realBeans.size() - 1; i >= 0; i--)
            {
                MobileVolcanoVideoListBean.VideoListBean tempBean = realBeans.get(i);
                if (tempBean.getType() == 2 && tempBean.getAd() == null)
                { // 如果广告没有被替换掉，这里还是需要移除广告位
                    realBeans.remove(i);
                }
            }
        }
    }

    /**
     * 获取视频播放的URL
     * @param video_url URL
     * @param index 子视图索引
     * @param position 数据位置
     */
    private void fetchPlayUrl(final String video_url , final int index, final int position)
    {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = getVideoPlayUrl ,111" );
        // The request is queued on the thread pool and OkHttp runs its callback on its own worker
        // thread, never on the main thread.
        ThreadPool.executeHttpTask(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(video_url).build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request is only logged; the page keeps showing its thumbnail
                        // until it is selected again.
                        ALog.e("Jdoe:Class name = VideoPlayActivity ,methodname = onFailure ,e = " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname =getVideoPlayUrl  onResponse ,获取数据成功了" );
                            VideoPlayItemBean mVideoPlayItem = JsonUtils.fromJson(response.body().string(), VideoPlayItemBean.class);
                            // Only a parsed body whose data status equals 10 and whose video list
                            // is non-empty yields a URL; the first list entry is used.
                            if (mVideoPlayItem != null && mVideoPlayItem.getData() != null && mVideoPlayItem.getData().getStatus() == 10) {
                                VideoPlayItemBean.DataBean mData = mVideoPlayItem.getData();
                                if (!CollectionUtils.isNullOrEmpty(mData.getVideo_list())) {
                                    ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onResponse ,333" );
                                    VideoPlayItemBean.DataBean.VideoListBean video_about = mData.getVideo_list().get(0);
                                    // Child index and list position ride on the bean so the
                                    // main-thread consumer knows which page to play.
                                    video_about.setPosition(index);
                                    video_about.setListPosition(position);
                                    disposable = Observable.just(video_about)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<VideoPlayItemBean.DataBean.VideoListBean>()
                                            {
                                                @Override
                                                public void accept(VideoPlayItemBean.DataBean.VideoListBean video_aboutBean) throws Exception {
                                                    // Views are unbound once the screen is destroyed.
                                                    if (mRecyclerView != null)
                                                    {
                                                        playVideo(video_aboutBean.getMain_http_url(), video_aboutBean.getPosition(), video_aboutBean.getListPosition());
                                                    }
                                                }
                                            });
                                }
                            }
                        } else {
                            // A non-success response body is closed here; on success, reading the
                            // body with string() closes it.
                            response.body().close();
                        }
                    }
                });
            }
        });


    }

    /**
     * 预先请求后面第二条的播放 URL 并存储在list中
     */
    private void prepareNextUrl(final int position)
    {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = prepareNextVideoPlayUrl ,111" );
        // Prefetches the URL of the entry two places ahead; BaseQuickAdapter returns null past the
        // end of its data, which skips the request.
        if (adapter.getItem(position + 2) != null)
        {
            {
                final MobileVolcanoVideoListBean.VideoListBean nextBean = adapter.getItem(position + 2);
                ThreadPool.executeHttpTask(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(nextBean.getVideoApiUrl()).build();
                        client.newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                ALog.e("Jdoe:Class name = VideoPlayActivity ,methodname = onFailure ,e = " + e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname =prepareNextVideoPlayUrl  onResponse ,获取数据成功了" );
                                    VideoPlayItemBean mVideoPlayItem = JsonUtils.fromJson(response.body().string(), VideoPlayItemBean.class);
                                    // 表示在子线程执行
                                    if (mVideoPlayItem != null && mVideoPlayItem.getData() != null && mVideoPlayItem.getData().getStatus() == 10) {
                                        VideoPlayItemBean.DataBean mData = mVideoPlayItem.getData();
                                        if (!CollectionUtils.isNullOrEmpty(mData.getVideo_list())) {
                                            ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname =prepareNextVideoPlayUrl  onResponse ,333" );
                                            // 获取播放地址URL
                                            adapter.getItem(position + 2).setHasShowUrl(mData.getVideo_list().get(0).getMain_http_url());
                                            handler.sendEmptyMessage(MSG_NOTIFY_ADAPTER);
                                        }
                                    }
                                } else {
                                    response.body().close();
                                }
                            }
                        });
                    }
                });

            }
        }
    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {
        // Ends whichever indicator is active, pull-to-refresh or load-more, once the presenter
        // reports the request finished.
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        if(adapter.isLoading() && !mRecyclerView.isComputingLayout())
        {
            adapter.loadMoreComplete();
        }

    }

    @Override
    public void showErrorTip(String msg) {
        // On error the load-more state is completed rather than failed, so the footer can trigger
        // another request.
        if(!mRecyclerView.isComputingLayout())
        {
            adapter.loadMoreComplete();
        }
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh()
    {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onRefresh ," );
        // 停止播放
         stopPageVideo(0);
         reportPlay(0, 9,0);
        if(NetWorkUtils.hasNetwork(MobileAppUtil.getContext())){
            mPresenter.getVideoManageDataRequest("recommend",1);
        }else {
            ToastUitl.showLong(R.string.connect_error);
            swipeLayout.setRefreshing(false);
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A finishing activity does nothing here; otherwise the title ad is redrawn and the
        // current video resumes.
        if (isFinishing())
        {
            ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onResume ,111" );
        } else
        {    // 重新获取焦点的时候动态刷新 title AD
            refreshTitleAd();
            //如果播放器存在，重新播放;
            if (null !=videoView)
            {
                ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onResume ,videoView.start" );
                // On mobile data without permission the video stays paused; with no network or on
                // Wi-Fi it starts.
                if (NetWorkUtils.hasNetwork(this) && !NetWorkUtils.isWifi(this) && !autoPlayEnabled)
                {
                    videoView.pause();
                }
                else
                {
                    videoView.start();
                }
                if(null!=playIcon){
                    playIcon.animate().alpha(0.0f).start();
                }
            }

        }

    }
    /**
     * 重新获得焦点刷新 title AD
     */
    private void refreshTitleAd(){
        // Draws the title ad into the top child's ad image, provided both the helper and a child
        // view exist.
        if(mRecyclerView!=null){
            // 获取title AD 并展示
            View topView = mRecyclerView.getChildAt(0);
            if (topView != null) {
                if(adHelper!=null){
                    ImageView mAdImageView = topView.findViewById(R.id.title_right_ad);
                    adHelper.showTitleAd(interactBean, mAdImageView, null, 8);
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses and shows the paused icon unless the activity is finishing, where onDestroy
        // handles teardown.
        if(!isFinishing())
        {
            //如果播放器存在,暂停播放
            if (null !=videoView)
            {
                videoView.pause();
                if (null != playIcon){
                    playIcon.animate().alpha(0.9f).start();
                }
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        if(NetWorkUtils.hasNetwork(MobileAppUtil.getContext())){
            // Load-more repeats the same request as the first page; without network it marks
            // load-more failed so the footer offers a retry.
            mPresenter.getVideoManageDataRequest("recommend",1);
        }else {
            ToastUitl.showLong(R.string.connect_error);
            adapter.loadMoreFail();
        }

    }


    /**
     * Ad load errors are only logged; empty ad slots stay empty until a later load fills them or
     * insertAdsIntoList removes them.
     */
    @Override public void onTTDrawADError(int code, String message) {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onTTDrawADError ,code = " + code + ",message = " + message);
    }

    @Override public void onTTDrawADLoaded(List<TTDrawFeedAd> ads) {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = onTTDrawADLoaded ,有视频信息流广告数据" );
        for (int i = 0; i < ads.size(); i++)
        {
            // Every ad gets this activity for its download flow before joining adList.
            ads.get(i).setActivityForDownloadApp(this);
            adList.add(ads.get(i));
        }
        // Only the first batch goes through insertAdsFirst; later batches wait in adList for the
        // next insertAdsIntoList.
        if(waitingForAds)
        {
            insertAdsFirst(adList);
            waitingForAds = false;
        }
    }

    /**
     * 首次用于在没有第一时间加载完第一页的时候请求广告并位列第一的情况
     * @param adList
     */
    private void insertAdsFirst(CopyOnWriteArrayList<TTDrawFeedAd> adList)
    {
        ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = insertAd2DataFirst ,111" );
        // Fills empty ad slots already in videoList in list order, each taking and removing the
        // head of the queue.
        if(null != videoList && adList.size()>0 && videoList.size()>0)
        {
            for(int i = 0;i<videoList.size();i++)
            {
                if(videoList.get(i).getType() == 2 && videoList.get(i).getAd() == null && adList.size() > 0)
                {
                       ALog.i("Jdoe:Class name = VideoPlayActivity ,methodname = insertAd2DataFirst ,222" );
                       videoList.get(i).setAd(adList.get(0));
                       adList.remove(0);
                }
            }
            // When the batch is fully used, another is requested ahead of the next page of data.
            if(adList.size()==0)
            {
                // 先提前请求部分广告数据
                loadDrawAd();
            }
        }
    }

    /**
     * 请求 360 标题广告位
     */
    private void initInteractAd(String adPositionId) {
        // The helper must exist before the response arrives, since refreshTitleAd draws only when
        // adHelper is set.
        adHelper = new TitleAdHelper(this);
        Mobile360InteractAdPresenter presenter = new Mobile360InteractAdPresenter();
        presenter.setVM(new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean iconListBean) {
                // A null response or an empty icon list leaves the previous interactBean and the
                // title ad unchanged.
                if (iconListBean != null && iconListBean.getIconList() != null && iconListBean.getIconList().size() > 0) {
                    interactBean = iconListBean;
                    refreshTitleAd();
                }
            }
        }, new Mobile360InteractModel());
        // The context is set before the request, since the presenter gets it only through this
        // field.
        presenter.mContext = this;
        presenter.requestFor360InteractAd(adPositionId);
    }
}
