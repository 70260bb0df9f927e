/*
 * Wires the guide screen's two clickable views to the activity's onViewClicked through debouncing
 * click listeners. The views are found under the activity's decor view or under a given root. The
 * constructor must run before unbind, which clears both listeners and view references and may be
 * called only once.
 */
package com.syrolia.assist.redpacket.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class PacketGuideActivity_ViewBinding implements Unbinder {
  private PacketGuideActivity target;

  private View redPacketBackView;

  private View redPacketCenterView;

  /**
   * Searches the whole window's decor view, so both ids must exist somewhere in the activity's
   * layout or findRequiredView throws.
   */
  public PacketGuideActivity_ViewBinding(PacketGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PacketGuideActivity_ViewBinding(final PacketGuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.red_packet_back, "method 'onViewClicked'");
    redPacketBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_packet_center, "method 'onViewClicked'");
    redPacketCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    redPacketBackView.setOnClickListener(null);
    redPacketBackView = null;
    redPacketCenterView.setOnClickListener(null);
    redPacketCenterView = null;
  }
}
