/*
 * Builds a particle burst from a bitmap. The constructor samples a 15 by 15 grid of pixel colours
 * and gives each particle a random size, arc and timing, then sets up a float animation from 0 to
 * 1.4. After start, each call to draw advances every particle to the current animated value,
 * paints the visible ones as circles and invalidates the target view so that another frame
 * follows. start also invalidates the bounds region so that the first frame is requested.
 */
package com.syrolia.assist.accelerate.view;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

/**
 * 位图粒子爆炸效果，属性动画创建方法
 */
class BitmapExplodeAnimator extends ValueAnimator {

    static final long DURATION_MS = 1024;

    /**
     * Animated values run from 0 to PEAK_VALUE. Particle.update divides by it to get a fraction
     * from 0 to 1, then multiplies back so motion runs 40% past the point where each arc returns
     * to its start height.
     */
    private static final float PEAK_VALUE = 1.4f;

    private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(0.6f);
    //大粒子最大半径
    private static final float LARGE_RADIUS = ExplosionUtils.dp2Px(5);

    private static final float SPREAD_RANGE = ExplosionUtils.dp2Px(20);

    //小粒子最大半径
    private static final float SMALL_RADIUS = ExplosionUtils.dp2Px(2);

    private static final float TINY_RADIUS = ExplosionUtils.dp2Px(1);

    private final Particle[] particles;

    private final Paint paint = new Paint();

    private final Rect bounds;

    private final View targetView;

    public BitmapExplodeAnimator(View view, Bitmap bitmap, Rect bound) {
        this.bounds = new Rect(bound);
        this.particles = new Particle[15 * 15];
        final Random random = new Random(System.currentTimeMillis());

        // Steps of width/17 and height/17 keep sample indices 1..15 inside the bitmap with a
        // one-step margin; e.g. width 170 gives xStep 10 and samples x = 10..150. A bitmap
        // narrower than 17 px gives step 0, and every sample then reads column 0.
        final int xStep = bitmap.getWidth() / 17;
        final int yStep = bitmap.getHeight() / 17;

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < 15; col++) {
                int index = row * 15 + col;
                //取对应的像素点
                int color = bitmap.getPixel((col + 1) * xStep, (row + 1) * yStep);

                particles[index] = createParticle(color, random);
            }
        }

        targetView = view;
        setFloatValues(0f, PEAK_VALUE);
        setInterpolator(ACCELERATE_INTERPOLATOR);
        setDuration(DURATION_MS);
    }

    private Particle createParticle(int color, Random random) {
        Particle p = new Particle();
        p.color = color;
        p.radius = SMALL_RADIUS;

        //80%的粒子大小在Small和Tiny之间
        float rnd1 = random.nextFloat();
        if (rnd1 < 0.2f) {//20%的几率为大粒子，在LARGE_RADIUS与SMALL_RADIUS之间
            p.endRadius = SMALL_RADIUS + (LARGE_RADIUS - SMALL_RADIUS) * random.nextFloat();
        } else {//80%的几率为小粒子，在SMALL_RADIUS与TINY_RADIUS之间
            p.endRadius = TINY_RADIUS + (SMALL_RADIUS - TINY_RADIUS) * random.nextFloat();
        }

        //初始速度的方向有些是向左 有些是向右
        float rnd2 = random.nextFloat();
        p.peakHeight = bounds.height() * (0.2f + 0.18f * random.nextFloat());//抛点高度控制在百分之20至百分之38之间
        // The single rnd2 value picks one of three tiers. Below 0.2 keeps the base height and full
        // speed (up to ±0.9 of the bounds height). From 0.2 to 0.8 adds up to 20% height and uses
        // 60% speed. From 0.8 up adds height and uses 30% speed.
        p.peakHeight = rnd2 < 0.2f ? p.peakHeight : p.peakHeight + 0.2f * p.peakHeight * random.nextFloat();
        p.velocityX = 1.8f * bounds.height() * (random.nextFloat() - 0.5f);//vx
        p.velocityX = rnd2 < 0.2f ? p.velocityX : (rnd2 < 0.8f ? 0.6f * p.velocityX : 0.3f * p.velocityX);
        // With u = velocityX * fEx, these coefficients make the vertical offset -4 * peakHeight *
        // fEx * (1 - fEx). The particle is peakHeight above its origin at fEx 0.5, back at originY
        // at fEx 1, and 2.24 * peakHeight below it at fEx 1.4.
        p.arcLinear = 4 * p.peakHeight / p.velocityX;
        p.arcQuad = -p.arcLinear / p.velocityX;//抛物线公式y = - arcQuad * x^2 - arcLinear * x
        // Origins scatter up to ±10 dp around the bounds centre, since SPREAD_RANGE is 20 dp.
        p.x = p.originX = bounds.centerX() + SPREAD_RANGE * (random.nextFloat() - 0.5f);
        p.y = p.originY = bounds.centerY() + SPREAD_RANGE * (random.nextFloat() - 0.5f);

        // Each particle is visible only inside [startDelay, 1 - endDelay] of the run, a window of
        // at least 0.46 of it.
        p.startDelay = random.nextFloat() * 0.14f;
        p.endDelay = random.nextFloat() * 0.4f;
        p.alpha = 1f;

        return p;
    }

    public void draw(Canvas canvas) {
        if (!isStarted()) {
            return;
        }
        for (Particle p : particles) {
            p.update((float) getAnimatedValue());
            if (p.alpha > 0) {
                paint.setColor(p.color);
                paint.setAlpha((int) (Color.alpha(p.color) * p.alpha));
                canvas.drawCircle(p.x, p.y, p.radius, paint);
            }
        }
        // Requesting a redraw each frame keeps draw being called while the animation runs. Once it
        // ends, isStarted is false and the early return stops these requests.
        targetView.invalidate();
    }

    @Override
    public void start() {
        super.start();
        targetView.invalidate(bounds);
    }

    private class Particle {
        float x;//粒子动态位置
        float y;
        float radius;//粒子动态半径

        int color;
        float alpha;//粒子透明度

        float originX;//粒子爆发中心点
        float originY;
        float endRadius;//粒子最终半径

        float peakHeight;//最高点
        float velocityX;//水平速度
        float arcLinear;//线性系数
        float arcQuad;//二次项系数

        float startDelay;
        float endDelay;

        void update(float factor) {
            float f = factor / PEAK_VALUE;
            // Outside its window the particle is hidden by alpha 0, and its position and radius
            // keep their last values.
            if (f < startDelay || f > 1f - endDelay) {
                alpha = 0f;
                return;
            }

            // E.g. startDelay 0.1, endDelay 0.2 and f 0.5 give (0.5 - 0.1) / 0.7 ≈ 0.57 of the
            // particle's own window.
            f = (f - startDelay) / (1f - startDelay - endDelay);//归一化
            float fEx = PEAK_VALUE * f;
            // Full opacity for the first 70% of the window, then a linear fade to 0; e.g. f 0.85
            // gives alpha 0.5.
            alpha = (1f - (f < 0.7f ? 0f : (f - 0.7f) / 0.3f));
            //匀速运动
            x = originX + velocityX * fEx;
            y = (float) (originY - arcQuad * Math.pow(velocityX * fEx, 2)) - arcLinear * (velocityX * fEx);
            // Radius moves from SMALL_RADIUS toward endRadius and overshoots it by 40% at the end,
            // so a particle with endRadius of 1 dp finishes at 2 - 1.4 = 0.6 dp.
            radius = SMALL_RADIUS + (endRadius - SMALL_RADIUS) * fEx;
        }
    }
}
