package com.seldeno.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldeno.next.api.Api;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.seldeno.next.web.ui.WebSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The library's own screens: a story's web page, and the news feed when the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    private String server;

    @Before
    public void setUp() {
        server = System.getProperty("app.server.url");
        System.setProperty("app.server.url", "http://127.0.0.1:9/");
        BaseApplication.initApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Api.clearCache();
        if (server == null) {
            System.clearProperty("app.server.url");
        } else {
            System.setProperty("app.server.url", server);
        }
    }

    @Test
    public void storyPageShowsItsUrlWhileOnTheActivityStack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSearchActivity.class);
        intent.putExtra("webUrl", "http://127.0.0.1:9/news/1.html");
        ActivityController<WebSearchActivity> controller = Robolectric.buildActivity(WebSearchActivity.class, intent).setup();
        WebSearchActivity activity = controller.get();
        assertSame(activity, AppManager.getAppManager().currentActivity());
        WebView webView = activity.findViewById(R.id.web_search_view);
        assertEquals("http://127.0.0.1:9/news/1.html", shadowOf(webView).getLastLoadedUrl());
        controller.pause().stop().destroy();
        assertNull(AppManager.getAppManager().currentActivity());
    }

    @Test
    public void newsFeedOffersARetryWhenTheServerRefuses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsMainFragment()).commitNow();
        TextView tip = null;
        for (int i = 0; i < 300 && tip == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            tip = findShownText(host.getWindow().getDecorView(), "加载失败，点击重试");
            Thread.sleep(10);
        }
        assertTrue("the retry tip shows", tip != null);
    }

    private static TextView findShownText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findShownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
