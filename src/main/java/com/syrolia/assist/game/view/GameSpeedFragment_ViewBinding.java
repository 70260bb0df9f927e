/*
 * Attaches five views from a GameSpeedFragment layout to the fragment's fields and detaches them
 * again. The constructor looks up each view by id inside the given root view and casts it to the
 * field's type. unbind then nulls the same fields, so one binding object serves one
 * construct-then-unbind cycle.
 */
package com.syrolia.assist.game.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ToutiaoLoadingView;

public class GameSpeedFragment_ViewBinding implements Unbinder {
  private GameSpeedFragment target;

  public GameSpeedFragment_ViewBinding(GameSpeedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // This id comes from com.seldeno.next.R, not the app's R, so the layout must use that library id.
    target.loading_view = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.loading_view, "field 'loading_view'", ToutiaoLoadingView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
    target.rl_get_more = Utils.findRequiredViewAsType(source, R.id.rl_get_more, "field 'rl_get_more'", RelativeLayout.class);
    target.img_get_more_finger = Utils.findRequiredViewAsType(source, R.id.img_get_more_finger, "field 'img_get_more_finger'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameSpeedFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views it no longer shows.
    target.mRecycler = null;
    target.loading_view = null;
    target.mEmpty = null;
    target.rl_get_more = null;
    target.img_get_more_finger = null;
  }
}
