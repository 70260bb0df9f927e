/*
 * Shows a small banner at the top of the screen announcing a red packet. onCreate makes the window
 * non-modal, and setupViews positions it and slides the content in. After the enter animation
 * ends, a handler message closes the banner 10 seconds later. Tapping it fires the PendingIntent
 * passed in the launch intent, cancels the matching notification and slides it out; back exits the
 * same way without firing. Each close path goes through startExitAnimation, which finishes the
 * activity once the out-animation ends. Both the showing and the tap are reported to two analytics
 * helpers.
 */
package com.syrolia.assist.redpacket.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.xinhu.shadu.R;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import java.lang.ref.WeakReference;

public class PacketNoticeActivity extends Activity implements View.OnClickListener {
  private static final int MSG_CLOSE= 0x01;
  private RelativeLayout rootLayout;
  private TextView descView;
  /**
   * Holds the activity weakly, so a pending delayed close message does not keep a finished
   * activity alive; messages arriving after it is collected are dropped.
   */
  static class NoticeHandler extends Handler {
    final WeakReference<PacketNoticeActivity> activityRef;
    private NoticeHandler(PacketNoticeActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      if (this.activityRef != null && this.activityRef.get() != null)
        this.activityRef.get().dispatchMessage(msg);
    }
  }

  private PendingIntent pendingIntent;

  private NoticeHandler handler;

  private void dispatchMessage(Message msg) {
    if (msg.what == MSG_CLOSE) {
      startExitAnimation();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(0, 0);

    // With these flags, touches outside the banner go to the windows behind it, and the window is
    // told about outside touches, so the rest of the screen stays usable.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    setContentView(R.layout.activity_red_packet_notice);
    handler = new NoticeHandler(this);
    setupViews();

  }

  private void setupViews() {
    // Top gravity plus full width and wrap-content height turn the activity's window into a banner
    // instead of a full screen.
    WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
    attributes.gravity = Gravity.TOP;
    this.getWindow().setAttributes(attributes);
    this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    rootLayout = (RelativeLayout) findViewById(R.id.rl_desk_wx_all);
    descView = (TextView)findViewById(R.id.tv_desc);
    rootLayout.setOnClickListener(this);
    startEnterAnimation();

    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hbsq_zm_hb_show");
    UMMobileAgentUtil.onEventBySwitch("xbagg_hbsq_zm_hb_show");
  }
  private void startEnterAnimation() {
    if (getIntent() != null) {
      // The notice-type extra fills the placeholder in the description string; if the extra is
      // missing, null is passed in.
      String desc = getString(R.string.red_packet_float_desc, getIntent().getStringExtra("red_packet_notice_type"));
      descView.setText(desc);
      // Kept for onClick; stays null when the extra is absent, in which case a tap only dismisses
      // the banner.
      pendingIntent = getIntent().getParcelableExtra("red_packet_notice_intent");
    }
    Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_in);
    rootLayout.startAnimation(loadAnimation);
    loadAnimation.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {
      }

      public void onAnimationEnd(Animation animation) {
        rootLayout.setVisibility(View.VISIBLE);
        // The 10000 ms countdown starts only after the enter animation ends, so the banner is
        // fully visible for the whole 10 seconds.
        handler.sendEmptyMessageDelayed(MSG_CLOSE, 10000);

      }

      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.rl_desk_wx_all) {
      try {
        if (pendingIntent != null){
          pendingIntent.send();
        }
      } catch (PendingIntent.CanceledException e) {
        e.printStackTrace();
      }
      // The notification is cancelled whether or not sending the PendingIntent succeeded.
      NotificationHelper.cancelNotify(BaseApplication.getAppContext(), NotificationHelper.RED_PACKET_NOTIFY_ID);
      startExitAnimation();

      MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hbsq_zm_hb_click");
      UMMobileAgentUtil.onEventBySwitch("xbagg_hbsq_zm_hb_click");
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      startExitAnimation();
      // Consumes back so the activity closes through the exit animation rather than at once.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void startExitAnimation() {
    Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_out);
    rootLayout.startAnimation(loadAnimation);
    loadAnimation.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {
      }

      public void onAnimationEnd(Animation animation) {
        rootLayout.setVisibility(View.GONE);
        // finish runs only here, after the out-animation, so the slide-out is seen before the
        // window goes.
        finish();
      }

      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  @Override
  public void finish() {
    super.finish();
    // Removes the default close transition, matching the zero transition set in onCreate, so only
    // the view animations are visible.
    overridePendingTransition(0, 0);
  }
}
