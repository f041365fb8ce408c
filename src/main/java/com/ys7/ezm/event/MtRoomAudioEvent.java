package com.ys7.ezm.event;

/**
 * The host's setting that lets members unmute themselves changed.
 */
public class MtRoomAudioEvent {
    public boolean enable;

    public MtRoomAudioEvent(boolean enable) {
        this.enable = enable;
    }
}
