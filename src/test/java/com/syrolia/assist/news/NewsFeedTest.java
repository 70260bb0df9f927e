package com.syrolia.assist.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/** The hot news page lists the feed of its placement, a tapped story is the one opened, and it leads back through the return splash. */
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

        // a second page of stories handed to the shown channel, each telling when it is opened
        BaiduNewsFragment channel = null;
        for (Fragment main : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f instanceof BaiduNewsFragment && f.getView() != null && f.getView().findViewById(R.id.listView) == list) {
                    channel = (BaiduNewsFragment) f;
                }
            }
        }
        final List<Integer> opened = new ArrayList<>();
        List<IBasicCPUData> more = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            final int number = i;
            more.add(new NativeCPUManager.Item(7, 2, i, NativeCPUManager.Item.now(), () -> { }, () -> opened.add(number)));
        }
        int before = list.getAdapter().getItemCount();
        channel.onAdLoaded(more);
        ScreensTestSupport.pass(200);
        list.scrollToPosition(before + 1);
        ScreensTestSupport.pass(200);
        View second = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreensTestSupport.shows(list.getChildAt(i), "Channel 7 page 2 item 2")) second = list.getChildAt(i);
        }
        ScreensTestSupport.tap(second);
        assertEquals(List.of(2), opened);
        controller.pause().resume();
        ScreensTestSupport.pass(1500);
        Intent splash = ScreensTestSupport.started(NormalSplashActivity.class);
        assertNotNull(splash);
        assertEquals("mobile_newxq_fanhui_ad_quanpin_code", splash.getStringExtra("KEY_SPLASH_AD_CODE"));
        assertTrue(splash.getBooleanExtra("ad_code_from_extra", false));
    }
}
