/*
 * Shows a Wi-Fi network's name and connection state above a full-screen news feed, with a speed-up
 * button that can be used once every ten minutes. initView binds the views, fills the name and
 * state from the intent extras, and restores the sped-up look if the stored timestamp
 * "key_wifi_speed_time" is recent. It then mounts NewsMainFragment and subscribes to the Bus
 * events "wifi_disabled" and "wifi_abled", which update the state line while this screen is in the
 * foreground. A click on the speed button either launches WifiSpeedAnimActivity and records the
 * time, or, inside the ten-minute window, opens a finish page through FinishRouter. Teardown
 * unbinds the views and calls Bus.clear, in onPause when finishing or in onDestroy otherwise.
 */
package com.syrolia.assist.wifi.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.functions.Consumer;

public class WifiHotNewsActivity extends BaseActivity{


    ImageView mWifiBack;
    TextView mTvWifiName;
    TextView mTvWifiState;
    ImageView mIvWifiState;
    FrameLayout mFullScrrenContainer;
    TextView mSpeedText;
    ImageView mSpeedIcon;
    LinearLayout mSpeedLayout;

    private Unbinder unbinder;

    private boolean speedFlag;
    /**
     * Created on the first call to openNewsAndAd and reused by later calls.
     */
    private FinishRouter newsAdHelper;
    @Override
    public void initPresenter() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View status_bar_view = findViewById(R.id.status_bar_view);
        status_bar_view.setVisibility(View.VISIBLE);
        mImmersionBar.statusBarView(status_bar_view).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
        setSwipeBackEnable(false);
    }

   @Override
   public int getLayoutId() {
       return R.layout.activity_wifi_hot_news;
   }

    @Override
    public void initView() {
        // Must run before updateWifiInfo and the speed check below, because both write to fields
        // that this binding fills; the returned Unbinder is kept so teardown can release them.
        unbinder = ButterKnife.bind(this);
        updateWifiInfo();
        // 检查上次加速完成时间是否超过10分钟
        if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("key_wifi_speed_time")) <= 10*60*1000) {
            mSpeedText.setText("已加速");
            mSpeedText.setTextColor(getResources().getColor(R.color.color_12b7fe));
            mSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mSpeedIcon.setVisibility(View.GONE);
            mSpeedLayout.setBackgroundResource(R.drawable.shape_wifi_state_speeded);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        NewsMainFragment newsMainFragment = new NewsMainFragment();
        Bundle bundle = new Bundle();
        // Both flags hide the fragment's own header controls, because this screen has its own back
        // button.
        bundle.putBoolean("key_show_back_icon",false);//隐藏返回按钮
        bundle.putBoolean("key_show_add_icon",false);//隐藏加号按钮
        newsMainFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fullScrrenContainer, newsMainFragment, null);
        fragmentTransaction.commit();
        // Subscribes only after binding, since both callbacks write to mTvWifiState and
        // mIvWifiState.
        subscribeWifiEvents();
    }

    /**
     * 监听wifi开关变化
     */
    private void subscribeWifiEvents() {
        // Wifi 断开连接
        Bus.subscribe("wifi_disabled", new Consumer<String>() {
            @Override
            public void accept(String wifiState) throws Exception {
                LogUtils.i("Dbg wifistate --------------- WifiHoeNewsActivity------------- wifi_disabled");
                // The class name is passed as a literal, so it must be kept in step with this
                // class's full name for the update to happen.
                if (MobileAppUtil.isForeground(MobileManagerApplication.getInstance().getApplicationContext(), "com.syrolia.assist.wifi.view.WifiHotNewsActivity")) {
                    LogUtils.i("Dbg wifistate --------------- WifiHoeNewsActivity------------- wifi_disable changed");
                    mTvWifiState.setText("当前WiFi已断开");
                    mIvWifiState.setImageResource(R.drawable.iv_wifi_state_connect_off);
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_popup_wifioff");
                    UMMobileAgentUtil.onEvent("xbagg_wifi_popup_wifioff");


                }
            }
        });

        // Wifi 连接成功
        Bus.subscribe("wifi_abled", new Consumer<String>() {
            @Override
            public void accept(String wifiState) throws Exception {
                LogUtils.i("Dbg wifistate --------------- WifiHoeNewsActivity------------- wifi_abled");
                if (MobileAppUtil.isForeground(MobileManagerApplication.getInstance().getApplicationContext(), "com.syrolia.assist.wifi.view.WifiHotNewsActivity")) {
                    LogUtils.i("Dbg wifistate --------------- WifiHoeNewsActivity------------- wifi_able changed");
                    mTvWifiState.setText("已连接成功(网络保护中)");
                    mIvWifiState.setImageResource(R.drawable.iv_wifi_state_connect_on);
                    MobileAdReportUtil.reportUserPvOrUv(1,  "xbagg_wifi_popup_wifion");
                    UMMobileAgentUtil.onEvent("xbagg_wifi_popup_wifion");
                }
            }
        });
    }

    /**
     * If "wifi_name" is absent, the layout's own text stays. A missing "wifi_enabled" defaults to
     * false, which shows the disconnected state.
     */
    private void updateWifiInfo(){
        if(getIntent().getStringExtra("wifi_name") != null){
            mTvWifiName.setText(getIntent().getStringExtra("wifi_name"));
        }
        if(getIntent().getBooleanExtra("wifi_enabled",false)){
            mTvWifiState.setText("已连接成功(网络保护中)");
            mIvWifiState.setImageResource(R.drawable.iv_wifi_state_connect_on);
        }else {
            mTvWifiState.setText("当前WiFi已断开");
            mIvWifiState.setImageResource(R.drawable.iv_wifi_state_connect_off);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Releases only when leaving for good. Nulling unbinder stops onDestroy from calling
        // unbind a second time, which the binding rejects with IllegalStateException.
        if (isFinishing()) {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            Bus.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers destruction without finishing, such as a configuration change.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            Bus.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through closeActivity and returns true, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the binding's click listeners for wifi_back and ll_wifi_speed.
     */
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.wifi_back:
                closeActivity();
                break;
            case R.id.ll_wifi_speed:
                // Off Wi-Fi, the method shows a toast and does nothing else, so no timestamp is
                // stored.
                if (NetWorkUtils.isWifi(this)) {
                    // Speeding up 11 minutes after the last time gives 660000 > 600000 and starts
                    // the animation. Clicking 5 minutes after gives 300000, which opens the finish
                    // page instead.
                    if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("key_wifi_speed_time")) > 10*60*1000) {
                        startActivity(new Intent(this, WifiSpeedAnimActivity.class));
                        // The time is stored as soon as the animation starts, so both this check
                        // and the check in initView treat the next ten minutes as done.
                        PrefsUtil.getInstance().putLong("key_wifi_speed_time", System.currentTimeMillis());
                        // 交互效果延迟，更新状态
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSpeedText.setText("已加速");
                                mSpeedText.setTextColor(getResources().getColor(R.color.color_12b7fe));
                                mSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                mSpeedIcon.setVisibility(View.GONE);
                                mSpeedLayout.setBackgroundResource(R.drawable.shape_wifi_state_speeded);
                            }
                        }, 600); // 600ms延时
                    } else {
                        openNewsAndAd();
                    }
                }else{
                    ToastUitl.showShort("WiFi已断开，请连接成功后再加速");
                    return;
                }

                break;
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * 预加载新闻和广告并打开完成页
     */
    private void openNewsAndAd() {
        if (newsAdHelper == null) {
            newsAdHelper = new FinishRouter(this);
        }

        // Preloading starts before the finish page is launched. finishPageJumpTime is set just
        // before the jump.
        newsAdHelper.preloadNewsAndAd(PageType.WIFI_SPEED);
        Bundle bundle = new Bundle();
        bundle.putInt("from", PageType.WIFI_SPEED);
        Constants.finishPageJumpTime = System.currentTimeMillis();
        newsAdHelper.startFinishActivity(bundle);

    }

}
