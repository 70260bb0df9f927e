/*
 * Shows an interaction ad through InteractionAdManager as soon as the page is created, and leaves
 * when the ad closes or the user lifts a finger on the page. The backFromPush extra decides
 * whether leaving also opens the home page, and backFromFinish marks the back-layer list used on
 * pause. The manager and the bus subscription are torn down when the page finishes or is
 * destroyed.
 */
package com.syrolia.assist.ad.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.ad.AdBackLayerHelper;
import com.syrolia.assist.ad.InteractionAdManager;
import com.syrolia.assist.main.view.MobileHomeActivity;

import io.reactivex.functions.Consumer;

public class TtInteractionAdActivity extends AppCompatActivity {

    private RxManager rxManager;
    private Handler handler;
    private boolean backFromFinish;
    private boolean backFromPush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        readIntentFlags();
        rxManager = new RxManager();

        // Waits 500 ms after the close event before leaving. The delayed task is removed if the
        // page finishes first.
        rxManager.on("ttinteract_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishOrGoHome();
                    }
                }, 500);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here, and any lift of a finger ends the page.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finishOrGoHome();
        }
        return super.onTouchEvent(event);
    }

    private void readIntentFlags() {
        backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
        backFromPush = getIntent().getBooleanExtra("backFromPush", false);
        // The ad is requested here, before onCreate registers the close subscription.
        InteractionAdManager.showAd(this);
    }

    @Override
    protected void onPause() {
        LogUtils.logi("SplashActivity_onPause");
        super.onPause();
        if (backFromFinish) {
            AdBackLayerHelper.setBackLayerListUsed();
        }
        // 页面结束时清理消息
        if (isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            rxManager.clear();
            InteractionAdManager.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        rxManager.clear();
        InteractionAdManager.onDestroy();
        super.onDestroy();
    }

    private void finishOrGoHome() {
        if (backFromPush) {
            startActivity(new Intent(TtInteractionAdActivity.this, MobileHomeActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back from push is intercepted. Other keys, and back from other sources, get the
        // default handling.
        if (backFromPush && keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
