package com.seldeno.next.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.seldeno.next.R;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;

/** The device and app parameters that every request to the servers carries. */
public class BaseHttpParamUtils {
    /** The product ids the servers know this app by. */
    public static final String COID = "1";
    public static final String NCOID = "1";
    public static String imei;

    public static String getCoid() {
        return COID;
    }

    public static String getNcoid() {
        return NCOID;
    }

    private static PackageInfo packageInfo() {
        Context context = BaseApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppChannelID() {
        return BaseApplication.getAppContext().getString(R.string.channel_id);
    }

    /** The id the server gave this install, once it has (kept under report_info_union_id). */
    public static String getUnionId() {
        return PrefsUtil.getInstance().getString("report_info_union_id");
    }

    /** The advertising id read at start-up (kept under mobile_oaid_get_by_phone). */
    public static String getOaid() {
        return PrefsUtil.getInstance().getString("mobile_oaid_get_by_phone");
    }

    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = IPhoneSubInfoUtil.getFakeImei();
        }
        return imei;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAndroidDeviceProduct() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static float getScreenDensity() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

    /** "1" on Wi-Fi, "2" on another connection, "0" without one. */
    public static String getNetworkType() {
        return String.valueOf(NetWorkUtils.getNetworkerStatus(BaseApplication.getAppContext()));
    }
}
