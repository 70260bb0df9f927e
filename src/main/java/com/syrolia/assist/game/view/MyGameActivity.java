/*
 * Shows a paged list of games that are not yet installed, with a badge counting downloads and a
 * button to the download manager. initView sets up a list that only loads more and fetches page 1.
 * Each onLoadMore raises pageIndex and fetches the next page of 15 from the API, filtering out
 * installed packages before appending to the adapter. An empty page marks the end, and a failed
 * page rolls pageIndex back so the next scroll retries it. Badge updates arrive through two Bus
 * events subscribed in bindListeners, and onDestroy disposes the requests and clears the Bus.
 */
package com.syrolia.assist.game.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.util.AppInstallUtil;
import com.xinhu.clean.R;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.download.DownloadUtils;
import com.syrolia.assist.download.adapter.ApkListAdapter;
import com.syrolia.assist.download.bean.ApkListBean;
import com.syrolia.assist.download.bean.ApkListData;
import com.syrolia.assist.download.view.DownloadManagerActivity;
import com.syrolia.assist.news.BaseNewsActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyGameActivity extends BaseNewsActivity implements View.OnClickListener, OnLoadMoreListener {
    private TextView titleText,badgeText;
    private ImageView rightIcon;
    private IRecyclerView recyclerView;
    private ApkListAdapter adapter;
    private RelativeLayout backLayout;

    private View loadMoreView;
    /**
     * Set once the server returns a null or empty page; after that, loadPage returns before making
     * any request.
     */
    private boolean isLastPage;
    private LinearLayout emptyView;
    /**
     * Holds the page most recently requested, starting at 1; onError undoes the increment made by
     * onLoadMore.
     */
    private int pageIndex = 1;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(findViewById(R.id.status_bar_view))
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_game;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.llt_empty_view);
        rightIcon = findViewById(R.id.iv_right);
        titleText = findViewById(R.id.act_title_tv);
        badgeText = findViewById(R.id.tv_badge);
        recyclerView = (IRecyclerView) findViewById(R.id.rv_game);
        backLayout = findViewById(R.id.back_rl);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApkListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(this);

        // Inflated without a parent, it stays in the footer for the life of the activity, and
        // loadPage toggles its visibility.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more_layout,null);
        recyclerView.addFooterView(loadMoreView);

        initData();
        bindListeners();
    }

    private void initData() {
        titleText.setText("我的游戏库");
        rightIcon.setVisibility(View.VISIBLE);
        badgeText.setVisibility(View.VISIBLE);

        //加载数据
        loadPage(pageIndex);
        MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_yxjs_app_app3_sy_show");
        UMMobileAgentUtil.onEvent("xbagg_yxjs_app_app3_sy_show");
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // A new download triggers the same refresh of downloading apps that onResume performs.
        Bus.subscribe("app_add_download_event", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                DownloadUtils.getDownloadingApps(MyGameActivity.this);
            }
        });
        Bus.subscribe("app_total_download_item_event", new Consumer<Integer>() {
            @Override
            public void accept(Integer downLoadTotalCount) throws Exception {
                // Zero hides the badge but keeps its space (INVISIBLE, not GONE); any other count
                // is shown as its number.
                if (downLoadTotalCount == 0) {
                    badgeText.setVisibility(View.INVISIBLE);
                } else {
                    badgeText.setVisibility(View.VISIBLE);
                    badgeText.setText(downLoadTotalCount + "");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新列表，更新下载数量
        if (adapter != null) adapter.notifyDataSetChanged();
        DownloadUtils.getDownloadingApps(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // Pending page requests are disposed, then Bus.clear is called on the Bus where
        // bindListeners subscribed.
        Bus.clear();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Increments before the request; when isLastPage is set, loadPage returns without making a
        // request.
        pageIndex++;
        loadPage(pageIndex);
    }


    private void loadPage(int pageIndex){
        // The footer becomes visible on the first load-more call (page 2), and this happens even
        // when isLastPage stops the request.
        if(pageIndex == 2){
            //第二页再展示正在加载
            loadMoreView.setVisibility(View.VISIBLE);
        }
        if(isLastPage)return;
        // Requests 15 items for the game page; the response arrives on the main thread, so the
        // callbacks below can touch views directly.
        MobileApi.getDefault(MobileHostType.RELEASE_HOST).getAppListData(MobileApi.getCacheControl(),
                pageIndex, 15, "MOBILE_MANAGER_GAME_PAGE",
                MobileBaseHttpParamUtils.getAndroidId(),
                MobileBaseHttpParamUtils.getPhoneModel(),MobileBaseHttpParamUtils.getPhoneBrand(),
                MobileBaseHttpParamUtils.getUserAgent(),MobileBaseHttpParamUtils.getNetworkType(),
                MobileBaseHttpParamUtils.getAndroidOSVersionName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ApkListData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request's disposable is collected so that onDestroy can cancel it.
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(ApkListData apkListData) {
                        List<ApkListBean> apkList = new ArrayList<>();
                        if (null != apkListData.getApkList() && 0 != apkListData.getApkList().size()) {
                            for (int i = 0; i < apkListData.getApkList().size(); i++) {
                                if (!AppInstallUtil.isAppInstall(apkListData.getApkList().get(i).getPackName())) {  //过滤安装应用
                                    apkList.add(apkListData.getApkList().get(i));
                                }
                            }
                            // Shows the empty view only when nothing has been listed yet and this
                            // page had nothing uninstalled; for example, page 1 with 15 apps that
                            // are all installed hides the list. Later pages that filter down to
                            // nothing just add an empty list.
                            if (adapter.getData().size() == 0 && apkList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                adapter.addAll(apkList);
                            }
                        } else {
                            // An empty or null page, not a short one, is the end signal; for
                            // example, a page of 7 items still allows another request.
                            isLastPage = true;
                            loadMoreView.setVisibility(View.GONE);
                            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page; if page 1 fails, the index becomes 0 and the next load-more
                        // requests page 1 again.
                        MyGameActivity.this.pageIndex--;
                        loadMoreView.setVisibility(View.GONE);
                        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        ToastUitl.showShort("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Formats a count for display: values above 10000 become whole ten-thousands followed by "+万".
     * For example, 25000 gives "2+万" by integer division, while 10000 itself prints as "10000".
     */
    public static String showDownloadCount(long downloadTime) {
        String downloadCount = "0";
        try {
            if (downloadTime > 10000) {
                downloadCount = "" + (downloadTime / 10000) + "+万";
            } else {
                downloadCount = String.valueOf(downloadTime);
            }
        } catch (Exception e) {
        }

        return downloadCount;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_right:
                startActivity(DownloadManagerActivity.class);
                break;
            case R.id.back_rl:
                finish();
                break;
        }
    }
}
