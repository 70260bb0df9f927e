package com.syrolia.assist.clear.view;

import android.view.View;

/**
 * The app's fragment base for pages with no presenter: the layout of getContentViewId, then
 * initView and initData once the view exists, and lazyLoad each time the page is shown to the user.
 */
public abstract class BaseFragment extends com.seldeno.next.common.base.BaseFragment {

    protected abstract int getContentViewId();

    protected abstract void lazyLoad();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected int getLayoutResource() {
        return getContentViewId();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView(View view) {
        initView();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            lazyLoad();
        }
    }
}
