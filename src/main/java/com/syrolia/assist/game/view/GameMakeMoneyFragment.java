/*
 * Hosts a web page in a lazily loaded fragment and lays a floating ad over it. The first setUpData
 * call starts a loading animation, asks a presenter for the floating ad, and configures and loads
 * the WebView at the URL given through setUrl, so setUrl must be called first. The presenter
 * answers through show360InteractAd, which stores the result. onResume and setUserVisibleHint show
 * that stored ad again whenever the fragment becomes visible. onBack walks the page's history
 * before closing the activity, and onDestroy tears the WebView down.
 */
package com.syrolia.assist.game.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.xinhu.clean.R;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.web.view.MobileJsObj;
import com.syrolia.assist.widget.ToutiaoLoadingView;

public class GameMakeMoneyFragment extends BaseLazyFragment implements Mobile360InteractAdContract.View {
    private ToutiaoLoadingView loadingView;
    private WebView webView;
    private String url;
    private RelativeLayout floatNoCheatLayout;
    private ImageView floatNoCheatImg, floatNoCheatClose;
    private TitleAdHelper floatAdManager;
    /**
     * Set at the start of loading, so later setUpData calls neither reload the page nor request
     * the ad again.
     */
    private boolean hasLoaded;
    /**
     * Holds the last accepted ad result; it stays null until the presenter delivers one whose
     * first icon matches this page's key.
     */
    private Mobile360InteractBean interactBean;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enableLazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_game_make_money_layout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // All four checks are needed because onResume can run before loading has started or before
        // the ad has arrived.
        if (isFragmentVisible && floatAdManager != null && interactBean != null && floatNoCheatImg != null) {
            floatAdManager.showNoCheatFloatAd(interactBean, floatNoCheatImg, floatNoCheatLayout, 102);
        }
    }

    @Override
    public void onDestroy() {
        // Clients are detached and script is turned off before destroy; the field is cleared only
        // if destroy succeeds.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
                LogUtils.loge(e.getMessage());
            }
        }
        // Subscriptions held by the base class's RxManager are cleared before super.onDestroy
        // runs.
        if (mRxManager != null) {
            mRxManager.clear();
        }

        super.onDestroy();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive without a resume, so the ad is shown again here too, under
        // the same guards as onResume.
        if (isVisibleToUser && floatAdManager != null && interactBean != null && floatNoCheatImg != null) {
            floatAdManager.showNoCheatFloatAd(interactBean, floatNoCheatImg, floatNoCheatLayout, 102);
        }
    }

    @Override
    public void initPresenter() {

    }

    public void onBack() {
        if (webView != null) {
            // With a null WebView the back press does nothing at all, not even finishing the
            // activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void setUpData() {
        if (!hasLoaded) {
            startLoading();
            setCloseClickListener();
        }
    }

    private void setCloseClickListener() {
        // Closing only hides the layout; interactBean is kept, so onResume and setUserVisibleHint
        // still call showNoCheatFloatAd afterwards.
        floatNoCheatClose.setOnClickListener(view -> {
            floatNoCheatLayout.setVisibility(View.GONE);
        });
    }


    @Override
    protected void initView(View view) {

        floatNoCheatLayout = (RelativeLayout) rootView.findViewById(R.id.rl_float_no_cheat);
        floatNoCheatImg = (ImageView) rootView.findViewById(R.id.float_no_cheat_img);
        floatNoCheatClose = (ImageView) rootView.findViewById(R.id.float_no_cheat_close);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        loadingView = (ToutiaoLoadingView) rootView.findViewById(R.id.loadind_view);
    }

    private void startLoading() {
        // Set first, so the guard in setUpData holds even if a later step throws.
        hasLoaded = true;
        loadingView.start();
        initAdPresenter();
        initWebView(url);
        // 赚钱界面展示量
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_gamespeed_tab_gamemoney_show");
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView(String moneyUrl) {
        final String dir = MobileAppUtil.getContext().getCacheDir().getAbsolutePath();
        WebSettings webSetting = webView.getSettings();
        // Below API 19, image loading starts off and is switched on in onPageFinished.
        if (Build.VERSION.SDK_INT >= 19) { // 19表示Android 4.4
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        // The app cache is capped at 10 MiB (1024 * 1024 * 10 bytes) and is stored in the app's
        // cache directory, together with the database path.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 10);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDatabasePath(dir);
        webSetting.setAppCachePath(dir);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);


        // When offline, cached content is used even if stale, and the network is tried only when
        // nothing is cached.
        if (NetWorkUtils.hasNetwork(getContext())) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        MobileJsObj jsobj = new MobileJsObj(webView);
        // Page script reaches MobileJsObj under the name "roid"; the interface is removed once
        // navigation leaves the starting host.
        webView.addJavascriptInterface(jsobj, "roid");

        // 加载需要显示的网页
        webView.loadUrl(moneyUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                String host = Uri.parse(s).getHost();
                // Hosts are compared without regard to case. A URL with no host, or with a host
                // other than moneyUrl's, loses the interface for the rest of this WebView's life,
                // since nothing adds it back.
                if (host == null || !host.equalsIgnoreCase(Uri.parse(moneyUrl).getHost())) {
                    webView.removeJavascriptInterface("roid");
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The loading animation is hidden as soon as the first page starts, not when it
                // finishes.
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });

    }

    private void initAdPresenter() {
        floatAdManager = new TitleAdHelper(getActivity());
        Mobile360InteractAdPresenter mobile360InteractAdPresenter = new Mobile360InteractAdPresenter();
        mobile360InteractAdPresenter.setVM(this, new Mobile360InteractModel());
        mobile360InteractAdPresenter.mContext = getContext();
        mobile360InteractAdPresenter.requestFor360InteractAd("mobile_game_window_ad_code");
    }

    @Override
    public void show360InteractAd(Mobile360InteractBean interactBeans) {
        // Results are ignored unless the first icon's page key equals the code requested in
        // initAdPresenter; the null and empty checks keep get(0) in range.
        if (interactBeans.getIconList() == null || interactBeans.getIconList().size() <= 0 || !interactBeans.getIconList().get(0).getPageKey().equals("mobile_game_window_ad_code")) {
            return;
        }
        this.interactBean = interactBeans;
        // floatAdManager is non-null here because initAdPresenter creates it before making the
        // request.
        floatAdManager.showNoCheatFloatAd(interactBeans, floatNoCheatImg, floatNoCheatLayout, 102);
    }

}
