package com.ys7.ezm.event;

/**
 * Sharing changed; null when nobody shares.
 */
public class MtShareEvent {
    public String sharingAccountId;

    public MtShareEvent(String sharingAccountId) {
        this.sharingAccountId = sharingAccountId;
    }
}
