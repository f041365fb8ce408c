package com.ys7.ezm.event;

import com.pellalio.vcs.Models;

/**
 * The host agrees to or refuses a member's raised hand.
 */
public class MtHandupHostCtrlEvent {
    public Models.Account account;
    public boolean agree;

    public MtHandupHostCtrlEvent(Models.Account account, boolean agree) {
        this.account = account;
        this.agree = agree;
    }
}
