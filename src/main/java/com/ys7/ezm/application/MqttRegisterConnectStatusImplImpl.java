/*
 * Passes MQTT connection status on to the app. Connects and losses are posted on EventBus as
 * MtMqttConnectEvent true or false, while heartbeats are only logged.
 */
package com.ys7.ezm.application;

import com.pellalio.vcs.impl.MqttRegisterConnectStatusImpl;
import com.ys7.ezm.event.MtMqttConnectEvent;
import com.ys7.ezm.util.LG;

import org.greenrobot.eventbus.EventBus;

public class MqttRegisterConnectStatusImplImpl implements MqttRegisterConnectStatusImpl {

  @Override
  public void onConnectComplete(boolean reconnect, String serverURI) {
    // Posted for first connects and reconnects alike; the reconnect flag appears only in the log.
    EventBus.getDefault().post(new MtMqttConnectEvent(true));
    LG.info(
        "mqtt 重连===onConnectComplete===reconnect:" + reconnect + " serverURI:" + serverURI);
  }

  @Override
  public void onConnectionLost(Throwable cause) {
    EventBus.getDefault().post(new MtMqttConnectEvent(false));
    // cause may be null; the event has already been posted either way.
    if (cause != null) {
      LG.info("mqtt 断开===onConnectionLost===" + cause.getMessage());
      cause.printStackTrace();
    } else {
      LG.info("mqtt 断开===onConnectionLost===null");
    }
  }

  @Override
  public void onHeartBeat(boolean success, int heartErrorTimes) {
    LG.info(
        "mqtt 心跳===success:" + success + " heartErrorTimes:" + heartErrorTimes);
  }
}
