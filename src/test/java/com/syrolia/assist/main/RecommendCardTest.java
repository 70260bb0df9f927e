package com.syrolia.assist.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.syrolia.assist.bean.MobileHomeRecomandBean;
import com.syrolia.assist.main.view.RecommendCardFragment;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A home recommend card takes the layout its type names, the card's colour, and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCardTest {

    @Test
    public void outsideLinkCardShowsInItsColourAndOpensTheLink() {
        MobileHomeRecomandBean.DetailBean info = new Gson().fromJson("{\"name\":\"精选\",\"color\":\"#FF8800\",\"type\":2,"
                + "\"image\":\"\",\"detailUrl\":\"http://127.0.0.1:9/card.html\"}", MobileHomeRecomandBean.DetailBean.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendCardFragment card = new RecommendCardFragment().setInfo(info);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();

        assertTrue(ScreensTestSupport.shows(card.getView(), "精选"));
        assertEquals(Color.parseColor("#FF8800"), ((ColorDrawable) card.getView().findViewById(R.id.h5_container).getBackground()).getColor());
        ScreensTestSupport.tap(card.getView().findViewById(R.id.h5_container));
        Intent web = ScreensTestSupport.started(MobileNewsWebActivity.class);
        assertEquals("http://127.0.0.1:9/card.html", web.getStringExtra("webUrl"));
        assertTrue(web.getBooleanExtra("from_out_url", false));
    }

    @Test
    public void cardWithoutAColourStillShows() {
        MobileHomeRecomandBean.DetailBean info = new Gson().fromJson("{\"name\":\"精选\",\"type\":2,"
                + "\"image\":\"\",\"detailUrl\":\"http://127.0.0.1:9/card.html\"}", MobileHomeRecomandBean.DetailBean.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendCardFragment card = new RecommendCardFragment().setInfo(info);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();

        assertTrue(ScreensTestSupport.shows(card.getView(), "精选"));
    }
}
