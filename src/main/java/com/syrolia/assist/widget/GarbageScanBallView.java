package com.syrolia.assist.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * The scan animation's ball: small circles fly in from the edges towards the centre and vanish in
 * a hidden region around it.
 */
public class GarbageScanBallView extends View {
    private static final int CIRCLE_COUNT = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private int[] colors = {0xffffffff};
    private float circleSize = 10;
    private float hideRegionSize = 30;
    private float circleSpeed = 30;
    private float[] angles;
    private float[] distances;
    private int[] circleColors;
    private ValueAnimator animator;

    public GarbageScanBallView(Context context) {
        super(context);
    }

    public GarbageScanBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColor(int[] colors) {
        this.colors = colors;
    }

    public void setCircleSize(float dp) {
        circleSize = dp * getResources().getDisplayMetrics().density;
    }

    public void setHideRegionSize(float dp) {
        hideRegionSize = dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Speed in dp per frame step.
     */
    public void setCircleSpeed(float dp) {
        circleSpeed = dp * getResources().getDisplayMetrics().density / 10f;
    }

    /**
     * Places the circles; call once the view has its size.
     */
    public void readyViewDraw() {
        angles = new float[CIRCLE_COUNT];
        distances = new float[CIRCLE_COUNT];
        circleColors = new int[CIRCLE_COUNT];
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            respawn(i, random.nextFloat());
        }
    }

    private void respawn(int i, float fraction) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        angles[i] = (float) (random.nextFloat() * 2 * Math.PI);
        distances[i] = hideRegionSize + (max - hideRegionSize) * fraction;
        circleColors[i] = colors[random.nextInt(colors.length)];
    }

    public void startAnim() {
        if (angles == null) {
            readyViewDraw();
        }
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (int i = 0; i < CIRCLE_COUNT; i++) {
                    distances[i] -= circleSpeed;
                    if (distances[i] < hideRegionSize) {
                        respawn(i, 1f);
                    }
                }
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (angles == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            paint.setColor(circleColors[i]);
            float x = cx + (float) Math.cos(angles[i]) * distances[i];
            float y = cy + (float) Math.sin(angles[i]) * distances[i];
            canvas.drawCircle(x, y, circleSize / 2f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }
}
