/*
 * Forwards WebView load milestones and failures to WebViewLoadReport. Each report carries the game
 * name, the URL and whether the X5 core is in use. Start and page events go straight to doReport.
 * SSL, resource and HTTP errors pass through reportError, which reads X5SdkManager.application, so
 * initX5Sdk should run first. Every error entry point swallows its own exceptions, so a failed
 * report never reaches the WebView callback that triggered it.
 */
package com.talrario.x5fit;

import android.os.Build;

import com.cmcm.cmgame.report.WebViewLoadReport;
import com.cmcm.cmgame.utils.NetworkUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class X5ErrorReporter {

    public static void reportLoadWebViewStart(String gameName, String url, boolean isX5) {
        // Each public entry point passes its own fixed integer code along with the caller's
        // values.
        WebViewLoadReport.doReport(1, gameName, url, isX5);
    }

    static void reportPageEvent(String gameName, String url, boolean isX5) {
        WebViewLoadReport.doReport(2, gameName, url, isX5);
    }

    static void reportSslError(WebView webView, SslError sslError, String gameName, boolean isX5) {
        try {
            // An SSL error has no description here, so an empty string is sent and the primary
            // error integer becomes the error-code string; the URL comes from the view, not from
            // the failing resource.
            reportError(4, gameName, webView.getUrl(), "", String.valueOf(sslError.getPrimaryError()), isX5);
        } catch (Exception ignored) {
        }

    }

    static void reportResourceError(WebResourceRequest webResourceRequest, WebResourceError webResourceError, String gameName, boolean isX5) {
        try {
            String errCode = String.valueOf(webResourceError.getErrorCode());
            // The description is a CharSequence and is turned into a string before sending; a null
            // description throws and is swallowed, and the error then goes unreported.
            String desc = webResourceError.getDescription().toString();
            reportError(3, gameName, webResourceRequest.getUrl().toString(), desc, errCode, isX5);
        } catch (Exception ignored) {
        }
    }

    public static void onReceivedHttpError(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse, String gameName, boolean isX5) {
        try {
            reportError(5, gameName, webResourceRequest.getUrl().toString(), "", String.valueOf(webResourceResponse.getStatusCode()), isX5);
        } catch (Exception ignored) {
        }
    }

    /**
     * This overload takes the platform android.webkit types. Below Lollipop the request and
     * response are not read, so the report goes out with an empty URL and an empty status code.
     */
    public static void onReceivedHttpError(android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse,
            String gameName, boolean isX5) {
        try {
            String url = "";
            String reasonPhrase = "";
            String statusCode = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                url = request.getUrl().toString();
                statusCode = String.valueOf(errorResponse.getStatusCode());
            }
            reportError(5, gameName, url, reasonPhrase, statusCode, isX5);
        } catch (Exception ignore) {

        }
    }

    /**
     * Errors are sent only when NetworkUtils reports a network for the stored application.
     * Otherwise they are dropped, not queued.
     */
    private static void reportError(int code, String gameName, String url, String desc, String errCode, boolean isX5) {
        if (!NetworkUtils.isNetworkAvailable(X5SdkManager.application)) {
            return;
        }
        WebViewLoadReport.doReportError(code, gameName, url, desc, errCode, isX5);
    }
}
