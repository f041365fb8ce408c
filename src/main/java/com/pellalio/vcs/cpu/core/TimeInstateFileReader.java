/*
 * Parses a CPU time-in-state text file into a ProcTimeInState made of ProcCpuTimeInState blocks. A
 * line starting with "cpu" opens a new block, and each later line with two or more fields adds one
 * value pair to the current block through setTime.
 */
package com.pellalio.vcs.cpu.core;

import com.pellalio.vcs.cpu.core.data.ProcCpuTimeInState;
import com.pellalio.vcs.cpu.core.data.ProcTimeInState;
import com.pellalio.vcs.cpu.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TimeInstateFileReader {
    private File file;

    public TimeInstateFileReader(String path) {
        file = new File(path);
    }

    /**
     * Returns an empty ProcTimeInState when FileUtils.openBuffer gives null. An IOException
     * mid-read stops parsing and returns the blocks read so far. Once opened, the reader is closed
     * in the finally block, including on the normal end-of-file return.
     */
    public static ProcTimeInState loadTimeInstate(File file) {
        BufferedReader buf = FileUtils.openBuffer(file);
        if (buf == null) {
            return new ProcTimeInState();
        }
        List<ProcCpuTimeInState> procCpuTimeInStateList = new ArrayList<>();
        ProcTimeInState procTimeInState = new ProcTimeInState();
        ProcCpuTimeInState procCpuTimeInState = null;
        try {
            while (true) {
                String line = buf.readLine();
                if (line == null) return procTimeInState;
                // The text left after removing "cpu" must be an integer, so "cpu4" gives 4, which
                // is passed to the new block's constructor. Later lines attach to this block until
                // the next header.
                if(line.startsWith("cpu")){
                    int infoLength = Integer.parseInt(line.replace("cpu", ""));
                    procCpuTimeInState = new ProcCpuTimeInState(infoLength);
                    procCpuTimeInStateList.add(procCpuTimeInState);
                    procTimeInState.addCpuTimeInState(procCpuTimeInState);
                    continue;
                }

                // Other lines need at least two numeric fields, and the second is stored times
                // ten: "300000 25" records 300000 with 250. Non-numeric fields throw
                // NumberFormatException, which is not caught here. A per-CPU file
                // (cpuN/cpufreq/stats) has no header, so its lines make one block.
                String data[] = line.split("\\s+");
                if (data.length > 1) {
                    if (procCpuTimeInState == null) {
                        procCpuTimeInState = new ProcCpuTimeInState(0);
                        procCpuTimeInStateList.add(procCpuTimeInState);
                        procTimeInState.addCpuTimeInState(procCpuTimeInState);
                    }
                    procCpuTimeInState.setTime(Long.parseLong(data[0]), Long.parseLong(data[1])*10);
                }
            }
        }catch (IOException e) {
        } finally {
            try {
                buf.close();
            } catch (IOException e) {
            }
        }
        return procTimeInState;
    }
}
