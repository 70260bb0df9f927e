package com.syrolia.assist.video;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.api.MobileApiProvider;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;
import com.syrolia.assist.video.view.VideoDiscoverFragment;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/**
 * The video discover page behind the signature gate: the server's entries, fetched by the app's
 * own service on a plain client, are handed to the page, which keeps them and merges a later answer.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDiscoverTest {

    private static List<MobileVideoDiscoverBean.ListBean> serverList() throws Exception {
        MobileApiService service = new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(MobileApiProvider.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MobileApiConstants.getHost(4099)).build().create(MobileApiService.class);
        return service.getVideoDiscoverList("max-age=0").blockingFirst().getList();
    }

    private static VideoDiscoverFragment page() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoDiscoverFragment page = new VideoDiscoverFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static List<MobileVideoDiscoverBean.ListBean> cached() {
        return Sp.getGenericObj("mobile_video_discover_cache_data",
                new TypeToken<List<MobileVideoDiscoverBean.ListBean>>() {}.getType());
    }

    @Test
    public void keepsTheServersEntriesAndMergesAChangedOne() throws Exception {
        StandInServer.startForApp();
        VideoDiscoverFragment first = page();
        first.returnRecommendListData(serverList());
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.rv_content).getVisibility());
        assertEquals(2, cached().size());
        // with nothing kept before, the server's entries are listed at once
        assertEquals(2, ((android.support.v7.widget.RecyclerView) first.getView().findViewById(R.id.rv_content)).getAdapter().getItemCount());

        // a later page starts from the kept entries; a changed entry replaces its kept copy
        VideoDiscoverFragment second = page();
        List<MobileVideoDiscoverBean.ListBean> changed = serverList();
        changed.get(1).setTimestamp(2);
        changed.get(1).setTitle("新标题");
        second.returnRecommendListData(changed);
        assertEquals(2, cached().size());
        assertEquals("新标题", cached().get(1).getTitle());
        assertEquals(2, ((android.support.v7.widget.RecyclerView) second.getView().findViewById(R.id.rv_content)).getAdapter().getItemCount());

        // an entry the server adds later is kept beside them
        changed.add(MobileApiProvider.getInstance().getGson().fromJson("{\"id\":3,\"title\":\"新入口\"}", MobileVideoDiscoverBean.ListBean.class));
        second.returnRecommendListData(changed);
        assertEquals(3, cached().size());
        assertEquals(3, ((android.support.v7.widget.RecyclerView) second.getView().findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }
}
