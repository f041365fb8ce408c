/*
 * Memory figures come from a fresh ActivityManager.MemoryInfo per call, and storage from a StatFs
 * on the data directory. Screen figures come from realMetrics, whose real metrics include the area
 * behind system bars. Each getter queries anew, so repeated calls can differ.
 */
package com.pellalio.vcs.devices.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pellalio.vcs.util.DeviceInfoUtil;

import java.util.Locale;

/**
 * Memory (bytes), internal storage (bytes) and screen figures of the device.
 */
public class OtherUtils {

    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    public static long getAvailMemory() {
        return memoryInfo().availMem;
    }

    public static long getInternalTotalSize() {
        // getTotalBytes counts the whole data filesystem, while getAvailableBytes below counts
        // only the bytes open to apps.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getInternalAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Screen diagonal in inches, e.g. "6.1".
     */
    public static String getScreenSizeOfDevice2() {
        DisplayMetrics dm = realMetrics();
        // Pixels divided by dots per inch give inches on each axis, and the diagonal follows by
        // Pythagoras. For example, 1080 px at 400 xdpi is 2.7 in, 2400 px at 400 ydpi is 6.0 in,
        // and sqrt(7.29 + 36) ≈ 6.58 shows as "6.6".
        double x = dm.widthPixels / dm.xdpi, y = dm.heightPixels / dm.ydpi;
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.1f", Math.sqrt(x * x + y * y));
    }

    /**
     * "width*height" in pixels.
     */
    public static String getResolutions() {
        DisplayMetrics dm = realMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumbers() {
        return Build.SERIAL;
    }

    public static float getScreenDensity() {
        return realMetrics().density;
    }

    public static int getScreenDensityDpi() {
        return realMetrics().densityDpi;
    }

    public static int getScreenWidth() {
        return realMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return realMetrics().heightPixels;
    }

    /**
     * 1 for a large or bigger screen, else 0.
     */
    public static int isTabletDevice() {
        // The mask keeps only the size bits, and the sizes rise small < normal < large < xlarge,
        // so large and xlarge both give 1.
        int size = DeviceInfoUtil.getApp().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) DeviceInfoUtil.getApp().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static DisplayMetrics realMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) DeviceInfoUtil.getApp().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
