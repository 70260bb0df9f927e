package com.syrolia.assist.ad;

import android.app.Activity;
import android.content.Intent;

import com.syrolia.assist.main.view.GoodbyeActivity;

/**
 * After the quit interstitial (mobile_sq_ad_quit_lastqp_code) the app says goodbye and closes.
 */
public class AdGoodbyeHelper {
    public static void showGoodbye(Activity activity) {
        activity.startActivity(new Intent(activity, GoodbyeActivity.class));
    }
}
