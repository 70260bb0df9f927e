/*
 * Returns a display name for the connected Wi-Fi network. It reads the SSID from WifiManager's
 * connection info, strips the surrounding quotes, and uses a fixed fallback label when no usable
 * SSID is available. On API 19 and above, an SSID reported as unknown sends the lookup to
 * reTryWifiName, which reads the extra info of the Wi-Fi NetworkInfo. Each getWifiName call
 * reassigns the static wifiManager field from the application context.
 */
package com.syrolia.assist.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.seldeno.next.common.commonutils.RomUtil;
import com.syrolia.assist.utils.MobileAppUtil;

public class WifiNameUtil {

    public static WifiManager wifiManager;

    /**
     * 获取wifi名称
     */

    public static String getWifiName() {
        String wifiName;
        wifiManager = (WifiManager) MobileAppUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
        // Below API 19 the SSID is returned as it is, quotes included. Only a null SSID or a
        // placeholder value maps to the fallback label.
        if (Build.VERSION.SDK_INT < 19) {
            if (mWifiInfo.getSSID() == null || mWifiInfo.getSSID().contains("null") || mWifiInfo.getSSID().contains("unknown ssid")) {
                wifiName = "当前WiFi网络";
            } else {
                wifiName = mWifiInfo.getSSID();
            }
        } else {
            // A null SSID, one containing "null", or a bare "0x" on ROMs matched by the RomUtil
            // check all give the fallback label.
            if (mWifiInfo.getSSID() == null || mWifiInfo.getSSID().contains("null")
                    || (RomUtil.isOppo() && "0x".equals(mWifiInfo.getSSID().replace("\"", "")))) {
                wifiName = "当前WiFi网络";
            } else if (mWifiInfo.getSSID().replace("\"", "").contains("unknown ssid")) {
                wifiName = reTryWifiName();
            } else {
                wifiName = mWifiInfo.getSSID().replace("\"", "");
            }
        }

        return wifiName;
    }

    //网络名字有时候拿不到， 从WifiNetworkInfo中重新获取
    public static String reTryWifiName() {
        String wifiName;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MobileAppUtil.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The extra info is used only when it is present and free of placeholder text; otherwise
        // the fallback label is returned straight away.
        if (mWifi.getExtraInfo() != null && !mWifi.getExtraInfo().contains("null") && !mWifi.getExtraInfo().contains("unknown ssid")) {
            wifiName = mWifi.getExtraInfo();
        } else {
            return "当前WiFi网络";
        }
        // Removes at most one quote from each end, so "\"Home\"" becomes Home.
        if (wifiName.startsWith("\"")) {
            wifiName = wifiName.substring(1, wifiName.length());
        }
        if (wifiName.endsWith("\"")) {
            wifiName = wifiName.substring(0, wifiName.length() - 1);
        }
        return wifiName;
    }
}
