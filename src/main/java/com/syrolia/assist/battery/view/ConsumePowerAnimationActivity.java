/*
 * Plays a power-saving progress animation, then opens the result page. initView binds the views,
 * decides boost mode from the "from" extra, maps the six icons by index and starts the preload for
 * that page type. onResume spins the radar image and, only on the first resume, starts a handler
 * runnable that counts 0 to 100 in 20 ms steps. At 100 the runnable sets the closing tip and sends
 * MSG_FINISH. doHandlerMsg hides the scan views and icons and shows the finish layout; after 500
 * ms, goToFinishPage passes the page type and battery figures in a Bundle and finishes. The back
 * and menu keys are consumed throughout.
 */
package com.syrolia.assist.battery.view;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.widget.HandlerHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 降低耗电动画页面
 */
public class ConsumePowerAnimationActivity extends BaseActivity implements HandlerHolder.MessageListener {

    private static final int MSG_FINISH = 0x01;
    private static final int MSG_SECOND = 0x02;

    RelativeLayout mRlBatteryFinish;
    ImageView mRadarCicleView;
    ImageView mSmallWhiteCircleBg;
    View mLineScan;
    RelativeLayout mRlBatteryProperty;
    TextView mTvLlMiddlePercent;
    TextView mTvMiddleTips;
    ProgressBar mBatteryProgressBar;
    ImageView mImgIcon1;
    ImageView mImgIcon2;
    ImageView mImgIcon3;
    ImageView mImgIcon4;
    ImageView mImgIcon5;
    ImageView mImgIcon6;
    private Animation mHideAnimation;
    private Animation mShowAnimation;
    /**
     * Keys 0 to 5 map to mImgIcon1 through mImgIcon6, so doHandlerMsg can walk the icons by index.
     */
    private Map<Integer, ImageView> mIconViews;

    private final HandlerHolder.MessageHandler mHandler = new HandlerHolder.MessageHandler();

    private Runnable mProgressRunnable;
    private ObjectAnimator mRotation;
    private int mProgress;
    private Message mMessage;

    TickJumpView mIvAnim;
    ImageView mIvRight;
    private int mSpareState;
    private FinishRouter mPresenter;
    /**
     * Chooses between the two tip texts during setup and at completion.
     */
    private boolean mPowerBoostMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_consume;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishRouter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRotation(mRadarCicleView);
        // Once the runnable exists, later resumes only restart the rotation and leave the counter
        // where it is.
        if (mProgressRunnable != null) {
            return;
        }
        mProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (mProgress < 100) {
                    ++mProgress;
                    mBatteryProgressBar.setProgress(mProgress);
                    mTvLlMiddlePercent.setText(mProgress + "");
                    // 100 steps at 20 ms each take at least about 2 s.
                    mHandler.postDelayed(this, 20);
                } else {
                    // Nothing is posted again from this branch, so it runs once and the loop ends
                    // there.
                    if (mPowerBoostMode) {
                        mTvMiddleTips.setText("强力加速已完成");
                    } else {
                        mTvMiddleTips.setText("应用耗电已降低");
                    }
                    mHandler.removeCallbacks(mProgressRunnable);
                    mMessage = Message.obtain();
                    mMessage.what = MSG_FINISH;
                    mHandler.sendMessage(mMessage);
                }
            }
        };
        mHandler.postDelayed(mProgressRunnable, 0);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mProgress = 0;
        mLineScan.setVisibility(View.GONE);
        // A missing extra defaults to STRONG_ACCELERATION, which makes boost mode true. Only a
        // different "from" value turns it off.
        mPowerBoostMode = getIntent().getIntExtra("from", PageType.STRONG_ACCELERATION) == PageType.STRONG_ACCELERATION;
        if (mPowerBoostMode){
            mTvMiddleTips.setText("正在优化应用耗能...");
        }

        initIconMap();
        // Preload mode is switched on before the preload request. The same "from" value is passed
        // on to the result page later.
        FinishAdManager.setIsPreloadMode(true);
        mPresenter.preloadNewsAndAd(getIntent().getIntExtra("from", PageType.STRONG_ACCELERATION));

        // consumePowerJumpTime is set by the page that launched this one. consumePowerAnimStartTime
        // marks the start that the MSG_FINISH log measures against.
        ALog.e("performance--电池管理页面跳转到降低耗电页面所耗时间-->"+(System.currentTimeMillis()-Constants.consumePowerJumpTime));
        Constants.consumePowerAnimStartTime = System.currentTimeMillis();

        // MSG_FINISH can be sent only after onResume's runnable reaches 100, which happens after
        // this listener is set.
        mHandler.setOnHandlerMessageListener(this);
    }

    private void initIconMap() {
        mIconViews = new HashMap<>();
        mIconViews.put(0,mImgIcon1);
        mIconViews.put(1,mImgIcon2);
        mIconViews.put(2,mImgIcon3);
        mIconViews.put(3,mImgIcon4);
        mIconViews.put(4,mImgIcon5);
        mIconViews.put(5,mImgIcon6);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending progress ticks and any queued MSG_FINISH from mHandler, and stops the
        // spinner.
        mHandler.removeCallbacksAndMessages(null);
        if (mRotation != null) {
            mRotation.cancel();
        }
    }

    private void startRotation(ImageView imageView) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 359f);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(2500);
        if (mRotation != null) {
            mRotation.cancel();
        }
        mRotation = rotation;
        rotation.start();
    }

    private void sortByUpdateTime(List<ApkInfo> list) {
        // Sorts by update time, newest first. compare returns 1 when the first item is older, and
        // -1 otherwise, including equal times or when reading a time throws. For example, times 5
        // and 9 give compare(5, 9) = 1, so 9 sorts ahead.
        Collections.sort(list, new Comparator<ApkInfo>() {
            public int compare(ApkInfo arg0, ApkInfo arg1) {
                long data1 = 0;
                long data2 = 0;
                try {
                    data1 = arg0.getLastUpdateTime();
                    data2 = arg1.getLastUpdateTime();
                    LogUtils.logi("data1------" + data1 + "============data2------" + data2);
                    if (data1 < data2) {
                        return 1;
                    }
                } catch (Throwable e) {
                    LogUtils.logi("Exception==" + e);

                }
                return -1;
            }
        });
    }


    /**
     * Fades the view from opaque to transparent over the given milliseconds and keeps it
     * transparent afterwards. A null view or a negative duration does nothing. The previous hide
     * fade is cancelled first.
     */
    public void setHideAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }

    /**
     * Mirrors setHideAnimation, fading from transparent to opaque and keeping the view visible at
     * the end.
     */
    public void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    private void goToFinishPage() {
        if (mPresenter != null) {
            Bundle bundle = new Bundle();
            // The same "from" default is used here as in initView. The reduced and total battery
            // figures from BatteryUtils are added as doubles.
            bundle.putInt("from", getIntent().getIntExtra("from", PageType.STRONG_ACCELERATION));
            bundle.putDouble("power_consumption_reduce", BatteryUtils.getDoubleClearCapacity());
            bundle.putDouble("power_consumption_total", BatteryUtils.getUserCapacity());
            Constants.finishPageJumpTime = System.currentTimeMillis();
            mPresenter.startFinishActivity(bundle);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_FINISH:
                mLineScan.clearAnimation();
                mLineScan.setVisibility(View.GONE);
                mRadarCicleView.clearAnimation();
                mRadarCicleView.setVisibility(View.GONE);
                // Indices 0 to 5 match the keys filled in initIconMap.
                for (int i = 0; i < 6; i++) {
                    mIconViews.get(i).setVisibility(View.INVISIBLE);
                }

                mRlBatteryProperty.setVisibility(View.GONE);
                mRlBatteryFinish.setVisibility(View.VISIBLE);
                mIvAnim.toggle();
                // Logs the time elapsed since the start stamp set in initView.
                ALog.e("performance--降低耗电动画完成耗时时间-->"+(System.currentTimeMillis()-Constants.consumePowerAnimStartTime));
                mIvAnim.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvRight.setVisibility(View.VISIBLE);
                    }
                }, 300);

                // Navigation happens 500 ms from now, 200 ms after the check mark appears.
                mIvAnim.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToFinishPage();
                    }
                }, 500);
                break;
            case MSG_SECOND:
                break;
        }
    }


}
