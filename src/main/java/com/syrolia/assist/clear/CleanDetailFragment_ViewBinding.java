/*
 * Connects a CleanDetailFragment to its inflated views: the constructor finds each required view
 * by id in source, casts it and stores it in the fragment's fields, and unbind undoes this. Utils
 * throws if an id is missing or has the wrong type, naming the field in the message. The back area
 * is the only view given a click listener, which forwards debounced clicks to the fragment's
 * onViewClicked. unbind may run only once, and afterwards every bound field on the fragment is
 * null.
 */
package com.syrolia.assist.clear;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ShimmerLayout;

public class CleanDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private CleanDetailFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View backRlView;

    public CleanDetailFragment_ViewBinding(final CleanDetailFragment target, View source) {
        this.target = target;

        target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", TextView.class);
        // Fetched as a plain View first because it needs both a typed field and a click listener;
        // the description names both for the error message.
        View view = Utils.findRequiredView(source, R.id.back_rl, "field 'mBackRl' and method 'onViewClicked'");
        target.mBackRl = Utils.castView(view, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
        backRlView = view;
        // The debouncing listener ignores clicks until the previous one has been handled on the
        // main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvScangarbageNumber = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_number, "field 'mTvScangarbageNumber'", TextView.class);
        target.mTvScangarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_size, "field 'mTvScangarbageSize'", TextView.class);
        target.mTvScangarbageFinishSize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_finish_size, "field 'mTvScangarbageFinishSize'", TextView.class);
        target.mRvWx = Utils.findRequiredViewAsType(source, R.id.rv_wx, "field 'mRvWx'", RecyclerView.class);
        target.mIvBigEmpty = Utils.findRequiredViewAsType(source, R.id.iv_big_empty, "field 'mIvBigEmpty'", ImageView.class);
        target.mTvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mTvEmptyText'", TextView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted;
        // mTopLayout below is bound the same way.
        target.mLayoutGarbageClean = Utils.findRequiredView(source, R.id.layout_garbage_clean, "field 'mLayoutGarbageClean'");
        target.mTvGarbageClean = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean, "field 'mTvGarbageClean'", TextView.class);
        target.mTvGarbageCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean_size, "field 'mTvGarbageCleanSize'", TextView.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.clean_detail_constraint, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.mTvScanPath = Utils.findRequiredViewAsType(source, R.id.clean_detail_path, "field 'mTvScanPath'", TextView.class);
        target.mIvCircleScanProgress = Utils.findRequiredViewAsType(source, R.id.clean_detail_progress, "field 'mIvCircleScanProgress'", ImageView.class);
        target.mTopLayout = Utils.findRequiredView(source, R.id.clean_detail_top_layout, "field 'mTopLayout'");
        target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerLayout.class);
    }

    @Override
    public void unbind() {
        CleanDetailFragment target = this.target;
        // A second call fails here. The local copy lets the fields be cleared after this.target
        // has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackTv = null;
        target.mBackRl = null;
        target.mTvScangarbageNumber = null;
        target.mTvScangarbageSize = null;
        target.mTvScangarbageFinishSize = null;
        target.mRvWx = null;
        target.mIvBigEmpty = null;
        target.mTvEmptyText = null;
        target.mLayoutGarbageClean = null;
        target.mTvGarbageClean = null;
        target.mTvGarbageCleanSize = null;
        target.mConstraintLayout = null;
        target.mTvScanPath = null;
        target.mIvCircleScanProgress = null;
        target.mTopLayout = null;
        target.mShimmerView = null;

        // The anonymous listener captures target, so removing it drops the view's reference to the
        // fragment.
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
