/*
 * Plays a timed optimisation animation, then hands off to the finish page. initView binds the
 * views, starts the ball and spread animations, starts a 0–100 progress animator and preloads
 * content for the finish page. When the progress animator ends, the centre layout flips; when that
 * flip ends, the success image flips; 500 ms after that, finishToNextPage runs. The text switcher
 * steps once at 30 % progress and once 500 ms after the first flip starts. Back and menu keys are
 * swallowed, and onDestroy stops whatever is still running.
 */
package com.syrolia.assist.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.blankj.utilcode.util.SpanUtils;
import com.xinhu.clean.R;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.FinishPageLauncher;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.AdvTextSwitcher;
import com.syrolia.assist.widget.DynamicSpreadView;
import com.syrolia.assist.widget.GarbageScanBallView;
import com.syrolia.assist.wifi.widget.Rotate3dAnimation;

/**
 * <p>Description:动态功能动画页面</p>
 */
public class DynamicFuncAnimActivity extends BaseActivity {

    @BindView(R.id.dynamic_ball_view) GarbageScanBallView mBallView;
    @BindView(R.id.dynamic_textswitch) AdvTextSwitcher mAdvTextSwitcher;
    @BindView(R.id.dynamic_spread_view) DynamicSpreadView mSpreadView;
    @BindView(R.id.dynamic_progressBar) ProgressBar mProgressBar;
    @BindView(R.id.dynamic_progress_rate) TextView mProgressText;
    @BindView(R.id.dynamic_center_layout) View mCenterLayout;
    @BindView(R.id.dynamic_success_img) ImageView mSuccessImg;
    @BindView(R.id.dynamic_center_img) ImageView mCenterImg;
    private Unbinder unbinder;
    /**
     * Passed to mBallView.setCircleColor straight after binding, while the size, hide region and
     * speed are set later in the posted runnable.
     */
    private final int[] circleColors = new int[]{0xffffffff, 0x80ffffff, 0x99ffffff, 0x80ffffff, 0x4dffffff, 0x33ffffff};

    private ValueAnimator progressAnimator;
    private Rotate3dAnimation centerRotateAnim;
    /**
     * Ensures the 30 % step runs once, because the update listener keeps firing with values above
     * 30 until 100.
     */
    private boolean textSwitched;
    /**
     * Carries the delayed third text switch; onDestroy empties its queue and then sets it to null.
     */
    private Handler handler = new Handler();
    /**
     * Created in initView to preload finish-page content, then reused in finishToNextPage to start
     * that page.
     */
    private FinishPageLauncher newsPreloader ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_func;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is touched; the returned Unbinder is released at the
        // end of onDestroy.
        unbinder = ButterKnife.bind(this);
        mBallView.setCircleColor(circleColors);
        // Defers the size, speed and draw setup to a later main-thread message, after initView has
        // returned.
        mBallView.post(new Runnable() {
            @Override
            public void run() {
                mBallView.setCircleSize(12);
                mBallView.setHideRegionSize(35);
                mBallView.setCircleSpeed(30);
                mBallView.readyViewDraw();
                mBallView.startAnim();
            }
        });
        // Index 0 shows first; the progress listener advances to index 1 at 30 %, and
        // startCenterRotateAnim advances to index 2.
        String[] texts = new String[]{"正在启动优化配置","正在优化中…","恭喜您，手机优化已成功！"};
        mAdvTextSwitcher.setTexts(texts);
        mAdvTextSwitcher.setAnim(R.anim.fade_in_slide_in,R.anim.fade_out_slide_out);

        startProgressAnim();

        mSpreadView.start();

        newsPreloader = new FinishPageLauncher(this);
        newsPreloader.preloadNewsAndAd(PageType.DYNAMIC_FUNC);

        // The same show event is reported to two tracking utilities.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_move_dh_show");
        UMMobileAgentUtil.onEvent("xbagg_move_dh_show");
    }

    private void startProgressAnim() {
        // Linear 0 to 100 over 2300 ms is about 23 ms per percent, so the 30 % step lands near 690
        // ms.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(2300);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                // Values may skip numbers between frames, so >= rather than == still triggers the
                // switch if 30 itself is never delivered.
                if(!textSwitched && value >= 30){
                    mAdvTextSwitcher.next();
                    mCenterImg.setImageResource(R.drawable.dynamic_anim_ing);
                    textSwitched = true;
                }

                mProgressBar.setProgress(value);
                // setFontSize applies to the last appended piece, so only the "%" is set to 27 sp
                // and the number keeps the view's own size.
                mProgressText.setText(new SpanUtils()
                        .append(String.valueOf(value))
                        .append("%")
                        .setFontSize(27, true)
                        .create());
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flip stage is chained to the end of the progress stage, so it starts only
                // after the bar has reached its end value.
                startCenterRotateAnim();
            }
        });
        progressAnimator.start();
    }

    private void startCenterRotateAnim() {
        // Pivots on half the layout's width and height, read here long after layout, and turns it
        // from 0 to 90 degrees.
        centerRotateAnim = new Rotate3dAnimation(this, 0, 90,
                mCenterLayout.getWidth()/2, mCenterLayout.getHeight()/2, 1.0f, true);
        centerRotateAnim.setDuration(700);
        // Fill-after holds the layout at 90 degrees until onAnimationEnd hides it, instead of
        // letting it snap back to 0.
        centerRotateAnim.setFillAfter(true);
        centerRotateAnim.setInterpolator(new AccelerateInterpolator());
        centerRotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The background animations are stopped and removed as soon as the flip begins,
                // leaving only the centre, progress and text views.
                mSpreadView.stop();
                mSpreadView.setVisibility(View.GONE);

                mBallView.stopAnim();
                mBallView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // No second stage is started on a page that is already finishing.
                if (!isFinishing()) {
                    mCenterLayout.setVisibility(View.INVISIBLE);
                    mSuccessImg.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    //继续执行成功动画的旋转
                    Rotate3dAnimation newRotateAnim = new Rotate3dAnimation(DynamicFuncAnimActivity.this, 270, 360,
                            mSuccessImg.getWidth() / 2, mSuccessImg.getHeight() / 2, 1.0f, false);
                    newRotateAnim.setDuration(700);
                    newRotateAnim.setFillAfter(true);
                    newRotateAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // mSuccessImg is null once unbind has run in onDestroy, so the
                            // hand-off is only scheduled while views are still bound.
                            if(mSuccessImg != null) {
                                // The total time from start to hand-off is 2300 + 700 + 700 + 500
                                // = 4200 ms.
                                mSuccessImg.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishToNextPage();
                                    }
                                },500);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    newRotateAnim.setInterpolator(new DecelerateInterpolator());
                    mSuccessImg.startAnimation(newRotateAnim);
                }
            }
        });
        mCenterLayout.startAnimation(centerRotateAnim);

        // Fires 500 ms into the 700 ms flip to show the third text; the null check covers the
        // field being cleared by unbind.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mAdvTextSwitcher!= null){
                    mAdvTextSwitcher.next();
                }
            }
        },500);
    }

    @Override
    protected void onDestroy() {
        // The ball animation, progress animator, flip and pending callbacks are stopped before
        // super.onDestroy and unbind, while the fields they use are still set.
        if(mBallView != null){
            mBallView.stopAnim();
        }
        if(progressAnimator != null){
            progressAnimator.cancel();
        }
        if(centerRotateAnim != null){
            centerRotateAnim.cancel();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    private void finishToNextPage(){
        Bundle bundle = new Bundle();
        bundle.putInt("from", PageType.DYNAMIC_FUNC);
        // The launch time goes into a shared static just before the finish page starts, and the
        // bundle tags this page type under "from".
        Constants.finishPageStartTime = System.currentTimeMillis();
        newsPreloader.startFinishActivity(bundle);
        // Finishing here keeps this page from returning when the finish page is left.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes both keys, so neither can leave the page mid-animation.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
