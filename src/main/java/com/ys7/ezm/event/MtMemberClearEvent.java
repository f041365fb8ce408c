package com.ys7.ezm.event;

/**
 * The room's member list was cleared.
 */
public class MtMemberClearEvent {
}
