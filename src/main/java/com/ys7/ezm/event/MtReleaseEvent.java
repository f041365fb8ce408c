package com.ys7.ezm.event;

/**
 * The room was released.
 */
public class MtReleaseEvent {
}
