/*
 * Shows a list of video recommendations that starts from a list kept in Sp under one key and is
 * then refreshed through the presenter, with each server result merged into the kept list by id
 * and written back. When the ad switch is on and a network is present, a footer card under the
 * list shows the first item of a second request, opens it in a web page on tap, and reports shows
 * and clicks. Requests fire from onActivityCreated or setUserVisibleHint, whichever runs once the
 * view is initialized and the page is visible. Two gestures at the list's ends, each counted
 * twice, open the hot short video screen.
 */
package com.syrolia.assist.video.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.util.NewsReportUtil;
import com.blankj.ALog;
import com.google.gson.reflect.TypeToken;
import com.xinhu.clean.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.adapter.MobileVideoDiscoverAdapter;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;
import com.syrolia.assist.video.contract.VideoDiscoverContract;
import com.syrolia.assist.video.model.VideoDiscoverModel;
import com.syrolia.assist.video.presenter.VideoDiscoverPresenter;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 视频发现页
 * </pre>
 */
public class VideoDiscoverFragment extends BaseFragment<VideoDiscoverPresenter, VideoDiscoverModel> implements VideoDiscoverContract.View {
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView; it stays null if the view
     * was never created.
     */
    private Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.llt_empty_view)
    LinearLayout llt_empty_view;//空白页

    /**
     * Loaded from Sp in initRecyclerView and then changed in place by cacheServiceData; when not
     * empty, it is the list handed to the adapter after a refresh.
     */
    private List<MobileVideoDiscoverBean.ListBean> cachedList;
    /**
     * Y of the last ACTION_DOWN, compared with touchUpY on ACTION_UP to detect an upward swipe.
     */
    private float touchDownY;
    private float touchUpY;

    //为了在setUserVisibleHint()调用presenter请求网络数据的时候，确保已经执行过initView()
    private boolean viewInitialized;
    //为了在onActivityCreated()调用presenter请求网络数据的时候，确保getUserVisibleHint()方法返回true
    private boolean userVisible;
    //广告开关
    private boolean adSwitchOn;
    //是否有网络
    private boolean hasNetwork;

    //滚动到底部标记
    private boolean scrolledToBottom;

    //滑上去触发次数
    private int touchFlingCount = 0,scrollFlingCount =0;
    /**
     * Footer views exist only after initFooterView has run; otherwise footerView stays null, which
     * onActivityCreated and returnVideoListData check before touching it.
     */
    private View footerView;
    private ImageView footerImage;
    private TextView footerTitle;
    /**
     * First item of the latest video list; footer clicks are ignored while it is null or has no
     * detail URL.
     */
    private NewsMixedListBean.NewsMixedBean currentNews;

    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_fragment_video_discover_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        // Set first, so a setUserVisibleHint(true) that arrives later knows it may request data.
        viewInitialized = true;
        // Views must be bound before initData, because initData calls showEmptyView on the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        // initData must run before initRecyclerView: it sets hasNetwork and adSwitchOn and
        // inflates footerView, and initRecyclerView reads all three to decide whether to add the
        // footer.
        initData();
        initRecyclerView();
        initRecyclerListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs both the framework hint and userVisible; userVisible is only set in
        // setUserVisibleHint, so a fragment that never receives that call does not load here.
        if (getUserVisibleHint() && mPresenter != null&&userVisible) {
            ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = accept ,onActivityCreated");
            mPresenter.getVideoDiscoverDataRequest();
            if (adSwitchOn) {
                mPresenter.getVideoManagerDataRequest("video", 1);
            } else if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the check so that onActivityCreated, which may run later, can see the
        // value.
        this.userVisible = isVisibleToUser;
        // Calls made before initView are skipped here; onActivityCreated then makes the request
        // instead.
        if (isVisibleToUser && viewInitialized) {
            ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = setUserVisibleHint ,");
            if (mPresenter != null) {
                // Every switch back to visible requests again; repeated results are merged into
                // the cache by id rather than duplicated.
                mPresenter.getVideoDiscoverDataRequest();
                if (adSwitchOn) {
                    mPresenter.getVideoManagerDataRequest("video", 1);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = onPause ,");
    }

    @Override
    public void onResume() {
        super.onResume();
        ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = onResume ,");
    }

    /**
     * 初始化相关参数
     */
    private void initData() {
        // Both flags are read once per view creation, so later changes to the switch or the
        // network take effect only when the view is built again.
        adSwitchOn = CommonSwitchUtils.getAllAdSwitchStatues();
        hasNetwork = NetWorkUtils.hasNetwork(getContext());
        // The empty view shows whenever there is no network or ads are off, even with cached data;
        // a non-empty returnRecommendListData later hides it again.
        if (hasNetwork && adSwitchOn) {
            initFooterView();
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }
    }

    /**
     * 初始化Footer布局
     */
    private void initFooterView() {
        // Inflated without a parent, because the adapter attaches it as a footer in
        // initRecyclerView.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_video_single_view, null);
        footerImage = (ImageView) footerView.findViewById(R.id.img_video_clean_foot_view);
        footerTitle = (TextView) footerView.findViewById(R.id.tv_video_clean_foot_title);
        ImageView playView = (ImageView) footerView.findViewById(R.id.img_video_clean_foot_play_view);

        footerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick(800) drops repeat taps within 800 ms; a missing item or an empty
                // detail URL also makes the tap do nothing.
                if (!TimeUtils.isFastClick(800) && currentNews != null && !TextUtils.isEmpty(currentNews.getDetailUrl())) {
                    ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = onClick ,");
                    // A fresh nonce and time are taken on each click and signed together with the
                    // device ids; all three go to the web page as extras.
                    String nonce = MobileBaseHttpParamUtils.getNonce();
                    String time = MobileBaseHttpParamUtils.getTime();
                    String signature = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(),
                            MobileBaseHttpParamUtils.getNcoid(), MobileBaseHttpParamUtils.getImei(), nonce, time);

                    Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
                    // NEW_TASK is set on the intent, which is started through the hosting
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", currentNews.getDetailUrl());
                    intent.putExtra("callbackExtra", currentNews.getCallbackExtra());
                    intent.putExtra("reportType", "click");
                    intent.putExtra("type", currentNews.getType());
                    intent.putExtra("isFromAppDetailNews", true);
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("signature", signature);
                    intent.putExtra("time", time);
                    getActivity().startActivity(intent);
                    //新闻点击上报
                    NewsReportUtil.newsRequestShowClickReport(2, 3, 1, currentNews.getNid(), currentNews.getType(), currentNews.getBaseIndexTag(), currentNews.getCallbackExtra(), 1, "discover_video_news");

                    //添加打点:单条视频广告点击
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_fx_dbsp_click");
                    //友盟打点:单条视频广告点击
                    UMMobileAgentUtil.onEvent("xbagg_spgl_fx_dbsp_click");

                }
            }
        });

        // The title and the play icon forward to footerImage, so they share its debounce, its
        // checks and its reports.
        footerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerImage.performClick();
            }
        });

        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerImage.performClick();
            }
        });
    }

    /**
     * 初始化RecyclerView相关监听事件
     */
    private void initRecyclerListeners() {
        //手指上滑且列表无法再向上滚动时计数，第二次时打开热门短视频
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only observes the touch: it always returns false, so the RecyclerView still gets
                // and scrolls with every event.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpY = e.getY();
                        ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = onTouch ,mCurPosY = " + touchUpY + ",mPosY = " + touchDownY);
                        // Example: down at y=500 and up at y=460 gives -40, so the finger moved up
                        // by more than 25 px. It counts only while the list cannot scroll further
                        // toward its top; the first such swipe sets touchFlingCount to 1, and the
                        // second opens the screen and resets the count to 0.
                        if ((touchUpY - touchDownY) < 0 && Math.abs(touchUpY - touchDownY) > 25 && !mRecyclerView.canScrollVertically(-1)) {
                            if (touchFlingCount == 1) {
                                openHotShortVideo();
                                touchFlingCount = 0;
                            } else {
                                touchFlingCount++;
                            }
                        }
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        //RecyclerView滚动事件，判断是否滑动到底部
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Counts only when scrolling settles to idle after the last onScrolled found the
                // last item flush with the bottom.
                if (!(scrolledToBottom && newState == RecyclerView.SCROLL_STATE_IDLE)) {
                    return;
                } else {
                    ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = onScrollStateChanged ,newState = " + newState);
                    // Same two-step count as the touch gesture, but tracked in its own counter, so
                    // the two gestures never add to each other.
                    if (scrollFlingCount == 1) {
                        openHotShortVideo();
                        scrollFlingCount = 0;
                    } else {
                        scrollFlingCount++;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Cleared on every scroll callback, so moving away from the end drops the flag
                // until the bottom is reached again.
                scrolledToBottom = false;
                ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = onScrolled ,dy = " + dy);
                // The last attached child is checked for an exact match: its bottom must equal the
                // list's bottom minus padding, and its position must be the last in the adapter's
                // count. A child ending even one pixel lower does not count.
                View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastPositionBottom = lastChild.getBottom();
                int rvBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChild);
                if (lastPositionBottom == rvBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = onScrolled ,滚动到底了");
                    scrolledToBottom = true;
                }
            }
        });
    }

    /**
     * 打开热门短视频界面
     */
    private void openHotShortVideo() {
        // With ads off, both gestures do nothing; isFastClick(500) also stops a double open within
        // 500 ms.
        if (!adSwitchOn || TimeUtils.isFastClick(500)) {
            return;
        }
        Intent mIntent = new Intent(getActivity(), HotShortVideoActivity.class);
        mIntent.putExtra("fromVideoManger", true);
        startActivity(mIntent);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        List<MobileVideoDiscoverBean.ListBean> list = new ArrayList<>();
        list.clear();
        // Sp rebuilds the stored list with the TypeToken's generic type; the result may be null or
        // empty, and both are handled by isNullOrEmpty.
        cachedList = (List<MobileVideoDiscoverBean.ListBean>) Sp.getGenericObj("mobile_video_discover_cache_data", new TypeToken<List<MobileVideoDiscoverBean.ListBean>>() {
        }.getType());
        if (!CollectionUtils.isNullOrEmpty(cachedList)) {
            // The adapter gets its own ArrayList holding the cached items, so at this point it
            // does not share the cachedList object.
            list.addAll(cachedList);
        }
        MobileVideoDiscoverAdapter mVideoAdapter = new MobileVideoDiscoverAdapter(R.layout.item_video_discover_view, list, getActivity());
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        mRecyclerView.setAdapter(mVideoAdapter);
        // Uses the same condition as initData, which is the only place footerView is inflated.
        if (hasNetwork && adSwitchOn) {
            mVideoAdapter.addFooterView(footerView);
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnVideoListData(List<NewsMixedListBean.NewsMixedBean> newsList) {
        ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = returnVideoListData ,111");
        // Only the first returned item fills the footer, and nothing happens when the footer was
        // never inflated.
        if (!CollectionUtils.isNullOrEmpty(newsList) && footerView != null) {
            ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = returnVideoListData ,222");
            // Each non-empty result replaces the shown item and sends a new round of show reports.
            currentNews = newsList.get(0);
            ImageLoaderUtils.display(MobileAppUtil.getContext(), footerImage, currentNews.getImageUrl(), R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
            footerTitle.setText(currentNews.getTitle());

            //添加打点:单挑视频广告展示(用户/pv)
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_fx_dbsp_show");
            //友盟打点:单挑视频广告展示
            UMMobileAgentUtil.onEvent("xbagg_spgl_fx_dbsp_show");
            //广告展示上报
            reportNewsShow(currentNews);
        }
    }

    private void reportNewsShow(NewsMixedListBean.NewsMixedBean bean) {
        // Same report call as the footer click, but with a different second argument and a
        // different tag string.
        NewsReportUtil.newsRequestShowClickReport(2, 2, 1, bean.getNid(), bean.getType(), bean.getBaseIndexTag(), bean.getCallbackExtra(), 1, "mobile_main_news");
    }

    @Override
    public void returnRecommendListData(List<MobileVideoDiscoverBean.ListBean> recommendList) {
        ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = returnRecommendListData ,111");
        // A null or empty result shows the empty view and leaves both the stored list and the
        // adapter's data as they were.
        if (CollectionUtils.isNullOrEmpty(recommendList)) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
            ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = returnRecommendListData ,222 recommendList = " + recommendList.size());
            // Must run before setNewData, because it appends new server items into cachedList,
            // which the adapter then receives.
            cacheServiceData(recommendList);
            // The list shows what is now kept: the merged cache, or the server's list when none was kept.
            ((MobileVideoDiscoverAdapter) mRecyclerView.getAdapter()).setNewData(CollectionUtils.isNullOrEmpty(cachedList) ? recommendList : cachedList);
        }
    }

    /**
     * Merges server items into cachedList by id. Example: cache ids [1,2] and server [2 with a new
     * timestamp, 3]: item 2 is updated in place and its hasPopCount reset to 0, item 3 is
     * appended, giving [1,2,3]. Item 1 stays even though the server no longer sends it, and an
     * item with an unchanged timestamp keeps its local pop count.
     */
    private void cacheServiceData(List<MobileVideoDiscoverBean.ListBean> recommendBeans) {
        ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = cacheServiceData ,");
        // When the cache is empty, the server list is stored but cachedList stays empty, so
        // returnRecommendListData shows recommendList itself, and the next call in this view
        // overwrites the stored list again.
        if (CollectionUtils.isNullOrEmpty(cachedList)) {
            //缓存为空，直接把recommendBeans存储到Sp中
            Sp.put("mobile_video_discover_cache_data", recommendBeans);
        } else {
            // The inner loop also walks items appended earlier in this loop, so an id repeated in
            // the server list is appended only once.
            for (int i = 0; i < recommendBeans.size(); i++) {
                //接口数据中的当前数据
                MobileVideoDiscoverBean.ListBean service = recommendBeans.get(i);
                //表示接口数据在缓存表中是否存在
                boolean recommendContainCache = false;

                for (int j = 0; j < cachedList.size(); j++) {
                    //缓存中的当前数据
                    MobileVideoDiscoverBean.ListBean cache = cachedList.get(j);

                    //根据id比对,找到cache在service中已经存在的数据，
                    if (cache.getId() ==  service.getId()) {
                        //只需关注cache的timestamp和service不同的数据
                        if (cache.getTimestamp() != service.getTimestamp()) {
                            //更新缓存表的数据
                            cache.setPopState(service.isPopState());
                            cache.setPopCount(service.getPopCount());
                            cache.setTitle(service.getTitle());
                            cache.setImgUrl(service.getImgUrl());
                            cache.setPopIcon(service.getPopIcon());
                            cache.setLinkUrl(service.getLinkUrl());
                            cache.setPopLinkUrl(service.getPopLinkUrl());
                            //设置已弹出计数为 0
                            cache.setHasPopCount(0);
                            cache.setTimestamp(service.getTimestamp());
                        }
                        //设置表示为存在
                        recommendContainCache = true;
                    }
                }
                //接口数据在缓存中不存在时，追加到缓存
                if (!recommendContainCache) {
                    cachedList.add(service);
                }
            }
            //合并cache和recommend到文件
            Sp.put("mobile_video_discover_cache_data", cachedList);
        }
    }

    /**
     * 控制空布局的显示和隐藏
     *
     * @param status 不显示空布局(content页面)，显示空布局(空布局页面)
     */
    private void showEmptyView(boolean status) {
        // The two views always take opposite visibility, so exactly one of the list and the empty
        // page is on screen.
        if (status) {
            mRecyclerView.setVisibility(View.GONE);
            llt_empty_view.setVisibility(View.VISIBLE);
        } else {
            llt_empty_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the guard covers a view that was destroyed before initView
        // ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Only the touch positions are reset; both gesture counters and scrolledToBottom carry
        // over into the next view.
        touchUpY = 0;
        touchDownY = 0;
        ALog.i("Kestrel:Class name = VideoDiscoverFragment ,methodname = onDestroyView ,");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
