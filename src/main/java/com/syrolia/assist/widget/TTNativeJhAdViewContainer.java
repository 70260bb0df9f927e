/*
 * Ad view container that, after each normal layout pass, walks its direct children. For every
 * NativeAdContainer child, it sets each ImageView directly inside that container to INVISIBLE.
 * Only one level inside each NativeAdContainer is checked, so ImageViews nested deeper stay
 * visible. The four constructors only forward to TTNativeAdView, so the view can be created from
 * code or inflated from XML.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class TTNativeJhAdViewContainer extends TTNativeAdView {
    public TTNativeJhAdViewContainer(@NonNull Context context) {
        super(context);
    }

    public TTNativeJhAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TTNativeJhAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TTNativeJhAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs on every layout, so an image that is re-added or made visible again is hidden
        // on the next pass.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof NativeAdContainer) {
                for (int j = 0; j < ((NativeAdContainer) childView).getChildCount(); j++) {
                    View iconLayout = ((NativeAdContainer) childView).getChildAt(j);
                    if (iconLayout instanceof ImageView) {
                        // INVISIBLE keeps the view's space, so sibling positions stay as the
                        // layout just computed them, unlike GONE, which would collapse the space
                        // and need another layout.
                        iconLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
