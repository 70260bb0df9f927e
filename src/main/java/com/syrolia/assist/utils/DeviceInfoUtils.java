/*
 * Reads device and account identifiers from several sources: system properties through
 * SystemUtils, the SIM serial, the build serial, the MediaDrm device unique ID, the advertising ID
 * through GoogleAdIdUtils, and the android_id row of the Google services content provider. Only
 * the SIM serial is cached, in a static field, and only once a non-empty value has been read; the
 * other values are fetched on every call. The SIM and build serial lookups first check
 * READ_PHONE_STATE and give nothing without it, and the DRM, advertising and provider lookups
 * return null instead of throwing when they fail.
 */
package com.syrolia.assist.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.SystemUtils;
import com.syrolia.assist.application.MobileManagerApplication;

import java.util.UUID;

/**
 * @ClassName: DeviceInfoUtils
 */
class DeviceInfoUtils {

    /**
     * Cached SIM serial; it stays null or empty until a read with permission returns a value, so
     * later calls keep retrying.
     */
    private static String iccid = null;


    public static String getProdCode() {
        String field = "ril.product_code";
        // The timing around the property read only feeds the log line and does not affect the
        // result.
        long begin = System.currentTimeMillis();
        String prodCode = SystemUtils.getSystemProperty(field, null);
        long end = System.currentTimeMillis();
        LogUtils.i("DeviceInfo", "AppUtil---getProdCode ---- 3690 -- time = " + (end - begin));
        return prodCode;
    }

    public static String getSerialnumber() {
        String field = "ril.serialnumber";
        long begin = System.currentTimeMillis();
        // Same timed lookup as getProdCode but for the serial-number property key, again passing
        // null as the default.
        String prodCode = SystemUtils.getSystemProperty(field, null);
        long end = System.currentTimeMillis();
        LogUtils.i("DeviceInfo", "AppUtil---getProdCode ---- 3690 -- time = " + (end - begin));
        return prodCode;
    }

    public static String newGetIccid() {
        // isEmpty is true for both null and "", so an earlier empty result triggers another read.
        if (TextUtils.isEmpty(iccid)) {
            TelephonyManager mTelephonyManager = ((TelephonyManager) MobileManagerApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
            // Both the service and the permission are required; otherwise the cache is left as it
            // is and its current, possibly null, value is returned.
            if (mTelephonyManager != null && ActivityCompat.checkSelfPermission(MobileManagerApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                iccid = mTelephonyManager.getSimSerialNumber();// sim卡序列号
            }
        }
        return iccid;
    }


    /**
     * 获取序列号
     *
     * @param context context
     * @return String
     */
    public static String getSerial(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // From Android O onward the serial comes from Build.getSerial(); older releases read
            // the static Build.SERIAL field.
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } else {
            return null;
        }
    }


    /**
     * 获取widevine id
     *
     * @return String
     */
    public static String getWidevineId() {
        UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
        String wvDeviceID = null;
        // MediaDrm exists only from API 18, and the scheme support check avoids constructing a
        // MediaDrm for an unsupported scheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
            MediaDrm mediaDrm = null;
            try {
                mediaDrm = new MediaDrm(WIDEVINE_UUID);
                byte[] wvId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
                // Base64.DEFAULT appends a trailing newline, so the returned string ends in "\n".
                wvDeviceID = Base64.encodeToString(wvId, Base64.DEFAULT);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Releasing in finally frees the DRM object even when reading the property throws.
                if (mediaDrm != null) {
                    mediaDrm.release();
                }
            }
        }
        return wvDeviceID;
    }


    public static String getGoogleAdId() {
        try {
            // Any Throwable from the helper is printed, and the method then falls through to
            // return null.
            return GoogleAdIdUtils.getGoogleAdId(MobileManagerApplication.getInstance());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    //获取google  Service Id
    public static String googleServiceId() {
        String idStr = null;
        Cursor query = null;
        try {
            String[] projection = {"android_id"};
            Uri uri = Uri.parse("content://com.google.android.gsf.gservices");
            query = MobileManagerApplication.getInstance().getContentResolver().query(uri, null, null, projection, null);
            // The value is read from column index 1, so fewer than two columns or no row at all
            // yields null; a null cursor throws here and is turned into null by the catch.
            if (!query.moveToFirst() || query.getColumnCount() < 2)
                return null;
            // The stored text is parsed as a decimal long and rendered as uppercase hex, for
            // example "255" becomes "FF"; non-numeric text throws and yields null.
            idStr = Long.toHexString(Long.parseLong(query.getString(1))).toUpperCase();
        } catch (Throwable e) {
            // Returning from the catch still runs the finally block, so the cursor is closed on
            // every path.
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return idStr;
    }


}
