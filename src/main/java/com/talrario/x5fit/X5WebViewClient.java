/*
 * WebViewClient that steps H5GameActivity through a game page load. On page start it clears the
 * failure flag, hides the view and starts the load timer. On finish it reports load time, marks
 * the page done and asks the activity to enter the game. SSL, resource and HTTP errors go to
 * X5ErrorReporter, and a resource error with no network also shows the network-error refresh view.
 * lastGameId is written at the end of onPageFinished, and both page callbacks compare against it
 * to skip reports when the same game id loads again.
 */
package com.talrario.x5fit;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.LoadTimeReporter;
import com.cmcm.cmgame.utils.NetworkUtils;
import com.cmcm.cmgame.utils.ResourceInterceptor;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 游戏加载的WebViewClient
 */

public class X5WebViewClient extends WebViewClient {

    private static final String TAG = "gamesdk_WebViewClient";

    private H5GameActivity activity;
    private LoadTimeReporter reporter;
    private ResourceInterceptor resourceInterceptor;
    /**
     * Game id recorded at the last onPageFinished; null until the first page finishes.
     */
    private String lastGameId;

    public X5WebViewClient(H5GameActivity activity) {
        this.activity = activity;
        reporter = new LoadTimeReporter();
    }

    /**
     * Runs a script in the given view: evaluateJavascript with the callback on KitKat and later,
     * otherwise loadUrl, where the callback is never invoked. A null view returns early, and any
     * exception is printed and swallowed.
     */
    public static void androidCallJs(WebView webView, String jsMethod, ValueCallback<String> valueCallback) {
        try {
            Log.d(TAG,"androidCallJs jsMethod: "+jsMethod);
            if (webView == null){
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(jsMethod, valueCallback);
            } else {
                webView.loadUrl(jsMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private InputStream getFileStream(String resourceUrl) {
        if (TextUtils.isEmpty(resourceUrl)) {
            return null;
        }

        File dir = activity.getApplicationContext().getExternalFilesDir(resourceUrl);
        if (dir == null) {
            return null;
        }
        String absPath = dir.getAbsolutePath();

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(absPath);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "getFileStream : " + e.getMessage());
        }

        return inputStream;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        if (ResourceInterceptor.interceptEnabled && resourceInterceptor != null) {
            String resourceUrl = request.getUrl().toString();

            String mimeType = "*";
            if (resourceUrl.endsWith(".html")) {
                mimeType = "text/html";
            } else if (resourceUrl.endsWith(".js")) {
                mimeType = "application/javascript";
            } else if (resourceUrl.endsWith(".css")) {
                mimeType = "text/css";
            } else if (resourceUrl.endsWith(".png")) {
                mimeType = "image/png";
            } else if (resourceUrl.endsWith(".jpg")) {
                mimeType = "image/jpeg";
            }

            FileInputStream stream = resourceInterceptor.getInterceptResponseStream(resourceUrl);
            if (stream != null) {
                return new WebResourceResponse(mimeType,
                        "utf-8",
                        stream);
            }
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(TAG,"onPageStarted");
        super.onPageStarted(view, url, favicon);
        // The superclass call above always runs; when the activity has no WebView, the state
        // updates below are skipped.
        if (activity.getWebView() == null) {
            return;
        }
        Log.i(TAG, "onPageStarted is be called url is " + url);
        // Clears any failure flag from an earlier attempt and hides the view while the new page
        // loads.
        activity.setRequestFailed(false);
        activity.getWebView().setVisibility(View.INVISIBLE);
        // Start of the interval that LoadTimeReporter measures when onPageFinished calls report;
        // resetStartTime sets it back to zero.
        reporter.setStartTime(System.currentTimeMillis());

        // 同一游戏重复加载时不再上报
        if (activity.isHaveSetState() && !TextUtils.equals(lastGameId, activity.getGameId())) {
            X5ErrorReporter.reportLoadWebViewStart(activity.getGameNameShow(), url, activity.isUsingX5());
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Log.d(TAG,"onReceivedSslError");
        // 默认处理会取消加载
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // Reported after the superclass has handled the error, using the game name and X5 flag
        // taken from the activity.
        X5ErrorReporter.reportSslError(webView, sslError, activity.getGameNameShow(), activity.isUsingX5());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.getWebView() == null) {
            return;
        }
        // A null game version is sent as an empty string.
        String version = activity.getGameVersion() != null ? activity.getGameVersion() : "";
        // Uses the same repeat check as onPageStarted but without the state condition. lastGameId
        // changes only at the end of this method, so both callbacks of one load compare against
        // the previous game.
        if (!TextUtils.equals(lastGameId, activity.getGameId())) {
            reporter.report(activity.getGameNameShow(), version, "pagefinish", activity.isUsingX5());
        }
        // The page is marked finished before the activity tries to enter the game; if entry is
        // refused, the loading animation is sped up instead.
        activity.setPageFinished(true);
        // 游戏页面加载成功，显示游戏界面
        if (!activity.tryToEnterGame()) {
            // 游戏数据未完成加载显示quick的 刷新动画
            activity.speedupAnimation();
        }

        Log.i(TAG, "onPageFinished is be called url is " + url);
        // Recorded last, so this load's reports above were decided against the previous id.
        lastGameId = activity.getGameId();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
            WebResourceError webResourceError) {
        Log.d(TAG,"onReceivedError");
        // Logging only: the error code and description are read on M and later, the URL alone on
        // Lollipop, and nothing before Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "onReceivedError request url: " + webResourceRequest.getUrl().toString() + " code: " + webResourceError.getErrorCode()
                    + " desc: " + (webResourceError.getDescription()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "onReceivedError request url: " + webResourceRequest.getUrl().toString());
        }

        // The network-error text and icon are shown only when the view is missing or the network
        // is inactive; any other failure is reported without changing the screen.
        if (webView == null || !NetworkUtils.isNetworkActive(webView.getContext())) {//无网络显示刷新
            activity.showErrorArea(true);
            activity.getRefreshNotifyView().setRefreshText(R.string.cmgame_sdk_net_error_text);
            activity.getRefreshNotifyView().setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
        }

        X5ErrorReporter.reportResourceError(webResourceRequest, webResourceError,activity.getGameNameShow(), activity.isUsingX5());
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // The superclass runs first, then the X5 overload of the reporter sends the response
        // status as the error code.
        X5ErrorReporter.onReceivedHttpError(webResourceRequest, webResourceResponse, activity.getGameNameShow(), activity.isUsingX5());
    }

    void resetStartTime() {
        // Clears the start time that onPageStarted stored in the shared reporter.
        reporter.setStartTime(0);
    }
}
