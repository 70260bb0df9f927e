package com.syrolia.assist.kp.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.j;

class SplashActivity$6 extends j<Bitmap>
{
    final SplashActivity activity;

    SplashActivity$6(final SplashActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onResourceReady(final Bitmap resource, final c<? super Bitmap> glideAnimation) {
        // A null bitmap leaves both the image and the skip button as they were.
        if (resource != null) {
            activity.iv_self_splash_ad.setImageBitmap(resource);
            // Show the skip button once the ad image is displayed
            if (activity.mTvSkip != null && activity.mTvSkip.getVisibility() != 0) {
                activity.mTvSkip.setVisibility(0);
                activity.mTvSkip.setOnClickListener(activity);
            }
        }
    }
}
