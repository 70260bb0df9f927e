/*
 * Shows an express interaction ad as soon as it is created, then leaves when the ad closes, the
 * screen is tapped, or back is pressed after a push. The source flags are read before the ad is
 * requested, and goHomeOrFinish uses them to pick the next step. The handler, subscriptions and ad
 * are released in onPause when finishing and again in onDestroy.
 */
package com.syrolia.assist.ggao.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.ggao.ExpressInteractionAdUtil;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.main.view.MobileHomeActivity;

import io.reactivex.functions.Consumer;

public class TtInteractionAdActivity extends AppCompatActivity {

    private Handler handler = new Handler();
    private boolean backFromFinish;
    private boolean backFromPush;
    private boolean fromFuncDialog;
    private RxManager rxManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentAndShowAd();
        rxManager = new RxManager();
        rxManager.on("ttinteract_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                // Waits 500 ms after the close event before leaving; callbacks still pending are
                // removed when the activity finishes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goHomeOrFinish();
                    }
                }, 500);
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch release that reaches the activity itself, and is not taken by a child view,
        // leaves the screen.
        if(event.getAction() == MotionEvent.ACTION_UP){
            goHomeOrFinish();
        }
        return super.onTouchEvent(event);
    }

    private void readIntentAndShowAd() {
        backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
        backFromPush = getIntent().getBooleanExtra("backFromPush", false);
        fromFuncDialog = getIntent().getBooleanExtra("key_from_func_dialog", false);
        ExpressInteractionAdUtil.showAd(this);
    }


    @Override
    protected void onPause() {
        LogUtils.logi("SplashActivity_onPause");
        super.onPause();
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }
        // Releases everything once the activity is finishing; onDestroy does the same again, so
        // ExpressInteractionAdUtil.onDestroy can run twice.
        if (isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            rxManager.clear();
            ExpressInteractionAdUtil.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        rxManager.clear();
        ExpressInteractionAdUtil.onDestroy();
        super.onDestroy();
    }

    /**
     * A finish-back with the home screen not open calls goHome without finishing; push sources
     * open home before finishing; all other cases just finish.
     */
    private void goHomeOrFinish() {
        if (backFromFinish && !AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
            MobileHomeActivity.goHome();
            return;
        } else if (fromFuncDialog) {
            finish();
        } else if (backFromPush) {
            Intent intent = new Intent(this, MobileHomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens home with a fade only after a push; in all other cases back keeps its default
        // handling.
        if (backFromPush && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MobileHomeActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return true;// 按了返回键，但已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
