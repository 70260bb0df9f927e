/*
 * Builds a closed Path whose region runs from the top edge (y = 0) down to a sine curve whose
 * height follows progress times the amplitude factor. updatePath always rebuilds the path.
 * updatePathIfNeeded rebuilds only when the clamped wave height differs from the value the last
 * buildPath call recorded. buildPath resets and refills the same wavePath object each time, so a
 * Path returned earlier changes with every rebuild.
 */
package com.syrolia.assist.widget;

import android.graphics.Path;

import com.seldeno.next.common.commonwidget.swipeback.Utils;

/**
 * 正弦波浪绘制
 * <p>
 * y = A sin(ωx + φ)
 */
class WavePathHelper {
    int waveLength;        //波形波长
    int progress;
    float height;         //坐标系高度
    float width;          //坐标系宽度
    float offset;         //手动设置的初始偏移量
    Path wavePath;         //波形路径
    private float amplitudeFactor;   //波形振幅
    /**
     * Written only by buildPath; updatePathIfNeeded compares its own result against it.
     */
    private int lastWaveHeight;        //上一次的裁切值
    private float frequencyFactor;    //波形频率

    WavePathHelper(int w, int h, int offset, float frequency, float amplitude, int progress) {
        wavePath = new Path();
        this.progress = progress;
        frequencyFactor = frequency;
        amplitudeFactor = amplitude;
        this.width = w;
        this.height = h;
        this.offset = offset;
    }

    protected void updatePath(int w, int h, int progress, boolean outRange, float cutRatio) {
        this.progress = progress;
        // Two passes of w times the frequency factor; for example, w = 300 and frequency 0.5 give
        // a wave length of 300 px.
        waveLength = (int) (2 * w * frequencyFactor);
        wavePath = buildPath(waveLength, h, outRange, cutRatio);
    }

    protected void updatePathIfNeeded(int w, int h, float cutRatio) {
        // Repeats buildPath's clamping for outRange = true, so the comparison uses the same value
        // buildPath would record.
        int currentWaveHeight = (int) (progress * amplitudeFactor);
        // The cap is the height left above the cut. For example, h = 400 with cutRatio 0.25 allows
        // at most 300; a cutRatio above 1 gives a cap of 0.
        float maxWaveHeight = h * Math.max(0F, (1F - cutRatio));
        int cutWaveHeight = currentWaveHeight > maxWaveHeight ? (int) maxWaveHeight : currentWaveHeight;
        int waveHeight = cutWaveHeight;
        if (lastWaveHeight != waveHeight) {
            waveLength = (int) (2 * w * frequencyFactor);
            wavePath = buildPath(waveLength, h, true, cutRatio);
        }
    }

    /**
     * 生成波形Path
     *
     * @param waveLength 波形波长
     * @return 波形Path
     */
    protected Path buildPath(int waveLength, int h, boolean outRange, float cutRatio) {
        // Samples every 1 dp, forced to at least 1 px so the loop always moves forward.
        int dx = Utils.dp2px(1);
        if (dx < 1) {
            dx = 1;
        }
        int currentWaveHeight = (int) (progress * amplitudeFactor);
        int waveHeight = currentWaveHeight;
        if (outRange) {
            float maxWaveHeight = h * Math.max(0F, (1F - cutRatio));
            int cutWaveHeight = currentWaveHeight > maxWaveHeight ? (int) maxWaveHeight : currentWaveHeight;
            waveHeight = cutWaveHeight;
        }
        // Recorded before drawing so that updatePathIfNeeded can skip rebuilds while the clamped
        // height stays the same.
        lastWaveHeight = waveHeight;
        wavePath.reset();
        wavePath.moveTo(0, 0);
        wavePath.lineTo(0, h - waveHeight);  //设置起点
        // At zero height the loop is skipped and the lower edge is a straight line at y = h.
        if (waveHeight > 0) {
            // 每个波长内绘制两个完整周期
            for (int x = dx; x < waveLength; x += dx) {
                // Draws two full sine periods over waveLength, centred on y = h - waveHeight. For
                // example, h = 400 and waveHeight = 50 keep the curve between y 300 and 400, with
                // its highest point (y = 300) at x = waveLength / 8.
                float y = h - waveHeight - waveHeight * (float) (Math.sin(4 * Math.PI * x / waveLength));
                wavePath.lineTo(x, y); //从指定的点开始，以点的方式画线
            }
        }
        wavePath.lineTo(waveLength, h - waveHeight);
        wavePath.lineTo(waveLength, 0);
        wavePath.close();
        return wavePath;
    }

}
