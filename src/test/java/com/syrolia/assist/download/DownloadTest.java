package com.syrolia.assist.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;
import com.syrolia.assist.clear.CleanTests;
import com.syrolia.assist.download.view.DownloadManagerActivity;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import standin.server.StandInServer;

/** An offered app downloads from the stand-in server and waits in the download manager to be installed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.startForApp();
    }

    @Test
    public void downloadFinishesAndIsListedReadyToInstall() throws Exception {
        String url = server.baseUrl() + "apk/demo_game.apk";
        RxDownload rxDownload = DownloadHelper.getRxDownLoad();
        DownloadBean bean = new DownloadBean.Builder(url).setSaveName("com.demo.game.apk").setPackName("com.demo.game")
                .setAppName("Demo Game").setVersionName("1.0").setVersionCode("1").setAppReportInterface(DownloadReporter.getInstance()).build();
        Observable.just(1).compose(rxDownload.<Integer>transformService(bean)).subscribe();

        DownloadEvent done = rxDownload.receiveDownloadStatus(url)
                .filter(e -> e.getFlag() == DownloadFlag.COMPLETED || e.getFlag() == DownloadFlag.FAILED)
                .timeout(10, TimeUnit.SECONDS).blockingFirst();
        assertEquals(DownloadFlag.COMPLETED, done.getFlag());
        File apk = rxDownload.getRealFiles(url)[0];
        assertTrue(apk.getPath().startsWith(DownloadHelper.APP_DOWNLOAD_DIR));
        assertEquals(new File("stubs/standin/server/data/apk/demo_game.apk").length(), apk.length());

        org.robolectric.android.controller.ActivityController<DownloadManagerActivity> opened = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        DownloadManagerActivity page = opened.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rv_download);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Demo Game", ((TextView) list.getChildAt(0).findViewById(R.id.tv_download_name)).getText().toString());
        assertEquals("安装", ((TextView) list.getChildAt(0).findViewById(R.id.tv_download_action)).getText().toString());

        // the record, kept without a source, counts on the game speed-up page's badge
        TextView badge = Robolectric.buildActivity(GameSpeedActivity.class).setup().get().findViewById(R.id.tv_badge);
        assertTrue(CleanTests.await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText())));

        // the app installed while the page is open: back in front, the record offers 打开
        android.content.pm.PackageInfo game = CleanTests.install("com.demo.game", "Demo Game");
        game.versionName = "1.0";
        shadowOf(page.getPackageManager()).installPackage(game);
        opened.pause().resume();
        TextView action = list.getChildAt(0).findViewById(R.id.tv_download_action);
        assertTrue(CleanTests.await(() -> "打开".contentEquals(action.getText())));
    }
}
