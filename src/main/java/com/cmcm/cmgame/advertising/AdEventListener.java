/*
 * Callbacks handed to reward-ad show calls, receiving the ad channel and playback events.
 */
package com.cmcm.cmgame.advertising;

public interface AdEventListener {

    void setAdChannel(String channel);

    void onAdShow();

    void onAdPlayComplete();

    void onAdError();

    void onAdClick();

    void onAdClose();

    void onSkippedVideo();
}
