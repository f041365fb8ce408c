package com.ys7.ezm.event;

/**
 * The watermark was switched on or off.
 */
public class MtSwitchWaterMarkEvent {
    public boolean enable;

    public MtSwitchWaterMarkEvent(boolean enable) {
        this.enable = enable;
    }
}
