/*
 * Process-wide holder of the current RoomStrategy, falling back to a DefaultRoomStrategy.
 */
package com.ys7.ezm.strategy;

public class RoomController {

    private static RoomController sRoomController;

    private RoomStrategy roomStrategy;

    public static RoomController getInstance() {
        if (null == sRoomController) {
            sRoomController = new RoomController();
        }
        return sRoomController;
    }

    /**
     * Creates the default lazily and keeps it until setRoomStrategy replaces it; after setting
     * null, the next call creates a new default.
     */
    public RoomStrategy getRoomStrategy() {
        if (null == roomStrategy) {
            roomStrategy = new DefaultRoomStrategy();
        }
        return roomStrategy;
    }

    public void setRoomStrategy(RoomStrategy roomStrategy) {
        this.roomStrategy = roomStrategy;
    }
}
