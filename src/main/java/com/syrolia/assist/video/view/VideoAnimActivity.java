/*
 * Shows a short counting animation for cleaned video data, then closes and may open a finish page.
 * onCreate sets the layout, reads the launch flags and starts a news and ad preload through
 * FinishRouter. It then binds the views and starts three animations: the ball view, an endlessly
 * spinning arc, and a 1.5 second count from the cleaned size down to zero. When the count ends,
 * the flags decide whether the finish page opens and whether a result goes back to the caller.
 */
package com.syrolia.assist.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldeno.next.util.ReportEventUtil;
import com.blankj.utilcode.util.SpanUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.widget.CleanArcView;
import com.syrolia.assist.widget.GarbageScanBallView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 短视频动画页
 */
public class VideoAnimActivity extends Activity {


    View mParentView;
    TextView mAnimText;
    CleanArcView mArcView;
    GarbageScanBallView mBallView;
    private RotateAnimation rotateAnimation;
    private ValueAnimator countAnimator;
    private boolean allAdSwitchOn; // 广告开关状态
    private boolean jumpToHotVideo;
    /**
     * Set when the instance is created; onDestroy reports the time since then as the page's view
     * duration.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Passed to setResult when the count ends outside the video-special path, together with the
     * launch intent.
     */
    public static final int RESULT_CODE = 2;
    private boolean fromVideoSpecial;
    private boolean comeFromSplash;
    private boolean comeFromPracticalTools;

    /**
     * Starts the preload in initData and is reused by goToFinishPage to open the finish page, so
     * it must exist before the count ends.
     */
    private FinishRouter newsAdPreloader;
    private String totalNumber; // 总数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_anim);
        initData(); // 初始化
        startAnimations(); // 启动动画
    }

    private void initData() {
        ReportEventUtil.reportPageView("短视频动画页",this.getClass().getName());
        newsAdPreloader = new FinishRouter(this);
        FinishAdManager.setIsPreloadMode(true);
        newsAdPreloader.preloadNewsAndAd(PageType.VIDEO_CLEAN);  // 预加载新闻和广告

        if (getIntent() != null) {
            fromVideoSpecial = getIntent().getBooleanExtra("key_is_from_video_special", false);
            comeFromSplash = getIntent().getBooleanExtra("comeFromSplashActivity",false);
            comeFromPracticalTools = getIntent().getBooleanExtra("comeFromPracticalToolsActivity",false);
        }
    }


    private void startAnimations() {
        // Binding runs after setContentView in onCreate, so the layout's views exist; every view
        // field used below is filled here.
        ButterKnife.bind(this);
        if (fromVideoSpecial) {
            mParentView.setBackgroundColor(0xFF000000);
        }
        // The ball setup is posted to run later on the UI thread instead of inline in onCreate.
        mBallView.post(new Runnable() {
            @Override
            public void run() {
                mBallView.setCircleSize(10);
                mBallView.setHideRegionSize(30);
                mBallView.setCircleSpeed(30);
                mBallView.readyViewDraw();
                mBallView.startAnim();
            }
        });
        allAdSwitchOn = CommonSwitchUtils.getAllAdSwitchStatues();
        jumpToHotVideo = getIntent().getBooleanExtra("jump2HotVideoPage", false);

        // Turns the arc around its own centre, one full turn per 500 ms, at a steady speed and
        // without end until onDestroy cancels it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        mArcView.startAnimation(rotateAnimation);

        // Without the extra, the size 5000000L is used; totalNumber may be null and is handled in
        // goToFinishPage.
        final long cleanSize = getIntent().getLongExtra("key_video_clean_size", 5000000L);
        totalNumber = getIntent().getStringExtra("totalNumber");

        String formatSize = UnitUtils.formatSize(cleanSize);
        final DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // Counts from the numeric part of the formatted size down to zero, while the unit text
        // stays fixed from the same formatted string.
        countAnimator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(UnitUtils.getValue(formatSize)),
                new BigDecimal(0));
        countAnimator.setDuration(1500);
        countAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        final String finalFormatSize = formatSize;
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal sizeBigDecimal = (BigDecimal) animation.getAnimatedValue();
                // Each frame shows at most one decimal in 63 dp type followed by the unit: with
                // DecimalFormat "#.#", 3.6 stays 3.6 and 4.0 becomes 4.
                SpanUtils spanUtil = new SpanUtils().append(decimalFormat.format(sizeBigDecimal.floatValue()))
                        .setFontSize(63, true)
                        .append(UnitUtils.getUnit(finalFormatSize));
                mAnimText.setText(spanUtil.create());
            }
        });
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Video-special launches open the finish page, then close. Other launches return
                // RESULT_CODE with the launch intent and open the finish page only when ads are
                // switched on and the hot-video jump was asked for.
                if (fromVideoSpecial) {
                    goToFinishPage(cleanSize);
                    finish();
                } else {
                    setResult(RESULT_CODE, getIntent());
                    finish();
                    if (allAdSwitchOn && jumpToHotVideo) {
                        goToFinishPage(cleanSize);
                    }
                }
            }
        });

        countAnimator.start();
    }


    private static class BigDecimalEvaluator implements TypeEvaluator {
        public Object evaluate(float fraction, Object startValue,
                               Object endValue) {
            BigDecimal startFloat = (BigDecimal) startValue;
            // Linear step start + fraction × (end − start); for start 4.8, end 0 and fraction 0.25
            // it gives 4.8 − 1.2 = 3.6. The fraction goes through new BigDecimal with a float, so
            // the result carries that float's full binary expansion.
            return startFloat.add(new BigDecimal(fraction).multiply(((BigDecimal) endValue).subtract(startFloat)));
        }
    }

    /**
     * Builds the extras for the finish page: a zero size is sent as "0MB" instead of being
     * formatted, and an empty or null totalNumber as "0".
     */
    private void goToFinishPage(long cleanSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("from",PageType.VIDEO_CLEAN);
        bundle.putString("totalSize", cleanSize == 0 ? "0MB" : UnitUtils.formatSize(cleanSize));
        bundle.putString("totalNumber", TextUtils.isEmpty(totalNumber) ? "0" : "" + totalNumber);
        bundle.putBoolean("comeFromSplashActivity",comeFromSplash);
        bundle.putBoolean("comeFromPracticalToolsActivity",comeFromPracticalTools);
        newsAdPreloader.startFinishActivity(bundle);
    }

    @Override
    protected void onDestroy() {
        ReportEventUtil.reportPageViewOver("短视频动画页",this.getClass().getName(),System.currentTimeMillis()-startTime);
        if (mArcView != null)
            mArcView.clearAnimation();

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        if (countAnimator != null) {
            // Listeners are removed first, so cancelling does not run the end listener's
            // finish and launch logic while the count is still going.
            countAnimator.removeAllListeners();
            countAnimator.cancel();
            countAnimator = null;
        }
        if (mBallView != null) {
            mBallView.stopAnim();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu return true, which marks the event handled, so neither key leaves the
        // screen while the animation runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
