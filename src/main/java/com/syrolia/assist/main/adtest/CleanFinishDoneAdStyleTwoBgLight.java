/*
 * Draws two bright stroke segments running around the edge of a rounded rectangle, colored by a
 * sweep gradient. onSizeChanged sets the bounds, tail length and colors. readDrawView must be
 * called after that to build the paint's shader. startAnim loops progress from 0 to 1 every 2
 * seconds, and each frame onDraw cuts two segments half a perimeter apart from the outline. A
 * segment that crosses the path's start is drawn in two pieces.
 */
package com.syrolia.assist.main.adtest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.utils.MobileAppUtil;

//区域光

public class CleanFinishDoneAdStyleTwoBgLight extends View {

    /**
     * 圆角矩形，也是最外边界线路径
     */
    private Path roundRectPath = new Path();
    /**
     * 第一段扫描区域路径
     */
    private Path segmentPath = new Path();

    /**
     * 开头要绕头的路径
     */
    private Path wrapSegmentPath = new Path();

    /**
     * 第二段扫描区域路径
     */
    private Path secondSegmentPath = new Path();

    /**
     * 两段重叠后绕头
     */
    private Path secondWrapPath = new Path();

    /**
     * Replaced by readDrawView. Until then it has no stroke style or shader set.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PathMeasure pathMeasure = new PathMeasure();

    /**
     * 当前的进度
     */
    private float progress = 0f;

    /**
     * 7 dp converted with the application context. At a density of 3 that is 21 px.
     */
    private int strokeWidth = DensityUtils.dp2px(MobileAppUtil.getContext(), 7);

    /**
     * 圆角部分占视图宽度或高度的比例
     */
    private float cornerScale = 0f;
    int[] colors;
    RectF bounds;
    ValueAnimator animator;
    private int diameter;

    private int halfWidth;
    private int halfHeight;

    public CleanFinishDoneAdStyleTwoBgLight(Context context) {
        super(context);
        cornerScale = 160;
        // Five slots. The first and last are filled with the same color, so the sweep gradient
        // meets itself without a seam.
        colors = new int[5];
    }

    float tailLength = 0;

    public CleanFinishDoneAdStyleTwoBgLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerScale = 160;
        colors = new int[5];
    }

    public CleanFinishDoneAdStyleTwoBgLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerScale = 160;
        colors = new int[5];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        halfWidth = getMeasuredWidth() / 2;
        halfHeight = getMeasuredHeight() / 2;
        // The shorter side, rounded down to an even number.
        diameter = halfWidth > halfHeight ? 2 * halfHeight : 2 * halfWidth;
        bounds = new RectF();
        int h2 = strokeWidth / 2;
        // Inset by half the stroke width (integer division, 21 px gives 10 px) so the stroke stays
        // inside the view.
        bounds.set(h2, h2, getMeasuredWidth() - h2, getMeasuredHeight() - h2);
        // Each segment is 200 dp long along the path.
        tailLength = DisplayUtil.dip2px(200);
        colors[0] = getContext().getResources().getColor(R.color.clean_neon_light_color1);
        colors[1] = getContext().getResources().getColor(R.color.clean_neon_light_color2);
        colors[2] = getContext().getResources().getColor(R.color.clean_neon_light_color3);
        colors[3] = getContext().getResources().getColor(R.color.clean_neon_light_color4);
        colors[4] = getContext().getResources().getColor(R.color.clean_neon_light_color1);
    }

    /**
     * Reads colors filled in onSizeChanged, so calling it before the view has been sized gives a
     * gradient of zeros.
     */
    public void readDrawView() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置描边宽度
        this.paint.setStrokeWidth(strokeWidth);
        //设置绘制样式为描边
        this.paint.setStyle(Paint.Style.STROKE);

        this.paint.setStrokeCap(Paint.Cap.ROUND);

        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, colors, new float[]{0.1f, 0.2f, 0.5f, 0.8f, 1f});
        Matrix matrix = new Matrix();
        // Rotates the gradient 130 degrees around a point 20 px up and left of the center.
        matrix.setRotate(130, (getMeasuredWidth() - 40) / 2, (getMeasuredHeight() - 40) / 2);
        sweepGradient.setLocalMatrix(matrix);
        this.paint.setShader(sweepGradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            this.roundRectPath.reset();
            this.roundRectPath.addRoundRect(bounds, diameter / cornerScale, diameter / cornerScale, Path.Direction.CW);
            this.pathMeasure.setPath(this.roundRectPath, true);
            // Perimeter length of the rounded rectangle, taken again each frame.
            float length = this.pathMeasure.getLength();
            this.segmentPath.reset();
            this.wrapSegmentPath.reset();
            //实际的进度需要根据路径总长度换算
            float distance = this.progress * length;
            // The segment ends at the head (distance) and begins tailLength behind it. It is
            // clamped to 0 when the head is near the start.
            float start = distance - tailLength;
            if (distance < tailLength) {
                start = 0;
            }
            //截取片段
            this.pathMeasure.getSegment(start, distance, this.segmentPath, true);
            canvas.drawPath(this.segmentPath, this.paint);
            // The tail that is cut off is drawn from the end of the path instead. For example,
            // with length 2000, tail 600 and distance 200, the main part covers 0 to 200 and the
            // wrap covers 1600 to 2000, 600 in total.
            if (distance < tailLength) {
                float startWrap = length - (tailLength - distance);
                this.pathMeasure.getSegment(startWrap, length, this.wrapSegmentPath, true);
                canvas.drawPath(this.wrapSegmentPath, this.paint);
            }

            //第二段
            this.secondSegmentPath.reset();
            this.secondWrapPath.reset();
            // The second head is half a perimeter ahead and wraps modulo length. With distance
            // 1500 and length 2000 it lands at 500, so it needs the 1900 to 2000 wrap.
            float second = distance + length / 2;
            if (second > length) {
                second = second - length;
            }
            float secondStart = second - tailLength;
            if (second < tailLength) {
                secondStart = 0;
            }
            // Worked out for every frame but used only when the second head is inside the first
            // tailLength.
            float secondStartWrap = length - (tailLength - second);
            this.pathMeasure.getSegment(secondStart, second, this.secondSegmentPath, true);
            canvas.drawPath(this.secondSegmentPath, this.paint);
            if (second < tailLength) {
                this.pathMeasure.getSegment(secondStartWrap, length, this.secondWrapPath, true);
                canvas.drawPath(this.secondWrapPath, this.paint);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    public void startAnim() {
        // Calling it again while an animator exists does nothing. Only stopAnim allows a new one.
        if (animator == null) {
            this.animator = ValueAnimator.ofFloat(0, 1);
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each animation frame updates progress and asks for a redraw, which drives
                    // onDraw.
                    progress = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            this.animator.setDuration(2000);
            // Linear, 2000 ms, repeating forever, so each lap has constant speed.
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.start();
        }
    }

    public void stopAnim() {
        if (animator != null) {
            // Cancelling keeps progress at its last value. Setting the animator to null lets
            // startAnim create a fresh one.
            animator.cancel();
            animator = null;
        }
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}
