package com.ys7.ezm.event;

/**
 * Member enter/leave toasts switched on or off.
 */
public class MtSwitchMemberToastEvent {
    public boolean enable;

    public MtSwitchMemberToastEvent(boolean enable) {
        this.enable = enable;
    }
}
