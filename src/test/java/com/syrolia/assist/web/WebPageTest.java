package com.syrolia.assist.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.main.view.UserAgreementDetailActivity;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.server.StandInServer;

/** The in-app web pages load the page they are given. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startForApp();
    }

    @Test
    public void webPageLoadsTheLocalPageItIsGiven() {
        String page = server.baseUrl() + "doc/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileNewsWebActivity.class).putExtra("webUrl", page);
        MobileNewsWebActivity web = Robolectric.buildActivity(MobileNewsWebActivity.class, intent).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.tencent_webview)).getLastLoadedUrl());
    }

    @Test
    public void onlyTheAppsOwnPageReachesTheBridgeAndNoPageReadsFilesOrMixedContent() {
        String page = server.baseUrl() + "doc/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileNewsWebActivity.class).putExtra("webUrl", page);
        WebView own = Robolectric.buildActivity(MobileNewsWebActivity.class, intent).setup().get().findViewById(R.id.tencent_webview);
        assertNotNull(shadowOf(own).getJavascriptInterface("roid"));
        assertFalse(own.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, own.getSettings().getMixedContentMode());
        shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, page.replace("127.0.0.1", "localhost"));
        assertNull(shadowOf(own).getJavascriptInterface("roid"));

        intent = new Intent(RuntimeEnvironment.getApplication(), MobileNewsWebActivity.class)
                .putExtra("webUrl", server.baseUrl() + "news/article.html").putExtra("from_out_news", true);
        WebView pushed = Robolectric.buildActivity(MobileNewsWebActivity.class, intent).setup().get().findViewById(R.id.tencent_webview);
        assertNull(shadowOf(pushed).getJavascriptInterface("roid"));
    }

    @Test
    public void aPageGetsTheLocationOnlyOnceTheUserAllowsItAndNotForGood() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileNewsWebActivity.class).putExtra("webUrl", server.baseUrl() + "news/article.html");
        WebView view = Robolectric.buildActivity(MobileNewsWebActivity.class, intent).setup().get().findViewById(R.id.tencent_webview);
        List<String> answers = new ArrayList<>();
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt(server.baseUrl(), (origin, allow, retain) -> answers.add(allow + " " + retain));
        assertTrue(answers.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("true false"), answers);
    }

    @Test
    public void anOutsideLinkPagesInterstitialShowsOnTheMainThreadAndCountsAgainstItsOwnLimit() {
        PrefsUtil.getInstance().putString("mobile_outurls_chapin_ad_code", "{\"status\":200,\"detail\":{\"adsCode\":\"mobile_outurls_chapin_ad_code\","
                + "\"adsId\":\"9001\",\"resource\":2,\"adType\":2,\"displayMode\":2,\"displayCount\":3,\"hasDisplayCount\":0,"
                + "\"commonSwitch\":[{\"switchCode\":\"GDT_Switch\",\"appId\":\"1101\",\"adsId\":\"9001\",\"status\":1}]}}");
        TestScheduler io = new TestScheduler();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            String page = server.baseUrl() + "doc/help.html";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileNewsWebActivity.class)
                    .putExtra("webUrl", page).putExtra("from_out_url", true);
            WebView view = Robolectric.buildActivity(MobileNewsWebActivity.class, intent).setup().get().findViewById(R.id.tencent_webview);
            shadowOf(view).getWebViewClient().onPageFinished(view, page);
            io.triggerActions();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad != null && ad.isShowing());
            // shown against the outside-link placement's own daily limit
            assertEquals(1, PrefsUtil.getInstance().getObject("mobile_outurls_chapin_ad_code", MobileAdConfigBean.class).getDetail().getHasDisplayCount());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void backFromAVideoDiscoverPageWithNothingCachedClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileNewsWebActivity.class)
                .putExtra("webUrl", server.baseUrl() + "doc/help.html").putExtra("webBack", "MobileVideoDiscover").putExtra("PopId", 7);
        MobileNewsWebActivity web = Robolectric.buildActivity(MobileNewsWebActivity.class, intent).setup().get();
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void privacyPageLoadsTheAddressTheServerGave() {
        String page = server.baseUrl() + "newdoc/app/47/privacy.html";
        Sp.put("mobile_privacy_policy_url", page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementDetailActivity.class).putExtra("code", 2);
        UserAgreementDetailActivity detail = Robolectric.buildActivity(UserAgreementDetailActivity.class, intent).setup().get();
        assertEquals(page, shadowOf((WebView) detail.findViewById(R.id.web_view_agreement)).getLastLoadedUrl());
    }

    @Test
    public void disclaimerPageLoadsTheDisclaimer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementDetailActivity.class).putExtra("code", 1);
        UserAgreementDetailActivity detail = Robolectric.buildActivity(UserAgreementDetailActivity.class, intent).setup().get();
        assertEquals("http://agreement.example/doc/disclaimer.html",
                shadowOf((WebView) detail.findViewById(R.id.web_view_agreement)).getLastLoadedUrl());
    }
}
