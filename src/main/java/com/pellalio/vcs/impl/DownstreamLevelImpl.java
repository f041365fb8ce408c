package com.pellalio.vcs.impl;

/**
 * Downstream quality: the average loss rate of the received streams and the level worked out from it.
 */
public interface DownstreamLevelImpl {
    void onAverageLrd(float averageLrd);

    void onDownstreamLevel(int level);
}
