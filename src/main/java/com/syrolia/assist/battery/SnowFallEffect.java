package com.syrolia.assist.battery;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * One falling flake for FallingView: a picture that drops at a speed, drifts with the wind and
 * starts again at the top when it leaves the view. The Builder holds the settings; each flake
 * gets its own random size, speed and wind within them when the view places it.
 */
public class SnowFallEffect {
    private static final Random RANDOM = new Random();

    private final Builder mBuilder;
    private final int mParentWidth;
    private final int mParentHeight;
    private float mX;
    private float mY;
    private float mSpeed;
    private float mWindX;
    private int mWidth;
    private int mHeight;

    private SnowFallEffect(Builder builder) {
        this(builder, 0, 0);
    }

    private SnowFallEffect(Builder builder, int parentWidth, int parentHeight) {
        mBuilder = builder;
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
        reset(true);
    }

    /**
     * A new flake with this one's settings, somewhere in a view of the given size.
     */
    public SnowFallEffect copyIn(int parentWidth, int parentHeight) {
        return new SnowFallEffect(mBuilder, parentWidth, parentHeight);
    }

    private void reset(boolean anywhere) {
        float ratio = mBuilder.mSizeRandom ? 0.5f + RANDOM.nextFloat() * 0.5f : 1f;
        mWidth = Math.max(1, (int) (mBuilder.mWidth * ratio));
        mHeight = Math.max(1, (int) (mBuilder.mHeight * ratio));
        mSpeed = mBuilder.mSpeedRandom ? mBuilder.mSpeed * (0.5f + RANDOM.nextFloat()) : mBuilder.mSpeed;
        float wind = mBuilder.mWindRandom ? RANDOM.nextFloat() * mBuilder.mWind : mBuilder.mWind;
        mWindX = mBuilder.mWindChange && RANDOM.nextBoolean() ? -wind : wind;
        mX = mParentWidth > 0 ? RANDOM.nextInt(mParentWidth) : 0;
        mY = anywhere && mParentHeight > 0 ? RANDOM.nextInt(mParentHeight) - mHeight : -mHeight;
    }

    /**
     * Moves the flake one frame and draws it.
     */
    public void drawObject(Canvas canvas) {
        mY += mSpeed;
        mX += mWindX / 5f;
        if (mY > mParentHeight || mX < -mWidth || mX > mParentWidth) {
            reset(false);
        }
        Drawable drawable = mBuilder.mDrawable;
        drawable.setBounds((int) mX, (int) mY, (int) mX + mWidth, (int) mY + mHeight);
        drawable.draw(canvas);
    }

    public static class Builder {
        private final Drawable mDrawable;
        private int mSpeed = 10;
        private boolean mSpeedRandom;
        private int mWidth;
        private int mHeight;
        private boolean mSizeRandom;
        private int mWind;
        private boolean mWindRandom;
        private boolean mWindChange;

        public Builder(Drawable drawable) {
            mDrawable = drawable;
            mWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 20;
            mHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 20;
        }

        public Builder setSpeed(int speed, boolean random) {
            mSpeed = speed;
            mSpeedRandom = random;
            return this;
        }

        public Builder setSize(int width, int height, boolean random) {
            mWidth = width;
            mHeight = height;
            mSizeRandom = random;
            return this;
        }

        public Builder setWind(int wind, boolean random, boolean changeDirection) {
            mWind = wind;
            mWindRandom = random;
            mWindChange = changeDirection;
            return this;
        }

        public SnowFallEffect build() {
            return new SnowFallEffect(this);
        }
    }
}
