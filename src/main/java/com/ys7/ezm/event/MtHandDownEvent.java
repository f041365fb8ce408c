package com.ys7.ezm.event;

/**
 * The own raised hand is put down.
 */
public class MtHandDownEvent {
}
