package com.pellalio.vcs.bean;

import java.io.Serializable;

/**
 * Network test summary: delay (ms), device online, stream server reachable, meeting server connected.
 */
public class NetInfoBean implements Serializable {
    public int delay;
    public boolean network;
    public boolean streamNetwork;
    public boolean meetingNetwork;
}
