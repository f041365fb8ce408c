package com.pellalio.vcs.impl;

/**
 * MQTT connection state as seen by the room session, including its control-topic subscription.
 */
public interface MqttConnectStatusImpl {
    void connectComplete(boolean reconnect, String serverURI);

    void connectionLost(Throwable cause);

    void subscribeCtrlTopicFailure();

    void subscribeCtrlTopicSuccess();
}
