/*
 * Binds VideoCoinsFragment's RecyclerView from the recycler id and sends clicks on back_rl to the
 * fragment's onViewClicked through a debouncing listener. back_rl has no fragment field and is
 * kept here only so unbind can detach its listener. unbind nulls mRecyclerView and throws
 * IllegalStateException if it runs twice.
 */
package com.syrolia.assist.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class VideoCoinsFragment_ViewBinding implements Unbinder {
  private VideoCoinsFragment target;

  private View backRlView;

  public VideoCoinsFragment_ViewBinding(final VideoCoinsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCoinsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
