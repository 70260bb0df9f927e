// Stand-in for the client analytics SDK (com.shyz.bigdata.clientanaytics), which no registry serves:
// keeps its settings, the device parameters' provider and the events it is told of in memory;
// nothing is sent.
package com.shyz.bigdata.clientanaytics.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ClientAnalytics {
    private static final List<String> EVENTS = new ArrayList<>();
    private static String host;
    private static Context context;
    private static ParamProvider paramProvider;
    private static ActivityCounter activityCounter;
    private static boolean debug;
    private static OnServiceReportListener serviceReportListener;
    private static OnEntranceListener entranceListener;
    private static OnErrorListener errorListener;
    private static OnHandleListener handleListener;

    private ClientAnalytics() {
    }

    public static void initHost(String reportHost) {
        host = reportHost;
    }

    public static void init(Context appContext, ParamProvider provider, ActivityCounter counter) {
        context = appContext;
        paramProvider = provider;
        activityCounter = counter;
    }

    public static void debugable(boolean enabled) {
        debug = enabled;
    }

    public static void setOnServiceReportListener(OnServiceReportListener listener) {
        serviceReportListener = listener;
    }

    public static void setOnEntranceListener(OnEntranceListener listener) {
        entranceListener = listener;
    }

    public static void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public static void setOnHandleListener(OnHandleListener listener) {
        handleListener = listener;
    }

    /** Keeps one event, such as how the app was entered. */
    static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    /** The device and app parameters each report carries. */
    public interface ParamProvider {
        String channel();

        String coid();

        String ncoid();

        String firstLinkTime();

        String verName();

        String vercode();

        String imei();

        String iimei();

        String oaid();

        String androidId();

        String macAddress();

        String manufacture();

        String deviceModel();

        String versionRelease();

        String sdk_ver();

        String wifi();

        String resolution();

        String density();

        String ua();

        String utdid();

        String wxUnionId();

        String zToken();

        String installChannel();

        String currentChannel();

        String regID();

        String unionId();

        String systemVer();

        String brand();
    }

    /** How many of the app's activities are open. */
    public interface ActivityCounter {
        int count();
    }
}
