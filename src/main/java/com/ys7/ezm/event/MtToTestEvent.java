package com.ys7.ezm.event;

/**
 * Open the testing screen from the room.
 */
public class MtToTestEvent {
}
