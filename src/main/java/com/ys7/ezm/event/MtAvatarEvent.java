package com.ys7.ezm.event;

/**
 * The own account's avatar or nickname changed.
 */
public class MtAvatarEvent {
}
