// Stand-in for the logging library that the scan library (zxing-lite / camera-scan) calls; the
// registry doesn't serve it. Writes to Android's log.
package com.king.logx;

import android.util.Log;

public final class LogX {
    private static final String TAG = "LogX";

    private LogX() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void e(Throwable t, String format, Object... args) {
        Log.e(TAG, args.length == 0 ? format : String.format(format, args), t);
    }
}
