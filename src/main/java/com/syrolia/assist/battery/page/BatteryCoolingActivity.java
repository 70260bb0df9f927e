/*
 * Runs a battery-cooling animation: falling snow, a spinning radar image and a count from 0 to 100
 * whose image and caption change by range, then a finish panel with a tick, after which it opens
 * the finish page and closes. initView reads the intent flags and starts ad preloading. onResume
 * starts the effects and a Runnable that reposts itself on messageHandler. At 100 the Runnable
 * sends MSG_ANIM_DONE, which doHandlerMsg turns into the finish panel and, 500 ms later, bus
 * events and navigateToFinish. The fromCheck flag speeds up the snow and the count and changes the
 * page codes that are sent.
 */
package com.syrolia.assist.battery.page;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.blankj.ALog;
import com.xinhu.clean.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.battery.FallingObjectConfig;
import com.syrolia.assist.battery.view.FallingView;
import com.syrolia.assist.battery.view.TickJumpView;
import com.syrolia.assist.finish.FinishPageLauncher;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.widget.HandlerMessageHolder;

/**
 * 电池降温页面
 */

public class BatteryCoolingActivity extends BaseActivity implements HandlerMessageHolder.OnHandlerMessageListener {

    /**
     * The only message code doHandlerMsg acts on; it is sent once, when the count passes 100.
     */
    private final static int MSG_ANIM_DONE = 1;
    /**
     * Carries both the progress Runnable and MSG_ANIM_DONE; initView registers this activity as
     * its listener so that doHandlerMsg receives the message.
     */
    private final HandlerMessageHolder.MessageHandler messageHandler = new HandlerMessageHolder.MessageHandler();
    private FinishPageLauncher adPreloader;
    /**
     * Read from the intent's backHomeFromNotify and key_from_check flags; a notification entry
     * takes precedence over a check entry when the preload code is chosen.
     */
    private boolean fromNotify, fromCheck;
    private Runnable progressRunnable;
    private Message finishMessage;
    /**
     * Counts from 0 to 100; it is reset only in initView, not on each resume.
     */
    private int progress;
    private Unbinder unbinder;
    private ObjectAnimator radarAnimator;

    @BindView(R.id.rl_battery_finish)
    RelativeLayout mRlBatteryFinish;
    @BindView(R.id.radarCicleView)
    ImageView mRadarCicleView;
    @BindView(R.id.img_center_state)
    ImageView mImgCenterState;
    @BindView(R.id.line_scan)
    View mLineScan;
    @BindView(R.id.rl_battery_property)
    RelativeLayout mRlBatteryProperty;
    @BindView(R.id.tv_ll_middle_percent)
    TextView mTvLlMiddlePercent;
    @BindView(R.id.tv_middle_tips)
    TextView mTvMiddleTips;
    @BindView(R.id.battery_progressBar)
    ProgressBar mBatteryProgressBar;
    @BindView(R.id.fallingView)
    FallingView mFallingView;
    @BindView(R.id.iv_anim)
    TickJumpView mIvAnim;
    @BindView(R.id.iv_right)
    ImageView mIvRight;

    /**
     * Stops MSG_ANIM_DONE from being sent more than once if the Runnable runs again after reaching
     * 100.
     */
    private boolean finishSent = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_cooling;
    }

    /**
     * initView uses adPreloader, so this method must have run before it.
     */
    @Override
    public void initPresenter() {
        adPreloader = new FinishPageLauncher(this);
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        progress = 0;
        mLineScan.setVisibility(View.GONE);
        messageHandler.setOnHandlerMessageListener(this);
        fromCheck = getIntent().getBooleanExtra("key_from_check", false);
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            fromNotify = true;
        }

        // Preload codes: 10005 with 10040 and an empty string for a notification entry, 10046 for
        // a check entry, and 10005 otherwise. navigateToFinish sends the matching from value.
        if (fromNotify) {
            adPreloader.preloadNewsAndAd(10005, 10040, "");
        } else if (fromCheck) {
            adPreloader.preloadNewsAndAd(10046);
        } else {
            adPreloader.preloadNewsAndAd(10005);
        }
        // Logs the time since Constants.t and stamps Constants.u, which doHandlerMsg uses to log
        // how long the animation took.
        ALog.e("performance--从电池管理页面跳转至电池降温页面时间-->" + (System.currentTimeMillis() - Constants.t));
        Constants.u = System.currentTimeMillis();

    }

    @Override
    protected void onResume() {
        super.onResume();
        FallingObjectConfig.Builder builder = new FallingObjectConfig.Builder(getResources().getDrawable(R.drawable.ic_snow));
        // A check entry makes the snow fall faster, 25 instead of 15.
        builder.setSpeed(fromCheck ? 25 : 15, true);
        builder.setSize(50, 50, true);
        builder.setWind(5, true, true);
        FallingObjectConfig config = builder.build();

        // Adds 50 objects built from config each time the page resumes.
        mFallingView.addFallObject(config, 50);
        mFallingView.setVisibility(View.VISIBLE);
        startRadarRotation(mRadarCicleView);

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run adds 1 and reposts after 5 ms for a check entry or 20 ms otherwise, so
                // 100 steps take about 0.5 s or 2 s plus queue delays. From 34 to 67 the CPU image
                // and caption show, from 68 to 99 the screen ones, and at 100 only the final
                // caption; from 1 to 33 the layout's own stay.
                if (progress < 100) {
                    progress++;
                    mBatteryProgressBar.setProgress(progress);
                    mTvLlMiddlePercent.setText("" + progress);
                    messageHandler.postDelayed(this, fromCheck ? 5 : 20);
                    if (progress > 33 && progress <= 67) {
                        mImgCenterState.setImageDrawable(MobileManagerApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.cpu_use_optimizing));
                        mTvMiddleTips.setText("\u6b63\u5728\u4f18\u5316CPU\u4f7f\u7528\u7387");
                    } else if (progress > 67 && progress < 100) {
                        mImgCenterState.setImageDrawable(MobileManagerApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.screen_optimizing));
                        mTvMiddleTips.setText("\u6b63\u5728\u4f18\u5316\u624b\u673a\u5c4f\u5e55");
                    } else if (progress == 100) {
                        mTvMiddleTips.setText("\u5df2\u5bf9\u624b\u673a\u8fdb\u884c\u964d\u6e29");
                    }

                } else if (!finishSent) {
                    // This run posts nothing more, which ends the chain, and sends the done
                    // message.
                    messageHandler.removeCallbacks(progressRunnable);
                    finishMessage = Message.obtain();
                    finishMessage.what = MSG_ANIM_DONE;
                    messageHandler.sendMessage(finishMessage);
                    finishSent = true;
                }
            }
        };
        messageHandler.postDelayed(progressRunnable, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (radarAnimator != null) {
            radarAnimator.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void startRadarRotation(ImageView target) {
        // Cancelling the previous animator keeps a repeated resume from stacking two rotations on
        // the same view.
        if (radarAnimator != null) {
            radarAnimator.cancel();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 359f);
        radarAnimator = objectAnimator;
        // -1 repeats forever; one turn every 2.5 s at constant speed.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2500);
        objectAnimator.start();
    }


    private void navigateToFinish() {
        if (adPreloader != null) {
            Bundle bundle = new Bundle();

            // 10046 only for a check entry that did not come from a notification, matching the
            // preload choice in initView.
            int globalPrevPage = (fromCheck && !fromNotify) ? 10046 : 10005;
            bundle.putInt("from", globalPrevPage);

            if (getIntent() != null) {
                // The check score is forwarded only for a check entry, and it is 0 when the intent
                // lacks it.
                int checkScore = 0;
                if (fromCheck) {
                    checkScore = getIntent().getIntExtra("key_check_score", 0);
                    bundle.putInt("key_check_score", checkScore);
                }
            }

            if (fromNotify) {
                bundle.putBoolean("key_from_push", true);
            }

            Constants.batteryFinishJumpTime = System.currentTimeMillis();
            // key_from_check is put on every jump, even when it is false.
            bundle.putBoolean("key_from_check", fromCheck);
            adPreloader.startFinishActivity(bundle);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu are swallowed so the page can't be left or a menu opened mid-animation;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doHandlerMsg(Message msg) {
        if (msg.what == MSG_ANIM_DONE) {
            // Switches from the scanning view to the finish view: the scan line, radar and
            // property panel are hidden, the finish panel is shown, the tick view is toggled and
            // the snow is hidden.
            mLineScan.clearAnimation();
            mLineScan.setVisibility(View.GONE);
            // clearAnimation doesn't cancel the radar's ObjectAnimator; hiding the view takes the
            // rotation off screen, and onDestroy cancels the animator.
            mRadarCicleView.clearAnimation();
            mRadarCicleView.setVisibility(View.GONE);
            mRlBatteryProperty.setVisibility(View.GONE);

            mRlBatteryFinish.setVisibility(View.VISIBLE);
            mIvAnim.toggle();
            mFallingView.setVisibility(View.GONE);
            ALog.e("performance--电池降温动画所耗时间-->" + (System.currentTimeMillis() - Constants.u));
            // The right icon appears at 300 ms and the page leaves at 500 ms; both are posted on
            // mIvAnim, not on messageHandler.
            mIvAnim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvRight.setVisibility(View.VISIBLE);
                }
            }, 300);

            mIvAnim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // backFromBatteryCooling is posted for every entry and
                    // update_memory_func_score only for a check entry, both before the finish page
                    // opens.
                    Bus.post("backFromBatteryCooling", "");
                    if (fromCheck) {
                        Bus.post("update_memory_func_score", "");
                    }
                    navigateToFinish();
                }
            }, 500);
        }
    }
}
