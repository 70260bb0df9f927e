package com.syrolia.assist.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Bubbles rising in the floating ball's water, up to its level (the percent), fading in and out
 * (CleanFloatWaveBubbleInfo).
 */
public class CleanFloatWaveBubbleView extends View {
    private static final int COUNT = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CleanFloatWaveBubbleInfo[] bubbles = new CleanFloatWaveBubbleInfo[COUNT];
    private final Random random = new Random();
    private int percent;
    private ValueAnimator animator;

    public CleanFloatWaveBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(int percent, int color) {
        this.percent = Math.max(0, Math.min(100, percent));
        paint.setColor(color);
        invalidate();
    }

    public void startAnimation() {
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getHeight() * percent / 100;
        int xLength = getWidth() / 3;
        if (top <= 0 || xLength <= 0) {
            return;
        }
        int color = paint.getColor();
        for (int i = 0; i < COUNT; i++) {
            if (bubbles[i] == null) {
                CleanFloatWaveBubbleInfo bubble = new CleanFloatWaveBubbleInfo();
                bubble.radius = getWidth() / 30f + random.nextInt(4);
                bubble.decrement = 1 + random.nextInt(3);
                bubble.x = bubble.provideX(random, xLength, bubble.radius);
                bubble.y = random.nextInt(top);
                bubbles[i] = bubble;
            }
            CleanFloatWaveBubbleInfo bubble = bubbles[i];
            bubble.decrease(0, top, xLength);
            paint.setColor(color);
            paint.setAlpha(bubble.alpha);
            canvas.drawCircle(getWidth() / 2f + bubble.x, getHeight() - top + bubble.y, bubble.radius, paint);
        }
        paint.setColor(color);
    }
}
