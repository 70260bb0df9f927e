package com.syrolia.assist.utils;

import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.syrolia.assist.clear.CleanDetailActivity;

/**
 * Opens a feature page over whatever is in front (the prompts send the user on to the cleaner).
 */
public class PageController {

    public enum Page {
        CLEAN
    }

    public static void jumpTo(Page page) {
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(context, CleanDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
