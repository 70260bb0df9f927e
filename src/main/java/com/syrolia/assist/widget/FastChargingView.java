package com.syrolia.assist.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The charging page's battery: a level that keeps rising while charging (faster after
 * changeSpeed) and the charging state written under it.
 */
public class FastChargingView extends View {
    private final Paint shell = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint level = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private long duration = 3000;
    private float fill;
    private String state = "";
    private Activity activity;

    public FastChargingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shell.setStyle(Paint.Style.STROKE);
        shell.setColor(0xFFFFFFFF);
        level.setColor(0xFF1BBE50);
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setState(String state) {
        this.state = state;
        invalidate();
    }

    public void start() {
        stopChargingAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (activity != null && activity.isFinishing()) {
                    stopChargingAnim();
                    return;
                }
                fill = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Makes the level rise twice as fast (fast charging).
     */
    public void changeSpeed() {
        duration = 1500;
        if (animator != null) {
            start();
        }
    }

    public void stopChargingAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fill = 0;
        invalidate();
    }

    public void onDestroy() {
        stopChargingAnim();
        activity = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight() * 0.8f;
        float stroke = w / 30f;
        shell.setStrokeWidth(stroke);
        canvas.drawRect(w * 0.3f, stroke, w * 0.7f, h, shell);
        canvas.drawRect(w * 0.3f + stroke, h - (h - 2 * stroke) * fill, w * 0.7f - stroke, h - stroke, level);
        text.setTextSize(getHeight() * 0.08f);
        canvas.drawText(state, w / 2, getHeight() * 0.95f, text);
    }
}
