package com.seldeno.next.irecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list with two fixed top rows, as its callers count them: the refresh header's container (the
 * refresh header while refreshing, else empty) and the headers' container; a pull at the top
 * shows the refresh header (telling the refresh listener), and a load-more footer that reaching the end shows (telling the load-more
 * listener) until the status says the end.
 */
public class IRecyclerView extends RecyclerView {
    private final FrameLayout refreshHeaderContainer;
    private final LinearLayout headerContainer;
    private final List<View> footers = new ArrayList<>();
    private final LoadMoreFooterView loadMoreFooter;
    private View refreshHeader;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private OnLoadMoreListener loadMoreListener;
    private OnRefreshListener refreshListener;
    private Adapter inner;
    private float downY;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        loadMoreFooter = new LoadMoreFooterView(context);
        refreshHeaderContainer = new FrameLayout(context);
        refreshHeaderContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    private void startLoadMore() {
        if (loadMoreEnabled && loadMoreListener != null && !refreshing
                && loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING
                && loadMoreFooter.getStatus() != LoadMoreFooterView.Status.THE_END) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreListener.onLoadMore(loadMoreFooter);
        }
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    public void addFooterView(View view) {
        footers.add(view);
        refresh();
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshHeaderView(int layoutRes) {
        refreshHeader = LayoutInflater.from(getContext()).inflate(layoutRes, refreshHeaderContainer, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        refreshHeaderContainer.removeAllViews();
        if (refreshing && refreshHeader != null) {
            refreshHeaderContainer.addView(refreshHeader);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        refresh();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        loadMoreFooter.setStatus(status);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && refreshEnabled && !refreshing
                && refreshListener != null && !canScrollVertically(-1)
                && e.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            setRefreshing(true);
            refreshListener.onRefresh();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(adapter == null ? null : wrapper);
    }

    private void refresh() {
        if (inner != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /** The rows above the adapter's: the refresh header's container, then the headers' container. */
    private List<View> top() {
        return Arrays.asList(refreshHeaderContainer, headerContainer);
    }

    private List<View> bottom() {
        List<View> list = new ArrayList<>(footers);
        if (loadMoreEnabled) {
            list.add(loadMoreFooter);
        }
        return list;
    }

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapper.notifyDataSetChanged();
        }
    };

    /** View types at or below this one are the extra rows, by their place in extraViews. */
    private static final int EXTRA_TYPE = -100000;
    private final List<View> extraViews = new ArrayList<>();

    private int extraType(View view) {
        if (!extraViews.contains(view)) {
            extraViews.add(view);
        }
        return EXTRA_TYPE - extraViews.indexOf(view);
    }

    private final Adapter<ViewHolder> wrapper = new Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            return top().size() + inner.getItemCount() + bottom().size();
        }

        @Override
        public int getItemViewType(int position) {
            List<View> top = top();
            if (position < top.size()) {
                return extraType(top.get(position));
            }
            int innerPos = position - top.size();
            if (innerPos < inner.getItemCount()) {
                return inner.getItemViewType(innerPos);
            }
            return extraType(bottom().get(innerPos - inner.getItemCount()));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= EXTRA_TYPE) {
                View view = extraViews.get(EXTRA_TYPE - viewType);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int innerPos = position - top().size();
            if (innerPos >= 0 && innerPos < inner.getItemCount()) {
                inner.onBindViewHolder(holder, innerPos);
            }
        }
    };
}
