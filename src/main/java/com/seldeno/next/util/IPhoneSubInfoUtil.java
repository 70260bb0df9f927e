/*
 * Gathers device IMEI values through several routes and also offers a random identifier that is
 * persisted in preferences. The routes are the public TelephonyManager, hidden telephony services
 * reached by reflection, and multi-SIM classes. getMap tries each route in turn and merges the
 * results into a map keyed by IMEI through updateMap, so a value found by several routes appears
 * once, and getImeiList returns those keys. getSmallestImei returns the value from DeviceConfig
 * for the first two counted calls and the stored value from getFakeImei afterwards. The counters
 * are static fields guarded by the class lock. getAllImei and getUserIMSI return empty strings.
 */
package com.seldeno.next.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class IPhoneSubInfoUtil {

    public static final String LOG_TAG = "IMEILOG";

    public static String getAllImei(Context mContext) {
        return "";
    }

    public static String getUserIMSI(Context mContext) {
        return "";
    }

    /**
     * Reads the two slot constants from the internal Phone class and asks for each slot's IMEI in
     * two ways: first a getDeviceIdGemini method on TelephonyManager, then a per-slot
     * TelephonyManager from getDefault. Each way has its own try, so a missing class or method in
     * the first way still lets the second run. Values that are not empty go into a local map
     * through updateMap.
     */
    static void collectMtkImei(Context mContext) {
        TelephonyManager mTelephonyManager;
        Method getDeviceIdGemini;
        String imeiBySim1;
        String imeiBySim2;
        Map<String, String> map = new HashMap<>();
        mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> phone = Class.forName("com.android.internal.telephony.Phone");
            Field fields1 = phone.getField("GEMINI_SIM_1");
            fields1.setAccessible(true);
            int sim_1 = (Integer) fields1.get(null);
            Field fields2 = phone.getField("GEMINI_SIM_2");
            fields2.setAccessible(true);
            int sim_2 = (Integer) fields2.get(null);
            getDeviceIdGemini = TelephonyManager.class
                    .getDeclaredMethod("getDeviceIdGemini", int.class);
            imeiBySim1 = (String) getDeviceIdGemini.invoke(mTelephonyManager, sim_1);
            imeiBySim2 = (String) getDeviceIdGemini.invoke(mTelephonyManager, sim_2);
            if (!TextUtils.isEmpty(imeiBySim1)) {
                updateMap("MTK1", map, imeiBySim1, "");
            }
            if (!TextUtils.isEmpty(imeiBySim2)) {
                updateMap("MTK1", map, imeiBySim2, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> phone = Class.forName("com.android.internal.telephony.Phone");
            Field fields1 = phone.getField("GEMINI_SIM_1");
            fields1.setAccessible(true);
            int slot1 = (Integer) fields1.get(null);
            Field fields2 = phone.getField("GEMINI_SIM_2");
            fields2.setAccessible(true);
            int slot2 = (Integer) fields2.get(null);
            Method getSubscriberGemini = TelephonyManager.class.getMethod("getDefault",
                    int.class);
            TelephonyManager mTelephonyManagerGemini = (TelephonyManager) getSubscriberGemini
                    .invoke(mTelephonyManager, slot1);
            TelephonyManager mTelephonyManagerGemini_2 = (TelephonyManager) getSubscriberGemini
                    .invoke(mTelephonyManager, slot2);
            imeiBySim1 = mTelephonyManagerGemini.getDeviceId();
            imeiBySim2 = mTelephonyManagerGemini_2.getDeviceId();
            if (!TextUtils.isEmpty(imeiBySim1)) {
                updateMap("MTK2", map, imeiBySim1, "");
            }
            if (!TextUtils.isEmpty(imeiBySim2)) {
                updateMap("MTK2", map, imeiBySim2, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 调用次数，超过后改为返回假IMEI
    private static int callCount;
    /**
     * callCount is shared by slot 0 and by the one-argument getSmallestImei, while
     * slotOneCallCount counts slot 1 only.
     */
    private static int slotOneCallCount;
    public static synchronized String getSmallestImei(Context context, int slotId) {
        try {
            if (slotId == 0) {
                // The post-increment lets counts 0 and 1 through, so the third call for a slot
                // returns getFakeImei. Slot ids other than 0 and 1 are never counted and always
                // reach DeviceConfig.
                if (callCount++ > 1) {
                    return getFakeImei();
                }
            } else if (slotId == 1) {
                if (slotOneCallCount++ > 1) {
                    return getFakeImei();
                }
            }
            String imei = DeviceConfig.getImeiNew(context);
            Log.d("logMaster", "MobileBaseHttpParamUtils imei:" + imei);
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // An empty result or any Throwable gives null, and the call still counts toward the limit.
        return null;
    }

    public static String getImeiFromSystem(Context context){
        // Uses getImei from API 26 onward and getDeviceId before that. A SecurityException, such
        // as one thrown when phone-state permission is missing, turns into "", and so does a null
        // result.
        String imei = "";
        TelephonyManager telephonyManager = getTelephonyManager(context);
        try {
            if (telephonyManager == null) {
                return imei;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            imei = "";
        }

        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * Returns null for a null context instead of throwing.
     */
    public static TelephonyManager getTelephonyManager(Context mContext) {
        if (mContext != null) {
            TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return mTelephonyManager;
        }
        return null;
    }

    /**
     * Shares callCount with the slot-0 path, so calls to both overloads together use up the two
     * reads allowed.
     */
    public static synchronized String getSmallestImei(Context context) {
        try {
            if (callCount++ > 1) {
                return getFakeImei();
            }
            String imei = DeviceConfig.getImeiNew(context);
            //检测imei
            Log.d("logMaster", "MobileBaseHttpParamUtils imei:" + callCount);
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the stored random identifier. The string "null" comes back only if getFakeImei
     * throws.
     */
    public synchronized static String getImeiAndSaveSharedFile(Context context) {
        String imei = "null";
        try {
            imei = getFakeImei();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }


    public static String getFakeImei() {
        // TextUtils.isEmpty covers both a missing and an empty stored value. Once a value is
        // stored, every later call returns it unchanged.
        String spFakeImei = PrefsUtil.getInstance().getString("key_fake_imei");
        Log.e(LOG_TAG,"getFakeImei() --- spFakeImei = "+spFakeImei);
        if(TextUtils.isEmpty(spFakeImei)){
            // Math.random() in [0,1) maps to [1,10) and then to [1e10,1e11), so the cast gives an
            // 11-digit number. For example, 0.5 gives 5.5e10 and "FAKE55000000000".
            double ratio = (Math.random() * 9d + 1d) * 10000000000d;
            spFakeImei = "FAKE" + String.valueOf((long) ratio);
            PrefsUtil.getInstance().putString("key_fake_imei",spFakeImei);
            Log.e(LOG_TAG,"getFakeImei() --- random spFakeImei = "+spFakeImei);
        }
        return spFakeImei;
    }

    /**
     * Joins manufacturer, model and release with "|" and removes every space, so "Maker", "X 1"
     * and "9" give "Maker|X1|9".
     */
    public static String getPattern() {
        return (android.os.Build.MANUFACTURER + "|"
                + android.os.Build.MODEL + "|"
                + android.os.Build.VERSION.RELEASE
        ).replace(" ", "");
    }

    /**
     * Looks up public methods only, taking no parameter when arg is null and one parameter
     * otherwise. It returns null when the method is absent. A later invoke on that null throws
     * inside the caller's try, which ends that whole route.
     */
    private static Method findMethod(Class<?> c, String methodName, Class<?> arg) {
        try {
            if (arg == null) {
                return c.getMethod(methodName);
            } else {
                return c.getMethod(methodName, arg);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keys are IMEIs, so a repeated IMEI is kept once, and an entry that already has a non-empty
     * value is never replaced. Every caller here passes an empty imsi, so a repeat just rewrites
     * the same empty value.
     */
    private static void updateMap(String sourceName, Map<String, String> map, String imei, String imsi) {
        Log.e("IMEILOG", "updateMap(" + sourceName + ") IMEI:" + imei + " -> IMSI:" + imsi);

        if (map.containsKey(imei) && !TextUtils.isEmpty(map.get(imei))) {
            Log.e("IMEILOG", "updateMap() already have valid value, not updating");
            return;
        }

        map.put(imei, imsi);
    }

    /**
     * Returns the distinct IMEIs gathered by getMap, in HashMap iteration order rather than the
     * order they were found.
     */
    public static List<String> getImeiList(Context mContext) {
        List<String> IMEIList = new ArrayList<String>();
        Map<String, String> datas = getMap(mContext);
        Iterator<Entry<String, String>> itr = datas.entrySet().iterator();
        while (itr.hasNext()) {
            Entry<String, String> current = itr.next();
            IMEIList.add(current.getKey());
        }
        Log.e("IMEILOG", "getImeiList()" + IMEIList.toString());
        return IMEIList;
    }
    public static Map<String, String> getMap(Context mContext) {
        long begin = System.currentTimeMillis();

        Map<String, String> map = new HashMap<String, String>();

        TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        // 默认调用一下API通道获取IMEI
        try {
            // Only this first route checks READ_PHONE_STATE before reading. The reflection routes
            // below depend on their own try blocks.
            String imei = "";
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = mTelephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    updateMap("API", map, imei, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取ServiceManager
        try {
            // Each route has its own try block, so a failure in one still lets the later routes
            // add to the map.
            List<Object> iPhoneSubInfoList = new ArrayList<>();
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = findMethod(serviceManagerClass, "getService", String.class);

            Class<?> iPhoneSubInfoStub = Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
            Method asInterfaceMethod = findMethod(iPhoneSubInfoStub, "asInterface", IBinder.class);

            // A null array from listServices throws in the loop below and skips the rest of this
            // route.
            String[] services = (String[]) findMethod(serviceManagerClass, "listServices", null).invoke(null);

            for (String service : services) {
                if (service != null && service.contains("iphonesubinfo")) {
                    Log.e("IMEILOG", "getMap(listServices) found " + service + " service");
                    iPhoneSubInfoList.add(
                            asInterfaceMethod.invoke(null, getServiceMethod.invoke(null, service))
                    );
                }
            }

            // 未列出服务时，按固定的服务名逐个查找
            if (iPhoneSubInfoList.size() < 1) {
                // The six fixed names are probed directly only when no listed service name
                // contained "iphonesubinfo". Names that return no binder are skipped.
                for (String service : new String[]{"iphonesubinfo", "iphonesubinfo1", "iphonesubinfo2",
                        "iphonesubinfo3", "iphonesubinfo4", "iphonesubinfo5"}) {
                    IBinder iBinder = (IBinder) getServiceMethod.invoke(null, service);
                    if (iBinder != null) {
                        Log.e("IMEILOG", "getMap(blackbox) found " + service + " service");
                        iPhoneSubInfoList.add(
                                asInterfaceMethod.invoke(null, iBinder)
                        );
                    }
                }
            }

            // 使用IPhoneSubInfo的接口获取IMEI
            Class<?> iPhoneSubInfoStubType = Class.forName("com.android.internal.telephony.IPhoneSubInfo");

            Method getDeviceIdMethod = findMethod(iPhoneSubInfoStubType, "getDeviceId", null);

            Method getDualDeviceIdMethod = findMethod(iPhoneSubInfoStubType, "getDualDeviceId", int.class);
            Method getDualSubscriberIdMethod = findMethod(iPhoneSubInfoStubType, "getDualSubscriberId", int.class);

            // Single SIM or primary SIM
            for (Object iPhoneSubInfo : iPhoneSubInfoList) {
                // getDeviceId gives the primary value of each service found. The per-index reads
                // below run only when both dual methods were found, and they ask for indexes 0 to
                // 4 of each service.
                String imei = (String) getDeviceIdMethod.invoke(iPhoneSubInfo);
                if (!TextUtils.isEmpty(imei)) {
                    updateMap("IPhoneSubInfo.getMethod", map, imei, "");
                }

                if (getDualDeviceIdMethod != null && getDualSubscriberIdMethod != null) {
                    // Assume that there's a maximum of five SIM in a set.
                    for (int i = 0; i < 5; i++) {
                        imei = (String) getDualDeviceIdMethod.invoke(iPhoneSubInfo, i);
                        if (imei != null && imei.length() > 0) {
                            updateMap("IPhoneSubInfo.getDualMethod", map, imei, "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 使用MSimTelephonyManager
        try {
            // The slot count from getPhoneCount decides how many indexes are read through this
            // manager's getDeviceId(int).
            int count = 0;
            String imei = "";
            Class<?> mSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method mSimTelephonyManagerGetDefaultMethod =
                    findMethod(mSimTelephonyManagerClass, "getDefault", null);
            Method getPhoneCountMethod = findMethod(mSimTelephonyManagerClass, "getPhoneCount", null);
            Method getDeviceIdMethod = findMethod(mSimTelephonyManagerClass, "getDeviceId", int.class);
            findMethod(mSimTelephonyManagerClass, "getSubscriberId", int.class);

            Object mSimTelephonyManagerObj = mSimTelephonyManagerGetDefaultMethod.invoke(null);
            count = (Integer) getPhoneCountMethod.invoke(mSimTelephonyManagerObj);

            for (int i = 0; i < count; i++) {
                imei = (String) getDeviceIdMethod.invoke
                        (mSimTelephonyManagerObj, i);
                if (!TextUtils.isEmpty(imei)) {
                    updateMap("MSimTelephonyManager", map, imei, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SDK 21及以上，通过TelephonyManager按卡槽获取
        if (Build.VERSION.SDK_INT > 20) {
            // On API 21 and later, the same per-slot reads are tried through getDefault,
            // getPhoneCount and getDeviceId(int) on TelephonyManager, found by reflection. If any
            // of them is missing, this route ends in the catch.
            try {
                int count = 0;
                String imei = "";

                Class<?> mTelephonyManagerClass =
                        Class.forName("android.telephony.TelephonyManager");
                Method mTelephonyManagerGetDefaultMethod =
                        findMethod(mTelephonyManagerClass, "getDefault", null);
                Method getPhoneCountMethod = findMethod(mTelephonyManagerClass, "getPhoneCount", null);
                Method getDeviceIdMethod = findMethod(mTelephonyManagerClass, "getDeviceId", int.class);
                findMethod(mTelephonyManagerClass, "getSubscriberId", int.class);

                Object mTelephonyManagerObj = mTelephonyManagerGetDefaultMethod.invoke(null);
                count = (Integer) getPhoneCountMethod.invoke(mTelephonyManagerObj);

                for (int i = 0; i < count; i++) {
                    imei = (String) getDeviceIdMethod.invoke(mTelephonyManagerObj, i);
                    if (!TextUtils.isEmpty(imei)) {
                        updateMap("SDK_INT>20", map, imei, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Logs how long all routes took together, measured from begin.
        Log.d(LOG_TAG, "IPhoneSubInfoUtil getMap 方法运行时间："
                + (System.currentTimeMillis() - begin) + "ms");
        return map;
    }
}
