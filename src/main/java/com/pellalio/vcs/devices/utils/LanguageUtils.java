package com.pellalio.vcs.devices.utils;

import android.content.res.Resources;

import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtils {
    /**
     * The system's locale (not the app's own override).
     */
    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * Time zone id, e.g. "Asia/Shanghai".
     */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
