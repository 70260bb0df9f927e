/*
 * Binds the scan-result and animation views of a SecondLaunchGarbageClearFragment from a root view
 * the fragment passes in. Clicks on the clear text, the detail text, the end-of-animation image
 * and the close icon all go to the fragment's onViewClicked. Each of these four clickable views is
 * kept in a field for unbind. unbind nulls the fragment's eight view fields and detaches the four
 * listeners, and it throws IllegalStateException if called a second time.
 */
package com.syrolia.assist.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class SecondLaunchGarbageClearFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value means the bindings are already gone.
   */
  private SecondLaunchGarbageClearFragment target;

  private View clearView;

  private View detailView;

  private View animEndView;

  private View closeView;

  /**
   * There is no single-argument constructor, so the caller must supply the inflated root view, and
   * the lookups only succeed once the layout exists.
   */
  public SecondLaunchGarbageClearFragment_ViewBinding(
      final SecondLaunchGarbageClearFragment target, View source) {
    this.target = target;

    View view;
    // The id tv_size fills mTvScangarbageNumber and tv_unit fills mTvScangarbageSize. Field names
    // and ids differ here, so check the layout when renaming either.
    target.mTvScangarbageNumber = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvScangarbageNumber'", TextView.class);
    target.mTvScangarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvScangarbageSize'", TextView.class);
    // findRequiredView followed by castView both stores the typed view on the fragment and keeps
    // the untyped view as the click source, because this view is both a field and a listener
    // target.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'onViewClicked'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_anim_end, "field 'iv_anim_end' and method 'onViewClicked'");
    target.iv_anim_end = Utils.castView(view, R.id.iv_anim_end, "field 'iv_anim_end'", ImageView.class);
    animEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radar_icon_1 = Utils.findRequiredViewAsType(source, R.id.radar_icon_1, "field 'radar_icon_1'", ImageView.class);
    target.radar_icon_2 = Utils.findRequiredViewAsType(source, R.id.radar_icon_2, "field 'radar_icon_2'", ImageView.class);
    // iv_close has no field on the fragment; it is looked up only to attach the handler. For that
    // reason unbind nulls no fragment field for it but still detaches its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SecondLaunchGarbageClearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScangarbageNumber = null;
    target.mTvScangarbageSize = null;
    target.tv_clear = null;
    target.tv_detail = null;
    target.iv_anim = null;
    target.iv_anim_end = null;
    target.radar_icon_1 = null;
    target.radar_icon_2 = null;

    // Each listener captures the fragment through the final target parameter, so clearing the
    // listeners lets the views be released without keeping the fragment reachable.
    clearView.setOnClickListener(null);
    clearView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    animEndView.setOnClickListener(null);
    animEndView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
