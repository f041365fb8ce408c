package com.pellalio.vcs.menu;

/**
 * What is received from a member. The ordinal is the engine's picker track mask (1 audio, 2 video);
 * PICKER_WITHOUT_ACC is sent as its own raw mode instead.
 */
public enum StreamPicker {
    PICKER_CLOSE,
    PICKER_AUDIO,
    PICKER_VIDEO,
    PICKER_AUDIO_VIDEO,
    PICKER_WITHOUT_ACC
}
