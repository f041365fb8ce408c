/*
 * Answers three network questions through system services of the application held by
 * DeviceInfoUtil: the connected type, the Wi-Fi name, and whether a VPN transport is present.
 * connectivity() looks the ConnectivityManager up again on each call and nothing is cached, so
 * each answer reflects the moment it is asked.
 */
package com.pellalio.vcs.devices.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.pellalio.vcs.util.DeviceInfoUtil;

public class NetWorkUtils {
    /**
     * The active network's type: "wifi", "mobile", "ethernet", "other", or "none".
     */
    public static String getNetWorkType() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, also gives
        // "none".
        if (info == null || !info.isConnected()) return "none";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    /**
     * SSID of the connected Wi-Fi without quotes ("<unknown ssid>" where the system hides it).
     */
    public static String getWifiName() {
        WifiManager wifi = (WifiManager) DeviceInfoUtil.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi.getConnectionInfo().getSSID();
        // The system reports SSIDs wrapped in double quotes, and replace drops every quote,
        // including any inside the name.
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    /**
     * True when any network is a VPN.
     */
    public static boolean checkVPN() {
        ConnectivityManager cm = connectivity();
        // All networks are checked, not only the active one, so any network carrying a VPN
        // transport gives true.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true;
        }
        return false;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) DeviceInfoUtil.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
