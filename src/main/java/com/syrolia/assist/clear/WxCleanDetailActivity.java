/*
 * Hosts the Wx clean detail screen around a WxSpecialCleanDetailFragment found in the layout, and
 * ties the screen's life to the shared MobileWxSpecialScanUtil scanner. initView records launch
 * flags, subscribes to a bus key that closes the screen, and starts a service for ad config.
 * Closing through finish() first saves the summed size of three scan results to preferences and
 * stops the scan. onPause, once finishing, clears the bus, detaches the scanner's listener and
 * reports time on the page.
 */
package com.syrolia.assist.clear;

import android.content.Intent;
import android.view.KeyEvent;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.xinhu.shadu.R;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;

import io.reactivex.functions.Consumer;

public class WxCleanDetailActivity extends BaseActivity {

    private WxSpecialCleanDetailFragment wxDetailFragment;
    /**
     * Set when launched with from_notify_back_guide. Closing by back or by the bus key then also
     * starts UnNormalKPActivity.
     */
    private boolean fromNotifyBackGuide;
    private boolean backHomeFromNotify;
    private long startTime = System.currentTimeMillis();

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_clean_detail;
    }

    @Override
    public void initView() {
        ReportEventUtil.reportPageView("微信清理详情页", getClass().getName());
        wxDetailFragment = (WxSpecialCleanDetailFragment) getSupportFragmentManager().findFragmentById(R.id.wx_clean_detail_fragment);
        // Both notification flags report the same click start, so an intent carrying both reports
        // it twice.
        if (getIntent() != null && getIntent().getBooleanExtra("from_notify_back_guide", false)) {
            fromNotifyBackGuide = true;
            ClickAnalytics.onNotificationClickStart(this);
        }
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backHomeFromNotify = true;
            ClickAnalytics.onNotificationClickStart(this);
        }
        Bus.subscribe("wechat_detail_finish_back", new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                finish();
                if (fromNotifyBackGuide) {
                    startActivity(new Intent(MobileAppUtil.getContext(), UnNormalKPActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });

        try {
            startService(new Intent(this, TaskIntentService.class).setAction("action_ad_config_wx"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Reads the three static scan results at the moment of closing; for example totals of 300,
        // 50 and 0 store 350 under clean_wx_total_size. Each of those results must be non-null
        // here.
        PrefsUtil.getInstance().putLong("clean_wx_total_size", MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize() + MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize() + MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize());
        // Stopping in finish() covers both the back-key and bus-key exits, since both call it.
        MobileWxSpecialScanUtil.getInstance().stopScan();//销毁的时候停止扫描
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Limited to closing, so going to the background keeps the scan listener attached.
        if (this.isFinishing()){
            Bus.clear();
            MobileWxSpecialScanUtil.getInstance().destoryListener();
            ReportEventUtil.reportPageViewOver("微信清理详情页", getClass().getName(), System.currentTimeMillis() - startTime);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is reported, even one that is then consumed while the fragment is busy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg2_xq_weixin_fanhui_click");
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !backHomeFromNotify) {
            if (wxDetailFragment != null) {
                if (wxDetailFragment.isKeyBack(keyCode)) {
                    finish();
                    if (fromNotifyBackGuide) {
                        startActivity(new Intent(MobileAppUtil.getContext(), UnNormalKPActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return false;
                } else {
                    // Unlike the junk-clean screen, no toast is shown while busy; the key is
                    // simply consumed.
                    return true;//正在工作
                }

            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && backHomeFromNotify) {
            // Home path: opens MobileHomeActivity with a fade and finishes, then still passes the
            // key to the base handler.
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
