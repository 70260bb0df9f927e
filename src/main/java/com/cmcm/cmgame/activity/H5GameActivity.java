package com.cmcm.cmgame.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGameClickCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.advertising.GameAdManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.remote.GameDataSync;
import com.cmcm.cmgame.remote.LoginManager;
import com.cmcm.cmgame.report.GameReport;
import com.cmcm.cmgame.utils.IWebViewModule;
import com.cmcm.cmgame.view.RefreshNotifyView;
import com.google.gson.Gson;
import com.talrario.x5fit.X5WebViewModule;
import com.tencent.smtt.sdk.WebView;

/**
 * Plays one H5 game in a web view: a loading screen until the page is there, the game's ads, the
 * error view with a retry, and the play time told to the host when the page closes.
 */
public class H5GameActivity extends Activity {
    private static final String EXTRA_GAME_INFO = "ext_game_info";
    /**
     * The loading screen stays at least this long, unless the page finishes first.
     */
    private static final long LOADING_MILLIS = 6000;
    private static final long QUICK_LOADING_MILLIS = 300;

    private GameInfo gameInfo;
    private IWebViewModule webViewModule;
    private RefreshNotifyView refreshNotifyView;
    private View loadingLayout;
    private ProgressBar loadingProgress;
    private ValueAnimator loadingAnimator;
    private AlertDialog quitDialog;
    private boolean haveSetState;
    private boolean pageFinished;
    private boolean requestFailed;
    private boolean loadingDone;
    private boolean clearTTRewardFlag;
    private long resumeTime;
    private long playMillis;

    /**
     * Tells the host's click callback and opens the game page.
     */
    public static void showGameWithGameInfo(Context context, GameInfo gameInfo, GameReport.ReportSource source) {
        if (context == null || gameInfo == null || TextUtils.isEmpty(gameInfo.getUrl())) {
            return;
        }
        IGameClickCallback clickCallback = CmGameSdk.getGameClickCallback();
        if (clickCallback != null) {
            clickCallback.gameClickCallback(gameInfo.getName(), gameInfo.getGameId());
        }
        GameReport.reportStart(gameInfo.getGameId(), gameInfo.getName(), source);
        Intent intent = new Intent(context, H5GameActivity.class);
        intent.putExtra(EXTRA_GAME_INFO, new Gson().toJson(gameInfo));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameInfo = new Gson().fromJson(getIntent().getStringExtra(EXTRA_GAME_INFO), GameInfo.class);
        if (gameInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.cmgame_sdk_activity_h5_game);
        loadingLayout = findViewById(R.id.cmgame_sdk_loading_layout);
        loadingProgress = (ProgressBar) findViewById(R.id.cmgame_sdk_loading_progress);
        ((TextView) findViewById(R.id.cmgame_sdk_game_name_tv)).setText(gameInfo.getName());
        refreshNotifyView = (RefreshNotifyView) findViewById(R.id.cmgame_sdk_refresh_notify_view);
        refreshNotifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorArea(false);
                startLoading(LOADING_MILLIS);
                webViewModule.reload();
            }
        });
        findViewById(R.id.cmgame_sdk_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebView webView = new WebView(this);
        ((ViewGroup) findViewById(R.id.cmgame_sdk_web_view_container)).addView(webView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewModule = new X5WebViewModule(webView);
        webViewModule.initView(this);
        haveSetState = true;

        GameAdManager gameAdManager = GameAdManager.getInstance();
        gameAdManager.initAd(this, gameInfo, (ViewGroup) findViewById(R.id.cmgame_sdk_interaction_container),
                (ViewGroup) findViewById(R.id.cmgame_sdk_banner_container));
        gameAdManager.loadRewardAd();
        gameAdManager.loadBannerAd();
        gameAdManager.loadInteractionAd();
        GameDataSync.fetchAdConfig(gameInfo.getGameId(), false);

        CmGameSdk.addLastPlayGame(gameInfo.getGameId());
        startLoading(LOADING_MILLIS);
        webViewModule.loadUrl(gameInfo.getUrl());
    }

    /**
     * Runs the loading bar to its end in the given time; at the end the game shows if its page is
     * there.
     */
    private void startLoading(long millis) {
        if (loadingAnimator != null) {
            loadingAnimator.removeAllListeners();
            loadingAnimator.cancel();
        }
        loadingDone = false;
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimator = ValueAnimator.ofInt(loadingProgress.getProgress(), loadingProgress.getMax());
        loadingAnimator.setDuration(millis);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loadingProgress.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        loadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loadingDone = true;
                tryToEnterGame();
            }
        });
        loadingAnimator.start();
    }

    /**
     * Shows the game once its page finished loading without error and the loading bar is full.
     */
    public boolean tryToEnterGame() {
        if (!pageFinished || requestFailed || !loadingDone || isFinishing()) {
            return false;
        }
        loadingLayout.setVisibility(View.GONE);
        webViewModule.setVisibility(View.VISIBLE);
        GameAdManager.getInstance().showBannerAd();
        return true;
    }

    /**
     * The page is there but the loading bar is not full yet: it fills quickly.
     */
    public void speedupAnimation() {
        if (!loadingDone && !requestFailed) {
            startLoading(QUICK_LOADING_MILLIS);
        }
    }

    public void showErrorArea(boolean show) {
        requestFailed = show;
        refreshNotifyView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            loadingLayout.setVisibility(View.GONE);
            webViewModule.setVisibility(View.INVISIBLE);
        }
    }

    public RefreshNotifyView getRefreshNotifyView() {
        return refreshNotifyView;
    }

    public IWebViewModule getWebView() {
        return webViewModule;
    }

    public void setRequestFailed(boolean requestFailed) {
        this.requestFailed = requestFailed;
    }

    public void setPageFinished(boolean pageFinished) {
        this.pageFinished = pageFinished;
    }

    public boolean isHaveSetState() {
        return haveSetState;
    }

    public String getGameId() {
        return gameInfo.getGameId();
    }

    public String getGameNameShow() {
        return gameInfo.getName();
    }

    public String getGameVersion() {
        return gameInfo.getVersion();
    }

    public boolean isUsingX5() {
        return webViewModule.isX5();
    }

    public boolean getClearTTRewardFlag() {
        return clearTTRewardFlag;
    }

    public void setClearTTRewardFlag(boolean clearTTRewardFlag) {
        this.clearTTRewardFlag = clearTTRewardFlag;
    }

    public boolean isQuitDialogIsShowing() {
        return quitDialog != null && quitDialog.isShowing();
    }

    @Override
    public void onBackPressed() {
        GameAdManager.getInstance().showInteractionAd();
        if (CmGameSdk.getCmGameAppInfo() == null || !CmGameSdk.getCmGameAppInfo().isQuitGameConfirmFlag()) {
            finish();
            return;
        }
        quitDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.cmgame_sdk_quit_game_tips, gameInfo.getName()))
                .setPositiveButton(R.string.cmgame_sdk_quit_game, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.cmgame_sdk_continue_game, null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
        webViewModule.lowOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playMillis += SystemClock.elapsedRealtime() - resumeTime;
        webViewModule.lowOnPause();
    }

    /**
     * Tells the host how long the game was played and reports it in minutes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewModule == null) {
            return;
        }
        if (loadingAnimator != null) {
            loadingAnimator.removeAllListeners();
            loadingAnimator.cancel();
        }
        GameAdManager.getInstance().destroyAd();
        webViewModule.destroyWebView();
        int seconds = (int) (playMillis / 1000);
        IGamePlayTimeCallback playTimeCallback = CmGameSdk.getGamePlayTimeCallback();
        if (playTimeCallback != null) {
            playTimeCallback.gamePlayTimeCallback(gameInfo.getGameId(), seconds);
        }
        if (seconds > 0) {
            GameDataSync.reportPlayTime(gameInfo.getGameId(), seconds / 60);
        }
        LoginManager.getInstance().onExit();
    }
}
