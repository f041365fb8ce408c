package com.ys7.ezm.event;

/**
 * The audio display setting was switched.
 */
public class MtSwitchAudioDisplayEvent {
    public boolean enable;

    public MtSwitchAudioDisplayEvent(boolean enable) {
        this.enable = enable;
    }
}
