/*
 * Fills the four fields that VideoAnimActivity uses for its animations from a root view, and
 * clears them on unbind. No click listeners are attached, so unbind only releases fields, and a
 * second unbind throws.
 */
package com.syrolia.assist.video.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.CleanArcView;
import com.syrolia.assist.widget.GarbageScanBallView;

public class VideoAnimActivity_ViewBinding implements Unbinder {
  private VideoAnimActivity target;

  public VideoAnimActivity_ViewBinding(VideoAnimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoAnimActivity_ViewBinding(VideoAnimActivity target, View source) {
    this.target = target;

    // Kept as a plain View because the activity only changes its background colour.
    target.mParentView = Utils.findRequiredView(source, R.id.video_anim_parent, "field 'mParentView'");
    target.mAnimText = Utils.findRequiredViewAsType(source, R.id.video_anim_text, "field 'mAnimText'", TextView.class);
    target.mArcView = Utils.findRequiredViewAsType(source, R.id.video_arc_view, "field 'mArcView'", CleanArcView.class);
    target.mBallView = Utils.findRequiredViewAsType(source, R.id.video_ball_view, "field 'mBallView'", GarbageScanBallView.class);
  }

  @Override
  public void unbind() {
    VideoAnimActivity target = this.target;
    // target is checked and cleared before the fields, so a repeated call fails at once instead of
    // clearing the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.mAnimText = null;
    target.mArcView = null;
    target.mBallView = null;
  }
}
