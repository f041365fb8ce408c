/*
 * Declares the callbacks an implementer receives for one room session: entering and leaving rooms,
 * server notifications about accounts, chat, streams and host control, plus transfer statistics,
 * addresses and raw video frames.
 */
package com.pellalio.vcs;

public interface RoomEvent {
    void onEnter(int roomId);
    void onExit(int roomId);

    void onNotifyEnter(Models.Account account);
    void onNotifyExit(Models.Account account);

    void onNotifyChat(RoomServer.ChatNotify notify);

    void onNotifyRoom(Models.Room notify);
    void onNotifyAccount(Models.Account notify);

    void onNotifyStreamChanged(RoomServer.StreamNotify notify);

    void onNotifyMyAccount(RoomServer.MyAccountNotify notify, boolean reconnected);

    void onNotifyKickOut(RoomServer.KickoutNotify notify);
    void onNotifyBegin(String notify);
    void onNotifyEnd(String notify);
    void onNotifyPassThough(RoomServer.PassthroughNotify notify);

    void onNotifyHandUp(RoomServer.HandUpNotify notify);
    void onNotifyHostCtrlStream(RoomServer.HostCtrlStreamNotify notify);

    void onRecvStatus(int audioKbps, int videoKbps);
    void onSendInfo(String ip);
    void onRecvInfo(String ip);
    /**
     * Each frame arrives as three separate planes, luma then the two chroma planes, each with its
     * own stride giving the row length in its array, which may be larger than the plane's visible
     * width.
     */
    void onFrame(byte[] y, byte[] cb, byte[] cr, int ystride, int cbstride, int crstride, int width, int height, int rotate);

    void onXBitrate(int rate, int byCount);
    void onTestSpeed(String report);
}
