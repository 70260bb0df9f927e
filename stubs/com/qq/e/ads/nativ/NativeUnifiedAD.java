// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// each load answers on the main thread with plain image ads named after the ad place.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAds;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy;
    private int videoADContainerRender;
    private DownAPPConfirmPolicy downAPPConfirmPolicy;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        PlainAds.init(context);
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        videoADContainerRender = render;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        downAPPConfirmPolicy = policy;
    }

    public void loadData(int count) {
        final List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 1; i <= Math.max(1, count); i++) {
            ads.add(new Ad(posId, PlainAds.nextNumber()));
        }
        PlainAds.answer(() -> listener.onADLoaded(ads));
    }

    /** A plain image ad: its texts name the ad place; the views bound to it report clicks and its showing. */
    public static class Ad implements NativeUnifiedADData {
        private final String title;
        private final String desc;
        private NativeADEventListener eventListener;

        public Ad(String posId, int number) {
            title = "GDT ad " + posId + " #" + number;
            desc = "Plain ad for place " + posId;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public String getIconUrl() {
            return PlainAds.imageUrl();
        }

        @Override
        public String getImgUrl() {
            return PlainAds.imageUrl();
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public int getPictureWidth() {
            return 1280;
        }

        @Override
        public int getPictureHeight() {
            return 720;
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public int getVideoCurrentPosition() {
            return 0;
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> {
                        if (eventListener != null) {
                            eventListener.onADClicked();
                        }
                    });
                }
            }
            PlainAds.answer(() -> {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            });
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
            PlainAds.answer(listener::onVideoInit);
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        }

        @Override
        public void onVideoADExposured(View view) {
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void resumeVideo() {
        }

        @Override
        public void stopVideo() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}
