// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt:
// the view a draw-feed video plays in.
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeDrawVideoTsView extends FrameLayout {
    public NativeDrawVideoTsView(Context context) {
        super(context);
    }
}
