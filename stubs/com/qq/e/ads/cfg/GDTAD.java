// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// start-up answers success on the main thread.
package com.qq.e.ads.cfg;

import android.content.Context;

import standin.PlainAds;

public final class GDTAD {
    private GDTAD() {
    }

    public static void initSDK(Context context, String appId, InitListener listener) {
        PlainAds.init(context);
        PlainAds.answer(listener::onSuccess);
    }

    public interface InitListener {
        void onSuccess();
    }
}
