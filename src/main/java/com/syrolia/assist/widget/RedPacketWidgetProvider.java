/*
 * Home-screen widget provider whose view opens ShowRedPacketSplashOriginActivity with splash-ad
 * extras when its iv_action view is tapped. onUpdate builds the views through createWidgetViews
 * and applies them only to the first id it receives. It also stores that id and a date-stamped
 * marker in preferences. onEnabled, which the framework calls when the first instance of this
 * widget is placed, reports two add-success events to both MobileAdReportUtil and
 * UMMobileAgentUtil. The other overrides only delegate to the superclass.
 */
package com.syrolia.assist.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.view.ShowRedPacketSplashOriginActivity;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;

public class RedPacketWidgetProvider extends AppWidgetProvider {

    /**
     * The framework creates the receiver from the manifest, which requires a public no-argument
     * constructor.
     */
    public RedPacketWidgetProvider() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews widgetView = createWidgetViews(context);
        //显示这个AppWidget
        if (appWidgetIds.length > 0) {
            appWidgetManager.updateAppWidget(appWidgetIds[0], widgetView);
            Sp.put("speed_widget_id", appWidgetIds[0]);
            // The marker is DateUtils.getDateTime() with "1" appended, stored under
            // "request_add_widget".
            PrefsUtil.getInstance().putString("request_add_widget", DateUtils.getDateTime() + "1");
        }
    }

    /*默认点击事件*/
    static RemoteViews createWidgetViews(Context context) {
        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.red_packet_widget_layout);
        Intent intent = new Intent(context, ShowRedPacketSplashOriginActivity.class);
        intent.putExtra("key_splash_ad_code", "mobile_ad_homepage_piugin_in_kp_code");
        intent.putExtra("key_splash_ad_from_video_packet_widget", true);
        intent.putExtra("from_widget_come_click",true);
        // setFlags replaces any flags already on the intent, leaving only the exclusion from the
        // recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // PendingIntents are matched by intent, not extras, so with request code 0 and flags 0
        // every widget instance shares one PendingIntent. An existing PendingIntent keeps the
        // extras it was first created with.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        widgetViews.setOnClickPendingIntent(R.id.iv_action, pendingIntent);
        return widgetViews;
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Each event name is sent once to the in-house reporter and once to UMMobileAgentUtil, so
        // both channels record the same two events.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_home_window_videomoney_add_success");
        UMMobileAgentUtil.onEvent("xbagg_home_window_videomoney_add_success");
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_home_window_all_add_success");
        UMMobileAgentUtil.onEvent("xbagg_home_window_all_add_success");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
