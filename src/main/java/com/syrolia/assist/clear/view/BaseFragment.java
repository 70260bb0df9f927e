package com.syrolia.assist.clear.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that finds its views and fills them when its view is made, and loads its heavier
 * content the first time it becomes visible to the user.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private boolean lazyLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewId(), container, false);
        initView();
        initData();
        if (getUserVisibleHint()) {
            loadOnce();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    protected abstract int getContentViewId();

    protected abstract void lazyLoad();

    protected abstract void initView();

    protected abstract void initData();
}
