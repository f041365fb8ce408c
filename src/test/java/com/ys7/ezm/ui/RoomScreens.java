package com.ys7.ezm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.RoomServer;
import com.pellalio.vcs.VcsServer;
import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.service.RoomChatService;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.ezm.util.EnterRoomUtil;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.SPUtil;
import com.ys7.testing.Servers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;

import standin.rooms.StandIns;

/** Enters the meeting room as the app does (sign-in, instant meeting, EnterRoomUtil), with a second member on MQTT. */
final class RoomScreens {
    private RoomScreens() {
    }

    /** The stand-ins up, an H.264 encoder for the own camera, and the room's mic and camera allowed. */
    static StandIns prepare() throws Exception {
        StandIns servers = Servers.start();
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4 << 20, 4 << 20, (in, out) -> out.put(in)));
        allow(true);
        return servers;
    }

    /**
     * The user agreed to the mic and camera prompts before (runtime permission and, if flags, the app's own flag);
     * Robolectric binds services only to a binder it was given: the room's chat service.
     */
    static Application allow(boolean flags) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        if (flags) {
            SPUtil.putBoolean(EzmPermissionItem.MicrophoneMeeting.name(), true);
            SPUtil.putBoolean(EzmPermissionItem.CameraMeeting.name(), true);
        }
        Intent chat = new Intent(app, RoomChatService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(chat, chat.getComponent(),
                Robolectric.setupService(RoomChatService.class).onBind(chat));
        return app;
    }

    /** Signs phone in through AccountApi and keeps the account as LoginActivity does. */
    static void signIn(String phone) throws InterruptedException {
        EzmHelper helper = EzmHelper.getInstance();
        AccountApi.login(phone, 2, EncryptUtil.encrypt(phone + Servers.PASSWORD, "YOUR_APP_SECRET"),
                helper.getDeviceId(), helper.getLineGroupId(), Servers.collect());
        BaseResponse<MtLoginResponseData> login = Servers.result();
        assertEquals("200", login.code);
        helper.setMtAccountData(login.data);
    }

    /** Signs the seeded account in and waits for the SDK to connect to the meeting server. */
    static void connect() throws InterruptedException {
        signIn(Servers.PHONE);
        // A session that hasn't come up is started again, as the room and the network test do.
        for (int attempt = 1; ; attempt++) {
            EzmHelper.getInstance().startServer();
            try {
                Servers.await(() -> VcsServer.getInstance().isConnectMeetingServer());
                return;
            } catch (AssertionError e) {
                if (attempt == 2) throw e;
            }
        }
    }

    /** A meeting started now, with the arguments in the order CreateMeetingActivity passes them (type 1: instant). */
    static MtConference meeting(int type, String members) throws InterruptedException {
        MeetingApi.createConference(null, "Weekly", "", type, System.currentTimeMillis(), 3600, false, false, "",
                null, members, true, false, true, true, Servers.collect());
        BaseResponse<MtConference> created = Servers.result();
        assertEquals("200", created.code);
        return created.data;
    }

    /** Enters room roomNo from the join screen as EnterRoomUtil does: as "Alice" with the mic on, calling targets if any. */
    static void enterAsAlice(Activity join, String roomNo, ArrayList<MtCallTarget> targets) {
        RoomParam param = new RoomParam();
        param.setRoomNo(roomNo);
        param.setNickname("Alice");
        param.setAudioOn(true);
        param.setTargets(targets);
        EnterRoomUtil.enterRoom(join, param, null);
    }

    /** From the launcher, as Alice (the signed-in account's name here): Home -> 即刻会议 -> start, with the default settings; the RoomActivity intent. */
    static Intent enterInstantMeeting() throws Exception {
        EzmHelper.getInstance().getAccountData().account.setCropNickname("Alice");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(com.ys7.enterprise.R.id.llImmediate));
        click(Robolectric.buildActivity(ImmediateActivity.class, started(ImmediateActivity.class)).setup().get(), R.id.btnStart);
        Application app = RuntimeEnvironment.getApplication(); // the entry waits for the link and posts the room's start
        Servers.ticking(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent room = started(RoomActivity.class);
        home.pause().stop().destroy(); // the room starts in a cleared task
        return room;
    }

    /** Signs in, starts an instant meeting and enters it by number from an activity; the RoomActivity intent. */
    static Intent enterByNumber(Activity from) throws Exception {
        allow(false);
        Servers.start();
        connect();
        EnterRoomUtil.enterRoomByNumber(from, meeting(1, "[]").room.no, null);
        return started(RoomActivity.class);
    }

    /** The room's presenter, once its RoomClient has joined with a stream. */
    static RoomPresenter joined(RoomActivity room) throws Exception {
        Field field = RoomActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        RoomPresenter presenter = (RoomPresenter) field.get(room);
        Servers.await(() -> presenter.roomClient != null && presenter.roomClient.getAccount() != null
                && presenter.roomClient.getAccount().getStreamsCount() > 0);
        return presenter;
    }

    /** The next activity of this type the app started (others before it are skipped). */
    static Intent started(Class<?> type) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        Application app = RuntimeEnvironment.getApplication();
        Servers.await(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) started.set(i);
            return started.get() != null;
        });
        return started.get();
    }

    /** Builds and shows the activity the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Bob (a second member, "m2") enters; once his tile shows, what he received so far is dropped. */
    static Member bobEnters(StandIns servers, MtEnterRoomResponseData info, ActivityController<RoomActivity> room) throws Exception {
        Member bob = new Member(servers, info, "m2", 9002, "Bob");
        bob.enter();
        Servers.await(() -> hasText(room.get().findViewById(R.id.fl0), "Bob"));
        bob.received.clear();
        return bob;
    }

    static String selfId() {
        return EzmHelper.getInstance().getAccountData().account.id;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under v reads text. */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void click(Activity activity, int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    /** A throttled click (Servers.click) that the view handles. */
    static void click(View v) throws InterruptedException {
        assertTrue(Servers.click(v));
    }

    /** The room server's answer or notify that shows self among the members. */
    static boolean tellsSelfIn(Packet p) {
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

    static boolean selfChanged(Packet p) {
        return p.getCommand() == Models.Command.CMD_Room_NotifyAccount && account(p).getId().equals(selfId());
    }

    static Models.Account account(Packet p) {
        try {
            return RoomServer.AccountNotify.parseFrom(p.getData()).getAccount();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The room of a room notify, or null for other packets. */
    static Models.Room room(Packet p) {
        try {
            return p.getCommand() == Models.Command.CMD_Room_NotifyRoom ? RoomServer.RoomNotify.parseFrom(p.getData()).getRoom() : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A client of the stand-ins' MQTT broker, connected, that keeps every packet it receives. */
    static MqttClient connected(StandIns servers, String clientId, List<Packet> received) throws Exception {
        // A fresh id each time, so that the wait below is for this connection and not for one just closed under that id.
        MqttClient mqtt = new MqttClient("tcp://127.0.0.1:" + servers.mqttPort, clientId + "-" + System.nanoTime(), new MemoryPersistence());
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
        servers.connected.await(mqtt.getClientId()); // before its first subscribe
        return mqtt;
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
            mqtt = connected(servers, "member-" + id, received);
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
