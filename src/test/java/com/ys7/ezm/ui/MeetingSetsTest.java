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
import android.widget.TextView;

import com.norbeza.android.anylive;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.RoomServer;
import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.service.RoomChatService;
import com.ys7.ezm.ui.widget.WaterMarkBg;
import com.ys7.ezm.util.EnterRoomUtil;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.SPUtil;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.util.concurrent.atomic.AtomicReference;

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

/** The in-meeting settings as the host opens them from the room (More -> settings), with a second member on MQTT. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class MeetingSetsTest {
    private StandIns servers;
    private ActivityController<RoomActivity> room;
    private MtEnterRoomResponseData info;
    private RoomActivityTest.Member bob;
    private MeetingSetsActivity sets;

    @Before
    public void openSettingsInRoom() throws Exception {
        servers = Servers.start();
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4 << 20, 4 << 20, (in, out) -> out.put(in)));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        SPUtil.putBoolean(EzmPermissionItem.MicrophoneMeeting.name(), true);
        SPUtil.putBoolean(EzmPermissionItem.CameraMeeting.name(), true);
        Intent chat = new Intent(app, RoomChatService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(chat, chat.getComponent(),
                Robolectric.setupService(RoomChatService.class).onBind(chat));
        Servers.signIn();
        EzmHelper.getInstance().startServer();
        Servers.await(() -> VcsServer.getInstance().isConnectMeetingServer());
        MeetingApi.startMeeting(null, "Weekly", "", 1, System.currentTimeMillis(), 3600, false, false, "",
                null, "[]", true, false, true, true, Servers.collect());
        BaseResponse<MtConference> created = Servers.result();

        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        RoomParam param = new RoomParam();
        param.setRoomNo(created.data.room.no);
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
        Servers.await(() -> "Alice".equals(((TextView) room.get().findViewById(R.id.tvScreenName)).getText().toString()));
        bob = new RoomActivityTest.Member(servers, info, "m2", 9002, "Bob");
        bob.enter();
        Servers.await(() -> RoomActivityTest.hasText(room.get().findViewById(R.id.fl0), "Bob"));
        bob.received.clear();

        // More -> settings, as the host taps them.
        click(room.get().findViewById(R.id.llPictureInPicture));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvMoreSets));
        sets = next(room.get(), MeetingSetsActivity.class);
        assertEquals(View.VISIBLE, sets.llMtSets.getVisibility());
    }

    @After
    public void close() throws Exception {
        if (bob != null) bob.close();
        room.pause().stop().destroy(); // its RoomClient stops with it
        EzmHelper.getInstance().stopServer();
    }

    /** Lock: POST /vcs/room/lock; the room server marks the room locked and the room toasts it. */
    @Test
    public void lockRoom() throws Exception {
        click(sets.swLock);
        bob.await(p -> room(p) != null && room(p).getLocked());
        Servers.await(() -> room.get().getString(R.string.ys_mt_room_locked).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sets.swLock.isChecked());
    }

    /** Allow self-unmute off: CMD_Room_SetRelieveAstate reaches the room and the other member. */
    @Test
    public void selfUnmuteSwitch() throws Exception {
        assertTrue(sets.swMuteSets.isChecked());
        click(sets.swMuteSets);
        bob.await(p -> room(p) != null && room(p).getRelieveAstate() == Models.RelieveAstate.RelieveAstate_Disabled);
    }

    /** Watermark on: CMD_Room_SetWaterMark goes round the room server and the room shows the watermark. */
    @Test
    public void watermarkSwitch() throws Exception {
        click(sets.swWaterMark);
        bob.await(p -> room(p) != null && room(p).getWatermark());
        View mark = room.get().findViewById(R.id.tvWatermark);
        Servers.await(() -> mark.getVisibility() == View.VISIBLE);
        assertTrue(mark.getBackground() instanceof WaterMarkBg);
    }

    /** Member toast on: a member entering afterwards is announced. */
    @Test
    public void memberToastSwitch() throws Exception {
        click(sets.swToast);
        Thread.sleep(2000); // the room stays quiet for its first 2 s
        RoomActivityTest.Member carol = new RoomActivityTest.Member(servers, info, "m3", 9003, "Carol");
        carol.enter();
        String expected = String.format(room.get().getString(R.string.ys_mt_room_toast_join_format), "Carol");
        Servers.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        carol.close();
        // Stored: the screen opened afresh shows it on.
        assertTrue(Robolectric.buildActivity(MeetingSetsActivity.class).setup().get().swToast.isChecked());
    }

    /** Audio mode: the engine is told to take only audio from the other member. */
    @Test
    public void audioModeSwitch() throws Exception {
        assertEquals(3, anylive.picked(9002));
        click(sets.swAudioMode);
        Servers.await(() -> anylive.picked(9002) == 1);
    }

    /** Auto-mute: the mode picked on AutoMuteActivity goes to the room server and labels the row. */
    @Test
    public void autoMuteMode() throws Exception {
        click(sets.findViewById(R.id.llAutoMute));
        AutoMuteActivity mute = next(sets, AutoMuteActivity.class);
        click(mute.findViewById(R.id.llOpen));
        bob.await(p -> room(p) != null && room(p).getMute() == Models.MuteState.MS_On);
        assertEquals(sets.getString(R.string.ys_mt_sets_mute_auto_open), sets.tvAutoMute.getText().toString());
    }

    /** Host handed to the other member: the host panel hides. */
    @Test
    public void hostPanelHiddenForNonHost() throws Exception {
        servers.rooms.moveHost(info.room.id, EzmHelper.getInstance().getAccountData().account.id, "m2");
        Servers.await(() -> sets.llMtSets.getVisibility() == View.GONE);
    }

    // ---- helpers

    private static Models.Room room(Packet p) {
        try {
            return p.getCommand() == Models.Command.CMD_Room_NotifyRoom ? RoomServer.RoomNotify.parseFrom(p.getData()).getRoom() : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks are throttled app-wide (300 ms), switches by 500 ms. */
    private static void click(View v) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(510);
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }
}
