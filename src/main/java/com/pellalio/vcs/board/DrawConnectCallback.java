package com.pellalio.vcs.board;

/**
 * Whiteboard connection state: 0 connected, -1 connecting or lost, -2 an action needed the connection.
 */
public interface DrawConnectCallback {
    void drawConnectEvent(int code);
}
