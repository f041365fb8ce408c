package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norbeza.android.anylive;
import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.ui.widget.WaterMarkBg;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rooms.StandIns;

/** The in-meeting settings as the host opens them from the room (More -> settings), with a second member on MQTT. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class MeetingSetsTest {
    private StandIns servers;
    private ActivityController<RoomActivity> room;
    private MtEnterRoomResponseData info;
    private Member bob;
    private MeetingSetsActivity sets;

    @Before
    public void openSettingsInRoom() throws Exception {
        servers = prepare();
        connect();
        Intent started = enterInstantMeeting();
        info = started.getParcelableExtra("EXTRA_ROOM_INFO");
        room = Robolectric.buildActivity(RoomActivity.class, started).setup();
        Servers.await(() -> "Alice".equals(text(room.get(), R.id.tvScreenName)));
        bob = bobEnters(servers, info, room);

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
        assertEquals(sets.getString(R.string.ys_mt_sets_lock), sets.swLock.getText().toString());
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
        Member carol = new Member(servers, info, "m3", 9003, "Carol");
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
        assertTrue(hasText(((ViewGroup) sets.findViewById(R.id.llAutoMute)).getChildAt(0), sets.getString(R.string.ys_mt_sets_mute_auto)));
        click(sets.findViewById(R.id.llAutoMute));
        AutoMuteActivity mute = next(sets, AutoMuteActivity.class);
        click(mute.findViewById(R.id.llOpen));
        bob.await(p -> room(p) != null && room(p).getMute() == Models.MuteState.MS_On);
        assertEquals(sets.getString(R.string.ys_mt_sets_mute_auto_open), sets.tvAutoMute.getText().toString());
    }

    /** Host handed to the other member: the host panel hides. */
    @Test
    public void hostPanelHiddenForNonHost() throws Exception {
        servers.rooms.moveHost(info.room.id, selfId(), "m2");
        Servers.await(() -> sets.llMtSets.getVisibility() == View.GONE);
    }

    // ---- helpers

    /** Clicks are throttled app-wide (300 ms), switches by 500 ms. */
    private static void click(View v) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(510);
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }
}
