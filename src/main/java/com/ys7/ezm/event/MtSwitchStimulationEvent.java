package com.ys7.ezm.event;

/**
 * The voice stimulation setting was switched.
 */
public class MtSwitchStimulationEvent {
    public boolean enable;

    public MtSwitchStimulationEvent(boolean enable) {
        this.enable = enable;
    }
}
