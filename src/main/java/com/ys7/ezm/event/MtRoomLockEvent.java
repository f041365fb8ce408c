package com.ys7.ezm.event;

/**
 * The room was locked or unlocked.
 */
public class MtRoomLockEvent {
    public boolean enable;

    public MtRoomLockEvent(boolean enable) {
        this.enable = enable;
    }
}
