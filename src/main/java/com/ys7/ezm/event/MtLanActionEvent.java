package com.ys7.ezm.event;

import com.ys7.ezm.entity.MtAction;

/**
 * An action received over the LAN control channel.
 */
public class MtLanActionEvent {
    public MtAction action;

    public MtLanActionEvent(MtAction action) {
        this.action = action;
    }
}
