package com.ys7.ezm.event;

/**
 * The chat messages were read.
 */
public class MtMessageReadEvent {
}
