package com.syrolia.assist.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.syrolia.assist.utils.MobileEncodeUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The app's request parameters, on top of the library's device parameters (BaseHttpParamUtils).
 */
public class MobileBaseHttpParamUtils extends BaseHttpParamUtils {

    /**
     * Key that request signatures are made with.
     */
    public static String appSecretKey = "YOUR_APP_SECRET";
    /**
     * The source channel the server reports for this install (getChannelAndTime).
     */
    public static String appSourceID;
    public static String imsi;

    /**
     * The user's labels as the server sent them, comma separated.
     */
    public static String getUserLabel() {
        return PrefsUtil.getInstance().getString("mobile_user_label_level");
    }

    public static List<String> getUserLabelLiet() {
        String label = getUserLabel();
        if (TextUtils.isEmpty(label)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(label.split(",")));
    }

    /**
     * The install's source channel, once the server has told it, else the build's channel.
     */
    public static String getInstallChannel() {
        if (TextUtils.isEmpty(appSourceID)) {
            appSourceID = PrefsUtil.getInstance().getString("sourceChannel");
        }
        return TextUtils.isEmpty(appSourceID) ? getAppChannelID() : appSourceID;
    }

    public static String getRegId() {
        String regId = PushAgent.getInstance(BaseApplication.getAppContext()).getRegistrationId();
        return regId == null ? "" : regId;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * Six random digits.
     */
    public static String getNonce() {
        return String.valueOf(new Random().nextInt(900000) + 100000);
    }

    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The values sorted and joined, the secret key after them, as lower-case MD5.
     */
    public static String getSignature(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value == null ? "" : value);
        }
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String value : list) {
            sb.append(value);
        }
        sb.append(appSecretKey);
        return MobileEncodeUtils.MD5(sb.toString()).toLowerCase();
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidOSVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getAndroidOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("MissingPermission")
    public static String getImsi() {
        if (TextUtils.isEmpty(imsi)) {
            try {
                TelephonyManager tm = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tm == null ? "" : tm.getSubscriberId();
            } catch (Exception e) {
                imsi = "";
            }
        }
        return imsi == null ? "" : imsi;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getWifiMac() {
        WifiManager wifi = (WifiManager) BaseApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
