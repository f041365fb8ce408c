package com.ys7.ezm.event;

/**
 * The host refuses all raised hands.
 */
public class MtHandupRefuseEvent {
}
