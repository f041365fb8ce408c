/*
 * Each getter opens its file through FileUtils.openBuffer, reads only as far as it needs, and
 * closes the reader before returning, so no handle outlives a call. getCpuName scans cpuinfo line
 * by line for the first matching key. The three frequency getters share readFirstLine over one
 * cpufreq directory and differ only in the file name.
 */
package com.pellalio.vcs.devices.utils;

import com.pellalio.vcs.cpu.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

/**
 * CPU name from /proc/cpuinfo and cpu0's frequencies (kHz text) from sysfs; "" when unreadable.
 */
public class CpuUtils {
    private static final String FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static String getCpuName() {
        BufferedReader reader = FileUtils.openBuffer(new File("/proc/cpuinfo"));
        if (reader == null) return "";
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Whichever key appears first wins: "Hardware\t: ABC123" gives "ABC123". A line
                // without ':' has indexOf -1, so the whole line comes back trimmed.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs on the early return from inside the loop.
            close(reader);
        }
        return "";
    }

    public static String getMinCpuFreq() {
        return readFirstLine(FREQ_DIR + "cpuinfo_min_freq");
    }

    public static String getMaxCpuFreq() {
        return readFirstLine(FREQ_DIR + "cpuinfo_max_freq");
    }

    public static String getCurCpuFreq() {
        return readFirstLine(FREQ_DIR + "scaling_cur_freq");
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = FileUtils.openBuffer(new File(path));
        if (reader == null) return "";
        try {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        } finally {
            close(reader);
        }
    }

    private static void close(BufferedReader reader) {
        try {
            reader.close();
        } catch (IOException ignored) {
        }
    }
}
