package com.syrolia.assist.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrolia.assist.run.DeviceCipher;
import com.syrolia.assist.startup.BuglyInitTask;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The app's own requests go through its cipher gate, which refuses this unsigned build
 * before anything leaves, while its crash reports (Bugly, as the start task sets it up: the caught
 * exception, or the launch report that Bugly sends beside it) reach the stand-in server and are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {

    @Test
    public void gatedRequestEndsInTheAppWhileCrashReportsReachTheServer() throws Exception {
        StandInServer server = StandInServer.startForApp();
        try {
            MobileApi.getDefault(4099).requestForAdConfig(MobileApi.getCacheControl(), "mobile_adnews_baidu_code", "", "0", 1, 2, 0).blockingFirst();
            fail("the unsigned build's request is refused");
        } catch (RuntimeException refused) {
            assertTrue(server.requests("AdsSwitch/GetSwitch").isEmpty());
        }

        // pointed at the server first, so that no report goes to Bugly's host once it can send
        new BuglyInitTask().run();
        DeviceCipher.install();
        CrashReport.postCatchedException(new IllegalStateException("caught in a job"));
        for (int i = 0; i < 100 && server.requests("rqd/async").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertFalse("the crash report is kept", server.requests("rqd/async").isEmpty());
    }
}
