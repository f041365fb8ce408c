package com.ys7.ezm.event;

import com.pellalio.vcs.Models;

/**
 * The host asks to hand the host role to this account.
 */
public class MtChangeHostEvent {
    public Models.Account account;

    public MtChangeHostEvent(Models.Account account) {
        this.account = account;
    }
}
