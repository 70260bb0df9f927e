/*
 * Connects the three @BindView fields of VideoVolcanoFragment to their views under a given root
 * when constructed, and sets them back to null on unbind; the fragment obtains it through
 * ButterKnife.bind in initView and calls unbind in onDestroyView.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class VideoVolcanoFragment_ViewBinding implements Unbinder {
  private VideoVolcanoFragment target;

  @UiThread
  public VideoVolcanoFragment_ViewBinding(VideoVolcanoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_volcano_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.llt_no_net_view = Utils.findRequiredViewAsType(source, R.id.llt_no_net_view, "field 'llt_no_net_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoVolcanoFragment target = this.target;
    // A second unbind call throws, so each binding must be unbound exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated call fails on the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.llt_no_net_view = null;
  }
}
