package com.pellalio.vcs.impl;

import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Outcome of the register MQTT connection: connected and subscribed, connect failed, or subscribe failed.
 */
public interface MqttConnectActionImpl {
    void onSuccess();

    void onFailure(IMqttToken asyncActionToken, Throwable exception);

    void onSubscribeTopicFailure(Throwable exception);
}
