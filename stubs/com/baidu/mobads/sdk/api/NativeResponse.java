// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// one native ad.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    String getAppPackage();

    boolean isNeedDownloadApp();

    boolean isDownloadApp();

    void recordImpression(View view);

    void handleClick(View view);

    void handleClick(View view, boolean isDownloadApp);

    void registerViewForInteraction(View view, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
