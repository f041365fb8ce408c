package com.pellalio.vcs.board.network;

/**
 * Each packet read from the whiteboard server.
 */
public interface EwbClientEvent {
    void onPacket(Packet packet);
}
