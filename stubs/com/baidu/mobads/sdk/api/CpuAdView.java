// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// the content-feed page is a plain view that says which channel it stands for.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

public class CpuAdView extends TextView {
    public CpuAdView(Context context, String appId, int channelId) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Content channel " + channelId);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The page has no history of its own to go back through. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
