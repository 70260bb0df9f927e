/*
 * Binds VideoLocalFragment's tab buttons, labels and pager to its fields, and routes both tab
 * clicks to onViewClicked. unbind clears the fields and detaches the click listeners.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class VideoLocalFragment_ViewBinding implements Unbinder {
  private VideoLocalFragment target;

  /**
   * The tab views are kept so unbind can remove their listeners.
   */
  private View shootingTabView;

  private View downloadTabView;

  @UiThread
  public VideoLocalFragment_ViewBinding(final VideoLocalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_tab_video_shooting, "field 'll_tab_video_shooting' and method 'onViewClicked'");
    target.ll_tab_video_shooting = Utils.castView(view, R.id.ll_tab_video_shooting, "field 'll_tab_video_shooting'", LinearLayout.class);
    shootingTabView = view;
    // Clicks go through ButterKnife's debouncing listener to onViewClicked, which adds its own 500
    // ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_video_shooting = Utils.findRequiredViewAsType(source, R.id.tv_video_shooting, "field 'tv_video_shooting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_video_download, "field 'll_tab_video_download' and method 'onViewClicked'");
    target.ll_tab_video_download = Utils.castView(view, R.id.ll_tab_video_download, "field 'll_tab_video_download'", LinearLayout.class);
    downloadTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_video_download = Utils.findRequiredViewAsType(source, R.id.tv_video_download, "field 'tv_video_download'", TextView.class);
    target.vp_video_local = Utils.findRequiredViewAsType(source, R.id.vp_video_local, "field 'vp_video_local'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLocalFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tab_video_shooting = null;
    target.tv_video_shooting = null;
    target.ll_tab_video_download = null;
    target.tv_video_download = null;
    target.vp_video_local = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbind.
    shootingTabView.setOnClickListener(null);
    shootingTabView = null;
    downloadTabView.setOnClickListener(null);
    downloadTabView = null;
  }
}
