/*
 * Looks up the three views the fragment uses by id in the bound root view and assigns them to its
 * fields; unbind sets those fields to null, and a second unbind throws IllegalStateException.
 */
package com.syrolia.assist.video.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class VideoKuaishouFragment_ViewBinding implements Unbinder {
  private VideoKuaishouFragment target;

  public VideoKuaishouFragment_ViewBinding(VideoKuaishouFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.flt_video_layout = Utils.findRequiredViewAsType(source, R.id.flt_video_layout, "field 'flt_video_layout'", FrameLayout.class);
    target.mRedPacketCountView = Utils.findRequiredViewAsType(source, R.id.red_packet_count_view, "field 'mRedPacketCountView'", VideoRedPacketCountView.class);
    target.mRedPacketsView = Utils.findRequiredViewAsType(source, R.id.red_packets_view, "field 'mRedPacketsView'", RedPacketRainView.class);
  }

  @Override
  public void unbind() {
    VideoKuaishouFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flt_video_layout = null;
    target.mRedPacketCountView = null;
    target.mRedPacketsView = null;
  }
}
