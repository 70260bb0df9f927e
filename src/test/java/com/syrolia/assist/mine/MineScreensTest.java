package com.syrolia.assist.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ChargeProtectActivity;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.api.MobileApiProvider;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.main.view.MobileStrongAccelerationActivity;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.view.AboutActivity;
import com.syrolia.assist.mine.view.FeedBackActivity;
import com.syrolia.assist.mine.view.FloatSettingActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.SettingActivity;
import com.syrolia.assist.mine.view.SmallManagerActivity;
import com.syrolia.assist.more.view.PersonCenterFragment;
import com.syrolia.assist.more.view.WelfareCenterActivity;
import com.syrolia.assist.redpacket.ui.RedPacketSettingActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.RemindRowView;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/** Settings that are kept, feedback, and the "mine" page's entries. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startForApp();
    }

    private static int shownImage(android.app.Activity setting, int id) {
        return shadowOf(((ImageView) setting.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingSwitchIsKeptAcrossRestarts() {
        Sp.put("power_setting_key", false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.more_battery_off, shownImage(setting, R.id.battery_status));
        ScreensTestSupport.tap(setting.findViewById(R.id.setting_battery));
        assertEquals("已成功开启省电模式", ShadowToast.getTextOfLatestToast());
        assertTrue(Sp.getBoolean("power_setting_key", false));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.more_battery_on, shownImage(again, R.id.battery_status));
    }

    @Test
    public void rowsAfterWifiProtectOffShowAsStoredAndNewsRecTurnsOff() {
        ShadowSettings.setCanDrawOverlays(true);
        PrefsUtil.getInstance().putBoolean("mobile_wifi_protect_setting_switch", true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ScreensTestSupport.tap(setting.findViewById(R.id.setting_wifi_protect));
        assertTrue(PrefsUtil.getInstance().getBoolean("mobile_wifi_switch_has_closed"));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.more_battery_on, shownImage(again, R.id.float_status));
        assertEquals(R.drawable.more_battery_on, shownImage(again, R.id.setting_news_rec_status));
        ScreensTestSupport.tap(again.findViewById(R.id.setting_hot_recommend));
        assertFalse(PrefsUtil.getInstance().getBoolean("key_is_news_recom", true));
    }

    @Test
    public void aTapOnTheSettingsFloatRowShownOnTurnsItOff() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.more_battery_on, shownImage(setting, R.id.float_status));
        ScreensTestSupport.tap(setting.findViewById(R.id.setting_float));
        assertEquals(R.drawable.more_battery_off, shownImage(setting, R.id.float_status));
        assertFalse(Sp.getBoolean("setting_float_key", true));
        ScreensTestSupport.tap(setting.findViewById(R.id.setting_float));
        assertTrue(Sp.getBoolean("setting_float_key", false));
    }

    @Test
    public void floatSettingRowsShowTheirSwitchAndATapTurnsTheBallOn() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatSettingActivity setting = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        android.view.View floatRow = setting.findViewById(R.id.setting_float);
        android.view.View speedRow = setting.findViewById(R.id.setting_speed);
        assertNotNull(speedRow.findViewById(R.id.setting_speed_status));
        assertEquals(R.drawable.more_battery_on, shownImage(setting, R.id.setting_float_status));
        ScreensTestSupport.tap(floatRow);
        assertEquals(R.drawable.more_battery_off, shownImage(setting, R.id.setting_float_status));
        assertFalse(Sp.getBoolean("setting_float_key", true));
        ScreensTestSupport.tap(floatRow);
        assertEquals(R.drawable.more_battery_on, shownImage(setting, R.id.setting_float_status));
        assertTrue(Sp.getBoolean("setting_float_key", false));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachSmallManagerRowIsOnScreenAndOpensItsPage() {
        SmallManagerActivity manager = Robolectric.buildActivity(SmallManagerActivity.class).setup().get();
        java.util.List<RemindRowView> rows = ScreensTestSupport.all(manager.getWindow().getDecorView(), RemindRowView.class);
        assertEquals(3, rows.size());
        Class<?>[] pages = {RedPacketSettingActivity.class, ChargeProtectActivity.class, MobileStrongAccelerationActivity.class};
        for (int i = 0; i < 3; i++) {
            assertTrue(rows.get(i).getGlobalVisibleRect(new Rect()));
            ScreensTestSupport.tap(rows.get(i));
            assertEquals(pages[i].getName(), ScreensTestSupport.nextStarted());
        }
    }

    @Test
    public void chargeProtectRowAsksToTurnOnAfterASaversClose() {
        Sp.put("isScreenProtectOn", true);
        Sp.put("lockScreen_switch", true);
        SmallManagerActivity manager = Robolectric.buildActivity(SmallManagerActivity.class).setup().get();
        for (RemindRowView row : ScreensTestSupport.all(manager.findViewById(R.id.setting_off_container), RemindRowView.class)) {
            if (ScreensTestSupport.shows(row, "充电保护")) {
                assertTrue(ScreensTestSupport.shows(row, "立即开启"));
                return;
            }
        }
        throw new AssertionError("充电保护 is not among the rows to turn on");
    }

    private static void submit(FeedBackActivity feedback, String text, String contact) throws InterruptedException {
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText(text);
        ((EditText) feedback.findViewById(R.id.feedback_msg)).setText(contact);
        ScreensTestSupport.tap(feedback.findViewById(R.id.btn_fastclean));
    }

    @Test
    public void typedFeedbackIsSentAndEndsOnTheCodesMessage() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        submit(feedback, "清理后还是很卡", "13800138000");
        for (int i = 0; i < 50 && !"提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ScreensTestSupport.pass(100);
            Thread.sleep(20);
        }
        // on this unsigned build the request fails at the app's cipher, before it leaves
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackHelpOpensTheHelpPage() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ScreensTestSupport.tap(feedback.findViewById(R.id.ad_title_tv));
        assertNotNull(ScreensTestSupport.started(MobileNewsWebActivity.class));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyOrWithoutAValidContact() throws Exception {
        int sent = server.requests("Feedback/SaveFeedBack").size();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        submit(feedback, "", "13800138000");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        submit(feedback, "太卡了", "");
        assertEquals("请留下您的联系方式", ShadowToast.getTextOfLatestToast());
        submit(feedback, "太卡了", "1234");
        assertEquals("请输入正确的手机号、QQ号或邮箱", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests("Feedback/SaveFeedBack").size());
    }

    private static MobileApiService api() {
        return new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(MobileApiProvider.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MobileApiConstants.getHost(4099)).build().create(MobileApiService.class);
    }

    @Test
    public void welfareCentersVideoRowPlaysItsVideoFromTheTwoPlacesInTurn() {
        // behind the signature gate: the welfare list and its two video places as the server answers them
        PrefsUtil.getInstance().putObject("welfare_data_bean", api().getWelfareCenter("max-age=0", "", "", "", "", "").blockingFirst());
        String[] places = {"mobile_sq_ad_welfare_videomoney_code_1", "mobile_sq_ad_welfare_videomoney_code_2"};
        for (String code : places) {
            PrefsUtil.getInstance().putObject(code, api().requestForAdConfig("max-age=0", code, "", "0", 1, 2, 0).blockingFirst());
        }
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        WelfareCenterActivity welfare = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
        LinearLayout rows = welfare.findViewById(R.id.ll_welfare_list);
        ScreensTestSupport.tap(rows.getChildAt(0));
        assertNull("签到红包 has no video", ScreensTestSupport.nextStarted());
        for (String code : places) {
            ScreensTestSupport.tap(rows.getChildAt(1));
            assertEquals(code, ScreensTestSupport.started(TtFullVideoAdActivity.class).getStringExtra("key_finish_pre_code"));
        }
    }

    @Test
    public void minePageEntriesOpenTheirPagesAndListTheServersEntries() throws Exception {
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        ScreensTestSupport.tap(home.findViewById(R.id.tab_activity_main_mine_view));
        ScreensTestSupport.pass(500);
        PersonCenterFragment mine = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonCenterFragment) mine = (PersonCenterFragment) f;
        }
        assertNotNull(mine);

        ScreensTestSupport.tap(mine.getView().findViewById(R.id.more_setting));
        assertNotNull(ScreensTestSupport.started(SettingActivity.class));
        ScreensTestSupport.tap(mine.getView().findViewById(R.id.more_about));
        assertNotNull(ScreensTestSupport.started(AboutActivity.class));
        ScreensTestSupport.tap(mine.getView().findViewById(R.id.more_hot_news));
        assertNotNull(ScreensTestSupport.started(HotNewsActivity.class));

        // behind the signature gate: the server's operation entries, handed to the page
        HtmlData entries = api().getHtmlData("max-age=0", "1", "20", "uid", "").blockingFirst();
        mine.returnHtmlData(entries);
        ScreensTestSupport.pass(100);
        RecyclerView list = mine.getView().findViewById(R.id.listview);
        assertEquals(entries.getApkList().size(), list.getAdapter().getItemCount());
        assertTrue(ScreensTestSupport.shows(list, entries.getApkList().get(0).getSiteName()));
        assertTrue(mine.getView().findViewById(R.id.more_news_layout).isShown());
        assertFalse(entries.getApkList().isEmpty());
    }
}
