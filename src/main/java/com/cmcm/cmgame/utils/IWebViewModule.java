package com.cmcm.cmgame.utils;

import android.view.View;

import com.cmcm.cmgame.activity.H5GameActivity;

/**
 * The web view a game page runs in, as H5GameActivity drives it.
 */
public interface IWebViewModule {
    View getWebView();

    void initView(H5GameActivity activity);

    void pauseWebView();

    void reload();

    void setVisibility(int visibility);

    void loadUrl(String url);

    void lowOnResume();

    void lowOnPause();

    void resumeWebview();

    void destroyWebView();

    void androidCallJs(String jsMethod);

    boolean isX5();
}
