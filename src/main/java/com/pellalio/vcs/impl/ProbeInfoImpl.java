package com.pellalio.vcs.impl;

/**
 * Raw probe report text of the engine (event 8).
 */
public interface ProbeInfoImpl {
    void info(String info);
}
