package com.ys7.ezm.event;

/**
 * Switch a member's camera on or off.
 */
public class MtToggleVideoEvent {
    public boolean mVideoOn;
    public String accountId;

    public MtToggleVideoEvent(boolean mVideoOn, String accountId) {
        this.mVideoOn = mVideoOn;
        this.accountId = accountId;
    }
}
