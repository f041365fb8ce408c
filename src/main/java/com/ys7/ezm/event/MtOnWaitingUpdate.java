package com.ys7.ezm.event;

import com.pellalio.vcs.Register;

/**
 * A call status update from the register server.
 */
public class MtOnWaitingUpdate {
    public Register.WaitingAccount waitingAccount;

    public MtOnWaitingUpdate(Register.WaitingAccount waitingAccount) {
        this.waitingAccount = waitingAccount;
    }
}
