package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

import com.cmcm.cmgame.advertising.AdEventListener;
import com.cmcm.cmgame.advertising.GameAdManager;

/**
 * The bridge a game page reaches as "RewardVideo": it plays a rewarded video, and the page hears
 * how it went through its function onRewardVideoResult(state).
 */
public class RewardVideoJs {
    private final H5GameActivity activity;

    public RewardVideoJs(H5GameActivity activity) {
        this.activity = activity;
    }

    private void callPage(String state) {
        if (activity.getWebView() != null) {
            activity.getWebView().androidCallJs("onRewardVideoResult('" + state + "')");
        }
    }

    public class RewardVideoJsInterface {

        @JavascriptInterface
        public void showRewardVideo() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!GameAdManager.getInstance().showRewardAd(new PageListener())) {
                        callPage("fail");
                    }
                }
            });
        }
    }

    private class PageListener implements AdEventListener {
        @Override
        public void setAdChannel(String channel) {
        }

        @Override
        public void onAdShow() {
            callPage("show");
        }

        @Override
        public void onAdPlayComplete() {
            callPage("complete");
        }

        @Override
        public void onAdError() {
            callPage("error");
        }

        @Override
        public void onAdClick() {
            callPage("click");
        }

        @Override
        public void onAdClose() {
            callPage("close");
        }

        @Override
        public void onSkippedVideo() {
            callPage("skip");
        }
    }
}
