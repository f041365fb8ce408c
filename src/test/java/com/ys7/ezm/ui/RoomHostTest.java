package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.RoomServer;
import com.ys7.ezm.R;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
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
import org.robolectric.shadows.ShadowToast;

import standin.rooms.StandIns;

/** The host's controls: the manage screen opened from the room, per-member actions, mute all. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class RoomHostTest {
    private ActivityController<RoomActivity> room;
    private MtEnterRoomResponseData info;
    private Member bob;
    private ActivityController<RoomManageActivity> manage;

    @Before
    public void enterRoom() throws Exception {
        StandIns servers = prepare();
        connect();
        Intent started = enterInstantMeeting();
        info = started.getParcelableExtra("EXTRA_ROOM_INFO");
        room = Robolectric.buildActivity(RoomActivity.class, started).setup();
        bob = bobEnters(servers, info, room);
    }

    @After
    public void close() throws Exception {
        if (bob != null) bob.close();
        // Left registered, the screen would be recreated by the next test's language event.
        if (manage != null) manage.pause().stop().destroy();
        // So is the room, which then starts the server again with this test's token.
        if (!room.get().isDestroyed()) room.pause().stop().destroy();
    }

    /** J13: llManage opens the manage screen on the members tab, listing self and Bob, with the host's buttons. */
    @Test
    public void manageOpensMembersTab() throws Exception {
        RoomManageActivity screen = openManage();
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertNotNull(find(list, "Alice"));
        assertNotNull(find(list, "Bob"));
        assertTrue(screen.findViewById(R.id.tvMuteAll).isShown());
    }

    /** J14: mute from Bob's row: Bob is told his audio is disabled. */
    @Test
    public void muteMember() throws Exception {
        pick(memberDialog(), R.string.ys_mt_room_mem_manage_audio_close);
        bob.await(p -> mine(p) != null && mine(p).getAudioState() == Models.DeviceState.DS_Disabled);
    }

    /** A host's request to unmute (Bob sends it) reaches muted Alice as a dialog: its button that reads 解除静音 turns her mic on. */
    @Test
    public void unmuteRequestDialog() throws Exception {
        click(room.get().findViewById(R.id.llMicro));
        bob.send(Models.Command.CMD_Room_SetMemberState, RoomServer.SetMemberStateRequest.newBuilder().setAccountId("m2").setToken(bob.token)
                .setRoomId(info.room.id).addTargetids(selfId()).setAudioState(Models.DeviceState.DS_Active).build().toByteArray());
        String ask = room.get().getString(R.string.ys_mt_room_dialog_request_audio_on_title);
        Servers.await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ask) != null);
        pick(ShadowDialog.getLatestDialog(), R.string.ys_mt_room_mem_manage_audio_open);
        assertEquals(room.get().getString(R.string.ys_mt_room_mem_manage_audio_close), text(room.get(), R.id.tvMicroState));
    }

    /** J14: video off from Bob's row once his camera is on (the open dialog follows his state). */
    @Test
    public void videoOffMember() throws Exception {
        Dialog d = memberDialog();
        bob.send(Models.Command.CMD_Room_Heartbeat, RoomServer.HeartbeatRequest.newBuilder().setRoomId(info.room.id).setToken(bob.token)
                .setAccount(bob.account.toBuilder().setVideoState(Models.DeviceState.DS_Active)).build().toByteArray());
        String close = d.getContext().getString(R.string.ys_mt_room_mem_manage_video_close);
        Servers.await(() -> find(d.getWindow().getDecorView(), close) != null);
        pick(d, R.string.ys_mt_room_mem_manage_video_close);
        bob.await(p -> mine(p) != null && mine(p).getVideoState() == Models.DeviceState.DS_Closed);
    }

    /** J14: kick Bob out after the confirmation: the room server tells him and drops him from the room. */
    @Test
    public void kickMember() throws Exception {
        pick(memberDialog(), R.string.ys_mt_room_mem_dialog_kick_out);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        bob.await(Models.Command.CMD_Room_NotifyKickout);
        Servers.await(() -> !hasText(room.get().findViewById(R.id.fl0), "Bob"));
    }

    /** J14: rename Bob: the room server passes the new name, and it in his extend info, to him. */
    @Test
    public void renameMember() throws Exception {
        pick(memberDialog(), R.string.ys_mt_room_mem_dialog_changename);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etInput)).setText("Robert");
        click(input.findViewById(R.id.btnPositive));
        bob.await(p -> mine(p) != null && "Robert".equals(mine(p).getNickname()));
        bob.await(p -> mine(p) != null && mine(p).getExtendInfo().contains("Robert"));
    }

    /** J14: hand the host role to Bob after the confirmation (backend POST, room server notify). */
    @Test
    public void moveHostToMember() throws Exception {
        pick(memberDialog(), R.string.ys_mt_room_mem_dialog_host_set);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        bob.await(p -> mine(p) != null && mine(p).getRole() == Models.ConferenceRole.CR_Host);
        bob.await(Models.Command.CMD_Room_NotifyRoomMoveHost);
    }

    /** J14: make Bob a union host (backend POST, room server notify). */
    @Test
    public void unionHostMember() throws Exception {
        pick(memberDialog(), R.string.ys_mt_room_mem_dialog_unionhost_set);
        bob.await(p -> mine(p) != null && mine(p).getRole() == Models.ConferenceRole.CR_UnionHost);
        bob.await(Models.Command.CMD_Room_NotifyRoomUnionHost);
    }

    /** J15: mute all (self-unmute not allowed) then unmute all; the room state and Bob's audio follow. */
    @Test
    public void muteAllAndUnmuteAll() throws Exception {
        RoomManageActivity screen = openManage();
        click(screen.findViewById(R.id.tvMuteAll));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((CheckBox) confirm.findViewById(R.id.checkBox)).setChecked(false);
        click(confirm.findViewById(R.id.btnPositive));
        assertEquals(screen.getString(R.string.ys_mt_room_mem_manage_mute_all_toast), ShadowToast.getTextOfLatestToast());
        bob.await(p -> mine(p) != null && mine(p).getAudioState() == Models.DeviceState.DS_Closed);
        bob.await(p -> room(p) != null && room(p).getRelieveAstate() == Models.RelieveAstate.RelieveAstate_Disabled);
        bob.received.clear();
        click(screen.findViewById(R.id.tvMuteCancel));
        bob.await(p -> mine(p) != null && mine(p).getAudioState() == Models.DeviceState.DS_Active);
    }

    // ---- helpers

    /** Opens the manage screen from the room's button, as the room starts it. */
    private RoomManageActivity openManage() throws Exception {
        click(room.get().findViewById(R.id.llManage));
        manage = Robolectric.buildActivity(RoomManageActivity.class, started(RoomManageActivity.class)).setup();
        return manage.get();
    }

    /** The action dialog of Bob's row on the members tab. */
    private Dialog memberDialog() throws Exception {
        View name = find(openManage().findViewById(R.id.recyclerView), "Bob");
        while (name.getId() != R.id.clRoot) name = (View) name.getParent();
        click(name);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the dialog's action row that reads the string res. */
    private static void pick(Dialog d, int res) throws InterruptedException {
        View item = find(d.getWindow().getDecorView(), d.getContext().getString(res));
        assertNotNull(item);
        click(item);
    }

    /** The account fields the room server told Bob about himself, or null for other packets. */
    private static Models.Account mine(Packet p) {
        try {
            return p.getCommand() == Models.Command.CMD_Room_NotifyMyAccount ? RoomServer.MyAccountNotify.parseFrom(p.getData()).getAccount() : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The shown TextView under v that reads text, or null. */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown() ? v : null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
