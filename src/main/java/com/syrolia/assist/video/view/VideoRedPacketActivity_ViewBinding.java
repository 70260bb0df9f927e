/*
 * Binds the six popup views of VideoRedPacketActivity by id and clears them again.
 * ButterKnife.bind in the activity's initView creates it, and onDestroy calls unbind.
 */
package com.syrolia.assist.video.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class VideoRedPacketActivity_ViewBinding implements Unbinder {
  private VideoRedPacketActivity target;

  public VideoRedPacketActivity_ViewBinding(VideoRedPacketActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoRedPacketActivity_ViewBinding(VideoRedPacketActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or holds another view type, and the message names
    // the field.
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // This id comes from com.seldeno.next.R, but it must still be present in the inflated layout.
    target.tv_tips = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_top_tips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tv_top_tips'", TextView.class);
    target.iv_video_get_double = Utils.findRequiredViewAsType(source, R.id.iv_video_get_double, "field 'iv_video_get_double'", ImageView.class);
    target.tv_video_get_normal = Utils.findRequiredViewAsType(source, R.id.tv_video_get_normal, "field 'tv_video_get_normal'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRedPacketActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.tv_count = null;
    target.tv_tips = null;
    target.tv_top_tips = null;
    target.iv_video_get_double = null;
    target.tv_video_get_normal = null;
  }
}
