/*
 * Event holding a single public connected flag set at construction.
 */
package com.ys7.ezm.event;

public class MtMqttConnectEvent {
    public boolean connected = false;

    public MtMqttConnectEvent(boolean connected) {
        this.connected = connected;
    }
}
