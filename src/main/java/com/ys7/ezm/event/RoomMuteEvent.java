package com.ys7.ezm.event;

/**
 * The room's mute mode (0, 1 or 2) changed.
 */
public class RoomMuteEvent {
    public int muteMode;

    public RoomMuteEvent(int muteMode) {
        this.muteMode = muteMode;
    }
}
