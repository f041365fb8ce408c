/*
 * Carries a requested audio device state and the target account to subscribers; both fields are
 * public and can be changed after construction.
 */
package com.ys7.ezm.event;

import com.pellalio.vcs.Models;

/**
 * Switch a member's audio (null accountId: everyone).
 */
public class MtToggleAudioEvent {
    public Models.DeviceState audioState;
    public String accountId;

    public MtToggleAudioEvent(Models.DeviceState audioState, String accountId) {
        this.audioState = audioState;
        this.accountId = accountId;
    }
}
