package com.seldeno.adlibrary.cache;

/**
 * 广告展示和点击回调
 */
public interface AdListener {
    void onAdShow();

    void onAdClick();
}
