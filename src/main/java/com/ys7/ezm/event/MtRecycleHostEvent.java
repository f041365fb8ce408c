package com.ys7.ezm.event;

/**
 * Take the host role back from this account.
 */
public class MtRecycleHostEvent {
    public String accountId;

    public MtRecycleHostEvent(String accountId) {
        this.accountId = accountId;
    }
}
