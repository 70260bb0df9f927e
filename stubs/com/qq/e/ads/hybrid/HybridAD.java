// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// a hybrid ad page: loading a URL shows it as a plain dialog naming the URL.
package com.qq.e.ads.hybrid;

import android.content.Context;

import standin.PlainAds;

public class HybridAD {
    private final Context context;
    private final HybridADListener listener;

    public HybridAD(Context context, String appId, HybridADSetting setting, HybridADListener listener) {
        PlainAds.init(context);
        this.context = context;
        this.listener = listener;
    }

    public void loadUrl(final String url) {
        PlainAds.answer(() -> {
            listener.onLoadFinished();
            PlainAds.showDialog(context, "Ad page " + url, () -> { }, listener::onClose);
            listener.onPageShow();
        });
    }
}
