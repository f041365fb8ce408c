/*
 * Keeps one Eclipse Paho MQTT async client for the whole process, and uses it to receive
 * registration, invite, control and chat traffic and to send chat and heartbeat packets. A caller
 * gets the singleton, sets user info and listeners, then calls initMqtt, which builds the topic
 * names from the token and starts an asynchronous connect. When the connection completes, the
 * client subscribes to its topics, and the result of the invite-topic subscription settles the
 * caller's one-shot outConnectListener. Each incoming payload is parsed into a Packet and routed
 * by topic to the invite or control callback. It is then decoded by command into chat, response or
 * revoke events for the registered listeners. The topic strings, the reconnect flag and the
 * listener fields are shared between caller methods and client callbacks.
 */
package com.pellalio.vcs.util;

import android.app.Application;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Models.Command;
import com.pellalio.vcs.Models.ImBody;
import com.pellalio.vcs.Models.ImDstType;
import com.pellalio.vcs.Models.MessageType;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.Register.RegChatNotify;
import com.pellalio.vcs.Register.RegChatRequest;
import com.pellalio.vcs.Register.RegChatResponse;
import com.pellalio.vcs.Register.RegChatRevokeNotify;
import com.pellalio.vcs.impl.MqttConnectActionImpl;
import com.pellalio.vcs.impl.MqttConnectStatusImpl;
import com.pellalio.vcs.impl.MqttRegisterConnectStatusImpl;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * All connection state lives in this single instance, and fields are read and written without
 * locking except the copy-on-write listener list.
 */
public class MessageManager {
	Application context;
	private static volatile MessageManager instance;
	public String inviteRecvTopic;
	/**
	 * Control topics default to empty rather than null because connectComplete and
	 * subscribeListener call isEmpty on them, and an empty string means no control topic, so its
	 * subscription is skipped.
	 */
	String ctrlRecvTopic = "";
	String ctrlRecvRoomTopic = "";//会议相关信令控制消息
	String ctrlSendTopic = "";
	/**
	 * Non-null from createClient until release; isConnect treats null as disconnected.
	 */
	MqttAsyncClient mqttClient;//非持久性mqtt客户端
	/**
	 * One-shot listener from reConnect; it is told about the next connect success or failure and
	 * then cleared.
	 */
	IMqttActionListener mReConnectListener;
	/**
	 * inviteSendRegTopic is "vcs/reg/<t2>/<token>" and is the target of every publish overload
	 * that takes no topic; serverURI is filled in by connectComplete.
	 */
	String inviteSendRegTopic,serverURI = "";
	String addr,token;
	int port;
	boolean log = false;
	/**
	 * Subscriptions use QoS 2 (exactly once), chat publishes QoS 1 (at least once), heartbeats QoS
	 * 0 (at most once, no redelivery).
	 */
	int subscribeQos = 2;
	int sendMsgQos = 1;
	int heartBeatQos = 0;
	private String mAccountId;
	private String name;
	private String nickname;
	private String portrait;
	/**
	 * Counts consecutive heartbeat publish failures and is passed with every onHeartBeat report;
	 * for example fail, fail, success reports 1, 2, then 0.
	 */
	private int heartBeatErrorTimes = 0;

	MqttConnectStatusImpl mqttConnectStatus;
	MqttConnectActionImpl outConnectListener;
	InviteCallback inviteCallback;
	CtrlCallback ctrlCallback;
	MqttRegisterConnectStatusImpl mqttRegisterConnectListener;

	MessageArrivedListener globalMessageCallback;
	MsgResCallback msgResCallback;
	MsgRevokeCallback msgRevokeCallback;


	/**
	 * Copy-on-write lets onPacket iterate a snapshot while other threads add or remove listeners,
	 * with no ConcurrentModificationException.
	 */
	List<MessageArrivedListener> messageCallbacks = new CopyOnWriteArrayList<>();

	SubscribeSuc subscribeInviteSuc;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private MessageManager() {
	}

	private void createClient() {
		try {
			mqttClient = new MqttAsyncClient(
					"tcp://" + addr + ":" + port,
					token,
					new MemoryPersistence());

			MqttCallbackExtended mqttCallbackExtended = new MqttCallbackExtended() {
				@Override
				public void messageArrived(String topic, MqttMessage message) {
					// A null result means the payload could not be parsed, and the message is
					// dropped without notifying anyone.
					Packet packet = Packet.parse(message.getPayload());

					if(packet != null){
						VcsLogUtil.getInstance().log("messageArrived:"
								+"   topic:"+topic+"\n"
								+"thread:"+Thread.currentThread().getName()+"\n"
								+"hashCode:"+instance.hashCode()+"\n"
								+"cmd:" + packet.getCommand() +"\n"
								+ "result:" + packet.getResult()
						);

						//有些消息比如注册独立于普通消息,会单独通知
						if(topic.equals(inviteRecvTopic)){
							if(inviteCallback != null)
								inviteCallback.messageArrived(packet);
						}else if(topic.equals(ctrlRecvTopic)){
							if(ctrlCallback!=null){
								ctrlCallback.messageArrived(packet);
							}
						}else if(topic.equals(ctrlRecvRoomTopic)){
							if(ctrlCallback!=null){
								ctrlCallback.messageArrived(packet);
							}
						}

						// Every parsed packet, whatever its topic, also goes through onPacket
						// after the topic callback, so chat commands are handled the same way on
						// any subscribed topic.
						try {
							onPacket(packet);
						} catch (InvalidProtocolBufferException e) {
							e.printStackTrace();
						}

					}

				}


				// Subscriptions are requested on every completed connection, first connect or
				// reconnect: always the invite topic, and the control topics only when they are
				// non-empty.
				@Override
				public void connectComplete(boolean reconnect, String serverURI) {
					// Stored so that mConnectListener can report the URI to the status listeners.
					MessageManager.this.serverURI = serverURI;
					subscribeTopic(inviteRecvTopic);
					if(!ctrlRecvTopic.isEmpty()){
						subscribeTopic(ctrlRecvTopic);
					}
					if(!ctrlRecvRoomTopic.isEmpty()){
						subscribeTopic(ctrlRecvRoomTopic);
					}

				}

				@Override
				public void connectionLost(Throwable cause) {
					// Marks the next successful connect as a reconnect; mConnectListener passes
					// the flag on and clears it. Automatic reconnect is off, so recovery only
					// happens through reConnect.
					reconnect = true;
					if (mqttConnectStatus != null) {
						mqttConnectStatus.connectionLost(cause);
					}
					if (mqttRegisterConnectListener != null) {
						mqttRegisterConnectListener.onConnectionLost(cause);
					}
					VcsLogUtil.getInstance().log("connectionLost:" + mqttClient.getClientId());
					cause.printStackTrace();
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
					// publish后会执行到这里
				}


			};
			mqttClient.setCallback(mqttCallbackExtended);
			// The success or failure of this connect is delivered to mConnectListener.
			mqttClient.connect(generateConnectOptions(), null, mConnectListener);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发心跳
	 */
	private final IMqttActionListener registerHeartActionListener = new IMqttActionListener() {
		@Override
		public void onSuccess(IMqttToken iMqttToken) {
			VcsLogUtil.getInstance().log("publishRegisterHeart onSuccess"
					+ " topic:" + Arrays.toString(iMqttToken.getTopics())
			);
			// Any success resets the streak, so listeners always see the number of failures in a
			// row.
			heartBeatErrorTimes = 0;
			if (mqttRegisterConnectListener != null) {
				mqttRegisterConnectListener.onHeartBeat(true,heartBeatErrorTimes);
			}
		}

		@Override
		public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
			if (throwable != null) {
				VcsLogUtil.getInstance().log("publishRegisterHeart onFailure:" + throwable.getMessage());
			} else {
				VcsLogUtil.getInstance().log("publishRegisterHeart onFailure");
			}
			heartBeatErrorTimes++;
			if (mqttRegisterConnectListener != null) {
				mqttRegisterConnectListener.onHeartBeat(false,heartBeatErrorTimes);
			}
		}
	};

	/**
	 * Automatic reconnect is off, so reconnecting goes through reConnect. A non-clean session asks
	 * the broker to keep this client id's subscriptions and queued QoS 1/2 messages between
	 * connections. The connect times out after 60 s, and a keep-alive ping is sent every 30 s.
	 */
	private MqttConnectOptions generateConnectOptions() {
		MqttConnectOptions options = new MqttConnectOptions();
		options.setAutomaticReconnect(false);
		options.setCleanSession(false);
		options.setConnectionTimeout(60);
		options.setKeepAliveInterval(30);
		return options;
	}

	/**
	 * Reports the connect outcome. Success does not notify outConnectListener; that happens only
	 * when the invite-topic subscription succeeds in subscribeListener.
	 */
	private final IMqttActionListener mConnectListener = new IMqttActionListener() {
		@Override
		public void onSuccess(IMqttToken asyncActionToken) {
			VcsLogUtil.getInstance().log("connectComplete:"+serverURI+"   reconnect:"+reconnect);
			if (mqttConnectStatus != null) {
				mqttConnectStatus.connectComplete(reconnect, serverURI);
			}
			if (mqttRegisterConnectListener != null) {
				mqttRegisterConnectListener.onConnectComplete(reconnect,serverURI);
			}
			if (mReConnectListener != null) {
				mReConnectListener.onSuccess(asyncActionToken);
				mReConnectListener = null;
			}
			// Cleared after reporting, so only a later connectionLost marks the next connect as a
			// reconnect.
			reconnect = false;

		}

		@Override
		public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
			String err = "unknow error";
			if (exception != null) {
				exception.printStackTrace();
				if (exception.getMessage() != null) {
					err = exception.getMessage();
				}
			}
			VcsLogUtil.getInstance().log("connect failure:" + err);
			// A failed connect ends both the initMqtt attempt and any pending reConnect attempt,
			// and nulling each listener makes it fire at most once.
			if (outConnectListener != null) {
				outConnectListener.onFailure(asyncActionToken, exception);
				outConnectListener = null;
			}
			if(mReConnectListener != null){
				mReConnectListener.onFailure(asyncActionToken, exception);
				mReConnectListener = null;
			}

		}
	};

	/**
	 * Unsubscribes the invite topic (this only happens while connected), drops most listeners and
	 * releases the client; ctrlCallback, ctrlRecvTopic and mqttRegisterConnectListener are left as
	 * they are.
	 */
	public void close() {
		//注意取消订阅
		unSubscribeTopic(inviteRecvTopic);

		mqttConnectStatus = null;
		outConnectListener = null;
		inviteCallback = null;
		globalMessageCallback = null;
		msgResCallback = null;
		msgRevokeCallback = null;
		if (messageCallbacks != null) messageCallbacks.clear();
		subscribeInviteSuc = null;
		release();
		VcsLogUtil.getInstance().log("mqttClient close");
	}

	/**
	 * Detaches the callback first, so the old client delivers nothing more to this instance's
	 * handlers. If the graceful disconnect or close throws, it falls back to a forcible disconnect
	 * with zero quiesce and disconnect timeouts.
	 */
	private void release() {
		if (mqttClient != null) {
			mqttClient.setCallback(null);
			try {
				if (mqttClient.isConnected()) {
					mqttClient.disconnect();
				}
				mqttClient.close();
			} catch (MqttException e) {
				e.printStackTrace();
				try {
					mqttClient.disconnectForcibly(0, 0, false);
					mqttClient.close();
				} catch (MqttException ex) {
					ex.printStackTrace();
				}
			}
			// With the client nulled, isConnect returns false and reConnect returns early until
			// initMqtt creates a new client.
			mqttClient = null;
		}
	}

	/**
	 * Double-checked locking, which is correct here because instance is volatile.
	 */
	public static MessageManager getInstance() {
		if (instance == null) {
			synchronized (MessageManager.class) {
				if (instance == null) {
					instance = new MessageManager();
				}
			}
		}
		return instance;
	}

	private final IMqttActionListener unSubscribeListener = new IMqttActionListener() {
		@Override
		public void onSuccess(
				IMqttToken iMqttToken
		) {
			VcsLogUtil.getInstance().log("unsubscribe successful" + ":" + Arrays.toString(iMqttToken.getTopics()));

		}

		@Override
		public void onFailure(
				IMqttToken iMqttToken, Throwable e
		) {
			VcsLogUtil.getInstance().log("unsubscribe failure");
			if (e != null) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Subscribe results are matched by substring on the token's first topic, invite topic first.
	 * Any topic containing the invite topic string is therefore handled as the invite
	 * subscription, and the room topic falls through to logging only.
	 */
	private final IMqttActionListener subscribeListener = new IMqttActionListener() {
		@Override
		public void onSuccess(
				IMqttToken asyncActionToken
		) {
			if(asyncActionToken.getTopics().length>0) {
				// Invite subscription success is what completes initMqtt for the caller.
				// subscribeInviteSuc fires on every such success, outConnectListener only once.
				if (asyncActionToken.getTopics()[0].contains(inviteRecvTopic)){
					if(subscribeInviteSuc!=null){
						subscribeInviteSuc.onSubscribeSuc();
					}
					if(outConnectListener != null){
						outConnectListener.onSuccess();
						outConnectListener = null;
					}
				}else if (!ctrlRecvTopic.isEmpty() && asyncActionToken.getTopics()[0].contains(ctrlRecvTopic)) {
					if (mqttConnectStatus != null) {
						mqttConnectStatus.subscribeCtrlTopicSuccess();
					}
				}
			}

			VcsLogUtil.getInstance().log("subscribe successful" + ":" + Arrays.toString(asyncActionToken.getTopics()));
		}

		@Override
		public void onFailure(
				IMqttToken asyncActionToken, Throwable exception
		) {
			VcsLogUtil.getInstance().log("subscribe failure");
			if (exception != null) {
				exception.printStackTrace();
			}
			if(asyncActionToken.getTopics().length>0) {
				// Failure is routed with the same substring rules as success; the invite failure
				// consumes outConnectListener.
				if (asyncActionToken.getTopics()[0].contains(inviteRecvTopic)){
					if(outConnectListener != null){
						outConnectListener.onSubscribeTopicFailure(exception);
						outConnectListener = null;
					}
				}else if (!ctrlRecvTopic.isEmpty() && asyncActionToken.getTopics()[0].contains(ctrlRecvTopic)) {
					if (mqttConnectStatus != null) {
						mqttConnectStatus.subscribeCtrlTopicFailure();
					}
				}
			}
		}
	};

	private final IMqttActionListener publishInviteMsgListener = new IMqttActionListener() {
		@Override
		public void onSuccess(IMqttToken iMqttToken) {
			VcsLogUtil.getInstance().log("publishInviteMsg successful"
					+ " topic:" + Arrays.toString(iMqttToken.getTopics())
			);
		}

		@Override
		public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
			VcsLogUtil.getInstance().log("publishInviteMsg failure");
			if (throwable != null) {
				throwable.printStackTrace();
			}
		}
	};

	/**
	 * Only stores the application context and optionally logs; it does not connect.
	 */
	public void init(
			Application context) {
		this.context = context;
		if (log) {
			VcsLogUtil.getInstance().log("mqttClient init");
		}
	}

	/**
	 * True between connectionLost and the next successful connect; reported to status listeners as
	 * the reconnect argument.
	 */
	private boolean reconnect = false;

	public boolean isConnect() {
		if (mqttClient == null) {
			return false;
		}

		if (mqttClient.isConnected()) {
			return true;
		}

		return false;
	}

	/**
	 * For example, token "abc" and t2 "x" give send topic "vcs/reg/x/abc" and receive topic
	 * "vcs/abc". Control topics are reset, so setCtrlInfo must come after this call and then be
	 * followed by subscribeCtrlTopic, or by the next connect, for them to be subscribed.
	 */
	public void initMqtt(
            String addr,
            int port,
            String token,
            String t2,
            MqttConnectActionImpl outConnectListener
	) {
		this.outConnectListener = outConnectListener;
		inviteSendRegTopic = "vcs/reg/"+t2+"/"+token;
		inviteRecvTopic = "vcs/"+token;
		ctrlRecvTopic = "";
		ctrlRecvRoomTopic = "";
		VcsLogUtil.getInstance().log("sendTopic:"+inviteSendRegTopic+"   recvTopic:"+inviteRecvTopic);

		this.addr = addr;
		this.port = port;
		this.token = token;

		createClient();
	}


	/**
	 * The listener is stored before the checks. With no client it returns without notifying; with
	 * a live connection it does nothing, and the listener waits for the next connect outcome.
	 */
	public void reConnect(
			IMqttActionListener listener
	) {
		this.mReConnectListener = listener;
		if (mqttClient == null) {
			return;
		}
		if (!isConnect()) {
			release();
			createClient();
		}
	}


	public void publishMessage(
			String message
	) {

		publishMessage(message, null);

	}

	/**
	 * Sends the string's platform-default-charset bytes to inviteSendRegTopic at QoS 1. Results
	 * are logged, then forwarded to the optional callback, which never fires when disconnected or
	 * when publish throws.
	 */
	public void publishMessage(
			String message,
			IMqttActionListener callback
	) {

		if (isConnect()) {
			MqttMessage mqttMessage = new MqttMessage();
			mqttMessage.setPayload(message.getBytes());
			mqttMessage.setQos(sendMsgQos);
			try {
				mqttClient.publish(inviteSendRegTopic, mqttMessage, null, new IMqttActionListener() {
					@Override
					public void onSuccess(IMqttToken asyncActionToken) {
						publishInviteMsgListener.onSuccess(asyncActionToken);
						if (callback != null) {
							callback.onSuccess(asyncActionToken);
						}
					}

					@Override
					public void onFailure(IMqttToken asyncActionToken,
										  Throwable exception) {
						publishInviteMsgListener.onFailure(asyncActionToken, exception);
						if (callback != null) {
							callback.onFailure(asyncActionToken, exception);
						}

					}
				});
			} catch (
					MqttException e) {
				e.printStackTrace();
			}
		} else {
			VcsLogUtil.getInstance().log("publishMessage failure:disconnect:连接断开");
		}
	}

	public void publishMessage(byte[] message) {

		publishMessage(message, null);

	}

	/**
	 * Returns true once the publish is handed to the client, not when it is delivered; the
	 * callback may be null.
	 */
	public boolean publishMessage(byte[] message, String topic, IMqttActionListener callback){

		if (isConnect()) {
			MqttMessage mqttMessage = new MqttMessage();
			mqttMessage.setPayload(message);
			mqttMessage.setQos(sendMsgQos);
			try {
				mqttClient.publish(topic, mqttMessage, null, callback);
				return true;
			} catch (
					MqttException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			VcsLogUtil.getInstance().log("publishMessage failure:disconnect");
			return false;
		}
	}

	/**
	 * Same as the topic publish above but at heartbeat QoS 0, so a lost message is not retried.
	 */
	public boolean publishRoomHeartBeatMessage(byte[] message, String topic, IMqttActionListener callback){

		if (isConnect()) {
			MqttMessage mqttMessage = new MqttMessage();
			mqttMessage.setPayload(message);
			mqttMessage.setQos(heartBeatQos);
			try {
				mqttClient.publish(topic, mqttMessage, null, callback);
				return true;
			} catch (
					MqttException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			VcsLogUtil.getInstance().log("publishMessage failure:disconnect");
			return false;
		}
	}

	/**
	 * Byte-array form of the registration-topic publish, used by sendMessage; results are logged
	 * and forwarded to the optional callback.
	 */
	public void publishMessage(
			byte[] message,
			IMqttActionListener callback
	) {

		if (isConnect()) {
			MqttMessage mqttMessage = new MqttMessage();
			mqttMessage.setPayload(message);
			mqttMessage.setQos(sendMsgQos);
			try {
				mqttClient.publish(inviteSendRegTopic, mqttMessage, null, new IMqttActionListener() {
					@Override
					public void onSuccess(IMqttToken asyncActionToken) {
						publishInviteMsgListener.onSuccess(asyncActionToken);
						if (callback != null) {
							callback.onSuccess(asyncActionToken);
						}
					}

					@Override
					public void onFailure(IMqttToken asyncActionToken,
										  Throwable exception) {
						publishInviteMsgListener.onFailure(asyncActionToken, exception);
						if (callback != null) {
							callback.onFailure(asyncActionToken, exception);
						}

					}
				});
			} catch (
					MqttException e) {
				e.printStackTrace();
			}
		} else {
			VcsLogUtil.getInstance().log("publishMessage failure:disconnect:连接断开");
		}
	}


    /**
     * Results go to registerHeartActionListener, which counts failures. When disconnected it only
     * logs, so the failure counter is not incremented.
     */
    public void publishRegisterHeartMessage(
            byte[] message
    ) {
    	if (isConnect()) {
    		MqttMessage mqttMessage = new MqttMessage();
    		mqttMessage.setPayload(message);
    		mqttMessage.setQos(heartBeatQos);
    		try {
    			mqttClient.publish(inviteSendRegTopic, mqttMessage, null, registerHeartActionListener);
    		} catch (
					MqttException e) {
    			e.printStackTrace();
    		}
    	} else {
    		VcsLogUtil.getInstance().log("publishRegisterHeart onFailure" + ":连接断开");
    	}

    }

	/**
	 * When connected it subscribes at QoS 2, with the result in subscribeListener. When
	 * disconnected it reports failure at once to the same listeners, but here the control topic is
	 * checked before the invite topic.
	 */
	public void subscribeTopic(
			String topic
	) {
		if (isConnect()) {
			if (mqttClient != null && topic!=null) {
				try {
					mqttClient.subscribe(topic, subscribeQos, null, subscribeListener);
				} catch (
						MqttException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (topic==null||topic.isEmpty()) {
				return;
			}
			if(ctrlRecvTopic!=null && !ctrlRecvTopic.isEmpty() && topic.contains(ctrlRecvTopic)){
				if (mqttConnectStatus != null) {
					mqttConnectStatus.subscribeCtrlTopicFailure();
				}
			}else if(inviteRecvTopic!=null && topic.contains(inviteRecvTopic)){
				if(outConnectListener != null){
					// An exception with no message stands in for the disconnected state, since no
					// client error exists.
					outConnectListener.onSubscribeTopicFailure(new Exception());
					outConnectListener = null;
				}
			}
			VcsLogUtil.getInstance().log("mqtt disconnect, subscribe failure, topic:" + topic);
		}
	}


	/**
	 * Null topics are skipped; the result goes to unSubscribeListener.
	 */
	public void unSubscribeTopic(
			String topic
	) {
		if (isConnect()) {
			if (mqttClient != null && topic!=null) {
				try {
					mqttClient.unsubscribe(topic, null, unSubscribeListener);
				} catch (
						MqttException e) {
					e.printStackTrace();
				}
			}
		} else {
			VcsLogUtil.getInstance().log("mqtt disconnect, unsubscribe failure, topic:" + topic);
		}
	}

	/**
	 * Subscribes the control topic when setCtrlInfo is called after the connection has already
	 * completed.
	 */
	public void subscribeCtrlTopic() {
		subscribeTopic(ctrlRecvTopic);
	}

	/**
	 * Decodes the packet data by command; other commands are ignored here. Chat notifications sent
	 * from this account are dropped so that its own echoes are not delivered. The global callback
	 * runs first, then the listeners in the order they were added. With mAccountId unset,
	 * equals(null) is false and nothing is filtered.
	 */
	private void onPacket(Packet packet) throws InvalidProtocolBufferException {
		Command cmd = packet.getCommand();
		if(cmd == Command.CMD_REG_Chat_Notify){
			RegChatNotify notify = RegChatNotify.parseFrom(packet.getData());
			if(notify.getImBody().getSrcId().equals(mAccountId)){
				return;
			}
			if(globalMessageCallback != null)
				globalMessageCallback.messageArrived(notify.getImBody());
			for(MessageArrivedListener callback: messageCallbacks){
				callback.messageArrived(notify.getImBody());
			}
		} else if(cmd == Command.CMD_REG_Chat_Rsp){
			RegChatResponse res = RegChatResponse.parseFrom(packet.getData());
			if(msgResCallback != null)
				msgResCallback.msgRes(res);
		} else if(cmd == Command.CMD_Reg_Chat_Revoke_Notify){
			RegChatRevokeNotify revokeNotify = RegChatRevokeNotify.parseFrom(packet.getData());
			if(msgRevokeCallback !=null){
				msgRevokeCallback.msgRevoke(revokeNotify);
			}
		}
	}

	/**
	 * Listeners are kept until removed or until close clears the list.
	 */
	public void addMessageCallback(
			MessageArrivedListener callback
	) {
		messageCallbacks.add(callback);
	}

	public void removeMessageCallback(
			MessageArrivedListener callback
	) {
		messageCallbacks.remove(callback);
	}

	public void removeAllMessageCallback() {
		messageCallbacks.clear();
	}

	/**
	 * Convenience overloads pass a null extra to the three-argument forms.
	 */
	public Models.ImBody sendMessage(
			String dstId, String message
	) {
		return sendMessage(dstId,message,null);
	}

	public Models.ImBody sendFile(String dstId, String message){
		return sendFile(dstId,message,null);
	}
	public ImBody sendImage(String dstId, String message){
		return sendImage(dstId,message,null);
	}
	public ImBody sendVideo(String dstId, String message){
		return sendVideo(dstId,message,null);
	}
	public ImBody sendAudio(String dstId, String message){
		return sendAudio(dstId,message,null);
	}

	public Models.ImBody sendGroupMessage(String dstId, String message){
		return sendGroupMessage(dstId,message,null);
	}
	public Models.ImBody sendGroupFile(String dstId, String message){
		return sendGroupFile(dstId,message,null);
	}
	public ImBody sendGroupImage(String dstId, String message){
		return sendGroupImage(dstId,message,null);
	}
	public ImBody sendGroupVideo(String dstId, String message){
		return sendGroupVideo(dstId,message,null);
	}
	public ImBody sendGroupAudio(String dstId, String message){
		return sendGroupAudio(dstId,message,null);
	}





	/**
	 * Group sends differ from direct sends only in using destination type IDT_Group.
	 */
	public ImBody sendGroupMessage(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_Text,ImDstType.IDT_Group,dstId,message,extra);
	}

	public ImBody sendGroupFile(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_File,ImDstType.IDT_Group,dstId,message,extra);
	}

	public ImBody sendGroupImage(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_Picture,ImDstType.IDT_Group,dstId,message,extra);
	}

	public ImBody sendGroupVideo(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_Video,ImDstType.IDT_Group,dstId,message,extra);
	}

	public ImBody sendGroupAudio(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_Audio,ImDstType.IDT_Group,dstId,message,extra);
	}



	/**
	 * Direct sends use destination type IDT_Account.
	 */
	public ImBody sendMessage(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_Text,ImDstType.IDT_Account,dstId,message,extra);
	}

	public ImBody sendFile(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_File,ImDstType.IDT_Account,dstId,message,extra);
	}

	public ImBody sendImage(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_Picture,ImDstType.IDT_Account,dstId,message,extra);
	}

	public ImBody sendVideo(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_Video,ImDstType.IDT_Account,dstId,message,extra);
	}

	public ImBody sendAudio(
			String dstId, String message, String extra
	) {
		return sendMessage(MessageType.MT_Audio,ImDstType.IDT_Account,dstId,message,extra);
	}

	/**
	 * Builds an ImBody with a random UUID id and the sender profile from setUserInfo. Java
	 * protobuf setters throw NullPointerException on null, so setUserInfo and initMqtt must come
	 * first. The extra argument does not appear in the request.
	 */
	public ImBody sendMessage(
			MessageType messageType,
			ImDstType imDstType,
			String dstId,
			String message,
			String extra
	) {
		RegChatRequest.Builder req = RegChatRequest.newBuilder();

		ImBody.Builder sendMsg = ImBody.newBuilder();
		sendMsg.setId(UUID.randomUUID().toString());
		sendMsg.setSrcId(mAccountId);
		sendMsg.setSrcName(name);
		sendMsg.setSrcNickname(nickname);
		sendMsg.setSrcPortrait(portrait);
		sendMsg.setDstType(imDstType);
		sendMsg.setDstId(dstId);
		sendMsg.setType(messageType);
		sendMsg.setMessage(message);
		req.setToken(token);
		req.setImBody(sendMsg);



		// Wrapped as a CMD_REG_Chat packet and sent to inviteSendRegTopic at QoS 1. The built body
		// is returned even if the publish was skipped because the client was disconnected.
		Packet packet = new Packet(Command.CMD_REG_Chat,req.build().toByteArray());
		publishMessage(packet.toBytesArray());
		return sendMsg.build();
	}


	public void setMqttConnectStatusCallback(
			MqttConnectStatusImpl mqttConnectStatus
	) {
		this.mqttConnectStatus = mqttConnectStatus;
	}

	public void setMqttRegisterConnectListener(
			MqttRegisterConnectStatusImpl connectStatusListener
	) {
		this.mqttRegisterConnectListener = connectStatusListener;
	}


	/**
	 * Only stores the topics; they are subscribed on the next connectComplete or through
	 * subscribeCtrlTopic.
	 */
	public void setCtrlInfo(
			String ctrlSendTopic,
			String ctrlRecvTopic,
			String ctrlRecvRoomTopic
	) {
		this.ctrlSendTopic = ctrlSendTopic;
		this.ctrlRecvTopic = ctrlRecvTopic;
		this.ctrlRecvRoomTopic = ctrlRecvRoomTopic;
	}

	/**
	 * Leaves ctrlRecvRoomTopic unchanged.
	 */
	public void setCtrlInfo(
			String ctrlSendTopic,
			String ctrlRecvTopic
	) {
		this.ctrlSendTopic = ctrlSendTopic;
		this.ctrlRecvTopic = ctrlRecvTopic;
	}

	public void setInviteCallback(
			InviteCallback inviteCallback
	) {
		this.inviteCallback = inviteCallback;
	}

	public void setCtrlCallback(
			CtrlCallback ctrlCallback
	) {
		this.ctrlCallback = ctrlCallback;
	}

	/**
	 * mqtt处理结果回调
	 *
	 */
	public interface InviteCallback {
		void messageArrived(Packet packet);
	}

	/**
	 * mqtt控制信息回调
	 *
	 */
	public interface CtrlCallback {
		void messageArrived(Packet packet);
	}


	public interface MessageArrivedListener {
		void messageArrived(ImBody body);
	}


    public interface SubscribeSuc {
        void onSubscribeSuc();
    }

	public void setGlobalMessageCallback(MessageArrivedListener globalMessageCallback) {
		this.globalMessageCallback = globalMessageCallback;
	}

	public void setMsgResCallback(MsgResCallback msgResCallback) {
		this.msgResCallback = msgResCallback;
	}

	public interface MsgResCallback {
		void msgRes(RegChatResponse res);
	}

	public interface MsgRevokeCallback {
		void msgRevoke(RegChatRevokeNotify res);
	}

	public void setMsgRevokeCallback(MsgRevokeCallback msgRevokeCallback) {
		this.msgRevokeCallback = msgRevokeCallback;
	}

	/**
	 * userId becomes the srcId of outgoing messages and the id that onPacket filters out of
	 * incoming notifications.
	 */
	public void setUserInfo(String userId,String name,String nickname,String portrait) {
		this.mAccountId = userId;
		this.name = name;
		this.nickname = nickname;
		this.portrait = portrait;
	}


	public void setSubscribeInviteSuc(
			SubscribeSuc subscribeInviteSuc
	) {
		this.subscribeInviteSuc = subscribeInviteSuc;
	}
}
