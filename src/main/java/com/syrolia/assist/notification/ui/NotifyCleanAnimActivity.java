/*
 * Plays the notification-clean screen: a count of cleaned notifications runs down to zero while a
 * scan ring spins and falling items animate, then a flip swaps the scan ring for a success image
 * and the finish page opens. onCreate reads the count from NotifyCleanManager, sets the scan
 * layout and starts the spin, the fall effect and the countdown. The countdown is a chain of
 * msgUpdateCount messages on handler, each lowering remainingCount by decrementStep and posting
 * the next one after tickDelay. At zero, showCleanFinished stops the spin and startScanAnimation
 * runs two 3D rotations whose end posts msgFinish, which opens the finish page and closes this
 * activity.
 */
package com.syrolia.assist.notification.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.commonutils.LogUtils;
import com.xinhu.clean.R;
import com.syrolia.assist.accelerate.view.ChangedExplosionField;
import com.syrolia.assist.accelerate.view.FallCleanLayout;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.finish.FinishPageLauncher;
import com.syrolia.assist.notifyclean.NotifyCleanManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.wifi.widget.Rotate3dAnimation;

public class NotifyCleanAnimActivity extends Activity {

    private RotateAnimation rotateAnimation;
    private Rotate3dAnimation scanRotateAnimation;
    @BindView(R.id.tv_notify_count)
    NoPaddingTextView mTvNotifyCount;
    @BindView(R.id.tv_garbage_unit)
    TextView mTvGarbageUnit;
    @BindView(R.id.tv_clean_tyoe)
    TextView mTvCleanTyoe;
    @BindView(R.id.rl_count)
    RelativeLayout mRlCount;
    @BindView(R.id.iv_scan_bg)
    ImageView mIvScanBg;
    @BindView(R.id.rl_scan)
    View mRlScan;
    @BindView(R.id.iv_trash_can)
    ImageView mIvTrashCan;
    @BindView(R.id.rl_trash)
    RelativeLayout mRlTrash;
    @BindView(R.id.fall_clean_layout)
    FallCleanLayout mFallCleanLayout;

    @BindView(R.id.rl_clean_and_acc)
    ConstraintLayout mRlCleanAndAcc;
    @BindView(R.id.tv_speed_finished)
    TextView mTvSpeedFinished;

    @BindView(R.id.wifi_success_img)
    ImageView mSuccessImg;


    private Unbinder unbinder;
    private int remainingCount;// 剩餘数
    private long decrementStep;// 间隔数值
    private int tickDelay;//间隔时间
    private int stepCount;
    private final int msgUpdateCount = 1;//更新数值
    private final int msgFinish = 2; //清理结束
    private ObjectAnimator spinAnimator;
    private ObjectAnimator accelerateRotator;
    private FinishPageLauncher finishLauncher;
    /**
     * Reused by applyFinishedLayout to clone and change the constraints of mRlCleanAndAcc.
     */
    private final ConstraintSet set = new ConstraintSet();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_clean);
        unbinder = ButterKnife.bind(this);
        finishLauncher = new FinishPageLauncher(this);
        // The full count appears at once; the first step down comes later from scheduleCountdown.
        mTvNotifyCount.setText(NotifyCleanManager.getNotifyCleanNum() + "");
        applyFinishedLayout();
        startRotateAnimation(mIvScanBg);
        startFallEffect();
        scheduleCountdown();
        // The events are reported only when the launching intent carries isFromNotify as true.
        boolean fromNotify = getIntent().getBooleanExtra("isFromNotify", false);
        if (fromNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_push_clean_pushbox_clean_click");
            UMMobileAgentUtil.onEvent("xbagg_push_clean_pushbox_clean_click");
        }
    }

    /**
     * 设置扫描阶段的初始布局状态
     */
    private void applyFinishedLayout() {
        // Cloning first keeps every existing constraint, so only the visibilities set below
        // change.
        set.clone(mRlCleanAndAcc);
        // Begun before applyTo so the visibility changes animate instead of jumping.
        TransitionManager.beginDelayedTransition(mRlCleanAndAcc);
        set.setVisibility(R.id.rl_scan, View.VISIBLE);
        // INVISIBLE rather than GONE keeps the success image laid out, so its width and height are
        // set when startScanAnimation uses them for the pivot.
        set.setVisibility(R.id.wifi_success_img, View.INVISIBLE);
        set.setVisibility(R.id.rl_trash, View.VISIBLE);
        set.setVisibility(R.id.fall_clean_layout, View.VISIBLE);
        set.setVisibility(R.id.tv_speed_finished, View.GONE);
        set.applyTo(mRlCleanAndAcc);
    }

    /**
     *处理计数
     */
    private void scheduleCountdown() {
        remainingCount = NotifyCleanManager.getNotifyCleanNum();
        // Each branch picks a step and a tick delay and posts only the first msgUpdateCount; the
        // handler posts the rest. One and two count down by 1, e.g. 1 shows 0 at 1000 ms and the
        // next tick, 2000 ms later, ends the countdown.
        if (remainingCount == 1) {
            decrementStep = 1;
            tickDelay = 2000;
            Message message = Message.obtain();
            message.what = msgUpdateCount;
            handler.sendMessageDelayed(message, 1000);
        } else if (remainingCount == 2) {
            decrementStep = 1;
            tickDelay = 1500;
            Message message = Message.obtain();
            message.what = msgUpdateCount;
            handler.sendMessageDelayed(message, 1500);
        } else if (remainingCount % 3 == 0 && remainingCount < 20) {
            decrementStep = remainingCount / 3;
            tickDelay = 660;
            Message message = Message.obtain();
            message.what = msgUpdateCount;
            handler.sendMessageDelayed(message, 1000);
        } else if (remainingCount % 7 == 0) {
            if (remainingCount <= 42) {
                decrementStep = remainingCount / 7;
                tickDelay = 500;
            } else {
                decrementStep = remainingCount / 7;
                tickDelay = 300;
            }
            Message message = Message.obtain();
            message.what = msgUpdateCount;
            handler.sendMessageDelayed(message, 30);
        } else if (remainingCount <= 20 && remainingCount > 0) {
            decrementStep = 2;
            tickDelay = 500;
            Message message = Message.obtain();
            message.what = msgUpdateCount;
            handler.sendMessageDelayed(message, 800);
        } else if (remainingCount > 20) {
            decrementStep = 2;
            tickDelay = 400;
            Message message = Message.obtain();
            message.what = msgUpdateCount;
            handler.sendMessageDelayed(message, 100);
        }
    }

    /**
     * Created during construction on the main thread, so its messages and posted runnables run
     * there; onDestroy removes all of them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgUpdateCount:
                    // A count already at or below zero ends the countdown on this tick instead of
                    // stepping again.
                    if (remainingCount > 0) {
                        remainingCount -= decrementStep;
                        // A step that does not divide the count evenly overshoots below zero, so
                        // the text is clamped to 0.
                        if (remainingCount < 0) {
                            mTvNotifyCount.setText("0");
                        } else {
                            mTvNotifyCount.setText(remainingCount + "");
                        }
                        Message msgCount = Message.obtain();
                        msgCount.what = msgUpdateCount;
                        sendMessageDelayed(msgCount, tickDelay);
                    } else {
                        mTvNotifyCount.setText("0");
                        // This branch posts no further msgUpdateCount, so the countdown chain
                        // stops here and the finish effects run once.
                        showCleanFinished();
                        mIvScanBg.clearAnimation();
                        startScanAnimation();
                    }
                    break;
                case msgFinish:
                    openFinishPage();
                    break;
            }
        }
    };

    private void openFinishPage() {
        Bundle bundle = new Bundle();
        // Tells the finish page which screen it was opened from.
        bundle.putInt("from", PageType.PAGE_NOTIFY_CLEAN);
        finishLauncher.startFinishActivity(bundle);
        // Closing here also pauses this activity, and onPause clears the manager's data.
        finish();
    }


    private void startScanAnimation() {
        LogUtils.i("ZwxNotify start");
        // Turns the scan view from 0 to 90 degrees about its centre, ending edge-on; fillAfter
        // holds that last frame.
        scanRotateAnimation = new Rotate3dAnimation(this, 0, 90, mRlScan.getWidth() / 2, mRlScan.getHeight()
                / 2, 1.0f, true);
        scanRotateAnimation.setDuration(700);
        scanRotateAnimation.setFillAfter(true);
        scanRotateAnimation.setInterpolator(new AccelerateInterpolator());
        scanRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skipped once the activity is finishing, so no second rotation or finish message
                // starts.
                if (!isFinishing()) {
                    mRlScan.setVisibility(View.INVISIBLE);
                    mSuccessImg.setVisibility(View.VISIBLE);
                    // The success image starts at 270 degrees, also edge-on, and turns to 360, so
                    // the two rotations read as one flip. This local shadows the rotateAnimation
                    // field.
                    Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(NotifyCleanAnimActivity.this, 270f, 360, mSuccessImg.getWidth() / 2, mSuccessImg.getHeight()
                            / 2, 1.0f, false);
                    rotateAnimation.setDuration(700);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Message msgFinish = Message.obtain();
                            msgFinish.what = NotifyCleanAnimActivity.this.msgFinish;
                            // Posted 500 ms after the flip ends, so the success image stays on
                            // screen before openFinishPage runs.
                            handler.sendMessageDelayed(msgFinish, 500);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rotateAnimation.setInterpolator(new DecelerateInterpolator());
                    mSuccessImg.startAnimation(rotateAnimation);
                    LogUtils.i("ZwxNotify fuck");
                }
            }
        });
        mRlScan.startAnimation(scanRotateAnimation);
    }

    private void startFallEffect() {
        // 延迟开始掉落特效
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind in onDestroy sets this field to null.
                if (mFallCleanLayout != null) {
                    mFallCleanLayout.initFallTextData("NOTIFY");
                    mFallCleanLayout.addFallingView();
                }
            }
        }, 800);
        // Runs at once, during the countdown, ahead of openFinishPage, which uses the same page
        // type.
        finishLauncher.preloadNewsAndAd(PageType.PAGE_NOTIFY_CLEAN);

    }


    /**
     * 开始旋转
     */
    private void startRotateAnimation(final ImageView imageView) {
        // Steady phase: one turn every 500 ms, repeating forever at constant speed; only
        // accelerateRotator's end listener starts it.
        spinAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 359f);
        spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        spinAnimator.setInterpolator(new LinearInterpolator());//设置为线性内插，防止动画减速
        spinAnimator.setDuration(500);

        // Spin-up phase: a single 1000 ms turn that speeds up and hands over to spinAnimator when
        // it ends.
        accelerateRotator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 359f);
        accelerateRotator.setInterpolator(new AccelerateInterpolator(1.5f));
        accelerateRotator.setDuration(1000);
        accelerateRotator.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Animator.cancel also calls onAnimationEnd, so cancelling accelerateRotator
                // starts spinAnimator here as well.
                if (spinAnimator != null) {
                    spinAnimator.start();
                } else {
                    spinAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 359f);
                    spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
                    spinAnimator.setInterpolator(new LinearInterpolator());//设置为线性内插，防止动画减速
                    spinAnimator.setDuration(500);
                    spinAnimator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        accelerateRotator.start();
    }

    /**
     * 展示清理完成效果
     */
    private void showCleanFinished() {
        // accelerateRotator must be cancelled before spinAnimator: its cancel runs the end
        // listener, which starts spinAnimator, and the second cancel then stops it.
        if (accelerateRotator != null) {
            accelerateRotator.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        mTvSpeedFinished.setVisibility(View.VISIBLE);
        mIvScanBg.setImageResource(R.drawable.iv_clean_acc_scan_finished_bg);
        ChangedExplosionField.attach2Window(this).explode(mIvTrashCan);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one caused by starting the finish page, so the count
        // has to be read in onCreate, before any pause.
        NotifyCleanManager.clearAllNotifyCleanInfo(); //清理全部数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // accelerateRotator is cancelled first, as its end listener starts spinAnimator.
        if (accelerateRotator != null) {
            accelerateRotator.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        if (mFallCleanLayout != null) {
            mFallCleanLayout.cancel();
        }
        unbinder.unbind();
        // Drops pending countdown ticks, the delayed fall runnable and msgFinish, so none of them
        // touches views after unbind; on the main thread nothing queued can run between unbind and
        // this call.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和菜单键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Returning true consumes the key, so back cannot leave the screen before
            // openFinishPage calls finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
