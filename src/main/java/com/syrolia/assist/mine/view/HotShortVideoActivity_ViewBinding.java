/*
 * ButterKnife binding for HotShortVideoActivity: the constructor looks up the container view and
 * assigns it to the activity's field, and unbind clears that field.
 */
package com.syrolia.assist.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class HotShortVideoActivity_ViewBinding implements Unbinder {
  private HotShortVideoActivity target;

  @UiThread
  public HotShortVideoActivity_ViewBinding(HotShortVideoActivity target) {
    // With no source view given, the window's decor view is searched, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotShortVideoActivity_ViewBinding(HotShortVideoActivity target, View source) {
    this.target = target;

    target.fullScrrenContainer = Utils.findRequiredViewAsType(source, R.id.fullScrrenContainer, "field 'fullScrrenContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HotShortVideoActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScrrenContainer = null;
  }
}
