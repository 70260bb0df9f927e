/*
 * Moves one bubble a step at a time through a band from topY down to bottomY and fades it in and
 * out. Each decrease call lowers y by decrement. Once the bubble falls below bottomY, it restarts
 * at topY with a new random x. Alpha climbs from 0 at bottomY to 255 at the band's middle, then
 * falls back to 0 at topY.
 */
package com.syrolia.assist.widget;

import java.util.Random;

public  class CleanFloatWaveBubbleInfo {
    public float x;
    public float y;
    public float decrement;
    public float radius;
    public int alpha;

    public void decrease(int bottomY, int topY, int xLength) {
        // 如果到达低点，那么重新获取数据并且充值初始位置
        if (y < bottomY) {
            y = topY;
            x = provideX(new Random(), xLength, radius);
            alpha = 50;
        }
        // 每次衰减多少像素
        y -= decrement;
        // 获取当前位置大约中值的距离
        float dirY = y - bottomY;
        // 计算衰减透明度的阈值
        float alphaHeight = (topY - bottomY) / 2f;
        // With topY 200 and bottomY 0, alphaHeight is 100: y 150 gives 255 - 50/100*255 = 127, and
        // y 40 gives 0.4*255 = 102.
        if (dirY > alphaHeight) {
            float dirY2 = dirY - alphaHeight;
            alpha = (int) (255 - dirY2 / alphaHeight * 255);
        } else {
            float factor = dirY / alphaHeight;
            alpha = (int) (factor * 255);
        }

        // A step that takes y below bottomY makes dirY negative, and this clamp turns the
        // resulting negative alpha into 0.
        if (alpha < 0) {
            alpha = 0;
        }
    }

    /**
     * Picks an x whose magnitude is below xLength, in steps of 0.001, on a random side of zero. If
     * the bubble's radius would cross ±xLength, the value is pulled inward by one diameter. For
     * example, with xLength 100 and radius 5, a right-side 97.5 becomes 87.5.
     */
    public float provideX(Random random, int xLength, float radius) {
        // Random.nextInt needs a positive bound, so an empty or negative range is treated as 1.
        if (xLength <= 0) xLength = 1;
        // 获取x轴上的值
        float xParam = random.nextInt(xLength * 1000) / 1000f;
        // 是否反向
        int xLeft = random.nextInt(2);
        if (xLeft == 1) {
            if (xParam + radius > xLength) {
                xParam -= radius * 2;
            }
        } else {
            xParam = -xParam;
            if (xParam - radius < -xLength) {
                xParam += radius * 2;
            }
        }
        return xParam;
    }

    @Override
    public String toString() {
        return "CleanFloatWaveBubbleInfo{" +
                "x=" + x +
                ", y=" + y +
                ", decrement=" + decrement +
                ", radius=" + radius +
                ", alpha=" + alpha +
                '}';
    }
}
