// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// loading answers on the main thread; showing opens a plain dialog naming the ad place, and
// closing it ends the video, grants the reward and closes the ad.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import standin.PlainAds;

public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        PlainAds.init(context);
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
        PlainAds.answer(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** When the loaded ad stops being valid, on the elapsedRealtime clock. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        PlainAds.showDialog(context, "GDT rewarded video " + posId, listener::onADClick, () -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + "-" + SystemClock.elapsedRealtime());
            listener.onReward(reward);
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
