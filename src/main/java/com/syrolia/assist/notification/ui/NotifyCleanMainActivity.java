/*
 * Hosts the notification cleaner screen. It shows NotifyCleanListFragment when NotifyCleanManager
 * reports at least one cleaned notification, and NotifyCleanEmptyFragment otherwise. The choice is
 * recorded in isEmptyState, which then decides key handling: in the empty state Back and Menu
 * presses are consumed, and in the list state Back opens MobileHomeActivity. The window is flagged
 * to appear over the lock screen and wake the screen.
 */
package com.syrolia.assist.notification.ui;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.clean.R;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.notifyclean.NotifyCleanManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

public class NotifyCleanMainActivity extends BaseActivity {
    private View statusBarView;
    /**
     * True only when initView chose the empty fragment.
     */
    private boolean isEmptyState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_clean_main;
    }

    @Override
    public void initPresenter() {
        // Lets the screen show over the keyguard, dismiss it and turn the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // initView dereferences statusBarView, so this lookup must run before it.
        statusBarView = findViewById(R.id.status_bar_view);
    }

    @Override
    public void initView() {
        int num = NotifyCleanManager.getNotifyCleanNum();
        // A count of 0 or less selects the empty fragment; only the list state tints the status
        // bar and uses dark status icons.
        if (num > 0){
            statusBarView.setBackgroundResource(R.color.color_e8eff5);
            mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
            NotifyCleanListFragment fragment = new NotifyCleanListFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.notify_clean_main_root, fragment);
            transaction.commit();
        }else {
            isEmptyState = true;
            NotifyCleanEmptyFragment fragment = new NotifyCleanEmptyFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.notify_clean_main_root, fragment);
            transaction.commit();
        }
        // Reported only when the launching intent sets isFromNotify to true.
        if (getIntent().getBooleanExtra("isFromNotify", false)){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_push_clean_pushbox_click");
            UMMobileAgentUtil.onEvent("xbagg_push_clean_pushbox_click");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEmptyState){
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU){
                // Returning true consumes the key, so the base class never handles Back or Menu in
                // the empty state.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (isEmptyState){
            super.onBackPressed();
        }else {
            // In the list state Back opens the home screen and finishes this activity instead of
            // just finishing it.
            startActivity(new Intent(this, MobileHomeActivity.class));
            finish();
        }
    }
}
