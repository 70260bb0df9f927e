/*
 * Shows one of three overlay panels over a video: a tap-to-play guide, a network-error prompt with
 * a retry button, or a traffic notice. Each panel is inflated from its ViewStub the first time
 * showLoadingView asks for it, and the other two are hidden. A tap on a panel's control goes to
 * the OnBtnClickListener with the matching state constant, and other clicks routed here hide the
 * whole view. The guide panel runs a hand animation that schedules its next pass while
 * loadingState is non-zero, so hideAll, which resets the state to 0, is what ends the loop.
 */
package com.syrolia.assist.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.blankj.ALog;

/**
 * 视频加载
 */
public class CustomVideoLoadingView extends RelativeLayout implements View.OnClickListener {
    /**
     * These state constants are passed to showLoadingView and handed back through btnClick; 0
     * means no panel is shown.
     */
    public static final int STATE_NOTICE = 1;//点击播放引导
    public static final int STATE_NET_ERROR = 2;//网络错误
    public static final int STATE_TRAFFIC = 3;//流量不足
    /**
     * Holds 0 after construction and after hideAll, and the animation loop reads it before each
     * pass.
     */
    private int loadingState = 0;
    private ImageView handImage;
    private LinearLayout handLayout;
    /**
     * Keeps repeated STATE_NOTICE calls from starting a second loop; only the loop itself clears
     * it, once it sees loadingState 0.
     */
    private boolean handLoopRunning = false;
    private OnBtnClickListener listener;
    /**
     * Read only inside showLoadingView, so setDarkMode must come before that call; false gives a
     * white background and grey/white error-panel text.
     */
    private boolean darkMode = true;//是否为暗黑模式

    public CustomVideoLoadingView(Context context) {
        this(context, null);
    }

    public CustomVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示UI
     *
     * @param context
     * @param state
     */
    public void showLoadingView(Context context, int state, OnBtnClickListener listener) {
        ALog.i("Testuser:Class name = CustomVideoLoadingView ,methodname = showLoadingView ,state = " + state);
        setVisibility(VISIBLE);
        if (!darkMode) {
            setBackgroundResource(R.color.white);
        }
        // Each call replaces the listener, so only the latest one receives clicks.
        this.listener = listener;
        this.loadingState = state;
        switch (state) {
            case STATE_NOTICE://点击播放引导
                // The other panels are null-checked because their stubs may not have been inflated
                // yet.
                if (findViewById(com.xinhu.clean.R.id.rl_liulian_all) != null) {
                    findViewById(com.xinhu.clean.R.id.rl_liulian_all).setVisibility(View.GONE);
                }
                if (findViewById(com.xinhu.clean.R.id.rl_net_error_all) != null) {
                    findViewById(com.xinhu.clean.R.id.rl_net_error_all).setVisibility(GONE);
                }
                // An inflated ViewStub removes itself, so on later calls this lookup returns null
                // and the already-inflated panel is reused.
                ViewStub stub = (ViewStub) this.findViewById(com.xinhu.clean.R.id.vs_notice);
                if (stub != null) {
                    stub.inflate();
                }
                findViewById(com.xinhu.clean.R.id.rl_notice_all).setVisibility(View.VISIBLE);
                findViewById(com.xinhu.clean.R.id.rl_notice_all).setOnClickListener(this);
                // These views are kept in fields because the animation loop touches them after
                // this method returns.
                handImage = (ImageView) findViewById(com.xinhu.clean.R.id.iv_hand);
                handLayout = (LinearLayout) findViewById(com.xinhu.clean.R.id.rl_hand);
                // For example, two STATE_NOTICE calls in a row start one loop, since the flag
                // stays true until the loop exits.
                if (!handLoopRunning) {
                    handLoopRunning = true;
                    startHandAnimation();
                }
                break;
            case STATE_NET_ERROR://网络错误
                if (findViewById(com.xinhu.clean.R.id.rl_liulian_all) != null) {
                    findViewById(com.xinhu.clean.R.id.rl_liulian_all).setVisibility(View.GONE);
                }
                if (findViewById(com.xinhu.clean.R.id.rl_notice_all) != null) {
                    findViewById(com.xinhu.clean.R.id.rl_notice_all).setVisibility(GONE);
                }
                ViewStub stub1 = (ViewStub) this.findViewById(com.xinhu.clean.R.id.vs_net_error);
                if (stub1 != null) {
                    stub1.inflate();
                }
                findViewById(com.xinhu.clean.R.id.rl_net_error_all).setVisibility(View.VISIBLE);
                findViewById(com.xinhu.clean.R.id.tv_retry).setOnClickListener(this);
                if (!darkMode) {
                    ((TextView) findViewById(com.xinhu.clean.R.id.tv_net_error_text)).setTextColor(getResources().getColor(com.xinhu.clean.R.color.color_666666));
                    ((TextView) findViewById(com.xinhu.clean.R.id.tv_retry)).setTextColor(getResources().getColor(com.xinhu.clean.R.color.color_white));
                }
                break;
            case STATE_TRAFFIC://流量不足
                if (findViewById(com.xinhu.clean.R.id.rl_net_error_all) != null) {
                    findViewById(com.xinhu.clean.R.id.rl_net_error_all).setVisibility(GONE);
                }
                if (findViewById(com.xinhu.clean.R.id.rl_notice_all) != null) {
                    findViewById(com.xinhu.clean.R.id.rl_notice_all).setVisibility(GONE);
                }
                ViewStub stub2 = (ViewStub) this.findViewById(com.xinhu.clean.R.id.vs_liuliang);
                if (stub2 != null) {
                    stub2.inflate();
                }
                findViewById(com.xinhu.clean.R.id.rl_liulian_all).setVisibility(View.VISIBLE);
                findViewById(com.xinhu.clean.R.id.tv_liuliang).setOnClickListener(this);
                break;
        }

    }

    /**
     * 播放引导动画
     */
    private void startHandAnimation() {
        // Each pass starts 100 ms after it is scheduled, which is also the pause between passes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is checked only at the start of a pass, so after hideAll the running
                // pass finishes and the loop stops at the next one.
                if (loadingState != 0) {
                    // The previous pass faded the layout to 0, so it is restored before moving the
                    // hand again.
                    handLayout.setAlpha(1);
                    // The hand moves from 0 up to -100 px, then down to 100 px.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(handImage, "translationY", 0, -100,100);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(handLayout, "alpha", 1f,
                            0.0F);
                    AnimatorSet animatorSet = new AnimatorSet();  //组合动画
                    // The fade starts after the move, and setDuration gives each child 800 ms, so
                    // one pass lasts about 1.6 s plus the 100 ms delay.
                    animatorSet.play(animator2).after(animator1);
                    animatorSet.setDuration(800);
                    animatorSet.start();
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Each finished pass schedules the next one, which is what makes the
                            // animation loop.
                            startHandAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    // The loop has ended, so a later STATE_NOTICE call can start it again.
                    handLoopRunning = false;
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case com.xinhu.clean.R.id.rl_notice_all://点击播放引导
                if (listener != null) {
                    listener.btnClick(STATE_NOTICE);
                }
                break;
            case com.xinhu.clean.R.id.tv_retry://重试按钮
                if (listener != null) {
                    listener.btnClick(STATE_NET_ERROR);
                }
                break;

            case com.xinhu.clean.R.id.tv_liuliang:
                if (listener != null) {
                    listener.btnClick(STATE_TRAFFIC);
                }
                break;
            default:
                // Any other view id routed to this listener hides the overlay.
                hideAll();
                break;
        }
    }

    /**
     * Receives the state constant of the panel whose control was tapped.
     */
    public interface OnBtnClickListener {
        void btnClick(int state);
    }

    /**
     * 隐藏自身
     */
    public void hideAll() {
        // Setting the state to 0 stops the hand loop at its next check.
        loadingState = 0;
        setVisibility(GONE);
        if (handImage != null) {
            handImage.clearAnimation();
        }
    }

    public int getLoadingState() {
        return loadingState;
    }

    /**
     * 设置当前模式
     *
     * @param darkMode
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }
}
