package com.ys7.ezm.event;

/**
 * A member raised a hand; the hand-up list refreshes.
 */
public class MtHandupEvent {
}
