package com.syrolia.assist.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.syrolia.assist.wifi.bean.SignalBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and changes the device's Wi-Fi state through WifiManager: the scan results, the saved
 * networks, the connected one, and joining a network; and rates the current connection.
 */
public class WifiInfoManager {

    public enum WifiCipherType {
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }

    private static final WifiInfoManager INSTANCE = new WifiInfoManager();

    public static WifiInfoManager getInstance() {
        return INSTANCE;
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isOpenWifi(Context context) {
        return wifiManager(context).isWifiEnabled();
    }

    public static List<ScanResult> getWifiScanResult(Context context) {
        List<ScanResult> results = wifiManager(context).getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /**
     * Keeps one result per network name, the one with the strongest signal, and drops nameless
     * ones.
     */
    public static List<ScanResult> noSameName(List<ScanResult> results) {
        Map<String, ScanResult> byName = new LinkedHashMap<>();
        for (ScanResult result : results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult kept = byName.get(result.SSID);
            if (kept == null || result.level > kept.level) {
                byName.put(result.SSID, result);
            }
        }
        return new ArrayList<>(byName.values());
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return wifiManager(context).getConnectionInfo();
    }

    /**
     * The saved configuration of the named network, or null.
     */
    public static WifiConfiguration isExsits(String ssid, Context context) {
        List<WifiConfiguration> configs = wifiManager(context).getConfiguredNetworks();
        if (configs == null || ssid == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (config.SSID != null && removeDoubleQuotes(config.SSID).equals(ssid)) {
                return config;
            }
        }
        return null;
    }

    public static String removeDoubleQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    public static WifiCipherType getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        }
        String caps = capabilities.toUpperCase(Locale.ROOT);
        if (caps.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        }
        if (caps.contains("PSK") || caps.contains("WPA") || caps.contains("EAP") || caps.contains("SAE")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WIFICIPHER_WEP:
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case WIFICIPHER_WPA:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }

    /**
     * Saves the network if it is new and joins it.
     */
    public static boolean addNetWork(WifiConfiguration config, Context context) {
        WifiManager manager = wifiManager(context);
        int netId = config.networkId;
        if (netId == -1) {
            netId = manager.addNetwork(config);
        }
        return netId != -1 && manager.enableNetwork(netId, true);
    }

    /**
     * The signal level, 0 to 4, of a signal strength in dBm.
     */
    public static int calculateSignalLevel(int rssi) {
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    public String getWifiName() {
        return WifiNameUtil.getWifiName();
    }

    /**
     * Reads the current network: on Wi-Fi its signal level and link speed, else the signal and
     * the downstream bandwidth that the system estimates for the mobile network.
     */
    public SignalBean getNetRssi(Context context) {
        SignalBean bean = new SignalBean();
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        bean.setType(type);
        float mbPerSecond = 0;
        if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            WifiInfo info = getConnectedWifiInfo(context);
            bean.setLevel(calculateSignalLevel(info.getRssi()));
            mbPerSecond = Math.max(info.getLinkSpeed(), 0) / 8f;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null) {
                if (Build.VERSION.SDK_INT >= 29) {
                    bean.setLevel(calculateSignalLevel(caps.getSignalStrength()));
                }
                mbPerSecond = caps.getLinkDownstreamBandwidthKbps() / 8f / 1024f;
            }
        }
        bean.setCurSpeed(String.format(Locale.ROOT, "%.1f", mbPerSecond));
        bean.setSpeedUnit("MB/s");
        return bean;
    }

    /**
     * Rates the network 0 to 100: up to 60 for the signal level and up to 40 for the speed
     * (full at 10 MB/s and above).
     */
    public void calculateNetworkRating(SignalBean bean) {
        float speed;
        try {
            speed = Float.parseFloat(bean.getCurSpeed());
        } catch (RuntimeException e) {
            speed = 0;
        }
        int rating = bean.getLevel() * 15 + Math.round(Math.min(speed, 10f) * 4);
        bean.setNetworkRating(Math.max(0, Math.min(100, rating)));
    }
}
