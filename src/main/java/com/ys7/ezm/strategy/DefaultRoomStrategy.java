package com.ys7.ezm.strategy;

/**
 * Used by RoomController while no strategy is set: plain meetings with the whiteboard.
 */
public class DefaultRoomStrategy implements RoomStrategy {

    @Override
    public boolean enableCallMode() {
        return false;
    }

    @Override
    public boolean enableMultiStreamSharing() {
        return false;
    }

    @Override
    public boolean enableDesktopPInP() {
        return false;
    }

    @Override
    public boolean enableWhiteBoard() {
        return true;
    }
}
