package com.syrolia.assist.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.utils.Sp;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The speed widget on the home screen, whose tap opens the acceleration with a memory figure. */
@RunWith(RobolectricTestRunner.class)
public class SpeedWidgetTest {

    @Test
    public void placedWidgetOpensAccelerationWithItsSize() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(SpeedWidgetProvider.class, R.layout.speed_widget_layout);
        assertEquals(id, Sp.getInt("speed_widget_id"));

        View shown = widgets.getViewFor(id);
        shown.findViewById(R.id.iv_action).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanAccelerateAnimationActivity.class.getName(), opened.getComponent().getClassName());
        long size = Long.parseLong(opened.getStringExtra("size"));
        assertEquals(Sp.getInt("widget_speed_size"), size);
        assertTrue(size >= 100L * 1024 * 1024 && size < 600L * 1024 * 1024);
        assertEquals("ACCELERATE", opened.getStringExtra("page"));

        // The launcher updates the widget again: the tap then carries the new stored size.
        new SpeedWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        widgets.getViewFor(id).findViewById(R.id.iv_action).performClick();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Sp.getInt("widget_speed_size"), Long.parseLong(opened.getStringExtra("size")));
    }
}
