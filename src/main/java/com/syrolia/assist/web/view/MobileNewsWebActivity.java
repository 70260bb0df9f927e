/*
 * Shows a news or external web page from the "webUrl" intent extra in a WebView, and wraps it with
 * back-navigation routing and several advertising flows. The lifecycle hooks read intent flags,
 * wire the title buttons, and configure the WebView in the order initWebView, initWebSettings,
 * initWebListeners before loadWebUrl starts the load. A delayed 360-interact ad request reports
 * back through show360InteractAd, and each finished page arms a delayed interstitial through
 * initDelayInteractionAd and handleInteractionAd. The back key, the title back button and the
 * close buttons funnel into onBackCallback or handleInteractionAd, which choose between web
 * history, an ad or home screen, and finish(). Flags such as interactionAdShown, closeClickState,
 * waitingAdSuccess and backAdValid coordinate these paths, while the ad display and skip counters
 * persist in PrefsUtil between visits.
 */
package com.syrolia.assist.web.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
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
import android.widget.Toast;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.google.gson.reflect.TypeToken;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.BackCallback;
import com.syrolia.assist.ad.MenuCallback;
import com.syrolia.assist.ad.WebControlCallback;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.customview.MobileWebMenuBar;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.finish.view.InterAdFullScreenActivity;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.GdtFullVideoAdHelper;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ggao.banner.BannerAdAdapter;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.AdCallbacks.InterstitialAdListener;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DownloadUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 资讯(新闻)界面
 */

public class MobileNewsWebActivity extends BaseActivity implements MenuCallback, WebControlCallback, BackCallback, Mobile360InteractAdContract.View {

    /**
     * The page view; onPause destroys it and sets it to null when the activity is finishing, which
     * is why the navigation callbacks and onResume test it for null first.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private ToutiaoLoadingView loadingView;
    /**
     * Milliseconds (10 * 1000 = 10000) that startNetSlowTimer waits after a load starts before
     * checking whether progress is still at or below 80.
     */
    private long DELAY_TIME = 10 * 1000;
    /**
     * How long, in milliseconds, the "no network" tip stays visible after a refresh or reload
     * attempt without network.
     */
    private static final int TIPS_SHOW_TIME = 2000;
    private LoadingTip loadingTip;
    private LinearLayout netTipsLayout, adContainerBottom, webviewContainer;
    private MobileWebMenuBar bottomMenuBar;
    private TextView tipsTextView;
    private final Pattern urlPattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)+(.*)");
    /**
     * Set by loadWebUrl when the URL fails validation; while true, refresh and reload only show a
     * toast instead of loading.
     */
    private boolean urlError = false;
    /**
     * Set by loadWebUrl when there was no network, so nothing has been loaded yet; the next
     * refresh or reload calls loadWebUrl(webUrl) rather than webView.reload().
     */
    private boolean pendingReload = false;
    private String webUrl = null;
    /**
     * Origin tag from the "webBack" extra; onBackCallback switches on it, so doAfterCreate
     * replaces null with "" to keep the String switch from throwing a NullPointerException.
     */
    private String webBack = null;
    private String pendingUrl = null;
    /**
     * Posted on netTipsLayout by startNetSlowTimer and kept in a field so onPause can remove it
     * when finishing.
     */
    private Runnable netSlowRunnable = null;
    /**
     * Hides the tip text; it is replaced on each post and removed before a new tip is scheduled,
     * so an older timer cannot hide a newer tip early.
     */
    private Runnable hideTipsRunnable = null;
    private boolean fromOutNews, fromOutUrl, goToHomePage; // fromOutNews 外部推送新闻
    private boolean fromSplash, showComplaint, notShowAd, fromPushKilled;
    /**
     * onBackCallback's "MobileVideoDiscover" branch tries the video recommendation pop only while
     * this is 1 and then sets it to 0, so the next back press finishes.
     */
    private int videoDiscoverState = 1; // 0 已经显示 1未显示
    /**
     * 1 until the first close tap hands off to handleInteractionAd; after that it is 0 and a close
     * tap finishes directly.
     */
    private int closeClickState = 1;
    private boolean backToHomePage, fromCustomNotify, isTurntable, interactionAdEnabled;
    /**
     * Preference key holding the time at which the back pop count reached its limit, read by
     * TimeUtils.isAfterADay for the daily reset.
     */
    private final String BACK_POP_VIDEO_DISCOVER_LAST_TIME = "mobile_video_discover_back_pop_last_time";
    private MobileVideoDiscoverBean.ListBean backPopBean;
    /**
     * Set once handleInteractionAd hands an eligible config to showInteractionAd; it stops the
     * delayed timer and the close buttons from starting a second interstitial. onPause resets it
     * when finishing.
     */
    private boolean interactionAdShown = false;
    /**
     * Intent flag that turns off the interstitial on close and page finish unless the page came
     * from an external URL (fromOutUrl).
     */
    private boolean killInteractionAd = false;
    /**
     * Set through the "play_video_ad" bus event; the next onResume calls the page's videoPlayEnd()
     * script and clears it.
     */
    private boolean playVideoAd;
    /**
     * Set when the WebView hands off a download, so the next onReceivedError (the aborted
     * navigation) is ignored once instead of showing the error tip.
     */
    private boolean downloadStarted;
    /**
     * URLs already handed to DownloadUtils during this activity; a repeat tap on the same URL only
     * shows the "downloading" toast.
     */
    private HashSet<String> downloadingUrls = new HashSet<>();
    /**
     * Chooses the interstitial delay in initDelayInteractionAd: 6000 ms when the relevant splash
     * ad is available, otherwise 1000 ms.
     */
    private boolean delayInteractionAd;
    /**
     * True while an interstitial was requested but not yet cached; the "ad_success_notice" and
     * "ad_fail_notice" bus handlers then open the half-screen ad and clear it.
     */
    private boolean waitingAdSuccess;
    /**
     * Preference keys of the interstitial and back-ad configs; interactionAdCode is chosen in
     * handleInteractionAd, backAdCode in loadBackAdConfig.
     */
    private String interactionAdCode, backAdCode;
    /**
     * May be null when no config is stored; backAdValid is then false, so showBackFullScreenAd and
     * requestAssembleAd never dereference it.
     */
    private MobileAdConfigBean backAdConfig;
    private CustomBanner<String> bannerView;
    private ImageView floatNoCheatImage,titleRightAdImage;
    private RelativeLayout floatNoCheatLayout,titleContainer;
    /**
     * Created in initPresenter; draws the floating and title-bar ads from the beans received in
     * show360InteractAd.
     */
    private TitleAdHelper adPresenter;
    /**
     * Kept after show360InteractAd so onResume can redraw the floating and title ads each time the
     * page comes back.
     */
    private Mobile360InteractBean noCheatFloatBean, titleAdBean;
    private TextView titleBubbleText;

    /**
     * Subscription of the delayed interstitial timer; disposed in onStop and when finishing so the
     * timer cannot fire while the activity is hidden.
     */
    private Disposable delayDisposable;
    /**
     * Makes the full-page loading animation start only once per activity; later page starts and
     * reloads show only the progress bar.
     */
    private boolean loadingStarted;
    /**
     * Computed once in loadBackAdConfig. isBackSplashAdAvailable advances and persists skip
     * counters, so calling it again per back press would change the counts.
     */
    private boolean backAdValid;

    private String fromPage;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The floating anti-fraud ad is shown only when the page was opened from a push after
            // the app had been killed, and only once its bean has arrived.
            if (fromPushKilled && adPresenter != null && noCheatFloatBean != null) {
                adPresenter.showNoCheatFloatAd(noCheatFloatBean, floatNoCheatImage, floatNoCheatLayout, 11);
            }

            if (adPresenter != null && titleAdBean != null) {
                // Same page-type rule as show360InteractAd: 18 when the page is an external URL or
                // turntable page, else 17 for the complaint view, else 10.
                int pageType = 10;//默认新闻详情页
                if (fromOutUrl || isTurntable) {
                    pageType = 18;//新闻外投链接
                } else {
                    if (showComplaint) {
                        pageType = 17;//新闻投诉
                    }
                }
                adPresenter.showTitleAd(titleAdBean, titleRightAdImage, titleBubbleText, pageType);
            }

            // WebView.onResume is called through reflection, and any Throwable from it is caught
            // with the rest of this block, so the page-start analytics below still run.
            if (webView != null) {
                Method reflectMethod = webView.getClass().getMethod("onResume");
                reflectMethod.invoke(webView, (Object[]) null);
            }

            // When a video ad was played (flag from the "play_video_ad" bus event), the page is
            // told through its videoPlayEnd() script on return, and the flag is cleared so it
            // fires once.
            if (playVideoAd && webView != null) {
                webView.loadUrl("javascript:videoPlayEnd()");
                playVideoAd = false;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Paired with MobclickAgent.onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MobileNewsWebActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ALog.i("Jordan:Class name = FinishActivity ,methodname = onStop ,");
        // Only the delayed interstitial is stopped here; it is not restarted in onResume, only by
        // the next onPageFinished.
        if(delayDisposable != null) {
            if(!delayDisposable.isDisposed()) {
                delayDisposable.dispose();
            }
        }
    }

    @Override
    public void onPause() {
        // Resets the bottom menu's refresh button to its idle state before pausing.
        this.bottomMenuBar.onBtnRefresh(R.id.ib_index_refresh, false);
        super.onPause();
        try {
            // WebView.onPause is invoked by reflection, mirroring onResume; failures are only
            // printed.
            if (webView != null) {
                Method reflectMethod = webView.getClass().getMethod("onPause");
                reflectMethod.invoke(webView, (Object[]) null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        MobclickAgent.onPageEnd("MobileNewsWebActivity");
        // Teardown runs only when the activity is really finishing. The WebView is detached from
        // its container, stopped, stripped of its clients and script access and cleared before
        // destroy(), so no callback reaches the activity afterwards.
        if (isFinishing()) {
            if (mRxManager != null) {
                mRxManager.clear();
            }
            Bus.clear();
            if (webviewContainer != null) {
                webviewContainer.removeAllViews();
            }
            if (webView != null) {
                webView.stopLoading();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.getSettings().setJavaScriptEnabled(false);
                webView.removeAllViews();
                webView.clearHistory();
                webView.clearCache(true);
                // destroy() is wrapped separately so a failure there is logged and the cleanup
                // below still runs.
                try {
                    webView.destroy();
                    webView = null;
                } catch (Throwable tx) {
                    LogUtils.loge(tx.getMessage());
                }
            }
            // Pending tip runnables are removed so they cannot touch the views after teardown.
            if (netTipsLayout != null) {
                netTipsLayout.removeCallbacks(hideTipsRunnable);
                netTipsLayout.removeCallbacks(netSlowRunnable);
            }
            // Repeated outside the try so the field is null even when destroy() threw.
            webView = null;
            webviewContainer = null;
            // Resets the close and interstitial state along with the other teardown.
            closeClickState = 1;
            interactionAdShown = false;
            if(delayDisposable != null) {
                delayDisposable.dispose();
            }
        }
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        webUrl = getIntent().getStringExtra("webUrl");
        webBack = getIntent().getStringExtra("webBack");
        // The extra key is read as "formPushKilled" here, while the code below reads other extras
        // such as "from_out_url" under their own keys.
        fromPushKilled = getIntent().getBooleanExtra("formPushKilled", false);
        webBack = webBack == null ? "" : webBack;
        killInteractionAd = getIntent().getBooleanExtra("killInteractionAd", false);
        // videoDiscoverState already starts at 1; this keeps it at 1 whenever the origin tag
        // mentions the video discover screen.
        if (webBack.contains("MobileVideoDiscover")) {
            videoDiscoverState = 1;
        }
        fromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        showComplaint = getIntent().getBooleanExtra("isShowComplaint", false);
        notShowAd = getIntent().getBooleanExtra("isNotShowAd", false);
        LogUtils.i("logMaster", "mVisitUrl= " + webUrl);
        // A page is treated as a turntable page only when webUrl starts with one of these two
        // prefixes; it then gets turntable title ads and page type 18.
        if (!TextUtils.isEmpty(webUrl) && (webUrl.startsWith("http://imgqa.assist-qa.example/turnplate/") || webUrl.startsWith("http://active.turnplate.example/turnplate/"))) {
            isTurntable = true;
        }
        // The interstitial on close and page finish is enabled only when the stored switch equals
        // exactly 1; a missing value reads as 0.
        interactionAdEnabled = PrefsUtil.getInstance().getInt("mobile_news_detail_interaction_ad_switch", 0) == 1;
        // In complaint mode the current URL is stored under "complain_url_by_title", replacing any
        // earlier value, so the close button's log reflects this page.
        if (showComplaint) {
            PrefsUtil.getInstance().removeKey("complain_url_by_title");
            PrefsUtil.getInstance().putString("complain_url_by_title", webUrl);
        }
        setSwipeBackEnable(false);
        // After 300 ms a presenter requests 360-interact ads; each result arrives in
        // show360InteractAd. Turntable pages request only the turntable title code. Other pages
        // always request the push title code, plus the floating code first when opened from a
        // killed push.
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("Rowan MobileHomeActivity requestForNoCheatAd executeScheduledTask");
                Mobile360InteractAdPresenter mPresenter = new Mobile360InteractAdPresenter();
                mPresenter.setVM(MobileNewsWebActivity.this, new Mobile360InteractModel());
                mPresenter.mContext = MobileNewsWebActivity.this;
                if (isTurntable)
                    mPresenter.requestFor360InteractAd("mobile_title_ad_interactive_turntable_code");
                else {
                    if (fromPushKilled) {
                        mPresenter.requestFor360InteractAd("mobile_push_new_fzbxfc_ad_code");
                    }
                    mPresenter.requestFor360InteractAd("mobile_news_push_title_ad_code");
                }
            }
        }, 300);
    }

    @Override
    public int getLayoutId() {
        // The transparent bars are applied while the layout id is being requested, before the
        // content view exists.
        setTransparentStateBars();
        return R.layout.mobile_activity_news_web;
    }

    @Override
    public void initPresenter() {
        // The title-ad helper must exist before show360InteractAd or onResume use it; both also
        // check it for null.
        adPresenter = new TitleAdHelper(this);

    }

    @Override
    public void initView() {
        webviewContainer = (LinearLayout) findViewById(R.id.webview_container);
        loadingView = (ToutiaoLoadingView) findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        netTipsLayout = (LinearLayout) findViewById(R.id.net_tips_layout);
        tipsTextView = (TextView) findViewById(R.id.tips_tv);
        bottomMenuBar = (MobileWebMenuBar) findViewById(R.id.web_bottom_menu);
        adContainerBottom = (LinearLayout)findViewById(R.id.ad_container_bottom);
        TextView closeImg = (TextView) findViewById(R.id.act_close_tv);
        TextView complaintImg = (TextView) findViewById(R.id.act_complaint_tv);
        floatNoCheatLayout = (RelativeLayout) findViewById(R.id.rl_float_no_cheat);
        floatNoCheatImage = (ImageView) findViewById(R.id.float_no_cheat_img);
        titleContainer = (RelativeLayout) findViewById(com.seldeno.next.R.id.title_container);
        titleRightAdImage = (ImageView) findViewById(R.id.title_right_ad);
        titleBubbleText = (TextView) findViewById(R.id.title_bubble_msg);
        // The close and complaint buttons appear only in complaint mode; navigationClose below is
        // shown in the opposite case.
        closeImg.setVisibility(showComplaint ? View.VISIBLE : View.GONE);
        complaintImg.setVisibility(showComplaint ? View.VISIBLE : View.GONE);
        fromOutUrl = getIntent().getBooleanExtra("from_out_url", false);
        fromOutNews = getIntent().getBooleanExtra("from_out_news", false);
        backToHomePage = getIntent().getBooleanExtra("backHomePage", false);
        fromCustomNotify = getIntent().getBooleanExtra("from_custom_notify", false);
        // A custom notification entry also launches a splash ad screen through EnterSplashActivity
        // with its own code and source tag.
        if(fromCustomNotify){
           EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code","formCustomNotify");
        }
        goToHomePage = getIntent().getBooleanExtra("goToHomePage", false);
        // Writes the "backHomePage" extra into the application-wide isFirstRun flag, so other
        // screens see it after this activity starts.
        MobileManagerApplication.isFirstRun = backToHomePage;
        fromPage = getIntent().getStringExtra("from_page");
        // Notification click analytics start only when the "out_entrance_active" extra is true.
        if (getIntent().getBooleanExtra("out_entrance_active", false)) {
            ClickAnalytics.onNotificationClickStart(this);
        }

        // First tap with the interstitial enabled: handleInteractionAd(true) either shows an ad or
        // finishes itself when none is eligible, and closeClickState becomes 0. If there was no
        // network, handleInteractionAd returns without finishing, so the second tap finishes.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logi("Complaint__BY_TITLE===" + PrefsUtil.getInstance().getString("complain_url_by_title"));
                if ((interactionAdEnabled && !killInteractionAd) || fromOutUrl) {
                    if (!interactionAdShown && closeClickState == 1) {
                        ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = onClick ,closeImg");
                        handleInteractionAd(true);
                        closeClickState = 0;
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        // The complaint form opens inside the same WebView through loadWebUrl, so the same network
        // and URL checks and the slow-network timer apply.
        complaintImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logi("打开投诉入口");
                loadWebUrl("http://manager.assist.example/Complaint/index.html");
            }
        });

        //外部推送新闻点击上报
        if (fromOutNews) {
            // Only pushed external news reports a show/click event, tagged with the notification
            // source and the page URL.
            AdReporter.reportNewsShowClick(1, "", "", "", "", "", "新闻通知", "", webUrl, "", "", "", 0, false);
        }

        // The bottom menu bar is always hidden here, although it is still registered below for
        // callbacks.
        bottomMenuBar.setVisibility(View.GONE);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.back_rl);
        ((TextView) findViewById(R.id.act_title_tv)).setText("返回");
        // Notifies other screens through the bus, with an empty payload, that the mine page should
        // refresh.
        Bus.post("reflash_mine_page", "");
        rlBack.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackCallback();
            }
        });
        // Shown only outside complaint mode. It follows the same interstitial-first rule as the
        // close button, but a page opened from the splash screen goes to the home screen instead
        // of just finishing.
        ImageView navigationClose = (ImageView) findViewById(R.id.navigation_close);
        navigationClose.setVisibility(!showComplaint ? View.VISIBLE : View.GONE);
        navigationClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((interactionAdEnabled && !killInteractionAd) || fromOutUrl) {
                    if (!interactionAdShown && closeClickState == 1) {
                        ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = onClick ,closeImg");
                        handleInteractionAd(true);
                        closeClickState = 0;
                    } else {
                        if (fromSplash) {
                            onHomeCallback();
                        } else {
                            finish();
                        }
                    }
                } else {
                    if (fromSplash) {
                        onHomeCallback();
                    } else {
                        finish();
                    }
                }
            }
        });
        // The WebView has to be found before the three setup calls. initWebSettings relies on
        // fromOutUrl and fromOutNews read above to decide whether the script bridge is added.
        webView = (WebView) findViewById(R.id.tencent_webview);
        bottomMenuBar.setOnMenuClickCallback(this);
        initWebView();
        initWebSettings();
        initWebListeners();
        loadWebUrl(webUrl);

        // App-detail news statistics are reported only when signature, nonce, time and reportType
        // are all non-empty; callbackExtra and type may be empty.
        if (getIntent().getBooleanExtra("isFromAppDetailNews", false)) {
            String callbackData = getIntent().getStringExtra("callbackExtra");
            String reportType = getIntent().getStringExtra("reportType");
            String newType = getIntent().getStringExtra("type");
            String signature = getIntent().getStringExtra("signature");
            String nonce = getIntent().getStringExtra("nonce");
            String time = getIntent().getStringExtra("time");

            if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(nonce)
                    && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(reportType))
                MobileAdReportUtil.reportAppDetailNewsStatistics(callbackData, newType, nonce, signature
                        , time, MobileBaseHttpParamUtils.getAppVersionName(), reportType, MobileBaseHttpParamUtils.getUserAgent());
        }

        // Runs after the origin flags above are read, because the back-ad code depends on
        // fromOutNews, fromCustomNotify and fromOutUrl.
        loadBackAdConfig();

        // The bus handlers are registered last; they read interactionAdCode and backAdCode when
        // events arrive.
        registerRxBus();
    }

    private void loadBackAdConfig() {
        // The back-ad config key depends on origin: pushed news or custom notification, then
        // external URL, else in-app news detail. The same order is used for the extras in
        // showBackFullScreenAd.
        if (fromOutNews || fromCustomNotify) {
            backAdCode = "mobile_outnews_fanhui_ad_quanpin_code";
        } else if (fromOutUrl) {
            backAdCode = "mobile_outurls_fanhui_ad_quanpin_code";
        } else {
            backAdCode = "mobile_newxq_fanhui_ad_quanpin_code";
        }
        backAdConfig = PrefsUtil.getInstance().getObject(backAdCode, MobileAdConfigBean.class);
        // Pages opened from the integral mall never get a back ad. Otherwise eligibility is
        // evaluated once here, which also updates the stored skip counters.
        if("FinishIntegralMallActivity".equals(fromPage)){
            backAdValid = false;
        }else {
            backAdValid = isBackSplashAdAvailable(backAdConfig);
        }
        // The back ad is preloaded only when the "isNotShowAd" extra was false; requestAssembleAd
        // applies further conditions.
        if (!notShowAd) {
            requestAssembleAd();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; extras of the new intent are not read, so the page keeps the state of the
        // intent it started with.
        super.onNewIntent(intent);
        ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = onNewIntent ,test marquee");
    }

    private void initDelayInteractionAd() {
        // Pages opened from a float ad check two splash codes, others one code. If any is
        // available, the interstitial waits 6000 ms instead of 1000 ms.
        if (getIntent().getBooleanExtra("isFromFloatAd", false)) {
            if (MobileAdUtils.isAdAvailable("mobile_sq_title_in_kp_tt_code") || MobileAdUtils.isAdAvailable("mobile_sq_title_in_kp_gdt_code")) {
                delayInteractionAd = true;
            }
        } else {
            if (MobileAdUtils.isAdAvailable("mobile_sq_ad_news_videos_xq_in_kp_code")) {
                delayInteractionAd = true;
            }
        }
        Log.i("logMaster", "isDelayInteractionAd= " + delayInteractionAd);

       // The Observable emits once and is delayed, observed on the main thread, and bound to the
       // lifecycle with AutoDispose. Each call replaces delayDisposable, and this runs on each
       // onPageFinished.
       delayDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = subscribe ,initInteractionAd onNext");
                observableEmitter.onNext(true);
            }
        }).delay(delayInteractionAd ? 6000 : 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).as(AutoDispose.<Boolean>autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = accept ,initInteractionAd subscribe");
                // false is passed so the timer path never finishes the activity, whatever
                // handleInteractionAd decides; once an ad has been shown, the timer just disposes
                // itself.
                if (!interactionAdShown) {
                    handleInteractionAd(false);
                }else{
                    ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = accept ,initInteractionAd subscribe no");
                    delayDisposable.dispose();

                }

            }
        });
    }

    private void handleInteractionAd(boolean backToFinish) {
        // Without network it returns without finishing even when called from a close button; the
        // caller has already set closeClickState to 0, so the next tap finishes.
        if (!NetWorkUtils.hasNetwork(this)) {
            ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = handleInteractionAd ,无网络不处理");
            return;
        }
        String intertionAdLastPopTime;
        // External-URL pages use their own config and last-pop-time keys, so their display counts
        // are separate from those of in-app news.
        if (fromOutUrl) {
            interactionAdCode = "mobile_outurls_chapin_ad_code";
            intertionAdLastPopTime = "mobile_out_web_pop_interation_ad_last_time";
        } else {
            interactionAdCode = "mobile_newxq_ad_chapin_code";
            intertionAdLastPopTime = "mobile_news_detail_interation_ad_last_time";
        }
        MobileAdConfigBean adConfigBean = PrefsUtil.getInstance().getObject(interactionAdCode, MobileAdConfigBean.class);
        // The config must exist, carry a detail and have a non-zero resource. Any other case only
        // finishes, and only when called from a close tap (backToFinish).
        if (!interactionAdShown && adConfigBean != null && adConfigBean.getDetail() != null) {
            if (adConfigBean.getDetail().getResource() != 0) {
                ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = handleInteractionAd ,");
                MobileAdConfigBean.DetailBean mAdConfig = adConfigBean.getDetail();
                // Display mode 0 shows on every eligible call; mode 2 caps the shows per day; any
                // other mode shows nothing.
                if (mAdConfig.getDisplayMode() == 0) {// 每次展示
                    showInteractionAd(adConfigBean);
                    interactionAdShown = true;
                } else if (mAdConfig.getDisplayMode() == 2) {// 限制广告次数
                    ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = handleBackSplashAd ,222");
                    // Daily reset, e.g. displayCount 3 and hasDisplayCount 3 with the last-pop
                    // time more than a day old: the count becomes 0 and is persisted, so the check
                    // below (0 < 3) shows the ad.
                    if (mAdConfig.getDisplayCount() == mAdConfig.getHasDisplayCount()) {// 限制次数在24时后清零
                        if (TimeUtils.isAfterADay(intertionAdLastPopTime)) {
                            mAdConfig.setHasDisplayCount(0);
                            PrefsUtil.getInstance().putObject(interactionAdCode, adConfigBean);
                        }
                    }

                    // interactionAdShown is set even when showInteractionAd only starts a request
                    // (ad type 3 without a cached ad), so a later close tap finishes instead of
                    // trying again.
                    if (mAdConfig.getHasDisplayCount() < mAdConfig.getDisplayCount()) {// 未到限制次数
                        ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = processDisplayCount ,");
                        showInteractionAd(adConfigBean);
                        interactionAdShown = true;
                    } else if (backToFinish) {
                        finish();
                    }
                } else if (backToFinish) {
                    finish();
                }
            } else if (backToFinish) {
                finish();
            }
        } else if (backToFinish) {
            finish();
        }
    }

    private void showInteractionAd(final MobileAdConfigBean adConfigBean) {
        // Chooses the route: a self ad opens the half-screen activity directly; ad type 3 uses a
        // cached ad or requests one and waits; ad type 2 goes through AdConfigManager. Other types
        // display nothing.
        int mAdType = adConfigBean.getDetail().getAdType();
        if (adConfigBean.getDetail().getIsSelfAd() == 1) {
            Intent interStitialIntent = new Intent(MobileNewsWebActivity.this, InterAdHalfScreenActivity.class);
            if (fromOutNews) {
                interStitialIntent.putExtra("from", "MobileNewsExternalActivity");
            } else if (fromOutUrl) {
                interStitialIntent.putExtra("from", "MobileNewsWebOutActivity");
            } else {
                interStitialIntent.putExtra("from", "MobileNewsWebActivity");
            }
            // Only the self-ad route passes "self_first"; startInterAdHalfScreen starts the same
            // activity without it.
            interStitialIntent.putExtra("self_first", true);
            interStitialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(interStitialIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (mAdType == 3) {
            // If AggAdManager already holds an ad for this code, it is shown now. Otherwise a
            // request is made only when the global ad switch is on, and the bus handlers finish
            // the job once waitingAdSuccess is set.
            if (AggAdManager.get().isHaveAd(4, interactionAdCode,true)) {
                ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = requestInteractionAd ,处理广点通原生自渲染");
                startInterAdHalfScreen();
            } else {
                if (CommonSwitchUtils.getAllAdSwitchStatues()){
                    waitingAdSuccess = true;
                    MobileAdUtils.request(interactionAdCode, 4, true);
                }
            }

        } else if (mAdType == 2) {
            AdConfigManager.getInstance().getInterteristalAdConfig(adConfigBean, null, MobileNewsWebActivity.this, new InterstitialAdListener() {
                @Override
                public void onNoAD() {
                    LogUtils.d("aggad", "MobileNewsWebActivity;onNoAD adsCode:" + interactionAdCode);
                }

                @Override
                public void onADPresent() {
                    LogUtils.d("aggad", "MobileNewsWebActivity;onNoAD onADPresent:" + interactionAdCode);
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_news_xq_ad_chapin_show");
                    UMMobileAgentUtil.onEventBySwitch("xbagg_news_xq_ad_chapin_show");
                    // Mode-2 counting happens only when the ad is really presented. When this show
                    // uses the last allowed slot (displayCount 3, hasDisplayCount 2), the current
                    // time is stored as the last-pop time that handleInteractionAd checks for the
                    // daily reset.
                    if (adConfigBean.getDetail().getDisplayMode() == 2) {
                        // 限制广告展示时间
                        if (adConfigBean.getDetail().getDisplayCount() == (adConfigBean.getDetail().getHasDisplayCount() + 1)) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString(fromOutUrl ? "mobile_out_web_pop_interation_ad_last_time" : "mobile_news_detail_interation_ad_last_time", "" + currentTime);
                        }
                        // The config is re-read from preferences and incremented there, so the
                        // persisted count grows by one per presented ad, independent of the
                        // adConfigBean captured at request time.
                        MobileAdConfigBean object = PrefsUtil.getInstance().getObject(interactionAdCode, MobileAdConfigBean.class);
                        object.getDetail().setHasDisplayCount(object.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject(interactionAdCode, object);
                    }
                    ReportUtil.reportAd(0, adConfigBean);
                }

                @Override
                public void onADClicked() {
                    ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname =requestInteractionAd onADClicked ,");
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_news_xq_ad_chapin_click");
                    UMMobileAgentUtil.onEventBySwitch("xbagg_news_xq_ad_chapin_click");
                    ReportUtil.reportAd(1, adConfigBean);
                }

                @Override
                public void onADDismissed() {
                }
            });
        }
    }

    private void startInterAdHalfScreen() {
        // The "from" extra tells the half-screen ad which origin it came from, using the same
        // three-way choice as the self-ad branch in showInteractionAd.
        Intent interStitialIntent = new Intent(MobileNewsWebActivity.this, InterAdHalfScreenActivity.class);
        if (fromOutNews) {
            interStitialIntent.putExtra("from", "MobileNewsExternalActivity");
        } else if (fromOutUrl) {
            interStitialIntent.putExtra("from", "MobileNewsWebOutActivity");
        } else {
            interStitialIntent.putExtra("from", "MobileNewsWebActivity");
        }
        interStitialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobileNewsWebActivity.this.startActivity(interStitialIntent);
        MobileNewsWebActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initWebView() {
        // Before KitKat the three built-in script interfaces are removed; from KitKat on they are
        // left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (webView != null) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        }
        // Fully transparent background (#00000000), so the layout behind shows until the page
        // paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.i("Rowan MobileNewsWebActivity stop loading when title appeared");
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 80% or more the refresh button returns to idle. At exactly 100 the progress
                // bar and any network tip go away; below 100 the bar just tracks progress.
                if (newProgress >= 80) {
                    bottomMenuBar.onBtnRefresh(R.id.ib_index_refresh, false);
                }
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (tipsTextView.getVisibility() == View.VISIBLE) {
                        netTipsLayout.removeCallbacks(hideTipsRunnable);
                        tipsTextView.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long total, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the space the app cache asks for each time its limit is reached.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The permission is asked in a dialog that can't be dismissed without a choice.
                // The retain argument is false, so the answer is not remembered and the origin is
                // asked again next time.
                new AlertDialog.Builder(MobileNewsWebActivity.this, com.seldeno.next.R.style.Theme_AppCompat_Light_Dialog).setMessage(origin + " 请求获取您的位置").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                }).setCancelable(false).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit-test result is taken first; a null result is used below to tell a
                // navigation that had no touch target.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // Payment and dial schemes leave the WebView through ACTION_VIEW. The two payment
                // schemes do so only when their app is installed, otherwise they fall through to
                // the normal handling below; "tel:" always goes out.
                if (url.startsWith("weixin://wap/pay?") &&
                        MobileAppUtil.isAppInstalled(MobileNewsWebActivity.this, "com.tencent.mm")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays://") &&
                        MobileAppUtil.isAppInstalled(MobileNewsWebActivity.this, "com.eg.android.AlipayGphone")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;

                } else if (url.startsWith("tel:")) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;

                }
                // Navigating to a host other than that of webUrl removes the "roid" script bridge;
                // nothing in this class adds it back, so it stays off for the rest of the visit.
                if (!isSameHost(url)) {
                    view.removeJavascriptInterface("roid");
                }
                // A non-empty URL with no hit-test result is loaded in this same view and reported
                // as handled; otherwise the default handling applies.
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                LogUtils.logi("================doUpdateVisitedHistory=================");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.logi("===============网页数据加载完了！==============");
                // Before KitKat images start disabled (see initWebSettings); they are turned on
                // once the first page has loaded.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }

                progressBar.setVisibility(View.GONE);
                webviewContainer.setVisibility(View.VISIBLE);
                if (netTipsLayout.getVisibility() == View.VISIBLE) {
                    netTipsLayout.removeCallbacks(hideTipsRunnable);
                    tipsTextView.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
                // Releases the network-image block set in onPageStarted, so text renders first and
                // images load after the page finishes.
                webView.getSettings().setBlockNetworkImage(false);
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setBlockNetworkImage(false);
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // The delayed interstitial is armed after each finished page when the switch
                // allows it, or always for external URLs and pushed news; interactionAdShown keeps
                // it to one show.
                if ((interactionAdEnabled && !killInteractionAd) || fromOutUrl || fromOutNews) {
                    initDelayInteractionAd();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The container is made visible and scrolled to the top on each navigation, and
                // network images are blocked until onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
                webviewContainer.setVisibility(View.VISIBLE);
                webviewContainer.scrollTo(0, 0);
                super.onPageStarted(view, url, favicon);
                webView.getSettings().setBlockNetworkImage(true);
                // The full-page loading animation runs only for the first load, guarded by
                // loadingStarted.
                if (!loadingStarted) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.start();
                    loadingStarted = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, and nothing is shown to the user from
                // here.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An error right after a download start belongs to the aborted navigation and is
                // ignored once.
                if (downloadStarted) {
                    downloadStarted = false;
                    return;
                }
                // Only the no-network case replaces the page with the error tip; other errors go
                // to the default handling only.
                if (!NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    webviewContainer.setVisibility(View.GONE);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, getString(R.string.connect_error));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // The app cache directory is used for both the web database and the app cache paths below.
        String dir = MobileAppUtil.getContext().getCacheDir().getAbsolutePath();
        WebSettings settings = webView.getSettings();
        // Automatic image loading is on from KitKat; on older versions it stays off until
        // onPageFinished turns it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, an HTTPS page may not load HTTP sub-resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        // App cache limit of 1024 * 1024 * 10 = 10,485,760 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 10);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(dir);
        settings.setAppCachePath(dir);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // The cache mode is chosen once, at setup, by network availability: normal loading with
        // network, cached copies first without it. It is not updated if the network changes later.
        if (NetWorkUtils.hasNetwork(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The "roid" bridge object is attached only for in-app news; external URLs and pushed news
        // never get it.
        if (!fromOutUrl && !fromOutNews) {
            MobileJsObj easyWebJSObj = new MobileJsObj(webView);
            webView.addJavascriptInterface(easyWebJSObj, "roid");
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebListeners() {
        // Back on ACTION_DOWN goes back in web history when possible, otherwise finishes, and the
        // event is consumed.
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

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Marks the download so the matching onReceivedError is ignored, then starts
                // DownloadUtils at most once per URL in this activity.
                downloadStarted = true;
                if (downloadingUrls.contains(url)) {
                    ToastUitl.show("正在下载中...", Toast.LENGTH_LONG);
                } else {
                    downloadingUrls.add(url);
                    String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                    // replace removes each ".apk" in the guessed name, e.g. "game.apk" becomes
                    // "game".
                    fileName = fileName.replace(".apk", "");
                    new DownloadUtils(MobileNewsWebActivity.this, url, fileName);
                }
            }
        });

        // Reload from the error tip. Without network it shows the "no network" tip for 2 seconds.
        // With network: a bad URL only toasts, a load that never started runs loadWebUrl again,
        // and otherwise the current page is reloaded.
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
                    if (urlError) {
                        ToastUitl.showShort(R.string.url_error);
                    } else if (pendingReload) {
                        pendingReload = false;
                        loadWebUrl(webUrl);
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    } else {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        webviewContainer.setVisibility(View.VISIBLE);
                        if (!loadingStarted) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                            loadingStarted = true;
                        }
                        reloadWeb();
                    }
                } else {
                    if (netTipsLayout != null) {
                        netTipsLayout.removeCallbacks(hideTipsRunnable);
                    }
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    tipsTextView.setText(getResources().getString(R.string.no_net));
                    tipsTextView.setVisibility(View.VISIBLE);
                    hideTipsRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (tipsTextView != null) {
                                tipsTextView.setVisibility(View.GONE);
                            }
                        }
                    };
                    netTipsLayout.postDelayed(hideTipsRunnable, TIPS_SHOW_TIME);
                }
            }
        });
    }

    /**
     * Both error flags are cleared first, so each call sets only the one matching this attempt.
     */
    private void loadWebUrl(String url) {
        urlError = false;
        pendingReload = false;
        progressBar.setVisibility(View.GONE);
        // Without network nothing is loaded and pendingReload is set so a later refresh retries
        // the whole load. With a null WebView (already destroyed) nothing happens.
        if (!NetWorkUtils.hasNetwork(this)) {
            pendingReload = true;
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            webviewContainer.setVisibility(View.GONE);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, getString(R.string.connect_error));
        } else if (webView != null) {
            LogUtils.logi("===============本次访问的地址是==============" + url);
            if (TextUtils.isEmpty(url) || !isValidUrl(url)) {
                LogUtils.logi("=========Url 地址不合格============");
                urlError = true;
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                webviewContainer.setVisibility(View.GONE);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.urlError);
            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                // Each successful start also arms the 10 second slow-network check.
                webView.loadUrl(url);
                startNetSlowTimer();
            }
        }
    }

    private void startNetSlowTimer() {
        // After DELAY_TIME, if the page is still at or below 80% and the network is up, the
        // "network not good" tip is shown for 5 seconds and the loading animation is stopped. With
        // no network or a destroyed WebView nothing is shown.
        netSlowRunnable = new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.getProgress() <= 80) {
                    if (NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
                        tipsTextView.setText(getResources().getString(R.string.net_not_well));
                        tipsTextView.setVisibility(View.VISIBLE);
                        if(loadingView.getVisibility() == View.VISIBLE){
                            loadingView.stop();
                            loadingView.setVisibility(View.GONE);
                        }
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                tipsTextView.setVisibility(View.GONE);
                            }
                        };
                        netTipsLayout.postDelayed(hideTipsRunnable, 5000L);
                    }
                }
            }
        };
        netTipsLayout.postDelayed(netSlowRunnable, DELAY_TIME);
    }

    @Override
    public boolean goBack() {
        boolean canGoBack = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            canGoBack = true;
        }
        return canGoBack;
    }

    @Override
    public boolean reloadWeb() {
        // Reports whether a reload was issued, which is only when the WebView still exists.
        boolean canReload = false;
        if (webView != null) {
            webView.reload();
            canReload = true;
        }
        return canReload;
    }

    @Override
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up, and onBackPressed runs only on ACTION_UP, so one
        // press triggers onBackCallback exactly once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes system back through onBackCallback instead of the default finish.
        onBackCallback();
    }

    @Override
    public void onMenuCallback() {

    }

    @Override
    public void onBackCallback() {
        LogUtils.logi("mWebBack====" + webBack);
        // The origin tag maps to a branch code; "" and unknown tags keep -1 and take the default
        // branch.
        int code = -1;
        switch (webBack) {
            case "hotpoint":
                code = 0;
                break;
            case "video":
                code = 1;
                break;
            case "MobileVideoDiscover":
                code = 2;
                break;
            case "fromMiPush":
                code = 3;
                break;
        }
        switch (code) {
            case 0:
                // For "hotpoint", the full-screen back ad is tried when its switch is 1 and the
                // page finishes; otherwise the hot news list opens and this page finishes.
                if (PrefsUtil.getInstance().getInt("mobile_news_detail_full_screen_ad_switch", 0) == 1) {
                    showBackFullScreenAd();
                    finish();
                } else {
                    startHotNews();
                }
                break;
            case 1:
                startHotShortVideo();
                break;
            case 2:
                // The first back press tries the recommendation pop, which updates its counters
                // and may leave the page open; the second press finishes.
                if (videoDiscoverState == 1) {
                    popVideoRecommendView();
                    videoDiscoverState = 0;
                } else {
                    finish();
                }
                break;
            // Pushed pages show the back ad only when its switch is 1, and finish either way.
            case 3:
                if (PrefsUtil.getInstance().getInt("mobile_news_detail_full_screen_ad_switch", 0) == 1) {
                    showBackFullScreenAd();
                }
                finish();
                break;
            default:
                // Web history is used first. Without history, splash-origin pages go home; others
                // show the back ad when its switch is on, or when opened from a custom
                // notification that asked for the home page. finish() then runs in every case.
                if (!goBack()) {
                    LogUtils.i("mWebBack====!goBack()");
                    if (fromSplash) {
                        onHomeCallback();
                    } else {
                        LogUtils.i("mWebBack==== goToSplash");
                        if (PrefsUtil.getInstance().getInt("mobile_news_detail_full_screen_ad_switch", 0) == 1) {
                            showBackFullScreenAd();
                        } else if(fromCustomNotify){
                            if(goToHomePage){
                                showBackFullScreenAd();
                            }else{
                                finish();
                            }
                        }
                        finish();
                    }
                }
                break;
        }
    }

    private void startUnNormalKP() {
        // Builds the intent from the application context, so FLAG_ACTIVITY_NEW_TASK is set before
        // starting.
        Intent intent = new Intent(MobileAppUtil.getContext(), UnNormalKPActivity.class);
        intent.putExtra("backFromFinish", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void popVideoRecommendView() {
        ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = popVideoRecommendView ,11");
        // The pop matches the "PopId" extra (0 when absent) against the cached video discover
        // list; if several entries share the id, the last one wins.
        int id = getIntent().getIntExtra("PopId", 0);
        Type type = new TypeToken<List<MobileVideoDiscoverBean.ListBean>>() {
        }.getType();
        List<MobileVideoDiscoverBean.ListBean> list = (List<MobileVideoDiscoverBean.ListBean>) Sp.getGenericObj("mobile_video_discover_cache_data", type);
        if (!CollectionUtils.isNullOrEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == id)
                    backPopBean = list.get(i);
            }
        }

        if (backPopBean != null) {
            ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = popVideoRecommendView ,22 BackPopBean = " + backPopBean.toString());
            // A pop needs a positive popCount. Once hasPopCount has reached popCount and the
            // last-pop time is over a day old, the count is reset to 0 and saved.
            if (backPopBean.getPopCount() > 0) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (backPopBean.getPopCount() == backPopBean.getHasPopCount()) {
                    if (TimeUtils.isAfterADay(BACK_POP_VIDEO_DISCOVER_LAST_TIME)) {
                        backPopBean.setHasPopCount(0);
                        saveVideoPopState(list, backPopBean);
                    }
                }
                // With room left and a non-empty pop link, the count is raised and saved, and the
                // activity stays open. When this pop uses the last slot (popCount 2, hasPopCount
                // 1), the time is stored for the daily reset. Every other outcome finishes.
                if (backPopBean.getPopCount() > backPopBean.getHasPopCount()) {
                    backPopBean.getPopIcon();
                    if (!TextUtils.isEmpty(backPopBean.getPopLinkUrl())) {
                        if (backPopBean.getPopCount() == (backPopBean.getHasPopCount() + 1)) {
                            backPopBean.setLastPopTime(currentTime);
                            PrefsUtil.getInstance().putString(BACK_POP_VIDEO_DISCOVER_LAST_TIME, "" + currentTime);
                        }
                        backPopBean.setHasPopCount(backPopBean.getHasPopCount() + 1);
                        saveVideoPopState(list, backPopBean);
                    } else {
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
        // The fade transition is applied whether or not the page finished.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void saveVideoPopState(List<MobileVideoDiscoverBean.ListBean> list, MobileVideoDiscoverBean.ListBean listBean) {
        // Copies the updated pop fields into each list entry with the same id, then writes the
        // whole list back under the cache key it was read from.
        for (int i = 0; i < list.size(); i++) {
            MobileVideoDiscoverBean.ListBean bean = list.get(i);
            if (list.get(i).getId() == listBean.getId()) {
                bean.setHasPopCount(listBean.getHasPopCount());
                bean.setPopCount(listBean.getPopCount());
                bean.setPopState(listBean.isPopState());
                bean.setPopLinkUrl(listBean.getPopLinkUrl());
                bean.setLinkUrl(listBean.getLinkUrl());
                bean.setPopIcon(listBean.getPopIcon());
                bean.setImgUrl(listBean.getImgUrl());
                bean.setTitle(listBean.getTitle());
                bean.setLastPopTime(listBean.getLastPopTime());
                bean.setTimestamp(listBean.getTimestamp());
            }
        }
        Sp.put("mobile_video_discover_cache_data", list);
    }

    private void registerRxBus() {
        // Another screen can close this page through the "from_video_discover_back_activity"
        // event.
        mRxManager.on("from_video_discover_back_activity", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = accept ,from_video_discover_back_activity");
                finish();
            }
        });
        mRxManager.on("play_video_ad", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                playVideoAd = data;
            }
        });

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String code) throws Exception {
                // Only a success for the interstitial's ad id, or a backup id, opens the
                // half-screen ad, and only while a request is pending; the flag is then cleared so
                // it opens once.
                if (waitingAdSuccess) {
                    if (MobileAdUtils.getAdId(interactionAdCode).equals(code) || AggAdManager.get().isBackUpAdId(code)) {
                        startInterAdHalfScreen();
                        waitingAdSuccess = false;
                    }
                }
            }
        });

        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String code) throws Exception {
                // A failed back ad triggers both backup requests, whether or not an interstitial
                // is pending.
                if (MobileAdUtils.getAdId(backAdCode).equals(code)) {
                    MobileAdUtils.requestBackUpAd();
                    MobileAdUtils.requestBackUp2Ad();
                }
                if (waitingAdSuccess) {
                    // When the pending interstitial fails, an ad already held under the other type
                    // check is shown; otherwise backups are requested and waitingAdSuccess stays
                    // true, so a later success notice can still open it.
                    if (MobileAdUtils.getAdId(interactionAdCode).equals(code)) {
                        if (AggAdManager.get().isHaveAd(3, interactionAdCode)) {
                            startInterAdHalfScreen();
                            waitingAdSuccess = false;
                        } else {
                            MobileAdUtils.requestBackUpAd();
                            MobileAdUtils.requestBackUp2Ad();
                        }
                    }
                }
            }
        });
    }

    private void showBackFullScreenAd() {
        // backAdValid was computed once in loadBackAdConfig, so the choice here does not re-run
        // the counters. Each ad route passes the same origin extras, and the page finishes at the
        // end of each route.
        if (backAdValid) {
            int adType = backAdConfig.getDetail().getAdType();
            LogUtils.i("Rowan mWebBack selfad adType:" + adType);
            LogUtils.i("Rowan mWebBack selfad BdStyle:" + backAdConfig.getDetail().getBdStyle());

            if (adType == 3 || adType == 6) {
                // Ad types 3 and 6: style 6 with type 3 opens the full-screen interstitial.
                // Otherwise a cached ad opens FinishPreActivity, then a backup self ad is tried,
                // and if neither exists nothing is launched but the page still finishes.
                if (backAdConfig.getDetail().getBdStyle() == 6 && adType != 6) {
                    Intent intent = new Intent(MobileAppUtil.getContext(), InterAdFullScreenActivity.class);
                    if (fromOutNews || fromCustomNotify) {
                        intent.putExtra("backFromExternalWebNews", true);
                        intent.putExtra("backToHomePage",goToHomePage);
                    } else if (fromOutUrl) {
                        intent.putExtra("backFromOutWebNews", true);
                    } else {
                        intent.putExtra("backFromWebNews", true);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    if (AggAdManager.get().isHaveAd(4, backAdConfig.getDetail().getAdsCode())) {
                        Intent intent = new Intent();
                        intent.setClass(MobileNewsWebActivity.this, FinishPreActivity.class);
                        intent.putExtra("key_finish_pre_code", backAdConfig.getDetail().getAdsCode());
                        intent.putExtra("key_finish_pre_ad_type", backAdConfig.getDetail().getBdStyle());
                        intent.putExtra("key_is_finish_back_ad", true);
                        if (fromOutNews || fromCustomNotify) {
                            intent.putExtra("backFromExternalWebNews", true);
                            intent.putExtra("backToHomePage",goToHomePage);
                        } else if (fromOutUrl) {
                            intent.putExtra("backFromOutWebNews", true);
                        } else {
                            intent.putExtra("backFromWebNews", true);
                        }
                        MobileNewsWebActivity.this.startActivity(intent);
                    } else {
                        MobileSelfAdBean.DataBean.ListBean listBean = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                        if (listBean != null) {
                            Intent intent = new Intent();
                            intent.setClass(MobileNewsWebActivity.this, FinishPreActivity.class);
                            intent.putExtra("key_finish_pre_code", backAdConfig.getDetail().getAdsCode());
                            intent.putExtra("key_finish_pre_ad_type", backAdConfig.getDetail().getBdStyle());
                            intent.putExtra("key_is_finish_back_ad", true);
                            intent.putExtra("key_finish_self_ad", listBean);
                            if (fromOutNews || fromCustomNotify) {
                                intent.putExtra("backFromExternalWebNews", true);
                                intent.putExtra("backToHomePage",goToHomePage);
                            } else if (fromOutUrl) {
                                intent.putExtra("backFromOutWebNews", true);
                            } else {
                                intent.putExtra("backFromWebNews", true);
                            }
                            startActivity(intent);
                        }
                    }
                }
            } else if (adType == 11) {
                // Ad type 11 gets a target only when resource is 2. Without a target component it
                // finishes instead of starting an empty intent.
                final Intent GsplashIntent = new Intent();
                if (backAdConfig.getDetail().getResource() == 2) {
                    GdtFullVideoAdHelper.preloadGdtFullVideoAd(this, backAdConfig.getDetail().getAdsCode());
                    GsplashIntent.setClass(mContext, GdtPlaqueFullVideoAdActivity.class);
                }
                GsplashIntent.putExtra("key_is_common_ttfull_videoad", false);
                GsplashIntent.putExtra("key_finish_pre_code", backAdConfig.getDetail().getAdsCode());
                GsplashIntent.putExtra("key_is_finish_back_ad", true);
                if (fromOutNews || fromCustomNotify) {
                    GsplashIntent.putExtra("backFromExternalWebNews", true);
                    GsplashIntent.putExtra("backToHomePage",goToHomePage);
                } else if (fromOutUrl) {
                    GsplashIntent.putExtra("backFromOutWebNews", true);
                } else {
                    GsplashIntent.putExtra("backFromWebNews", true);
                }
                if (GsplashIntent.getComponent() != null) {
                    startActivity(GsplashIntent);
                } else {
                    finish();
                }

            } else if (adType == 5) {
                // Ad type 5 targets one activity for resource 10 and another for resource 2; any
                // other resource leaves no component and the page finishes.
                final Intent splashIntent = new Intent();
                if (backAdConfig.getDetail().getResource() == 10) {
                    TTFullVideoAdUtil.preloadToutiaoFullVideoAd(backAdConfig.getDetail().getAdsCode());
                    splashIntent.setClass(mContext, TtFullVideoAdActivity.class);
                } else if (backAdConfig.getDetail().getResource() == 2) {
                    LogUtils.i("Rowan webs GdtFullVideoAdActivity");
                    splashIntent.setClass(mContext, GdtFullVideoAdActivity.class);
                }
                splashIntent.putExtra("key_is_common_ttfull_videoad", false);
                splashIntent.putExtra("key_finish_pre_code", backAdConfig.getDetail().getAdsCode());
                splashIntent.putExtra("key_is_finish_back_ad", true);
                if (fromOutNews || fromCustomNotify) {
                    splashIntent.putExtra("backFromExternalWebNews", true);
                    splashIntent.putExtra("backToHomePage",goToHomePage);
                } else if (fromOutUrl) {
                    splashIntent.putExtra("backFromOutWebNews", true);
                } else {
                    splashIntent.putExtra("backFromWebNews", true);
                }
                if (splashIntent.getComponent() != null) {
                    startActivity(splashIntent);
                } else {
                    finish();
                }

            } else {
                // Any other ad type falls back to the normal splash screen, started as a new task
                // with the origin extras.
                Intent splashIntent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class);
                if (fromOutNews||fromCustomNotify) {
                    splashIntent.putExtra("backFromExternalWebNews", true);
                    splashIntent.putExtra("backToHomePage",goToHomePage);
                } else if (fromOutUrl) {
                    splashIntent.putExtra("backFromOutWebNews", true);
                } else {
                    splashIntent.putExtra("backFromWebNews", true);
                }
                splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splashIntent);
                overridePendingTransition(0, 0);// 不是跳转动画
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            // Without a valid back ad, pages from a killed push or marked "backHomePage" open the
            // home screen first; all others simply finish.
            if (fromPushKilled || backToHomePage) {
                startActivity(new Intent(this, MobileHomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            finish();
        }
    }

    @Override
    public void onHomeCallback() {
        // Opens the home screen and finishes; used by splash-origin pages instead of finish().
        startActivity(new Intent(this, MobileHomeActivity.class));
        finish();
    }

    private void startHotNews() {
        startActivity(new Intent(this, HotNewsActivity.class));
        finish();
    }

    private void startHotShortVideo() {
        startActivity(new Intent(this, HotShortVideoActivity.class));
        finish();
    }

    @Override
    public boolean goForward() {
        // True only when a forward entry existed and the WebView is still alive.
        boolean canForward = false;
        LogUtils.logi("goForward..");
        if (webView != null) {
            if (webView.canGoForward()) {
                webView.goForward();
                canForward = true;
            }
        }
        return canForward;
    }

    @Override
    public void onRefreshCallback() {
        // Same three-way choice as the error-tip reload, but it never starts the loading
        // animation. Without network it only shows the "no network" tip for 2 seconds and leaves
        // the loading view as it is.
        if (NetWorkUtils.hasNetwork(this)) {
            if (urlError) {
                ToastUitl.showShort(R.string.url_error);
            } else if (pendingReload) {
                pendingReload = false;
                loadWebUrl(webUrl);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                webviewContainer.setVisibility(View.VISIBLE);
                reloadWeb();
            }
        } else {
            if (netTipsLayout != null) {
                netTipsLayout.removeCallbacks(hideTipsRunnable);
            }
            tipsTextView.setText(getResources().getString(R.string.no_net));
            tipsTextView.setVisibility(View.VISIBLE);
            hideTipsRunnable = new Runnable() {
                @Override
                public void run() {
                    if (tipsTextView != null) {
                        tipsTextView.setVisibility(View.GONE);
                    }
                }
            };
            netTipsLayout.postDelayed(hideTipsRunnable, TIPS_SHOW_TIME);

        }
    }

    @Override
    public void onShareCallback() {

    }

    private boolean isValidUrl(String path) {
        // matches() requires the whole string to fit urlPattern, so a scheme elsewhere in the
        // string does not count.
        Matcher matcher = urlPattern.matcher(path);
        return matcher.matches();
    }

    private boolean isSameHost(String url) {
        // If either URL is empty the hosts are treated as different, so with no webUrl every
        // intercepted navigation removes the script bridge.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(webUrl)) {
            return false;
        }
        // Hosts are compared ignoring case; a URL without a host (e.g. "about:blank") never
        // matches.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        // The status bar spacer view comes from the layout, with dark status bar icons at 0.2
        // alpha.
        mImmersionBar
                .statusBarView(statusBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private <T> void showBanner(List<T> dataList,MobileAdConfigBean.DetailBean adDetailBean) {
        // The banner is built once into the bottom ad container. Whether it can be closed comes
        // from the first common switch entry, closable when its status is 1.
        if (dataList != null && dataList.size() > 0) {
            if (bannerView == null) {
                bannerView = new CustomBanner<>(this);
                bannerView.setIndicatorStyle(CustomBanner.IndicatorStyle.NONE);
                LinearLayout container = adContainerBottom;
                MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean = adDetailBean.getCommonSwitch().get(0);
                if(commonSwitchBean != null) {
                    boolean canCLose = commonSwitchBean.getStatus() == 1 ? true : false;
                    container.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    container.setVisibility(View.VISIBLE);
                    BannerAdAdapter bannerAdAdapter = new BannerAdAdapter<>(this,bannerView,container,dataList,canCLose);
                    if(adDetailBean != null) {
                        // The report info carries the config id, resource and ads id so
                        // BannerAdAdapter can attribute its events.
                        bannerAdAdapter.setADReportInfo(adDetailBean.getId(), adDetailBean.getResource(), adDetailBean.getAdsId());
                    }
                    bannerAdAdapter.setDisplayType().initBanner();
                }
            }
        }
    }

    private boolean isBackSplashAdAvailable(MobileAdConfigBean adConfigBean) {
        boolean result = false;
        // Returns false when there is no config, no detail or a zero resource. Counters are
        // persisted under the detail's own ads code, which may differ from backAdCode.
        if (adConfigBean != null && adConfigBean.getDetail() != null) {
            if (adConfigBean.getDetail().getResource() != 0) {
                MobileAdConfigBean.DetailBean mDetail = adConfigBean.getDetail();
                LogUtils.logi("handleBackSplashAd" + mDetail.toString());
                // With time control on, ":00" is appended to the configured start and end times
                // before TimeUtils.isRightTimeZone; outside the window the ad is not eligible and
                // no counter changes.
                if (mDetail.isTimeCtrl() == 1) {// 广告展示有时间控制
                    String startTime = mDetail.getCtrlStartTime() + ":00";
                    String endTime = mDetail.getCtrlEndTime() + ":00";
                    LogUtils.logi("handleBackSplashAd_detail.isTimeCtrl() == 1");
                    if (!TimeUtils.isRightTimeZone(startTime, endTime)) {
                        LogUtils.logi("handleBackSplashAd_detail.isTimeCtrl_return false");
                        return false;
                    }
                }
                // Skip-N: with nCount 3, the first two entries raise hasSkipCount to 1 and then 2
                // and return false. The third sees 2 + 1 == 3 and passes without incrementing, so
                // later entries keep passing until the origin's daily reset puts the count back to
                // 0.
                if (mDetail.isEnableN() == 1) {
                    if(backAdCode.equals("mobile_newxq_fanhui_ad_quanpin_code")) {
                        if (TimeUtils.isAfterADay("mobile_web_news_back_pop_splash_ad_skip_n_time_last_time")) {
                            if (mDetail.getnCount() == (mDetail.getHasSkipCount() + 1)) {//已经是第n次，下次应该为0次；
                                mDetail.setHasSkipCount(0);
                                ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = handleBackSplashAd ,111");
                                PrefsUtil.getInstance().putObject(mDetail.getAdsCode(), adConfigBean);
                            }
                        }
                    }

                    if(backAdCode.equals("mobile_outurls_fanhui_ad_quanpin_code")){
                        if (TimeUtils.isAfterADay("mobile_web_url_news_back_pop_splash_ad_skip_n_time_last_time")) {
                            if (mDetail.getnCount() == (mDetail.getHasSkipCount() + 1)) {//已经是第n次，下次应该为0次；
                                ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = handleBackSplashAd ,222");
                                mDetail.setHasSkipCount(0);
                                PrefsUtil.getInstance().putObject(mDetail.getAdsCode(), adConfigBean);
                            }
                        }
                    }

                    if(backAdCode.equals("mobile_outnews_fanhui_ad_quanpin_code")){
                        if (TimeUtils.isAfterADay("mobile_web_external_news_back_pop_splash_ad_skip_n_time_last_time")) {
                            if (mDetail.getnCount() == (mDetail.getHasSkipCount() + 1)) {//已经是第n次，下次应该为0次；
                                ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = handleBackSplashAd ,333");
                                mDetail.setHasSkipCount(0);
                                PrefsUtil.getInstance().putObject(mDetail.getAdsCode(), adConfigBean);
                            }
                        }
                    }

                    if (mDetail.getHasSkipCount() + 1 != mDetail.getnCount()) {
                        mDetail.setHasSkipCount(mDetail.getHasSkipCount() + 1);
                        PrefsUtil.getInstance().putObject(mDetail.getAdsCode(), adConfigBean);
                        return false;
                    }
                    // After skip-N passes, a display count above its limit blocks the ad unless
                    // display mode is 0.
                    if (mDetail.getHasDisplayCount() <= mDetail.getDisplayCount() || mDetail.getDisplayMode() == 0) {
                        ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = processDisplayCount ,");
                    } else {
                        return false;
                    }
                }
                // Mode 0 is always eligible. Mode 2 needs hasDisplayCount below displayCount. Any
                // other mode is never eligible.
                if (mDetail.getDisplayMode() == 0) {// 每次展示
                    ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = handleBackSplashAd ,111");
                    return true;
                } else if (mDetail.getDisplayMode() == 2) {// 限制广告次数
                    ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = handleBackSplashAd ,222");
                    // Only the external-URL and pushed-news codes get a daily reset of the display
                    // count here; the in-app news code keeps its count.
                    if(backAdCode.equals("mobile_outurls_fanhui_ad_quanpin_code")){
                        if (mDetail.getDisplayCount() == mDetail.getHasDisplayCount()) {// 限制次数在24时后清零
                            if (TimeUtils.isAfterADay("mobile_web_url_news_back_pop_splash_ad_last_time")) {

                                LogUtils.i("Rowan websad set has show count 0");
                                mDetail.setHasDisplayCount(0);
                                PrefsUtil.getInstance().putObject(mDetail.getAdsCode(), adConfigBean);
                            }
                        }
                    }

                    if(backAdCode.equals("mobile_outnews_fanhui_ad_quanpin_code")){
                        if (mDetail.getDisplayCount() == mDetail.getHasDisplayCount()) {// 限制次数在24时后清零
                            if (TimeUtils.isAfterADay("mobile_web_external_news_back_pop_splash_ad_last_time")) {
                                mDetail.setHasDisplayCount(0);
                                PrefsUtil.getInstance().putObject(mDetail.getAdsCode(), adConfigBean);
                            }
                        }
                    }

                    // e.g. displayCount 2: counts 0 and 1 pass. At 2 the ads code is recorded
                    // through setLastAdsSwitchCode and the result is false.
                    if (mDetail.getHasDisplayCount() < mDetail.getDisplayCount()) {// 未到限制次数
                        ALog.i("Jordan:Class name = MobileNewsWebActivity ,methodname = processDisplayCount ,");
                        result = true;
                    } else {
                        MobileAdUtils.setLastAdsSwitchCode(mDetail.getAdsCode());
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    private void requestAssembleAd(){
        // Preloads only what the first branch of showBackFullScreenAd would use: a valid config,
        // the full-screen switch at 1, and ad type 3 or 6.
        if (backAdValid){
            if (PrefsUtil.getInstance().getInt("mobile_news_detail_full_screen_ad_switch", 0) == 1){
                if (backAdConfig.getDetail().getAdType()==3||backAdConfig.getDetail().getAdType()==6){
                    MobileAdUtils.requestAssembleAd(backAdCode);
                }
            }
        }
    }

    @Override
    public void show360InteractAd(Mobile360InteractBean mobile360InteractBean) {
        // Only the first icon's page key is checked. The floating code stores and shows the
        // floating ad; the push title and turntable title codes show the title bar ad.
        if (mobile360InteractBean.getIconList() != null && mobile360InteractBean.getIconList().size() > 0) {
            if (mobile360InteractBean.getIconList().get(0).getPageKey().equals("mobile_push_new_fzbxfc_ad_code")) {
                noCheatFloatBean = mobile360InteractBean;
                adPresenter.showNoCheatFloatAd(noCheatFloatBean, floatNoCheatImage, floatNoCheatLayout, 11);
                LogUtils.i("Rowan newspage go to NoCheatFloatAd");
            }

            if(mobile360InteractBean.getIconList().get(0).getPageKey().equals("mobile_news_push_title_ad_code") || mobile360InteractBean.getIconList().get(0).getPageKey().equals("mobile_title_ad_interactive_turntable_code")){
                // The bean is kept so onResume can redraw the title ad, using the same page-type
                // rule as there.
                titleAdBean = mobile360InteractBean;
                titleContainer.setVisibility(View.VISIBLE);
                int pageType = 10;//默认新闻详情页
                if (fromOutUrl || isTurntable) {
                    pageType = 18;//新闻外投链接
                } else {
                    if (showComplaint) {
                        pageType = 17;//新闻投诉
                    }
                }
                adPresenter.showTitleAd(titleAdBean, titleRightAdImage, titleBubbleText, pageType);
            }
        }
    }
}
