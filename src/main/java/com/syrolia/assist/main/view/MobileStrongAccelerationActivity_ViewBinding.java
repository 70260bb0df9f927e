/*
 * Binds the views of a MobileStrongAccelerationActivity into its fields and sends clicks on the
 * back row and the optimize layout to the activity's onViewClicked. The one-argument constructor
 * searches from the window's decor view. The two-argument constructor does the lookups and keeps
 * the two clickable views in fields so that unbind can detach their listeners. unbind nulls every
 * bound field on the activity and is meant to run once; a second call throws
 * IllegalStateException.
 */
package com.syrolia.assist.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ShimmerLayout;

public class MobileStrongAccelerationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here is how a repeated unbind is detected.
   */
  private MobileStrongAccelerationActivity target;

  /**
   * Held only so unbind can remove the click listener installed on this view, and likewise for
   * optimizeLayoutView.
   */
  private View backRlView;

  private View optimizeLayoutView;

  public MobileStrongAccelerationActivity_ViewBinding(MobileStrongAccelerationActivity target) {
    // Searches the whole window tree, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MobileStrongAccelerationActivity_ViewBinding(final MobileStrongAccelerationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the tree. The description string names the
    // field and the method, so the failure message points at the binding that broke.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backView' and method 'onViewClicked'");
    target.backView = Utils.castView(view, R.id.back_rl, "field 'backView'", RelativeLayout.class);
    backRlView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_strong_acceleration_view = Utils.findRequiredViewAsType(source, R.id.img_strong_acceleration_view, "field 'img_strong_acceleration_view'", ImageView.class);
    target.strong_acceleration_copy = Utils.findRequiredViewAsType(source, R.id.strong_acceleration_copy, "field 'strong_acceleration_copy'", TextView.class);
    target.tv_strong_acceleration_tips_number = Utils.findRequiredViewAsType(source, R.id.tv_strong_acceleration_tips_number, "field 'tv_strong_acceleration_tips_number'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_optimize_view, "field 'layout_optimize_view' and method 'onViewClicked'");
    target.layout_optimize_view = Utils.castView(view, R.id.layout_optimize_view, "field 'layout_optimize_view'", LinearLayout.class);
    optimizeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerLayout.class);
  }

  @Override
  public void unbind() {
    MobileStrongAccelerationActivity target = this.target;
    // The first unbind has already nulled this.target, so a second call stops here instead of
    // nulling fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.img_strong_acceleration_view = null;
    target.strong_acceleration_copy = null;
    target.tv_strong_acceleration_tips_number = null;
    target.mRecyclerView = null;
    target.layout_optimize_view = null;
    target.mShimmerView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it reachable.
    backRlView.setOnClickListener(null);
    backRlView = null;
    optimizeLayoutView.setOnClickListener(null);
    optimizeLayoutView = null;
  }
}
