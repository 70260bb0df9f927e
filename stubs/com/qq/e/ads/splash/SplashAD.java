// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// a splash ad is a plain view naming the ad place, shown in the given container for three
// seconds (ticking each second), then dismissed; tapping it is a click, tapping the skip view
// dismisses it early.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.PlainAds;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener) {
        this(activity, skipContainer, posId, listener, 0);
    }

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        PlainAds.init(activity);
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        PlainAds.answer(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L));
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
        PlainAds.answer(() -> showAd(container));
    }

    public void showAd(ViewGroup container) {
        TextView ad = new TextView(activity);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFDCE6F0);
        ad.setText("GDT splash ad " + posId);
        ad.setOnClickListener(v -> listener.onADClicked());
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (skipContainer != null) {
            skipContainer.setOnClickListener(v -> dismiss());
        }
        listener.onADPresent();
        listener.onADExposure();
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            final long millisLeft = left;
            handler.postDelayed(() -> {
                if (!dismissed) {
                    listener.onADTick(millisLeft);
                }
            }, SHOW_MILLIS - left);
        }
        handler.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
