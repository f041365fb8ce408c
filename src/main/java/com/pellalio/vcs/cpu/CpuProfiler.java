package com.pellalio.vcs.cpu;

import android.os.SystemClock;

import com.pellalio.vcs.cpu.util.CpuLogger;
import com.pellalio.vcs.cpu.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * CPU use between start() and stop(), or up to now while still running, as percent text
 * ("12.50"): the whole system from /proc/stat and this process from /proc/self/stat.
 * The system figure is null where /proc/stat cannot be read (Android 8 and later).
 */
public class CpuProfiler {
    /** Kernel clock ticks (USER_HZ = 100) in ms. */
    private static final long TICK_MS = 10;

    private long[] startSystem, endSystem;
    private long startApp, endApp, startTime, endTime;
    private boolean running;

    public void start() {
        startSystem = readSystem();
        startApp = readApp();
        startTime = SystemClock.elapsedRealtime();
        running = true;
    }

    public void stop() {
        sample();
        running = false;
    }

    private void sample() {
        endSystem = readSystem();
        endApp = readApp();
        endTime = SystemClock.elapsedRealtime();
    }

    public String getCpuSystem() {
        if (running) sample();
        if (startSystem == null || endSystem == null) return null;
        long total = endSystem[0] - startSystem[0];
        long idle = endSystem[1] - startSystem[1];
        return total <= 0 ? null : format(100.0 * (total - idle) / total);
    }

    public String getCpuApp() {
        if (running) sample();
        long elapsed = endTime - startTime;
        if (startApp < 0 || endApp < 0 || elapsed <= 0) return null;
        int cores = Runtime.getRuntime().availableProcessors();
        return format(100.0 * (endApp - startApp) * TICK_MS / (elapsed * cores));
    }

    private static String format(double percent) {
        return new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(percent);
    }

    /**
     * {total, idle} ticks of all cores from the "cpu" line of /proc/stat, or null.
     */
    private static long[] readSystem() {
        String line = readLine("/proc/stat");
        if (line == null || !line.startsWith("cpu ")) return null;
        String[] f = line.trim().split("\\s+");
        long total = 0;
        // user nice system idle iowait irq softirq steal
        for (int i = 1; i <= 8 && i < f.length; i++) {
            total += Long.parseLong(f[i]);
        }
        long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
        return new long[]{total, idle};
    }

    /**
     * utime + stime ticks of this process from /proc/self/stat, or -1.
     */
    private static long readApp() {
        String line = readLine("/proc/self/stat");
        if (line == null) return -1;
        // Fields after the command name "(...)": state is first, utime and stime are 12th and 13th.
        String[] f = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        return Long.parseLong(f[11]) + Long.parseLong(f[12]);
    }

    private static String readLine(String path) {
        BufferedReader reader = FileUtils.openBuffer(new File(path));
        if (reader == null) return null;
        try {
            return reader.readLine();
        } catch (IOException e) {
            CpuLogger.e("read " + path, e);
            return null;
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
