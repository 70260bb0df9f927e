package com.syrolia.assist.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldeno.next.common.base.BaseResponseData;
import com.syrolia.assist.bean.CommonSwitchData;
import com.syrolia.assist.ggao.bean.MobileReportAdResponse;
import com.syrolia.assist.update.bean.UpdateTaskBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Job 34 behind the signature gate: the app's own service interface on a plain client reaches the
 * stand-in server, which keeps the reports and feedback and answers in the shape the app parses.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAnswersTest {
    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.startForApp();
    }

    private MobileApiService service() {
        return new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(MobileApiProvider.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MobileApiConstants.getHost(MobileHostType.MOBILE_STATISTIC_HOST)).build()
                .create(MobileApiService.class);
    }

    @Test
    public void reportIsKeptAndAcknowledged() {
        MobileReportAdResponse answer = service().reportUserPvOrUv("max-age=0", 1, "xbagg2_app_open", "reg", "").blockingFirst();
        assertEquals(200, answer.getStatus());
        List<StandInServer.Request> got = server.requests("stat/PageReport");
        assertEquals("xbagg2_app_open", got.get(got.size() - 1).params.get("positioncode"));
    }

    @Test
    public void feedbackIsKeptAndAnsweredWithItsText() throws Exception {
        BaseResponseData answer = service().requestAdvise("max-age=0", "清理太慢", "a@b.c").execute().body();
        assertEquals(200, answer.getStatus());
        assertTrue(answer.getMsg().contains("清理太慢"));
        assertEquals("a@b.c", server.requests("Feedback/SaveFeedBack").get(0).params.get("email"));
    }

    @Test
    public void switchesAndUpdateParse() {
        CommonSwitchData switches = service().getCommomSwitchList("max-age=0", "a|b|", "0", "0").blockingFirst();
        assertTrue(switches.getApkList().size() > 0);
        UpdateTaskBean update = service().getSelfUpgradeData("max-age=0", "com.xinhu.shadu").blockingFirst();
        assertTrue(update.getDownUrl().startsWith(server.baseUrl()));
    }
}
