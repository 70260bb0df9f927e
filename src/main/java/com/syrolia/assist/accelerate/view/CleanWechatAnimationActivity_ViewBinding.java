/*
 * Binds fourteen views of CleanWechatAnimationActivity to its fields, using the same ids and view
 * types as the garbage-cleaning binding, and clears them on unbind. All lookups run in the
 * constructor, so the layout must already be inflated. unbind first drops its target reference, so
 * only the first call succeeds and any later call throws IllegalStateException.
 */
package com.syrolia.assist.accelerate.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class CleanWechatAnimationActivity_ViewBinding implements Unbinder {
    private CleanWechatAnimationActivity target;

    public CleanWechatAnimationActivity_ViewBinding(CleanWechatAnimationActivity target) {
        // The decor view is the root of the whole window, so ids are matched anywhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public CleanWechatAnimationActivity_ViewBinding(CleanWechatAnimationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, so the
        // activity's field types, these classes and the layout must agree; the quoted name is used
        // only in the error message.
        target.mDrawHookView = Utils.findRequiredViewAsType(source, R.id.draw_hook_view, "field 'mDrawHookView'", HookView.class);
        target.mTvFinishedTip = Utils.findRequiredViewAsType(source, R.id.tv_finished_tip, "field 'mTvFinishedTip'", TextView.class);
        target.mRlFinishedTop = Utils.findRequiredViewAsType(source, R.id.rl_finished_top, "field 'mRlFinishedTop'", RelativeLayout.class);
        target.mTvGarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_garbage_size, "field 'mTvGarbageSize'", TextView.class);
        target.mTvGarbageUnit = Utils.findRequiredViewAsType(source, R.id.tv_garbage_unit, "field 'mTvGarbageUnit'", TextView.class);
        target.mTvCleanTyoe = Utils.findRequiredViewAsType(source, R.id.tv_clean_tyoe, "field 'mTvCleanTyoe'", TextView.class);
        target.mRlCount = Utils.findRequiredViewAsType(source, R.id.rl_count, "field 'mRlCount'", RelativeLayout.class);
        target.mIvScanBg = Utils.findRequiredViewAsType(source, R.id.iv_scan_bg, "field 'mIvScanBg'", ImageView.class);
        target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
        target.mIvTrashCan = Utils.findRequiredViewAsType(source, R.id.iv_trash_can, "field 'mIvTrashCan'", ImageView.class);
        target.mRlTrash = Utils.findRequiredViewAsType(source, R.id.rl_trash, "field 'mRlTrash'", RelativeLayout.class);
        // The view with id fall_clean_layout must be a FallCleanLayout, and draw_hook_view above
        // must be a HookView.
        target.mFallCleanLayout = Utils.findRequiredViewAsType(source, R.id.fall_clean_layout, "field 'mFallCleanLayout'", FallCleanLayout.class);
        target.mTvSpeedFinished = Utils.findRequiredViewAsType(source, R.id.tv_speed_finished, "field 'mTvSpeedFinished'", TextView.class);
        target.mRlCleanAndAcc = Utils.findRequiredViewAsType(source, R.id.rl_clean_and_acc, "field 'mRlCleanAndAcc'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CleanWechatAnimationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored target before the fields makes a repeated unbind fail at the null
        // check rather than run again.
        this.target = null;

        // Once nulled, these fields must not be read by the activity until a new binding is
        // created.
        target.mDrawHookView = null;
        target.mTvFinishedTip = null;
        target.mRlFinishedTop = null;
        target.mTvGarbageSize = null;
        target.mTvGarbageUnit = null;
        target.mTvCleanTyoe = null;
        target.mRlCount = null;
        target.mIvScanBg = null;
        target.mRlScan = null;
        target.mIvTrashCan = null;
        target.mRlTrash = null;
        target.mFallCleanLayout = null;
        target.mTvSpeedFinished = null;
        target.mRlCleanAndAcc = null;
    }
}
