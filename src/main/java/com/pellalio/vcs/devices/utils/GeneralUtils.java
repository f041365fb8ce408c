/*
 * Reads ANDROID_ID through DeviceInfoUtil's application, so DeviceInfoUtil.init must have run
 * first.
 */
package com.pellalio.vcs.devices.utils;

import android.provider.Settings;

import com.pellalio.vcs.util.DeviceInfoUtil;

public class GeneralUtils {
    public static String getAndroidID() {
        return Settings.Secure.getString(DeviceInfoUtil.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
