package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norbeza.android.anylive;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.RoomServer;
import com.ys7.ezm.R;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.service.RealTimeLogService;
import com.ys7.ezm.ui.widget.MonitorDialog;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.UDPClient;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.rooms.StandIns;

/** The room's own controls (camera switch, speaker, hand up, monitor, bars, LAN control, debug log), with a second member on MQTT. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class RoomControlsTest {
    /** A second account that creates the meeting Alice joins as a plain member (J7). */
    private static final String OTHER = "13800000002";
    private static boolean otherSeeded;
    private StandIns servers;
    private ActivityController<RoomActivity> room;
    private MtEnterRoomResponseData info;
    private Member bob;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        servers = prepare();
        if (!otherSeeded) servers.backend.seed(OTHER, Servers.PASSWORD);
        otherSeeded = true;
        // The device has a back camera (id 0) and a front one (id 1).
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo ci = new Camera.CameraInfo();
            ci.facing = facing;
            ShadowCamera.addCameraInfo(facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 1, ci);
        }
    }

    /** Screens are destroyed, so that they leave the app-wide EventBus before the next test. */
    @After
    public void close() throws Exception {
        if (bob != null) bob.close();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    /** J5: with the camera on, the switch button reopens the camera on the other side (front first, then back). */
    @Test
    public void switchCameraFlipsFacing() throws Exception {
        enter(Servers.PHONE);
        click(room.get(), R.id.llCamera);
        Servers.await(() -> ShadowCamera.getLastOpenedCameraId() == 1);
        click(room.get(), R.id.ivSwitchCamera);
        Servers.await(() -> ShadowCamera.getLastOpenedCameraId() == 0);
    }

    /** J6: the speaker button silences the engine's playback and back, with icon and toast. */
    @Test
    public void speakerButtonTogglesPlayback() throws Exception {
        enter(Servers.PHONE);
        // The engine plays received audio once its audio manager is up (1.5 s after the join).
        Servers.await(() -> !anylive.isSilent());
        click(room.get(), R.id.ivSoundState);
        assertTrue(anylive.isSilent());
        assertEquals(R.drawable.ys_mt_svg_sound_off_24dp, iconRes(R.id.ivSoundState));
        assertEquals(room.get().getString(R.string.ys_mt_room_toast_sound_off), ShadowToast.getTextOfLatestToast());
        click(room.get(), R.id.ivSoundState);
        assertFalse(anylive.isSilent());
        assertEquals(R.drawable.ys_mt_svg_sound_on_24dp, iconRes(R.id.ivSoundState));
    }

    /** J7: a muted member who may not unmute raises a hand; the host sees it and approves; the mic opens. */
    @Test
    public void memberHandUpApprovedOpensMic() throws Exception {
        enter(OTHER);
        bob.send(Models.Command.CMD_Room_SetRelieveAstate, RoomServer.SetRoomRelieveAstateRequest.newBuilder()
                .setAccountId("m2").setToken(bob.token).setRoomId(info.room.id)
                .setRelieveAstate(Models.RelieveAstate.RelieveAstate_Disabled).build().toByteArray());
        bob.await(Models.Command.CMD_Room_NotifyRoom);
        bob.send(Models.Command.CMD_Room_SetMemberState, RoomServer.SetMemberStateRequest.newBuilder().setAccountId("m2")
                .setToken(bob.token).setRoomId(info.room.id).addTargetids(selfId())
                .setAudioState(Models.DeviceState.DS_Disabled).build().toByteArray());
        Servers.await(() -> room.get().getString(R.string.ys_mt_room_mem_manage_audio_open).equals(text(room.get(), R.id.tvMicroState)));
        bob.received.clear();

        click(room.get(), R.id.llMicro);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(room.get().getString(R.string.ys_mt_room_handup_request), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        click(ask.findViewById(R.id.btnPositive));
        bob.await(p -> selfChanged(p) && account(p).getHus() == Models.HandUpStatus.HUS_LiftTheBan);

        bob.send(Models.Command.CMD_Room_HandUp, RoomServer.HandUpRequest.newBuilder().setAccountId("m2").setTargetId(selfId())
                .setHus(Models.HandUpStatus.HUS_LiftTheBan).setResult(0).setRoomId(info.room.id).setToken(bob.token)
                .build().toByteArray());
        bob.await(p -> selfChanged(p) && account(p).getAudioState() == Models.DeviceState.DS_Active);
        Servers.await(() -> room.get().getString(R.string.ys_mt_room_toast_handup_yes).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J8: a member's raised hand shows the host a popup; its request list agrees and the member gets the result. */
    @Test
    public void hostApprovesRaisedHand() throws Exception {
        enter(Servers.PHONE);
        bob.send(Models.Command.CMD_Room_Heartbeat, RoomServer.HeartbeatRequest.newBuilder().setRoomId(info.room.id)
                .setToken(bob.token).setAccount(bob.account.toBuilder().setHus(Models.HandUpStatus.HUS_LiftTheBan))
                .build().toByteArray());
        AtomicReference<PopupWindow> popup = new AtomicReference<>();
        Servers.await(() -> {
            popup.set(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            return popup.get() != null && popup.get().isShowing();
        });
        assertEquals(String.format(room.get().getString(R.string.ys_mt_room_handup_pop_format), "1"),
                ((TextView) popup.get().getContentView().findViewById(R.id.tvHangupFormat)).getText().toString());

        click(popup.get().getContentView());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioRequestActivity.class.getName(), next.getComponent().getClassName());
        AudioRequestActivity list = open(Robolectric.buildActivity(AudioRequestActivity.class, next)).get();
        ShadowLooper.idleMainLooper();
        assertTrue(hasText(list.findViewById(R.id.recyclerView),
                String.format(list.getString(R.string.ys_mt_room_handup_format), "Bob")));
        for (int label : new int[]{R.string.ezm_disagree, R.string.ezm_agree})
            assertTrue(hasText(list.findViewById(R.id.recyclerView), list.getString(label)));
        assertTrue(hasText(list.findViewById(R.id.tvRefuseAll), list.getString(R.string.ezm_disagree_all)));
        assertTrue(hasText(list.findViewById(R.id.flNavBack), list.getString(R.string.ezm_icon_back)));
        click(list.findViewById(R.id.tvAgree));
        Packet result = bob.await(Models.Command.CMD_Room_NotifyHandUp);
        assertEquals(0, RoomServer.HandUpNotify.parseFrom(result.getData()).getResult());
        click(list.findViewById(R.id.flNavBack));
        assertTrue(list.isFinishing());
    }

    /** J25: tapping the room number opens the quality monitor, whose receive table lists the member. */
    @Test
    public void roomNumberOpensMonitor() throws Exception {
        enter(Servers.PHONE);
        click(room.get(), R.id.tvId);
        Dialog monitor = ShadowDialog.getLatestDialog();
        assertTrue(monitor instanceof MonitorDialog);
        assertTrue(monitor.isShowing());
        Servers.await(() -> hasText(monitor.findViewById(R.id.tlReceive), "Bob"));
    }

    /** J26: tapping the main video slides the top and bottom bars out, and the next tap back in. */
    @Test
    public void tapOnVideoTogglesBars() throws Exception {
        enter(Servers.PHONE);
        View top = room.get().findViewById(R.id.llViewTop), bottom = room.get().findViewById(R.id.viewBottom);
        click(room.get(), R.id.vcsTextureView);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(top.getTranslationY() < 0);
        assertTrue(bottom.getTranslationY() > 0);
        click(room.get(), R.id.vcsTextureView);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0f, top.getTranslationY(), 0f);
        assertEquals(0f, bottom.getTranslationY(), 0f);
    }

    /** J27: LAN commands, as the UDP client reads them from a datagram, switch mic, camera, speaker and leave. */
    @Test
    public void lanCommandsDriveRoom() throws Exception {
        enter(Servers.PHONE);
        Servers.await(() -> !anylive.isSilent());
        lan("{\"action\":\"SetAudioStatus\",\"args\":{\"status\":0}}");
        bob.await(p -> selfChanged(p) && account(p).getAudioState() == Models.DeviceState.DS_Closed);
        lan("{\"action\":\"SetVideoStatus\",\"args\":{\"status\":1}}");
        bob.await(p -> selfChanged(p) && account(p).getVideoState() == Models.DeviceState.DS_Active);
        lan("{\"action\":\"SetSpeakerStatus\",\"args\":{\"status\":0}}");
        assertTrue(anylive.isSilent());
        lan("{\"action\":\"LeaveRoom\"}");
        Packet exit = bob.await(Models.Command.CMD_Room_NotifyExit);
        assertEquals(selfId(), RoomServer.ExitNotify.parseFrom(exit.getData()).getAccount().getId());
        Servers.await(() -> room.get().isFinishing());
    }

    /** J28: the debug page (opened by typing "ezmdebug" in the chat) starts the floating log, which shows the room's actions. */
    @Test
    public void debugLogOverlayShowsActions() throws Exception {
        enter(Servers.PHONE);
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        click(room.get(), R.id.flChatInputBtn);
        EditText input = room.get().findViewById(R.id.etInputEdit);
        input.setText("ezmdebug");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugSettingActivity.class.getName(), next.getComponent().getClassName());
        DebugSettingActivity debug = open(Robolectric.buildActivity(DebugSettingActivity.class, next)).get();
        while (shadowOf(app).getNextStartedService() != null) ; // the room's own services, started before
        click(debug.findViewById(R.id.llShowLogcat));
        // The system runs what the app started: the log service, then one start per logged line.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RealTimeLogService.class.getName(), start.getComponent().getClassName());
        ServiceController<RealTimeLogService> log = Robolectric.buildService(RealTimeLogService.class, start).create().startCommand(0, 1);
        try {
            View window = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()
                    .stream().filter(v -> v.findViewById(R.id.tvContent) != null).findFirst().get();
            click(room.get(), R.id.llMicro);
            for (Intent line; (line = shadowOf(app).getNextStartedService()) != null; )
                log.withIntent(line).startCommand(0, 2);
            assertTrue(((TextView) window.findViewById(R.id.tvContent)).getText().toString().contains(LG.action("llMicro===toggleMicro")));
            click(window.findViewById(R.id.btnClose));
            assertTrue(shadowOf(log.get()).isStoppedBySelf());
        } finally {
            log.destroy();
        }
    }

    // ---- helpers

    /** Alice enters (as EnterRoomUtil opens the room) an instant meeting created by the account phone; Bob follows. */
    private void enter(String creator) throws Exception {
        signIn(creator);
        MtConference created = meeting(1, "[]");
        connect();
        JoinMeetingActivity join = open(Robolectric.buildActivity(JoinMeetingActivity.class)).get();
        enterAsAlice(join, created.room.no, null);
        Intent started = started(RoomActivity.class);
        info = started.getParcelableExtra("EXTRA_ROOM_INFO");
        room = open(Robolectric.buildActivity(RoomActivity.class, started));
        Servers.await(() -> "Alice".equals(text(room.get(), R.id.tvScreenName)));
        bob = bobEnters(servers, info, room);
    }

    private <T extends ActivityController<?>> T open(T screen) {
        screens.add(0, screen);
        screen.setup();
        return screen;
    }

    /** A LAN datagram's text, handed to the UDP client's parser as its receive loop does. */
    private static void lan(String json) throws Exception {
        Method parse = UDPClient.class.getDeclaredMethod("parseAction", String.class);
        parse.setAccessible(true);
        parse.invoke(UDPClient.INSTANCE, json);
        ShadowLooper.idleMainLooper();
    }

    private int iconRes(int id) {
        return shadowOf(((ImageView) room.get().findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
