package com.seldeno.next.base;

import android.os.Bundle;
import android.view.View;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

/**
 * A fragment that loads its data (setUpData) once per view: at once, or, after enableLazyLoad,
 * only when its page is first shown to the user.
 */
public abstract class BaseLazyFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> {
    protected boolean isFragmentVisible;
    protected boolean visibleToUser;
    private boolean lazyLoad;
    private boolean viewCreated;
    private boolean dataSetUp;

    public void enableLazyLoad() {
        lazyLoad = true;
    }

    public abstract void setUpData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        isFragmentVisible = getUserVisibleHint();
        visibleToUser = isFragmentVisible;
        if (!lazyLoad || isFragmentVisible) {
            trySetUpData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && viewCreated) {
            trySetUpData();
        }
    }

    private void trySetUpData() {
        if (!dataSetUp) {
            dataSetUp = true;
            setUpData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataSetUp = false;
    }
}
