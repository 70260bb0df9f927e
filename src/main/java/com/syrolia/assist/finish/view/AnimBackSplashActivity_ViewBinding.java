/*
 * Binds AnimBackSplashActivity's container, mIvAdCpm image and skip text views by id, and clears
 * them again in unbind. ButterKnife.bind(this) in initView reaches the one-argument constructor,
 * which searches the window's decor view. Each lookup throws, naming the field, if its id is
 * absent or holds another type.
 */
package com.syrolia.assist.finish.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class AnimBackSplashActivity_ViewBinding implements Unbinder {
  private AnimBackSplashActivity target;

  public AnimBackSplashActivity_ViewBinding(AnimBackSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnimBackSplashActivity_ViewBinding(AnimBackSplashActivity target, View source) {
    this.target = target;

    target.mRlOpenScreenReal = Utils.findRequiredViewAsType(source, R.id.rl_open_screen_real, "field 'mRlOpenScreenReal'", RelativeLayout.class);
    target.mIvAdCpm = Utils.findRequiredViewAsType(source, R.id.iv_ad_cpm, "field 'mIvAdCpm'", ImageView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    AnimBackSplashActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlOpenScreenReal = null;
    target.mIvAdCpm = null;
    target.mTvSkip = null;
  }
}
