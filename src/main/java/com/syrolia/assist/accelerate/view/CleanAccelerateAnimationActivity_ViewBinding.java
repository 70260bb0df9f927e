/*
 * Binds seven fields of CleanAccelerateAnimationActivity to views found by id in its layout, and
 * releases them again through unbind. Every lookup happens once, in the constructor, so the
 * activity's content view must already be set when a binding is created; unbind clears the
 * back-reference before nulling each field, and a second unbind throws.
 */
package com.syrolia.assist.accelerate.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.xinhu.shadu.R;

public class CleanAccelerateAnimationActivity_ViewBinding implements Unbinder {
    private CleanAccelerateAnimationActivity target;

    public CleanAccelerateAnimationActivity_ViewBinding(CleanAccelerateAnimationActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the activity's
        // window hierarchy can match these ids.
        this(target, target.getWindow().getDecorView());
    }

    public CleanAccelerateAnimationActivity_ViewBinding(CleanAccelerateAnimationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source tree or the view is not of the
        // given class; the quoted field name only appears in that error message.
        target.rl_count = Utils.findRequiredViewAsType(source, R.id.rl_count, "field 'rl_count'", RelativeLayout.class);
        target.iv_ring = Utils.findRequiredViewAsType(source, R.id.iv_ring, "field 'iv_ring'", ImageView.class);
        target.iv_ring2 = Utils.findRequiredViewAsType(source, R.id.iv_ring2, "field 'iv_ring2'", ImageView.class);
        target.rl_clean_and_acc = Utils.findRequiredViewAsType(source, R.id.rl_clean_and_acc, "field 'rl_clean_and_acc'", RelativeLayout.class);
        target.lottie_speed = Utils.findRequiredViewAsType(source, R.id.lottie_speed, "field 'lottie_speed'", LottieAnimationView.class);

        target.mTvGarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_garbage_size, "field 'mTvGarbageSize'", TextView.class);
        target.mTvGarbageUnit = Utils.findRequiredViewAsType(source, R.id.tv_garbage_unit, "field 'mTvGarbageUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        CleanAccelerateAnimationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_count = null;
        target.iv_ring = null;
        target.iv_ring2 = null;
        target.rl_clean_and_acc = null;
        target.lottie_speed = null;
        target.mTvGarbageSize = null;
        target.mTvGarbageUnit = null;

    }
}
