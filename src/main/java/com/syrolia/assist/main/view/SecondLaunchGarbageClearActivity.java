/*
 * Screen that shows the activity_clean_detail2 layout with light status-bar text. On Back it opens
 * MobileHomeActivity instead of returning to the previous screen, and it calls Bus.clear when
 * destroyed.
 */
package com.syrolia.assist.main.view;

import android.view.KeyEvent;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.xinhu.shadu.R;

public class SecondLaunchGarbageClearActivity extends BaseActivity {
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_detail2;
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here: the home screen is started and this one finished, so the
                // base class never handles this key.
                startActivity(MobileHomeActivity.class);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bus.clear runs only after the base class teardown has finished.
        Bus.clear();
    }
}
