/*
 * Shows activity_video_coins_detail with dark status-bar text. The presenter and view setup are
 * empty, so the screen does nothing beyond its layout and the base activity.
 */
package com.syrolia.assist.main.view;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.shadu.R;

public class VideoCoinsDetailActivity extends BaseActivity {
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_coins_detail;
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }
}
