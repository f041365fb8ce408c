// Stands in for the meeting room server and the register server: one MQTT client on the broker that
// answers room requests (vcs/room/<serverId>/<token>) and relays register calls and IM
// (vcs/reg/<clientId>/<token>), keeping room membership and call state in memory.
package standin.rooms;

import com.google.protobuf.Message;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Models.Command;
import com.pellalio.vcs.Models.ConferenceRole;
import com.pellalio.vcs.Models.DeviceState;
import com.pellalio.vcs.Models.PacketType;
import com.pellalio.vcs.Models.Result;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.RoomServer;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RoomServerStandIn {
    final MqttAsyncClient mqtt;
    final Map<String, Room> rooms = new HashMap<>();
    /** Register side: account id -> MQTT token, and the accounts of the calls per room number. */
    final Map<String, String> regTokens = new HashMap<>();
    final Map<String, Map<String, Register.WaitingAccount>> calls = new HashMap<>();

    static class Member {
        String token;
        Models.Account account;
    }

    static class Room {
        final Models.Room.Builder room;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, ConferenceRole> roles = new HashMap<>();
        String host;

        Room(Models.Room r) {
            room = Models.Room.newBuilder().setId(r.getId()).setSdkNo(r.getSdkNo())
                    .setSharingType(Models.SharingType.ST_None).setWatermark(false).setLocked(false)
                    .setMute(Models.MuteState.MS_Off).setRelieveAstate(Models.RelieveAstate.RelieveAstate_Active);
        }
    }

    /** Connects to the broker and serves the room requests addressed to serverId. */
    public RoomServerStandIn(String brokerUri, String serverId, StandIns.Connected connected) throws MqttException, InterruptedException {
        mqtt = new MqttAsyncClient(brokerUri, "standin-rooms-" + serverId, new MemoryPersistence());
        mqtt.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                cause.printStackTrace();
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                onMessage(topic, message.getPayload());
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions o = new MqttConnectOptions();
        o.setMaxInflight(1000);
        // Back after a broker restart, in the session (and subscriptions) the broker kept.
        o.setAutomaticReconnect(true);
        o.setCleanSession(false);
        mqtt.connect(o).waitForCompletion();
        connected.await(mqtt.getClientId());
        mqtt.subscribe(new String[]{"vcs/room/" + serverId + "/+", "vcs/reg/+/+"}, new int[]{1, 1}).waitForCompletion();
    }

    public void stop() throws MqttException {
        mqtt.disconnect().waitForCompletion();
        mqtt.close();
    }

    synchronized void onMessage(String topic, byte[] payload) {
        Packet p = Packet.parse(payload);
        if (p == null) return;
        String token = topic.substring(topic.lastIndexOf('/') + 1);
        try {
            if (topic.startsWith("vcs/room/")) room(token, p);
            else register(token, p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- room server

    void room(String token, Packet p) throws Exception {
        byte[] d = p.getData();
        switch (p.getCommand()) {
            case CMD_Room_Enter:
                enter(token, RoomServer.EnterRoomRequest.parseFrom(d));
                break;
            case CMD_Room_Heartbeat: {
                RoomServer.HeartbeatRequest r = RoomServer.HeartbeatRequest.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                Member m = room == null ? null : room.members.get(r.getAccount().getId());
                send(token, Command.CMD_Room_Heartbeat, m == null ? Result.RESULT_AccountNotExist : Result.RESULT_OK, null);
                if (m != null) m.token = token;
                if (m != null && !r.getAccount().equals(m.account)) {
                    m.account = r.getAccount();
                    notifyRoom(room, Command.CMD_Room_NotifyAccount, RoomServer.AccountNotify.newBuilder().setAccount(m.account).build());
                }
                break;
            }
            case CMD_Room_Exit: {
                RoomServer.ExitRoomRequest r = RoomServer.ExitRoomRequest.parseFrom(d);
                leave(rooms.get(r.getRoomId()), r.getAccountId(), false);
                break;
            }
            case CMD_Room_StreamChanged: {
                RoomServer.StreamChangedRequest r = RoomServer.StreamChangedRequest.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                Member m = room == null ? null : room.members.get(r.getAccountId());
                if (m == null) return;
                Models.Account.Builder a = m.account.toBuilder();
                int i = 0;
                while (i < a.getStreamsCount() && a.getStreams(i).getId() != r.getStream().getId()) i++;
                if (r.getOperation() == Models.Operation.Operation_Remove) {
                    if (i < a.getStreamsCount()) a.removeStreams(i);
                } else if (i < a.getStreamsCount()) a.setStreams(i, r.getStream());
                else if (r.getOperation() == Models.Operation.Operation_Add) a.addStreams(r.getStream());
                m.account = a.build();
                notifyRoom(room, Command.CMD_Room_NotifyStreamChanged, RoomServer.StreamNotify.newBuilder()
                        .setAccountId(r.getAccountId()).setOperation(r.getOperation()).setStream(r.getStream()).build());
                notifyRoom(room, Command.CMD_Room_NotifyAccount, RoomServer.AccountNotify.newBuilder().setAccount(m.account).build());
                break;
            }
            case CMD_Room_Chat: {
                RoomServer.ChatRequest r = RoomServer.ChatRequest.parseFrom(d);
                RoomServer.ChatNotify.Builder n = RoomServer.ChatNotify.newBuilder().setAccountId(r.getAccountId())
                        .setAccountName(r.getAccountName()).setAccountPortrait(r.getAccountPortrait())
                        .setType(r.getType()).setMessage(r.getMessage());
                if (r.hasTargetId()) n.setTargetId(r.getTargetId());
                to(rooms.get(r.getRoomId()), r.getTargetId(), Command.CMD_Room_NotifyChat, n.build());
                break;
            }
            case CMD_Room_Passthrough: {
                RoomServer.PassthroughRequest r = RoomServer.PassthroughRequest.parseFrom(d);
                RoomServer.PassthroughNotify.Builder n = RoomServer.PassthroughNotify.newBuilder()
                        .setAccountId(r.getAccountId()).setMessage(r.getMessage());
                if (r.hasTargetId()) n.setTargetId(r.getTargetId());
                to(rooms.get(r.getRoomId()), r.getTargetId(), Command.CMD_Room_NotifyPassthrough, n.build());
                break;
            }
            case CMD_Room_HandUp: {
                RoomServer.HandUpRequest r = RoomServer.HandUpRequest.parseFrom(d);
                to(rooms.get(r.getRoomId()), r.getTargetId(), Command.CMD_Room_NotifyHandUp, RoomServer.HandUpNotify.newBuilder()
                        .setResult(r.getResult()).setAccountId(r.getAccountId()).setTargetId(r.getTargetId()).build());
                break;
            }
            case CMD_Room_HostKickout: {
                RoomServer.HostKickoutRequest r = RoomServer.HostKickoutRequest.parseFrom(d);
                leave(rooms.get(r.getRoomId()), r.getTargetId(), true);
                break;
            }
            case CMD_Room_SetMemberState: {
                RoomServer.SetMemberStateRequest r = RoomServer.SetMemberStateRequest.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                if (room == null) return;
                for (String id : r.getTargetidsList())
                    tell(room, id, states(id, r.hasVideoState() ? r.getVideoState() : null, r.hasAudioState() ? r.getAudioState() : null));
                break;
            }
            case CMD_Room_SetRoomState: {
                RoomServer.SetRoomStateRequest r = RoomServer.SetRoomStateRequest.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                if (room == null) return;
                for (String id : new ArrayList<>(room.members.keySet()))
                    if (!id.equals(r.getAccountId()) && !hosts(room, id))
                        tell(room, id, states(id, r.hasVideoState() ? r.getVideoState() : null, r.hasAudioState() ? r.getAudioState() : null));
                break;
            }
            case CMD_Room_SetMute: {
                RoomServer.SetMemberMuteRequest r = RoomServer.SetMemberMuteRequest.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                if (room != null) roomChanged(room, room.room.setMute(r.getMute()));
                break;
            }
            case CMD_Room_SetRelieveAstate: {
                RoomServer.SetRoomRelieveAstateRequest r = RoomServer.SetRoomRelieveAstateRequest.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                if (room != null) roomChanged(room, room.room.setRelieveAstate(r.getRelieveAstate()));
                break;
            }
            case CMD_Room_SetWaterMark: {
                RoomServer.SetWaterMark r = RoomServer.SetWaterMark.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                if (room != null) roomChanged(room, room.room.setWatermark(r.getWatermark()));
                break;
            }
            case CMD_Room_SetMemberNameHost: {
                RoomServer.SetMemberNameHostRequest r = RoomServer.SetMemberNameHostRequest.parseFrom(d);
                tell(rooms.get(r.getRoomId()), r.getTargetId(), Models.Account.newBuilder()
                        .setId(r.getTargetId()).setNickname(r.getTargetNickname()).build());
                break;
            }
            case CMD_Room_SetMemberExtendInfoHost: {
                RoomServer.SetMemberExtendInfoHostRequest r = RoomServer.SetMemberExtendInfoHostRequest.parseFrom(d);
                tell(rooms.get(r.getRoomId()), r.getTargetId(), Models.Account.newBuilder()
                        .setId(r.getTargetId()).setExtendInfo(r.getExtendInfo()).build());
                break;
            }
            case CMD_Room_SetRoomMoveHost: {
                RoomServer.SetRoomMoveHostRequest r = RoomServer.SetRoomMoveHostRequest.parseFrom(d);
                moveHost(r.getRoomId(), r.getSourceId(), r.getTargetId());
                break;
            }
            case CMD_Room_SetRoomRecoveryHost: {
                RoomServer.SetRoomRecoveryHostRequest r = RoomServer.SetRoomRecoveryHostRequest.parseFrom(d);
                recoverHost(r.getRoomId(), r.getAccountId());
                break;
            }
            case CMD_Room_SetRoomUnionHost: {
                RoomServer.SetRoomUnionHostRequest r = RoomServer.SetRoomUnionHostRequest.parseFrom(d);
                unionHost(r.getRoomId(), r.getTargetId(), r.getState());
                break;
            }
            case CMD_Room_StartToShare: {
                RoomServer.StartToShareRequest r = RoomServer.StartToShareRequest.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                Member m = room == null ? null : room.members.get(r.getAccountId());
                if (m == null) return;
                Models.Room.Builder b = noShare(room).setSharingType(r.getSharingType()).setSharingAccId(r.getAccountId())
                        .setSharingSdkno("" + m.account.getStreamId());
                if (r.hasSharingStreamId()) b.setSharingStreamId(r.getSharingStreamId());
                if (r.hasSharingPicUrl()) b.setSharingPicUrl(r.getSharingPicUrl());
                if (r.hasSharingRelativePicUrl()) b.setSharingRelativePicUrl(r.getSharingRelativePicUrl());
                roomChanged(room, b);
                break;
            }
            case CMD_Room_StopSharing: {
                RoomServer.StopSharingRequest r = RoomServer.StopSharingRequest.parseFrom(d);
                Room room = rooms.get(r.getRoomId());
                if (room != null) roomChanged(room, noShare(room));
                break;
            }
            default:
                break;
        }
    }

    void enter(String token, RoomServer.EnterRoomRequest r) {
        Models.Account a = r.getAccount();
        Room room = rooms.computeIfAbsent(r.getRoom().getId(), id -> new Room(r.getRoom()));
        Member m = room.members.get(a.getId());
        if (m != null && !m.token.equals(token))
            send(m.token, Command.CMD_Room_NotifyKickout, Result.RESULT_OK, RoomServer.KickoutNotify.newBuilder()
                    .setAccountId(a.getId()).setMsg("signed in elsewhere").build());
        Models.Account.Builder me = a.toBuilder();
        if (room.roles.containsKey(a.getId())) me.setRole(room.roles.get(a.getId()));
        Models.MuteState mute = room.room.getMute();
        if (!hosts(room, a.getId()) && (mute == Models.MuteState.MS_On || mute == Models.MuteState.MS_Auto && room.members.size() >= 6))
            me.setAudioState(DeviceState.DS_Closed);
        RoomServer.EnterRoomResponse.Builder res = RoomServer.EnterRoomResponse.newBuilder().setMe(me).setRoom(room.room);
        for (Member o : room.members.values())
            if (!o.account.getId().equals(a.getId()) && o.account.getStreamId() != a.getStreamId()) res.addMembers(o.account);
        if (m == null) room.members.put(a.getId(), m = new Member());
        m.token = token;
        m.account = me.build();
        send(token, Command.CMD_Room_Enter, Result.RESULT_OK, res.build());
        notifyRoom(room, Command.CMD_Room_NotifyEnter, RoomServer.EnterNotify.newBuilder().setAccount(m.account).build());
    }

    /** Removes a member (kicked: told so first) and ends its share. */
    void leave(Room room, String id, boolean kicked) {
        Member m = room == null ? null : room.members.remove(id);
        if (m == null) return;
        if (kicked) send(m.token, Command.CMD_Room_NotifyKickout, Result.RESULT_OK,
                RoomServer.KickoutNotify.newBuilder().setAccountId(id).build());
        notifyRoom(room, Command.CMD_Room_NotifyExit, RoomServer.ExitNotify.newBuilder().setAccount(m.account).build());
        if (id.equals(room.room.getSharingAccId())) roomChanged(room, noShare(room));
    }

    static Models.Room.Builder noShare(Room room) {
        return room.room.setSharingType(Models.SharingType.ST_None).clearSharingAccId().clearSharingSdkno()
                .clearSharingStreamId().clearSharingPicUrl().clearSharingRelativePicUrl();
    }

    void roomChanged(Room room, Models.Room.Builder r) {
        notifyRoom(room, Command.CMD_Room_NotifyRoom, RoomServer.RoomNotify.newBuilder().setRoom(r).build());
    }

    static Models.Account states(String id, DeviceState video, DeviceState audio) {
        Models.Account.Builder a = Models.Account.newBuilder().setId(id);
        if (video != null) a.setVideoState(video);
        if (audio != null) a.setAudioState(audio);
        return a.build();
    }

    static boolean hosts(Room room, String id) {
        ConferenceRole r = room.roles.get(id);
        return id.equals(room.host) || r == ConferenceRole.CR_Host || r == ConferenceRole.CR_UnionHost;
    }

    /** A MyAccountNotify carrying only the fields the host set. */
    void tell(Room room, String id, Models.Account changes) {
        Member m = room == null || id == null ? null : room.members.get(id);
        if (m != null) send(m.token, Command.CMD_Room_NotifyMyAccount, Result.RESULT_OK,
                RoomServer.MyAccountNotify.newBuilder().setAccount(changes).build());
    }

    void role(Room room, String id, ConferenceRole role) {
        if (id == null || id.isEmpty()) return;
        room.roles.put(id, role);
        tell(room, id, Models.Account.newBuilder().setId(id).setRole(role).build());
    }

    /** To one member when target is a member's account id, otherwise to the whole room. */
    void to(Room room, String target, Command cmd, Message body) {
        if (room == null) return;
        Member m = room.members.get(target);
        if (m != null) send(m.token, cmd, Result.RESULT_OK, body);
        else notifyRoom(room, cmd, body);
    }

    void notifyRoom(Room room, Command cmd, Message body) {
        publish("vcs/room-msg/" + room.room.getId(), new Packet(cmd, Result.RESULT_OK, PacketType.PT_Notify, body.toByteArray()));
    }

    void send(String token, Command cmd, Result result, Message body) {
        publish("vcs/roomclient/" + token, new Packet(cmd, result, cmd.getNumber() < 30 ? PacketType.PT_Response : PacketType.PT_Notify,
                body == null ? new byte[0] : body.toByteArray()));
    }

    void publish(String topic, Packet p) {
        try {
            // QoS 0: Moquette 0.17 fails a QoS 1 publish resent (DUP) after a reconnect, and stalls.
            mqtt.publish(topic, p.toBytesArray(), 0, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    // ---- host controls, also reached from the backend's HTTP calls through served()

    public synchronized void moveHost(String roomId, String source, String target) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        room.host = target;
        role(room, source, ConferenceRole.CR_Member);
        role(room, target, ConferenceRole.CR_Host);
        notifyRoom(room, Command.CMD_Room_NotifyRoomMoveHost, RoomServer.RoomMoveHostNotify.newBuilder()
                .setRoomId(roomId).setSourceId(source).setTargetId(target).build());
    }

    /** The caller (creator) takes host back; the notify names the member who lost it. */
    public synchronized void recoverHost(String roomId, String caller) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        String old = room.host == null || room.host.equals(caller) ? "" : room.host;
        room.host = caller;
        role(room, old, ConferenceRole.CR_Member);
        role(room, caller, ConferenceRole.CR_Host);
        notifyRoom(room, Command.CMD_Room_NotifyRoomRecoveryHost, RoomServer.RoomRecoveryHostNotify.newBuilder()
                .setRoomId(roomId).setTargetId(old).build());
    }

    public synchronized void unionHost(String roomId, String target, boolean state) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        role(room, target, state ? ConferenceRole.CR_UnionHost : ConferenceRole.CR_Member);
        notifyRoom(room, Command.CMD_Room_NotifyRoomUnionHost, RoomServer.RoomUnionHostNotify.newBuilder()
                .setRoomId(roomId).setTargetId(target).setState(state).build());
    }

    public synchronized void kickout(String roomId, String target) {
        leave(rooms.get(roomId), target, true);
    }

    public synchronized void lock(String roomId, boolean locked) {
        Room room = rooms.get(roomId);
        if (room != null) roomChanged(room, room.room.setLocked(locked));
    }

    /** Ends the room: RoomEndedNotify to all, membership cleared. */
    public synchronized void end(String roomId) {
        Room room = rooms.remove(roomId);
        if (room != null) notifyRoom(room, Command.CMD_Room_NotifyEnded, RoomServer.RoomEndedNotify.newBuilder().setRoomId(roomId).build());
    }

    /** Forgets the room unannounced, as a restarted server would: its members' heartbeats then fail. */
    public synchronized void forget(String roomId) {
        rooms.remove(roomId);
    }

    /** Takes the backend's served calls (form plus "caller" = signed-in account id) that act on a room. */
    public synchronized void served(String path, Map<String, String> f) {
        switch (path) {
            case "/vcs/room/lock":
                lock(f.get("room_id"), "true".equals(f.get("lock")));
                break;
            case "/vcs/room/kickout":
                kickout(f.get("room_id"), f.get("account_id"));
                break;
            case "/vcs/room/set-room-move-host":
                moveHost(f.get("room_id"), f.get("source_id"), f.get("target_id"));
                break;
            case "/vcs/room/set-room-recovery-host":
                recoverHost(f.get("room_id"), f.get("caller"));
                break;
            case "/vcs/room/set-room-union-host":
                unionHost(f.get("room_id"), f.get("target_id"), "1".equals(f.get("state")));
                break;
            case "/vcs/conference/stop":
                for (Room room : new ArrayList<>(rooms.values()))
                    if (room.members.containsKey(f.get("caller"))) end(room.room.getId());
                break;
            default:
                break;
        }
    }

    // ---- register server

    void register(String token, Packet p) throws Exception {
        byte[] d = p.getData();
        switch (p.getCommand()) {
            case CMD_REG_HEARTBEAT:
                regTokens.put(Register.RegHeartbeatRequest.parseFrom(d).getAccountId(), token);
                break;
            case CMD_REG_Call: {
                Register.Call c = Register.Call.parseFrom(d);
                regTokens.put(c.getAccountId(), token);
                Register.WaitingAccount caller = null;
                List<Register.WaitingAccount> all = new ArrayList<>();
                for (Register.WaitingAccount w : c.getAccountsList()) {
                    if (w.getCallId().isEmpty()) w = w.toBuilder().setCallId(UUID.randomUUID().toString()).build();
                    if (w.getId().equals(c.getAccountId())) caller = w;
                    calls.computeIfAbsent(c.getRoomNo(), k -> new LinkedHashMap<>()).put(w.getId(), w);
                    all.add(w);
                }
                for (Register.WaitingAccount w : all) {
                    boolean callee = !w.getId().equals(c.getAccountId());
                    if (callee && w.getStatus() == Register.InviteStatus.Waiting) ring(c.getAccountId(), caller, w);
                    status(w, callee);
                }
                break;
            }
            case CMD_REG_Waiting: {
                Register.WaitingRoom r = Register.WaitingRoom.parseFrom(d);
                regTokens.put(r.getAccount().getId(), token);
                status(r.getAccount(), false);
                break;
            }
            case CMD_REG_CallCancelNew:
                for (Register.WaitingAccount w : Register.CallCancelNew.parseFrom(d).getAccountsList())
                    status(w.toBuilder().setStatus(Register.InviteStatus.Canceled).build(), true);
                break;
            case CMD_REG_CallRemove: {
                Register.CallRemove c = Register.CallRemove.parseFrom(d);
                Map<String, Register.WaitingAccount> call = calls.getOrDefault(c.getRoomNo(), new HashMap<>());
                for (Register.RemoveAccount r : c.getAccountsList()) {
                    Register.WaitingAccount w = call.get(r.getTargetId());
                    status((w == null ? Register.WaitingAccount.newBuilder().setId(r.getTargetId()).setRoomNo(c.getRoomNo())
                            .setCallId(r.getCallId()) : w.toBuilder()).setStatus(Register.InviteStatus.Removed).build(), true);
                }
                break;
            }
            case CMD_REG_INVITE: {
                Register.InviteRequest r = Register.InviteRequest.parseFrom(d);
                regTokens.put(r.getAccountId(), token);
                toAccount(r.getTargetId(), Command.CMD_REG_INVITE_NOTIFICATION, Register.InviteNotification.newBuilder()
                        .setAccountId(r.getAccountId()).setTargetId(r.getTargetId()).setRoomNo(r.getRoomNo()).build());
                break;
            }
            case CMD_REG_INVITE_CONFIRM: {
                Register.InviteConfirm r = Register.InviteConfirm.parseFrom(d);
                toAccount(r.getInitiatorId(), Command.CMD_REG_INVITE_CONFIRM_NOTIFICATION, r);
                break;
            }
            case CMD_REG_Chat: {
                Register.RegChatRequest r = Register.RegChatRequest.parseFrom(d);
                Models.ImBody b = r.getImBody();
                regTokens.put(b.getSrcId(), token);
                toAccount(b.getDstId(), Command.CMD_REG_Chat_Notify, Register.RegChatNotify.newBuilder().setImBody(b).build());
                publish("vcs/" + token, new Packet(Command.CMD_REG_Chat_Rsp, Result.RESULT_OK, PacketType.PT_Response,
                        Register.RegChatResponse.newBuilder().setId(b.getId()).setResult(0).build().toByteArray()));
                break;
            }
            default:
                break;
        }
    }

    /** Incoming call: the "k:v,k:v" IM the callee's MessageArrivedListenerImpl opens the call page from. */
    void ring(String callerId, Register.WaitingAccount caller, Register.WaitingAccount w) {
        String voice = w.getCallType() == 2 ? "0" : w.getCallType() == 3 ? "12" : "1";
        String nickname = caller == null ? "" : caller.getNickname();
        toAccount(w.getId(), Command.CMD_REG_Chat_Notify, Register.RegChatNotify.newBuilder().setImBody(Models.ImBody.newBuilder()
                .setId(UUID.randomUUID().toString()).setSrcId(callerId).setSrcNickname(nickname)
                .setDstType(Models.ImDstType.IDT_Account).setDstId(w.getId()).setType(Models.MessageType.MT_Text)
                .setMessage("roomNo:" + w.getRoomNo() + ",callId:" + w.getCallId() + ",nickname:" + nickname
                        + ",portrait:" + (caller == null ? "" : caller.getPortrait()) + ",voicecall:" + voice)).build());
    }

    /** Records a call status; WaitingRoomUpdate to the account itself (if asked), WaitingRoomBroadcast to the others of the call. */
    void status(Register.WaitingAccount w, boolean toSelf) {
        Map<String, Register.WaitingAccount> call = calls.computeIfAbsent(w.getRoomNo(), k -> new LinkedHashMap<>());
        call.put(w.getId(), w);
        if (toSelf) toAccount(w.getId(), Command.CMD_REG_WaitingUpdate, Register.WaitingRoomUpdate.newBuilder().setAccount(w).build());
        List<String> others = new ArrayList<>(call.keySet());
        others.remove(w.getId());
        for (String id : others)
            toAccount(id, Command.CMD_REG_WaitingBroadcast, Register.WaitingRoomBroadcast.newBuilder().setAccount(w).build());
    }

    void toAccount(String id, Command cmd, Message body) {
        String token = regTokens.get(id);
        if (token != null) publish("vcs/" + token, new Packet(cmd, Result.RESULT_OK, PacketType.PT_Notify, body.toByteArray()));
    }
}
