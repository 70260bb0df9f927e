package com.syrolia.assist.ad;

/**
 * Moves the page's web view; each answers whether the web view could do it.
 */
public interface WebControlCallback {
    boolean goBack();

    boolean goForward();

    boolean reloadWeb();

    void stopLoading();
}
