package com.syrolia.assist.ad;

/**
 * The web page's bottom menu bar buttons (customview.MobileWebMenuBar calls these when tapped).
 */
public interface MenuCallback {
    void onMenuCallback();

    void onHomeCallback();

    void onRefreshCallback();

    void onShareCallback();
}
