/*
 * Links the activity's container field to its view and clears it again. The one-argument
 * constructor searches the window's decor view, the lookup throws if the FrameLayout with that id
 * is missing, and unbind sets the field back to null.
 */
package com.syrolia.assist.mine.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class SingleInstanceHotVideoActivity_ViewBinding implements Unbinder {
  private SingleInstanceHotVideoActivity target;

  public SingleInstanceHotVideoActivity_ViewBinding(SingleInstanceHotVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleInstanceHotVideoActivity_ViewBinding(SingleInstanceHotVideoActivity target,
      View source) {
    this.target = target;

    target.fullScrrenContainer = Utils.findRequiredViewAsType(source, R.id.fullScrrenContainer, "field 'fullScrrenContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SingleInstanceHotVideoActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScrrenContainer = null;
  }
}
