/*
 * Plays a vertical, page-by-page feed of short videos with ad pages mixed in, one page per screen,
 * in a RecyclerView driven by a pager-like layout manager. When a page is selected, the row's
 * cached play URL is used, or else the URL is fetched from the row's API address on a background
 * thread and handed to playVideo on the main thread, which binds the VideoView in child 0. The
 * shared fields videoView and playIcon always point at the page last played, and network
 * broadcasts, visibility changes, lifecycle callbacks and loading-view buttons all start or pause
 * that one player. Presenter results prepend rows on refresh or append them on load-more, filling
 * ad rows from a pool of loaded ads, and a weak handler refreshes the adapter and polls playback
 * once a second. setUpData must run initData before initListener, because the listeners use the
 * layoutManager and handler that initData creates.
 */
package com.syrolia.assist.video.view;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.widget.shinebutton.ShineButton;
import com.blankj.ALog;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance serves as refresh listener, load-more listener, ad-load callback, loading-view
 * button listener and presenter view, so all of these callbacks read and write the same fields
 * below.
 */
public class VideoPlayFragment extends BaseLazyFragment<VideoVolcanoPresenter, VideoVolcanoModel> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TTDrawAdCallback, CustomVideoLoadingView.OnBtnClickListener, VideoVolcanoContract.View {
  private static final String TAG          = "Jordan:Class name = VideoPlayFragment ";
  /**
   * Message codes for WeakFragmentHandler: the first asks for an adapter refresh, the second runs
   * the stall check that reschedules itself every second.
   */
  private static final int    MSG_REFRESH_LIST  = 1;
  private static final int    MSG_PROGRESS_CHECK  = 2;
  /**
   * Loading-view states, passed to showLoadingView and read back through getLoadingState;
   * setNetWorkState also takes them as its argument.
   */
  private static final int    STATE_FIRST_GUIDE  = 1;
  private static final int    STATE_NETWORK_ERROR  = 2;
  private static final int    STATE_MOBILE_DATA  = 3;
  /**
   * Button action codes received by btnClick. They share values with the states above (1 with
   * STATE_FIRST_GUIDE, 2 with STATE_NETWORK_ERROR), so setNetWorkState(STATE_PLAY_RESUME) and the
   * guide state use the same int.
   */
  private static final int    STATE_PLAY_RESUME  = 1;
  private static final int    STATE_RETRY  = 2;
  private MobileVideoPlayAdapter videoAdapter;
  private ViewPagerLayoutManager layoutManager;
  private WeakFragmentHandler  handler;
  /**
   * The adapter is built over this same list, so rows added here appear after
   * notifyDataSetChanged, and a page position indexes both this list and videoAdapter.getItem.
   */
  private final List<MobileVolcanoVideoListBean.VideoListBean>  displayList = new ArrayList<>();
  /**
   * Collects every row that insertAdIntoList sees while the ad pool is non-empty; it is scanned
   * for ad rows that are still empty to decide whether more ads must be loaded.
   */
  private final List<MobileVolcanoVideoListBean.VideoListBean>  allVideoList = new ArrayList<>();
  /**
   * Pool of loaded ads. Ads are always taken from index 0 and then removed, so each ad fills
   * exactly one ad row.
   */
  private final CopyOnWriteArrayList<TTDrawFeedAd> adList      = new CopyOnWriteArrayList<>();
  private TitleAdHelper titleAdHelper;
  /**
   * Stays -1 until the first onPageSelected. It filters repeat selections of the same page, gives
   * the row that share uses, and tells onDestroyView whether to send a final report.
   */
  private int           currentPosition  = -1;
  private boolean dataInitialized;
  private Unbinder              unbinder;
  /**
   * True from initData until the first ad batch has been placed. While it is true,
   * insertAdIntoList keeps ad rows that are still empty, so that batch can fill them. Once it is
   * false, empty ad rows are dropped from each new page of results.
   */
  private boolean  needInsertAd         = false; // 是否需要插入广告
  /**
   * Local copy of the application-wide flag, refreshed in initData and in btnClick.
   */
  private boolean  allowPlayWithoutWifi = false;// 是否允许无WiFi播放标志
  private ImageView             playIcon;
  /**
   * Set on every scroll event. An event with dy of 0 also counts as -1, so the last event before
   * the scroll settles decides whether the upward-look report is sent.
   */
  private              int                        scrollDirection   =  0   ;// 0默认值，1向上，-1向下
  /**
   * Set when the network returns while the first-use guide is showing, and cleared only by the
   * play-resume button. While it is set, playVideo does not auto-start and play_next_video does
   * not advance.
   */
  private boolean isPlayBlocked = false;
  // 互动广告
  private Mobile360InteractBean interactBean;
  /**
   * The like overlay of the page last played; its ad-click flag is raised during a drag so a drag
   * is not read as a double-tap like.
   */
  private CleanClickShowLove clickLoveView;
  /**
   * Holds only the latest main-thread delivery from fetchVideoPlayUrl, since each fetch overwrites
   * it; onDestroyView disposes it so no play starts after the views are unbound.
   */
  private Disposable disposable;
  /**
   * Set in initView; onDestroyView reports the milliseconds elapsed since this point.
   */
  private long startTime;
  /**
   * Player position in milliseconds seen by the previous stall check; the same value on two checks
   * in a row counts as a stall.
   */
  private int lastPlayProgress = 0;

  /**
   * The player of the page last passed to playVideo; every lifecycle, visibility and network
   * handler starts or pauses this one.
   */
  private FullScreenVideoView videoView;
  private NetChangeReceiver netChangeReceiver;
  /**
   * Buffering indicator of the page last played; only the stall check drives it.
   */
  private DouYinLoadingView douYinLoadingView;
  @BindView(R.id.rlv_video_play_view)
  RecyclerView               mRecyclerView;
  @BindView(R.id.swipeLayout_view)
  SwipeRefreshLayout         swipeLayout;
  @BindView(R.id.mobile_video_loading_view)
  CustomVideoLoadingView                  mobile_video_loading_view;
  @BindView(R.id.back_rl)
  RelativeLayout back_rl;

  @Override protected int getLayoutResource() {
    return R.layout.mobile_activity_video_play_layout;
  }

  @Override public void initPresenter() {
    // Connects the presenter to this fragment as its view; its list results come back through
    // returnVideoListData and the other contract methods below.
    mPresenter.setVM(this, mModel);
  }

  @Override protected void initView(View view) {
    // Only binds views here; lists, listeners and receivers are created later in setUpData.
    unbinder = ButterKnife.bind(this, rootView);
    // Baseline for the session-length value sent in the onDestroyView report.
    startTime = System.currentTimeMillis();
  }

  /**
   * Receives the loading view's button actions. STATE_MOBILE_DATA sets the application-wide flag,
   * so later pages and receivers also allow mobile play, and then plays the page in view on child
   * 0.
   */
  @Override
  public void btnClick(int action) {
    // Resuming also clears isPlayBlocked, which lets play_next_video advance again and lets later
    // playVideo calls start by themselves.
    if (action == STATE_PLAY_RESUME) {
      mobile_video_loading_view.hideAll();
      isPlayBlocked = false;
      if (videoView != null) {
        playIcon.animate().alpha(0.0f).start();
        videoView.start();
      }
    } else if (action == STATE_RETRY) {// 失败重试，检测是否有网
      // Retry only hides the overlay once a network exists; when still offline it opens the system
      // network settings and leaves the overlay up.
      if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
        mobile_video_loading_view.hideAll();
      } else {
        NetWorkUtils.enterNetWorkSetting(MobileAppUtil.getContext());
      }
    } else if (action == STATE_MOBILE_DATA) {
      MobileManagerApplication.allowMobileNetworkPlay = true;
      allowPlayWithoutWifi = MobileManagerApplication.allowMobileNetworkPlay;
      mobile_video_loading_view.hideAll();
      // The page in view, on child 0 as onPageSelected plays it; an ad page has no video.
      int position = layoutManager.getPosition();
      if(displayList != null && displayList.size()>position && displayList.get(position).getType() != 2){
        // A row whose URL was already played or delivered over the bus plays at once; otherwise
        // the URL is fetched from the row's API address first.
        if(!TextUtils.isEmpty(videoAdapter.getItem(position).getHasShowUrl())){
          playVideo(videoAdapter.getItem(position).getHasShowUrl(),0,position);
        }else{
          fetchVideoPlayUrl(videoAdapter.getItem(position).getVideoApiUrl(),0,position);
        }
      }
    }
  }

  @Override
  public void onRefresh() {
    // Playback on child 0 is stopped and row 0 is reported before the request. The result reaches
    // returnVideoListData while the spinner is still refreshing, which makes it prepend the rows.
    ALog.i(TAG +  ",methodname = onRefresh ,");
    stopPlaybackAt(0);
    reportPlayProgress(0,9,0);
    if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
      mPresenter.getVideoManageDataRequest("recommend",1);
    } else {
      ToastUitl.showLong(R.string.connect_error);
      // When offline the spinner is stopped here, so no later list result takes the refresh
      // branch.
      swipeLayout.setRefreshing(false);
    }
  }

  @Override public void onTTDrawADError(int code, String message) {
    ALog.i(TAG +  ",methodname = onTTDrawADError ,code = "+code+",message = "+message);
  }

  @Override public void onTTDrawADLoaded(List<TTDrawFeedAd> list) {
    // Each ad gets the host activity for app downloads and joins the pool. The first batch after
    // initData also fills ad rows that are already displayed, and then needInsertAd goes false, so
    // later pages drop ad rows they cannot fill.
    ALog.i(TAG +  ",methodname = onTTDrawADLoaded ,有视频信息流广告数据");
    for (int i = 0; i < list.size(); i++) {
      list.get(i).setActivityForDownloadApp(getActivity());
      adList.add(list.get(i));
    }
    if (needInsertAd) {
      insertAdIntoData(adList);
      needInsertAd = false;
    }
  }
  /**
   * Walks the rows already displayed and fills ad rows from the head of the pool, consuming each
   * ad once, until the pool runs out. An empty pool afterwards triggers the next load so later
   * pages can be filled.
   */
  private void insertAdIntoData(
      CopyOnWriteArrayList<TTDrawFeedAd> adList) {
    ALog.i(TAG +  ",methodname = insertAd2DataFirst ,111");
    if (displayList != null && adList.size() > 0) {
      if(displayList.size()>0){
        for (int i = 0; i < displayList.size(); i++) {
          // Example: rows of types [1, 2, 1, 2] with one ad in the pool; row 1 gets the ad, the
          // pool becomes empty, row 3 stays empty, and loadTTDrawAd is called.
          if(displayList.get(i).getType() == 2 && displayList.get(i).getAd() == null && adList.size() > 0){
            ALog.i(TAG +  ",methodname = insertAd2DataFirst ,222");
            displayList.get(i).setAd(adList.get(0));
            adList.remove(0);
          }
        }
        if(adList.size() == 0){
          loadTTDrawAd();
        }
      }
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // Sends the same request as onRefresh. Because the spinner is not refreshing,
    // returnVideoListData appends the result.
    if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
      mPresenter.getVideoManageDataRequest("recommend",1);
    } else {
      ToastUitl.showLong(R.string.connect_error);
      videoAdapter.loadMoreFail();
    }
  }

  /**
   * Runs on the thread the handler was created on, the main thread in initData, so the adapter and
   * player may be touched here.
   */
  private void doHandlerMsg(Message msg) {
    switch (msg.what) {
      case MSG_REFRESH_LIST:
        ALog.i(TAG+ ",methodname = doHandlerMsg ,");
        if (mRecyclerView != null &&
            (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                !mRecyclerView.isComputingLayout())) {
          ALog.i(TAG+ ",methodname = doHandlerMsg ,222");
          // The adapter is refreshed only through this message, after displayList has been changed
          // elsewhere.
          videoAdapter.notifyDataSetChanged();
        }
        break;
      case MSG_PROGRESS_CHECK:
        // The check reschedules itself every 1000 ms only while the fragment is visible to the
        // user. Once hidden it stops, and it restarts only when onPageSelected sends the message
        // again.
        if(getUserVisibleHint()){
          if(videoView != null && videoView.isPlaying()){
            int playPosition = videoView.getCurrentPosition();
            // Example: a position of 4200 ms on two checks in a row starts the indicator
            // animation, while 4200 followed by 5210 hides it. Both branches act only when the
            // indicator is visible.
            if(lastPlayProgress == playPosition){// 显示loading
                if(douYinLoadingView != null && douYinLoadingView.getVisibility() == View.VISIBLE){
                  douYinLoadingView.startAnim();
                }
            }else{
              if(douYinLoadingView != null && douYinLoadingView.getVisibility() == View.VISIBLE){
                douYinLoadingView.hideAll();
              }
            }
            lastPlayProgress = playPosition;
          }
          handler.sendEmptyMessageDelayed(MSG_PROGRESS_CHECK,1000);
        }
        break;
    }
  }

  private void initBusEvent() {
    ALog.i(TAG+ ",methodname = initBusEvent ,");

    // Copies play URLs from the event onto adapter rows with the same video id that have no URL
    // yet, so those pages can later play without a fetch. A URL that is already set is never
    // overwritten.
    Bus.subscribe("update_video_play_url", new Consumer<List<MobileVolcanoVideoListBean.VideoListBean>>() {
      @Override public void accept(List<MobileVolcanoVideoListBean.VideoListBean> list) throws Exception {
        if(videoAdapter != null && videoAdapter.getData().size()>0){
          for(int i = 0 ; i<list.size() ; i ++){
            for(int index = 0 ; index < videoAdapter.getData().size() ; index ++){
              if(list.get(i).getVideoid().equals(videoAdapter.getData().get(index).getVideoid())
                  && TextUtils.isEmpty(videoAdapter.getData().get(index).getHasShowUrl())){
                videoAdapter.getData().get(index).setHasShowUrl(list.get(i).getHasShowUrl());
              }
            }
          }
        }
      }
    });
    // Advances one page with a smooth scroll, unless play is blocked, the mobile-data prompt is
    // showing, or the current page is the last one.
    mRxManager.on("play_next_video", new Consumer<String>() {// 自动切换到下一个
      @Override public void accept(String msg) throws Exception {
        ALog.i(TAG+ ",methodname = accept ,play_next_video next position = "+(layoutManager.getPosition() + 1));
        if(!isPlayBlocked){
          // The advance is allowed when the loading view is missing or hidden, or when it shows
          // any state other than the mobile-data prompt.
          if(mobile_video_loading_view == null || mobile_video_loading_view.getVisibility() != View.VISIBLE || mobile_video_loading_view.getLoadingState()!=STATE_MOBILE_DATA){
            if((layoutManager.getPosition() + 1) < layoutManager.getItemCount()){
              mRecyclerView.smoothScrollToPosition(layoutManager.getPosition() + 1);
            }
          }
        }
      }
    });
  }

  private void initData() {
    ALog.i(TAG+ ",methodname = initData ,");
    back_rl.setVisibility(View.GONE);
    // Picks up permission that another screen may already have granted, so the mobile-data prompt
    // is not shown again.
    allowPlayWithoutWifi = MobileManagerApplication.allowMobileNetworkPlay;
    netChangeReceiver = new NetChangeReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver gets the current network state
    // soon after registering and can pause or prompt right away.
    getActivity().registerReceiver(netChangeReceiver, intentFilter);
    // Set before the pool is cleared, so the first ad batch fills ad rows that are already on
    // screen.
    needInsertAd = true;
    handler = new WeakFragmentHandler(this);
    adList.clear();
    displayList.clear();

    // A row handed over by the opening activity becomes row 0, so the first page exists before the
    // list request returns.
    MobileVolcanoVideoListBean.VideoListBean videoBean = (MobileVolcanoVideoListBean.VideoListBean) getActivity().getIntent().getSerializableExtra("first_data");
    if(videoBean !=null){
      displayList.add(videoBean);
    }

    swipeLayout.setOnRefreshListener(this);
    swipeLayout.setColorSchemeResources(R.color.color_1e9bff);

    layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
    // The adapter wraps displayList itself, so no copy has to be kept in sync.
    videoAdapter = new MobileVideoPlayAdapter(getActivity(), displayList);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(videoAdapter);
    videoAdapter.setOnLoadMoreListener(this, mRecyclerView);
    // The spinner is not refreshing here, so the result is appended after the handed-over row.
    mPresenter.getVideoManageDataRequest("recommend",1);
    requestInteractAd("mobile_title_ad_video_draw_code");
    if(!NetWorkUtils.hasNetwork(MobileAppUtil.getContext())){
      mobile_video_loading_view.showLoadingView(getContext(),STATE_NETWORK_ERROR,this);
    }else{
      // videoView is set only by playVideo, so this branch acts only when setUpData runs again
      // after a page has already been played.
      if(videoView != null){
        if(!NetWorkUtils.isWifi(MobileAppUtil.getContext()) && !MobileManagerApplication.allowMobileNetworkPlay){
          ALog.i(TAG+ ",methodname = initData ,流量");
          videoView.pause();
        }else{
          videoView.start();
          if(playIcon != null){
            playIcon.animate().alpha(0.0f).start();
          }
        }
      }
    }
    // The flag is stored before the guide is shown, so the guide appears at most once per install
    // even if this screen closes while it is up.
    if (!Sp.getBoolean("mobile_volcano_video_first_hand_guide_key", false)) {
      Sp.put("mobile_volcano_video_first_hand_guide_key", true);
      mobile_video_loading_view.showLoadingView(getActivity(),STATE_FIRST_GUIDE,this);
    }else{
      mobile_video_loading_view.hideAll();
    }

    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_xq_show");
    UMMobileAgentUtil.onEvent("xbagg_hotvideo_xq_show");
  }
  private void requestInteractAd(String adsCode) {
    // The helper exists at once, but interactBean is filled only when the response arrives; until
    // then title ads are shown with a null bean.
    titleAdHelper = new TitleAdHelper(getActivity());
    Mobile360InteractAdPresenter mInteractPresenter = new Mobile360InteractAdPresenter();
    mInteractPresenter.setVM(new Mobile360InteractAdContract.View() {
      @Override
      public void show360InteractAd(Mobile360InteractBean bean) {
        if (bean != null && bean.getIconList() != null && bean.getIconList().size() > 0) {
          interactBean = bean;
        }
      }
    }, new Mobile360InteractModel());
    mInteractPresenter.mContext = getActivity();
    mInteractPresenter.requestFor360InteractAd(adsCode);
  }
  private void loadTTDrawAd() {
    // The loaded ads come back through onTTDrawADLoaded, or failures through onTTDrawADError, on
    // this fragment.
    TTFullVideoAdUtil.loadTTDrawNativeAd(getActivity(), this);
  }

  private void initListener() {
    ALog.i(TAG+ ",methodname = initListener ,");
    // Must run after initData, which creates layoutManager.
    layoutManager.setOnViewPagerListener(new PageChangeListener() {
      @Override
      public void onInitComplete() {
        ALog.i(TAG+ ",methodname = onInitComplete ,");
        applyFirstItemAutoPlay();
      }

      // The index is a child index, not a list position: after moving to the next page the page
      // being released is child 0, and after moving back it is child 1. Only video rows (type 1)
      // are stopped and reported.
      @Override public void onPageRelease(boolean isNext, int position) {
        ALog.i(TAG+ ",methodname = onPageRelease ,释放位置:"
            + position + " 下一页:" + isNext);
        int index = 0;
        if (isNext) {
          index = 0;
        } else {
          index = 1;
        }
        if (!CollectionUtils.isNullOrEmpty(displayList) && displayList.size() > position && displayList.get(position).getType() == 1) {
          ALog.i(TAG+ ",methodname = onPageRelease ,index = "+index);
          stopPlaybackAt(index);
          reportPlayProgress(position, 9,0);
        }
      }

      @Override public void onPageSelected(int position, boolean isBottom) {
        ALog.i(TAG+ ",methodname = onPageSelected ,选中位置:"+ position +
            "  是否是滑动到底部:" + isBottom );
        // A repeat selection of the current page does nothing, so a page plays once per visit.
        if (currentPosition != position) {
          currentPosition = position;
          if(displayList.size() <= position){
            return;
          }
          if(videoAdapter.getData() != null && (videoAdapter.getData().size() < position)){
            return;
          }
          // Ad rows (type 2) start neither the stall check nor playback. Playback always targets
          // child 0, the page that has just settled.
          if(displayList.get(position).getType() != 2){
            handler.sendEmptyMessage(MSG_PROGRESS_CHECK);
            if(!NetWorkUtils.hasNetwork(MobileAppUtil.getContext())){
              // This prompt gets its own listener in place of btnClick. The listener keeps this
              // position and plays that page once the network is back, or opens settings
              // otherwise.
              mobile_video_loading_view.showLoadingView(getContext(),STATE_NETWORK_ERROR, new CustomVideoLoadingView.OnBtnClickListener() {
                @Override
                public void btnClick(int action) {
                  if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                    if(!TextUtils.isEmpty(videoAdapter.getItem(position).getHasShowUrl())){
                      ALog.i(TAG + ",methodname = onPageSelected " + " 无网络转有网 已记录播放url " + videoAdapter.getItem(position).getHasShowUrl());
                      playVideo(videoAdapter.getItem(position).getHasShowUrl(),0,position);
                    }else{
                      ALog.i(TAG + ",methodname = onPageSelected " + " 无网络转有网 网络获取地址url ");
                      fetchVideoPlayUrl(videoAdapter.getItem(position).getVideoApiUrl(),0,position);
                    }
                  } else {
                    NetWorkUtils.enterNetWorkSetting(MobileAppUtil.getContext());
                  }
                }
              });
            }else{
              if(!TextUtils.isEmpty(videoAdapter.getItem(position).getHasShowUrl())){
                ALog.i(TAG+ ",methodname = onPageSelected ,有网 已记录播放url "+videoAdapter.getItem(position).getHasShowUrl());
                playVideo(videoAdapter.getItem(position).getHasShowUrl(),0,position);
              }else{
                ALog.i(TAG+ ",methodname = onPageSelected ,有网 网络获取地址url ");
                fetchVideoPlayUrl(videoAdapter.getItem(position).getVideoApiUrl(),0,position);
                LogUtils.i("Casey VideoPlayFragment getVideoPlayUrl");
              }
            }
          }
        }
      }

      private void applyFirstItemAutoPlay() {
        LogUtils.i("Casey VideoPlayFragment onLayoutComplete()");
        // Reads row 0 directly, so the list must not be empty when the layout manager reports its
        // first layout.
        if(displayList.get(0).getType() == 1) {
          setAutoPlay(true);
        } else if(displayList.get(0).getType() == 2) {
          setAutoPlay(false);
        }
      }
    });

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // While a drag lasts the like overlay is flagged, so the taps of a drag do not count as a
        // double-tap like; the flag is cleared when scrolling stops.
        if (clickLoveView != null && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          clickLoveView.setAdClick(true);
        } else if (clickLoveView != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
          clickLoveView.setAdClick(false);
        }
        // The upward-look report is sent once per settled scroll whose last movement had a
        // positive dy, meaning the list moved on to later pages.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && (scrollDirection == 1)){
          MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_hotvideo_xq_uplook");
          UMMobileAgentUtil.onEvent("xbagg_hotvideo_xq_uplook");
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        if(dy > 0){
          scrollDirection = 1;
        }else{
          scrollDirection = -1;
        }
      }
    });
  }

  private void reportPlayProgress(int position, int reportType,long startPlay2SlidingTime) {
    // Returns early for an empty list or an ad row; only video rows (type 1) are reported.
    if(CollectionUtils.isNullOrEmpty(displayList) || (displayList.size() < position)){
      return;
    }
    if(displayList.get(position).getType() != 1){
      return;
    }
    // getDuration holds the play-start timestamp while the row is playing. After a pause click it
    // holds the elapsed milliseconds instead, with hasPause set, and is used as it stands.
    boolean hasPause = videoAdapter.getItem(position).isHasPause();
    long playStartTime = videoAdapter.getItem(position).getDuration();
    if(playStartTime != 0 && !hasPause){
      playStartTime = Math.abs(System.currentTimeMillis() - playStartTime);
    }
    String videoSeconds = videoAdapter.getItem(position).getVideoDuration();
    // The duration string is parsed as whole seconds; a non-numeric string throws
    // NumberFormatException.
    long totalVideoTime = TextUtils.isEmpty(videoSeconds)?0:Integer.parseInt(videoSeconds);
    int slidingPercent = 0;
    if(totalVideoTime != 0 && playStartTime != 0){
      if(hasPause){
        // The percent is milliseconds divided by (seconds × 10). Example: 12000 ms watched of a 30
        // s video gives 12000 / 300 = 40.
        slidingPercent = (int)((playStartTime) / (totalVideoTime * 10));
      }else{
        // Without a pause, a play time at or beyond the full length is capped at 100; 30000 ms or
        // more on a 30 s video reports 100.
        slidingPercent = (playStartTime) >= (totalVideoTime * 1000) ? 100 : ((int)((playStartTime) / (totalVideoTime * 10)));
      }
    }

    // Each completed loop adds to the play count, so a count above 1 means the video ended at
    // least once and is reported as fully watched.
    if(videoAdapter.getItem(position).getPlayCount()>1){
      slidingPercent = 100;
    }

    VideoVolcanoModel.reportVolcanoVideoPlay(videoAdapter.getItem(position),
        reportType,
        "4",
        "0",
        "recommend",
        "spgl",
        playStartTime,
        slidingPercent,
        videoAdapter.getItem(position).getPlayCount(),
        0,
        startPlay2SlidingTime
        );
  }

  private void setAutoPlay(boolean isAutoPlay){
  }

  private void stopPlaybackAt(int stattingIndex) {
    // stattingIndex is a child index in the RecyclerView, not an adapter position, so it addresses
    // whichever pages are attached at that moment.
    View view = mRecyclerView.getChildAt(stattingIndex);
    if (view != null) {
      FrameLayout layout = (FrameLayout) view.findViewById(R.id.video_layout);
      if (layout != null && layout.getChildAt(0) instanceof VideoView) {
        FullScreenVideoView mVideoView = (FullScreenVideoView) layout.getChildAt(0);
        ImageView imgThumb = (ImageView) view.findViewById(R.id.img_thumb);
        ImageView mDefaultBg = (ImageView) view.findViewById(R.id.img_item_loading_default_view);
        ImageView imag = (ImageView) view.findViewById(R.id.img_play);
        // stopPlayback releases the player. Showing the thumbnail and default background again
        // hides the empty surface until the page is played again.
        mVideoView.stopPlayback();
        imgThumb.animate().alpha(1.0f).start();
        mDefaultBg.animate().alpha(1.0f).start();
        imag.animate().alpha(0.0f).start();
      }
    }
  }

  private void playVideo(String videoUrl, int stattingIndex, int index) {
    ALog.i(TAG+ ",methodname = playVideo ,playUrl = "+videoUrl);
    // Ad rows have no video, so nothing is bound for them.
    if(videoAdapter.getItem(index).getType() == 2){
      return;
    }
    // Records the play-start timestamp that reportPlayProgress, reportPlayEnd and the pause
    // handler turn into elapsed time.
    videoAdapter.getItem(index).setDuration(System.currentTimeMillis());
    View view = mRecyclerView.getChildAt(stattingIndex);
    if (view != null) {
      FrameLayout layout = (FrameLayout) view.findViewById(R.id.video_layout);
      // Reaching this line needs a video_layout in the page, and a child in it, before the page
      // views are rebound.
      if(layout.getChildCount() != 0){
        // These assignments move the shared fields to this page, so lifecycle and network handlers
        // act on it from now on.
        videoView = (FullScreenVideoView) layout.getChildAt(0);
        playIcon = (ImageView) view.findViewById(R.id.img_play);
        ImageView imgThumb = (ImageView) view.findViewById(R.id.img_thumb);
        ImageView mDefaultBg = (ImageView) view.findViewById(R.id.img_item_loading_default_view);
        ImageView titleRightAd = (ImageView) view.findViewById(R.id.title_right_ad);
        ShineButton loveClick = (ShineButton) view.findViewById(R.id.iv_favorite);
        loveClick.init(getActivity());
        clickLoveView = (CleanClickShowLove) view.findViewById(R.id.click_love_view);
        douYinLoadingView = (DouYinLoadingView) view.findViewById(R.id.douyin_loading_view);
        TextView loveCount = (TextView) view.findViewById(R.id.tv_favorite_count);
        TextView shareClick = (TextView) view.findViewById(R.id.tv_shared_count);

        // A one-element array lets the anonymous info listener store the MediaPlayer, because
        // captured locals must be effectively final.
        MediaPlayer[] mediaPlayers = new MediaPlayer[1];
       if(titleAdHelper != null){
         titleAdHelper.showTitleAd(interactBean, titleRightAd, null, 8);
       }
        videoView.setVideoURI(Uri.parse(videoUrl));
        // The URL is cached on the row, so revisiting the page or pressing a resume button plays
        // it without another fetch.
        videoAdapter.getItem(index).setHasShowUrl(videoUrl);
          // VideoView.setOnInfoListener exists only from API level 17, so older devices keep the
          // thumbnail over the video and never count or report the play.
          if (Build.VERSION.SDK_INT >= 17) {
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
              @Override
              public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if(videoView.isPlaying()){
                  playIcon.animate().alpha(0.0f).start();
                }
                // On the first info event the default background and thumbnail fade out, crop
                // scaling is set, and looping is turned off so that onCompletion runs at the end
                // of each pass.
                mDefaultBg.animate().alpha(0.0f).setDuration(0).start();
                mediaPlayers[0] = mp;
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mp.setLooping(false);
                imgThumb.animate().alpha(0.0f).setDuration(200).start();
                ALog.i(TAG+ ",methodname = onInfo ,这里要缩放 = " + (float) mp.getVideoHeight() / (float) mp.getVideoWidth());

                // The flag limits this to once per row, so later info events and later visits to
                // the page neither count another play nor send the start reports again.
                if(!videoAdapter.getItem(index).isReportedPlay()){
                  videoAdapter.getItem(index).setPlayCount(videoAdapter.getItem(index).getPlayCount() + 1);
                  VideoVolcanoModel.reportVolcanoVideoPlay2TT(videoAdapter.getItem(index).getClickUrl());
                  reportPlayEnd(index);
                  videoAdapter.getItem(index).setReportedPlay(true);
                }

                return false;
              }
            });
          }

          videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
              ALog.i(TAG+ ",methodname = onPrepared ,");
            }
          });
          videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
              ALog.i(TAG+ ",methodname = onCompletion ,");
              try {
                // Each end of the video raises the play count and restarts from the start, so the
                // video loops by hand.
                videoAdapter.getItem(index).setPlayCount(videoAdapter.getItem(index).getPlayCount()+1);
              }catch(Throwable throwable){

              }
              mp.start();
            }
          });
          // 播放、暂停点击事件实现
          playIcon.setOnClickListener(new View.OnClickListener() {
            boolean isPlayreally = true;

            @Override
            public void onClick(View v) {
              if (videoView.isPlaying()) {
                try{
                  // On pause the stored start timestamp is converted to elapsed time and hasPause
                  // is set. Example: start 1000000, pause at 1012000, stored 12000. Resuming does
                  // not change it, so only the first pause counts.
                  if(videoAdapter.getItem(index).getDuration() > 0 && !videoAdapter.getItem(index).isHasPause()){
                    videoAdapter.getItem(index).setDuration(System.currentTimeMillis() - videoAdapter.getItem(index).getDuration());
                    videoAdapter.getItem(index).setHasPause(true);
                  }
                }catch(Throwable throwable){

                }
                ALog.i(TAG+ ",methodname = onClick 111,isPlaying:" + videoView.isPlaying());
                playIcon.animate().alpha(1.0f).start();

                videoView.pause();
                isPlayreally = false;

              } else {
                ALog.i(TAG+ ",methodname = onClick 222,isPlaying:" + videoView.isPlaying());
                playIcon.animate().alpha(0.0f).start();
                videoView.start();
                isPlayreally = true;
              }
            }
          });
          // widget双击点赞事件实现
          clickLoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A tap counts as a like only when CleanClickShowLove detects a double click and no
              // drag is under way; it checks the like button and adds one to a numeric count. A
              // second double-tap never unlikes.
              if (CleanClickShowLove.isDoubleClick() && !clickLoveView.isAdClick()) {
                MobileVolcanoVideoListBean.VideoListBean test = new MobileVolcanoVideoListBean.VideoListBean();
                if (!loveClick.isChecked()) {
                  loveClick.setChecked(true);
                  if (isNumeric(loveCount.getText().toString())) {
                    loveCount.setText(Integer.valueOf(loveCount.getText().toString()) + 1 + "");
                    test.setDiggCount(test.getDiggCount() + 1);
                  }
                }
              }
            }
          });
          // 点赞按钮点击事件实现
          loveClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Clicks closer than 300 ms apart are ignored. After the toggle, an unchecked button
              // lowers a numeric count by one and a checked one raises it.
              if (!TimeUtils.isFastClick(300)) {
                MobileVolcanoVideoListBean.VideoListBean test = new MobileVolcanoVideoListBean.VideoListBean();
                if (!loveClick.isChecked()) {
                  if (isNumeric(loveCount.getText().toString())) {
                    loveCount.setText(Integer.valueOf(loveCount.getText().toString()) - 1 + "");
                  }
                } else {
                  if (isNumeric(loveCount.getText().toString())) {
                    loveCount.setText(Integer.valueOf(loveCount.getText().toString()) + 1 + "");
                    test.setDiggCount(test.getDiggCount() + 1);
                  }
                }
                ALog.i(TAG+ ",methodname = onClick ,点赞！！！");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_xq_like_click");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_xq_like_click");
              }
            }
          });
          shareClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Debounced to one second. The share uses currentPosition rather than this page's
              // index and passes a fresh bean with share URL, cover and title, using a fixed text
              // when the title is empty.
              if (!TimeUtils.isFastClick(1000)) {
                if (currentPosition != -1) {
                  Intent intent = new Intent(getActivity(), WeChatShareActivity.class);
                  MobileVolcanoVideoListBean.VideoListBean bean = new MobileVolcanoVideoListBean.VideoListBean();
                  bean.setShareUrl(videoAdapter.getItem(currentPosition).getShareUrl());
                  bean.setCover(videoAdapter.getItem(currentPosition).getCover());
                  bean.setTitle(TextUtils.isEmpty(videoAdapter.getItem(currentPosition).getTitle()) ? "快来点击播放" : videoAdapter.getItem(currentPosition).getTitle());
                  LogUtils.i("video_url.getTitle():"+videoAdapter.getItem(currentPosition).getTitle());
                  intent.putExtra("VIDEO_URL", bean);
                  startActivity(intent);
                  ALog.i(TAG+ ",methodname = onClick ,分享！！！");
                }

                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_xq_share_click");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_xq_share_click");
              }
            }
          });

        // Auto-start needs a network, and either Wi-Fi or granted mobile permission, no block from
        // the guide, and a player that is not already playing.
        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext()) && (NetWorkUtils.isWifi(MobileAppUtil.getContext()) || allowPlayWithoutWifi) && !isPlayBlocked && !videoView.isPlaying()) {
          videoView.start();
          ALog.i(TAG + ",methodname = playVideo ,开始播放了！！！ ");
        }
      }
    }
  }

  /**
   * Maps each connectivity change to one of three states in order: no network, mobile data without
   * permission, or playable.
   */
  public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }
      String action = intent.getAction();
      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        if (!NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
          setNetWorkState(STATE_NETWORK_ERROR);
        } else if (!NetWorkUtils.isWifi(MobileAppUtil.getContext()) && !MobileManagerApplication.allowMobileNetworkPlay) {
          setNetWorkState(STATE_MOBILE_DATA);
        } else {
          setNetWorkState(STATE_PLAY_RESUME);
        }
      }
    }
  }

  private void setNetWorkState(int stateInt) {
    if (stateInt == STATE_NETWORK_ERROR) {
      if (mobile_video_loading_view != null) {
        mobile_video_loading_view.showLoadingView(getActivity(), STATE_NETWORK_ERROR, this);
      }
      // Pausing shows the play icon at 0.9 alpha as the paused marker; it stays on screen until a
      // resume path fades it out.
      if (videoView != null && videoView.isPlaying()) {
        playIcon.animate().alpha(0.9f).start();
        videoView.pause();
      }
    } else if (stateInt == STATE_PLAY_RESUME) {
      if (mobile_video_loading_view != null) {
        // A network that comes back while the first-use guide is up leaves the guide in place and
        // sets isPlayBlocked. Only the guide's play-resume button clears it and starts play.
        if(mobile_video_loading_view.getLoadingState() == STATE_FIRST_GUIDE){
          isPlayBlocked = true;
          ALog.i(TAG+ ",methodname = setNetWorkState ,有网的通知不抵消首次滑动 ");
          return;
        }
        mobile_video_loading_view.hideAll();
      }
      // Plays only while the page is shown; onResume and setUserVisibleHint start it otherwise.
      if (videoView != null && getUserVisibleHint() && isResumed()) {
        ALog.i(TAG+ ",methodname = setNetWorkState ,NET_WIFI videoView!=null ");
        playIcon.animate().alpha(0.0f).start();
        videoView.start();
      }
    } else {
      // Once permission was granted (allowPlayWithoutWifi) mobile data changes nothing; otherwise
      // the player pauses and the prompt asks for permission.
      if (!allowPlayWithoutWifi) {
        if (videoView != null) {
          playIcon.animate().alpha(0.9f).start();
          videoView.pause();
        }
        if (mobile_video_loading_view != null) {
          mobile_video_loading_view.showLoadingView(getActivity(), STATE_MOBILE_DATA, this);
        }

      }
    }
  }
  /**
   * Accepts only one or more ASCII digits, so an empty count is left unchanged. A digit run beyond
   * int range still matches, and Integer.valueOf then throws.
   */
  private static boolean isNumeric(String str) {
    Pattern pattern = Pattern.compile("[0-9]+");
    Matcher isNum = pattern.matcher(str);
    return isNum.matches();
  }

  private void reportPlayEnd(int position) {
    // Called from the first info event, so the elapsed time runs from setDuration in playVideo to
    // the first info event. Example: 800 ms on a 30 s video gives 800 / 300 = 2 percent.
    long playStartTime = videoAdapter.getItem(position).getDuration();
    if(playStartTime != 0){
      playStartTime = Math.abs(System.currentTimeMillis() - playStartTime);
    }
    String videoSeconds = videoAdapter.getItem(position).getVideoDuration();
    int totalVideoTime = TextUtils.isEmpty(videoSeconds)?0:Integer.parseInt(videoSeconds);
    int slidingPercent = 0;
    if(totalVideoTime != 0 && playStartTime != 0){
      slidingPercent = (playStartTime) >= (totalVideoTime * 1000) ? 100 : ((int)(playStartTime / (totalVideoTime * 10)));
    }
    VideoVolcanoModel.reportVolcanoVideoPlay(videoAdapter.getItem(position),
        9,
        "3",
        "0",
        "recommend",
        "spgl",
        playStartTime,
        slidingPercent,
        videoAdapter.getItem(position).getPlayCount(),
        0,
        0
        );
  }

  private void fetchVideoPlayUrl(String url, int stareIndex, int position) {
    ALog.i(TAG+ ",methodname = getVideoPlayUrl ,111");
    // The pool task only enqueues the call; OkHttp then runs the callbacks on its own thread,
    // which is why the result is moved to the main thread below.
    ThreadPool.executeHttpTask(new Runnable() {
      @Override public void run() {
        OkHttpClient   httpClient = new OkHttpClient();
        Request.Builder reqBuild  = new Request.Builder();
        reqBuild.url(url);
        httpClient.newCall(reqBuild.build())
            .enqueue(new okhttp3.Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the page stays on its thumbnail until it is
                // selected again.
                ALog.e(TAG + ",methodname = onFailure ," + "e = " + e.getMessage());
              }
              @Override
              public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()){
                  ALog.i(TAG+ ",methodname =getVideoPlayUrl  onResponse ,获取数据成功了");
                  String str = response.body().string();
                  VideoPlayItemBean itemBean = JsonUtils.fromJson(str,VideoPlayItemBean.class);
                  if(itemBean != null && itemBean.getData() != null){
                    // Only data with status 10 and a non-empty video list gets played, and only
                    // the first entry of the list; any other response is dropped without a
                    // message.
                    if(itemBean.getData().getStatus() == 10){
                      VideoPlayItemBean.DataBean dataBean = itemBean.getData();
                      if (!CollectionUtils.isNullOrEmpty(dataBean.getVideo_list())) {
                        ALog.i(TAG+ ",methodname = onResponse ,333");
                        VideoPlayItemBean.DataBean.VideoListBean videoListBean = dataBean.getVideo_list().get(0);
                        // The child index and list position ride on the bean, so the main-thread
                        // consumer can call playVideo with the right targets.
                        videoListBean.setPosition(stareIndex);
                        videoListBean.setListPosition(position);
                        disposable = Observable.just(videoListBean).subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<VideoPlayItemBean.DataBean.VideoListBean>() {
                              @Override
                              public void accept(VideoPlayItemBean.DataBean.VideoListBean bean)
                                  throws Exception {
                                // Views are unbound once the page is destroyed.
                                if (mRecyclerView != null) {
                                  playVideo(bean.getMain_http_url(),bean.getPosition(),bean.getListPosition());
                                }
                              }
                            });
                      }
                    }
                  }
                } else {
                  // On the success path, body().string() reads and closes the body; on this path
                  // the body is closed without being read.
                  response.body().close();
                }
              }
            });

      }
    });
  }

  @Override public void showLoading(String title) {
  }

  @Override public void stopLoading() {
    // Ends both the refresh spinner and the load-more footer after any request. isComputingLayout
    // is checked because RecyclerView throws if the adapter is notified during a layout pass.
    if (swipeLayout.isRefreshing()) {
      swipeLayout.setRefreshing(false);
    }
    if (videoAdapter.isLoading() && !mRecyclerView.isComputingLayout()) {
      videoAdapter.loadMoreComplete();
    }
  }

  @Override public void showErrorTip(String msg) {
    ALog.i(TAG+ ",methodname = showErrorTip ,");
    // Both loading indicators are reset here too, so a failed refresh or load-more can be
    // triggered again.
    if (!mRecyclerView.isComputingLayout()) {
      videoAdapter.loadMoreComplete();
    }
    if (swipeLayout.isRefreshing()) {
      swipeLayout.setRefreshing(false);
    }
  }

  @Override public void returnVideoListData(List<MobileVolcanoVideoListBean.VideoListBean> newList) {
    // A null or empty result changes nothing here.
    if(newList != null && newList.size()>0){
      ALog.i(TAG+ ",methodname = returnVideoListData ,size = "+newList.size());
      // The spinner state tells a refresh from a load-more. On refresh the new rows go in front,
      // row 0's URL is fetched into child 0, and the list jumps to the top.
      if (swipeLayout.isRefreshing()) {
        insertAdIntoList(newList);
        displayList.addAll(0,newList);
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
        if(displayList.size()>0) {
          // getItem(0) already returns the first new row, since the adapter shares displayList.
          fetchVideoPlayUrl(videoAdapter.getItem(0).getVideoApiUrl(),0,0);
        }
        swipeLayout.setRefreshing(false);
        mRecyclerView.scrollToPosition(0);
      } else {
        // Load-more results are appended after the footer is reset; no playback starts until the
        // user pages into them.
        if(videoAdapter.isLoading() && !mRecyclerView.isComputingLayout()){
          videoAdapter.loadMoreComplete();
        }
        insertAdIntoList(newList);
        displayList.addAll(newList);
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
      }
    }
  }
  private void insertAdIntoList(List<MobileVolcanoVideoListBean.VideoListBean> newList){
    // Rows are added to allVideoList only while the pool has ads, so with an empty pool the scan
    // below covers rows seen earlier.
    if(adList.size()>0){
      for (int i = 0; i < newList.size(); i++) {
        MobileVolcanoVideoListBean.VideoListBean bean = newList.get(i);
        if (bean.getType() == 2 && bean.getAd() == null && adList.size() > 0) {
          ALog.i(TAG + ",methodname = insertAd ,有广告返回，正在接入 ");
          bean.setAd(adList.get(0));
          adList.remove(0);
        }
        allVideoList.add(bean);
      }
    }
    boolean isLoadAd = false;
    for(int i = 0 ; i < allVideoList.size() ;i ++){
      if(allVideoList.get(i).getType() == 2 && allVideoList.get(i).getAd() == null){
        isLoadAd = true;
        break;
      }
    }

    // More ads are requested when the pool has run out or any recorded ad row is still empty.
    if(adList.size()==0 || isLoadAd){
      loadTTDrawAd();
    }
    // Example: new rows [1, 2, 1, 2], one ad in the pool and needInsertAd false; row 1 gets the
    // ad, row 3 is removed, and [1, 2, 1] is added to the list.
    if(!needInsertAd){
      for (int i = 0; i < newList.size(); i++) {
        MobileVolcanoVideoListBean.VideoListBean bean = newList.get(i);
        if (bean.getType() == 2 && bean.getAd() == null) {
          newList.remove(i);
          // Stepping back checks the row that moved into slot i after the removal.
          i --;
        }
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Setup is deferred: the lists and listeners are created in setUpData, not in initView.
    enableLazyLoad();
  }

  @Override
  public void setUpData() {
    // Setup runs on the first call, or again when the adapter is missing or holds no rows.
    if (!dataInitialized || videoAdapter == null || videoAdapter.getData().size() <= 0) {
      initData();
      initListener();
      initBusEvent();
      dataInitialized = true;
      // The first refresh is posted through the handler that initData has just created.
      handler.sendEmptyMessage(MSG_REFRESH_LIST);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // mobile_video_loading_view is null before the views are bound, so early visibility calls do
    // nothing.
    if(getUserVisibleHint() && mobile_video_loading_view != null) {
      if(!NetWorkUtils.hasNetwork(getActivity())){
        mobile_video_loading_view.showLoadingView(getActivity(),STATE_NETWORK_ERROR,this);
      }else{
        ALog.i(TAG+ ",methodname = setUserVisibleHint ,可视 videoView "+videoView);
        if(videoView != null) {
          // Becoming visible on mobile data without permission pauses and shows the play icon;
          // otherwise the current player resumes.
          if(!NetWorkUtils.isWifi(MobileAppUtil.getContext()) && !allowPlayWithoutWifi){
            videoView.pause();
            if(playIcon != null){
              playIcon.animate().alpha(0.9f).start();
            }
          }else{
            videoView.start();
            if(playIcon != null){
              playIcon.animate().alpha(0.0f).start();
            }
          }
        }
      }
    } else {
      // When hidden, only a playing player is paused, so the icon stays as it was for a player
      // that is already paused.
      if (videoView != null && videoView.isPlaying()) {
        ALog.i(TAG+ ",methodname = setUserVisibleHint ,不可视 videoView.isPlaying() "+videoView.isPlaying()
            +" videoView "+videoView);
        videoView.pause();
        if(playIcon != null){
          playIcon.animate().alpha(0.9f).start();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity().isFinishing()) {
      ALog.i(TAG+ ",methodname = onResume ,111");
      return;
    }
    if(mRecyclerView != null){
      // Child 0 is the page in view, so its title ad is refreshed with the latest interactBean
      // each time the screen resumes.
      View childAt = mRecyclerView.getChildAt(0);
      if(childAt != null){
        if(titleAdHelper != null){
          titleAdHelper.showTitleAd(interactBean, (ImageView) childAt.findViewById(R.id.title_right_ad), null, 8);
        }
      }
    }
    if (videoView != null) {
      ALog.i(TAG+ ",methodname = onResume ,videoView.start");
      // The pause here needs a live mobile network without permission; with no network at all, the
      // else branch runs and starts a player that is visible.
      if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext()) && !NetWorkUtils.isWifi(MobileAppUtil.getContext()) && !allowPlayWithoutWifi) {
        videoView.pause();
      } else {
        if(getUserVisibleHint()){
          videoView.start();
        }else{
          videoView.pause();
        }
      }
      if(playIcon != null){
        playIcon.animate().alpha(0.0f).start();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
      // While the activity is finishing, the player is left for onDestroyView to tear down.
      if (getActivity().isFinishing()) {
        return;
      }
      if (videoView != null) {
        videoView.pause();
        if(playIcon != null){
          playIcon.animate().alpha(0.9f).start();
        }
      }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    try {
      // A final report for row 0, with report type 10 and the session length, is sent only if a
      // page was ever selected; any exception from it is swallowed so teardown goes on.
      if(currentPosition>=0){
        reportPlayProgress(0,10,System.currentTimeMillis() - startTime);
      }
    }catch (Throwable e){

    }
    if(unbinder != null){
      unbinder.unbind();
    }
    // Drops the bus subscriptions made in initBusEvent, so URL updates stop reaching an adapter
    // that is gone.
    Bus.clear();
    if (disposable != null) {
      disposable.dispose();
    }
    if(layoutManager!=null){
      layoutManager = null;
    }
    try {
      // unregisterReceiver throws IllegalArgumentException for a receiver that was never
      // registered, which happens when setUpData never ran; the catch covers that case.
      getActivity().unregisterReceiver(netChangeReceiver);
    }catch (Exception e){

    }
  }

  /**
   * Keeps only a weak reference to the fragment, so the delayed one-second progress messages do
   * not keep it alive; messages that arrive after it is collected are dropped.
   */
  static class WeakFragmentHandler extends Handler {
    final WeakReference<VideoPlayFragment> fragmentRef;
    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread; initData
     * creates this on the main thread.
     */
    private WeakFragmentHandler(VideoPlayFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }
    @Override public void handleMessage(Message msg) {
      if(fragmentRef != null && fragmentRef.get() != null){
        fragmentRef.get().doHandlerMsg(msg);
      }
    }
  }
}
