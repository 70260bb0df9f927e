package com.seldeno.next.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate: doAfterCreate (intent extras), the layout of getLayoutId,
 * ButterKnife's binding, the presenter and model named by the type arguments, the status bar,
 * initPresenter, initView. The screen is on AppManager's stack while it lives.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;
    protected ImmersionBar mImmersionBar;
    private boolean statusBarsEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRxManager = new RxManager();
        AppManager.getAppManager().addActivity(this);
        doAfterCreate();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        if (statusBarsEnable) {
            initImmersionBar();
        }
        initPresenter();
        initView();
    }

    /** Runs before the layout is set: read the intent, choose the window's settings. */
    public void doAfterCreate() {
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void setStatuBarsEnable(boolean enable) {
        statusBarsEnable = enable;
    }

    /** Swipe-to-go-back is not offered; pages that turn it off keep working. */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void setTransparentStateBars() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        AppManager.getAppManager().removeActivity(this);
    }
}
