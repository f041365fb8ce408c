package com.pellalio.vcs.cpu.core.data;

import com.pellalio.vcs.cpu.core.pseudo.Pseudo;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole time_in_state file: one entry per CPU core, in file order.
 */
public class ProcTimeInState implements Pseudo {

    private final List<ProcCpuTimeInState> cpuTimeInStates = new ArrayList<>();

    public void addCpuTimeInState(ProcCpuTimeInState cpuTimeInState) {
        cpuTimeInStates.add(cpuTimeInState);
    }
}
