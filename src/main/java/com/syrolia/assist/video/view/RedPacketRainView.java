package com.syrolia.assist.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Red packets raining down over the video: startRain lets them fall, a tap on one hands it to the
 * listener, stopRainNow clears the sky.
 */
public class RedPacketRainView extends View {
    private static final int COUNT = 8;
    private static final long FRAME_MS = 16;
    private final List<RedPacketItem> items = new ArrayList<>();
    private final Paint packetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RedPacketClickListener listener;
    private boolean raining;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public interface RedPacketClickListener {
        void onRedPacketClickListener(RedPacketItem item);
    }

    public RedPacketRainView(Context context) {
        this(context, null);
    }

    public RedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        packetPaint.setColor(Color.parseColor("#F62F48"));
        sealPaint.setColor(Color.parseColor("#FEB33C"));
    }

    public void setOnRedPacketClickListener(RedPacketClickListener listener) {
        this.listener = listener;
    }

    public void startRain() {
        raining = true;
        items.clear();
        setVisibility(VISIBLE);
        removeCallbacks(frame);
        post(frame);
    }

    public void stopRainNow() {
        raining = false;
        removeCallbacks(frame);
        items.clear();
        invalidate();
    }

    private void step() {
        if (!raining) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Packets are placed across the width once the shown view is laid out.
        while (getWidth() > 0 && items.size() < COUNT) {
            items.add(new RedPacketItem(getWidth(), 48 * density, 64 * density));
        }
        for (int i = 0; i < items.size(); i++) {
            RedPacketItem item = items.get(i);
            item.fall();
            if (item.bounds.top > getHeight()) {
                items.set(i, new RedPacketItem(getWidth(), 48 * density, 64 * density));
            }
        }
        invalidate();
        postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RedPacketItem item : items) {
            canvas.drawRoundRect(item.bounds, 8, 8, packetPaint);
            canvas.drawCircle(item.bounds.centerX(), item.bounds.top + item.bounds.height() / 3, item.bounds.width() / 5, sealPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!raining || event.getAction() != MotionEvent.ACTION_DOWN) {
            return raining;
        }
        for (Iterator<RedPacketItem> it = items.iterator(); it.hasNext(); ) {
            RedPacketItem item = it.next();
            if (item.contains(event.getX(), event.getY())) {
                it.remove();
                if (listener != null) {
                    listener.onRedPacketClickListener(item);
                }
                return true;
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
