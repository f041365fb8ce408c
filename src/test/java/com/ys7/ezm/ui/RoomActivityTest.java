package com.ys7.ezm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.RoomServer;
import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.service.RoomChatService;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.ezm.util.EnterRoomUtil;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.SPUtil;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import standin.rooms.StandIns;

/** The meeting room as EnterRoomUtil opens it, against the room server stand-in and a second member on MQTT. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class RoomActivityTest {
    private StandIns servers;
    private ActivityController<RoomActivity> room;
    private MtEnterRoomResponseData info;
    private Member bob;

    @Before
    public void enterRoom() throws Exception {
        servers = Servers.start();
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4 << 20, 4 << 20, (in, out) -> out.put(in)));
        Application app = RuntimeEnvironment.getApplication();
        // The user agreed to the mic and camera prompts before (runtime permission and the app's own flag).
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        SPUtil.putBoolean(EzmPermissionItem.MicrophoneMeeting.name(), true);
        SPUtil.putBoolean(EzmPermissionItem.CameraMeeting.name(), true);
        // Robolectric binds services only to a binder it was given: the room's chat service.
        Intent chat = new Intent(app, RoomChatService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(chat, chat.getComponent(),
                Robolectric.setupService(RoomChatService.class).onBind(chat));

        AtomicReference<BaseResponse<MtLoginResponseData>> login = new AtomicReference<>();
        EzmHelper helper = EzmHelper.getInstance();
        AccountApi.login(Servers.PHONE, 2, EncryptUtil.encrypt(Servers.PHONE + Servers.PASSWORD, "YOUR_APP_SECRET"),
                helper.getDeviceId(), helper.getLineGroupId(), new YsCallback<BaseResponse<MtLoginResponseData>>() {
                    @Override
                    public void onNext(BaseResponse<MtLoginResponseData> response) {
                        login.set(response);
                    }
                });
        Servers.await(() -> login.get() != null);
        helper.setMtAccountData(login.get().data);
        helper.startServer();
        Servers.await(() -> VcsServer.getInstance().isConnectMeetingServer());

        // An instant meeting (type 1), with the arguments in the order CreateMeetingActivity passes them.
        AtomicReference<BaseResponse<MtConference>> created = new AtomicReference<>();
        MeetingApi.startMeeting(null, "Weekly", "", 1, System.currentTimeMillis(), 3600, false, false, "",
                null, "[]", true, false, true, true, new YsCallback<BaseResponse<MtConference>>() {
                    @Override
                    public void onNext(BaseResponse<MtConference> response) {
                        created.set(response);
                    }
                });
        Servers.await(() -> created.get() != null);
        assertEquals("200", created.get().code);

        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        RoomParam param = new RoomParam();
        param.setRoomNo(created.get().data.room.no);
        param.setNickname("Alice");
        param.setAudioOn(true);
        EnterRoomUtil.enterRoom(join, param, null);
        AtomicReference<Intent> started = new AtomicReference<>();
        Servers.await(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && RoomActivity.class.getName().equals(i.getComponent().getClassName())) started.set(i);
            return started.get() != null;
        });
        info = started.get().getParcelableExtra("EXTRA_ROOM_INFO");
        room = Robolectric.buildActivity(RoomActivity.class, started.get()).setup();
        Servers.await(() -> "Alice".equals(text(R.id.tvScreenName)));

        // A second member enters; once it knows self is in the room, the room server has answered self's enter.
        bob = new Member(servers, info, "m2", 9002, "Bob");
        bob.enter();
        bob.await(this::tellsSelfIn);
        Servers.await(() -> hasText(room.get().findViewById(R.id.fl0), "Bob"));
        bob.received.clear();
    }

    @After
    public void close() throws Exception {
        if (bob != null) bob.close();
        // A room left registered on the (static) EventBus would recreate itself on the next test's language event.
        if (!room.get().isDestroyed()) room.pause().stop().destroy();
    }

    /** J1/J2: (the room server has self in the room, see enterRoom) the member who entered has a tile beside the own one and the count grew. */
    @Test
    public void enterShowsSelfAndMemberTiles() throws Exception {
        assertEquals(info.room.no, text(R.id.tvId));
        assertTrue(hasText(room.get().findViewById(R.id.flSelf), "Alice"));
        assertTrue(text(R.id.tvConfManage).contains("2"));
    }

    /** J3: the mic button mutes and unmutes; the room server passes the own audio state on to the room. */
    @Test
    public void micButtonMutesAndUnmutes() throws Exception {
        click(R.id.llMicro);
        bob.await(p -> selfChanged(p) && account(p).getAudioState() == Models.DeviceState.DS_Closed);
        bob.received.clear();
        click(R.id.llMicro);
        bob.await(p -> selfChanged(p) && account(p).getAudioState() == Models.DeviceState.DS_Active);
    }

    /** J4: the camera button turns the own video on and off; the room server passes the video state on. */
    @Test
    public void cameraButtonTurnsVideoOnAndOff() throws Exception {
        click(R.id.llCamera);
        assertEquals(View.VISIBLE, room.get().findViewById(R.id.ivSwitchCamera).getVisibility());
        bob.await(p -> selfChanged(p) && account(p).getVideoState() == Models.DeviceState.DS_Active);
        bob.received.clear();
        click(R.id.llCamera);
        bob.await(p -> selfChanged(p) && account(p).getVideoState() == Models.DeviceState.DS_Closed);
    }

    /** J9: a line typed in the room's chat input reaches the room; a member's line shows in the chat overlay. */
    @Test
    public void chatGoesOutAndComesIn() throws Exception {
        click(R.id.flChatInputBtn);
        EditText input = room.get().findViewById(R.id.etInputEdit);
        input.setText("hello room");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Packet out = bob.await(p -> p.getCommand() == Models.Command.CMD_Room_NotifyChat);
        RoomServer.ChatNotify line = RoomServer.ChatNotify.parseFrom(out.getData());
        assertEquals("hello room", line.getMessage());
        assertEquals(selfId(), line.getAccountId());

        bob.chat("hi from Bob");
        Servers.await(() -> hasText(room.get().findViewById(R.id.flChatRoot), "hi from Bob"));
    }

    /** J21: a forced mute from the room server turns the own mic off, with the forced-off toast. */
    @Test
    public void forcedMuteTurnsMicOff() throws Exception {
        bob.send(Models.Command.CMD_Room_SetMemberState, RoomServer.SetMemberStateRequest.newBuilder().setAccountId("m2")
                .setToken(bob.token).setRoomId(info.room.id).addTargetids(selfId())
                .setAudioState(Models.DeviceState.DS_Disabled).build().toByteArray());
        Servers.await(() -> room.get().getString(R.string.ys_mt_room_mem_manage_audio_open).equals(text(R.id.tvMicroState)));
        assertEquals(room.get().getString(R.string.ys_mt_room_toast_audio_off_force), ShadowToast.getTextOfLatestToast());
    }

    /** J20: the same account entering the room elsewhere kicks this one out, with the remote-login toast. */
    @Test
    public void signedInElsewhereKicksOut() throws Exception {
        Member twin = new Member(servers, info, selfId(), 9100, "Alice");
        twin.enter();
        Servers.await(() -> room.get().isFinishing());
        assertEquals(room.get().getString(R.string.ys_mt_room_kick_out_remote_login_toast), ShadowToast.getTextOfLatestToast());
        twin.close();
    }

    /** J19: the host ends the meeting from the leave sheet; the room ends for the other member too. */
    @Test
    public void hostEndsMeeting() throws Exception {
        click(R.id.tvLeave);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnEndMeeting));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        bob.await(Models.Command.CMD_Room_NotifyEnded);
        Servers.await(() -> room.get().isFinishing());
    }

    /** J19: leaving through the host's leave sheet takes self out of the room on the room server. */
    @Test
    public void leaveExitsRoom() throws Exception {
        click(R.id.tvLeave);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnLeaveMeeting));
        Packet exit = bob.await(p -> p.getCommand() == Models.Command.CMD_Room_NotifyExit);
        assertEquals(selfId(), RoomServer.ExitNotify.parseFrom(exit.getData()).getAccount().getId());
        Servers.await(() -> room.get().isFinishing());
    }

    // ---- helpers

    private String text(int id) {
        return ((TextView) room.get().findViewById(id)).getText().toString();
    }

    private static String selfId() {
        return EzmHelper.getInstance().getAccountData().account.id;
    }

    private void click(int id) throws InterruptedException {
        click(room.get().findViewById(id));
    }

    /** Clicks are throttled app-wide (300 ms), so each waits that long first. */
    private static void click(View v) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(310);
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The room server's answer or notify that shows self among the members. */
    private boolean tellsSelfIn(Packet p) {
        try {
            if (p.getCommand() == Models.Command.CMD_Room_NotifyEnter)
                return RoomServer.EnterNotify.parseFrom(p.getData()).getAccount().getId().equals(selfId());
            if (p.getCommand() == Models.Command.CMD_Room_Enter)
                for (Models.Account a : RoomServer.EnterRoomResponse.parseFrom(p.getData()).getMembersList())
                    if (a.getId().equals(selfId())) return true;
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean selfChanged(Packet p) {
        return p.getCommand() == Models.Command.CMD_Room_NotifyAccount && account(p).getId().equals(selfId());
    }

    private static Models.Account account(Packet p) {
        try {
            return RoomServer.AccountNotify.parseFrom(p.getData()).getAccount();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /** Whether a shown TextView under v reads text. */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** A second member as a plain MQTT client speaking the room server's packets, as the app's RoomClient does. */
    static class Member {
        final MqttClient mqtt;
        final String token, sendTopic;
        final Models.Account account;
        final Models.Room room;
        final List<Packet> received = new CopyOnWriteArrayList<>();

        Member(StandIns servers, MtEnterRoomResponseData info, String id, int streamId, String name) throws Exception {
            token = "tok-" + id;
            sendTopic = "vcs/room/" + info.meeting_server_id + "/" + token;
            account = Models.Account.newBuilder().setId(id).setStreamId(streamId).setNickname(name)
                    .setAudioState(Models.DeviceState.DS_Active).setVideoState(Models.DeviceState.DS_Closed).build();
            room = Models.Room.newBuilder().setId(info.room.id).setSdkNo(info.sdk_no).build();
            mqtt = new MqttClient("tcp://127.0.0.1:" + servers.mqttPort, "member-" + id, new MemoryPersistence());
            mqtt.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    Packet p = Packet.parse(message.getPayload());
                    if (p != null) received.add(p);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken t) {
                }
            });
            mqtt.connect();
            mqtt.subscribe(new String[]{"vcs/roomclient/" + token, "vcs/room-msg/" + info.room.id}, new int[]{1, 1});
        }

        Packet await(Models.Command cmd) throws InterruptedException {
            return await(p -> p.getCommand() == cmd);
        }

        Packet await(Predicate<Packet> match) throws InterruptedException {
            AtomicReference<Packet> found = new AtomicReference<>();
            Servers.await(() -> {
                for (Packet p : received) if (match.test(p)) found.set(p);
                return found.get() != null;
            });
            return found.get();
        }

        void enter() throws Exception {
            send(Models.Command.CMD_Room_Enter, RoomServer.EnterRoomRequest.newBuilder().setAccount(account)
                    .setRoom(room).setToken(token).build().toByteArray());
        }

        void chat(String text) throws Exception {
            send(Models.Command.CMD_Room_Chat, RoomServer.ChatRequest.newBuilder().setAccountId(account.getId())
                    .setAccountName(account.getNickname()).setAccountPortrait("").setToken(token)
                    .setType(Models.MessageType.MT_Text).setRoomId(room.getId()).setMessage(text).build().toByteArray());
        }

        void send(Models.Command cmd, byte[] body) throws Exception {
            mqtt.publish(sendTopic, new MqttMessage(new Packet(cmd, body).toBytesArray()));
        }

        void close() throws Exception {
            mqtt.disconnect();
            mqtt.close();
        }
    }
}
