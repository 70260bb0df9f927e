/*
 * Shows a paged feed of items in a RecyclerView. When the user scrolls, it fills self-rendered ad
 * placeholders with fetched ads and runs a once-a-day swipe-up guide. initView binds the views,
 * and setupRecycler then builds the adapter and makes the first call to requestNewsData.
 * requestNewsData increments page and asks the presenter for that page, and the presenter answers
 * through returnNewsListData or showErrorTip. The adapter's load-more callback repeats the same
 * request for later pages. The page counter, the guide animator, the loading header and the
 * preference keys behind the guide are shared across these methods.
 */
package com.syrolia.assist.video.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtil;
import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.clean.R;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.finish.adapter.MobileFinishAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.video.contract.VideoHotContract;
import com.syrolia.assist.video.model.VideoHotModel;
import com.syrolia.assist.video.presenter.VideoHotPresenter;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoHotFragment extends BaseFragment<VideoHotPresenter, VideoHotModel> implements VideoHotContract.View {

    /**
     * These fields are assigned by VideoHotFragment_ViewBinding when ButterKnife.bind runs in
     * initView, and they are set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.empty)
    RelativeLayout mEmpty;
    @BindView(R.id.rl_get_more)
    RelativeLayout rl_get_more;
    @BindView(R.id.img_get_more_finger)
    ImageView img_get_more_finger;
    private Unbinder unbinder;
    /**
     * Page number sent with each list request. It starts at 0 and is incremented before every
     * request, so the first request asks for page 1.
     */
    private int page;
    /**
     * Infinite finger-bounce animation for the guide; any previous one is cancelled before it is
     * replaced.
     */
    private ObjectAnimator animator;
    private MobileFinishAdapter adapter;
    /**
     * Built once by showLoading. stopLoading treats a non-null loadingView as the sign that the
     * header exists.
     */
    private View loadingHeaderView;
    private ToutiaoLoadingView loadingView;
    private boolean hasPendingLoad;
    /**
     * Limits the news ad request to the first downward scroll of this fragment instance.
     */
    private boolean hasRequestedAd;
    private boolean hasScrolledPastThreshold;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video_hot_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        // Binding must run first because setupRecycler uses mRecycler straight away.
        unbinder = ButterKnife.bind(this, view);
        setupRecycler();
        setupScrollListener();
    }

    private void setupRecycler() {
        List<MobileFinishNewsData.DataBean> list = new ArrayList<>();
        list.clear();
        // Kept in a field so onScrolled can measure how far the list has scrolled.
        layoutManager = new LinearLayoutManager(this.getContext());
        mRecycler.setLayoutManager(layoutManager);
        // The host activity must be an AppCompatActivity, or this cast throws a
        // ClassCastException.
        adapter = new MobileFinishAdapter((AppCompatActivity) this.getActivity(), list,
                PageType.HOT_VIDEO_CHANNEL, new Target26Helper(getContext()));
        mRecycler.setAdapter(adapter);
        // Fires when the list nears its end. With a network it requests the next page; without one
        // it shows a toast and marks load-more as failed, so the adapter can offer a retry.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ALog.i("Marlow:Class name = VideoHotFragment ,methodname = onLoadMoreRequested ,11");
                if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                    ALog.i("Marlow:Class name = VideoHotFragment ,methodname = onLoadMoreRequested ,22");
                    requestNewsData();
                } else {
                    ToastUitl.showLong(R.string.connect_error);
                    adapter.loadMoreFail();
                }
            }
        }, mRecycler);

        // The loading header appears only with a network; otherwise requestNewsData shows the
        // empty view at once.
        if (NetWorkUtils.hasNetwork(getContext())) {
            showLoading("");
        }

        // First request, which makes page 1.
        requestNewsData();
    }

    private void setupScrollListener() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a drag starts or the list comes to rest, any self-rendered ad placeholders
                // the presenter holds are refilled from the ad source.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mPresenter != null && mPresenter.getSelfAdData().size() > 0 && adapter != null) {
                        ALog.i("Marlow:Class name = VideoHotFragment ,methodname = onScrollStateChanged ,handleReplaceSelfAd");
                        replaceSelfAds(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward motion (dy > 0) triggers the single news ad request.
                if (dy > 0) {
                    if (!hasRequestedAd) {
                        MobileAdUtils.requestNewsAd(PageType.HOT_VIDEO_CHANNEL);
                        hasRequestedAd = true;
                    }
                }

                if (!hasScrolledPastThreshold && dy > 3) {
                    hasScrolledPastThreshold = true;
                }
                if (layoutManager != null) {
                    // The scroll offset is estimated as position times the first item's height
                    // minus its top, which assumes all items are the same height. For example,
                    // position 3, height 400 and top -100 give 1300. On a 2000 px screen the half
                    // is 1000, so the guide hides.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (firstVisibleItemView != null && firstVisibleItemPosition * firstVisibleItemView.getHeight() -
                            firstVisibleItemView.getTop() > ScreenUtil.getScreenHeight
                            (getContext()) / 2) {
                        ALog.i("Marlow:Class name = GameSpeedActivity ,methodname = onScrolled ," +
                                "");
                        // Stores the current time under the guide key only if no time is stored
                        // yet.
                        if (TextUtils.isEmpty(PrefsUtil.getInstance()
                                .getString
                                ("mobile_hot_video_upglide_guide_one_time_everyday", ""))) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString
                                    ("mobile_hot_video_upglide_guide_one_time_everyday", "" + currentTime);
                        }

                        // Records whether the guide counts as done today, then hides it. It
                        // becomes not done once TimeUtils.isAfterADay reports the key's time as
                        // more than a day old.
                        if (TimeUtils.isAfterADay("mobile_hot_video_upglide_guide_one_time_everyday")) {
                            Sp.put("mobile_hot_video_has_upglide_today", false);
                        } else {
                            Sp.put("mobile_hot_video_has_upglide_today", true);
                        }
                        hideUpglideGuide();
                    }
                }
            }
        });
    }

    /**
     * 只针对自渲染广告做位置定位替换
     */
    private synchronized void replaceSelfAds(final boolean force) {
        // The Flowable filter runs on the main thread, because subscribeOn is the main thread, so
        // the layout manager is read on the UI thread. The ad fetch in map runs on
        // Schedulers.single(), and the write-back runs on the main thread again. The subscription
        // is registered with mRxManager.
        LogUtils.d("AggAd", "handleReplaceSelfAd" + mPresenter.getSelfAdData().size());
        mRxManager.add(Flowable.fromIterable(mPresenter.getSelfAdData())
                .filter(new Predicate<MobileFinishNewsData.DataBean>() {
                    @Override public boolean test(MobileFinishNewsData.DataBean dataBean) throws Exception {
                        if (dataBean.isSelfAd() && mRecycler != null) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                            if (linearLayoutManager != null) {
                                // The window runs from the first visible item to two items past
                                // the last one, shifted by the header count, so ads just below the
                                // screen are filled too. For example, with last visible 7, first
                                // visible 2 and one header, indices 1 to 8 qualify.
                                int lastVisiblePosi = linearLayoutManager.findLastVisibleItemPosition() - adapter
                                        .getHeaderLayoutCount() + 2;
                                int firstVisiblePosi = linearLayoutManager.findFirstVisibleItemPosition() - adapter
                                        .getHeaderLayoutCount();
                                int pos = adapter.getData().indexOf(dataBean);
                                LogUtils.d("AggAd", "handleReplaceSelfAd" + Thread.currentThread().getName() + "  " +
                                                            "index: " + pos);
                                if (pos >= firstVisiblePosi && pos <= lastVisiblePosi) {
                                    // Stores the adapter index so the subscriber can write the
                                    // filled bean back at the same slot.
                                    dataBean.setIndex(pos);
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                })
                .observeOn(Schedulers.single())
                .map(new Function<MobileFinishNewsData.DataBean, MobileFinishNewsData.DataBean>() {
                    @Override
                    public MobileFinishNewsData.DataBean apply(MobileFinishNewsData.DataBean dataBean) throws Exception {
                        // The force argument is passed through from the scroll listener, which
                        // always sends true.
                        AggAd ad = AggAdManager.get().getAd(2, dataBean.getAdsCode(), force);
                        if (ad != null) {
                            LogUtils.d("AggAd", "handleReplaceSelfAd  getAd:  " + ad.getTitleAndDesc());
                            MobileAdUtils.generateNewsAdBean(dataBean, ad);
                        }
                        return dataBean;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileFinishNewsData.DataBean>() {
                    @Override public void accept(MobileFinishNewsData.DataBean dataBean) throws Exception {
                        // Only beans that no longer report isSelfAd after the fill are written
                        // back, so a placeholder with no ad available stays unchanged.
                        if (!dataBean.isSelfAd()) {
                            adapter.setData(dataBean.getIndex(), dataBean);
                        }
                    }
                }));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ALog.i("Marlow:Class name = VideoHotFragment ,methodname = setUserVisibleHint ," +
                        "");
    }

    private void requestNewsData() {
        // A request is made only when the global ad switch is on and a network is present.
        // Otherwise the empty view shows, the guide hides and the loading header is removed.
        if (CommonSwitchUtils.getAllAdSwitchStatues() && NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            // mRecycler is null after unbind in onDestroyView, so a late load-more call is only
            // logged.
            if (mRecycler == null) {
                ALog.i("Marlow:Class name = VideoHotFragment ,methodname = requestVideoNewsData ," +
                        "ecyclerView is null!");
            } else {
                mRecycler.setVisibility(View.VISIBLE);
                adapter.setReportParameter();
                // The page is incremented before the request, so a failed request still moves the
                // counter on.
                page++;
                mPresenter.requestNewsList("mobile_spgl_video_news", PageType.HOT_VIDEO_CHANNEL, page);
            }
        } else {
            ALog.i("Marlow:Class name = VideoHotFragment ,methodname = requestVideoNewsData ," +
                    "the all switch has closed!~");
            mEmpty.setVisibility(View.VISIBLE);
            hideUpglideGuide();
            stopLoading();
        }

    }

    /**
     * Presenter callback. A null list means nothing can be shown, so the list is replaced by the
     * empty view. An empty list ends load-more, and a non-empty list is appended and completes the
     * current load-more. Every non-null result then gives the guide a chance to show.
     */
    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> dataBeans) {
        stopLoading();
        ALog.i("Marlow:Class name = VideoHotFragment ,methodname = returnNewsListData ,111");
        if (dataBeans != null) {
            if (mEmpty != null && mEmpty.getVisibility() == View.VISIBLE) {
                mEmpty.setVisibility(View.GONE);
            }
            if (dataBeans.size() > 0) {
                ALog.i("Marlow:Class name = VideoHotFragment ,methodname = " +
                        "returnNewsListData ,222");
                adapter.addData(dataBeans);
                try {
                    adapter.loadMoreComplete();
                } catch (Exception ignore) {
                }
            } else {
                adapter.loadMoreEnd();
            }
            showUpglideGuide();
        } else {
            mEmpty.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * Clears the daily flag once a day has passed, then shows and animates the guide if the flag
     * is unset. The flag is set true only by the scroll listener, so the guide returns after each
     * loaded page until the user scrolls past half a screen.
     */
    private void showUpglideGuide() {
        if (TimeUtils.isAfterADay("mobile_hot_video_upglide_guide_one_time_everyday")) {
            Sp.put("mobile_hot_video_has_upglide_today", false);
        }
        if (!Sp.getBoolean(
                "mobile_hot_video_has_upglide_today", false)) {
            rl_get_more.setVisibility(View.VISIBLE);
            float img_get_more_finger_y = img_get_more_finger.getTranslationY();
            // Cancelling first keeps two animations from driving the same view.
            if (animator != null) {
                animator.cancel();
            }
            // The finger moves from its current offset up 25 px and back to 0 over 1500 ms,
            // repeating until cancelled.
            animator = ObjectAnimator.ofFloat(img_get_more_finger,
                    "translationY", img_get_more_finger_y, -25, 0);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            Sp.put("mobile_hot_video_upglide_guide_one_time_everyday", System.currentTimeMillis());
        }
    }


    /**
     * The animator is cleared only while it is running. The finger view is also set to GONE, along
     * with its container.
     */
    private void hideUpglideGuide() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        if (rl_get_more.getVisibility() == View.VISIBLE) {
            img_get_more_finger.clearAnimation();
            img_get_more_finger.setVisibility(View.GONE);
            rl_get_more.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String error) {
        // loadingHeaderView is never cleared, so the header is added at most once per fragment
        // instance and later calls do nothing.
        if (loadingHeaderView == null) {
            loadingHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_network_loading, null);
            loadingView = (ToutiaoLoadingView) loadingHeaderView.findViewById(com.seldeno.next.R.id.loading_view);
            // The cast holds only if loading_view's parent in item_network_loading is a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.topMargin = DisplayUtil.dp2px(getContext(), 150);
            loadingView.setLayoutParams(layoutParams);
            loadingView.start();
            adapter.addHeaderView(loadingHeaderView);
        }
    }

    @Override
    public void stopLoading() {
        if (loadingView != null) {
            loadingView.stop();
            adapter.removeHeaderView(loadingHeaderView);
        }
    }

    /**
     * A failed request removes the loading header and marks load-more as failed, so the adapter
     * can retry.
     */
    @Override
    public void showErrorTip(String msg) {
        stopLoading();
        adapter.loadMoreFail();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator is cancelled before the views are released by unbind.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        hasScrolledPastThreshold = true;
    }
}
