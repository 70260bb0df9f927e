/*
 * Looks up the fragment's list and empty-view fields by id in the given root, failing if either
 * view is missing or of the wrong type, and sets both to null again on unbind.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class VideoDiscoverFragment_ViewBinding implements Unbinder {
  private VideoDiscoverFragment target;

  @UiThread
  public VideoDiscoverFragment_ViewBinding(VideoDiscoverFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.llt_empty_view = Utils.findRequiredViewAsType(source, R.id.llt_empty_view, "field 'llt_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDiscoverFragment target = this.target;
    // Clearing target right after the check makes unbind single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llt_empty_view = null;
  }
}
