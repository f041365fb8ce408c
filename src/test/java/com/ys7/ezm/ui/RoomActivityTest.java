package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norbeza.android.VcsApi;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.RoomServer;
import com.ys7.ezm.R;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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
        servers = prepare();
        connect();
        Intent started = enterInstantMeeting();
        info = started.getParcelableExtra("EXTRA_ROOM_INFO");
        room = Robolectric.buildActivity(RoomActivity.class, started).setup();
        Servers.await(() -> "Alice".equals(text(room.get(), R.id.tvScreenName)));

        // A second member enters; once it knows self is in the room, the room server has answered self's enter.
        bob = new Member(servers, info, "m2", 9002, "Bob");
        bob.enter();
        bob.await(RoomScreens::tellsSelfIn);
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
        assertEquals(info.room.no, text(room.get(), R.id.tvId));
        assertTrue(hasText(room.get().findViewById(R.id.flSelf), "Alice"));
        assertTrue(text(room.get(), R.id.tvConfManage).contains("2"));
        assertEquals(room.get().getString(R.string.ys_mt_room_mem_manage_audio_close), text(room.get(), R.id.tvMicroState));

        // Bob's camera on: his tile shows video, kept live (no loading spinner) by the engine's frames for him.
        bob.send(Models.Command.CMD_Room_Heartbeat, RoomServer.HeartbeatRequest.newBuilder().setRoomId(info.room.id).setToken(bob.token)
                .setAccount(bob.account.toBuilder().setVideoState(Models.DeviceState.DS_Active)).build().toByteArray());
        View tile = room.get().findViewById(R.id.textureView0);
        Servers.await(tile::isShown);
        long until = System.currentTimeMillis() + 2500;
        Servers.await(() -> System.currentTimeMillis() > until);
        assertEquals(View.GONE, tile.findViewById(R.id.progressBar).getVisibility());
    }

    /** J3: the mic button mutes and unmutes; the room server passes the own audio state on to the room. */
    @Test
    public void micButtonMutesAndUnmutes() throws Exception {
        click(room.get(), R.id.llMicro);
        bob.await(p -> selfChanged(p) && account(p).getAudioState() == Models.DeviceState.DS_Closed);
        bob.received.clear();
        click(room.get(), R.id.llMicro);
        bob.await(p -> selfChanged(p) && account(p).getAudioState() == Models.DeviceState.DS_Active);
    }

    /** J4: the camera button turns the own video on and off; the room server passes the video state on, the engine gets the camera's frames. */
    @Test
    public void cameraButtonTurnsVideoOnAndOff() throws Exception {
        click(room.get(), R.id.llCamera);
        assertEquals(View.VISIBLE, room.get().findViewById(R.id.ivSwitchCamera).getVisibility());
        bob.await(p -> selfChanged(p) && account(p).getVideoState() == Models.DeviceState.DS_Active);
        // The camera's preview frames go out encoded to the engine.
        VcsApi api = joined(room.get()).roomClient.getApi();
        AtomicInteger pushed = new AtomicInteger();
        api.setLocalVideoOnFrame((data, len, stamp) -> pushed.incrementAndGet());
        Field grab = VcsApi.class.getDeclaredField("cameraGrap"), cam = grab.getType().getDeclaredField("mCamera");
        grab.setAccessible(true);
        cam.setAccessible(true);
        Camera camera = (Camera) cam.get(grab.get(api));
        Camera.Size size = camera.getParameters().getPreviewSize();
        Servers.await(() -> {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            return pushed.get() > 0;
        });
        bob.received.clear();
        click(room.get(), R.id.llCamera);
        bob.await(p -> selfChanged(p) && account(p).getVideoState() == Models.DeviceState.DS_Closed);
    }

    /** J9: a line typed in the room's chat input reaches the room; a member's line shows in the chat overlay. */
    @Test
    public void chatGoesOutAndComesIn() throws Exception {
        click(room.get(), R.id.flChatInputBtn);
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
        Servers.await(() -> room.get().getString(R.string.ys_mt_room_mem_manage_audio_open).equals(text(room.get(), R.id.tvMicroState)));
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
        click(room.get(), R.id.tvLeave);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnEndMeeting));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        bob.await(Models.Command.CMD_Room_NotifyEnded);
        Servers.await(() -> room.get().isFinishing());
    }

    /** J19: leaving through the host's leave sheet takes self out of the room on the room server. */
    @Test
    public void leaveExitsRoom() throws Exception {
        click(room.get(), R.id.tvLeave);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnLeaveMeeting));
        Packet exit = bob.await(p -> p.getCommand() == Models.Command.CMD_Room_NotifyExit);
        assertEquals(selfId(), RoomServer.ExitNotify.parseFrom(exit.getData()).getAccount().getId());
        Servers.await(() -> room.get().isFinishing());
    }
}
