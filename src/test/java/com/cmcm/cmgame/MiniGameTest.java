package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.advertising.GameDataCache;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.utils.FileUtils2;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.utils.CmGameImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * Mini games: the game list, opening a game, and what the host app hears back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cmcm.cmgame.remote")
public class MiniGameTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.startForApp();
    }

    /**
     * Starts the module as SmallGameFragment does and shows its game list in a page.
     */
    private static GameView showGameList(Activity page) {
        Application app = RuntimeEnvironment.getApplication();
        CmGameAppInfo appInfo = new CmGameAppInfo();
        appInfo.setAppId(app.getString(R.string.small_game_sdk_id));
        appInfo.setAppHost(app.getString(R.string.small_game_apphost));
        CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
        ttInfo.setRewardVideoId(app.getString(R.string.small_game_rewar_video_id));
        ttInfo.setNative_banner_id(app.getString(R.string.small_game_banner_id));
        appInfo.setTtInfo(ttInfo);
        CmGameSdk.initCmGameSdk(app, appInfo, new CmGameImageLoader(), false);
        GameView gameView = new GameView(page);
        page.setContentView(gameView);
        gameView.inflate(page);
        shadowOf(Looper.getMainLooper()).idle();
        return gameView;
    }

    /**
     * The game list as shown once the server's answer, asked for in the background, has reached the page.
     */
    private static List<String> awaitList(GameView gameView) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shownNames(gameView).size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shownNames(gameView);
    }

    private static List<String> shownNames(GameView gameView) {
        RecyclerView list = gameView.findViewById(R.id.cmgame_sdk_game_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.game_name_tv)).getText().toString());
        }
        return names;
    }

    /**
     * Taps the first game of the list and starts the game page that the tap asked for.
     */
    private static ActivityController<H5GameActivity> openFirstGame(Activity page, GameView gameView) {
        ((RecyclerView) gameView.findViewById(R.id.cmgame_sdk_game_list)).getChildAt(0).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(H5GameActivity.class, intent).setup();
    }

    @Test
    public void aTappedGameOpensItsPageOnTheGameServerAndTheHostHearsClickAndPlayTime() throws Exception {
        final List<String> heard = new ArrayList<>();
        // The server's switches turn the game page's mini-game tab on.
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_soft_and_game_switch", 1);
        Activity page = Robolectric.buildActivity(GameSpeedActivity.class).setup().get();
        page.findViewById(com.xinhu.shadu.R.id.rl_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameView gameView = page.findViewById(R.id.gameView);
        assertEquals("[点点乐, 猜数字, 反应力]", awaitList(gameView).toString());
        // In place of the fragment's own callbacks, which only toast on old Android versions.
        CmGameSdk.setGameClickCallback((gameName, gameId) -> heard.add("click " + gameName + " " + gameId));
        CmGameSdk.setGamePlayTimeCallback((gameId, seconds) -> heard.add("played " + gameId + " " + seconds));

        long resumedAt = SystemClock.elapsedRealtime();
        ActivityController<H5GameActivity> controller = openFirstGame(page, gameView);
        H5GameActivity game = controller.get();
        ViewGroup x5View = (ViewGroup) ((ViewGroup) game.findViewById(R.id.cmgame_sdk_web_view_container)).getChildAt(0);
        WebView webView = (WebView) x5View.getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(StandInServer.startForApp().baseUrl() + "games/tapdot.html", url);

        // The page finishes loading: the loading screen runs out and the game shows.
        View loading = game.findViewById(R.id.cmgame_sdk_loading_layout);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, x5View.getVisibility());

        // Played, away 30 s, played 20 s more: the time away does not count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        long pausedAt = SystemClock.elapsedRealtime();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        controller.pause().stop().destroy();
        long played = (pausedAt - resumedAt + 20000) / 1000;
        assertEquals("[click 点点乐 tapdot, played tapdot " + played + "]", heard.toString());
        assertEquals("tapdot", CmGameSdk.getLastPlayGameInfoList().get(0).getGameId());
    }

    @Test
    public void theServerListIsShownSavedAndKeptForTheNextStart() throws Exception {
        // A first start: no list fetched before.
        ReflectionHelpers.setStaticField(GameDataCache.class, "sdkInfo", null);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GameView gameView = showGameList(page);
        // The server's answer, saved first, reaches the open page as a broadcast.
        assertEquals("[点点乐, 猜数字, 反应力]", awaitList(gameView).toString());
        assertTrue(GameDataCache.getSdkInfo().isFromRemote());
        File saved = new File(FileUtils2.getCacheDir(page), "cmgamenetinfo.json");
        assertTrue(FileUtils2.readFile(saved).contains("reaction"));

        // The next start, before the server answers, has the list last fetched.
        ReflectionHelpers.setStaticField(GameDataCache.class, "sdkInfo", null);
        CmGameSdk.loadLocalData(page);
        assertEquals(3, CmGameSdk.getGameInfoList().size());
    }

    @Test
    public void aPageThatFailsOfflineShowsTheNetErrorViewAndATapReloadsIt() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GameView gameView = showGameList(page);
        awaitList(gameView);
        H5GameActivity game = openFirstGame(page, gameView).get();
        ViewGroup x5View = (ViewGroup) ((ViewGroup) game.findViewById(R.id.cmgame_sdk_web_view_container)).getChildAt(0);
        WebView webView = (WebView) x5View.getChildAt(0);
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        shadowOf(webView).getWebViewClient().onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(webView).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });
        View errorView = game.findViewById(R.id.cmgame_sdk_refresh_notify_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(game.getString(R.string.cmgame_sdk_net_error_text), shownText((ViewGroup) errorView));

        errorView.performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    private static String shownText(ViewGroup group) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                text.append(((TextView) group.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }
}
