package com.norbeza.android;

import android.os.Build;

public class SystemUtil {
    /**
     * Device model, e.g. "FRD-AL00".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
