package com.pellalio.vcs;

/**
 * XChat event relayed by the room server, delivered on the UI thread.
 */
public interface RoomXChatEvent {
    void onNotifyXChat(RoomServer.XChatEvent notify);
}
