/*
 * Looks up the history screen's list and empty-state stub by id and assigns them into the
 * activity's package-visible fields. It also routes clicks on the back view through a debouncing
 * listener to onViewClicked. unbind nulls those fields and the listener, so the activity must not
 * use them afterwards; it throws if called twice.
 */
package com.syrolia.assist.redpacket.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class PacketHistoryActivity_ViewBinding implements Unbinder {
  private PacketHistoryActivity target;

  private View backView;

  public PacketHistoryActivity_ViewBinding(PacketHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PacketHistoryActivity_ViewBinding(final PacketHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the requested class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.red_packet_recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyView'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target has already been
    // nulled.
    PacketHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
