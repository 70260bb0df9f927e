/*
 * Binds the area-light view into AdShowActivity's field, looked up under the window's decor view
 * by default, and clears it on unbind.
 */
package com.syrolia.assist.main.adtest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class AdShowActivity_ViewBinding implements Unbinder {
  private AdShowActivity target;

  public AdShowActivity_ViewBinding(AdShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdShowActivity_ViewBinding(AdShowActivity target, View source) {
    this.target = target;

    // Fails at once if the layout has no view with this id or the view is not the light class.
    target.mShowLight = Utils.findRequiredViewAsType(source, R.id.show_light, "field 'mShowLight'", CleanFinishDoneAdStyleTwoBgLight.class);
  }

  @Override
  public void unbind() {
    AdShowActivity target = this.target;
    // Unbinding a second time throws instead of clearing an already cleared field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowLight = null;
  }
}
