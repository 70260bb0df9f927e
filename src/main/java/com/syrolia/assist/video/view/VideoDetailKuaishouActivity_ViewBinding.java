/*
 * Assigns the activity's three view fields by id, looked up from its window's decor view or a
 * given root, and clears them on unbind. ButterKnife.bind creates this binder; the Unbinder it
 * returns is what onPause calls.
 */
package com.syrolia.assist.video.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class VideoDetailKuaishouActivity_ViewBinding implements Unbinder {
  private VideoDetailKuaishouActivity target;

  public VideoDetailKuaishouActivity_ViewBinding(VideoDetailKuaishouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailKuaishouActivity_ViewBinding(VideoDetailKuaishouActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has a different type, so
    // a layout lacking any of the three ids fails at bind time.
    target.flt_video_layout = Utils.findRequiredViewAsType(source, R.id.flt_video_layout, "field 'flt_video_layout'", FrameLayout.class);
    target.mRedPacketCountView = Utils.findRequiredViewAsType(source, R.id.red_packet_count_view, "field 'mRedPacketCountView'", VideoRedPacketCountView.class);
    target.mRedPacketsView = Utils.findRequiredViewAsType(source, R.id.red_packets_view, "field 'mRedPacketsView'", RedPacketRainView.class);
  }

  @Override
  public void unbind() {
    VideoDetailKuaishouActivity target = this.target;
    // A second unbind call throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flt_video_layout = null;
    target.mRedPacketCountView = null;
    target.mRedPacketsView = null;
  }
}
