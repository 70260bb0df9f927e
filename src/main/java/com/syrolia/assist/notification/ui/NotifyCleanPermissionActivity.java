/*
 * Shows a centered, full-width popup window with numbered steps for granting a permission, on top
 * of whatever lies behind it. The window is not touch-modal and watches outside touches, so a
 * touch outside it, or a click on the root view, finishes the activity. The extra
 * isNotificationListenSetting, which defaults to true when absent, hides the third step; when it
 * is false the third step is shown with its own highlighted text.
 */
package com.syrolia.assist.notification.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.xinhu.clean.R;

public class NotifyCleanPermissionActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it.
        // WATCH_OUTSIDE_TOUCH delivers those touches to onTouchEvent as ACTION_OUTSIDE.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.activity_notify_clean_permission);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
        // Full width, with height wrapping the content and gravity centering it vertically.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textView1 = findViewById(R.id.notify_permission_step1);
        TextView textView2 = findViewById(R.id.notify_permission_step2);
        TextView textView3 = findViewById(R.id.notify_permission_step3);
        View layout = findViewById(R.id.notify_permission_layout);
        // SpanUtils applies the foreground color to the segment appended last, so only the
        // bracketed name is colored.
        textView1.setText(new SpanUtils()
                .append("找到").append("[杀毒清理管家]")
                .setForegroundColor(getResources().getColor(R.color.color_12b7fe))
                .create());
        textView2.setText("点击并允许");
        Log.i("devuser","NotifyCleanPermissionActivity : onCreate ");
        // A missing extra counts as true, which hides the third step.
        if (getIntent().getBooleanExtra("isNotificationListenSetting", true)){
            Log.i("devuser","isNotificationListenSetting : true ");
            layout.setVisibility(View.GONE);
        }else {
            Log.i("devuser","isNotificationListenSetting : false ");
            layout.setVisibility(View.VISIBLE);
            textView3.setText(new SpanUtils()
                    .append("开启").append("[在锁屏显示]")
                    .setForegroundColor(getResources().getColor(R.color.color_12b7fe))
                    .create());
        }
        // A click on the root view closes the window, just like a touch outside it.
        findViewById(com.cmcm.cmgame.R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If we've received a touch notification that the user has touched
        // outside the app, finish the activity.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }

        // Delegate everything else to Activity.
        return super.onTouchEvent(event);
    }
}
