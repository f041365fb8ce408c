/*
 * Registers a client account with a VCS register service over MQTT and exchanges invite, call,
 * waiting-room and meeting messages with it as protobuf payloads wrapped in Packet objects and
 * published through MessageManager. VcsServer is a lazily created singleton: init sets up the
 * helper utilities and starts a background thread, setUserInfo and start supply the identity and
 * token that every outgoing request copies in, and the connect callbacks mark the session active.
 * While active, the background loop sends a heartbeat every HEARTBEAT_GAP seconds and asks for
 * reconnects. Incoming packets are decoded by command in onPacket and handed to the message
 * listener or the pass-through listener.
 */
package com.pellalio.vcs;

import android.app.Application;
import android.os.SystemClock;

import com.pellalio.vcs.bean.MessageBean;
import com.pellalio.vcs.impl.MqttConnectActionImpl;
import com.pellalio.vcs.impl.MqttRegisterConnectStatusImpl;
import com.pellalio.vcs.interfaces.VcsPassThroughListener;
import com.pellalio.vcs.log.VCSLoggerManager;
import com.pellalio.vcs.util.DeviceInfoUtil;
import com.pellalio.vcs.util.JsonUtil;
import com.pellalio.vcs.util.MMKVUtil;
import com.pellalio.vcs.util.MessageManager;
import com.pellalio.vcs.util.VcsLogUtil;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Most outgoing requests read accountId and token from this object, so start, and for the user
 * fields setUserInfo, must run before them. Generated protobuf builders throw NullPointerException
 * for null string arguments, so a request built while a field is still null fails before anything
 * is published.
 */
public class VcsServer {

    public static final int HEARTBEAT_GAP = 30;
    public static final int LOGGER_GAP = 60;
    public static final int PACKAGE_DIVIDER = 100;
    /**
     * Global room state that start resets to an empty string.
     */
    public static String ROOM_NICKNAME = "";

    private String accountId;
    private String nickname;
    private String name;
    private String portrait;
    /**
     * Seconds between reconnect requests in the heartbeat loop. It is used as a modulus, so it
     * must be positive.
     */
    public int mqttReconnectGapTime = 3;
    boolean shouldReconnect = true;

    private String token;

    private static final String VERSION="1.2.5-31-ecpa11";

    private static volatile VcsServer instance;

    private Application application;
    private int meetingPort;
    /**
     * Volatile because the heartbeat thread reads it while the MQTT callbacks and stop write it.
     * When false, the loop skips both heartbeats and reconnects.
     */
    volatile boolean active;

    /**
     * Terminal type number. It is overwritten by init(Application, TerminalType).
     */
    public static int deviceType = 2;

    public static String ROOM_NO = "";

    private VcsMsgListener vcsMsgListener;
    private VcsPassThroughListener vcsPassThroughListener;


    private VcsServer() {
    }

    /**
     * Double-checked locking. The volatile instance field makes a fully built object visible to
     * other threads once the second null check has created it.
     */
    public static VcsServer getInstance() {
        if (instance == null) {
            synchronized (VcsServer.class) {
                if (instance == null) {
                    instance = new VcsServer();
                }
            }
        }
        return instance;
    }

    public String getVersion() {
        return VERSION;
    }

    public void init(Application application) {
        init(application, "");
    }

    /**
     * Starts the heartbeat thread only if none exists, so calling init again does not start a
     * second loop. Until start() connects and a callback sets active, that thread only handles log
     * uploads and the token countdown.
     */
    public void init(Application application, String rootDir) {
        this.application = application;
        jsonFormat = new JsonFormat();
        MessageManager.getInstance().init(application);
        DeviceInfoUtil.init(application);
        MMKVUtil.getInstance().init(application, rootDir);
        if (heartbeatWorker == null) {
            heartbeatWorker = new Thread(heartbeatRunner);
            heartbeatWorker.start();
        }
    }

    /**
     * Sets deviceType before delegating, so it is already in place when the utilities are
     * initialised.
     */
    public void init(Application application, Models.TerminalType terminalType) {
        deviceType = terminalType.getNumber();
        init(application);
    }

    /**
     * Copies accountId and token from the current session. If start has not run, those fields are
     * still null and the protobuf builder rejects them.
     */
    public void inviteAcc(String roomNo, String targetId) {
        Register.InviteRequest.Builder builder = Register.InviteRequest.newBuilder();
        builder.setAccountId(accountId);
        builder.setToken(token);
        builder.setRoomNo(roomNo);
        builder.setTargetId(targetId);

        Packet packet = new Packet(Models.Command.CMD_REG_INVITE, builder.build().toByteArray());
        MessageManager.getInstance().publishMessage(packet.toBytesArray());
    }


    /**
     * This message carries no token. This account is sent as the receiver and the given
     * initiatorId as the initiator.
     */
    public void inviteConfirm(String initiatorId, String roomNo, Models.InviteResponse response) {
        Register.InviteConfirm.Builder builder = Register.InviteConfirm.newBuilder();

        builder.setInitiatorId(initiatorId);
        builder.setReceiverId(accountId);
        builder.setRoomNo(roomNo);
        builder.setResponse(response);

        Packet packet = new Packet(Models.Command.CMD_REG_INVITE_CONFIRM, builder.build().toByteArray());
        MessageManager.getInstance().publishMessage(packet.toBytesArray());
    }

    /**
     * Stores the profile locally, because accountStatusUpdate(String, InviteStatus, ...) builds
     * its WaitingAccount from these fields, and also forwards it to MessageManager.
     */
    public void setUserInfo(String accountId, String name, String nickname, String portrait) {
        this.accountId = accountId;
        this.name = name;
        this.nickname = nickname;
        this.portrait = portrait;
        MessageManager.getInstance().setUserInfo(accountId, name, nickname, portrait);
    }

    public void accountStatusUpdate(Register.WaitingAccount waitingAccount) {
        accountStatusUpdate(waitingAccount, null);
    }

    public void accountStatusUpdate(Register.WaitingAccount waitingAccount, IMqttActionListener listener) {
        Register.WaitingRoom.Builder waitingRoom = Register.WaitingRoom.newBuilder();
        waitingRoom.setAccount(waitingAccount);
        waitingRoom.setToken(token);

        Packet packet = new Packet(Models.Command.CMD_REG_Waiting, waitingRoom.build().toByteArray());
        MessageManager.getInstance().publishMessage(packet.toBytesArray(), listener);
    }

    public void accountStatusUpdate(String roomNo, Register.InviteStatus inviteStatus) {
        accountStatusUpdate(roomNo, inviteStatus, null);
    }

    /**
     * Builds the waiting-room entry from the profile stored by setUserInfo plus the given room and
     * status. It then sends the same CMD_REG_Waiting packet as the overload that takes a
     * ready-made account.
     */
    public void accountStatusUpdate(String roomNo, Register.InviteStatus inviteStatus, IMqttActionListener listener) {
        Register.WaitingRoom.Builder waitingRoom = Register.WaitingRoom.newBuilder();
        Register.WaitingAccount waitingAccount = Register.WaitingAccount.newBuilder()
                .setId(accountId)
                .setName(name)
                .setNickname(nickname)
                .setPortrait(portrait)
                .setStatus(inviteStatus)
                .setRoomNo(roomNo)
                .build();
        waitingRoom.setAccount(waitingAccount);
        waitingRoom.setToken(token);

        Packet packet = new Packet(Models.Command.CMD_REG_Waiting, waitingRoom.build().toByteArray());
        MessageManager.getInstance().publishMessage(packet.toBytesArray(), listener);
    }

    /**
     * Sends a single-account call in one packet, with no splitting.
     */
    public void call(String roomNo, boolean restart, Register.WaitingAccount account) {
        Register.Call.Builder builder = Register.Call.newBuilder();
        builder.setAccountId(accountId);
        builder.setRoomNo(roomNo);
        builder.setToken(token);
        builder.addAccounts(account);
        builder.setRestart(restart);
        Packet packet = new Packet(Models.Command.CMD_REG_Call, builder.build().toByteArray());
        MessageManager.getInstance().publishMessage(packet.toBytesArray());
    }

    /**
     * Splits the accounts into packets of at most PACKAGE_DIVIDER entries. Each packet carries the
     * same account id, room, token and restart flag. An empty list sends nothing.
     */
    public void call(String roomNo, boolean restart, List<Register.WaitingAccount> accounts) {

        Register.Call.Builder builder = Register.Call.newBuilder();
        builder.setAccountId(accountId);
        builder.setRoomNo(roomNo);
        builder.setToken(token);
        builder.setRestart(restart);

        int size = accounts.size();

        // send the accounts in packages of PACKAGE_DIVIDER
        int packageIndex = 0;
        // Example with 250 accounts: the loop sends subList(0,100), then subList(100,200), then
        // nextIndex is 300, which is over 250, so the last packet gets subList(200,250). When
        // nextIndex exactly equals size, the else branch applies, and its end index is still
        // valid.
        for (int lastIndex = 0; lastIndex < size; lastIndex += PACKAGE_DIVIDER) {
            packageIndex++;
            // The builder is reused for every packet, so the previous chunk must be cleared or it
            // would be sent again.
            builder.clearAccounts();
            int nextIndex = packageIndex * PACKAGE_DIVIDER;
            if (nextIndex > size) {
                builder.addAllAccounts(accounts.subList(lastIndex, size));
            } else {
                builder.addAllAccounts(accounts.subList(lastIndex, nextIndex));
            }
            Packet packet = new Packet(Models.Command.CMD_REG_Call, builder.build().toByteArray());
            MessageManager.getInstance().publishMessage(packet.toBytesArray());
        }
    }

    /**
     * Uses the same PACKAGE_DIVIDER chunking as call(...), but with the cancel command. An empty
     * list sends nothing.
     */
    public void callCancelAccounts(String roomNo, List<Register.WaitingAccount> accounts) {

        Register.CallCancelNew.Builder builder = Register.CallCancelNew.newBuilder();
        builder.setAccountId(accountId);
        builder.setRoomNo(roomNo);
        builder.setToken(token);

        int size = accounts.size();

        int packageIndex = 0;
        for (int lastIndex = 0; lastIndex < size; lastIndex += PACKAGE_DIVIDER) {
            packageIndex++;
            builder.clearAccounts();
            int nextIndex = packageIndex * PACKAGE_DIVIDER;
            if (nextIndex > size) {
                builder.addAllAccounts(accounts.subList(lastIndex, size));
            } else {
                builder.addAllAccounts(accounts.subList(lastIndex, nextIndex));
            }
            Packet packet = new Packet(Models.Command.CMD_REG_CallCancelNew, builder.build().toByteArray());
            MessageManager.getInstance().publishMessage(packet.toBytesArray());
        }
    }

    /**
     * Uses the same chunking again, for RemoveAccount entries under the remove command.
     */
    public void callRemoveAccounts(String roomNo, List<Register.RemoveAccount> accounts) {

        Register.CallRemove.Builder builder = Register.CallRemove.newBuilder();
        builder.setAccountId(accountId);
        builder.setRoomNo(roomNo);
        builder.setToken(token);

        int size = accounts.size();

        int packageIndex = 0;
        for (int lastIndex = 0; lastIndex < size; lastIndex += PACKAGE_DIVIDER) {
            packageIndex++;
            builder.clearAccounts();
            int nextIndex = packageIndex * PACKAGE_DIVIDER;
            if (nextIndex > size) {
                builder.addAllAccounts(accounts.subList(lastIndex, size));
            } else {
                builder.addAllAccounts(accounts.subList(lastIndex, nextIndex));
            }
            Packet packet = new Packet(Models.Command.CMD_REG_CallRemove, builder.build().toByteArray());
            MessageManager.getInstance().publishMessage(packet.toBytesArray());
        }
    }


    /**
     * Seconds counted since the last heartbeat. It starts at 10, so the first heartbeat after
     * activation comes once it reaches HEARTBEAT_GAP, about 20 ticks later.
     */
    private int sec = 10;
    /**
     * Starts one below LOGGER_GAP, so the first log upload fires on the second pass of the loop,
     * about a second after the thread starts, and then roughly every 60 seconds.
     */
    private int loggerSec = 59;
    /**
     * Runs forever with a one-second tick. Nothing ends this loop, and stop() only clears active,
     * so ticks continue for log uploads and the token countdown.
     */
    private final Runnable heartbeatRunner = new Runnable() {
        @Override
        public void run() {

            while (true) {
                VcsLogUtil.getInstance().log("heartbeatRunner sec:" + sec + "   active:" + active + "   loggerSec:" + loggerSec);
                if (active) {
                    // A failing heartbeat is printed and ignored, and sec is reset either way, so
                    // the next attempt waits a full HEARTBEAT_GAP.
                    if (sec >= HEARTBEAT_GAP) {
                        try {
                            heartbeat();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        sec = 0;
                    }
                    // This check runs right after a heartbeat resets sec to 0, and 0 is divisible
                    // by any gap, so every heartbeat is followed by a reconnect request. With a
                    // gap of 3, requests go out at sec 0, 3, 6 and so on up to 27.
                    if (shouldReconnect && sec % mqttReconnectGapTime == 0) {
                        reConnect(null);
                    }
                }

                if (loggerSec >= LOGGER_GAP) {
                    loggerSec = 0;
                    VCSLoggerManager.getInstance().triggerUpload();
                }

                // Public static countdown in seconds. It stops at 0 and never goes negative.
                if (refreshTokenTime > 0) {
                    refreshTokenTime--;
                }

                // The counters advance only after the sleep, so each loop pass is about one second
                // apart.
                SystemClock.sleep(1000);
                sec++;
                loggerSec++;
            }
        }
    };

    /**
     * Requires accountId and token to be set. Besides the timer loop, it also runs when
     * MessageManager reports a successful invite-topic subscription.
     */
    private void heartbeat() {
        Register.RegHeartbeatRequest.Builder builder = Register.RegHeartbeatRequest.newBuilder();
        builder.setAccountId(accountId);
        builder.setToken(token);

        Packet packet = new Packet(Models.Command.CMD_REG_HEARTBEAT, builder.build().toByteArray());
        MessageManager.getInstance().publishRegisterHeartMessage(packet.toBytesArray());
    }

    Thread heartbeatWorker;

    public static int refreshTokenTime = 0;

    /**
     * Setting sec to one below HEARTBEAT_GAP makes the loop send a heartbeat, followed by a
     * reconnect, on its next tick after the increment, instead of waiting out the rest of the gap.
     */
    public void setMqttReconnectParam(boolean shouldReconnect, int reconnectGapTime) {
        this.shouldReconnect = shouldReconnect;
        this.mqttReconnectGapTime = reconnectGapTime;
        sec = HEARTBEAT_GAP - 1;
    }

    public void enableMqttLog(boolean enable) {
        VcsLogUtil.getInstance().setEnable(enable);
    }


    MqttConnectActionImpl connectListener;
    /**
     * Set by start and cleared by stop. No other shown code reads it.
     */
    boolean initMqtt = false;

    public boolean isConnectMeetingServer() {
        return MessageManager.getInstance().isConnect();
    }


    public void start(String accountId, String token, int meetingPort, String registerServiceUri, String clientId) {
        start(accountId, token, meetingPort, registerServiceUri, clientId, null);
    }

    public void reConnect(IMqttActionListener listener) {
        MessageManager.getInstance().reConnect(listener);
    }

    /**
     * Stores the session, clears active and the room globals, then passes mqttConnectAction to
     * MessageManager, so active becomes true only when a connect callback arrives. Incoming invite
     * packets are routed to onPacket. A packet that fails to parse is printed and dropped.
     */
    public void start(String accountId, String token, int meetingPort, String registerServiceUri, String clientId, MqttConnectActionImpl listener) {
        VcsLogUtil.getInstance().log("VcsServer.start()");
        this.accountId = accountId;
        this.meetingPort = meetingPort;
        this.token = token;
        this.connectListener = listener;
        this.active = false;
        VcsServer.ROOM_NO = "";
        VcsServer.ROOM_NICKNAME = "";

        initMqtt = true;

        MessageManager.getInstance().initMqtt(registerServiceUri, meetingPort, token, clientId, mqttConnectAction);
        MessageManager.getInstance().setSubscribeInviteSuc(() -> heartbeat());
        MessageManager.getInstance().setInviteCallback((packet) -> {
            try {
                onPacket(packet);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Both outcome callbacks set active and start a heartbeat thread if none exists. Setting
     * active even on failure is what lets the loop keep calling reConnect, because reconnects run
     * only while active.
     */
    MqttConnectActionImpl mqttConnectAction = new MqttConnectActionImpl() {

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            VcsLogUtil.getInstance().log("heartbeatWorker exist:" + (heartbeatWorker != null));
            if (connectListener != null) {
                connectListener.onFailure(asyncActionToken, exception);
            }
            active = true;
            if (heartbeatWorker == null) {
                heartbeatWorker = new Thread(heartbeatRunner);
                heartbeatWorker.start();
            }
        }

        // Only forwards the failure. It leaves active and the heartbeat thread unchanged.
        @Override
        public void onSubscribeTopicFailure(Throwable exception) {
            if (connectListener != null) {
                connectListener.onSubscribeTopicFailure(exception);
            }
        }

        @Override
        public void onSuccess() {
            if (connectListener != null) {
                connectListener.onSuccess();
            }

            active = true;
            VcsLogUtil.getInstance().log("heartbeatWorker exist:" + (heartbeatWorker != null));
            if (heartbeatWorker == null) {
                heartbeatWorker = new Thread(heartbeatRunner);
                heartbeatWorker.start();
            }
        }
    };


    /**
     * Created in init, so unicodeFormat returns an empty string when init has not run.
     */
    private JsonFormat jsonFormat;

    private String unicodeFormat(Message message) {
        if (jsonFormat != null) {
            String notificationJson = jsonFormat.printToString(message);
            return notificationJson;
        }

        return "";
    }

    /**
     * Chooses a handler by command and parses the payload with the matching protobuf type. Most
     * branches parse only if their listener is set. The meeting-begin branch always parses,
     * because it feeds both listeners. Pass-through events go out as JSON text tagged with a fixed
     * integer code for each command. Commands not listed are ignored.
     */
    private void onPacket(Packet packet) throws InvalidProtocolBufferException {
        Models.Command cmd = packet.getCommand();
        if (cmd == Models.Command.CMD_REG_INVITE_NOTIFICATION) {
            if (vcsMsgListener != null) {
                Register.InviteNotification notification = Register.InviteNotification.parseFrom(packet.getData());
                vcsMsgListener.inviteNotification(notification.getAccountId(), notification.getAccountPortrait(), notification.getAccountName(), notification.getTargetId(), notification.getRoomNo(), notification.getRoomName(), notification.getRoomPwd());
            }
        } else if (cmd == Models.Command.CMD_REG_INVITE_CONFIRM_NOTIFICATION) {
            if (vcsMsgListener != null) {
                Register.InviteConfirm notification = Register.InviteConfirm.parseFrom(packet.getData());
                vcsMsgListener.inviteConfirmNotification(notification.getRoomNo(), notification.getReceiverId(), notification.getResponse());
            }
        } else if (cmd == Models.Command.CMD_REG_WaitingUpdate) {
            if (vcsMsgListener != null) {
                Register.WaitingRoomUpdate update = Register.WaitingRoomUpdate.parseFrom(packet.getData());
                vcsMsgListener.waitingUpdate(update.getAccount());
            }
        } else if (cmd == Models.Command.CMD_REG_WaitingBroadcast) {
            if (vcsMsgListener != null) {
                Register.WaitingRoomBroadcast update = Register.WaitingRoomBroadcast.parseFrom(packet.getData());
                vcsMsgListener.waitingBroadcast(update.getAccount());
            }
        } else if (cmd == Models.Command.CMD_REG_MEETING_BEGIN_NOTIFICATION) {
            // Parsing happens before either listener is checked, so a malformed payload throws
            // here even when no listener is registered.
            Register.MeetingBeginNotify notify = Register.MeetingBeginNotify.parseFrom(packet.getData());
            if (vcsMsgListener != null) {
                vcsMsgListener.meetingBegin(notify);
            }
            if (vcsPassThroughListener != null) {
                vcsPassThroughListener.onMsgEvent(2006, unicodeFormat(notify));
            }
        } else if (cmd == Models.Command.CMD_REG_MEETING_END_NOTIFICATION) {
            if (vcsPassThroughListener != null) {
                Register.MeetingEndNotify notify = Register.MeetingEndNotify.parseFrom(packet.getData());
                vcsPassThroughListener.onMsgEvent(2007, unicodeFormat(notify));
            }
        } else if (cmd == Models.Command.CMD_REG_INVITE_CONF_NOTICE) {
            if (vcsPassThroughListener != null) {
                Register.InviteConfNoticeNotify notify = Register.InviteConfNoticeNotify.parseFrom(packet.getData());
                vcsPassThroughListener.onMsgEvent(2008, unicodeFormat(notify));
            }
        } else if (cmd == Models.Command.CMD_REG_PushNotification) {
            //推送消息
            if (vcsPassThroughListener != null) {
                // The message bytes are decoded as UTF-8 and copied with the sender fields into a
                // MessageBean, which is then serialised to JSON for the pass-through listener.
                Register.PushNotification pushNotification = Register.PushNotification.parseFrom(packet.getData());
                MessageBean bean = new MessageBean();
                bean.message = pushNotification.getMessage().toStringUtf8();
                bean.sender_id = pushNotification.getSenderId();
                bean.sender_name = pushNotification.getSenderName();
                bean.sender_nickname = pushNotification.getSenderNickname();
                bean.send_portrait = pushNotification.getSenderPortrait();
                vcsPassThroughListener.onMsgEvent(2009, JsonUtil.messageToJson(bean));
            }
        }
    }

    /**
     * Clearing active stops heartbeats and reconnects, but the heartbeat thread keeps running. The
     * message listener is cleared, while the pass-through listener stays registered. Requests sent
     * after this carry empty account id and token strings.
     */
    public void stop() {
        VcsLogUtil.getInstance().log("VcsServer.stop()");
        active = false;
        MessageManager.getInstance().close();
        MMKVUtil.getInstance().release();

        initMqtt = false;
        connectListener = null;
        accountId = "";
        nickname = "";
        name = "";
        token = "";
        meetingPort = 0;
        vcsMsgListener = null;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public VcsPassThroughListener getVcsPassThroughListener() {
        return vcsPassThroughListener;
    }

    /**
     * 监听 VCS服务的变化
     */
    public void setConnectStatusListener(MqttRegisterConnectStatusImpl impl) {
        MessageManager.getInstance().setMqttRegisterConnectListener(impl);
    }

    public void setVcsMsgListener(VcsMsgListener vcsMsgListener) {
        this.vcsMsgListener = vcsMsgListener;
    }

    /**
     * 透传监听器，监听服务端的消息回调
     */
    public void setVcsPassThroughListener(VcsPassThroughListener passThroughListener) {
        this.vcsPassThroughListener = passThroughListener;
    }

    /**
     * Typed callbacks for decoded register-service packets, called from onPacket on the thread
     * that delivers the MQTT invite callback.
     */
    public interface VcsMsgListener {
        void inviteNotification(String accountId, String accountPortrait, String accountName, String targetId, String roomNo, String roomName, String roomPwd);

        void inviteConfirmNotification(String roomNo, String receiverId, Models.InviteResponse response);

        void waitingUpdate(Register.WaitingAccount account);

        void waitingBroadcast(Register.WaitingAccount account);

        void meetingBegin(Register.MeetingBeginNotify notification);
    }


    /**
     * Postpones the next log upload by a full LOGGER_GAP, counted from now.
     */
    public void resetLoggerSec() {
        loggerSec = 0;
    }

}
