// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// one native ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.HashMap;
import java.util.List;

public interface NativeUnifiedADData {
    HashMap<String, Object> ext = new HashMap<>();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    boolean isAppAd();

    int getAdPatternType();

    int getAppStatus();

    int getProgress();

    int getPictureWidth();

    int getPictureHeight();

    int getVideoDuration();

    int getVideoCurrentPosition();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void setDownloadConfirmListener(DownloadConfirmListener listener);

    void onVideoADExposured(View view);

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void resume();

    void destroy();
}
