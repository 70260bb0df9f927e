package com.syrolia.assist.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.api.MobileApiProvider;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/** Job 29: the hot news page lists the feed of its placement, and a story opened leads back through the return splash. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.startForApp();
    }

    /** Behind the signature gate: the placement's config as the server answers it, kept as the app keeps it. */
    private static void placementFromServer(String code) {
        MobileApiService service = new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(MobileApiProvider.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MobileApiConstants.getHost(4099)).build().create(MobileApiService.class);
        MobileAdConfigBean config = service.requestForAdConfig("max-age=0", code, "", "0", 1, 2, 0).blockingFirst();
        PrefsUtil.getInstance().putObject(code, config);
    }

    @Test
    public void feedListsStoriesAndAnOpenedStoryReturnsThroughTheSplash() {
        placementFromServer("mobile_adnews_baidu_code");
        placementFromServer("mobile_newxq_fanhui_ad_quanpin_code");
        ActivityController<HotNewsActivity> controller = Robolectric.buildActivity(HotNewsActivity.class).setup();
        ScreensTestSupport.pass(1500);
        RecyclerView list = null;
        for (RecyclerView rv : ScreensTestSupport.all(controller.get().getWindow().getDecorView(), RecyclerView.class)) {
            if (rv.isShown() && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 2) list = rv;
        }
        assertNotNull("the feed shows stories", list);

        ScreensTestSupport.tap(list.getChildAt(list.getChildCount() - 1));
        controller.pause().resume();
        ScreensTestSupport.pass(1500);
        Intent splash = ScreensTestSupport.started(NormalSplashActivity.class);
        assertNotNull(splash);
        assertEquals("mobile_newxq_fanhui_ad_quanpin_code", splash.getStringExtra("KEY_SPLASH_AD_CODE"));
        assertTrue(splash.getBooleanExtra("ad_code_from_extra", false));
    }
}
