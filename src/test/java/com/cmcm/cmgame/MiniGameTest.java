package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.advertising.GameDataCache;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.utils.FileUtils2;
import com.syrolia.assist.utils.CmGameImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Job 15, mini games: the game list, opening a game, and what the host app hears back.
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

    private static List<String> shownNames(GameView gameView) {
        RecyclerView list = gameView.findViewById(R.id.cmgame_sdk_game_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.game_name_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void aTappedGameOpensItsLocalPageAndTheHostHearsClickAndPlayTime() throws Exception {
        final List<String> heard = new ArrayList<>();
        CmGameSdk.setGameClickCallback((gameName, gameId) -> heard.add("click " + gameName + " " + gameId));
        CmGameSdk.setGamePlayTimeCallback((gameId, seconds) -> heard.add("played " + gameId + " " + seconds));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GameView gameView = showGameList(page);
        assertEquals("[点点乐, 猜数字]", shownNames(gameView).subList(0, 2).toString());

        ((RecyclerView) gameView.findViewById(R.id.cmgame_sdk_game_list)).getChildAt(0).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());

        long resumedAt = SystemClock.elapsedRealtime();
        ActivityController<H5GameActivity> controller = Robolectric.buildActivity(H5GameActivity.class, intent).setup();
        H5GameActivity game = controller.get();
        ViewGroup x5View = (ViewGroup) ((ViewGroup) game.findViewById(R.id.cmgame_sdk_web_view_container)).getChildAt(0);
        WebView webView = (WebView) x5View.getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/cmgame/games/tapdot.html", url);
        RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length())).close();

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
    public void theServerListReplacesTheShippedOneIsSavedAndRefreshesTheOpenList() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GameView gameView = showGameList(page);
        // The server is asked in the background; its answer reaches the page as a broadcast.
        long end = System.currentTimeMillis() + 10000;
        while (shownNames(gameView).size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(GameDataCache.getSdkInfo().isFromRemote());
        assertEquals("[点点乐, 猜数字, 反应力]", shownNames(gameView).toString());
        File saved = new File(FileUtils2.getCacheDir(page), "cmgamenetinfo.json");
        assertTrue(FileUtils2.readFile(saved).contains("reaction"));
    }
}
