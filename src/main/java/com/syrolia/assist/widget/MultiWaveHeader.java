package com.syrolia.assist.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Water filling the view from below to the progress (0 to 1), its surface two moving sine waves
 * (WavePathHelper), coloured from the start colour to the close colour.
 */
public class MultiWaveHeader extends View {
    private static final int WAVE_HEIGHT = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WavePathHelper[] waves = {
            new WavePathHelper(0, 0, 0, 0.5f, 1f, WAVE_HEIGHT),
            new WavePathHelper(0, 0, 0, 0.7f, 0.8f, WAVE_HEIGHT)};
    private int startColor = 0xFF4CFFAD;
    private int closeColor = 0xFF00B809;
    private float progress;
    private float shift;
    private ValueAnimator animator;

    public MultiWaveHeader(Context context) {
        super(context);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setCloseColor(int closeColor) {
        this.closeColor = closeColor;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int level = (int) (getHeight() * progress);
        if (w == 0 || level == 0) {
            return;
        }
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, closeColor, Shader.TileMode.CLAMP));
        canvas.save();
        // the waves' paths fill from the top down; turned over they fill from the bottom up
        canvas.scale(1, -1, w / 2f, getHeight() / 2f);
        for (int i = 0; i < waves.length; i++) {
            WavePathHelper wave = waves[i];
            wave.updatePath(w, level, WAVE_HEIGHT, true, 0f);
            paint.setAlpha(i == 0 ? 255 : 120);
            float dx = -wave.waveLength * ((shift + i * 0.3f) % 1f);
            for (float x = dx; x < w; x += wave.waveLength) {
                canvas.save();
                canvas.translate(x, 0);
                canvas.drawPath(wave.wavePath, paint);
                canvas.restore();
            }
        }
        canvas.restore();
    }
}
