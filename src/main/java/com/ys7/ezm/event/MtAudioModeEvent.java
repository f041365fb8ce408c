package com.ys7.ezm.event;

/**
 * Audio-only mode switched on or off.
 */
public class MtAudioModeEvent {
    public boolean enable;

    public MtAudioModeEvent(boolean enable) {
        this.enable = enable;
    }
}
