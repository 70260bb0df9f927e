/*
 * Shows a news detail page in a WebView using the URL from the launching intent, with a floating
 * badge ad and a title-bar ad laid over it. The ad data is requested off the main thread through
 * Mobile360InteractAdPresenter and comes back through show360InteractAd. The fields urlError,
 * netError and loadingStarted are shared by loadPage, the reload listener and onRefreshCallback.
 * They decide whether a retry reloads the WebView, runs the full loadPage check again, or only
 * shows a message. The back key and the title back button both go through onBackCallback. It
 * chooses where to go from the webBack extra, may open a full-screen ad from a cached config, and
 * then finishes.
 */
package com.syrolia.assist.web.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.WebMenuCallback;
import com.syrolia.assist.ad.WebNavigationCallback;
import com.syrolia.assist.ad.WebPageCallback;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.customview.MobileWebMenuBar;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.finish.view.InterAdFullScreenActivity;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.GdtFullVideoAdHelper;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新闻详情 WebView 容器，带浮标与标题互动广告。
 */
public class MobileInteractionAdActivity extends BaseActivity implements WebMenuCallback, WebNavigationCallback, WebPageCallback, Mobile360InteractAdContract.View {

    /**
     * Ad config key picked by showBackFullScreenAd; isBackAdAvailable calls equals on it, so it
     * must be assigned before that check runs.
     */
    private String backAdCode;
    /**
     * Takes priority over fromOutUrl when choosing the back ad code and the origin extra passed to
     * the ad screen.
     */
    private boolean fromOutNews;//外部新闻客户端
    /**
     * Also stops the "roid" JavaScript bridge from being added, and sets the ad origin value to 18
     * instead of 10.
     */
    private boolean fromOutUrl;//外部url跳转
    private LinearLayout webviewContainer;
    private final Pattern urlPattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)+(.*)");
    /**
     * Set by loadPage when the URL is empty or not http(s); a retry then only shows a toast
     * instead of loading.
     */
    private boolean urlError = false;
    /**
     * Set by loadPage when there is no network at load time; a retry then runs loadPage again
     * instead of WebView.reload.
     */
    private boolean netError = false;
    private ProgressBar progressBar;
    /**
     * webBack is normalised to an empty string in doAfterCreate so that the String switch in
     * onBackCallback never sees null.
     */
    private String webUrl = null, webBack = null;
    private LoadingTip loadingTip;
    private MobileWebMenuBar bottomMenuBar;
    private RelativeLayout rightContainer;
    private LinearLayout netTipsLayout;
    private TextView tipsText;
    /**
     * Kept as fields so later code can cancel them with removeCallbacks, in onDestroy and when the
     * page finishes.
     */
    private Runnable slowNetRunnable = null, hideTipsRunnable = null;
    /**
     * 1 means the next back from the "MobileVideoDiscover" source runs the popup handling;
     * onBackCallback then sets it to 0 so the following back finishes.
     */
    private int backState = 1;//默认是监听状态

    private ToutiaoLoadingView loadingView;
    /**
     * Makes the loading animation start only once, even when several pages or redirects fire
     * onPageStarted.
     */
    private boolean loadingStarted;

    /**
     * Kept so onResume can show the floating ad again after the first delivery in
     * show360InteractAd.
     */
    private Mobile360InteractBean floatAdBean;
    private RelativeLayout floatNoCheatLayout;
    private ImageView floatNoCheatImage;
    private RelativeLayout titleContainer;
    private ImageView titleRightAd;
    private TextView titleBubbleMsg;
    /**
     * Kept so onResume can show the title ad again each time the screen returns to the foreground.
     */
    private Mobile360InteractBean titleAdBean;
    private WebView webView;
    private TitleAdHelper adPresenter;
    private boolean fromPushKilled;//是否是从推送进入
    private boolean fromSplash;//是否是从开屏广告的查看详情进入
    /**
     * Entry from the cached discover list whose id matches the intent's PopId; set by
     * handleVideoDiscoverPop.
     */
    private MobileVideoDiscoverBean.ListBean currentPopBean;
    private boolean notShowAd;//是否不显示广告

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The floating ad appears only when both the helper and a delivered bean exist; before
            // the async request returns, this is skipped.
            if (fromPushKilled && adPresenter != null && floatAdBean != null) {//从推送进入，需要走浮标
                adPresenter.showNoCheatFloatAd(floatAdBean, floatNoCheatImage, floatNoCheatLayout, 11);
            }
            if (adPresenter != null && titleAdBean != null) {
                int orgin = fromOutUrl ? 18 : 10;
                adPresenter.showTitleAd(titleAdBean, titleRightAd, titleBubbleMsg, orgin);
            }
            // The WebView resume is invoked reflectively inside the same try as the ad calls, so
            // an exception from either ad call also skips it; any failure is only printed.
            if (webView != null) {
                Method m = webView.getClass().getMethod("onResume");
                m.invoke(webView, (Object[]) null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageStart("MobileInteractionAdActivity");
    }

    @Override
    public void onPause() {
        // Resets the bottom bar's refresh button state, which onProgressChanged also does once
        // progress reaches 80.
        bottomMenuBar.onBtnRefresh(R.id.ib_index_refresh, false);
        super.onPause();
        try {
            if (webView != null) {
                Method m = webView.getClass().getMethod("onPause");
                m.invoke(webView, (Object[]) null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd("MobileInteractionAdActivity");
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from its container before tearing it down.
        if (webviewContainer != null) {
            webviewContainer.removeAllViews();
        }
        if (webView != null) {
            webView.stopLoading();
            // Clears both clients so no page or progress callback can reach views after the
            // activity is gone.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);

            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            try {
                webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Cancels pending tip and slow-network runnables that loadPage or a retry may still have
        // queued on this layout.
        if (netTipsLayout != null) {
            netTipsLayout.removeCallbacks(hideTipsRunnable);
            netTipsLayout.removeCallbacks(slowNetRunnable);
        }
        // Nulling these lets the null checks in resume, pause, navigation and the slow-network
        // runnable skip work after destruction.
        webView = null;
        webviewContainer = null;
        super.onDestroy();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();

        webUrl = getIntent().getStringExtra("webUrl");
        webBack = getIntent().getStringExtra("webBack");
        // The extra key is read exactly as "formPushKilled"; a sender must use that spelling or
        // the flag stays false.
        fromPushKilled = getIntent().getBooleanExtra("formPushKilled", false);
        // A missing extra becomes an empty string, which falls to the default branch in
        // onBackCallback.
        webBack = webBack == null ? "" : webBack;
        if (webBack.contains("MobileVideoDiscover")) {
            backState = 1;
        }
        fromSplash = getIntent().getBooleanExtra("isFromSplash", false);//是否是从开屏广告的查看详情进入

        notShowAd = getIntent().getBooleanExtra("isNotShowAd", false);//是否不显示广告

        setSwipeBackEnable(false);

        // Ad requests run on a pooled thread 300 ms after creation, and their results come back
        // through show360InteractAd. The floating-ad request is made only for the push path; the
        // title-ad request is always made.
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                Mobile360InteractAdPresenter presenter = new Mobile360InteractAdPresenter();
                presenter.setVM(MobileInteractionAdActivity.this, new Mobile360InteractModel());
                presenter.mContext = MobileInteractionAdActivity.this;

                if (fromPushKilled) {//是从推送进入
                    presenter.requestFor360InteractAd("mobile_push_new_fzbxfc_ad_code");//检查浮标广告
                }

                presenter.requestFor360InteractAd("mobile_news_push_title_ad_code");//检查标题广告
            }
        }, 300);
    }


    @Override
    public int getLayoutId() {
        // Sets the transparent status and navigation bars before the layout id is handed back for
        // inflation.
        setTransparentStateBars();
        return R.layout.mobile_activity_news_web;
    }


    @Override
    public void initPresenter() {
        adPresenter = new TitleAdHelper(this);
    }

    @Override
    public void initView() {
        webviewContainer = (LinearLayout) findViewById(R.id.webview_container);
        rightContainer = (RelativeLayout) findViewById(R.id.right_container);
        loadingView = (ToutiaoLoadingView) findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        netTipsLayout = (LinearLayout) findViewById(R.id.net_tips_layout);
        tipsText = (TextView) findViewById(R.id.tips_tv);
        bottomMenuBar = (MobileWebMenuBar) findViewById(R.id.web_bottom_menu);
        floatNoCheatLayout = (RelativeLayout) findViewById(R.id.rl_float_no_cheat);
        floatNoCheatImage = (ImageView) findViewById(R.id.float_no_cheat_img);
        titleContainer = (RelativeLayout) findViewById(com.seldeno.next.R.id.title_container);
        titleRightAd = (ImageView) findViewById(R.id.title_right_ad);
        titleBubbleMsg = (TextView) findViewById(R.id.title_bubble_msg);

        fromOutUrl = getIntent().getBooleanExtra("from_out_url", false);
        fromOutNews = getIntent().getBooleanExtra("from_out_news", false);
        // The side container and the bottom menu are hidden, but the menu still gets this activity
        // as its callback below.
        rightContainer.setVisibility(View.GONE);
        bottomMenuBar.setVisibility(View.GONE);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        TextView title = (TextView) findViewById(R.id.act_title_tv);
        title.setText("返回");
        Bus.post("reflash_mine_page", "");
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackCallback();
            }
        });
        // The WebView must be found before the setup calls below, since each of them dereferences
        // it. Loading comes last so the clients are already in place for its first callbacks.
        webView = (WebView) findViewById(R.id.tencent_webview);
        // 设置底部菜单工具条的事件
        bottomMenuBar.setOnMenuClickCallback(this);
        // 设置消息事件
        setupWebViewClients();
        // 配置WebView的设置
        configureWebSettings();
        // 绑定相关的事件
        bindListeners();
        // 加载页面
        loadPage(webUrl);

        if (getIntent().getBooleanExtra("isFromAppDetailNews", false)) {
            String callbackExtra = getIntent().getStringExtra("callbackExtra");
            String reportType = getIntent().getStringExtra("reportType");
            String type = getIntent().getStringExtra("type");
            String ksSignature = getIntent().getStringExtra("signature");
            String nonce = getIntent().getStringExtra("nonce");
            String time = getIntent().getStringExtra("time");
            // The statistics report is sent only when signature, nonce, time and reportType are
            // all non-empty; callbackExtra and type may be null.
            if (!TextUtils.isEmpty(ksSignature) && !TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(time)
                    && !TextUtils.isEmpty(reportType)) {
                MobileAdReportUtil.reportAppDetailNewsStatistics(callbackExtra, type, nonce, ksSignature, time, MobileBaseHttpParamUtils.getAppVersionName(), reportType, MobileBaseHttpParamUtils.getUserAgent());
            }
        }
        //注册finish监听器
        registerFinishListener();
        // Preloading is skipped when the intent asks for no ads.
        if (!notShowAd) {
            preloadBackAd();
        }
    }

    private void setupWebViewClients() {
        // Only below API 19 are these built-in interfaces removed.
        if (Build.VERSION.SDK_INT < 19) {
            // 删除不安全的系统隐藏接口
            if (webView != null) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_"); // 删除不安全的系统隐藏接口
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        }
        // A fully transparent ARGB value, so the layout behind shows through until the page
        // paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));// 设置背景色
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // The loading animation stops as soon as a title arrives, which can be earlier
                // than onPageFinished.
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 80 percent or more the refresh button is reset. For example, at 85 the button
                // is reset and the bar shows 85; at 100 the bar is hidden and any visible tip is
                // removed along with its pending hide.
                if (newProgress >= 80) {
                    bottomMenuBar.onBtnRefresh(R.id.ib_index_refresh, false);
                }
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (tipsText.getVisibility() == View.VISIBLE) {
                        netTipsLayout.removeCallbacks(hideTipsRunnable);
                        tipsText.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // The quota asked for is double the space needed; for a 5 MB need it becomes 10
                // MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // The hit-test result is read before anything else; it decides below whether this
                // method loads the URL itself.
                WebView.HitTestResult hit = view.getHitTestResult();

                // Each of these payment URL schemes is handed to the system only when the matching
                // app is installed; otherwise the URL goes through the normal checks below.
                if (url.startsWith("weixin://wap/pay?") && MobileAppUtil.isAppInstalled(MobileInteractionAdActivity.this, "com.tencent.mm")) {// 判断是否是微信链接
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                }

                if (url.startsWith("alipays://") && MobileAppUtil.isAppInstalled(MobileInteractionAdActivity.this, "com.eg.android.AlipayGphone")) {//判断是否是支付宝链接
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                }
                // Leaving the host of the starting URL removes the "roid" bridge; nothing in this
                // class adds it back. URLs without a host, such as about:blank, also count as a
                // different host.
                if (!isSameHost(url)) {
                    view.removeJavascriptInterface("roid");
                }
                // With no hit-test result, the URL is loaded in this WebView and consumed;
                // otherwise the default handling decides.
                if (!TextUtils.isEmpty(url) && hit == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Below KitKat, image loading is switched off in configureWebSettings, so it is
                // turned on here once the page text has loaded.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                progressBar.setVisibility(View.GONE);
                webviewContainer.setVisibility(View.VISIBLE);
                // Visibility is checked on the tips layout, but only the tips text is hidden, and
                // its pending hide is cancelled.
                if (netTipsLayout.getVisibility() == View.VISIBLE) {
                    netTipsLayout.removeCallbacks(hideTipsRunnable);
                    tipsText.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
                // Undoes the network-image block from onPageStarted, so pictures load after the
                // text.
                webView.getSettings().setBlockNetworkImage(false);
                loadingView.stop();
                loadingView.setVisibility(View.GONE);

                if (!webView.getSettings().getLoadsImagesAutomatically()) {//加载图片资源
                    webView.getSettings().setBlockNetworkImage(false);
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                webviewContainer.setVisibility(View.VISIBLE);
                // Each new page starts with the container scrolled to the top.
                webviewContainer.scrollTo(0, 0);
                super.onPageStarted(view, url, favicon);
                // Network images are blocked while the page loads and unblocked in onPageFinished.
                webView.getSettings().setBlockNetworkImage(true);
                if (!loadingStarted) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.start();
                    loadingStarted = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error screen appears only when there is no network; other errors leave the
                // page as is. netError is not set here, so a later retry goes straight to reload.
                if (!NetWorkUtils.hasNetwork(MobileInteractionAdActivity.this)) {
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    webviewContainer.setVisibility(View.GONE);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, getString(R.string.connect_error));

                }

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
    }

    /**
     * 配置WebView的设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        // The app cache directory is used both as the database path and as the application cache
        // path below.
        String cacheDirPath = MobileAppUtil.getContext().getCacheDir().getAbsolutePath();
        WebSettings webSettings = webView.getSettings();

        // Below KitKat, images wait until onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setJavaScriptEnabled(true);// 网页使用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置支持JS时打开新的窗口
        webSettings.setAllowFileAccess(false);// 不允许文件访问
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 基于内容重新排序
        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setBuiltInZoomControls(true);// 启动内置缩放装置
        webSettings.setSupportMultipleWindows(true);// 支持多窗口
        webSettings.setAppCacheEnabled(true);// 启用应用缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);// 设置缓冲的大小为10M
        webSettings.setDatabaseEnabled(true);// 启用数据库
        webSettings.setDatabasePath(cacheDirPath);// 设置数据库保存路径
        webSettings.setAppCachePath(cacheDirPath);// 设置Application Caches缓存目录
        webSettings.setDomStorageEnabled(true);// 设置启用DOM的存储
        webSettings.setGeolocationEnabled(true);// 启用定位服务
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);//设置是否允许通过插件（例如：flash）运行
        // 当网络可以时的设置
        if (NetWorkUtils.hasNetwork(this)) {
            // 默认缓存策略
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 无网络时优先使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The "roid" bridge is added only for internal pages; shouldOverrideUrlLoading removes it
        // once navigation leaves the starting host.
        if (!fromOutUrl) {
            MobileJsObj jsObj = new MobileJsObj(webView);
            webView.addJavascriptInterface(jsObj, "roid");
        }

    }

    /**
     * 绑定WebView相关的事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN of the back key. It moves back in the WebView history
                // when it can, and otherwise finishes the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {// 返回键监听
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        // 当前页面回退不是第一级
                        if (webView.canGoBack()) {
                            webView.goBack();// 返回上一页面
                            return true;
                        } else {
                            finish();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // Without network, the retry only shows the no-network tip for 2000 ms. Any
                // earlier pending hide is cancelled first, so repeated taps do not stack hides.
                if (!NetWorkUtils.hasNetwork(MobileInteractionAdActivity.this)) {
                    if (netTipsLayout != null) {
                        netTipsLayout.removeCallbacks(hideTipsRunnable);
                    }
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    tipsText.setText(getResources().getString(R.string.no_net));
                    tipsText.setVisibility(View.VISIBLE);
                    hideTipsRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (tipsText != null)
                                tipsText.setVisibility(View.GONE);
                        }
                    };
                    netTipsLayout.postDelayed(hideTipsRunnable, 2000);
                    return;
                }
                // An invalid URL cannot be fixed by retrying, so only a toast is shown.
                if (urlError) {
                    ToastUitl.showShort(R.string.url_error);
                    return;
                }
                // A load that failed for lack of network never reached the WebView, so loadPage
                // runs again with its full checks rather than reload.
                if (netError) {

                    netError = false;
                    loadPage(webUrl);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    return;
                }
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                webviewContainer.setVisibility(View.VISIBLE);
                // Same one-time animation guard as in onPageStarted, so a retry does not restart a
                // running animation.
                if (!loadingStarted) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.start();
                    loadingStarted = true;
                }
                reloadWeb();
            }
        });
    }

    /**
     * 加载页面
     *
     * @param url
     */
    private void loadPage(String url) {
        // Both flags are cleared first, so each call reflects only this attempt. The progress bar
        // stays hidden until onPageStarted shows it.
        urlError = false;
        netError = false;
        progressBar.setVisibility(View.GONE);
        // There are three outcomes: no network sets netError and shows the network tip; an empty
        // or non-http(s) URL sets urlError; otherwise the page loads. When webView is null,
        // nothing happens and both flags stay false.
        if (!NetWorkUtils.hasNetwork(this)) {
            netError = true;
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            webviewContainer.setVisibility(View.GONE);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, getString(R.string.connect_error));
        } else if (webView != null) {
            if (TextUtils.isEmpty(url) || !isHttpUrl(url)) {
                urlError = true;
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                webviewContainer.setVisibility(View.GONE);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.urlError);
            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                // 加载指定的页面
                webView.loadUrl(url);
                // 10秒后进度仍不超过80，提示网络不佳
                slowNetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // This runs 10 seconds after loading starts. If progress is still 80 or
                        // less and the network is up, a slow-network tip appears and is hidden 5
                        // seconds later. For example, progress 60 at 10 s shows the tip until 15
                        // s.
                        if (webView != null && webView.getProgress() <= 80 && NetWorkUtils.hasNetwork(MobileInteractionAdActivity.this)) {
                            tipsText.setText(getResources().getString(R.string.net_not_well));
                            tipsText.setVisibility(View.VISIBLE);
                            if (loadingView.getVisibility() == View.VISIBLE) {
                                loadingView.stop();
                                loadingView.setVisibility(View.GONE);
                            }
                            hideTipsRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tipsText.setVisibility(View.GONE);
                                }
                            };
                            netTipsLayout.postDelayed(hideTipsRunnable, 5000);
                        }
                    }
                };
                // The delay is 1000 × 10 = 10 000 ms.
                netTipsLayout.postDelayed(slowNetRunnable, 1000 * 10);
            }
        }
    }


    @Override
    public boolean goBack() {
        // Returns false when there is no history to go back to; onBackCallback relies on this to
        // decide whether to leave the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean reloadWeb() {
        // Returns false only when the WebView has already been released in onDestroy.
        if (webView != null) {
            webView.reload();
            return true;
        }
        return false;
    }

    @Override
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key, but acts only on ACTION_UP, so one
        // press calls onBackPressed once.
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {

        onBackCallback();
    }

    @Override
    public void onMenuCallback() {

    }

    @Override
    public void onBackCallback() {
        //如果重写返回事件，则根据webback参数判断跳转页面
        int backPagePoint = -1;
        // Maps the source tag to a branch: "hotpoint" 0, "video" 1, "MobileVideoDiscover" 2,
        // "fromMiPush" 3, anything else -1.
        switch (webBack) {
            case "hotpoint"://从热点跳转，重写返回操作到热点页面
                backPagePoint = 0;
                break;
            case "video"://从短视频跳转，重写返回操作到短视频页面
                backPagePoint = 1;
                break;
            case "MobileVideoDiscover":
                backPagePoint = 2;
                break;
            case "fromMiPush":
                backPagePoint = 3;
                break;
        }
        switch (backPagePoint) {
            case 0:
                // With the full-screen ad switch on, the ad path runs and the activity finishes;
                // with it off, the hot-news screen opens instead.
                if (PrefsUtil.getInstance().getInt("mobile_news_detail_full_screen_ad_switch", 0) == 1) {
                    showBackFullScreenAd();
                    finish();
                } else {
                    openHotNews();
                }
                break;
            case 1:
                openHotShortVideo();
                break;
            case 2:
                // The first back runs the popup handling and sets the state to 0, so the second
                // back simply finishes.
                if (backState == 1) {
                    handleVideoDiscoverPop();
                    backState = 0;
                } else {
                    finish();
                }
                break;
            case 3:
                // For this source the activity always finishes; the full-screen ad is tried first
                // only when the switch is 1.
                if (PrefsUtil.getInstance().getInt("mobile_news_detail_full_screen_ad_switch", 0) == 1) {
                    showBackFullScreenAd();
                }
                finish();
                break;
            default:
                // Web history is used up first. Only when goBack returns false does the screen go
                // home (opened from the splash) or finish after an optional full-screen ad.
                if (!goBack()) {
                    if (fromSplash) {//从开屏广告的查看详情页进入，返回的话跳转到主页面
                        onHomeCallback();
                    } else {
                        if (PrefsUtil.getInstance().getInt("mobile_news_detail_full_screen_ad_switch", 0) == 1) {
                            showBackFullScreenAd();
                        }
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 跳转到非正常开屏页
     */
    private void openUnNormalKp() {
        startActivity(new Intent(MobileAppUtil.getContext(), UnNormalKPActivity.class)
                .putExtra("backFromFinish", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 处理短视频页面返回弹窗
     */
    private void handleVideoDiscoverPop() {
        // A missing PopId reads as 0. The scan keeps the last cached entry whose id matches, since
        // the loop does not break.
        int popId = getIntent().getIntExtra("PopId", 0);
        List<MobileVideoDiscoverBean.ListBean> cacheList = (List<MobileVideoDiscoverBean.ListBean>) Sp.getGenericObj("mobile_video_discover_cache_data",
                new TypeToken<List<MobileVideoDiscoverBean.ListBean>>() {
                }.getType());
        if (!CollectionUtils.isNullOrEmpty(cacheList)) {
            for (int i = 0; i < cacheList.size(); i++) {
                if (cacheList.get(i).getId() == popId) {
                    currentPopBean = cacheList.get(i);
                }
            }
        }
        if (currentPopBean != null) {
            if (currentPopBean.getPopCount() > 0) {//弹窗次数必须大于0
                long currentTime = Calendar.getInstance().getTimeInMillis();

                //弹窗次数达到设定值，并且距离上次弹窗已经过了24小时，清空已弹窗次数,并更新sp
                if ((currentPopBean.getPopCount() == (currentPopBean.getHasPopCount())) && TimeUtils.isAfterADay("mobile_video_discover_back_pop_last_time")) {
                    currentPopBean.setHasPopCount(0);
                    updateVideoDiscoverCache(cacheList, currentPopBean);
                }

                if (currentPopBean.getPopCount() > currentPopBean.getHasPopCount()) {//已弹窗次数必须小于总弹窗次数
                    String popImgUrl = currentPopBean.getPopIcon();
                    String popLinkUrl = currentPopBean.getPopLinkUrl();

                    if (!TextUtils.isEmpty(popLinkUrl)) {
                        // On the last allowed popup the time is saved in the preference that the
                        // reset check reads. For example, popCount 3 and hasPopCount 2 stores now
                        // and raises the count to 3.
                        if (currentPopBean.getPopCount() == (currentPopBean.getHasPopCount() + 1)) {//当弹窗次数为最后一次时，更新上次弹窗时间为当前时间，便于后续流程判断
                            currentPopBean.setLastPopTime(currentTime);
                            PrefsUtil.getInstance().putString("mobile_video_discover_back_pop_last_time", currentTime + "");
                        }
                        currentPopBean.setHasPopCount(currentPopBean.getHasPopCount() + 1);
                        updateVideoDiscoverCache(cacheList, currentPopBean);
                    } else {
                        // With no popup link, the screen simply closes.
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
        // The fade transition is applied whichever branch ran above.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 更新短视频缓存的数据
     *
     * @param cacheList
     * @param popBean
     */
    private void updateVideoDiscoverCache(List<MobileVideoDiscoverBean.ListBean> cacheList, MobileVideoDiscoverBean.ListBean popBean) {
        // Copies the popup fields onto every cached entry with the same id, then writes the whole
        // list back under the same key that handleVideoDiscoverPop reads.
        for (int i = 0; i < cacheList.size(); i++) {
            MobileVideoDiscoverBean.ListBean cacheBean = cacheList.get(i);
            if (cacheList.get(i).getId() == popBean.getId()) {
                cacheBean.setHasPopCount(popBean.getHasPopCount());
                cacheBean.setPopCount(popBean.getPopCount());
                cacheBean.setPopState(popBean.isPopState());
                cacheBean.setPopLinkUrl(popBean.getPopLinkUrl());
                cacheBean.setLinkUrl(popBean.getLinkUrl());
                cacheBean.setPopIcon(popBean.getPopIcon());
                cacheBean.setImgUrl(popBean.getImgUrl());
                cacheBean.setTitle(popBean.getTitle());
                cacheBean.setLastPopTime(popBean.getLastPopTime());
                cacheBean.setTimestamp(popBean.getTimestamp());
            }
        }
        Sp.put("mobile_video_discover_cache_data", cacheList);
    }

    private void registerFinishListener() {
        // Finishes this screen when the "from_video_discover_back_activity" event arrives on the
        // activity's Rx manager.
        mRxManager.on("from_video_discover_back_activity", new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                finish();
            }
        });
    }

    /**
     * 返回操作弹全屏广告
     */
    private void showBackFullScreenAd() {
        // Source priority is fromOutNews, then fromOutUrl, then the internal news default; the
        // same order picks the origin extra for each ad screen below.
        if (fromOutNews) {
            backAdCode = "mobile_outnews_fanhui_ad_quanpin_code";
        } else if (fromOutUrl) {
            backAdCode = "mobile_outurls_fanhui_ad_quanpin_code";
        } else {
            backAdCode = "mobile_newxq_fanhui_ad_quanpin_code";
        }
        MobileAdConfigBean adBean = PrefsUtil.getInstance().getObject(backAdCode, MobileAdConfigBean.class);
        if (isBackAdAvailable(adBean)) {
            int resource = adBean.getDetail().getAdType();
            // For ad type 3, bdStyle 6 opens the full-screen interstitial screen. Any other style
            // opens the finish-pre screen only when the aggregate manager reports an ad for type
            // 4; otherwise nothing is launched and the activity just finishes.
            if (resource == 3) {
                if (adBean.getDetail().getBdStyle() == 6) {
                    Intent intent = new Intent(MobileAppUtil.getContext(), InterAdFullScreenActivity.class);
                    if (fromOutNews) {
                        intent.putExtra("backFromExternalWebNews", true);
                    } else if (fromOutUrl) {
                        intent.putExtra("backFromOutWebNews", true);
                    } else {
                        intent.putExtra("backFromWebNews", true);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    if (AggAdManager.get().isHaveAd(4, adBean.getDetail().getAdsCode())) {
                        Intent intent = new Intent();
                        intent.setClass(this, FinishPreActivity.class);
                        intent.putExtra("key_finish_pre_code", adBean.getDetail().getAdsCode());
                        intent.putExtra("key_finish_pre_ad_type", adBean.getDetail().getBdStyle());
                        intent.putExtra("key_is_finish_back_ad", true);
                        if (fromOutNews) {
                            intent.putExtra("backFromExternalWebNews", true);
                        } else if (fromOutUrl) {
                            intent.putExtra("backFromOutWebNews", true);
                        } else {
                            intent.putExtra("backFromWebNews", true);
                        }
                        startActivity(intent);
                    }
                }
            } else if (resource == 5) {//全屏视频广告，此处只负责跳转
                Intent intent = new Intent();
                // Only resource values 10 and 2 choose a screen class. For other values the intent
                // has no component, so the branch at the end finishes instead of launching.
                if (adBean.getDetail().getResource() == 10) {
                    TTFullVideoAdUtil.preloadToutiaoFullVideoAd(adBean.getDetail().getAdsCode());//提前在后台预加载广告，缩短等待时间
                    intent.setClass(mContext, TtFullVideoAdActivity.class);
                } else if (adBean.getDetail().getResource() == 2) {
                    intent.setClass(mContext, GdtFullVideoAdActivity.class);
                }
                intent.putExtra("key_is_common_ttfull_videoad", false);
                intent.putExtra("key_finish_pre_code", adBean.getDetail().getAdsCode());
                intent.putExtra("key_is_finish_back_ad", true);
                if (fromOutNews) {
                    intent.putExtra("backFromExternalWebNews", true);
                } else if (fromOutUrl) {
                    intent.putExtra("backFromOutWebNews", true);
                } else {
                    intent.putExtra("backFromWebNews", true);
                }
                if (intent.getComponent() != null) {
                    startActivity(intent);
                } else {//传参出错，直接finish当前页面
                    finish();
                }
            } else if (resource == 11) {//插屏全屏视频广告
                Intent intent = new Intent();
                // Only resource 2 sets a target class here; anything else leaves the component
                // null and finishes.
                if (adBean.getDetail().getResource() == 2) {//预加载广点通插屏
                    GdtFullVideoAdHelper.preloadGdtFullVideoAd(this, adBean.getDetail().getAdsCode());
                    intent.setClass(mContext, GdtPlaqueFullVideoAdActivity.class);
                }
                intent.putExtra("key_is_common_ttfull_videoad", false);
                intent.putExtra("key_finish_pre_code", adBean.getDetail().getAdsCode());
                intent.putExtra("key_is_finish_back_ad", true);
                if (fromOutNews) {
                    intent.putExtra("backFromExternalWebNews", true);
                } else if (fromOutUrl) {
                    intent.putExtra("backFromOutWebNews", true);
                } else {
                    intent.putExtra("backFromWebNews", true);
                }
                if (intent.getComponent() != null) {
                    startActivity(intent);
                } else {//传参出错，直接finish当前页面
                    finish();
                }
            } else {//跳转到闪屏
                Intent intent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class);
                if (fromOutNews) {
                    intent.putExtra("backFromExternalWebNews", true);
                } else if (fromOutUrl) {
                    intent.putExtra("backFromOutWebNews", true);
                } else {
                    intent.putExtra("backFromWebNews", true);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            // Every path through this method ends in finish. When no ad is available and the
            // screen came from a push, the home screen is opened first.
            finish();
        } else {
            if (fromPushKilled) {//从推送进入，并且没有返回弹窗，回到主页
                startActivity(new Intent(this, MobileHomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            finish();
        }
    }


    @Override
    public boolean goForward() {
        // Returns false when there is no forward history.
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    @Override
    public void onHomeCallback() {
        startActivity(new Intent(this, MobileHomeActivity.class));
        finish();
    }

    private void openHotNews() {
        startActivity(new Intent(this, HotNewsActivity.class));
        finish();
    }

    private void openHotShortVideo() {
        startActivity(new Intent(this, HotShortVideoActivity.class));
        finish();
    }

    @Override
    public void onShareCallback() {

    }

    @Override
    public void onRefreshCallback() {
        // Same retry order as the reload listener: network, then urlError, then netError, then
        // plain reload. Unlike the listener, it does not start the loading animation.
        if (!NetWorkUtils.hasNetwork(this)) {
            if (netTipsLayout != null) {
                netTipsLayout.removeCallbacks(hideTipsRunnable);
            }
            tipsText.setText(getResources().getString(R.string.no_net));
            tipsText.setVisibility(View.VISIBLE);
            hideTipsRunnable = new Runnable() {
                @Override
                public void run() {
                    if (tipsText != null)
                        tipsText.setVisibility(View.GONE);
                }
            };
            netTipsLayout.postDelayed(hideTipsRunnable, 2000);
            return;
        }
        if (urlError) {
            ToastUitl.showShort(R.string.url_error);
            return;
        }
        if (netError) {

            netError = false;
            loadPage(webUrl);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            return;
        }
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        webviewContainer.setVisibility(View.VISIBLE);
        reloadWeb();
    }

    private boolean isHttpUrl(String url) {
        // The whole string must match; an empty string fails because the scheme part is required.
        return urlPattern.matcher(url).matches();
    }

    private boolean isSameHost(String url) {
        // An empty target or starting URL counts as a different host. Hosts are compared ignoring
        // case, so hosts that differ only in letter case match, and a URL with no host never
        // matches.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(webUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statubar = findViewById(R.id.status_bar_view);
        // Ties the status-bar placeholder view to the immersion bar and asks for dark status-bar
        // text.
        mImmersionBar.statusBarView(statubar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private boolean isBackAdAvailable(MobileAdConfigBean mobileAdBean) {
        // A missing config or detail, or resource 0, means no ad. Display mode 0 always allows the
        // ad, mode 2 applies the count limit below, and any other mode returns false.
        if (mobileAdBean != null && mobileAdBean.getDetail() != null) {

            if (mobileAdBean.getDetail().getResource() == 0) {//兼容没有广告代码的情况
                return false;
            }
            MobileAdConfigBean.DetailBean detailBean = mobileAdBean.getDetail();

            if (detailBean.getDisplayMode() == 0) {
                return true;
            } else if (detailBean.getDisplayMode() == 2) {//有展示次数策略

                //弹窗次数达到设定值，并且距离上次弹窗已经过了24小时，清空已弹窗次数,并更新sp
                if (backAdCode.equals("mobile_newxq_fanhui_ad_quanpin_code") && (detailBean.getDisplayCount() == detailBean.getHasDisplayCount()) && TimeUtils.isAfterADay("mobile_web_news_back_pop_splash_ad_last_time")) {
                    detailBean.setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject(detailBean.getAdsCode(), mobileAdBean);
                }
                if (backAdCode.equals("mobile_outurls_fanhui_ad_quanpin_code") && (detailBean.getDisplayCount() == detailBean.getHasDisplayCount()) && TimeUtils.isAfterADay("mobile_web_url_news_back_pop_splash_ad_last_time")) {
                    detailBean.setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject(detailBean.getAdsCode(), mobileAdBean);
                }
                if (backAdCode.equals("mobile_outnews_fanhui_ad_quanpin_code") && (detailBean.getDisplayCount() == detailBean.getHasDisplayCount()) && TimeUtils.isAfterADay("mobile_web_external_news_back_pop_splash_ad_last_time")) {
                    detailBean.setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject(detailBean.getAdsCode(), mobileAdBean);
                }

                //判断展示次数
                if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {//没超过最大展示次数
                    return true;
                } else {
                    MobileAdUtils.setLastAdsSwitchCode(detailBean.getAdsCode());
                    return false;
                }


            }
        }
        return false;
    }

    /**
     * 预加载返回弹的全屏广告
     */
    private void preloadBackAd() {
        // Runs only when the full-screen switch is 1. Here fromOutUrl is checked before
        // fromOutNews, and only configs with ad type 3 are requested ahead of time; the video
        // types are preloaded in showBackFullScreenAd instead.
        if (PrefsUtil.getInstance().getInt("mobile_news_detail_full_screen_ad_switch", 0) == 1) {
            if (fromOutUrl) {
                MobileAdConfigBean adBean = PrefsUtil.getInstance().getObject(
                        "mobile_outurls_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                if (adBean != null && adBean.getDetail() != null) {
                    if (adBean.getDetail().getAdType() == 3) {
                        MobileAdUtils.requestAssembleAd("mobile_outurls_fanhui_ad_quanpin_code");
                    }
                }
            } else if (fromOutNews) {//外部新闻客户端
                MobileAdConfigBean adBean = PrefsUtil.getInstance().getObject(
                        "mobile_outnews_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                if (adBean != null && adBean.getDetail() != null) {
                    if (adBean.getDetail().getAdType() == 3) {
                        MobileAdUtils.requestAssembleAd("mobile_outnews_fanhui_ad_quanpin_code");
                    }
                }
            } else {
                MobileAdConfigBean adBean = PrefsUtil.getInstance().getObject(
                        "mobile_newxq_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                if (adBean != null && adBean.getDetail() != null) {
                    if (adBean.getDetail().getAdType() == 3) {
                        MobileAdUtils.requestAssembleAd("mobile_newxq_fanhui_ad_quanpin_code");
                    }
                }
            }
        }
    }

    @Override
    public void show360InteractAd(Mobile360InteractBean bean) {
        // Only the first icon's page key decides which ad this bean carries; an empty or null list
        // is ignored.
        if (bean.getIconList() != null && bean.getIconList().size() > 0) {
            if (bean.getIconList().get(0).getPageKey().equals("mobile_push_new_fzbxfc_ad_code")) {//返回浮标广告
                floatAdBean = bean;
                adPresenter.showNoCheatFloatAd(floatAdBean, floatNoCheatImage, floatNoCheatLayout, 11);
            }
            if (bean.getIconList().get(0).getPageKey().equals("mobile_news_push_title_ad_code")) {//标题广告
                titleAdBean = bean;
                // The title container becomes visible only once a title ad has arrived.
                titleContainer.setVisibility(View.VISIBLE);
                int orgin = fromOutUrl ? 18 : 10;//标记来源：外部url进入传18，其余为10
                adPresenter.showTitleAd(titleAdBean, titleRightAd, titleBubbleMsg, orgin);
            }
        }
    }
}
