package com.pellalio.vcs.impl;

/**
 * MQTT connection state as seen by the register session, plus each heartbeat's outcome.
 */
public interface MqttRegisterConnectStatusImpl {
    void onConnectComplete(boolean reconnect, String serverURI);

    void onConnectionLost(Throwable cause);

    void onHeartBeat(boolean success, int heartErrorTimes);
}
