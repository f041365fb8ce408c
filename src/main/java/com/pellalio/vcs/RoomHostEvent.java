package com.pellalio.vcs;

/**
 * Host-change notifications, delivered on the UI thread.
 */
public interface RoomHostEvent {
    void onNotifyRecoveryHost(RoomServer.RoomRecoveryHostNotify notify);

    void onNotifyMoveHost(RoomServer.RoomMoveHostNotify notify);

    void onNotifyUnionHost(RoomServer.RoomUnionHostNotify notify);
}
