package com.seldeno.next.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    /** The list reached its end; loadMoreView is the footer that shows the loading. */
    void onLoadMore(View loadMoreView);
}
