package com.syrolia.assist.video;

import static com.syrolia.assist.clear.CleanTests.await;
import static com.syrolia.assist.clear.CleanTests.install;
import static com.syrolia.assist.clear.CleanTests.write;
import static com.syrolia.assist.screens.ScreensTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrolia.assist.video.bean.MobileShortVideoInfo;
import com.syrolia.assist.video.bean.MobileVideoHeadItemInfo;
import com.syrolia.assist.video.view.VideoAnimActivity;
import com.syrolia.assist.video.view.VideoCleanDetailActivity;
import com.syrolia.assist.video.view.VideoDownloadFragment;
import com.syrolia.assist.video.view.VideoManagerActivity;
import com.syrolia.assist.video.view.VideoShootingFragment;
import com.syrolia.assist.video.view.VideoSpecialCleanActivity;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The videos on storage are found, grouped by app and the chosen ones deleted; the manager plays one. */
// The manager's scan runs on after its test and posts the Bus events the short-video page takes, so it goes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoCleanTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    private static MobileVideoHeadItemInfo group(String subTitle) {
        for (MobileVideoHeadItemInfo head : VideoSpecialCleanActivity.headItems) {
            if (subTitle.equals(head.getSubTitle())) {
                return head;
            }
        }
        return null;
    }

    @Test
    public void shortVideosAreFoundGroupedByAppAndTheChosenOnesDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install("com.ss.android.ugc.aweme", "Douyin");
        File a = write("Android/data/com.ss.android.ugc.aweme/cache/a.mp4", 3000);
        File b = write("Android/data/com.ss.android.ugc.aweme/cache/b.mp4", 2000);
        File c = write("Android/data/com.smile.gifmaker/files/c.mp4", 1000);
        File note = write("Android/data/com.smile.gifmaker/files/note.txt", 10);

        org.robolectric.android.controller.ActivityController<VideoSpecialCleanActivity> opened = Robolectric.buildActivity(VideoSpecialCleanActivity.class).setup();
        VideoSpecialCleanActivity page = opened.get();
        TextView next = page.findViewById(R.id.tv_bottom_btn_copy_next);
        assertTrue(await(() -> VideoSpecialCleanActivity.headItems.size() == 2 && "立即清理".equals(next.getText().toString())));
        MobileVideoHeadItemInfo douyin = group("Douyin@com.ss.android.ugc.aweme");
        MobileVideoHeadItemInfo kuaishou = group("com.smile.gifmaker@com.smile.gifmaker");
        assertEquals(5000, douyin.getSize());
        assertEquals(2, douyin.getSubItems().size());
        assertEquals(1000, kuaishou.getSize());

        // On the detail page the one video of the second app is taken off the choice.
        VideoCleanDetailActivity detail = Robolectric.buildActivity(VideoCleanDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            Object item = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getItem(holder.getAdapterPosition());
            if (item instanceof MobileShortVideoInfo && ((MobileShortVideoInfo) item).getUrl().equals(c.getAbsolutePath())) {
                holder.itemView.findViewById(R.id.check_box_video).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(kuaishou.isHasChecked());
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.shimmer_view_container).performClick();
        Intent anim = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoAnimActivity.class.getName(), anim.getComponent().getClassName());
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertTrue(note.exists());

        // The count runs down, then the finish page tells how many videos went.
        Robolectric.buildActivity(VideoAnimActivity.class, anim).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent finish = shadowOf(app).getNextStartedActivity();
        Activity done = Robolectric.buildActivity(Class.forName(finish.getComponent().getClassName()).asSubclass(Activity.class), finish).setup().get();
        assertEquals("本次为您清理了2个视频", ((TextView) done.findViewById(R.id.tv_error_tips_center)).getText().toString());
        // Closed, so that its scan handlers don't take the manager's scan in the next test.
        opened.pause().stop().destroy();
    }

    @Test
    public void theManagerListsTheVideosTheCameraShotAndPlaysOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File trip = write("DCIM/Camera/trip.mp4", 4096);
        File shortVideo = write("Android/data/com.example.clips/cache/d.mp4", 5000);
        // Opened as the red-packet widget's page opens it: on its short-video tab, then to 本地视频.
        org.robolectric.android.controller.ActivityController<VideoManagerActivity> opened = Robolectric.buildActivity(VideoManagerActivity.class, new Intent(app, VideoManagerActivity.class)).setup();
        VideoManagerActivity manager = opened.get();
        // 查看详情 lists the short videos the manager found, and 删除 deletes the ticked ones.
        TextView found = manager.findViewById(R.id.tv_video_clean_content);
        assertTrue(await(() -> found.getText().toString().endsWith("个短视频可清理")));
        manager.findViewById(R.id.tv_video_clean_head_check_detail).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        VideoCleanDetailActivity detail = Robolectric.buildActivity(VideoCleanDetailActivity.class, open).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.llt_empty_view).getVisibility());
        // Ticked off and on again, all are chosen: 全选 then clears them, and a second tap chooses all.
        RecyclerView rows = detail.findViewById(R.id.rv_content);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // A tapped video goes to the player through the app's file provider, with leave to read it.
        rows.getChildAt(1).performClick();
        Intent shortPlay = shadowOf(app).getNextStartedActivity();
        assertEquals("content", shortPlay.getData().getScheme());
        assertTrue((shortPlay.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        View tick = rows.getChildAt(1).findViewById(R.id.check_box_video);
        tick.performClick();
        tick.performClick();
        TextView chosen = detail.findViewById(R.id.tv_btn_select_number);
        tap(detail.findViewById(R.id.llt_select_all));
        assertEquals("", chosen.getText().toString());
        tap(detail.findViewById(R.id.llt_select_all));
        assertTrue(chosen.getText().toString().startsWith(" (选中1个"));
        detail.findViewById(R.id.llt_btn_delete).performClick();
        assertFalse(shortVideo.exists());
        shadowOf(app).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.syrolia.assist.screens.ScreensTestSupport.tap(manager.findViewById(R.id.rlt_tab_video_mine));
        final RecyclerView[] shot = new RecyclerView[1];
        assertTrue(await(() -> {
            for (Fragment page : manager.getSupportFragmentManager().getFragments()) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof VideoShootingFragment && child.getView() != null) {
                        shot[0] = child.getView().findViewById(R.id.rv_content);
                    }
                }
            }
            return shot[0] != null && shot[0].getAdapter().getItemCount() == 1;
        }));
        shot[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        shot[0].layout(0, 0, 720, 1280);
        assertEquals("trip.mp4", ((TextView) shot[0].getChildAt(0).findViewById(R.id.tv_video_name)).getText().toString());

        shot[0].getChildAt(0).findViewById(R.id.img_video_thumbnail).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getData().toString(), play.getData().toString().endsWith("trip.mp4"));
        assertTrue(trip.exists());
        opened.pause().stop().destroy();
    }

    @Test
    public void theCleanTabsCardVideoWaitsForTheFolderPickerAndGoesOnceAFolderIsPicked() throws Exception {
        File card = write("Android/data/com.example.cardclips/sdcard1/e.mp4", 4000);
        org.robolectric.android.controller.ActivityController<VideoManagerActivity> opened = Robolectric.buildActivity(VideoManagerActivity.class).setup();
        VideoManagerActivity manager = opened.get();
        TextView found = manager.findViewById(R.id.tv_video_clean_content);
        assertTrue(await(() -> found.getText().toString().endsWith("个短视频可清理")));
        tap(manager.findViewById(R.id.rlt_video_clean_content_view));
        assertEquals(VideoAnimActivity.class.getName(), shadowOf(manager).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // No folder access is stored yet: the card's video waits for the picker.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_sure).performClick();
        Intent picker = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertTrue(card.exists());
        shadowOf(manager).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.exists());
        assertEquals("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A",
                com.seldeno.next.common.commonutils.PrefsUtil.getInstance().getString("clean_sd_uri"));
        assertFalse("the wait dialog closes", ShadowDialog.getLatestDialog().isShowing());
        opened.pause().stop().destroy();
        // the store outlives the test: the pages after it start with no folder access again
        com.seldeno.next.common.commonutils.PrefsUtil.getInstance().removeKey("clean_sd_uri");
    }

    @Test
    public void aCardVideoStaysListedWhileNoCardAccessIsStored() throws Exception {
        File phone = write("Android/data/com.example.clips/cache/f.mp4", 3000);
        File card = write("Android/data/com.example.clips/sdcard1/g.mp4", 2000);
        org.robolectric.android.controller.ActivityController<VideoSpecialCleanActivity> special = Robolectric.buildActivity(VideoSpecialCleanActivity.class).setup();
        TextView next = special.get().findViewById(R.id.tv_bottom_btn_copy_next);
        assertTrue(await(() -> VideoSpecialCleanActivity.headItems.size() == 1 && "立即清理".equals(next.getText().toString())));
        MobileVideoHeadItemInfo clips = VideoSpecialCleanActivity.headItems.get(0);

        // the detail page deletes the phone's video and keeps the card's, listed under its app's row
        org.robolectric.android.controller.ActivityController<VideoCleanDetailActivity> opened = Robolectric.buildActivity(VideoCleanDetailActivity.class).setup();
        VideoCleanDetailActivity detail = opened.get();
        detail.findViewById(R.id.llt_btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(phone.exists());
        assertTrue(card.exists());
        assertEquals(1, clips.getSubItems().size());
        assertEquals(card.getAbsolutePath(), clips.getSubItems().get(0).getUrl());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        assertEquals(1, com.seldeno.next.common.commonutils.PrefsUtil.getInstance().getInt("shortVideoSize", 0));
        opened.pause().stop().destroy();
        special.pause().stop().destroy();
    }

    @Test
    public void theLocalTabsOpenTheirPagesAndTheGrantedCardDeletesOnlyTheTickedVideo() throws Exception {
        File ticked = write("Download/sdcard1/a.mp4", 3000);
        File other = write("Download/sdcard1/b.mp4", 2000);
        org.robolectric.android.controller.ActivityController<VideoManagerActivity> opened = Robolectric.buildActivity(VideoManagerActivity.class).setup();
        VideoManagerActivity manager = opened.get();
        com.syrolia.assist.screens.ScreensTestSupport.tap(manager.findViewById(R.id.rlt_tab_video_mine));
        ViewPager pages = manager.findViewById(R.id.vp_video_local);
        com.syrolia.assist.screens.ScreensTestSupport.tap(manager.findViewById(R.id.ll_tab_video_download));
        assertEquals(1, pages.getCurrentItem());
        com.syrolia.assist.screens.ScreensTestSupport.tap(manager.findViewById(R.id.ll_tab_video_shooting));
        assertEquals(0, pages.getCurrentItem());
        com.syrolia.assist.screens.ScreensTestSupport.tap(manager.findViewById(R.id.ll_tab_video_download));
        final View[] page = new View[1];
        assertTrue(await(() -> {
            for (Fragment mine : manager.getSupportFragmentManager().getFragments()) {
                for (Fragment child : mine.getChildFragmentManager().getFragments()) {
                    if (child instanceof VideoDownloadFragment && child.getView() != null) {
                        page[0] = child.getView();
                    }
                }
            }
            return page[0] != null && ((RecyclerView) page[0].findViewById(R.id.rv_content)).getAdapter().getItemCount() == 2;
        }));
        RecyclerView list = page[0].findViewById(R.id.rv_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("a.mp4".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_video_name)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.check_box_video).performClick();
            }
        }
        // No folder access is stored yet: the card's video waits for the picker, and stays listed.
        page[0].findViewById(R.id.llt_btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_sure).performClick();
        Intent picker = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(manager).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ticked.exists());
        assertTrue(other.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        opened.pause().stop().destroy();
    }
}
