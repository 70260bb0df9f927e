package com.syrolia.assist.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.syrolia.assist.battery.SnowFallEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Snow falling over the cooling page: addFallObject puts a number of flakes made from one
 * SnowFallEffect into the view, and each frame moves them on.
 */
public class FallingView extends View {
    private static final long FRAME_MS = 16;
    private final List<SnowFallEffect> mFlakes = new ArrayList<>();
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFallObject(final SnowFallEffect effect, final int num) {
        if (getWidth() == 0 || getHeight() == 0) {
            // Not laid out yet: the flakes need the view's size to be placed.
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0 && getHeight() > 0) {
                        addFallObject(effect, num);
                    }
                }
            });
            return;
        }
        for (int i = 0; i < num; i++) {
            mFlakes.add(effect.copyIn(getWidth(), getHeight()));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFlakes.isEmpty() || getVisibility() != VISIBLE) {
            return;
        }
        for (SnowFallEffect flake : mFlakes) {
            flake.drawObject(canvas);
        }
        removeCallbacks(mFrame);
        postDelayed(mFrame, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }
}
