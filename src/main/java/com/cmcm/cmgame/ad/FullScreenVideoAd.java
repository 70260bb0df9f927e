/*
 * Preloads one full-screen video ad through TTAdSdk, plays it when asked and loads a replacement
 * after it closes. Two flags gate loading: loading is true while a request is in flight, and hasAd
 * while a loaded, unshown ad is held. loadAd returns early in either case. show() plays and drops
 * the held ad, or reports the miss and requests one. The interaction listener attached to each ad
 * reports lifecycle events, forwards the close to the caller's AdEventListener and reloads with
 * the stored id and tags.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.advertising.AdEventListener;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.ConfigUtils;

/**
 * @Description<全屏视频> 穿山甲全屏视频广告，关闭广告后自动加载下一条
 */
public class FullScreenVideoAd {
    private Activity activity;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private TTFullScreenVideoAd fullScreenAd = null;
    /**
     * Starts as a non-null string, so the equals check in loadAd works on the first call.
     */
    private String adId = "";
    private String extraTag = "";
    private boolean loading = false;
    private boolean hasAd = false;
    /**
     * Set by show(reward). It picks the scene label used by reportEvent and by the load-error
     * report.
     */
    private boolean supplement = false;
    /**
     * Shared across ads and reset on each onAdShow, so the extra bar-click event is sent once per
     * showing.
     */
    private boolean barClicked = false;
    private AdEventListener listener;
    private String sceneTag;

    public FullScreenVideoAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * The id and tags are stored only once a request actually starts, so a skipped call leaves the
     * previous values in use.
     */
    public void loadAd(String codeId, String gpg, String gameId) {
        if (!canLoad()) {
            AdLogger.debug("gamesdk_FullScreen", "loadAd not need to load Ad and mLoading: " + loading + " mHasAd: " + hasAd);
            return;
        }

        if(codeId.isEmpty()) {
            return;
        }

        if(adNative == null) {
            try {
                // The loader is created from the application context rather than the stored
                // activity, so it can still be created after release() clears the activity.
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
                ReportHelper.reportAdError("createAdNative-全屏视频补量", 0, e.getMessage());
            }

            if(adNative == null) {
                return;
            }
        }

        //全屏视频广告AdSlot
        if (adSlot == null || !this.adId.equals(codeId)) {
            // Rebuilt only for a new id. Image size, orientation and express size are fixed here
            // rather than read from config.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        }
        AdLogger.debug("gamesdk_FullScreen", "loadAd mFullScreenAdID: " + codeId);
        /*
         * 全屏视频广告只能先加载了广告，才可以展示
         */
        adId = codeId;
        extraTag = gpg;
        sceneTag = gameId;
        // Set just before the request. Both load callbacks clear it, which is what lets canLoad
        // allow the next load.
        loading = true;
        //请求广告，调用全屏视频广告异步请求接口
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.error("gamesdk_FullScreen", "loadAd onError mFullScreenAdID: " + adId + " code: " + code + " message: " + message);
                reportEvent((byte) 21);
                ReportHelper.reportAdError("onError-"+(supplement ? "全屏视频补量": "游戏内全屏视频"), code, message);
                loading = false;
                // A failed load leaves no ad, so the next loadAd or show() may request again.
                hasAd = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.debug("gamesdk_FullScreen", "FullVideoAd loaded");
                loading = false;
                // A null ad clears hasAd. loading was already cleared above, so a retry is
                // allowed.
                if (ad == null) {
                    hasAd = false;
                    return;
                }
                hasAd = true;
                fullScreenAd = ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    boolean completed = false;

                    @Override
                    public void onAdShow() {
                        completed = false;
                        barClicked = false;
                        AdLogger.debug("gamesdk_FullScreen", "FullVideoAd show");
                        reportEvent((byte) 1);
                        ConfigUtils.recordAdAction(sceneTag, 4, 1);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.debug("gamesdk_FullScreen", "FullVideoAd bar click");
                        // Example: two bar clicks in one showing report 5, then 2, then 2. A new
                        // onAdShow resets the flag.
                        if (!barClicked) {
                            reportEvent((byte) 5);
                        }
                        barClicked = true;
                        reportEvent((byte) 2);
                        ConfigUtils.recordAdAction(sceneTag, 4, 2);
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.debug("gamesdk_FullScreen", "FullVideoAd close");
                        reportEvent((byte) 20);
                        ConfigUtils.recordAdAction(sceneTag, 4, 3);
                        // Uses the listener passed to the latest show(), then reloads. canLoad
                        // passes because show() already cleared hasAd and loading is false.
                        if (listener != null) {
                            listener.onAdClose();
                        }
                        loadAd(adId, extraTag, sceneTag);
                    }

                    @Override
                    public void onVideoComplete() {
                        completed = true;
                        AdLogger.debug("gamesdk_FullScreen", "FullVideoAd complete");
                        reportEvent((byte) 22);
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.debug("gamesdk_FullScreen", "FullVideoAd skipped");
                        reportEvent((byte) 25);
                        ConfigUtils.recordAdAction(sceneTag, 4, 4);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLogger.debug("gamesdk_FullScreen", "FullVideoAd video cached");
            }
        });
    }

    private void reportEvent(byte action) {
        // Read at report time, so events from an ad carry the label of the most recent show()
        // call.
        String ad_scene = supplement ? "全屏视频补量" : "游戏内全屏视频";
        AdEventReporter reporter = new AdEventReporter();
        reporter.doReportEx("key_ad_tt", adId, extraTag, action, ad_scene, extraTag, "全屏视频", "穿山甲");
    }

    /**
     * Returns true only when both a held ad and an activity are present. The caller's listener is
     * replaced and tagged with the channel even when nothing plays.
     */
    public boolean show(boolean reward, AdEventListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.setAdChannel("穿山甲");
        }
        this.supplement = reward;
        if (fullScreenAd != null && activity != null) {
            // fullScreenAd is cleared once shown. hasAd=false lets the next load run, and until that
            // load finishes, another show() takes the no-ad path.
            fullScreenAd.showFullScreenVideoAd(activity);
            fullScreenAd = null;
            hasAd = false;
            return true;
        } else {
            // With no ad, the miss is reported and a load starts with the last stored id. loadAd
            // skips it if a request is already in flight or an ad is held.
            reportEvent((byte) 4);
            loadAd(adId, extraTag, sceneTag);
        }
        return false;
    }

    private boolean canLoad() {
        return !loading && !hasAd;
    }

    /**
     * Drops the activity, slot, loader and held ad. The loading and hasAd flags keep their values.
     */
    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;
        fullScreenAd = null;
    }
}
