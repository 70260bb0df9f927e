package com.syrolia.assist.game;

import static com.syrolia.assist.clear.CleanTests.await;
import static com.syrolia.assist.clear.CleanTests.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.game.view.GameAddedActivity;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.game.view.GameVideoActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.target26.Target26Helper;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An installed game is picked from the user's apps, sped up, kept on the speed-up page and launched from it;
 * uninstalled, it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameSpeedTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static List<GameSpeedBean> savedGames() {
        return com.syrolia.assist.utils.Sp.getGenericObj("mobile_game_speed_save_app_info",
                new com.google.gson.reflect.TypeToken<List<GameSpeedBean>>() { }.getType());
    }

    @Test
    public void pickedGameIsSpedUpKeptAndLaunchedAndGoesWhenUninstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start tasks (after the agreement) hand the app to the utils.
        com.blankj.utilcode.util.Utils.init(app);
        install("com.example.racing", "Racing");
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.racing";
        launcher.activityInfo.name = "com.example.racing.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.racing"), launcher);

        // back leaves a speed-up page on which no speed-up runs
        GameSpeedActivity fresh = Robolectric.buildActivity(GameSpeedActivity.class).setup().get();
        ScreensTestSupport.pass(500);
        fresh.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("back leaves the page", fresh.isFinishing());

        ActivityController<GameSpeedActivity> speedPage = Robolectric.buildActivity(GameSpeedActivity.class).setup();
        ScreensTestSupport.pass(500);
        ScreensTestSupport.tap(speedPage.get().findViewById(R.id.iv_add_game_button));
        Dialog vip = ShadowDialog.getLatestDialog();
        assertNotNull("a VIP speed-up is offered first", vip);
        ScreensTestSupport.tap(vip.findViewById(R.id.tv_vip_speed_cancel));
        Intent add = ScreensTestSupport.started(GameAddedActivity.class);
        assertNotNull(add);

        ActivityController<GameAddedActivity> addPage = Robolectric.buildActivity(GameAddedActivity.class, add).setup();
        RecyclerView apps = list(addPage.get().getWindow().getDecorView(), R.id.recycler_view);
        assertTrue("the installed app is offered", await(() -> ((BaseQuickAdapter<?, ?>) apps.getAdapter()).getData().size() == 1));
        apps.measure(0, 0);
        apps.layout(0, 0, 720, 1280);
        ScreensTestSupport.tap(apps.findViewHolderForAdapterPosition(1).itemView);
        assertTrue("the speed-up keeps the game", await(() -> savedGames() != null && savedGames().size() == 1));
        addPage.pause().stop().destroy();

        RecyclerView games = list(speedPage.get().getWindow().getDecorView(), R.id.recycler_view_game_speed);
        assertTrue("the game stands on the speed-up page", await(() -> games.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) games.getAdapter()).getData().size() == 1));
        games.measure(0, 0);
        games.layout(0, 0, 720, 400);
        ScreensTestSupport.tap(games.findViewHolderForAdapterPosition(0).itemView);
        Intent launched;
        do {
            launched = shadowOf(app).getNextStartedActivity();
        } while (launched != null && !"com.example.racing".equals(launched.getComponent().getPackageName()));
        assertNotNull("the game is launched", launched);
        assertEquals(new ComponentName("com.example.racing", "com.example.racing.Main"), launched.getComponent());

        // uninstalling the only game added empties the speed-up list
        new Target26Helper(app).registerBroadCast();
        shadowOf(app.getPackageManager()).removePackage("com.example.racing");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.racing")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(savedGames() == null || savedGames().isEmpty());
    }

    /**
     * 超级加速 with a Pangle reward video stored: the video outlasts the page's 4 s timeout, and closed it gives
     * 已开启VIP加速 and the added-games page. The tabs show no 我的现金, whose page this version never adds.
     */
    @Test
    public void superSpeedRewardVideoWatchedAndClosedOpensVipSpeedUp() throws Exception {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_soft_and_game_switch", 1);
        PrefsUtil.getInstance().putString("mobile_ad_gamespeed_video_code", "{\"status\":200,\"detail\":{\"id\":9,\"adsCode\":"
                + "\"mobile_ad_gamespeed_video_code\",\"adsId\":\"900009\",\"resource\":10,\"adType\":9,\"AdCount\":1,\"commonSwitch\":"
                + "[{\"switchCode\":\"Toutiao_Switch\",\"appId\":\"5000001\",\"adsId\":\"900009\",\"status\":1}]}}");
        GameSpeedActivity page = Robolectric.buildActivity(GameSpeedActivity.class).setup().get();
        ScreensTestSupport.pass(500);
        assertTrue(page.findViewById(R.id.rl_game).isShown());
        assertFalse(page.findViewById(R.id.rl_my_game).isShown());
        ScreensTestSupport.tap(page.findViewById(R.id.ll_start_speed_btn));
        Intent intent = ScreensTestSupport.started(GameVideoActivity.class);
        GameVideoActivity videoPage = Robolectric.buildActivity(GameVideoActivity.class, intent).setup().get();
        ScreensTestSupport.pass(500);
        Thread.sleep(4500);
        ScreensTestSupport.pass(500);
        assertFalse("the video keeps its page", videoPage.isFinishing());
        ShadowDialog.getLatestDialog().cancel();
        ScreensTestSupport.pass(200);
        assertEquals("已开启VIP加速", ShadowToast.getTextOfLatestToast());
        assertNotNull(ScreensTestSupport.started(GameAddedActivity.class));
    }
}
