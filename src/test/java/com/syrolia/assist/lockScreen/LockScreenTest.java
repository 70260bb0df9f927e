package com.syrolia.assist.lockScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ChargeProtectActivity;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.api.MobileApiProvider;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.lockScreen.view.LockScreenChargeActivity;
import com.syrolia.assist.lockScreen.view.LockScreenImgActivity;
import com.syrolia.assist.lockScreen.view.LockScreenNewsActivity;
import com.syrolia.assist.lockScreen.view.LockScreenProtectEyeActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.utils.Sp;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/** The screen going off shows the lock-screen news with the battery's state, a swipe unlocks, and 关闭屏保 holds the saver back; the full charge screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.startForApp();
    }

    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 300, 0);
    }

    @Test
    public void screenOffShowsNewsAndSwipeUnlocks() {
        // Behind the signature gate: the news feed's placement as the server answers it.
        MobileApiService service = new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(MobileApiProvider.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MobileApiConstants.getHost(4099)).build().create(MobileApiService.class);
        String code = "mobile_adnews_baidu_code";
        PrefsUtil.getInstance().putObject(code, service.requestForAdConfig("max-age=0", code, "", "0", 1, 2, 0).blockingFirst());

        // The screensaver is on (ChargeProtectActivity's switch); the battery is at 42 % and discharging.
        Sp.put("isScreenProtectOn", true);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The keep-alive service registers the app's receivers, the screen-off one among them.
        Robolectric.buildService(MobileManagerAliveService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ScreensTestSupport.pass(200);
        Intent shown = ScreensTestSupport.started(LockScreenNewsActivity.class);
        assertNotNull("the screen going off shows the lock page", shown);
        assertEquals(1, shown.getIntExtra("page", 0));

        // The page's breathing circle restarts itself for ever; frames then come as the clock passes.
        ShadowChoreographer.setPaused(true);
        LockScreenNewsActivity lock = Robolectric.buildActivity(LockScreenNewsActivity.class, shown).setup().get();
        ScreensTestSupport.pass(2000);
        // Not full: the time to full is shown, not "电量已满".
        assertTrue(((TextView) lock.findViewById(com.seldeno.next.R.id.time)).getText().toString().startsWith("充满时间:"));
        ListView news = lock.findViewById(R.id.native_list_view);
        assertTrue("news are listed", news.isShown() && news.getAdapter().getCount() > 0);

        View move = lock.findViewById(R.id.move_layout);
        move.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        move.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400));
        move.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400));
        assertTrue("a swipe past a third unlocks", lock.isFinishing());

        // 关闭屏保 on a saver: the next screen-off shows none, until 充电保护 switches the saver on again.
        ScreensTestSupport.tap(Robolectric.buildActivity(LockScreenProtectEyeActivity.class).setup().get().findViewById(R.id.bubble));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ScreensTestSupport.pass(200);
        assertNull(ScreensTestSupport.started(LockScreenNewsActivity.class));
        // 充电保护 shows the saver off meanwhile, and one tap on its switch brings it back.
        ChargeProtectActivity protect = Robolectric.buildActivity(ChargeProtectActivity.class).setup().get();
        assertEquals("开启后选取一款您喜欢的屏保", ((TextView) protect.findViewById(R.id.content2)).getText().toString());
        ScreensTestSupport.tap(protect.findViewById(R.id.switch2));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ScreensTestSupport.pass(200);
        assertNotNull(ScreensTestSupport.started(LockScreenNewsActivity.class));
    }

    /** A closed picture lock screen no longer answers the bus: its views stay as they were. */
    @Test
    public void aClosedPictureLockScreenNoLongerListens() {
        View bubble = Robolectric.buildActivity(LockScreenImgActivity.class).setup().destroy().get().findViewById(R.id.bubble);
        bubble.setVisibility(View.VISIBLE);
        Bus.post("dismissBubble", "");
        ScreensTestSupport.pass(100);
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }

    @Test
    public void fullChargeScreensButtonSaysWhatItDoes() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        ShadowChoreographer.setPaused(true);
        LockScreenChargeActivity full = Robolectric.buildActivity(LockScreenChargeActivity.class).setup().get();
        assertEquals("已充满,及时拔出充电线", ((TextView) full.findViewById(R.id.tv_charge_full_time)).getText().toString());
        assertEquals("开启极致快充（提升20%充电速度）", ((TextView) full.findViewById(R.id.tv_action)).getText().toString());
    }
}
