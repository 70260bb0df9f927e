/*
 * Binds the views of the full-screen interstitial ad activity to its fields by resource id and
 * wires the close button's click to the activity's onViewClicked. The constructors must run on the
 * UI thread after the layout is inflated, and unbind clears each reference and the click listener
 * so the views can be released. Binding and unbinding form a one-time pair: a second unbind fails.
 */
package com.syrolia.assist.lockScreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ShimmerLayout;

/**
 * Provides unbinding from a {@link SingleInstanceInterAdFullScreenActivity}
 */
public class SingleInstanceInterAdFullScreenActivity_ViewBinding implements
        Unbinder {
    /**
     * The activity being bound; nulled in unbind, which is how a repeated unbind is detected.
     */
    private SingleInstanceInterAdFullScreenActivity target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View       closeView;

    @UiThread
    public SingleInstanceInterAdFullScreenActivity_ViewBinding(
            SingleInstanceInterAdFullScreenActivity target) {
        // Binds against the window's decor view, so every id is searched in the whole content
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleInstanceInterAdFullScreenActivity_ViewBinding(
            final SingleInstanceInterAdFullScreenActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so layout and fields must stay in step.
        target.nac_ad_container = Utils.findRequiredViewAsType(source,
                R.id.nac_ad_container, "field 'nac_ad_container'",
                NativeAdContainer.class);
        target.rl_ad = Utils.findRequiredViewAsType(source,
                R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
        target.rlt_head_view = Utils.findRequiredViewAsType(
                source, R.id.rlt_head_view, "field 'rlt_head_view'",
                RelativeLayout.class);
        target.rlt_root_view = Utils.findRequiredViewAsType(
                source, R.id.rlt_root_view, "field 'rlt_root_view'",
                RelativeLayout.class);
        View view;
        // The close view is found untyped first, so the same view can be cast for the field and
        // also get the click listener.
        view = Utils.findRequiredView(source,
                R.id.img_interaction_ad_close,
                "field 'img_interaction_ad_close' and method 'onViewClicked'");
        target.img_interaction_ad_close = Utils.castView(view,
                R.id.img_interaction_ad_close,
                "field 'img_interaction_ad_close'", ImageView.class);
        closeView = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap on close reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        target.img_interaction_ad_view = Utils.findRequiredViewAsType(
                source, R.id.img_interaction_ad_view,
                "field 'img_interaction_ad_view'", ImageView.class);
        target.img_interaction_ad_head_view = Utils.findRequiredViewAsType(
                source, R.id.img_interaction_ad_head_view,
                "field 'img_interaction_ad_head_view'", ImageView.class);
        target.rlt_ad_foot_view = Utils.findRequiredViewAsType(
                source, R.id.rlt_ad_foot_view, "field 'rlt_ad_foot_view'",
                RelativeLayout.class);
        target.tv_ad_title = Utils.findRequiredViewAsType(
                source, R.id.tv_ad_title, "field 'tv_ad_title'",
                TextView.class);
        target.tv_ad_content = Utils.findRequiredViewAsType(
                source, R.id.tv_ad_content, "field 'tv_ad_content'",
                TextView.class);
        target.shimmer_view_container = Utils.findRequiredViewAsType(
                source, R.id.shimmer_view_container,
                "field 'shimmer_view_container'", ShimmerLayout.class);
        target.llt_ad_btn_view = Utils.findRequiredViewAsType(
                source, R.id.llt_ad_btn_view, "field 'llt_ad_btn_view'",
                LinearLayout.class);
        target.btn_ad_view = Utils.findRequiredViewAsType(source,
                R.id.btn_ad_view, "field 'btn_ad_view'", Button.class);
        target.mMediaView = Utils.findRequiredViewAsType(source,
                R.id.gdt_media_view, "field 'mMediaView'", MediaView.class);
        target.fl_tt_video = Utils.findRequiredViewAsType(source,
                R.id.fl_tt_video, "field 'fl_tt_video'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes a local copy before nulling the field so the views can still be cleared on the old
        // target.
        SingleInstanceInterAdFullScreenActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nac_ad_container = null;
        target.rl_ad = null;
        target.rlt_head_view = null;
        target.rlt_root_view = null;
        target.img_interaction_ad_close = null;
        target.img_interaction_ad_view = null;
        target.img_interaction_ad_head_view = null;
        target.rlt_ad_foot_view = null;
        target.tv_ad_title = null;
        target.tv_ad_content = null;
        target.shimmer_view_container = null;
        target.llt_ad_btn_view = null;
        target.btn_ad_view = null;
        target.mMediaView = null;
        target.fl_tt_video = null;

        // Detaching the listener stops it from keeping the activity reachable through the view.
        closeView.setOnClickListener(null);
        closeView = null;

    }

}
