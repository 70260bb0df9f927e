package com.syrolia.assist.clear;

import static com.syrolia.assist.clear.CleanTests.await;
import static com.syrolia.assist.clear.CleanTests.install;
import static com.syrolia.assist.clear.CleanTests.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xinhu.shadu.R;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job 5: the WeChat folders are scanned by kind, and the clean deletes the chosen kinds only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeChatCleanTest {
    private static final String ACCOUNT = "Tencent/MicroMsg/0123456789abcdef0123456789abcdef";

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Test
    public void scanSortsFilesByKindAndCleanDeletesTheQuickKinds() throws Exception {
        install("com.tencent.mm", "微信");
        File junk = write("Tencent/MicroMsg/xlog/1.xlog", 3000);
        File moments = write(ACCOUNT + "/sns/snsb_1", 5000);
        File picture = write(ACCOUNT + "/image2/ab/photo.jpg", 7000);

        WxCleanDetailActivity activity = Robolectric.buildActivity(WxCleanDetailActivity.class).setup().get();
        final WxSpecialCleanDetailFragment page = (WxSpecialCleanDetailFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.wx_clean_detail_fragment);
        assertTrue(await(() -> MobileWxSpecialScanUtil.easyChatPicInfo.isFinished() && page.garbageTotalSize == 8000));
        assertEquals(3000, MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize());
        assertEquals(5000, MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize());
        assertEquals(7000, MobileWxSpecialScanUtil.easyChatPicInfo.getTotalSize());

        activity.findViewById(R.id.layout_garbage_clean).performClick();
        assertTrue(await(() -> !junk.exists() && !moments.exists()));
        assertTrue(picture.exists());
    }
}
