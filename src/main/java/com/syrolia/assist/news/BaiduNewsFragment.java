/*
 * Shows a paged feed for one channel, fetched through the SDK's NativeCPUManager, in a recycler
 * list with pull-to-refresh and load-more. setUpData builds the manager and adapter once and
 * requests page 1. Each loadAd call is answered asynchronously in onAdLoaded or onAdError. The
 * refreshing and loadingMore flags, set before a request, tell those callbacks whether to replace
 * the list, append to it or add the first page. Item clicks go to the SDK and are reported, and
 * they set a flag so that the next onResume opens a full-screen splash activity after a delay.
 */
package com.syrolia.assist.news;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.suopin.adapter.HeadlineNewsListBrvahAdapter;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves the channel given to setChannelId and receives the callbacks of its own
 * NativeCPUManager.
 */
public class BaiduNewsFragment extends BaseLazyFragment implements NativeCPUManager.CPUAdListener {
    private TextView emptyView;
    private IRecyclerView recyclerView;
    private ToutiaoLoadingView loadingView;
    /**
     * Given to the adapter as its initial data; onItemClicked indexes into it and showLoadError
     * checks it for emptiness.
     */
    private List<IBasicCPUData> adDataList = new ArrayList<>();
    private HeadlineNewsListBrvahAdapter newsAdapter;
    private NativeCPUManager cpuAdManager;
    /**
     * Sent with every request and with click reports, so it must be set before setUpData runs; it
     * stays 0 otherwise.
     */
    private int channelId;
    private boolean reloadOnResume;
    /**
     * One-based page number: refreshData resets it to 1, and loadMoreData pre-increments it, so
     * the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Set just before a request and cleared by onAdLoaded or showLoadError; while either flag is
     * true, item clicks are ignored.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set only after the first request has been started, so setUpData builds the list at most once
     * per fragment.
     */
    private boolean loaded;

    public BaiduNewsFragment() {
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enableLazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_baidu_news;
    }

    @Override
    protected void initView(View view) {
        recyclerView = rootView.findViewById(R.id.listView);
        loadingView = (ToutiaoLoadingView) rootView.findViewById(com.seldeno.next.R.id.loading_view);
        emptyView = (TextView) rootView.findViewById(com.seldeno.next.R.id.tv_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before posting, so one click leads to at most one splash on return.
        if (reloadOnResume) {
            reloadOnResume = false;
            // After 1000 ms the splash opens unless either of the two checked activities is
            // already open.
            CommonAppUtils.postDelay(recyclerView, 1000, () -> {
                if (!AppManager.getAppManager().isOpenActivity(UnNormalKPActivity.class) &&
                    !AppManager.getAppManager().isOpenActivity(FinishPreActivity.class)) {
                    NormalSplashActivity.goSplashAdActivity(
                        "mobile_newxq_fanhui_ad_quanpin_code", "ad_code_from_extra");
                }
            });
        }
    }

    @Override
    public void setUpData() {
        if (loaded) {
            return;
        }
        loadingView.start();
        // Without an available placement, no manager or adapter is created and the loading view
        // keeps running; loaded stays false, so a later setUpData call checks again.
        if (!MobileAdUtils.isAdAvailable("mobile_adnews_baidu_code")) {
            LogUtils.e("aggad", "大兄弟 位置配错啦 = mobile_adnews_baidu_code");
            return;
        }

        // The app id for the manager comes from the first common-switch entry of this placement's
        // config.
        MobileAdConfigBean.DetailBean.CommonSwitchBean bean = MobileAdUtils
            .getMobileAdConfigBean("mobile_adnews_baidu_code").getDetail().getCommonSwitch().get(0);
        cpuAdManager = new NativeCPUManager(getActivity(), bean.getAppId(), this);

        newsAdapter = new HeadlineNewsListBrvahAdapter(getActivity(), adDataList);
        newsAdapter.setChannelId(channelId);
        newsAdapter.setAdCode("mobile_adnews_baidu_code");
        newsAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(newsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MobileAppUtil.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Load-more fires when two items remain below the visible end of the list.
        newsAdapter.setPreLoadNumber(2);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setRefreshHeaderView(com.seldeno.next.R.layout.layout_news_dots_refresh_header);
        recyclerView.setOnRefreshListener(this::refreshData);
        newsAdapter.setOnLoadMoreListener(this::loadMoreData, recyclerView);
        emptyView.setOnClickListener(this::retryLoad);
        // Both flags are false here, so onAdLoaded adds this result through its page == 1 branch.
        loadAd(page);
        loaded = true;
        newsAdapter.setOnItemClickListener(this::onItemClicked);
    }

    private void refreshData() {
        recyclerView.setRefreshing(true);
        refreshing = true;
        page = 1;
        // Refresh keeps page at 1, which lets onAdLoaded tell a refresh apart from the first load
        // only by the refreshing flag.
        newsAdapter.setUpFetching(true);
        loadAd(page);
    }

    private void loadMoreData() {
        loadingMore = true;
        loadAd(++page);
    }

    /**
     * Bound to the empty view; it asks again for the current page and shows the spinner in place
     * of the empty text.
     */
    private void retryLoad(View view) {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.start();
        loadAd(page);
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        try {
            // A pending request is about to change the list, so a position taken now may not match
            // the data.
            if (refreshing || loadingMore) return;
            // the list has two header rows before the data
            int realPosition = position - 2;
            // A row just past the data, such as a footer, maps to exactly adDataList.size(); with
            // 10 items, position 12 gives 10 and is ignored.
            if (realPosition == adDataList.size()) return;
            // Set before the SDK opens the content, so returning to this fragment triggers the
            // delayed splash in onResume.
            reloadOnResume = true;
            IBasicCPUData data = adDataList.get(realPosition);
            if (data == null) {
                return;
            }
            data.handleClick(view);
            if ("ad".equalsIgnoreCase(data.getType())) {
                MobileAdReportUtil.reportBaiduCpu("click", "mobile_adnews_baidu_code", "ad", channelId);
                AdReporter.reportNewsShowClick(1, String.valueOf(channelId), data.getTitle(),
                    "百度智能优选", "", data.getChannelName(),
                    "首页热点tab", data.getUpdateTime(),
                    data.getVUrl(), "", "", "", data.getPlayCounts(),
                    false);
            } else {
                MobileAdReportUtil.reportBaiduCpu("click", "mobile_adnews_baidu_code", "news", channelId);
                NormalSplashActivity.goSplashAdActivity(getContext(), "mobile_sq_ad_news_videos_xq_in_kp_code");
                List<String> imageUrls = data.getImageUrls();
                List<String> smallImageUrls = data.getSmallImageUrls();
                // More than two small images picks the first label; otherwise any large image
                // picks the second, else the third. For example, 3 small images gives the first,
                // and 0 small with 1 large gives the second.
                String imgNumType = smallImageUrls != null && smallImageUrls.size() > 2 ?
                    "3图新闻" :
                    imageUrls != null && imageUrls.size() > 0 ? "大图新闻" : "视频新闻";
                AdReporter.reportNewsShowClick(1, String.valueOf(channelId), data.getTitle(),
                    "百度智能优选", "", data.getChannelName(),
                    "首页热点tab", data.getUpdateTime(),
                    data.getVUrl(), "video".equalsIgnoreCase(data.getType()) ? "短视频" : "新闻", "", imgNumType, data.getPlayCounts(),
                    "video".equalsIgnoreCase(data.getType()));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds a fresh request on each call with download policy 1 and a 10-second timeout; the page
     * argument, not the field, selects the page.
     */
    public void loadAd(int page) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        cpuAdManager.setRequestParameter(builder.build());
        cpuAdManager.setRequestTimeoutMillis(10000); // set max timeout
        cpuAdManager.loadAd(page, channelId, true);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        // A null or empty list only ends a pending refresh or load-more.
        if (list != null && list.size() > 0) {
            // The refresh branch clears refreshing before the first-page check. Without this copy,
            // a refresh result (page 1) would also be added by that check and appear twice.
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                recyclerView.setRefreshing(false);
                newsAdapter.replaceData(list);
                refreshing = false;
            }
            // Runs after a refresh check, so the new page is appended and the adapter's load-more
            // state is released.
            if (loadingMore) {
                newsAdapter.addData(list);
                newsAdapter.loadMoreComplete();
                loadingMore = false;
            }
            // Only the initial load reaches here: page is 1 and no refresh was pending. A
            // load-more always has page 2 or higher.
            if (page == 1 && !wasRefreshing) {
                newsAdapter.addData(list);
                recyclerView.setVisibility(View.VISIBLE);
                stopLoading();
            }
        } else {
            // An empty or null result still ends a pending refresh or load-more, so the spinner
            // and the footer do not hang.
            if (refreshing) {
                recyclerView.setRefreshing(false);
                refreshing = false;
            }
            if (loadingMore) {
                newsAdapter.loadMoreComplete();
                loadingMore = false;
            }
        }
    }

    @Override
    public void onContentClick() {

    }

    @Override
    public void onContentImpression() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onDisLikeAdClick(int position, String reason) {

    }

    @Override
    public void onAdError(String message, int code) {
        LogUtils.e("aggad", "onAdError = " + message);
        showLoadError();

    }

    /**
     * Ends every pending state. The empty view appears only when no items are held, so a failed
     * load-more keeps the current list on screen.
     */
    private void showLoadError() {
        stopLoading();
        newsAdapter.setUpFetching(false);
        if (refreshing) {
            recyclerView.setRefreshing(false);
            refreshing = false;
        }
        if (loadingMore) {
            newsAdapter.loadMoreFail();
            loadingMore = false;
        }
        if (adDataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdStatusChanged(String status) {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onAdImpression() {

    }

    /**
     * Hides the initial loading view and stops its animation; refresh and load-more use their own
     * indicators.
     */
    public void stopLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
    }
}
