/*
 * Callback for a Draw feed ad load: an error code and message, or the loaded ads.
 */
package com.syrolia.assist.ggao;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

public interface TTDrawAdCallback {

    void onTTDrawADError(int code, String message);

    void onTTDrawADLoaded(List<TTDrawFeedAd> ads);

}
