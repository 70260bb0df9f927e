/*
 * Binds the views of a fragment's video tab screen to the fragment's fields and sends taps on
 * three tab rows to one click handler. The constructor looks up each view by id in the given root
 * view and stores it on the target. For the three tab rows it also keeps the row here so unbind
 * can detach its listener. unbind clears every field it set and may run only once; a second call
 * throws.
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
import com.syrolia.assist.customview.UnderLineShortView4MineVideo;

public class VideoMineFragment_ViewBinding implements Unbinder {
  private VideoMineFragment target;

  /**
   * Held only so unbind can remove the click listener; the fragment's own field for the same row
   * is nulled separately.
   */
  private View llTabVideoHotView;

  private View llTabVideoShootingView;

  private View llTabVideoDownloadView;

  @UiThread
  public VideoMineFragment_ViewBinding(final VideoMineFragment target, View source) {
    this.target = target;

    // Reused for each tab row. The row is found as a plain View so the same reference can be cast
    // into the field, cached below and given a listener.
    View view;
    // The description string goes into the failure message if source lacks this id, so a layout
    // without the row fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.ll_tab_video_hot, "field 'll_tab_video_hot' and method 'onViewClicked'");
    target.ll_tab_video_hot = Utils.castView(view, R.id.ll_tab_video_hot, "field 'll_tab_video_hot'", LinearLayout.class);
    llTabVideoHotView = view;
    // All three rows call the same onViewClicked, so that handler must tell the tabs apart from
    // the view it receives. The debouncing listener drops a repeat tap that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_video_hot = Utils.findRequiredViewAsType(source, R.id.tv_video_hot, "field 'tv_video_hot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_video_shooting, "field 'll_tab_video_shooting' and method 'onViewClicked'");
    target.ll_tab_video_shooting = Utils.castView(view, R.id.ll_tab_video_shooting, "field 'll_tab_video_shooting'", LinearLayout.class);
    llTabVideoShootingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_video_shooting = Utils.findRequiredViewAsType(source, R.id.tv_video_shooting, "field 'tv_video_shooting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_video_download, "field 'll_tab_video_download' and method 'onViewClicked'");
    target.ll_tab_video_download = Utils.castView(view, R.id.ll_tab_video_download, "field 'll_tab_video_download'", LinearLayout.class);
    llTabVideoDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_video_download = Utils.findRequiredViewAsType(source, R.id.tv_video_download, "field 'tv_video_download'", TextView.class);
    // The typed lookup also fails if the view with this id is not of the named class.
    target.underline_view = Utils.findRequiredViewAsType(source, R.id.underline_view, "field 'underline_view'", UnderLineShortView4MineVideo.class);
    target.vp_video_local = Utils.findRequiredViewAsType(source, R.id.vp_video_local, "field 'vp_video_local'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMineFragment target = this.target;
    // This check runs before anything is cleared, so a second unbind throws instead of touching
    // the views of an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tab_video_hot = null;
    target.tv_video_hot = null;
    target.ll_tab_video_shooting = null;
    target.tv_video_shooting = null;
    target.ll_tab_video_download = null;
    target.tv_video_download = null;
    target.underline_view = null;
    target.vp_video_local = null;

    // The listeners are removed so the rows no longer hold anonymous listeners that reference the
    // fragment.
    llTabVideoHotView.setOnClickListener(null);
    llTabVideoHotView = null;
    llTabVideoShootingView.setOnClickListener(null);
    llTabVideoShootingView = null;
    llTabVideoDownloadView.setOnClickListener(null);
    llTabVideoDownloadView = null;
  }
}
