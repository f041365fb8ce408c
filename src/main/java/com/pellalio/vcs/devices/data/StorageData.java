/*
 * Collects memory and storage figures when an instance is constructed. Field initialisers take RAM
 * and internal-storage sizes from OtherUtils, and the RAM sizes are also turned into readable
 * strings by getFormatSize. The constructor then derives the system RAM usage percentage and this
 * process's Java heap usage percentage as two-decimal strings.
 */
package com.pellalio.vcs.devices.data;

import com.pellalio.vcs.devices.utils.OtherUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 存储数据
 */
public class StorageData {


    public long memory_card_size;
    public long memory_card_size_use;
    public long ram_total_size = OtherUtils.getTotalMemory();
    public String ramTotalSize = getFormatSize(ram_total_size);
    public long ram_usable_size = OtherUtils.getAvailMemory();
    public String ramUsableSize = getFormatSize(ram_usable_size);


    public long internal_storage_total = OtherUtils.getInternalTotalSize();
    public long internal_storage_usable = OtherUtils.getInternalAvailableSize();
    public String mem_system;
    public String mem_app;


    // Formats a size in bytes as K/KB/MB/GB/TB
    private static String getFormatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit where the value reaches 1. For
        // example, 1536 bytes give 1.5 KB, shown as "1.50KB", and anything under 1024 bytes is
        // shown as "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Unlike the smaller units, the BigDecimal here is built straight from the double rather
        // than from its string form before rounding.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }


    public StorageData() {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        // Locale.US forces a dot as the decimal separator. With a total of 4000 and 1000 usable,
        // the result is 100 * (1 - 0.25) = 75, shown as "75.00".
        mem_system = decimalFormat.format(100 * (1 - ram_usable_size / (ram_total_size * 1.0)));

        // Integer division truncates each figure to whole megabytes before subtracting. For
        // example, 30 MB used of a 256 MB maximum gives 11.71875, shown as "11.72".
        long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        long totalMemory = Runtime.getRuntime().totalMemory() / (1024 * 1024);
        long freeMemory = Runtime.getRuntime().freeMemory() / (1024 * 1024);
        long useMemory = totalMemory - freeMemory;
        mem_app = decimalFormat.format((float) useMemory / maxMemory * 100.0F);


    }
}
