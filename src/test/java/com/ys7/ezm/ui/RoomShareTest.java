/*
 * Drives the room's sharing flows under Robolectric, with Alice as self and a second member on
 * MQTT. Setup grants storage and overlay rights, sets the app's share flags, binds the floating
 * button service, then enters a fresh instant meeting from the join screen as Alice, and Bob
 * joins. Each test triggers a share from the share sheet, the more menu or Bob's packets, then
 * waits on Bob's received packets (read through sharing()) or on the room's views. Teardown closes
 * Bob's connection first, then destroys the room and the join screen.
 */
package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norbeza.android.SreenRecorder.IKRecorder;
import com.norbeza.android.anylive;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.RoomServer;
import com.pellalio.vcs.board.DrawFrameLayout;
import com.ys7.ezm.R;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.service.FloatingButtonService;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.SPUtil;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.rooms.StandIns;

/** Sharing in the room (screen, whiteboard, photo, a member's share) and the room's more menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RoomShareTest {
    private StandIns servers;
    private Application app;
    private ActivityController<RoomActivity> room;
    private MtEnterRoomResponseData info;
    private Member bob;
    private ActivityController<JoinMeetingActivity> join;
    /**
     * Kept so the screen-share test can call onBind on it again and read the views held by its
     * window manager.
     */
    private FloatingButtonService floating;

    @Before
    public void enterRoom() throws Exception {
        servers = prepare();
        app = RuntimeEnvironment.getApplication();
        // The user agreed before to the share prompts too (runtime permission and the app's own flag).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The floating stop button is found later among TYPE_APPLICATION_OVERLAY windows, so
        // overlay drawing is reported as allowed.
        ShadowSettings.setCanDrawOverlays(true);
        for (EzmPermissionItem p : new EzmPermissionItem[]{EzmPermissionItem.FloatShare, EzmPermissionItem.StorageShare,
                EzmPermissionItem.CameraBeauty})
            SPUtil.putBoolean(p.name(), true);
        // Robolectric binds services only to a binder it was given: the share's floating button.
        Intent button = new Intent(app, FloatingButtonService.class);
        floating = Robolectric.setupService(FloatingButtonService.class);
        // Every bindService for this intent gets this instance's binder, the one the screen-share
        // test inspects.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(button, button.getComponent(), floating.onBind(button));

        connect();
        // Type 1 with "[]" gives an instant meeting with no invited members; only its room number
        // is used.
        MtConference conference = meeting(1, "[]");
        join = Robolectric.buildActivity(JoinMeetingActivity.class).setup();
        enterAsAlice(join.get(), conference.room.no, null);
        // Waits for the RoomActivity intent the join screen starts, skipping any other started
        // activities.
        Intent started = started(RoomActivity.class);
        info = started.getParcelableExtra("EXTRA_ROOM_INFO");
        room = Robolectric.buildActivity(RoomActivity.class, started).setup();
        // Self is the main view before Bob enters, so tests that expect tvScreenName to switch to
        // Bob start from a known state.
        Servers.await(() -> "Alice".equals(text(room.get(), R.id.tvScreenName)));
        // bobEnters drops what Bob received up to his tile showing, so later awaits see only
        // packets caused by the test.
        bob = bobEnters(servers, info, room);
    }

    @After
    public void close() throws Exception {
        if (bob != null) bob.close();
        // Self leaves, so the next test enters afresh.
        if (room != null) room.pause().stop().destroy();
        // The room was started from the join screen, which is destroyed after it.
        if (join != null) join.pause().stop().destroy();
    }

    /** J10: screen share from the share sheet; the room learns self shares the desktop; the floating button stops it. */
    @Test
    public void screenShareStartsAndStops() throws Exception {
        click(room.get(), R.id.llShare);
        // The share sheet is a dialog, so its items are looked up in the latest shown dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvShareScreen));
        // The system capture prompt, allowed by the user: its result carries the projection.
        Intent ask = shadowOf(room.get()).getNextStartedActivityForResult().intent;
        // The projection() binder goes under the platform's projection extra key, so the app can
        // build a capture session from this result.
        shadowOf(room.get()).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(
                "android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection()));
        // The recorder holds the projection under its foreground service.
        Intent service = shadowOf(app).getNextStartedService();
        // Services the room started earlier are skipped until the recorder's projection service
        // comes up.
        while (!IKRecorder.ProjectionService.class.getName().equals(service.getComponent().getClassName()))
            service = shadowOf(app).getNextStartedService();
        // Robolectric doesn't run started services by itself; creating it and calling startCommand
        // (flags 0, start id 1) runs what starts the capture.
        Robolectric.buildService(IKRecorder.ProjectionService.class, service).create().startCommand(0, 1);
        Packet on = bob.await(p -> sharing(p) == Models.SharingType.ST_Desktop);
        // The same notify names self as the sharing account.
        assertEquals(selfId(), RoomServer.RoomNotify.parseFrom(on.getData()).getRoom().getSharingAccId());
        // The room is left for the home screen with the floating stop button bound.
        Servers.await(() -> ((FloatingButtonService.FloatingButtonBinder) floating.onBind(null)).getCloseListener() != null);
        // Leaving for the home screen shows as a started activity whose first category is
        // CATEGORY_HOME.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(app).getNextStartedActivity().getCategories().iterator().next());

        // Cleared so the ST_None wait below can't match a notify sent before sharing began.
        bob.received.clear();
        // Clicks each overlay-type window the service's window manager holds, which is the
        // floating stop button.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(floating.getSystemService(Context.WINDOW_SERVICE))).getViews())
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) click(v);
        bob.await(p -> sharing(p) == Models.SharingType.ST_None);
    }

    /** J10a: a member's desktop share puts the room in share mode (host's button stops it, the strip gives way); its end restores the room. */
    @Test
    public void memberShareSwitchesRoom() throws Exception {
        View strip = room.get().findViewById(R.id.llItemParent);
        assertTrue(strip.isShown());
        // The room server relays Bob's request to the room as a room notify carrying ST_Desktop.
        bob.send(Models.Command.CMD_Room_StartToShare, RoomServer.StartToShareRequest.newBuilder().setAccountId("m2")
                .setRoomId(info.room.id).setToken(bob.token).setSharingType(Models.SharingType.ST_Desktop)
                .setSharingStreamId("4").build().toByteArray());
        // The share button flips to its off text, which lets the host stop another member's share.
        Servers.await(() -> room.get().getString(R.string.ys_mt_imm_btn_share_off).equals(text(room.get(), R.id.tvShare)));
        assertEquals("Bob", text(room.get(), R.id.tvScreenName));
        assertEquals(View.GONE, strip.getVisibility());
        // Bob stopping his share should bring back the on text and the strip.
        bob.send(Models.Command.CMD_Room_StopSharing, RoomServer.StopSharingRequest.newBuilder().setAccountId("m2")
                .setRoomId(info.room.id).setToken(bob.token).build().toByteArray());
        Servers.await(() -> room.get().getString(R.string.ys_mt_imm_btn_share_on).equals(text(room.get(), R.id.tvShare)));
        assertTrue(strip.isShown());
    }

    /** J11: the whiteboard from the share sheet opens on the room's whiteboard server; a stroke reaches it. */
    @Test
    public void whiteboardShareDraws() throws Exception {
        click(room.get(), R.id.llShare);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvShareBoard));
        // Bob waits for the room notify with ST_WhiteBoard before the board is touched.
        bob.await(p -> sharing(p) == Models.SharingType.ST_WhiteBoard);
        DrawFrameLayout board = room.get().findViewById(R.id.drawFrameLayout);
        // The board's second child is the one the strokes are sent to.
        View pen = board.getChildAt(1);
        // Waits until the board is laid out (width above zero, so touches land inside it) and the
        // whiteboard server counts one user for this room number.
        Servers.await(() -> room.get().findViewById(R.id.flDrawParent).isShown() && pen.getWidth() > 0
                && servers.whiteboard.users(info.room.no) == 1);
        // Down, move and up form a single stroke, which the server should store as one shape.
        touch(pen, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pen, MotionEvent.ACTION_MOVE, 80, 60);
        touch(pen, MotionEvent.ACTION_UP, 150, 100);
        Servers.await(() -> servers.whiteboard.shapes(info.room.no) == 1);
    }

    /** J12: a photo picked through the album proxy is uploaded to the backend and shared with the room. */
    @Test
    public void photoShareUploads() throws Exception {
        // A 64 by 48 RGB image is written as PNG into the app's files directory for the picker
        // result to point at.
        File png = new File(app.getFilesDir(), "share.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        // The count is taken first so the check is relative: with 3 files before, 4 must exist
        // after.
        int files = servers.backend.files.size();
        click(room.get(), R.id.llShare);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvSharePhoto));
        // The share sheet only starts the album proxy; the test builds it from the started intent.
        ActivityController<AlbumProxyActivity> album = Robolectric.buildActivity(AlbumProxyActivity.class,
                started(AlbumProxyActivity.class)).setup();
        Intent pick = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The system picker's reply: RESULT_OK with a file Uri of the PNG.
        shadowOf(album.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Packet p = bob.await(q -> sharing(q) == Models.SharingType.ST_Picture);
        assertEquals(files + 1, servers.backend.files.size());
        // The shared picture's URL must point at the backend that received the upload.
        assertTrue(RoomServer.RoomNotify.parseFrom(p.getData()).getRoom().getSharingPicUrl().startsWith(servers.backend.url()));
    }

    /** J23: the more menu's receive-video item stops picking the strip's video (the main view's stays); its beauty item opens the beauty screen. */
    @Test
    public void moreMenuVideoAndBeauty() throws Exception {
        // Carol (m3, stream 9003) gives the strip a member besides Bob, who becomes the main view.
        Member carol = new Member(servers, info, "m3", 9003, "Carol");
        carol.enter();
        // anylive.picked is read per stream id; 3 is what each stream shows here before the menu
        // is used.
        Servers.await(() -> anylive.picked(9003) == 3 && "Bob".equals(text(room.get(), R.id.tvScreenName)));
        // The more menu opens from llPictureInPicture.
        click(room.get(), R.id.llPictureInPicture);
        TextView video = ShadowDialog.getLatestDialog().findViewById(R.id.tvMoreVideo);
        assertEquals(room.get().getString(R.string.ys_mt_room_more_video_off), video.getText().toString());
        click(video);
        // After the toggle, bit 2 of Carol's value must be clear (3 becomes 1 or 0) while Bob's
        // main-view stream 9002 keeps 3.
        assertEquals(0, anylive.picked(9003) & 2);
        assertEquals(3, anylive.picked(9002));
        click(room.get(), R.id.llPictureInPicture);
        // Read through the view kept from the first opening; the label now offers to turn video
        // back on.
        assertEquals(room.get().getString(R.string.ys_mt_room_more_video_on), video.getText().toString());
        click(video);
        assertEquals(3, anylive.picked(9003));
        // Carol leaves before the beauty step, which needs only the menu.
        carol.close();

        click(room.get(), R.id.llPictureInPicture);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvMoreBeauty));
        // The beauty item is checked by waiting for the ImmediateActivity it starts.
        started(ImmediateActivity.class);
    }

    // ---- helpers

    /** The screen-capture token the system hands back: a projection that starts and stops. */
    private static Binder projection() throws Exception {
        // IMediaProjection is a hidden platform interface, so it is loaded by name.
        Class<?> type = Class.forName("android.media.projection.IMediaProjection");
        Binder binder = new Binder();
        // asBinder returns the Binder; other methods answer false for boolean, 0 for int and null
        // otherwise.
        Object impl = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("asBinder")) return binder;
            Class<?> r = m.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : null;
        });
        // attachInterface makes queryLocalInterface on this Binder return the proxy, so the app
        // gets it in-process.
        binder.attachInterface((IInterface) impl, type.getName());
        return binder;
    }

    /** The sharing type of a room notify, or null for other packets. */
    private static Models.SharingType sharing(Packet p) {
        // Other packets give null, so predicates can compare against an enum value directly.
        if (p.getCommand() != Models.Command.CMD_Room_NotifyRoom) return null;
        try {
            return RoomServer.RoomNotify.parseFrom(p.getData()).getRoom().getSharingType();
        } catch (Exception e) {
            // Parse errors are rethrown unchecked so the method can be used inside Predicate
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only action and position matter here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Idling the main looper runs the queued handling of each event before the next one is
        // sent.
        ShadowLooper.idleMainLooper();
    }
}
