/*
 * A Glide target that takes a loaded bitmap and shows it in the activity's own splash ad image
 * view. It then reveals the skip button, with the activity as that button's click handler.
 */
package com.syrolia.assist.kp.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class SplashActivity$6 extends SimpleTarget<Bitmap>
{
    final SplashActivity activity;

    SplashActivity$6(final SplashActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap leaves both the image and the skip button unchanged.
        if (resource != null) {
            activity.iv_self_splash_ad.setImageBitmap(resource);
            // Show the skip button once the ad image is displayed
            if (activity.mTvSkip != null && activity.mTvSkip.getVisibility() != View.VISIBLE) {
                activity.mTvSkip.setVisibility(View.VISIBLE);
                activity.mTvSkip.setOnClickListener(activity);
            }
        }
    }
}
