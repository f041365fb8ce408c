package com.ys7.enterprise.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records exceptions to files under the app's files dir ("crash/") and, for uncaught ones, hands
 * the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;
    private File dir;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        dir = new File(context.getFilesDir(), "crash");
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        onException(e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }

    /**
     * Writes the stack trace to crash/crash-yyyyMMdd-HHmmss-SSS.txt. Does nothing before init.
     */
    public void onException(Throwable e) {
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + name + ".txt")))) {
            e.printStackTrace(writer);
        } catch (Exception ignored) {
        }
    }
}
