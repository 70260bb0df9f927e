/*
 * Home-screen widget provider whose button opens the acceleration screen. onUpdate builds the
 * widget views, applies them only to the first id in the array, saves that id in Sp and reports
 * that the widget was added. updateUi changes the button icon on every widget of this provider.
 * The lifecycle overrides only call the superclass.
 */
package com.syrolia.assist.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.Sp;

import java.util.Random;

public class SpeedWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews remoteViews = createWidgetViews(context);
        // An empty id array skips everything; when there are several ids, only index 0 is updated,
        // stored and reported.
        if (appWidgetIds.length > 0) {
            Log.i("logMaster", "appWidgetIds= " + appWidgetIds[0]);
            appWidgetManager.updateAppWidget(appWidgetIds[0], remoteViews);
            Sp.put("speed_widget_id", appWidgetIds[0]);
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(1,"xbagg_speed_chajian_success");
        }
    }

    /**
     * Builds the widget layout whose button launches CleanAccelerateAnimationActivity with a
     * freshly drawn size. That size is stored in Sp and also sent as a string extra.
     */
    static RemoteViews createWidgetViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.speed_widget_layout);
        Intent intent = new Intent(context, CleanAccelerateAnimationActivity.class);
        // nextInt(500) gives 0 to 499, so size is 100 to 599 MiB in bytes. For example, 0 yields
        // 104857600. The largest value, 628097024, still fits in an int.
        int size = (new Random().nextInt(500) + 100) * 1024 * 1024;
        Sp.put("widget_speed_size", size);
        intent.putExtra("size", String.valueOf(size));
        intent.putExtra("page", "ACCELERATE");
        intent.putExtra("killactivity", "YES");
        intent.putExtra("key_from_widget", true);
        intent.putExtras(MobileAdReportUtil.addFinishReportCode("xbagg_chajian_finish_show"));
        // The launch comes from a PendingIntent fired by the widget rather than from an activity,
        // so the activity starts in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras play no part in PendingIntent matching. So while one for this activity with
        // request code 0 exists, that one is returned, and the update flag replaces its extras
        // with these.
        PendingIntent accelerate = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_action, accelerate);
        return remoteViews;
    }


    /**
     * Sends a full update to every widget of this provider, showing icon_widget when showAnim is
     * true and icon_widget_normal otherwise.
     */
    public static void updateUi(boolean showAnim, Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.speed_widget_layout);
        if (showAnim) {
            remoteViews.setImageViewResource(R.id.iv_action, R.drawable.icon_widget);
        } else {
            remoteViews.setImageViewResource(R.id.iv_action, R.drawable.icon_widget_normal);
        }
        ComponentName componentName = new ComponentName(context, SpeedWidgetProvider.class);
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViews);
    }

}
