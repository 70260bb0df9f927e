package com.syrolia.assist.check.view;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

/**
 * Binds the MobileGameFragment fields marked @BindView.
 */
public class MobileGameFragment_ViewBinding implements Unbinder {
  private MobileGameFragment target;

  public MobileGameFragment_ViewBinding(final MobileGameFragment target, View source) {
    this.target = target;

    target.loadind_view = Utils.findRequiredViewAsType(source, R.id.loadind_view, "field 'loadind_view'", ToutiaoLoadingView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MobileGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadind_view = null;
    target.mRecycler = null;
  }
}
