package com.seldeno.next.news.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.api.Api;
import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.constant.AppConstants;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.web.ui.WebSearchActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The news feed: pages of stories from the news server, each opening in WebSearchActivity; a
 * failed load offers a retry. Arguments: key_show_back_icon shows a back arrow above the feed.
 */
public class NewsMainFragment extends Fragment {
    private final List<NewsMixedListBean.NewsMixedBean> items = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private IRecyclerView listView;
    private LoadingTip loadingTip;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Bundle args = getArguments();
        if (args != null && args.getBoolean(AppConstants.keyShowBackIcon, false)) {
            TextView back = new TextView(getContext());
            back.setText("< 返回");
            back.setTextColor(Color.BLACK);
            back.setPadding(24, 24, 24, 24);
            back.setOnClickListener(v -> getActivity().finish());
            root.addView(back);
        }
        FrameLayout frame = new FrameLayout(getContext());
        listView = new IRecyclerView(getContext());
        listView.setAdapter(adapter);
        listView.setLoadMoreEnabled(true);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                load(page + 1);
            }
        });
        loadingTip = new LoadingTip(getContext());
        loadingTip.setOnReloadListener(() -> load(1));
        frame.addView(listView);
        frame.addView(loadingTip);
        root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        load(1);
        return root;
    }

    /** One page of the feed. */
    protected Flowable<NewsMixedListBean> request(int page) {
        return Api.getDefault(ApiConstants.NEWS_HOST).getMixedNewsList(Api.getCacheControl(), "gzip", "youlike",
                String.valueOf(page), 0, IpUtils.GetHostIp(), 1, BaseHttpParamUtils.getOaid());
    }

    private void load(final int page) {
        if (page == 1 && items.isEmpty()) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
        disposables.add(request(page).compose(RxSchedulers.<NewsMixedListBean>io_main()).subscribe(bean -> {
            List<NewsMixedListBean.NewsMixedBean> data = bean == null ? null : bean.getData();
            if (page == 1) {
                items.clear();
            }
            if (data == null || data.isEmpty()) {
                listView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                items.addAll(data);
                listView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                this.page = page;
            }
            adapter.notifyDataSetChanged();
            loadingTip.setLoadingTip(items.isEmpty() ? LoadingTip.LoadStatus.empty : LoadingTip.LoadStatus.finish);
        }, error -> {
            if (items.isEmpty()) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
            } else {
                listView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }
        }));
    }

    private void open(NewsMixedListBean.NewsMixedBean item) {
        if (TextUtils.isEmpty(item.getDetailUrl())) {
            return;
        }
        Intent intent = new Intent(getContext(), WebSearchActivity.class);
        intent.putExtra("webUrl", item.getDetailUrl());
        intent.putExtra("isVideo", item.isHasVideo());
        startActivity(intent);
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(parent.getContext());
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            TextView source = new TextView(parent.getContext());
            source.setTextColor(Color.GRAY);
            texts.addView(title);
            texts.addView(source);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(pad * 9, pad * 6));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NewsMixedListBean.NewsMixedBean item = items.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            LinearLayout texts = (LinearLayout) row.getChildAt(0);
            ((TextView) texts.getChildAt(0)).setText(item.getTitle());
            ((TextView) texts.getChildAt(1)).setText(item.getSource());
            ImageView image = (ImageView) row.getChildAt(1);
            image.setVisibility(TextUtils.isEmpty(item.getImageUrl()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoaderUtils.display(row.getContext(), image, item.getImageUrl());
            }
            row.setOnClickListener(v -> open(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    @Override
    public void onDestroyView() {
        disposables.clear();
        listView.setAdapter(null);
        super.onDestroyView();
    }
}
