package com.syrolia.assist.finish.widget;

import android.support.v7.app.AppCompatActivity;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * A result-page ad frame; its own look is not in the program, so it shows as the default frame.
 */
public class NeonFinishAdView extends DefaultAnimAdView {

    public NeonFinishAdView(AppCompatActivity activity, NativeAdContainer nativeAdContainer) {
        super(activity, nativeAdContainer);
    }

    /** Lets go of the ad shown, before the page shows another. */
    public void destroyGdtAd() {
        onDestroy();
    }
}
