// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// one item of the content feed.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    String getTitle();

    String getDesc();

    String getAuthor();

    String getBrandName();

    String getChannelName();

    String getIconUrl();

    String getThumbUrl();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    int getPlayCounts();

    String getUpdateTime();

    String getVUrl();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    boolean isNeedDownloadApp();

    String getAppPackageName();

    void onImpression(View view);

    void handleClick(View view);
}
