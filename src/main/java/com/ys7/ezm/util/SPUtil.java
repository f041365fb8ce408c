/*
 * Thin static wrappers over one private SharedPreferences file reached through the SDK context;
 * each call looks the file up again.
 */
package com.ys7.ezm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ys7.ezm.application.EzmSDK;

/**
 * Key/value settings in SharedPreferences "setting_preferences" (also read directly by
 * MainApplication and EzmSDK.attachBaseContext for KEY_LANGUAGE).
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return EzmSDK.getContext().getSharedPreferences("setting_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static Boolean getBooleanValue(String key, Boolean defValue) {
        // Returns defValue only when the key is absent, so a null default tells an unset key apart
        // from a stored false.
        return sp().contains(key) ? Boolean.valueOf(sp().getBoolean(key, false)) : defValue;
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, while the new value is visible in memory at
        // once.
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * A null value removes the key.
     */
    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
