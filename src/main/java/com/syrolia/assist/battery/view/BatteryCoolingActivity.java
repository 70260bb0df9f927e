/*
 * Plays a timed phone-cooling animation, then hands off to a result page. When the app opens from
 * a push and the splash ad slot is available, initView launches the ad first and defers setup
 * until onResume sees mAdShown. Otherwise it calls startPreload at once, which reads the intent
 * flags and asks FinishRouter to preload content for the matching page type. onResume starts
 * falling snow, a spinning radar image and a handler counter from 0 to 100 that swaps the center
 * icon and tip text by range. At 100, MSG_FINISH is sent once; doHandlerMsg shows the finish
 * layout and, after 500 ms, goToFinishPage passes the flags in a Bundle and finishes.
 */
package com.syrolia.assist.battery.view;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.util.ReportEventUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.battery.SnowFallEffect;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.widget.HandlerHolder;

public class BatteryCoolingActivity extends BaseActivity implements HandlerHolder.MessageListener {

    /**
     * MSG_FINISH is the only message that doHandlerMsg acts on.
     */
    private static final int MSG_FINISH = 0x01;
    /**
     * These view fields are filled when ButterKnife.bind runs in initView and set back to null by
     * the unbind in onPause.
     */
    RelativeLayout mRlBatteryFinish;
    ImageView mRadarCicleView;
    ImageView mImgCenterState;
    View mLineScan;
    RelativeLayout mRlBatteryProperty;
    TextView mTvLlMiddlePercent;
    TextView mTvMiddleTips;
    ProgressBar mBatteryProgressBar;
    FallingView mFallingView;
    TickJumpView mIvAnim;
    ImageView mIvRight;

    /**
     * A single handler carries both the progress ticks and MSG_FINISH, so
     * removeCallbacksAndMessages(null) in onPause clears both.
     */
    private final HandlerHolder.MessageHandler mHandler = new HandlerHolder.MessageHandler();

    private Runnable mProgressRunnable;
    private int mProgress;
    private Message mMessage;

    private Unbinder mUnbinder;
    /**
     * The first back press shows a toast and sets this flag; later back presses are swallowed
     * silently.
     */
    private boolean mBackToastShown;
    /**
     * Makes sure MSG_FINISH is sent only once, even if the progress runnable runs again after
     * reaching 100.
     */
    private boolean mAnimationDone = false;
    private FinishRouter mPresenter;
    private boolean mFromCheckScore;
    private boolean mBackHomeFromNotify;
    private boolean mFromFuncDialog;
    /**
     * Set when the activity object is created; onPause uses it to report how long the page was
     * viewed.
     */
    private long mStartTime = System.currentTimeMillis();
    private ObjectAnimator mRotation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_cooling;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishRouter(this);
    }

    /**
     * Set 1 s after the splash ad is launched. onResume reads it to tell whether the ad screen has
     * been left and the animation may start.
     */
    private boolean mAdShown;

    @Override
    public void initView() {
        ReportEventUtil.reportPageView("手机降温动画页", getClass().getName());
        mUnbinder = ButterKnife.bind(this);
        // The ad comes first only when both conditions hold. In that case startPreload is not
        // called here but later from onResume.
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code") && getIntent().getBooleanExtra("func_from_umeng_push", false)) {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code", "ad_code_from_extra");
            // The 1000 ms delay means an onResume that arrives before then still returns early and
            // does not start the animation.
            CommonAppUtils.postDelay(BatteryCoolingActivity.this, mIvRight, 1000, () -> BatteryCoolingActivity.this.markAdShown());
        } else {
            startPreload();
        }
    }

    private void markAdShown() {
        mAdShown = true;
    }

    private void startPreload() {
        // Resets the counter that the progress runnable advances.
        mProgress = 0;
        mLineScan.setVisibility(View.GONE);
        // The listener must be in place before MSG_FINISH arrives. On the ad path this call comes
        // from onResume right after the runnable is posted, which is still before its first tick
        // runs on the main thread.
        mHandler.setOnHandlerMessageListener(this);
        mFromFuncDialog = getIntent().getBooleanExtra("key_from_func_dialog", false);
        mFromCheckScore = getIntent().getBooleanExtra("key_from_check", false);
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)){
            mBackHomeFromNotify = true;
        }
        if (getIntent().getBooleanExtra("func_from_umeng_push", false)) {
            MobileAppUtil.closeFinishPage();
        }
        FinishAdManager.setIsPreloadMode(true);
        // The notification entry takes priority over the check-score flag, and the push entry
        // applies only when neither is set. For example, with backHomeFromNotify and
        // key_from_check both true, the first branch runs with FROM_BATTERY_COOLING plus the push
        // entrance.
        if (mBackHomeFromNotify){
            mPresenter.preloadNewsAndAd(PageType.FROM_BATTERY_COOLING, PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE, "");
        }else if (mFromCheckScore){
            mPresenter.preloadNewsAndAd(PageType.PAGE_CHECK);
        }else{
            if (getIntent().getBooleanExtra("func_from_umeng_push", false)) {
                mPresenter.preloadNewsAndAd(PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE);
            } else {
                mPresenter.preloadNewsAndAd(PageType.FROM_BATTERY_COOLING);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the same condition as in initView, plus the check that the ad has not been
        // marked shown yet. While the ad is pending, the screen stays idle until a later resume.
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code") && getIntent().getBooleanExtra("func_from_umeng_push", false) && !mAdShown) {
            return;
        }
        // The check-score flow uses snow speed 25 instead of 15; 50 snow objects are added in both
        // cases.
        SnowFallEffect effect = new SnowFallEffect.Builder(getResources().getDrawable(R.drawable.ic_snow))
                .setSpeed(mFromCheckScore ? 25: 15, true)
                .setSize(50, 50, true).setWind(5, true, true).build();
        mFallingView.addFallObject(effect, 50);
        mFallingView.setVisibility(View.VISIBLE);

        startRotation(mRadarCicleView);

        mProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (mProgress < 100) {
                    ++mProgress;
                    mBatteryProgressBar.setProgress(mProgress);
                    mTvLlMiddlePercent.setText(mProgress + "");
                    // The next tick is scheduled before the text updates. Each step is 5 ms in the
                    // check-score flow (at least 0.5 s for 100 steps) and 20 ms otherwise (at
                    // least 2 s).
                    mHandler.postDelayed(this, mFromCheckScore ?5:20);
                    // Progress 1–33 keeps the layout's starting icon and text. 34–67 shows the CPU
                    // state, 68–99 the screen state, and 100 only changes the tip text.
                    if (mProgress > 33 && mProgress <= 67) {
                        mImgCenterState.setImageDrawable(MobileManagerApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.cpu_use_optimizing));
                        mTvMiddleTips.setText("正在优化CPU率");
                    } else if (mProgress > 67 && mProgress < 100) {
                        mImgCenterState.setImageDrawable(MobileManagerApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.screen_optimizing));
                        mTvMiddleTips.setText("正在优化手机屏幕");
                    } else if (mProgress == 100) {
                        mTvMiddleTips.setText("已对手机进行降温");
                    }
                } else {
                    // This branch is reached one delay after mProgress hits 100, by the tick that
                    // was posted at that moment.
                    if (!mAnimationDone) {
                        mHandler.removeCallbacks(mProgressRunnable);
                        mMessage = Message.obtain();
                        mMessage.what = MSG_FINISH;
                        mHandler.sendMessage(mMessage);
                        mAnimationDone = true;
                    }
                }
            }
        };

        mHandler.postDelayed(mProgressRunnable, 0);
        // After the ad, the animation has just started above and the deferred preload runs now.
        // Clearing the flag first means later resumes skip this step.
        if (mAdShown) {
            mAdShown = false;
            startPreload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing, so a pause for another screen leaves
        // the ticks and the rotation running.
        if (isFinishing()) {
            ReportEventUtil.reportPageViewOver("手机降温动画页", getClass().getName(), System.currentTimeMillis() - mStartTime);
            mHandler.removeCallbacksAndMessages(null);
            if (mRotation != null) {
                mRotation.cancel();
                mRotation = null;
            }
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    /**
     * Turns the view one full circle every 2500 ms at constant speed, repeating without end. Any
     * earlier animator is cancelled first, so repeated resumes never stack rotations.
     */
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

    private void goToFinishPage() {
        if (mPresenter != null) {
            Bundle bundle = new Bundle();
            // The finish page receives 10046 for the check-score flow and 10005 otherwise; the
            // notification path wins, as in startPreload. key_check_score falls back to 0 when the
            // extra is absent.
            bundle.putInt("from", mFromCheckScore && !mBackHomeFromNotify ? PageType.PAGE_CHECK:PageType.FROM_BATTERY_COOLING);
            if (getIntent() != null && mFromCheckScore) {
                int param = getIntent().getIntExtra("key_check_score", 0);
                bundle.putInt("key_check_score", param);
            }
            if (mBackHomeFromNotify){
                bundle.putBoolean("key_from_push", true);
            }
            // Records the moment of the hand-off in a shared static field before the next page is
            // launched.
            Constants.finishPageJumpTime = System.currentTimeMillis();
            bundle.putBoolean("key_from_func_dialog", mFromFuncDialog);
            mPresenter.startFinishActivity(bundle);
            // Finishing here removes this page from the back stack behind the result page.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed while this page is shown, and the menu key is too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mBackToastShown) {
                ToastUtils.showLong("请稍等一下，我正在工作哦");
                mBackToastShown = true;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doHandlerMsg(Message msg) {
        if (msg.what == MSG_FINISH) {

            // clearAnimation does not affect the ObjectAnimator in mRotation; hiding the view is
            // what takes the spinner off screen.
            mLineScan.clearAnimation();
            mLineScan.setVisibility(View.GONE);
            mRadarCicleView.clearAnimation();
            mRadarCicleView.setVisibility(View.GONE);
            mRlBatteryProperty.setVisibility(View.GONE);
            mRlBatteryFinish.setVisibility(View.VISIBLE);
            mIvAnim.toggle();
            mFallingView.setVisibility(View.GONE);
            // Both delays count from now, so the check mark appears 200 ms before the page is
            // left.
            mIvAnim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvRight.setVisibility(View.VISIBLE);
                }
            }, 300);

            mIvAnim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The bus events go out before navigation. The score-update event is sent only
                    // in the check-score flow.
                    Bus.post("backFromBatteryCooling","");
                    if (mFromCheckScore){
                        Bus.post("update_memory_func_score","");
                    }
                    goToFinishPage();
                }
            }, 500);
        }
    }

}
