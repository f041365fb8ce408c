package com.ys7.ezm.event;

import com.pellalio.vcs.Register;

/**
 * A call-out waiting list broadcast from the register server.
 */
public class MtOnWaitingBroadcast {
    public Register.WaitingAccount waitingAccount;

    public MtOnWaitingBroadcast(Register.WaitingAccount waitingAccount) {
        this.waitingAccount = waitingAccount;
    }
}
