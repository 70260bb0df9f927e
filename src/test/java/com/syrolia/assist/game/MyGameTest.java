package com.syrolia.assist.game;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileApiProvider;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.game.view.MyGameActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/**
 * The game library behind the signature gate: its own request, on a plain client against the
 * stand-in server, lists the offered apps that are not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameTest {

    /** Puts the app's service for host 4099, on a plain client, where MobileApi.getDefault finds it. */
    @SuppressWarnings("unchecked")
    private static void plainClient() throws Exception {
        MobileApiService plain = new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(MobileApiProvider.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("app.server.url")).build().create(MobileApiService.class);
        Constructor<MobileApi> create = MobileApi.class.getDeclaredConstructor(int.class);
        create.setAccessible(true);
        MobileApi api = create.newInstance(4099);
        Field service = MobileApi.class.getDeclaredField("movieService");
        service.setAccessible(true);
        service.set(api, plain);
        Field cache = MobileApi.class.getDeclaredField("sRetrofitManager");
        cache.setAccessible(true);
        ((SparseArray<MobileApi>) cache.get(null)).put(4099, api);
    }

    @Test
    public void listsTheServersAppsLeavingOutInstalledOnes() throws Exception {
        StandInServer.startForApp();
        plainClient();
        MyGameActivity activity = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_game);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 5; i++) {
            Thread.sleep(50);
            ScreensTestSupport.pass(100);
        }
        // the list's two top rows, one app (the app's own package is installed), the footer and the load-more row
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(5, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(2));
        adapter.onBindViewHolder(row, 2);
        assertEquals("示例游戏", ((TextView) row.itemView.findViewById(R.id.tv_apk_name)).getText().toString());
        assertEquals("我的游戏库", ((TextView) activity.findViewById(R.id.act_title_tv)).getText().toString());
    }
}
