/*
 * Thin wrappers over android.util.Log that attach one fixed tag to every message. Debug messages
 * are written only if that tag was loggable at DEBUG when the class loaded; the other levels
 * always write.
 */
package com.pellalio.vcs.cpu.util;

import android.util.Log;

public final class CpuLogger {
    private static final String TAG = "cpuProfiler";

    private static boolean loggable = Log.isLoggable(TAG, Log.DEBUG);

    public static void d(String msg) {
        if (loggable) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String log, Exception e) {
        Log.e(TAG, log, e);
    }
}
