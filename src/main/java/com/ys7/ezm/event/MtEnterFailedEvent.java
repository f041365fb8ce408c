package com.ys7.ezm.event;

/**
 * Entering a room failed for good (room ended or access limited).
 */
public class MtEnterFailedEvent {
}
