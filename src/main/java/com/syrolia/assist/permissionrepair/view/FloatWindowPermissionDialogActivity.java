/*
 * Shows a dialog-style screen that asks the user to grant the floating-window permission. The
 * from_page extra picks the layout: a static one for value 1, or the home-page one, which plays a
 * bundled video in a loop. The shimmering button opens the system settings through
 * FloatPermissionManager, posts a bus event, schedules a guide page and finishes. The close icon
 * only reports an event and finishes.
 */
package com.syrolia.assist.permissionrepair.view;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.xinhu.shadu.R;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ShimmerLayout;

public class FloatWindowPermissionDialogActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // A missing extra reads as the default 0, so it takes the home-page branch.
        if(getIntent().getIntExtra("from_page",0) == 1){
            setContentView(R.layout.window_permission_dialog);
            UMMobileAgentUtil.onEvent("xbagg_eye_xfqx_popup_show");
        }else{
            UMMobileAgentUtil.onEvent("xbagg_sy_xfqx_popup_show");
            setContentView(R.layout.window_permission_dialog_home_page);
            videoView = findViewById(R.id.videoView);
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/home_float_permission_video"));
            // Restarting on completion keeps the video looping for as long as the screen is open.
            videoView.setOnCompletionListener(mp -> videoView.start());
            videoView.start();
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Only the home-page branch assigns videoView, so a non-null value marks that layout
            // and decides which close event is reported.
            if (videoView != null){
                UMMobileAgentUtil.onEvent("xbagg_sy_xfqx_popup_tuichu_click");
            }else{
                UMMobileAgentUtil.onEvent("xbagg_eye_xfqx_popup_tuichu_click");
            }
            finish();
        });

        ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_view_container);
        shimmerLayout.startShimmerAnimation();
        shimmerLayout.setOnClickListener(v -> {
            FloatPermissionManager.getInstance().jump2System();
            // The payload is true only for the home-page layout, for the same reason that
            // videoView is set only there.
            Bus.post("monitor_float_window_permission",videoView != null ? true : false);
            if (videoView != null){
                UMMobileAgentUtil.onEvent("xbagg_sy_xfqx_popup_kaiqi_click");
            }else{
                UMMobileAgentUtil.onEvent("xbagg_eye_xfqx_popup_kaiqi_click");
            }
            // The guide page is scheduled 500 ms ahead, while finish() below is called at once.
            shimmerLayout.postDelayed(this::startNotifyPermissionPage, 500);
            shimmerLayout.stopShimmerAnimation();
            finish();
        });
    }

    /**
     * 跳转到悬浮窗权限的提示页
     */
    private void startNotifyPermissionPage() {
            // The intent is built from the application context and carries the permission label in
            // the name extra for CleanNotifyPermissionNotifyActivity.
            Intent guideIntent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
            guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            guideIntent.putExtra("name", "允许显示在其他应用上层或悬浮窗");
            startActivity(guideIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops only when the activity is finishing, so a pause caused by another screen
        // on top leaves the video alone. videoView is null for the from_page 1 layout.
        if (isFinishing()) {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
    }
}
