// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// the older content feed; each page answers on the main thread with plain news items named
// after the channel and page asked for.
package com.baidu.mobads.nativecpu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAds;

public class NativeCPUManager {
    private static final int ITEMS_PER_PAGE = 10;
    private final CPUAdListener listener;
    private CPUAdRequest request;
    private int timeoutMillis;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        PlainAds.init(context);
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void loadAd(int page, int channelId, boolean isShowAd) {
        String time = Item.now();
        final List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= ITEMS_PER_PAGE; i++) {
            items.add(new Item(channelId, page, i, time, () -> { }, listener::onAdClick));
        }
        PlainAds.answer(() -> listener.onAdLoaded(items));
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onNoAd(String message, int code);

        void onAdClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdStatusChanged(String status);
    }

    static class Item extends com.baidu.mobads.sdk.api.NativeCPUManager.Item implements IBasicCPUData {
        Item(int channelId, int page, int number, String time, Runnable impression, Runnable click) {
            super(channelId, page, number, time, impression, click);
        }
    }
}
