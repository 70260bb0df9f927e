/*
 * Binds twelve views of CleanAnimationActivity, including a TickView, into the activity's fields
 * and clears them on unbind. All lookups run in the two-argument constructor, and the one-argument
 * form searches the activity's whole window. unbind nulls the stored target first, so a repeated
 * call fails with IllegalStateException instead of clearing twice.
 */
package com.syrolia.assist.accelerate.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class CleanAnimationActivity_ViewBinding implements Unbinder {
    private CleanAnimationActivity target;

    public CleanAnimationActivity_ViewBinding(CleanAnimationActivity target) {
        // The decor view covers the full window, so the activity must have set its content view
        // before this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    public CleanAnimationActivity_ViewBinding(CleanAnimationActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes this lookup throw at once, so the layout
        // and these field types must stay in step; the string is used only in the error text.
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
        target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", RelativeLayout.class);
        target.mPopSpeedBig = Utils.findRequiredViewAsType(source, R.id.pop_speed_big, "field 'mPopSpeedBig'", ImageView.class);
        target.mPopSpeedMiddle = Utils.findRequiredViewAsType(source, R.id.pop_speed_middle, "field 'mPopSpeedMiddle'", ImageView.class);
        target.mPopSpeedSmall = Utils.findRequiredViewAsType(source, R.id.pop_speed_small, "field 'mPopSpeedSmall'", ImageView.class);
        target.mPopCircleTick = Utils.findRequiredViewAsType(source, R.id.pop_circle_tick, "field 'mPopCircleTick'", ImageView.class);
        // mIvAnim is declared as TickView, so the view with this id must be a TickView or a
        // subclass of it.
        target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", TickView.class);
        target.mTvPopGarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_size, "field 'mTvPopGarbageSize'", TextView.class);
        target.mTvPopGarbageUnit = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_unit, "field 'mTvPopGarbageUnit'", TextView.class);
        target.mTvPopGarbageTips = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_tips, "field 'mTvPopGarbageTips'", TextView.class);
        target.mRlPopClean = Utils.findRequiredViewAsType(source, R.id.rl_pop_clean, "field 'mRlPopClean'", RelativeLayout.class);
        // This id comes from com.seldeno.next.R, not the app's R, yet it must still be in the inflated
        // layout.
        target.mTvTips = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        CleanAnimationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before nulling the fields is what makes any later unbind hit the
        // check above.
        this.target = null;

        target.mImgBg = null;
        target.mRlSpeed = null;
        target.mPopSpeedBig = null;
        target.mPopSpeedMiddle = null;
        target.mPopSpeedSmall = null;
        target.mPopCircleTick = null;
        target.mIvAnim = null;
        target.mTvPopGarbageSize = null;
        target.mTvPopGarbageUnit = null;
        target.mTvPopGarbageTips = null;
        target.mRlPopClean = null;
        target.mTvTips = null;
    }
}
