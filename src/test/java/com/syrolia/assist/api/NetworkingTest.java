package com.syrolia.assist.api;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Job 34: the app's own requests go through its cipher gate, which refuses this unsigned build before anything leaves. */
@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {

    @Test
    public void gatedRequestEndsInTheAppBeforeItLeaves() throws Exception {
        StandInServer server = StandInServer.startForApp();
        try {
            MobileApi.getDefault(4099).requestForAdConfig(MobileApi.getCacheControl(), "mobile_adnews_baidu_code", "", "0", 1, 2, 0).blockingFirst();
            fail("the unsigned build's request is refused");
        } catch (RuntimeException refused) {
            assertTrue(server.requests("AdsSwitch/GetSwitch").isEmpty());
        }
    }
}
