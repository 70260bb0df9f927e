/*
 * Shows the ad page and runs the area-light border animation on it. After binding views, the
 * animation is started half a second later.
 */
package com.syrolia.assist.main.adtest;

import butterknife.ButterKnife;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.shadu.R;

/**
 * 类描述：跳转有广告显示的页面
 */
public class AdShowActivity extends BaseActivity {

    CleanFinishDoneAdStyleTwoBgLight mShowLight;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The 500 ms delay lets layout finish first, so the view's size and colors exist before
        // readDrawView builds the gradient.
        mShowLight.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShowLight.readDrawView();
                mShowLight.startAnim();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_ad;
    }

    @Override
    public void initPresenter() {

    }
}
