/*
 * Shows a two-column grid of short videos fetched through the presenter, with pull-to-refresh and
 * end-of-list paging both sending the same request with the arguments "more" and 1. initView binds
 * the views, then initData builds the list, adapter and handler and sends the first request, and
 * initListeners wires item clicks and scroll tracking; initListeners must run after initData
 * because it uses adapter. Results come back through returnVideoListData, which prepends items
 * while the swipe layout is refreshing and appends them otherwise, then always calls stopLoading
 * to clear the spinner header, paging state and offline view. Tapping an item opens
 * VideoPlayActivity with the tapped bean, and page shows, clicks and upward scrolls are reported
 * to two analytics helpers.
 */
package com.syrolia.assist.video.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.clean.R;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.adapter.MobileVolcanoVideoAdapter;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.contract.VideoVolcanoContract;
import com.syrolia.assist.video.model.VideoVolcanoModel;
import com.syrolia.assist.video.presenter.VideoVolcanoPresenter;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @FileName:VideoVolcanoFragment
 * @Description:火山小视频列表Fragment
 */
public class VideoVolcanoFragment extends BaseFragment<VideoVolcanoPresenter, VideoVolcanoModel> implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, VideoVolcanoContract.View {
    @BindView(R.id.rlv_volcano_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.llt_no_net_view)
    LinearLayout llt_no_net_view;

    private MobileVolcanoVideoAdapter adapter; //适配器
    /**
     * List handed to the adapter at construction; a refresh result is inserted at its head and the
     * grid is then redrawn through MSG_UPDATE_LIST.
     */
    private List<MobileVolcanoVideoListBean.VideoListBean> videoList;
    /**
     * Set in initData and cleared in onDestroyView; setUserVisibleHint reports the show event only
     * while it is true, so visibility changes while no view exists go unreported.
     */
    private boolean initialized = false; //是否初始化过
    private Unbinder unbinder;

    /**
     * Only message code handleFragmentMessage acts on; returnVideoListData posts it after a
     * refresh to redraw the whole grid.
     */
    private final static int MSG_UPDATE_LIST = 1;
    /**
     * Created in initData on the thread that builds the view, so its messages run on that thread's
     * looper.
     */
    private FragmentHandler handler;
    /**
     * Inflated once by showLoading; stopLoading removes it from the adapter but never sets it back
     * to null, so showLoading adds the header at most once per fragment instance.
     */
    private View loadingHeaderView;
    private ToutiaoLoadingView loadingView;
    /**
     * Rewritten on every onScrolled call: dy > 0 gives 1, and dy of 0 or less gives -1.
     */
    private int scrollDirection = 0; //滚动方向 1:上，-1:下

    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_fragment_video_volcano_layout;
    }

    @Override
    public void initPresenter() {
        // Registers this fragment as the presenter's view together with the model supplied by
        // BaseFragment.
        mPresenter.setVM(this, mModel);
    }

    private void handleFragmentMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_LIST:
                ALog.i("Tracer:Class name = VideoPlayActivity ,methodname = doHandlerMsg ,");
                // The redraw is skipped when the RecyclerView is gone; otherwise it runs if
                // scrolling is idle or no layout pass is in progress, because notifying the
                // adapter during a layout pass throws an IllegalStateException.
                if (mRecyclerView!=null &&  ( mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                        !mRecyclerView.isComputingLayout() )) {
                    ALog.i("Tracer:Class name = VideoPlayActivity ,methodname = doHandlerMsg ,222");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    protected void initView(View inflate) {
        // Binding has to come first because initData immediately uses swipeLayout, mRecyclerView
        // and llt_no_net_view; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initBusEvent();
        initData();
        initListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ALog.i("Tracer:Class name = VideoVolcanoFragment ,methodname = initData ,");
        // Set before any data arrives so that later visibility changes can report the show event.
        initialized = true;
        handler = new FragmentHandler(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.color_1e9bff);
        videoList = new ArrayList<MobileVolcanoVideoListBean.VideoListBean>();
        videoList.clear();
        // The adapter receives videoList itself, which returnVideoListData later prepends to on
        // refresh.
        adapter = new MobileVolcanoVideoAdapter(getContext(), videoList,
                new Target26Helper(VideoVolcanoFragment.this.getActivity()));
        // Span count 2 puts two videos on each row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Registers onLoadMoreRequested as the paging callback for this RecyclerView.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // The first page is requested before the network check, so it is sent even when offline;
        // in that case the no-network view is shown instead of the spinner.
        mPresenter.getVideoManageDataRequest("more",1);
        if (!NetWorkUtils.hasNetwork(getActivity())) {
            llt_no_net_view.setVisibility(View.VISIBLE);
        } else {
            llt_no_net_view.setVisibility(View.GONE);
            showLoading("");
        }
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is reached through VideoVolcanoFragment.this because the callback's
                // adapter parameter has the same name.
                MobileVolcanoVideoListBean.VideoListBean itemData =
                        VideoVolcanoFragment.this.adapter.getData().get(position);
                Intent mVideoPlayIntent = new Intent(getActivity(), VideoPlayActivity.class);
                // The bean is sent as an Intent extra, so VideoListBean has to be Serializable or
                // Parcelable.
                mVideoPlayIntent.putExtra("first_data",itemData);
                startActivity(mVideoPlayIntent);
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_spgl_hotvideo_video_click");
                UMMobileAgentUtil.onEvent("xbagg_spgl_hotvideo_video_click");
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ALog.i("Tracer:Class name = VideoVolcanoFragment ,methodname = onScrollStateChanged ,newState = "+newState+
                        ",upGlide = "+scrollDirection);
                // newState 0 is SCROLL_STATE_IDLE: the uplook event fires when scrolling settles
                // and the last onScrolled had positive dy, e.g. a drag ending with dy = +12 sets
                // scrollDirection to 1 and then reports once.
                if(newState == 0 && scrollDirection == 1){
                    MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_spgl_hotvideo_video_uplook");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_hotvideo_video_uplook");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero dy, such as a purely horizontal scroll, counts as -1 and clears the
                // upward flag.
                if(dy > 0){
                    scrollDirection = 1;
                }else{
                    scrollDirection = -1;
                }
            }
        });
    }

    /**
     * 初始化Bus事件
     */
    private void initBusEvent() {
        ALog.i("Tracer:Class name = VideoVolcanoFragment ,methodname = initBusEvent ,");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before initData runs or after onDestroyView, initialized is false and no show event
            // is reported.
            if (initialized) {
                MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_spgl_hotvideo_show");
                UMMobileAgentUtil.onEvent("xbagg_spgl_hotvideo_show");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when initView never ran, so there is nothing to release.
        if(unbinder != null){
            unbinder.unbind();
        }
        // Stops show events from being reported while the fragment has no view.
        initialized = false;
    }

    @Override
    public void returnVideoListData(List<MobileVolcanoVideoListBean.VideoListBean> list) {
        // Null or empty results leave the list untouched but still fall through to stopLoading.
        if (list != null && list.size() > 0) {
            ALog.i("Tracer:Class name = VideoVolcanoFragment ,methodname = returnVideoListData ,");
            // A refreshing swipe layout marks this result as a refresh: items go to the head of
            // the list and the grid is redrawn through the handler rather than directly.
            if(swipeLayout.isRefreshing()){
                videoList.addAll(0,list);
                handler.sendEmptyMessage(MSG_UPDATE_LIST);
                swipeLayout.setRefreshing(false);
            }else{
                // Otherwise this is a load-more page: the pending paging state is closed first,
                // skipped during a layout pass, and the items are appended through the adapter.
                if (adapter.isLoading() && !mRecyclerView.isComputingLayout()) {
                    adapter.loadMoreComplete();
                }
                adapter.addData(list);
            }
        }
        // Runs on every result so the spinner header, refresh state and offline view are cleared
        // even for an empty page.
        stopLoading();
    }

    @Override
    public void showLoading(String title) {
        ALog.i("Tracer:Class name = VideoVolcanoFragment ,methodname = showLoading ,");
        // The header is built only on the first call; after that, later calls change nothing.
        if (loadingHeaderView == null) {
            loadingHeaderView =
                    LayoutInflater.from(getActivity()).inflate(R.layout.item_network_loading, null);
            loadingView = (ToutiaoLoadingView) loadingHeaderView.findViewById(com.seldeno.next.R.id.loading_view);
            // The cast requires the loading view's parent in item_network_loading to be a
            // RelativeLayout; any other parent throws a ClassCastException.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            // Centres the spinner vertically on the screen: with a 1920 px screen and a 120 px
            // tall view, topMargin = (1920 - 120) / 2 = 900.
            layoutParams.topMargin =
                    (ScreenUtils.getScreenHeight(getContext()) - layoutParams.height) / 2;
            loadingView.setLayoutParams(layoutParams);
            loadingView.start();
            adapter.addHeaderView(loadingHeaderView);
        }
    }

    @Override
    public void stopLoading() {
        ALog.i("Tracer:Class name = VideoVolcanoFragment ,methodname = stopLoading ,");
        // Ends any pull-to-refresh animation, which covers requests that returned no data.
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        // loadMoreComplete is skipped during a layout pass so the adapter is not changed while
        // RecyclerView is laying out.
        if (adapter.isLoading() && !mRecyclerView.isComputingLayout()) {
            adapter.loadMoreComplete();
        }
        // Any finished request also hides the no-network view.
        if(llt_no_net_view.getVisibility() == View.VISIBLE){
            llt_no_net_view.setVisibility(View.GONE);
        }
        // loadingView stays non-null after the first showLoading, so every later call stops it
        // again and asks the adapter to remove the header.
        if (loadingView != null) {
            loadingView.stop();
            adapter.removeHeaderView(loadingHeaderView);
        }
    }

    @Override
    public void showErrorTip(String error) {
        ALog.i("Tracer:Class name = VideoVolcanoFragment ,methodname = showErrorTip ,");
        // Puts the paging footer into its failed state and ends any running refresh.
        adapter.loadMoreFail();
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the same request arguments as the first load and the refresh; when offline, a toast
        // is shown and the footer is set to failed instead.
        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            mPresenter.getVideoManageDataRequest("more",1);
        } else {
            ToastUitl.showLong(R.string.connect_error);
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        ALog.i("Tracer:Class name = VideoVolcanoFragment ,methodname = onRefresh ,");
        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            if(llt_no_net_view.getVisibility() == View.VISIBLE){
                llt_no_net_view.setVisibility(View.GONE);
            }
            mPresenter.getVideoManageDataRequest("more",1);
        } else {
            ToastUitl.showLong(R.string.connect_error);
            // Offline, the refresh spinner is stopped here because no response will arrive to stop
            // it.
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment; the weak reference lets the
     * fragment be garbage-collected while messages are still queued.
     */
    static class FragmentHandler extends Handler {

        final WeakReference<VideoVolcanoFragment> fragmentRef;

        private FragmentHandler(VideoVolcanoFragment fragment){
            fragmentRef = new WeakReference<VideoVolcanoFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are dropped.
            if(fragmentRef != null && fragmentRef.get() != null){
                fragmentRef.get().handleFragmentMessage(msg);
            }
        }
    }
}
