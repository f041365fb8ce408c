/*
 * Writes every message under one log tag: sendlog at error level, sendlogD at debug level and
 * sendlogI at info level.
 */
package com.norbeza.android;

import android.util.Log;

public class Mylog {
    private static final String TAG = "norbeza";

    public static void sendlog(String msg) {
        Log.e(TAG, msg);
    }

    public static void sendlogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void sendlogI(String msg) {
        Log.i(TAG, msg);
    }
}
