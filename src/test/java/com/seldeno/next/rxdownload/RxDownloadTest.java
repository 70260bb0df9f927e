package com.seldeno.next.rxdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * An offered app downloads from a server on this machine into its file, its record kept; one paused while connecting
 * and continued at once downloads once; one a killed process left started starts again; a missing one fails.
 */
@RunWith(RobolectricTestRunner.class)
public class RxDownloadTest {
    private HttpServer server;
    private final byte[] apk = new byte[20000];
    private final AtomicInteger requests = new AtomicInteger();
    private final CountDownLatch connecting = new CountDownLatch(1);
    private final CountDownLatch answer = new CountDownLatch(1);
    private final CountDownLatch answered = new CountDownLatch(2);

    @Before
    public void setUp() throws Exception {
        BaseApplication.initApplication(RuntimeEnvironment.getApplication());
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/slow.apk", exchange -> {
            // the first request waits until the test lets it answer: a download still connecting
            if (requests.getAndIncrement() == 0) {
                connecting.countDown();
                try {
                    answer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
            answered.countDown();
        });
        server.createContext("/gone.apk", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private DownloadEvent download(RxDownload rxDownload, String url, String packName) {
        DownloadBean bean = new DownloadBean.Builder(url).setSaveName(packName).setPackName(packName)
                .setAppName("Game").setVersionCode("3").build();
        Observable.just(true).compose(rxDownload.transformService(bean)).subscribe();
        return rxDownload.receiveDownloadStatus(url)
                .filter(e -> e.getFlag() == DownloadFlag.COMPLETED || e.getFlag() == DownloadFlag.FAILED)
                .timeout(10, TimeUnit.SECONDS).blockingFirst();
    }

    @Test
    public void downloadLandsInItsFileAndIsKept() throws Exception {
        RxDownload rxDownload = RxDownload.getInstance(RuntimeEnvironment.getApplication());
        String url = url("/game.apk");
        DownloadEvent done = download(rxDownload, url, "com.example.game");
        assertEquals(DownloadFlag.COMPLETED, done.getFlag());
        assertEquals(apk.length, done.getDownloadStatus().getTotalSize());
        File file = rxDownload.getRealFiles(url)[0];
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        DownloadRecord record = rxDownload.getDownloadRecordByPackName("com.example.game").blockingFirst();
        assertEquals(url, record.getUrl());
        assertEquals(DownloadFlag.COMPLETED, record.getFlag());
        rxDownload.updateRecordByPackName("com.example.game", DownloadFlag.INSTALLED);
        List<DownloadRecord> all = rxDownload.getTotalDownloadRecords().blockingFirst();
        for (DownloadRecord kept : all) {
            if (url.equals(kept.getUrl())) {
                assertEquals(DownloadFlag.INSTALLED, kept.getFlag());
            }
        }
        assertEquals(DownloadFlag.INSTALLED, rxDownload.getDownloadRecord(url).blockingFirst().getFlag());

        rxDownload.deleteServiceDownload(url, true).blockingSubscribe();
        assertNull(rxDownload.getDownloadRecord(url).blockingFirst().getUrl());
        assertEquals(false, file.exists());
    }

    @Test
    public void downloadPausedWhileConnectingAndContinuedAtOnceDownloadsOnce() throws Exception {
        RxDownload rxDownload = RxDownload.getInstance(RuntimeEnvironment.getApplication());
        String url = url("/slow.apk");
        DownloadBean bean = new DownloadBean.Builder(url).setSaveName("com.example.slow").setPackName("com.example.slow")
                .setAppName("Game").setVersionCode("3").build();
        List<Integer> flags = new CopyOnWriteArrayList<>();
        rxDownload.receiveDownloadStatus(url).subscribe(e -> flags.add(e.getFlag()));
        // tapped three times: started, paused while it connects, continued at once
        Observable.just(true).compose(rxDownload.transformService(bean)).subscribe();
        assertTrue(connecting.await(10, TimeUnit.SECONDS));
        rxDownload.pauseServiceDownload(url).blockingSubscribe();
        assertEquals(DownloadFlag.COMPLETED, download(rxDownload, url, "com.example.slow").getFlag());
        // the first connection answers after all: that start was paused and ends there
        answer.countDown();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        Thread.sleep(500);
        assertEquals(1, Collections.frequency(flags, DownloadFlag.COMPLETED));
        assertEquals(DownloadFlag.COMPLETED, (int) flags.get(flags.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(rxDownload.getRealFiles(url)[0].toPath()));
    }

    @Test
    public void downloadLeftStartedByAKilledProcessStartsAgain() throws Exception {
        String url = url("/game.apk");
        // the record as a process killed mid-download left it, read by the next process's downloader
        RuntimeEnvironment.getApplication().getSharedPreferences("rxdownload_records", Context.MODE_PRIVATE).edit()
                .putString(url, "{\"url\":\"" + url + "\",\"saveName\":\"com.example.left\",\"flag\":" + DownloadFlag.STARTED + "}").commit();
        Constructor<RxDownload> restart = RxDownload.class.getDeclaredConstructor(Context.class);
        restart.setAccessible(true);
        RxDownload rxDownload = restart.newInstance(RuntimeEnvironment.getApplication());
        assertEquals(DownloadFlag.COMPLETED, download(rxDownload, url, "com.example.left").getFlag());
    }

    @Test
    public void missingFileFails() {
        RxDownload rxDownload = RxDownload.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(DownloadFlag.FAILED, download(rxDownload, url("/gone.apk"), "com.example.gone").getFlag());
    }
}
