package com.syrolia.assist.web.view;

import android.webkit.WebView;

/**
 * The object the app's web pages reach as "roid" (addJavascriptInterface). The pages it serves
 * are not part of this program, so it offers them nothing yet beyond the web view it belongs to.
 */
public class MobileJsObj {
    private final WebView webView;

    public MobileJsObj(WebView webView) {
        this.webView = webView;
    }
}
