package com.seldeno.next.web.ui;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldeno.next.R;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonwidget.LoadingTip;

/** A news story or an offered page (extra "webUrl") in a web view; back goes back in its history. */
public class WebSearchActivity extends BaseActivity {
    private WebView webView;
    private LoadingTip loadingTip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_search;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.web_search_view);
        loadingTip = (LoadingTip) findViewById(R.id.web_search_tip);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
            }
        });
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                webView.reload();
            }
        });
        String url = getIntent().getStringExtra("webUrl");
        if (url == null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.urlError);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
