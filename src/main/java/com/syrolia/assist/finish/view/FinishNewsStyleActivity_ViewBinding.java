/*
 * Looks up the finish screen's views by id and assigns them to fields of a
 * FinishNewsStyleActivity, then sets those fields back to null in unbind. The one-argument
 * constructor searches the window's decor view, so it has to run after the activity's content view
 * is set. unbind may run at most once, because a second call throws.
 */
package com.syrolia.assist.finish.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class FinishNewsStyleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Clearing it there is what lets a repeated unbind be detected.
   */
  private FinishNewsStyleActivity target;

  public FinishNewsStyleActivity_ViewBinding(FinishNewsStyleActivity target) {
    // Delegates with the decor view as the root, so every id below is searched across the whole
    // window hierarchy rather than only the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public FinishNewsStyleActivity_ViewBinding(FinishNewsStyleActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field in the quoted text, if
    // the id is absent or the view is not of the given class. Fields assigned on earlier lines
    // keep their values when a later lookup fails.
    target.mTitleBubble = Utils.findRequiredViewAsType(source, R.id.title_bubble_msg, "field 'mTitleBubble'", TextView.class);
    // tv_title and container resolve against com.seldeno.next.R, not the app's R, so the layout must
    // use that module's ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.mTitleRightAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'mTitleRightAd'", ImageView.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", FrameLayout.class);
    target.iv_hook_l = Utils.findRequiredViewAsType(source, R.id.iv_hook_l, "field 'iv_hook_l'", ImageView.class);
    target.iv_star_l = Utils.findRequiredViewAsType(source, R.id.iv_star_l, "field 'iv_star_l'", ImageView.class);
    target.iv_hook_r_t = Utils.findRequiredViewAsType(source, R.id.iv_hook_r_t, "field 'iv_hook_r_t'", ImageView.class);
    target.iv_star_r_t = Utils.findRequiredViewAsType(source, R.id.iv_star_r_t, "field 'iv_star_r_t'", ImageView.class);
    target.iv_hook_r_b = Utils.findRequiredViewAsType(source, R.id.iv_hook_r_b, "field 'iv_hook_r_b'", ImageView.class);
    target.iv_star_r_b = Utils.findRequiredViewAsType(source, R.id.iv_star_r_b, "field 'iv_star_r_b'", ImageView.class);
    target.iv_smile_face = Utils.findRequiredViewAsType(source, R.id.iv_smile_face, "field 'iv_smile_face'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.container, "field 'container'", FrameLayout.class);
    // Bound as a plain View, so any widget with this id is accepted without a class check.
    target.finish_style2_top = Utils.findRequiredView(source, R.id.finish_style2_top, "field 'finish_style2_top'");
  }

  @Override
  public void unbind() {
    FinishNewsStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of nulling an
    // already released activity's fields again.
    this.target = null;

    // Dropping these references lets the view tree be collected even if the activity object
    // outlives its window.
    target.mTitleBubble = null;
    target.mTvTitle = null;
    target.tv_temp = null;
    target.mTitleRightAd = null;
    target.fl_loading = null;
    target.iv_hook_l = null;
    target.iv_star_l = null;
    target.iv_hook_r_t = null;
    target.iv_star_r_t = null;
    target.iv_hook_r_b = null;
    target.iv_star_r_b = null;
    target.iv_smile_face = null;
    target.container = null;
    target.finish_style2_top = null;
  }
}
