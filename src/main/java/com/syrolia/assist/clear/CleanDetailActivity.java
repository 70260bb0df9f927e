/*
 * Hosts the junk-clean detail screen: the cleaning work lives in a fragment found by id in the
 * layout, and the activity adds entry-point analytics, an ad splash request and back-key handling
 * around it. onCreate and initView read launch extras into fields. fromCleanNotification and
 * backHomeFromNotify then decide what happens when the screen closes, either by the back key or by
 * a bus message, and whether another screen opens afterwards. onPause, once the activity is
 * finishing, clears the bus and reports time spent since this instance was created.
 */
package com.syrolia.assist.clear;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.util.ReportEventUtil;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.functions.Consumer;

public class CleanDetailActivity extends BaseActivity {

    /**
     * Looked up in initView and stays null if the layout has no fragment with that id; in that
     * case a back press falls through to the default handler.
     */
    private CleanDetailFragment detailFragment;
    /**
     * Set only in onCreate, when launched with cleanFromNotification. It makes both exit paths,
     * back key and bus message, start UnNormalKPActivity after finishing.
     */
    private boolean fromCleanNotification;
    /**
     * When true, back skips the fragment's busy check and goes straight to the home screen.
     */
    private boolean backHomeFromNotify;
    /**
     * Taken when the instance is constructed, so the duration reported in onPause covers its whole
     * life, not just the visible time.
     */
    private long startTime = System.currentTimeMillis();


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_detail;
    }

    @Override
    public void initView() {
        ReportEventUtil.reportPageView("垃圾清理详情页", getClass().getName());
        // Uses the push ad code only when that slot is available and the intent came from a push.
        // Otherwise the function-page code is used, including when the intent carries no extras.
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code")
                && getIntent().getBooleanExtra("func_from_umeng_push", false)) {//推送进入加载开屏广告
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code", "ad_code_from_extra");
        } else {//加载功能页面广告数据
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_sy_function_xq_in_kp_code", "ad_code_from_extra");
        }
        detailFragment = (CleanDetailFragment) getSupportFragmentManager().findFragmentById(R.id.clean_detail_fragment);

        // These flag checks are independent, so one intent can trigger several reports.
        if (getIntent() != null && getIntent().getBooleanExtra("from_notify_back_guide", false)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_noljql_tongzhi_click");
            UMMobileAgentUtil.onEvent("xbagg_noljql_tongzhi_click");
        }
        if (getIntent() != null && getIntent().getBooleanExtra("open_clean_shortcut", false)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_zm_iconmenu_clean_click");
            UMMobileAgentUtil.onEvent("xbagg_zm_iconmenu_clean_click");
            ClickAnalytics.onLongClickIconStart(this);
        }
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backHomeFromNotify = true;
        }
        // Lets another component close this screen by posting to this key. The callback mirrors
        // the back-key exit, but starts the next activity from this activity without
        // FLAG_ACTIVITY_NEW_TASK.
        Bus.subscribe("clean_detail_finish_back", new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                finish();
                if (fromCleanNotification) {
                    startActivity(new Intent(MobileAppUtil.getContext(), UnNormalKPActivity.class));
                }
            }
        });

        // A failure to start the service is only logged, so the screen still opens.
        try {
            startService(new Intent(this, TaskIntentService.class).setAction("action_ad_config_clean"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arriving from the clean notification also closes any open FinishActivity and sets
        // fromCleanNotification, which the bus callback and onKeyDown read later.
        if (getIntent().getBooleanExtra("cleanFromNotification", false)) {//从清理的通知点进来的
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_click");
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_lajixq_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_lajixq_from_cztzl");
            AppManager.getAppManager().finishActivity(FinishActivity.class);
            fromCleanNotification = true;
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_lajixq_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_ljql_lajixq_from_sy");
        }
        if (getIntent().getBooleanExtra("accfromnotify4active", false)) {
            ClickAnalytics.onP_NotificationClickStart(this);
        }
        getIntent().getBooleanExtra("accfromnotify4ever", false);
    }

    /**
     * Makes the busy toast show at most once per instance, however many times back is pressed
     * while the fragment works.
     */
    private boolean busyToastShown;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Three cases: a normal back asks the fragment whether leaving is allowed; back with
        // backHomeFromNotify opens the home screen; any other key goes to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && !backHomeFromNotify) {
            if (detailFragment != null) {
                if (detailFragment.isKeyBack(keyCode)) {
                    finish();
                    if (fromCleanNotification) {
                        startActivity(new Intent(MobileAppUtil.getContext(), UnNormalKPActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    // Returning here skips super.onKeyDown, because finish() has already run.
                    return false;
                } else {
                    if (!busyToastShown) {
                        ToastUtils.showLong("请稍等一下，我正在工作哦");
                        busyToastShown = true;
                    }
                    // Consuming the key keeps the screen open while the fragment is busy.
                    return true;//正在工作
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After opening home and finishing, execution still falls through to super.onKeyDown
            // below.
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the entry reporting for a reused instance, but leaves fromCleanNotification
        // unchanged and does not close FinishActivity.
        if (intent.getBooleanExtra("cleanFromNotification", false)) {
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_click");
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_lajixq_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_lajixq_from_cztzl");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_lajixq_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_ljql_lajixq_from_sy");
        }

        if (intent != null && intent.getBooleanExtra("open_clean_shortcut", false)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_zm_iconmenu_clean_click");
            UMMobileAgentUtil.onEvent("xbagg_zm_iconmenu_clean_click");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only when the activity is really closing, not when another screen merely covers it.
        if (isFinishing()){
            Bus.clear();
            ReportEventUtil.reportPageViewOver("垃圾清理详情页", getClass().getName(), System.currentTimeMillis() - startTime);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Turns dark status-bar text off; the 0.2f is passed through to the immersion-bar helper.
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }
}
