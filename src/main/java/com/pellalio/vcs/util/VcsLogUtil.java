/*
 * Process-wide logging switch that writes messages to logcat under three tags: the base tag and
 * its _Logger and _Meet variants. All three share one priority set through setLogLevel. Nothing is
 * written until setEnable(true).
 */
package com.pellalio.vcs.util;

import android.util.Log;

public class VcsLogUtil {
    private static final String TAG = "VcsLogUtil";
    private static final String TAG_LOGGER = TAG + "_Logger";
    private static final String TAG_MEET = TAG + "_Meet";
    private static volatile VcsLogUtil instance;
    /**
     * Only Log.VERBOSE through Log.ERROR produce output; any other value, such as Log.ASSERT,
     * makes every method drop its message.
     */
    private int logLevel = Log.DEBUG;
    /**
     * Off by default, so all three methods return at once until enabled.
     */
    private boolean enable = false;

    private VcsLogUtil() {
    }

    /**
     * Double-checked locking; the volatile field publishes the constructed instance safely to
     * other threads.
     */
    public static VcsLogUtil getInstance() {
        if (instance == null) {
            synchronized (VcsLogUtil.class) {
                if (instance == null) {
                    instance = new VcsLogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Writes at the configured priority rather than one chosen per message; log and meetLog differ
     * only in tag.
     */
    public void LoggerLog(String message) {
        if (!enable) return;
        switch (this.logLevel) {
            case Log.VERBOSE:
                Log.v(TAG_LOGGER, message);
                break;
            case Log.DEBUG:
                Log.d(TAG_LOGGER, message);
                break;
            case Log.INFO:
                Log.i(TAG_LOGGER, message);
                break;
            case Log.WARN:
                Log.w(TAG_LOGGER, message);
                break;
            case Log.ERROR:
                Log.e(TAG_LOGGER, message);
                break;
            default:
                break;
        }

    }

    public void log(String message) {
        if (!enable) return;
        switch (this.logLevel) {
            case Log.VERBOSE:
                Log.v(TAG, message);
                break;
            case Log.DEBUG:
                Log.d(TAG, message);
                break;
            case Log.INFO:
                Log.i(TAG, message);
                break;
            case Log.WARN:
                Log.w(TAG, message);
                break;
            case Log.ERROR:
                Log.e(TAG, message);
                break;
            default:
                break;
        }

    }

    public void meetLog(String message) {
        if (!enable) return;
        switch (this.logLevel) {
            case Log.VERBOSE:
                Log.v(TAG_MEET, message);
                break;
            case Log.DEBUG:
                Log.d(TAG_MEET, message);
                break;
            case Log.INFO:
                Log.i(TAG_MEET, message);
                break;
            case Log.WARN:
                Log.w(TAG_MEET, message);
                break;
            case Log.ERROR:
                Log.e(TAG_MEET, message);
                break;
            default:
                break;
        }

    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Applies to every later call of all three methods.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
