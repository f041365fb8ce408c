package com.pellalio.vcs.bean;

import com.pellalio.vcs.menu.ProbeNetLevel;

import java.io.Serializable;

/**
 * One direction of a network probe: packets received, missed and lost, speed, delay (ms) and grade.
 */
public class ProbeInfoBean implements Serializable {
    public long recv;
    public int miss;
    public int lost;
    public long speed;
    public int delay;
    public ProbeNetLevel probeNetLevel;
}
