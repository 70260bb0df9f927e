/*
 * Shows a banner pinned to the top of the screen in one of two modes, chosen by whether the
 * launching intent carries a BatteryPushConfig. In config mode the banner shows the config's title
 * and description, and a tap anywhere on it opens the activity class named by the config's path.
 * In the default mode it shows a randomly sized garbage figure, and only its clean button opens
 * CleanWechatAnimationActivity. onCreate sets the window flags and creates the handler, initView
 * binds the views, and initData fills them and plays the entry animation. When that animation
 * ends, an auto-close message is queued for five seconds later; the timeout, a tap and the back
 * key all close through the same exit animation.
 */
package com.syrolia.assist.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanWechatAnimationActivity;
import com.syrolia.assist.bean.BatteryPushConfig;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UnitUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 桌面微信垃圾提醒
 */
public class MobileRemindWXGarbageActivity extends Activity implements View.OnClickListener {
    private RelativeLayout mRl_desk_wx_all;
    private TextView mTv_title;
    private TextView mTv_desc;
    private TextView mBtn_clean;
    private boolean isClean = false;
    /**
     * Byte count shown in the default mode and passed on to the cleaning screen; it stays 0 in
     * config mode.
     */
    private long mRangeLong;
    private ImageView mWx_appIcon;
    /**
     * Delivers the delayed auto-close message and holds this activity only weakly.
     */
    private MyHandler mHandler;
    private static final int SEND_NOTIFY = 0;
    /**
     * Read from the launching intent: null selects the default garbage mode, non-null selects the
     * config mode.
     */
    private BatteryPushConfig mBatteryPushConfig;

    /**
     * 处理消息
     * @param msg
     */
    private void doHandlerMsg(Message msg) {
        // SEND_NOTIFY is the only message sent; it is queued once the entry animation ends and
        // closes the banner the same way a tap does.
        switch (msg.what) {
            case SEND_NOTIFY:
                doExitAnimAndFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resources suppress the system open transition so that only the custom entry
        // animation plays; finish does the same on close.
        overridePendingTransition(0, 0);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports those outside touches to this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.activity_remind_wx_garbage);
        // Created before initView because the animation listener set up in initData posts to this
        // handler.
        mHandler = new MyHandler(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        isClean = false;
        // Gravity TOP together with MATCH_PARENT width and WRAP_CONTENT height keeps the window as
        // a strip along the top edge rather than full screen.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        getWindow().setAttributes(layoutParams);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mRl_desk_wx_all = (RelativeLayout) findViewById(R.id.rl_desk_wx_all);
        // The title and icon ids come from com.seldeno.next.R, so the layout must contain views
        // with those ids or these lookups return null.
        mTv_title = (TextView) findViewById(com.seldeno.next.R.id.tv_title);
        mTv_desc = (TextView) findViewById(R.id.tv_desc);
        mBtn_clean = (TextView) findViewById(R.id.btn_clean);
        mWx_appIcon = (ImageView) findViewById(com.seldeno.next.R.id.iv_app_icon);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mBatteryPushConfig = (BatteryPushConfig) intent.getSerializableExtra("key_battery_config");
            // Only a true extra counts this entry as a float-click start; a missing extra defaults
            // to false.
            boolean isoutside = intent.getBooleanExtra("out_entrance_active", false);
            if(isoutside){
                ClickAnalytics.onFloatClickStart(this);
            }
        }
        if (mBatteryPushConfig != null) {
            // In config mode only the outer layout listens and the clean button is hidden, so a
            // tap anywhere on the banner follows the config path.
            ImageLoaderUtils.displayRound(this, mWx_appIcon, R.drawable.notification_battery,0);
            mRl_desk_wx_all.setOnClickListener(this);
            mBtn_clean.setVisibility(View.GONE);
            mTv_title.setTextColor(ContextCompat.getColor(this,R.color.color_033333));
            mTv_title.setText(mBatteryPushConfig.getTitle());
            mTv_desc.setTextColor(ContextCompat.getColor(this,R.color.color_d11616));
            mTv_desc.setText(mBatteryPushConfig.getDesc());
        } else {
            // In default mode only the clean button listens; the outer layout gets no listener, so
            // taps elsewhere on the banner do nothing.
            ImageLoaderUtils.displayRound(this, mWx_appIcon, R.drawable.status_icon_1,4);
            mBtn_clean.setOnClickListener(this);
            double pushRandom = (new Random()).nextDouble();//0~1 (不含)
            // Example: pushRandom 0.5 gives 0.5 × 104857600 + 52428800 = 104857600 bytes;
            // nextDouble is below 1 and the cast truncates, so the value stays under 157286400.
            mRangeLong = (long) (pushRandom * (0x6400000L)) + (0x3200000L);   //50M+[0,100M)
            LogUtils.logi("pushRandom====" + mRangeLong);
            // The size sits inside a font tag so that Html.fromHtml colours only the number.
            String mWXGargage = "<font color='#ffba00'>" + UnitUtils.formatSize(mRangeLong) + "</font>" + "垃圾,建议清理";
            mTv_title.setText(getString(R.string.mobile_found_wx_garbage));
            mTv_desc.setText(Html.fromHtml(mWXGargage));
        }
        // The auto-close timer starts only when this entry animation ends, so the banner stays for
        // the animation length plus five seconds unless it is closed earlier.
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_in);
        mRl_desk_wx_all.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRl_desk_wx_all.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(SEND_NOTIFY, 5 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 实现onclick事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_desk_wx_all:
                try {
                    // Clicks on rl_desk_wx_all are registered only in config mode; a Throwable
                    // from a bad class path is printed and the banner still closes.
                    if(mBatteryPushConfig!=null){
                        Intent intent1 = new Intent();
                        // ComponentName pairs the path with this context's package, so the path
                        // must be a fully qualified activity class in this app.
                        intent1.setComponent(new ComponentName(this, mBatteryPushConfig.getPath()));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                doExitAnimAndFinish();
                break;
            case R.id.btn_clean:
                isClean = true;
                Intent mIntent = new Intent(MobileAppUtil.getContext(), CleanWechatAnimationActivity.class);
                // The size is sent as a decimal string, so 104857600 becomes "104857600"; the
                // Double round trip returns the same long for values in this range.
                mIntent.putExtra("sizeFromNotification", "" + Double.valueOf(mRangeLong).longValue());
                mIntent.putExtra("fromNotification", false);
                mIntent.putExtra("page", "WECHAT");
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                doExitAnimAndFinish();
                break;
        }
    }


    /**
     * 返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed so that the banner plays its exit animation instead of
                // finishing at once.
                doExitAnimAndFinish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 结束界面
     */
    private void doExitAnimAndFinish() {
        // finish is deferred to the end of the exit animation, and the view is hidden first so the
        // banner does not reappear before the window closes.
        Animation mAnimationExit = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_out);
        mRl_desk_wx_all.startAnimation(mAnimationExit);
        mAnimationExit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRl_desk_wx_all.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 重写finish方法
     */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that no system close transition plays, matching the
        // suppressed open transition in onCreate.
        overridePendingTransition(0, 0);
    }


    /**
     * Static, with a WeakReference, so a pending delayed message does not keep a finished activity
     * reachable.
     */
    static class MyHandler extends Handler {
        final WeakReference<MobileRemindWXGarbageActivity> mActivity;

        private MyHandler(MobileRemindWXGarbageActivity activity) {
            mActivity = new WeakReference<MobileRemindWXGarbageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().doHandlerMsg(msg);
            }
        }
    }
}
