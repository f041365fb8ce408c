package com.ys7.ezm.event;

/**
 * The call-out list changed.
 */
public class MtUpdateCallingEvent {
}
