package com.syrolia.assist.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ad.view.ShowRedPacketSplashOriginActivity;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.video.view.VideoManagerActivity;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/** The red-packet widget's tap shows the splash ad of its placement, then the video page. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketWidgetTest {

    @Test
    public void tapShowsTheSplashAdThenTheVideoPage() throws Exception {
        StandInServer.startForApp();
        String code = "mobile_ad_homepage_piugin_in_kp_code";
        MobileAdConfigBean bean = new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("app.server.url")).build().create(MobileApiService.class)
                .requestForAdConfig("max-age=0", code, "", "0", 1, 2, 0).blockingFirst();
        PrefsUtil.getInstance().putObject(code, bean);
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);

        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(RedPacketWidgetProvider.class, R.layout.red_packet_widget_layout);
        widgets.getViewFor(id).findViewById(R.id.iv_action).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowRedPacketSplashOriginActivity.class.getName(), opened.getComponent().getClassName());

        ShowRedPacketSplashOriginActivity page = Robolectric.buildActivity(ShowRedPacketSplashOriginActivity.class, opened).setup().get();
        ScreensTestSupport.pass(500);
        assertTrue(((ViewGroup) page.findViewById(R.id.rl_splash_container)).getChildCount() > 0);
        ScreensTestSupport.pass(4000);
        Intent next = ScreensTestSupport.started(VideoManagerActivity.class);
        assertTrue(next.getBooleanExtra("from_widget_come_click", false));
        assertTrue(page.isFinishing());
    }
}
