package com.pellalio.vcs.cpu.core.data;

/**
 * time_in_state of one CPU core: time spent at each frequency.
 */
public class ProcCpuTimeInState extends TimeInState {

    private final int cpuIndex;

    public ProcCpuTimeInState(int cpuIndex) {
        this.cpuIndex = cpuIndex;
    }
}
