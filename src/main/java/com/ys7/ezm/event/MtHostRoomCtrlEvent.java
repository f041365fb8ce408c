package com.ys7.ezm.event;

import com.pellalio.vcs.Models;

/**
 * The host allows or forbids members to unmute themselves.
 */
public class MtHostRoomCtrlEvent {
    public Models.RelieveAstate state;

    public MtHostRoomCtrlEvent(Models.RelieveAstate state) {
        this.state = state;
    }
}
