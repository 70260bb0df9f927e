/*
 * Binds VideoHotFragment's four views by id to its fields and sets them back to null on unbind.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class VideoHotFragment_ViewBinding implements Unbinder {
  private VideoHotFragment target;

  @UiThread
  public VideoHotFragment_ViewBinding(VideoHotFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
    target.rl_get_more = Utils.findRequiredViewAsType(source, R.id.rl_get_more, "field 'rl_get_more'", RelativeLayout.class);
    target.img_get_more_finger = Utils.findRequiredViewAsType(source, R.id.img_get_more_finger, "field 'img_get_more_finger'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHotFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mEmpty = null;
    target.rl_get_more = null;
    target.img_get_more_finger = null;
  }
}
