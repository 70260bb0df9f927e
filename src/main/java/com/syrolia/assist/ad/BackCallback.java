package com.syrolia.assist.ad;

/**
 * Leaves the web page (back key or the bar's back button).
 */
public interface BackCallback {
    void onBackCallback();
}
