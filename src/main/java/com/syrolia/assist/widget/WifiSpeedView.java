/*
 * Draws six thin vertical lines that fade from white into the line color and are lifted together
 * by an offset the caller supplies. The constructor gives each line a random length between half
 * and all of 120 dp. initView needs onMeasure to have set viewWidth and viewHeight. It places
 * three lines just below the view's bottom and three more near twice its height, minus the maximum
 * line length. animLine then shifts every line up by the same offset and redraws.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WifiSpeedView extends View {
    private static final Random RANDOM = new Random();
    private final List<SpeedLine> lines = new ArrayList<>();
    private int viewWidth;
    private int viewHeight;
    private final int lineHeight;

    public WifiSpeedView(Context context) {
        this(context, null);
    }

    public WifiSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int lineColor = getResources().getColor(R.color.alpha_05_white);
        int lineWidth = DensityUtils.dp2px(context, 2);
        // The maximum line length, also used when placing the second row of lines and in
        // getSpeedViewHeight.
        lineHeight = DensityUtils.dp2px(context, 120);
        int lineCount = 6;

        for (int i = 0; i < lineCount; i++) {
            lines.add(new SpeedLine(lineWidth, lineHeight, lineColor));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
    }

    private void drawLines(Canvas canvas) {
        for (SpeedLine line : lines) {
            line.draw(canvas);
        }
    }

    /**
     * Positions depend on the measured size, so calling this before measurement places every line
     * relative to a 0 by 0 view.
     */
    public void initView() {
        int count = lines.size();
        LogUtils.i("WifiSpeedView", "initView: " + viewWidth + "--" + viewHeight + "");
        for (int i = 0; i < count; i++) {
            SpeedLine lineInfo = lines.get(i);
            switch (i) {
                case 0:
                    lineInfo.setPosition(viewWidth / 7 + RANDOM.nextInt(15), viewHeight + randomInRange(200, 230));
                    break;
                case 1:
                    lineInfo.setPosition(viewWidth / 2 + RANDOM.nextInt(15), viewHeight + randomInRange(10, 20));
                    break;
                case 2:
                    lineInfo.setPosition(viewWidth * 6 / 7 + RANDOM.nextInt(15), viewHeight + randomInRange(120, 150));
                    break;
                case 3:
                    // The second row starts near twice the view height, minus the maximum line
                    // length. With viewHeight 800 and lineHeight 360, y falls between 1240 and
                    // 1339.
                    lineInfo.setPosition(viewWidth / 6 + RANDOM.nextInt(15), viewHeight * 2 + RANDOM.nextInt(100) - lineHeight);
                    break;
                case 4:
                    lineInfo.setPosition(viewWidth / 2 - RANDOM.nextInt(15), viewHeight * 2 + RANDOM.nextInt(100) - lineHeight);
                    break;
                case 5:
                    lineInfo.setPosition(viewWidth * 5 / 6 + RANDOM.nextInt(15), viewHeight * 2 + RANDOM.nextInt(100) - lineHeight);
                    break;
            }
        }
        // postInvalidate lets this run off the UI thread.
        postInvalidate();
    }

    /**
     * The offset replaces the previous one rather than adding to it, so callers pass the total
     * distance travelled.
     */
    public void animLine(int offset) {
        for (SpeedLine line : lines) {
            line.setOffset(offset);
        }
        postInvalidate();
    }

    /**
     * The measured height plus the maximum line length.
     */
    public int getSpeedViewHeight() {
        return viewHeight + lineHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    private static int randomInRange(int min, int max) {
        // Both ends are inclusive: min 10 and max 20 call nextInt(11) and give 10 to 20. max must
        // not be below min.
        return RANDOM.nextInt(max - min + 1) + min;
    }

    private static class SpeedLine {
        private int x;
        private int y;
        private int offset;
        private final int length;
        private final Paint paint = new Paint();
        private final int color;

        SpeedLine(int width, int maxLength, int color) {
            paint.setStrokeWidth(width);
            this.color = color;
            // The length is fixed once for the line's lifetime, anywhere from half of maxLength up
            // to all of it.
            length = randomInRange(maxLength / 2, maxLength);
        }

        private void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            LogUtils.i("WifiSpeedView", "SpeedLine:  " + x + "--" + y);
        }

        void draw(Canvas canvas) {
            // A new gradient is built on every draw because the line's position changes with the
            // offset. It spans exactly the line, with white at the top and the line color at the
            // bottom.
            paint.setShader(new LinearGradient(x, y - offset, x, y - offset + length, Color.WHITE, color, Shader.TileMode.CLAMP));
            canvas.drawLine(x, y - offset, x, y - offset + length, paint);
        }

        private void setOffset(int offset) {
            this.offset = offset;
        }


    }

}
