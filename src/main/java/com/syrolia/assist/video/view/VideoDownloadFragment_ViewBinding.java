/*
 * Connects VideoDownloadFragment to its layout. The constructor looks up each view by id, stores
 * it in the fragment's matching field, and gives the four clickable views debounced listeners that
 * all call onViewClicked. unbind reverses this by nulling those fields, detaching the listeners,
 * and refusing to run a second time.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class VideoDownloadFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is set to null there, which is how a second call is
   * detected.
   */
  private VideoDownloadFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the fragment's fields
   * are cleared.
   */
  private View viewBtnDelete;

  private View viewSelectAll;

  private View viewCheckBoxAll;

  private View viewMoreVideo;

  @UiThread
  public VideoDownloadFragment_ViewBinding(final VideoDownloadFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails at once, and the quoted description names
    // the field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.llt_btn_view = Utils.findRequiredViewAsType(source, R.id.llt_btn_view, "field 'llt_btn_view'", LinearLayout.class);
    // The description names both the field and onViewClicked, because this view feeds both.
    view = Utils.findRequiredView(source, R.id.llt_btn_delete, "field 'llt_btn_delete' and method 'onViewClicked'");
    target.llt_btn_delete = Utils.castView(view, R.id.llt_btn_delete, "field 'llt_btn_delete'", LinearLayout.class);
    viewBtnDelete = view;
    // DebouncingOnClickListener sends only the first of closely spaced clicks to onViewClicked, in
    // addition to the fragment's own fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_btn_delete = Utils.findRequiredViewAsType(source, R.id.tv_btn_delete, "field 'tv_btn_delete'", TextView.class);
    target.tv_btn_select_number = Utils.findRequiredViewAsType(source, R.id.tv_btn_select_number, "field 'tv_btn_select_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_select_all, "field 'llt_select_all' and method 'onViewClicked'");
    target.llt_select_all = Utils.castView(view, R.id.llt_select_all, "field 'llt_select_all'", LinearLayout.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_box_all, "field 'check_box_all' and method 'onViewClicked'");
    target.check_box_all = Utils.castView(view, R.id.check_box_all, "field 'check_box_all'", CheckBox.class);
    viewCheckBoxAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llt_empty_view = Utils.findRequiredViewAsType(source, R.id.llt_empty_view, "field 'llt_empty_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_video, "field 'tv_more_video' and method 'onViewClicked'");
    target.tv_more_video = Utils.castView(view, R.id.tv_more_video, "field 'tv_more_video'", TextView.class);
    viewMoreVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadFragment target = this.target;
    // A second unbind throws IllegalStateException instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llt_btn_view = null;
    target.llt_btn_delete = null;
    target.tv_btn_delete = null;
    target.tv_btn_select_number = null;
    target.llt_select_all = null;
    target.check_box_all = null;
    target.llt_empty_view = null;
    target.tv_more_video = null;

    // Detaching the listeners stops clicks arriving after the fragment's fields have been set to
    // null.
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewCheckBoxAll.setOnClickListener(null);
    viewCheckBoxAll = null;
    viewMoreVideo.setOnClickListener(null);
    viewMoreVideo = null;
  }
}
