package com.pellalio.vcs.menu;

/**
 * What is filtered out of a member's stream. The ordinal is the engine's filter track mask (1 audio, 2 video).
 */
public enum StreamFilter {
    FILTER_NONE,
    FILTER_AUDIO,
    FILTER_VIDEO,
    FILTER_AUDIO_VIDEO
}
