package com.seldeno.adlibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 广点通自渲染广告在布局中的容器
 */
public class GdtAdContainer extends NativeAdContainer {
    public GdtAdContainer(Context context) {
        super(context);
    }

    public GdtAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
