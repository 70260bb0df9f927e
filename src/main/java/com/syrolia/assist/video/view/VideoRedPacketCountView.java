/*
 * Shows a two-faced red packet widget. One face has a progress ring, a countdown text and an icon;
 * the other shows the gold total stored in PrefsUtil. The faces swap with a two-stage 3D flip.
 * setText drives the countdown face: a nonzero value shows seconds and stops any shaking, while 0
 * shows the claim text and starts a 3-second timer that shakes the packet while it is visible.
 * startAddScoreAnimation counts the gold text up, and realseDataAndRam disposes both RxJava
 * timers.
 */
package com.syrolia.assist.video.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.wifi.widget.Rotate3dAnimation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 红包倒计时与金币数翻转切换的视图
 */
public class VideoRedPacketCountView extends RelativeLayout {

    /**
     * 绘制圆环
     */
    private CircleRedPacketView circleProgress;
    /**
     * 指定秒数
     */
    private TextView countText;
    /**
     * 红包图标
     */
    private ImageView redPacketIcon;
    private RelativeLayout redPacketLayout;
    private RelativeLayout goldCountLayout;
    private TextView goldCountText;
    private Rotate3dAnimation rotateAnim;
    private Context context;
    /**
     * Shake timer started by setText(0). It is disposed by nonzero counts, by flips to the gold
     * face, by itself once the packet is hidden or not claimable, and by realseDataAndRam.
     */
    private Disposable redPacketDisposable;
    /**
     * Set by the three-argument showGoldPageWithRotate; the end of the next flip consumes it and
     * sets the progress to 110 once.
     */
    private boolean resetProgressOnEnd;


    public VideoRedPacketCountView(Context context) {
        this(context, null);
    }

    public VideoRedPacketCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRedPacketCountView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }
    /**
     * Last shake built by shakeAnimation, kept so that nonzero counts and cancelAnim can cancel
     * it.
     */
    private Animation shakeAnim;
    /**
     * Once true, the money-show report is not sent again by this view instance; nothing resets it.
     */
    private boolean moneyShowReported;
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates red_packet_count into this layout with attachToRoot true, so the lookups below
        // search the attached children.
        View view = inflater.inflate(R.layout.red_packet_count, this, true);
        circleProgress = view.findViewById(R.id.circle_progress);
        countText = view.findViewById(R.id.red_packet_count);
        redPacketIcon = view.findViewById(R.id.iv_red_packet);
        redPacketLayout = view.findViewById(R.id.rl_red_packet);
        goldCountLayout = view.findViewById(R.id.rl_gold_count_else);
        goldCountText = view.findViewById(R.id.tv_gold_count_center);

    }

    /**
     * Hands the value to the ring unchanged; the flip path passes 110.
     */
    public void setProgress(int mProgress) {
        circleProgress.setPercentage(mProgress);
    }

    /**
     * Refreshes the gold text from the stored total, then flips to the gold face when toGoldPage
     * is true, otherwise back to the red packet face.
     */
    public void showGoldPageWithRotate(final Activity activity, boolean toGoldPage) {
        goldCountText.setText(PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total") + "");
        LogUtils.i("DbgRedAnim startRotateAnimation1");
        if (toGoldPage) {//转到红包页或者 金币页
            startRotateAnimation(redPacketLayout, goldCountLayout, activity);

        } else {
            startRotateAnimation(goldCountLayout, redPacketLayout, activity);
        }
    }

    /**
     * Same flip without touching the gold text, so the face keeps whatever the count-up animation
     * last wrote.
     */
    public void showGoldPageWithRotateNoRefresh(final Activity activity, boolean toGoldPage) {

        if (toGoldPage) {//转到红包页或者 金币页
            startRotateAnimation(redPacketLayout, goldCountLayout, activity);

        } else {
            startRotateAnimation(goldCountLayout, redPacketLayout, activity);
        }
    }

    /**
     * Like the two-argument form but also records needReset100. Going to the gold face first
     * disposes the shake timer, and the flip calls cancelAnim again when its first half ends.
     */
    public void showGoldPageWithRotate(final Activity activity, boolean toGoldPage, boolean needReset100) {
        goldCountText.setText(PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total") + "");
        this.resetProgressOnEnd = needReset100;

        LogUtils.i("DbgRedAnim startRotateAnimation2");
        if (toGoldPage) {//转到红包页或者 金币页
            if (redPacketDisposable != null) {
                LogUtils.i("DbgRedAnim redpacketObservable isDisposed:" + redPacketDisposable.isDisposed());
                redPacketDisposable.dispose();
                redPacketDisposable = null;
            }
            startRotateAnimation(redPacketLayout, goldCountLayout, activity);

        } else {
            startRotateAnimation(goldCountLayout, redPacketLayout, activity);
        }
    }

    public void refreshGoldData() {
        if (goldCountText != null) {
            goldCountText.setText(PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total") + "");
        }
    }

    public boolean whetherRedpacketShow() {
        if (redPacketLayout.getVisibility() == View.VISIBLE) return true;
        else {
            return false;
        }
    }

    /**
     * text is the remaining seconds. 0 switches to the claimable state; any other value, negative
     * included, is shown with an S suffix.
     */
    public void setText(int text) {

        if (text == 0) {
            countText.setText("可领取");

            LogUtils.i("DbgDispose redpacketObservable == null:" + (redPacketDisposable == null));
            // An older timer is disposed before a new one starts, so at most one shake timer runs.
            if (redPacketDisposable != null) {
                LogUtils.i("DbgDispose redpacketObservable isDisposed:" + redPacketDisposable.isDisposed());
                redPacketDisposable.dispose();
                redPacketDisposable = null;
            }
            redPacketDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Shakes only while the red packet face is visible and getText still
                            // reads the claim text. Otherwise the timer disposes itself, so after
                            // a flip to gold a new setText(0) is needed to shake again.
                            if (redPacketLayout.getVisibility() == View.VISIBLE && getText().contains("可领取")) {
                                // Builds a fresh 4-cycle shake on every tick, replacing shakeAnim.
                                redPacketLayout.startAnimation(shakeAnimation(4));
                               if ( !moneyShowReported ){
                                   MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_ad_videomoney_money_show");
                                   moneyShowReported = true;
                               }
                            } else {
                                if (redPacketDisposable != null && !redPacketDisposable.isDisposed()) {
                                    redPacketDisposable.dispose();
                                    redPacketDisposable = null;
                                }
                            }

                        }
                    });
        } else {
            countText.setText(text + "S");

            // A nonzero count stops any running shake, clears it from the layout, and then stops
            // the timer.
            if (shakeAnim != null) {
                shakeAnim.cancel();
                redPacketLayout.clearAnimation();
                shakeAnim = null;
            }

            if (redPacketDisposable != null && !redPacketDisposable.isDisposed()) {
                LogUtils.i("DbgDispose redpacketObservable redpacketObservable.dispose()");
                redPacketDisposable.dispose();
                redPacketDisposable = null;

            }
        }
    }

    public String getText() {
        // Returns "1" when the count text is hidden or empty, which the shake timer reads as not
        // claimable.
        if (countText.getVisibility() == View.VISIBLE && countText != null && countText.getText() != null) {
            return countText.getText().toString();
        }
        return "1";
    }

    public int getGoldText() {
        if (goldCountText != null && goldCountText.getText() != null) {
            // The methods here fill the gold text only with digits; Integer.valueOf throws on any
            // other text.
            return Integer.valueOf(goldCountText.getText().toString());
        }
        return 0;
    }

    /**
     * Leaves redPacketDisposable set but disposed; the other code paths test isDisposed or null it
     * before reuse.
     */
    public void cancelAnim() {
        if (shakeAnim != null) {
            shakeAnim.cancel();
            shakeAnim = null;
        }
        if (redPacketDisposable != null && !redPacketDisposable.isDisposed()) {
            redPacketDisposable.dispose();
        }
    }

    /**
     * 晃动动画
     *
     * @param counts 晃动次数
     */
    public Animation shakeAnimation(int counts) {
        // Rotates up to 10 degrees around the point at 30% of the width and height.
        // CycleInterpolator(counts) swings back and forth counts times in 1000 ms, and one repeat
        // makes 2000 ms, which fits within the 3000 ms shake tick.
        shakeAnim = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0.3f);
        shakeAnim.setInterpolator(new CycleInterpolator(counts));
        shakeAnim.setRepeatCount(1);
        shakeAnim.setDuration(1000);
        shakeAnim.setFillAfter(false);
        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return shakeAnim;
    }


    /**
     * Two-stage flip of 500 ms each, 1000 ms in all. fromLayout turns edge-on with acceleration, then
     * toLayout finishes with deceleration. Pivots use current sizes, which are 0 before layout.
     */
    private void startRotateAnimation(RelativeLayout fromLayout, RelativeLayout toLayout, Activity activity) {
        LogUtils.i("DbgRedAnim startRotateAnimation");
        // 从0度旋转到90度

        rotateAnim = new Rotate3dAnimation(activity, 0, 90, fromLayout.getWidth() / 2, fromLayout.getHeight() / 2, 1.0f, true);
        rotateAnim.setDuration(500);
        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(new AccelerateInterpolator());
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Skips the second half and the face swap when the activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // Stops shaking and the shake timer before swapping faces.
                cancelAnim();
                // INVISIBLE rather than GONE, so the hidden face keeps its space in the layout.
                fromLayout.setVisibility(View.INVISIBLE);
                toLayout.setVisibility(View.VISIBLE);

                // 从270度旋转到360度显示另一面
                Rotate3dAnimation turnInAnim = new Rotate3dAnimation(activity, 270, 360, toLayout.getWidth() / 2, toLayout.getHeight() / 2, 1.0f, false);
                turnInAnim.setDuration(500);
                turnInAnim.setFillAfter(true);
                turnInAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // Consumes the flag, so only the flip started by the three-argument call
                        // sets 110.
                        if (resetProgressOnEnd) {
                            LogUtils.i("DbgRedAnim setText(0)");
                            VideoRedPacketCountView.this.setProgress(110);
                            resetProgressOnEnd = false;
                        }
                    }
                });
                turnInAnim.setInterpolator(new DecelerateInterpolator());
                toLayout.startAnimation(turnInAnim);
            }

        });
        fromLayout.startAnimation(rotateAnim);
    }

    private Disposable scoreDisposable;
    /**
     * Counts the gold text up from baseGold to baseGold + rec, one per tick after a 200 ms delay.
     * Ticks are 1 ms when rec > 2000, else 5 ms, e.g. rec 100 takes about 200 + 505 ms. A count still
     * running stops first.
     */
    public  void startAddScoreAnimation(int baseGold , int rec) {
        long step = rec > 2000  ? 1 : 5;
        if (scoreDisposable != null){
            scoreDisposable.dispose();
        }
        scoreDisposable = Observable.interval(200, step, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // aLong counts ticks from 0. With baseGold 500 and rec 3, the text reads
                        // 500, 501, 502 and 503, then tick 4 writes 503 again and stops the count.
                        if (aLong > rec){
                            goldCountText.setText((baseGold + rec) + "");
                            scoreDisposable.dispose();
                        }else {
                            goldCountText.setText((baseGold + aLong) + "");
                        }

                    }
                });



    }

    /**
     * Disposes and forgets both the count-up and the shake timer; the next startAddScoreAnimation
     * or setText(0) creates fresh ones.
     */
    public void realseDataAndRam(){
        if (scoreDisposable != null){
            scoreDisposable.dispose();
            scoreDisposable = null;
        }
        if (redPacketDisposable != null){
            redPacketDisposable.dispose();
            redPacketDisposable = null;
        }
    }

}
