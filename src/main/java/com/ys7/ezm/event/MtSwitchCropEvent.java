package com.ys7.ezm.event;

/**
 * The account switched to another corporation.
 */
public class MtSwitchCropEvent {
}
