package com.pellalio.vcs;

/**
 * Called when the engine reports that the device cannot keep up.
 */
public interface BadPerformanceCallback {
    void onBadPerformance();
}
