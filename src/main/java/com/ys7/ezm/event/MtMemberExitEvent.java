package com.ys7.ezm.event;

/**
 * The member with this stream id left the room.
 */
public class MtMemberExitEvent {
    public int streamId;

    public MtMemberExitEvent(int streamId) {
        this.streamId = streamId;
    }
}
