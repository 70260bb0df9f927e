/*
 * Collects device identifiers into a map, trying several sources one after another. Each source
 * sits in its own try block, so a source that is missing or throws does not stop the later ones.
 * The first reflective source lists the hidden ServiceManager services, keeps those whose names
 * contain "iphonesubinfo", and falls back to probing a fixed list of such names. It then calls
 * their device-id methods. Next it tries MSimTelephonyManager and, above API 20,
 * TelephonyManager's per-slot getDeviceId. updateMap merges the results, so an identifier found by
 * several sources ends up as one key.
 */
package com.seldeno.next.util;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceIdUtils {
    public static final String TAG = DeviceIdUtils.class.getSimpleName();

    /**
     * Returns a map that is never null and may be empty, with identifiers as keys. Every value
     * written is imsi, which stays "" for the whole method, so only the keys carry information.
     */
    public static Map<String, String> getMap(Context context) {
        HashMap<String, String> deviceIdMap = new HashMap<>();
        String imsi = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String deviceId = "";
            if (!TextUtils.isEmpty(deviceId)) {
                updateMap("API", deviceIdMap, deviceId, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<Object> subInfoObjs = new ArrayList<>();
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            // getMethodOrNull returns null for a missing method, and invoking a null Method throws
            // NullPointerException. The catch below turns that into the end of this source.
            Method getServiceMethod = getMethodOrNull(serviceManagerClass, "getService", String.class);
            Method listServicesMethod = getMethodOrNull(serviceManagerClass, "listServices");
            Class subInfoClass = Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
            Method asInterfaceMethod = getMethodOrNull(subInfoClass, "asInterface", IBinder.class);
            // listServices gives the names of registered binder services. Each match is wrapped
            // through Stub.asInterface into a proxy that the device-id methods can be invoked on.
            String[] services = (String[]) listServicesMethod.invoke(null);
            for (String serviceName : services) {
                if (serviceName == null) {
                    continue;
                }
                if (serviceName.contains("iphonesubinfo")) {
                    Log.e(TAG, "getMap(listServices) found " + serviceName + " service");
                    subInfoObjs.add(asInterfaceMethod.invoke(null, (IBinder) getServiceMethod.invoke(null, serviceName)));
                }
            }
            // Probing the fixed names runs only when listing found no matching service.
            if (subInfoObjs.size() < 1) {
                // Fallback: try the service names directly when none were found in the service list
                String[] potentialServices = new String[]{"iphonesubinfo", "iphonesubinfo1", "iphonesubinfo2", "iphonesubinfo3", "iphonesubinfo4", "iphonesubinfo5"};
                for (String serviceName : potentialServices) {
                    // getService returns null for a name that is not registered, so those names
                    // are skipped.
                    IBinder serviceBinder = (IBinder) getServiceMethod.invoke(null, serviceName);
                    if (serviceBinder != null) {
                        Log.e(TAG, "getMap(blackbox) found " + serviceName + " service");
                        subInfoObjs.add(asInterfaceMethod.invoke(null, serviceBinder));
                    }
                }
            }

            Class iPhoneSubInfoClass = Class.forName("com.android.internal.telephony.IPhoneSubInfo");

            Method getDeviceIdMethodRaw = getMethodOrNull(iPhoneSubInfoClass, "getDeviceId");
            Method getSubscriberIdMethodRaw = getMethodOrNull(iPhoneSubInfoClass, "getSubscriberId");

            Method getDualDeviceIdMethod = getMethodOrNull(iPhoneSubInfoClass, "getDualDeviceId", new Class[]{Integer.TYPE});
            Method getDualSubscriberIdMethod = getMethodOrNull(iPhoneSubInfoClass, "getDualSubscriberId", new Class[]{Integer.TYPE});

            for (Object obj : subInfoObjs) {
                // The no-argument getDeviceId is tried on every proxy; if it is absent the raw
                // lookup is skipped and only the per-slot method is used.
                String deviceId = getDeviceIdMethodRaw != null ? (String) getDeviceIdMethodRaw.invoke(obj) : null;
                if (!TextUtils.isEmpty(deviceId)) {
                    updateMap("IPhoneSubInfo.getMethod", deviceIdMap, deviceId, imsi);
                }

                if (getDualDeviceIdMethod != null && getDualSubscriberIdMethod != null) {
                    // Slots 0 through 4 are asked on every proxy. An exception from any slot ends
                    // this whole block, including the proxies not yet visited.
                    for (int i = 0; i < 5; i++) {
                        String tmpId = (String) getDualDeviceIdMethod.invoke(obj, i);
                        if (tmpId != null && tmpId.length() > 0) {
                            updateMap("IPhoneSubInfo.getDualMethod", deviceIdMap, tmpId, imsi);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This class exists only on some multi-SIM builds; elsewhere Class.forName throws and
            // the block is skipped.
            Class msimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method getDefaultMethod = getMethodOrNull(msimTelephonyManagerClass, "getDefault");
            Method getPhoneCountMethod = getMethodOrNull(msimTelephonyManagerClass, "getPhoneCount");
            Method getIdMethod = getMethodOrNull(msimTelephonyManagerClass, "getDeviceId", Integer.TYPE);
            Method getSubscriberIdMethod = getMethodOrNull(msimTelephonyManagerClass, "getSubscriberId", Integer.TYPE);

            Object msimTManager = getDefaultMethod.invoke(null);

            int phoneCount = (int) getPhoneCountMethod.invoke(msimTManager);
            // Asks each slot from 0 to phoneCount - 1, so a phoneCount of 0 adds nothing.
            for (int i = 0; i < phoneCount; i++) {
                String deviceId = (String) getIdMethod.invoke(msimTManager, i);
                if (!TextUtils.isEmpty(deviceId)) {
                    updateMap("MSimTelephonyManager", deviceIdMap, deviceId, imsi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Do TelephonyManager
        if (Build.VERSION.SDK_INT > 20) {
            try {
                Class telephonyManager22Class = Class.forName("android.telephony.TelephonyManager");
                Method getDefaultMethod = getMethodOrNull(telephonyManager22Class, "getDefault");
                Method getPhoneCountMethod = getMethodOrNull(telephonyManager22Class, "getPhoneCount");
                Method getIdMethod = getMethodOrNull(telephonyManager22Class, "getDeviceId", Integer.TYPE);
                Method getSIdMethod = getMethodOrNull(telephonyManager22Class, "getSubscriberId", Integer.TYPE);

                Object telephonyManager22Object = getDefaultMethod.invoke(null);

                int phoneCount = (int) getPhoneCountMethod.invoke(telephonyManager22Object);
                for (int i = 0; i < phoneCount; i++) {
                    String deviceId = (String) getIdMethod.invoke(telephonyManager22Object, i);
                    if (!TextUtils.isEmpty(deviceId)) {
                        updateMap("SDK_INT>20", deviceIdMap, deviceId, imsi);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deviceIdMap;
    }

    /**
     * Logs every candidate, then keeps the first non-empty value for each key. For example, {A:""}
     * with updateMap(A,"x") becomes {A:"x"}, and a later updateMap(A,"y") leaves "x". Because imsi
     * is always "" here, repeated hits just rewrite the same empty value.
     */
    private static void updateMap(String where, Map<String, String> map, String imei, String imsi) {
        Log.e(TAG, "updateMap(" + where + ") IMEI:" + imei + " -> IMSI:" + imsi);
        // Only write the entry if it is missing or its current value is empty
        if (!map.containsKey(imei) || TextUtils.isEmpty(map.get(imei))) {
            map.put(imei, imsi);
        } else {
            Log.e(TAG, "updateMap() already have valid value, not updating");
        }
    }

    /**
     * Looks up a public method, inherited ones included, and returns null instead of throwing when
     * it is absent. A varargs call with no arguments passes an empty array, so the args == null
     * branch runs only when null is passed explicitly.
     */
    private static Method getMethodOrNull(Class clazz, String method, Class... args) {
        try {
            if (args == null) {
                return clazz.getMethod(method);
            } else {
                return clazz.getMethod(method, args);
            }
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Returns MANUFACTURER + "|" + MODEL + "|" + VERSION.RELEASE with spaces removed
     *
     * @return String containing device pattern
     */
    public static String getPattern() {

        // For example, MANUFACTURER "Maker A", MODEL "Model 5" and RELEASE "9" give
        // "MakerA|Model5|9"; spaces inside the parts are removed as well.
        return (Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE).replace(" ", "");

    }
}
