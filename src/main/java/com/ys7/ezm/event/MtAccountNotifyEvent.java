package com.ys7.ezm.event;

import com.pellalio.vcs.Models;

/**
 * An account of the room changed (state, role, nickname...).
 */
public class MtAccountNotifyEvent {
    public Models.Account account;

    public MtAccountNotifyEvent(Models.Account account) {
        this.account = account;
    }
}
