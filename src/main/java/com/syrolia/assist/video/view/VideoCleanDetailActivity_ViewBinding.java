/*
 * Connects VideoCleanDetailActivity's view fields to the views with matching ids in its layout,
 * and sends clicks on five views to its onViewClicked. The one-argument constructor searches from
 * the window's decor view, and each required lookup fails with the given description when its id
 * is missing. unbind clears the activity's fields and detaches the click listeners, and it may run
 * only once.
 */
package com.syrolia.assist.video.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class VideoCleanDetailActivity_ViewBinding implements Unbinder {
  private VideoCleanDetailActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners. The more-video view has no
   * activity field and is held only here.
   */
  private View backView;

  private View deleteView;

  private View selectAllView;

  private View checkBoxView;

  private View moreVideoView;

  public VideoCleanDetailActivity_ViewBinding(VideoCleanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCleanDetailActivity_ViewBinding(final VideoCleanDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onViewClicked'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // debounced, on top of the activity's own fast-click guards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast to the field's type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llt_btn_delete, "field 'llt_btn_delete' and method 'onViewClicked'");
    target.llt_btn_delete = Utils.castView(view, R.id.llt_btn_delete, "field 'llt_btn_delete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_btn_delete = Utils.findRequiredViewAsType(source, R.id.tv_btn_delete, "field 'tv_btn_delete'", TextView.class);
    target.llt_btn_view = Utils.findRequiredViewAsType(source, R.id.llt_btn_view, "field 'llt_btn_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llt_select_all, "field 'llt_select_all' and method 'onViewClicked'");
    target.llt_select_all = Utils.castView(view, R.id.llt_select_all, "field 'llt_select_all'", RelativeLayout.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_box_all, "field 'check_box_all' and method 'onViewClicked'");
    target.check_box_all = Utils.castView(view, R.id.check_box_all, "field 'check_box_all'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_btn_select_number = Utils.findRequiredViewAsType(source, R.id.tv_btn_select_number, "field 'tv_btn_select_number'", TextView.class);
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.llt_empty_view = Utils.findRequiredViewAsType(source, R.id.llt_empty_view, "field 'llt_empty_view'", LinearLayout.class);
    // Only a click handler is wired here; the view is never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.tv_more_video, "method 'onViewClicked'");
    moreVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCleanDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.mRecyclerView = null;
    target.llt_btn_delete = null;
    target.tv_btn_delete = null;
    target.llt_btn_view = null;
    target.llt_select_all = null;
    target.check_box_all = null;
    target.tv_btn_select_number = null;
    target.view_divider = null;
    target.llt_empty_view = null;

    // Clearing the listeners stops the views from referencing the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    moreVideoView.setOnClickListener(null);
    moreVideoView = null;
  }
}
