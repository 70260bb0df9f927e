package com.syrolia.assist.clear;

import static com.syrolia.assist.clear.CleanTests.await;
import static com.syrolia.assist.clear.CleanTests.install;
import static com.syrolia.assist.clear.CleanTests.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.shadu.R;
import com.syrolia.assist.clear.bean.MobileWxItemInfo;
import com.syrolia.assist.clear.view.MobileWxDeepActivity;
import com.syrolia.assist.clear.view.MobileWxEasyActivity;
import com.syrolia.assist.accelerate.view.CleanWechatAnimationActivity;
import com.syrolia.assist.finish.view.FinishStyle2Activity;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;

import com.syrolia.assist.screens.ScreensTestSupport;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The WeChat folders are scanned by kind (emoji files as 表情缓存), the deep clean reaches each
 * deep kind, a kind's page unticks and deletes files, and the clean deletes what is left chosen only
 * and ends on the result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeChatCleanTest {
    private static final String ACCOUNT = "Tencent/MicroMsg/0123456789abcdef0123456789abcdef";

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Before
    public void noRepeatLaunch() {
        CleanTests.noRepeatLaunch();
    }

    @Test
    public void scanSortsFilesByKindAndCleanDeletesTheQuickKindsThenShowsTheResult() throws Exception {
        install("com.tencent.mm", "微信");
        File junk = write("Tencent/MicroMsg/xlog/1.xlog", 3000);
        // small quick kinds, done before the hundred emoji files: those are 表情缓存 all the same
        final File lastMoments = write(ACCOUNT + "/sns/snsb_0", 5000);
        for (int i = 0; i < 100; i++) {
            write(ACCOUNT + "/emoji/ab/e" + i, 40);
        }
        File picture = write(ACCOUNT + "/image2/ab/photo.jpg", 7000);
        write(ACCOUNT + "/video/v1.mp4", 6000);

        ActivityController<WxCleanDetailActivity> main = Robolectric.buildActivity(WxCleanDetailActivity.class).setup();
        WxCleanDetailActivity activity = main.get();
        final WxSpecialCleanDetailFragment page = (WxSpecialCleanDetailFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.wx_clean_detail_fragment);
        assertTrue(await(() -> MobileWxSpecialScanUtil.easyChatPicInfo.isFinished() && MobileWxSpecialScanUtil.easyVideoInfo.isFinished()
                && page.garbageTotalSize == 12000));
        assertEquals(3000, MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize());
        assertEquals(5000, MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize());
        assertEquals(4000, MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize());
        assertEquals(7000, MobileWxSpecialScanUtil.easyChatPicInfo.getTotalSize());
        assertTrue(((TextView) activity.findViewById(R.id.tv_clean_wx_face_cache_cache_size)).getText().toString()
                .endsWith(UnitUtils.formatSize(4000)));

        // the deep clean opens on chat pictures, the first kind found, and reaches the videos too
        activity.findViewById(R.id.clean_wx_deep_clean).performClick();
        MobileWxDeepActivity deep = Robolectric.buildActivity(MobileWxDeepActivity.class,
                ScreensTestSupport.started(MobileWxDeepActivity.class)).setup().get();
        BaseQuickAdapter<?, ?> files = (BaseQuickAdapter<?, ?>) ((RecyclerView) deep.findViewById(R.id.rv_list)).getAdapter();
        assertEquals("photo.jpg", ((MobileWxItemInfo) files.getItem(0)).getFile().getName());
        deep.findViewById(R.id.tv_wx_deep_video).performClick();
        assertEquals("v1.mp4", ((MobileWxItemInfo) files.getItem(0)).getFile().getName());
        deep.finish();

        // on the 表情缓存 page one file is unticked and the other 99 deleted: the main page counts neither
        MobileWxEasyActivity emojis = Robolectric.buildActivity(MobileWxEasyActivity.class).setup().get();
        RecyclerView rows = emojis.findViewById(R.id.rv_list);
        File kept = ((MobileWxItemInfo) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getItem(0)).getFile();
        rows.getChildAt(0).performClick();
        emojis.findViewById(R.id.tv_wx_file_delete).performClick();
        emojis.finish();
        main.pause().resume();
        assertEquals(UnitUtils.formatSize(8000), ((TextView) activity.findViewById(R.id.tv_garbage_clean_size)).getText().toString());
        Thread.sleep(1000); // the clean button takes no tap within a second of the last one

        activity.findViewById(R.id.layout_garbage_clean).performClick();
        // the page the tap opens comes up at once, cleans and ends on the result page
        Intent animation = ScreensTestSupport.started(CleanWechatAnimationActivity.class);
        assertEquals(8000, animation.getLongExtra("size", 0));
        Robolectric.buildActivity(CleanWechatAnimationActivity.class, animation).setup();
        assertTrue(await(() -> !junk.exists() && !lastMoments.exists()));
        assertTrue(picture.exists() && kept.exists());
        assertTrue(await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && FinishStyle2Activity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    @Test
    public void aSplashThatClosesWithinTheFirstSecondStillStartsTheClean() throws Exception {
        CleanTests.pushSplashAd();
        Intent animation = new Intent(RuntimeEnvironment.getApplication(), CleanWechatAnimationActivity.class)
                .putExtra("size", 8000L).putExtra("page", "WECHAT").putExtra("cleanWeChatFromNotify", true);
        ActivityController<CleanWechatAnimationActivity> page = Robolectric.buildActivity(CleanWechatAnimationActivity.class, animation).setup();
        assertTrue(ScreensTestSupport.started(com.syrolia.assist.kp.ui.EnterSplashActivity.class) != null);
        // the splash covers the page and closes again at once
        page.pause().resume();
        assertTrue(await(() -> ScreensTestSupport.started(FinishStyle2Activity.class) != null));
    }
}
