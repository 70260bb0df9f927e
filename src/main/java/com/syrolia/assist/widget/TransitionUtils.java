package com.syrolia.assist.widget;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared elements of a scene transition that the system bars must keep: the status and
 * navigation bar backgrounds, so they do not flash during the transition.
 */
public class TransitionUtils {

    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar) {
        View decor = activity.getWindow().getDecorView();
        List<Pair<View, String>> participants = new ArrayList<>();
        if (includeStatusBar) {
            View statusBar = decor.findViewById(android.R.id.statusBarBackground);
            if (statusBar != null) {
                participants.add(new Pair<>(statusBar, statusBar.getTransitionName()));
            }
        }
        View navigationBar = decor.findViewById(android.R.id.navigationBarBackground);
        if (navigationBar != null) {
            participants.add(new Pair<>(navigationBar, navigationBar.getTransitionName()));
        }
        return participants.toArray(new Pair[0]);
    }
}
