package com.ys7.ezm.strategy;

/**
 * Room features the host app can switch (EzmSDK.setRoomStrategy).
 */
public interface RoomStrategy {

    boolean enableCallMode();

    boolean enableMultiStreamSharing();

    boolean enableDesktopPInP();

    boolean enableWhiteBoard();
}
