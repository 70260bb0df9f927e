/*
 * Adapts an X5 WebView to the IWebViewModule interface that H5GameActivity drives. initView
 * installs an X5WebViewClient, the RewardVideo and GameJs JavaScript bridges and the web settings.
 * The other methods forward lifecycle, loading, visibility and script calls to the wrapped view,
 * and most of them have no effect when it is null. destroyWebView detaches the view, destroys it
 * and clears the field, and the no-argument constructor leaves the field null from the start.
 */
package com.talrario.x5fit;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.activity.GameJs;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.RewardVideoJs;
import com.cmcm.cmgame.utils.IWebViewModule;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

/**
 * 游戏加载的WebView
 */

public class X5WebViewModule implements IWebViewModule {

    private static final String TAG = "gamesdk_X5WebViewModule";
    /**
     * Null when built with the no-argument constructor, and again after destroyWebView.
     */
    private WebView webView;

    public X5WebViewModule() {
        Log.d(TAG, "X5WebViewModule init");
    }

    public X5WebViewModule(WebView webView) {
        Log.d(TAG, "X5WebViewModule init with view");
        this.webView = webView;
    }

    @Override
    public View getWebView() {
       return webView;
    }

    /**
     * 初始化webview相关属性
     */
    @Override
    public void initView(H5GameActivity activity) {
        // With no wrapped view, no client, bridges, settings or cookie policy are applied.
        if (webView==null) {
            return;
        }
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        // Each initView call creates a fresh client bound to the activity, replacing the previous
        // client together with its load timer and last game id.
        webView.setWebViewClient(new X5WebViewClient(activity));
        // The bridge objects become visible to page scripts under the names RewardVideo and
        // GameJs.
        webView.addJavascriptInterface((new RewardVideoJs(activity)).new RewardVideoJsInterface(), "RewardVideo");
        webView.addJavascriptInterface((new GameJs(activity)).new GameJsInterface(), "GameJs");
        configureWebSettings(webView);
        // Cookie acceptance is set on the X5 CookieManager singleton, not on this view alone.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public void pauseWebView() {

    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (webView != null) {
            webView.setVisibility(visibility);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void lowOnResume() {
        try {
            // Looks up onResume by reflection on the view's runtime class and calls it with no
            // arguments. Any failure, including a null view, is printed and ignored.
            Method onResume = webView.getClass().getMethod("onResume");
            onResume.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lowOnPause() {
        try {
            // Mirror of lowOnResume for onPause, with the same reflection lookup and the same way
            // of handling failures.
            Method onPause = webView.getClass().getMethod("onPause");
            onPause.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeWebview() {
        if (webView != null) {
            // Unlike lowOnResume, this calls onResume directly and also resumes the view's
            // JavaScript timers.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void destroyWebView() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void androidCallJs(String jsMethod) {
        try {
            Log.d(TAG, "androidCallJs jsMethod: " + jsMethod);
            if (webView == null) {
                return;
            }
            // Same version split as X5WebViewClient.androidCallJs, but no result callback is
            // passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(jsMethod, null);
            } else {
                webView.loadUrl(jsMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // The platform android.webkit constant supplies the value for the X5 setting.
        if (Build.VERSION.SDK_INT >= 21) {
            // 混合内容只加载图片等被动资源，不加载脚本
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");

        // The database path is the databases folder beside the app's files directory; for example,
        // a files directory of .../app/files gives .../app/databases/. A NullPointerException at
        // any call here skips the rest of this block but not the settings after it.
        try {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(webView.getContext().getFilesDir().getParentFile().getPath() + "/databases/");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may read other file URLs, and under the next check any origin, on Jelly
            // Bean and later.
            webSettings.setAllowFileAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        webSettings.setDisplayZoomControls(false);//不需要显示缩放
        webSettings.setBuiltInZoomControls(true);//设置支持变焦
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);

    }

    @Override
    public boolean isX5() {
        // True only when a view exists and it returns a non-null X5 extension.
        return webView != null && webView.getX5WebViewExtension()!=null;
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return webView!=null?webView.getX5WebViewExtension():null;
    }
}
