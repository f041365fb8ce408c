/*
 * Parses a time_in_state style file into a ProcTimeInState holding one ProcCpuTimeInState per CPU
 * block. A line starting with cpu opens a new block. Any other line with at least two
 * whitespace-separated fields becomes a frequency/time entry on the current block, with the time
 * multiplied by 10. A file without headers is read as a single block for CPU 0. A read error stops
 * parsing, and the entries collected before it are kept.
 */
package com.pellalio.vcs.cpu.core.readutil;

import com.pellalio.vcs.cpu.core.data.ProcCpuTimeInState;
import com.pellalio.vcs.cpu.core.data.ProcTimeInState;
import com.pellalio.vcs.cpu.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     用于读取time_in_state文件，由于我们只读cpu开头的时间，所以在这里只处理所有CPU的time_in_state
 * </p> <p>
 *     系统文件：`/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state`
 * </p>
 */
public class TimeInstateFileReader {

    /** time_in_state file */
    private File file;


    /**
     * Only stores the path; loadTimeInstate is static and takes its own File argument.
     */
    public TimeInstateFileReader(String filePath) {
        file = new File(filePath);
    }

    /**
     * @param file `/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state`
     * */
    public static ProcTimeInState loadTimeInstate(File file) {
        // When the file cannot be opened, the caller gets an empty ProcTimeInState rather than
        // null.
        BufferedReader reader = FileUtils.openBuffer(file);

        if (reader == null) {
            return new ProcTimeInState();
        }

        List<ProcCpuTimeInState> cpuTimeInstates = new ArrayList<ProcCpuTimeInState>();
        ProcTimeInState procTimeInState = new ProcTimeInState();
        String nextLine;
        try {
            ProcCpuTimeInState currentCpuTimeInState = null;
            while ((nextLine = reader.readLine()) != null) {
                if (nextLine.startsWith("cpu")) {
                    // read "cpu*".
                    int cpuIndex = Integer.parseInt(nextLine.replace("cpu", ""));
                    ProcCpuTimeInState newCpuTimeInstate = new ProcCpuTimeInState(cpuIndex);
                    cpuTimeInstates.add(newCpuTimeInstate);
                    currentCpuTimeInState = newCpuTimeInstate;
                    // The block is added to the result at once, so a header with no frequency
                    // lines after it still appears as an empty CPU entry.
                    procTimeInState.addCpuTimeInState(currentCpuTimeInState);
                } else {
                    // Frequency lines are recorded on the most recent cpu header; lines with fewer
                    // than two fields are skipped. A per-CPU file (cpuN/cpufreq/stats) has no
                    // header, so its lines make one block.
                    String[] frequencyTimes = nextLine.split("\\s+");
                    if (frequencyTimes.length > 1) {
                        if (currentCpuTimeInState == null) {
                            // Created lazily on the first data line, so a header-less file such as
                            // "300000 15" becomes CPU 0 with frequency 300000 and time 150.
                            currentCpuTimeInState = new ProcCpuTimeInState(0);
                            cpuTimeInstates.add(currentCpuTimeInState);
                            procTimeInState.addCpuTimeInState(currentCpuTimeInState);
                        }
                        // 文件中的时间单位是 10ms, 这里乘10转换为ms
                        currentCpuTimeInState.setTime(Long.parseLong(frequencyTimes[0]), Long.parseLong(frequencyTimes[1]) * 10);
                    }
                }
            }

        } catch (IOException e) {
        } finally {
            try {
                // The reader is non-null here because the null case returned early; failures while
                // closing are ignored.
                reader.close();
            } catch (IOException e) {
            }
        }
        return procTimeInState;
    }
    
}
