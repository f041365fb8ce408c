/*
 * Takes a snapshot of device hardware and OS properties into public fields when an instance is
 * created. Field initialisers fill most values from Build constants and the CpuUtils and
 * OtherUtils lookups, and the constructor adds the values that need SDK checks or computation. The
 * helpers read system properties and a vendor build class through reflection and fall back to
 * defaults on any failure. The CPU count comes from listing the numbered cpu directories under
 * sysfs.
 */
package com.pellalio.vcs.devices.data;

import android.os.Build;
import android.text.TextUtils;

import com.pellalio.vcs.devices.utils.CpuUtils;
import com.pellalio.vcs.devices.utils.OtherUtils;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;

public class HardwareData {

    public String base_os;
    public String osName;
    public String abis = "";
    public String cores = "";
    public String model = Build.MODEL;
    public String brand = Build.BRAND;
    public String product = Build.PRODUCT;
    public String release = Build.VERSION.RELEASE;
    public String sdk_version_code = String.valueOf(Build.VERSION.SDK_INT);
    public String physical_size = OtherUtils.getScreenSizeOfDevice2();
    public String resolution;
    public String screen_density;
    public String screen_density_dpi;
    public String screen_width;
    public String screen_height;

    public String cpu_abi;
    public String cpu_abi2;
    public String cpu_type = CpuUtils.getCpuName();
    public String cpu_min = CpuUtils.getMinCpuFreq();
    public String cpu_max = CpuUtils.getMaxCpuFreq();
    public String cpu_cur = CpuUtils.getCurCpuFreq();
    public String manufacturer_name = Build.MANUFACTURER;
    public int is_tablet;
    public String board = Build.BOARD;
    public String serial_number = OtherUtils.getSerialNumbers();
    public String display = Build.DISPLAY;
    public String id = Build.ID;
    public String bootloader = Build.BOOTLOADER;
    public String finger_print = Build.FINGERPRINT;
    public String host = Build.HOST;
    public String hardware = Build.HARDWARE;
    public String deviceName = Build.DEVICE;
    public String user = Build.USER;
    public String radio_version = Build.RADIO;
    public String tags = Build.TAGS;
    public String time = String.valueOf(Build.TIME);
    public String type = Build.TYPE;


    public HardwareData() {

        // BASE_OS exists only from API 23; older systems report the JVM's os.name property
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            base_os = Build.VERSION.BASE_OS;
        } else {
            base_os = System.getProperty("os.name");
        }

        // Any reflection failure inside isHarmonyOs reports Android.
        osName = isHarmonyOs() ? "Harmony" : "Android";
        resolution = OtherUtils.getResolutions();
        screen_density = String.valueOf(OtherUtils.getScreenDensity());
        screen_density_dpi = String.valueOf(OtherUtils.getScreenDensityDpi());
        screen_width = String.valueOf(OtherUtils.getScreenWidth());
        screen_height = String.valueOf(OtherUtils.getScreenHeight());

        cpu_abi = android.os.Build.CPU_ABI;
        cpu_abi2 = android.os.Build.CPU_ABI2;
        is_tablet = OtherUtils.isTabletDevice();
        // SUPPORTED_ABIS needs API 21; the loop joins entries with commas and no trailing comma,
        // so {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a,armeabi-v7a". Below API 21 abis stays
        // "".
        if (Build.VERSION.SDK_INT >= 21) {
            final String[] abis = Build.SUPPORTED_ABIS;
            for (int i = 0; i < abis.length; i++) {
                if (i == abis.length - 1) {
                    this.abis += abis[i];
                } else {
                    this.abis += abis[i] + ",";
                }
            }
        }
        cores = "" + getNumberOfCPUCores();
    }


    // 获取harmonyos version
    public static String getHarmonyVersion() {
        // Gives "" when the property is missing, empty or unreadable.
        return getProp("hw_sc.build.platform.version", "");
    }

    // 获取cpu核数
    public static int getNumberOfCPUCores() {
        int cores;
        try {
            // listFiles returns null when the directory cannot be listed, which ends up in the
            // NullPointerException branch and yields 0.
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException e) {
            cores = 0;
        } catch (NullPointerException e) {
            cores = 0;
        }
        return cores;
    }

    /**
     * SystemProperties.get is static, so the receiver passed to invoke is ignored. A null or empty
     * result, or any Throwable, leaves defaultValue as the return value.
     */
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(clz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    // is harmonyos ?
    public static boolean isHarmonyOs() {
        // Any failure gives false: a missing class, a missing method, or a null brand whose
        // toString throws. The comparison ignores case.
        boolean isHarmony = false;
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmony = "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }
        return isHarmony;
    }

    // ------------------静态变量-------------------------
    /**
     * <p>This is used to calculate the number of available processor.</p>
     */
    private static final FileFilter CPU_FILTER = pathname -> {
        String path = pathname.getName();
        // checking char by char.
        if (path.startsWith("cpu")) {
            // Starts after the three-letter prefix: "cpu0" and "cpu12" match, while "cpufreq" and
            // "cpuidle" fail on their first letter. The bare name "cpu" also matches because the
            // loop never runs.
            for (int i = 3; i < path.length(); i++) {
                if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                    return false;
                }
            }
            return true;
        }
        return false;
    };


}
