package com.syrolia.assist.video.view;

import android.graphics.RectF;

import java.util.Random;

/**
 * One red packet of the rain: where it is, its size and how fast it falls.
 */
public class RedPacketItem {
    private static final Random RANDOM = new Random();
    final RectF bounds = new RectF();
    private final float speed;

    RedPacketItem(int viewWidth, float width, float height) {
        float left = RANDOM.nextFloat() * Math.max(1, viewWidth - width);
        float top = -height - RANDOM.nextFloat() * height * 4;
        bounds.set(left, top, left + width, top + height);
        speed = height / 8f * (1f + RANDOM.nextFloat());
    }

    void fall() {
        bounds.offset(0, speed);
    }

    boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }
}
