package com.ys7.ezm.event;

/**
 * Leave the room (posted on logout).
 */
public class MtExitRoomEvent {
    /** Set by a subscriber that has already handled the event. */
    public boolean consumed;
}
