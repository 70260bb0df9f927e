/*
 * Contract for an ad implementation that GameAdManager routes interstitial, banner and reward ads
 * to. GameAdManager calls initAd right after creating it, before any load or show call, and uses
 * the boolean show results to decide whether to fall back to its own controller.
 */
package com.cmcm.cmgame.advertising;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * 接入方通过该接口提供广告实现
 */
public interface AdProvider {

    void initAd(Activity activity, GameInfo gameInfo, ViewGroup interactionAdParent,
        ViewGroup bannerAdParent);

    void loadInteractionAd();

    void loadBannerAd();

    void loadRewardAd();

    void destroyAd();

    boolean showInteractionAd();

    boolean showBannerAd();

    boolean showRewardAd(AdEventListener listener);

    void hideBannerAd();
}
