// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// the landing-page activity, a plain web page of the URL it is started with; keeps whether
// landing pages may show over the lock screen.
package com.baidu.mobads;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AppActivity extends Activity {
    private static boolean lpShowWhenLocked;

    public static void canLpShowWhenLocked(boolean show) {
        lpShowWhenLocked = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        page.setWebViewClient(new WebViewClient());
        setContentView(page);
        page.loadUrl(getIntent().getDataString());
    }
}
