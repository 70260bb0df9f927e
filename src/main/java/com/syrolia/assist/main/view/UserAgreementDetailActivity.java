/*
 * Loads one of three documents into a WebView, chosen by the integer extra code: 1 for the
 * disclaimer, 2 for the privacy policy, and anything else, including a missing extra, for the user
 * agreement. The WebView stays hidden behind a loading LoadingTip until onPageFinished reveals it,
 * while the progress bar follows onProgressChanged. Back, from the key or the back_rl row, steps
 * through the WebView history first and finishes only when there is no page to go back to.
 * onDestroy stops and tears down the WebView before calling the base class's onDestroy.
 */
package com.syrolia.assist.main.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.AppUtil2;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.Sp;

/**
 * 用户协议详情
 */

public class UserAgreementDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initView picks the page from the code extra, not from this key.
     */
    public static final String AGREEMENT_TYPE_TAG = "agreement_type_tag";

    /**
     * Set by one of the three branches in initView before loadUrl receives it.
     */
    private String url;
    private WebView webView;
    private ProgressBar progressBar;
    private LoadingTip loadingTip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        RelativeLayout mBackView = (RelativeLayout) findViewById(R.id.back_rl);
        TextView mTitleTextView = (TextView) findViewById(R.id.act_title_tv);
        mBackView.setOnClickListener(this);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip_agreement);
        progressBar = (ProgressBar) findViewById(R.id.web_view_progress);
        webView = (WebView) findViewById(R.id.web_view_agreement);
        // Hidden until onPageFinished, so the loading tip is what the user sees first.
        webView.setVisibility(View.GONE);
        // Acts only on the ACTION_DOWN of Back. The matching ACTION_UP and all other keys return
        // false and go on to normal handling.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        initWebView();

        // Code 1 sets the disclaimer title and URL, and code 2 sets the privacy title and URL. A
        // missing extra reads as 0 and takes the last branch, which is the only one that reports a
        // statistic.
        if (getIntent().getIntExtra("code", 0) == 1) {
            mTitleTextView.setText(AppUtil2.getString(R.string.user_agreement_disclaimer));
            String packageName = AppUtil.getPackageName(this);
            if ("com.xinhu.steward".equals(packageName)) {
                url = "http://agreement.example/doc/disclaimer.html";
            } else if ("com.syrolia.assist".equals(packageName)) {
                url = "http://agreement.example/doc/disclaimer.html";
            } else {
                url = "http://agreement.example/doc/disclaimer.html";
            }

        } else if (getIntent().getIntExtra("code", 0) == 2) {
            mTitleTextView.setText("隐私政策");

            // A non-empty stored mobile_privacy_policy_url wins; an empty or missing one falls
            // back to Constants.privacyPolicyUrl.
            String privacyPolicyUrl = Sp.getString("mobile_privacy_policy_url", "");
            if (TextUtils.isEmpty(privacyPolicyUrl)) {
                url = Constants.privacyPolicyUrl;
            } else {
                url = privacyPolicyUrl;
            }

        } else {
            // Uses the same order as the privacy policy: the stored mobile_agreement_url first,
            // then USER_AGREEMENT_URL from MobileApiConstants.
            String protocolUrl = Sp.getString("mobile_agreement_url", "");
            if (!TextUtils.isEmpty(protocolUrl)) {
                url = protocolUrl;
            } else {
                url = MobileApiConstants.getProtocolUrl(MobileApiConstants.ProtocolUrl.USER_AGREEMENT_URL);
            }

            mTitleTextView.setText(AppUtil2.getString(R.string.user_agreement_msg));
            MobileAdReportUtil.reportUserOperateStatistics(UserAgreementDetailActivity.class.getSimpleName(), "Click_Agreement_Detail", 0);
        }
        //加载数据
        loadUrl(url);

    }

    @Override
    public void onDestroy() {
        // The clients are removed before destroy so that no late callback touches progressBar or
        // loadingTip after teardown. The field is set to null afterwards either way.
        if (null != webView) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void initWebView() {
        //移除js接口，防止被远程攻击
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (null != webView) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        }
        webView.setBackgroundColor(Color.parseColor("#00000000"));//设置webview背景为透明效果。
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//js可以自动打开window
        webSettings.setJavaScriptEnabled(true);//启用js

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded,
                                                 long totalUsedQuota,
                                                 WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested space whenever the app cache fills; for example, a
                // request of 5 MB raises the quota to 10 MB.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden rather than filled, and onPageStarted makes it visible
                // again for the next load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded into this same WebView only when it is non-empty and no hit
                // test result exists; otherwise the default handling decides.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hit == null) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading back on if it was off, so images load once the
                // page has finished.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                // The WebView is shown and the tip marked finished here, which ties the page
                // becoming visible to the first finished load.
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书有误时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        // Passes status_bar_view to the immersion bar and uses a dark status-bar font, the
        // opposite of SecondLaunchGarbageClearActivity.
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_rl:
                // Follows the same history-first rule as the WebView key listener, so the
                // on-screen back row and the Back key behave the same way.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

}
