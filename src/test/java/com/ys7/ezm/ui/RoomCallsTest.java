/*
 * Robolectric tests that drive the app's meeting, call and invitee screens against locally started
 * servers, with a second account acting as the other side of each scenario. The `Callee` talks to
 * the register server over MQTT, `Member` joins the room server, and `api` posts forms to the
 * backend as either account. `signIn` must run first: it points the SDK at this test's
 * application, starts the servers, seeds the second account once and creates the callee.
 * `enterRoom` sets `room` and `info`, which `memberEnters`, `callBob` and the assertions read.
 * Every screen opened goes into `screens`, and `close` tears it down newest first.
 */
package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.protobuf.Message;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.RoomServer;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.service.PictureInPictureService;
import com.ys7.ezm.ui.widget.MeetingEndDialog;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.rooms.StandIns;

/** Calls in and out of a meeting, meeting end/reconnect, PiP, the chat tab and the invitee list, with "bob" as the other side. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class RoomCallsTest {
    /**
     * Phone and password of the second account; `signIn` seeds it with them and `bobToken` logs in
     * with the same pair.
     */
    private static final String BOB_PHONE = "13800000002", BOB_PASSWORD = "secret456";
    /**
     * Static, so `seed` runs only in the first test's `signIn` and later tests reuse the returned
     * account id.
     */
    private static String bobId;
    /**
     * Controllers of every screen opened through `open` or `enterRoom`, in opening order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private StandIns servers;
    private Application app;
    private Callee bob;
    /**
     * The second account as a room-server participant; stays null unless a test or `memberEnters`
     * creates it, which `close` checks.
     */
    private Member member;
    /**
     * Both set by `enterRoom`; `info` is the room data the app put into the room's intent, and
     * `Member` is built from it.
     */
    private ActivityController<RoomActivity> room;
    private MtEnterRoomResponseData info;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK's statics outlive a test's application: its context is this test's application,
        // and no room of an earlier test counts as running.
        EzmSDK.setContext(app);
        EzmSDK.setEzmLifecycleCallback(null);
        // Started afresh in each test; the returned handle gives the backend, room server and
        // broker used below.
        servers = Servers.start();
        if (bobId == null) bobId = servers.backend.seed(BOB_PHONE, BOB_PASSWORD);
        allow(true);
        connect();
        // Built last because its constructor sends a heartbeat carrying `bobId`, which must
        // already be set.
        bob = new Callee();
    }

    @After
    public void close() throws Exception {
        // Newest first, so a screen is destroyed before the one that started it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished itself
            }
        }
        // Clients close after the screens; call mode goes back off because `DebugConfig` is a
        // singleton that outlives the test.
        if (member != null) member.close();
        if (bob != null) bob.close();
        DebugConfig.getInstance().setCallMode(false);
        EzmHelper.getInstance().stopServer();
    }

    /** J16: the host invites bob from the member screen's title bar; the call reaches bob and the calling tab lists him. */
    @Test
    public void inviteCallsBobFromMemberScreen() throws Exception {
        // Turned on before entering the room; `close` resets it.
        DebugConfig.getInstance().setCallMode(true);
        // Puts the second account into Alice's corporation, so the member chooser can show the row
        // reading Bob that is awaited below.
        api(EzmHelper.getInstance().getToken(), "/vcs/corporation/add-member",
                "corp_id", EzmHelper.getInstance().getAccountData().corp.id, "acc_id", bobId, "nickname", "Bob");
        enterRoom(meeting(1, "[]").room.no, null);
        click(room.get().findViewById(R.id.llManage));
        RoomManageActivity manage = next(RoomManageActivity.class);

        // Robolectric does not deliver activity results, so each result intent is handed back with
        // `receiveResult` in the order the real screens would return.
        click(((MtTitleBar) manage.findViewById(R.id.titleBar)).getIvNavRightSub());
        Intent listIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        MemberListActivity list = open(MemberListActivity.class, listIntent);
        click(((MtTitleBar) list.findViewById(R.id.titleBar)).getIvNavRight());
        Intent chooseIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        ChooseMemberActivity choose = open(ChooseMemberActivity.class, chooseIntent);
        RecyclerView rows = ((PullToRefreshRecyclerView) choose.findViewById(R.id.pullToRefreshRecyclerView)).getRefreshableView();
        // `rowWith` lays the list out on every poll, so rows bound after the data arrives are
        // found.
        await(() -> rowWith(rows, "Bob") != null);
        click(rowWith(rows, "Bob").findViewById(R.id.llContent));
        choose.onBackPressed();
        // After back is pressed, the chooser's result intent is read from its shadow and given to
        // the member list.
        shadowOf(list).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        click(list.findViewById(R.id.btnSave));
        shadowOf(manage).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        // The invitation reaches bob as a chat notify on his topic; its message text carries
        // `roomNo:` plus the room number.
        Packet ring = bob.await(p -> p.getCommand() == Models.Command.CMD_REG_Chat_Notify);
        assertTrue(Register.RegChatNotify.parseFrom(ring.getData()).getImBody().getMessage().contains("roomNo:" + info.room.no));
        // `shows` lays the screen out at phone size first, so the calling tab's rows exist before
        // the text search.
        await(() -> shows(manage, "Bob"));
    }

    /** J17: a 1:1 call (type 3 with a target) shows the call-out overlay and rings bob; bob rejects, the room leaves with a toast. */
    @Test
    public void outgoingCallRejectedLeaves() throws Exception {
        // The returned call id must match the one in the ring, or the status below would refer to
        // another call.
        String callId = callBob();
        bob.status(info.room.no, callId, Register.InviteStatus.Rejected);
        await(() -> room.get().isFinishing());
        // `showedToast` matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast(room.get().getString(R.string.ys_mt_room_call_toast_rejected)));
    }

    /** J17: bob answers and enters the room; the overlay closes and Alice's own call status Accepted reaches bob. */
    @Test
    public void outgoingCallAnsweredClosesOverlay() throws Exception {
        callBob();
        // Entering the room under bob's own account id is how the callee answering shows up.
        member = new Member(servers, info, bobId, 9002, "Bob");
        member.enter();
        // Anything other than VISIBLE counts, so both GONE and INVISIBLE pass.
        await(() -> room.get().findViewById(R.id.clCallOutRoot).getVisibility() != View.VISIBLE);
        // Matches only a waiting broadcast about self with status Accepted, as `broadcast` checks.
        bob.await(p -> broadcast(p, Register.InviteStatus.Accepted));
    }

    /** J18: bob calls Alice through the register server; the ringing screen answers into bob's room. */
    @Test
    public void incomingCallAnswered() throws Exception {
        // Bob's meeting comes from the backend; its room number is the one he calls Alice into.
        String roomNo = bobMeeting().getJSONObject("room").getString("no");
        CallInActivity callIn = ringAlice(roomNo);
        assertEquals("Bob", ((TextView) callIn.findViewById(R.id.tvName)).getText().toString());
        click(callIn.findViewById(R.id.llAudioIn));
        // `started` skips any other activities the app started before the room.
        Intent entered = started(RoomActivity.class);
        assertEquals(roomNo, ((MtEnterRoomResponseData) entered.getParcelableExtra("EXTRA_ROOM_INFO")).room.no);
        bob.await(p -> broadcast(p, Register.InviteStatus.Accepted));
    }

    /** J18: hanging up the ringing screen sends Rejected, which reaches bob. */
    @Test
    public void incomingCallHungUp() throws Exception {
        CallInActivity callIn = ringAlice(bobMeeting().getJSONObject("room").getString("no"));
        click(callIn.findViewById(R.id.llHangUp));
        bob.await(p -> broadcast(p, Register.InviteStatus.Rejected));
        assertTrue(callIn.isFinishing());
    }

    /** J18: the back key on the ringing screen rejects the call too, so bob stops waiting. */
    @Test
    public void incomingCallBackKeyRejects() throws Exception {
        CallInActivity callIn = ringAlice(bobMeeting().getJSONObject("room").getString("no"));
        // Back is pressed directly on the activity instead of tapping the hang-up button.
        callIn.onBackPressed();
        bob.await(p -> broadcast(p, Register.InviteStatus.Rejected));
        assertTrue(callIn.isFinishing());
    }

    /** J20: bob (the host) ends the meeting through the backend; Alice's room ends and the app is told (meeting-end dialog). */
    @Test
    public void hostEndingMeetingEndsMembersRoom() throws Exception {
        // The conference id is kept, because the stop request needs it.
        JSONObject conf = bobMeeting();
        enterRoom(conf.getJSONObject("room").getString("no"), null);
        // Bob is in the room under his own id before his token stops the meeting.
        memberEnters(bobId);
        api(bobToken(), "/vcs/conference/stop", "conf_id", conf.getString("id"));
        await(() -> room.get().isFinishing());
        // The latest dialog must be the meeting-end dialog and still on screen after the room
        // finishes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MeetingEndDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J20: the room server lost self (heartbeat fails) -> reconnect dialog -> yes -> self enters again. */
    @Test
    public void lostRoomReconnects() throws Exception {
        enterRoom(meeting(1, "[]").room.no, null);
        memberEnters("m2");
        // The room server drops the room, so the next state change from the app fails.
        servers.rooms.forget(info.room.id);
        // The mic toggle sends a state change, which makes the failure surface as the reconnect
        // dialog.
        click(room.get().findViewById(R.id.llMicro));
        // The expected text embeds the numeric result code the room server answers with, formatted
        // into the app's own reconnect prompt.
        String ask = String.format(room.get().getString(R.string.ys_mt_room_network_require_reconnect),
                Models.Result.RESULT_AccountNotExist.getNumber());
        await(() -> dialogWith(ask) != null);
        click(dialogWith(ask).findViewById(R.id.btnPositive));
        // Cleared before re-entering, so `tellsSelfIn` can only match packets sent after the
        // reconnect.
        member.received.clear();
        member.enter();
        member.await(RoomScreens::tellsSelfIn);

        // The broker restarts: the app connects again and re-enters, and Bob (still in the room) stays listed.
        member.close();
        bob.close();
        // Closed and set to null here, so `close` does not close the callee a second time.
        bob = null;
        servers.broker.stopServer();
        servers.startBroker();
        // This member is not entered here; it waits for the room server to report self again once
        // the app reconnects to the new broker.
        member = new Member(servers, info, "m2", 9002, "Bob");
        member.await(RoomScreens::tellsSelfIn);
        await(() -> hasText(room.get().findViewById(R.id.fl0), "Bob") && text(room.get(), R.id.tvConfManage).contains("2"));
    }

    /** J24: ivScale binds the PiP service whose overlay shows the main view; a tap on it brings the room back. */
    @Test
    public void pictureInPictureAndBack() throws Exception {
        // Overlay permission is granted so the service may add its floating window.
        ShadowSettings.setCanDrawOverlays(true);
        Intent pip = new Intent(app, PictureInPictureService.class);
        // Binding this intent returns the binder of a service Robolectric actually created, so the
        // room's `bindService` gets a working connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(pip, pip.getComponent(),
                Robolectric.setupService(PictureInPictureService.class).onBind(pip));
        enterRoom(meeting(1, "[]").room.no, null);
        click(room.get().findViewById(R.id.ivScale));
        View overlay = null;
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Every view added to the window manager is checked; the last one holding the PiP texture
        // view is kept.
        for (View v : wm.getViews()) if (v.findViewById(R.id.pInPTextureView) != null) overlay = v;
        assertNotNull(overlay);
        assertTrue(hasText(overlay, "Alice"));

        // A DOWN and an UP 50 ms apart at (5, 5) make a tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling the looper lets the click handler run and start the room.
        ShadowLooper.idleMainLooper();
        assertEquals(RoomActivity.class.getName(), started(RoomActivity.class).getComponent().getClassName());
    }

    /** J9a: the member screen's chat tab shows the room's history and sends a line that bob receives. */
    @Test
    public void chatTabShowsHistoryAndSends() throws Exception {
        enterRoom(meeting(1, "[]").room.no, null);
        memberEnters("m2");
        member.chat("hi from Bob");
        await(() -> hasText(room.get().findViewById(R.id.flChatRoot), "hi from Bob"));
        click(room.get().findViewById(R.id.llManage));
        RoomManageActivity manage = next(RoomManageActivity.class);
        TabLayout tabs = manage.findViewById(R.id.tabLayout);
        // The last tab is selected, which this test treats as the chat tab.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        await(() -> shows(manage, "hi from Bob"));

        EditText input = manage.findViewById(R.id.etInput);
        input.setText("hello from the tab");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The predicate also checks the text, so an earlier chat packet cannot satisfy it.
        member.await(p -> p.getCommand() == Models.Command.CMD_Room_NotifyChat && chat(p).equals("hello from the tab"));
    }

    /** J29: from a meeting's detail, the invitee list drops bob and saves; the backend's invitees follow. */
    @Test
    public void memberListDeleteSaves() throws Exception {
        // A type 1 meeting with bob invited at role 0, given as a JSON array of invitees.
        MtConference conference = meeting(1, "[{\"id\":\"" + bobId + "\",\"role\":0}]");
        String confId = conference.id;
        assertTrue(invitees(confId).contains(bobId));
        DetailActivity.start(open(JoinMeetingActivity.class, null), conference);
        DetailActivity detail = next(DetailActivity.class);
        // The count includes Alice and bob, so it must read 2 before the invitee list is opened.
        await(() -> ((TextView) detail.findViewById(R.id.tvMemberCount)).getText().toString().contains("2"));
        click(detail.findViewById(R.id.llInvite));
        MemberListActivity list = open(MemberListActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The row is found by bob's phone number, which the list shows.
        await(() -> rowWith(rows, BOB_PHONE) != null);
        TextView delete = rowWith(rows, BOB_PHONE).findViewById(R.id.tvDelete);
        assertEquals(list.getString(R.string.ezm_delete), delete.getText().toString());
        click(delete);
        click(list.findViewById(R.id.btnSave));
        await(list::isFinishing);
        // `invitees` returns the whole reply as a string, so this checks that the id appears
        // nowhere in it.
        assertFalse(invitees(confId).contains(bobId));
    }

    // ---- helpers

    /** A meeting bob starts from his own client. */
    private JSONObject bobMeeting() throws Exception {
        // Returns the reply's data object; callers read its `id` and `room.no`.
        return api(bobToken(), "/vcs/conference/create", "title", "Bob's", "type", "1", "duration", "3600").getJSONObject("data");
    }

    private String bobToken() throws Exception {
        // A fresh login on each call; the password is sent through `EncryptUtil` over phone plus
        // password.
        return api(null, "/vcs/account/login", "loginname", BOB_PHONE,
                "password", EncryptUtil.encrypt(BOB_PHONE + BOB_PASSWORD, "YOUR_APP_SECRET")).getJSONObject("data").getString("token");
    }

    private String invitees(String confId) throws Exception {
        // Asked with Alice's token, the signed-in account of the app.
        return api(EzmHelper.getInstance().getToken(), "/rtc/app/conference/get-members", "conf_id", confId).toString();
    }

    /** A form POST to the backend stand-in as a client signed in with token. */
    private JSONObject api(String token, String path, String... form) throws Exception {
        // The path's leading slash is dropped, so the base URL from the backend supplies the
        // separator.
        HttpURLConnection c = (HttpURLConnection) new URL(servers.backend.url() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token header is left out for the login call, which passes null.
        if (token != null) c.setRequestProperty("vcs-token", token);
        StringBuilder body = new StringBuilder();
        // `form` holds name and value pairs, so its length must be even or `form[i + 1]` throws.
        // For example ("conf_id", "7", "a", "b c") gives `conf_id=7&a=b+c`; only values are
        // URL-encoded.
        for (int i = 0; i < form.length; i += 2)
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx status makes `getInputStream` throw, so such a reply never reaches the code
        // check.
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // The whole reply is the failure message, so a failing test shows the backend's answer.
        assertEquals(reply.toString(), "200", reply.getString("code"));
        return reply;
    }

    /** Enters the room as EnterRoomUtil opens it (from the join screen), with call targets if given. */
    private void enterRoom(String roomNo, ArrayList<MtCallTarget> targets) throws Exception {
        JoinMeetingActivity join = open(JoinMeetingActivity.class, null);
        // `enterAsAlice` makes the join screen start the room; the room intent is then taken from
        // the application's started queue.
        enterAsAlice(join, roomNo, targets);
        Intent intent = started(RoomActivity.class);
        info = intent.getParcelableExtra("EXTRA_ROOM_INFO");
        room = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        screens.add(room);
        // The room counts as entered once the own tile shows the screen name Alice.
        await(() -> "Alice".equals(text(room.get(), R.id.tvScreenName)));
    }

    /** Alice calls bob 1:1 (call mode, type 3 meeting with him as target): the call-out overlay shows and bob's phone rings; the call id. */
    private String callBob() throws Exception {
        // Call mode must be on before the type 3 meeting is entered with a target.
        DebugConfig.getInstance().setCallMode(true);
        ArrayList<MtCallTarget> targets = new ArrayList<>();
        targets.add(new MtCallTarget(bobId, "Bob", "", ""));
        enterRoom(meeting(3, "[]").room.no, targets);
        assertEquals(View.VISIBLE, room.get().findViewById(R.id.clCallOutRoot).getVisibility());
        Packet ring = bob.await(p -> p.getCommand() == Models.Command.CMD_REG_Chat_Notify);
        // The regex keeps what follows `callId:` up to the next comma. For example
        // `roomNo:5,callId:ab12,x` gives `ab12`. If there is no `callId:`, the whole message comes
        // back unchanged.
        return Register.RegChatNotify.parseFrom(ring.getData()).getImBody().getMessage().replaceAll(".*callId:([^,]*).*", "$1");
    }

    /** A second room member (room server protocol) enters; its tile shows. */
    private void memberEnters(String id) throws Exception {
        // Uses the given account id, so a test can pass bob's real id or a plain one such as `m2`.
        member = new Member(servers, info, id, 9002, "Bob");
        member.enter();
        await(() -> hasText(room.get().findViewById(R.id.fl0), "Bob"));
        // Cleared after the tile shows, so later awaits only see packets that follow the entry.
        member.received.clear();
    }

    /** Bob calls Alice (audio) into roomNo; the ringing screen the app starts, opened. */
    private CallInActivity ringAlice(String roomNo) throws Exception {
        // A template shared by both accounts; each `clone` keeps one account's id and status from
        // leaking into the other. Call type 1 with a fixed call id.
        Register.WaitingAccount.Builder w = Register.WaitingAccount.newBuilder().setRoomNo(roomNo).setCallType(1).setCallId("call-1");
        bob.send(Models.Command.CMD_REG_Call, Register.Call.newBuilder().setAccountId(bobId).setRoomNo(roomNo).setToken(bob.token)
                .addAccounts(w.clone().setId(bobId).setNickname("Bob").setStatus(Register.InviteStatus.Accepted))
                .addAccounts(w.clone().setId(selfId()).setStatus(Register.InviteStatus.Waiting)).build());
        // The ringing screen is opened from the intent the app started when the call arrived.
        return open(CallInActivity.class, started(CallInActivity.class));
    }

    /**
     * Wraps the checked parse exception, so it can be used inside a `Predicate` lambda.
     */
    private static String chat(Packet p) {
        try {
            return RoomServer.ChatNotify.parseFrom(p.getData()).getMessage();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the packet twice, once for the id and once for the status; a parse failure just means
     * no match.
     */
    private boolean broadcast(Packet p, Register.InviteStatus status) {
        try {
            return p.getCommand() == Models.Command.CMD_REG_WaitingBroadcast && Register.WaitingRoomBroadcast.parseFrom(p.getData())
                    .getAccount().getId().equals(selfId()) && Register.WaitingRoomBroadcast.parseFrom(p.getData()).getAccount().getStatus() == status;
        } catch (Exception e) {
            return false;
        }
    }

    /** The next activity of this type the app started (others before it are skipped). */
    private Intent started(Class<? extends Activity> type) throws InterruptedException {
        // A one-element array, because the lambda can only capture an effectively final holder.
        Intent[] found = new Intent[1];
        await(() -> {
            // `getNextStartedActivity` removes each intent it returns, so started activities of
            // other types that are skipped here are gone for later calls.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private <T extends Activity> T next(Class<T> type) throws InterruptedException {
        return open(type, started(type));
    }

    /**
     * Every screen is registered for teardown in `close`.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Whether the screen, laid out at phone size, shows text somewhere. */
    private static boolean shows(Activity screen, String text) {
        // Measured and laid out at 1080 by 1920 so lists and tabs create their children before the
        // text search.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return hasText(decor, text);
    }

    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && hasText(d.getWindow().getDecorView(), text)) return d;
        return null;
    }

    private static View rowWith(RecyclerView list, String text) {
        // A 4000 px height binds more rows, but only attached children are searched, so a row laid
        // out beyond that height is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** Servers.await with the main looper's clock moving on, so the app's delayed steps run. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        Servers.await(() -> {
            // Advances the main looper 20 ms on each poll, so steps the app posts with a delay get
            // their turn.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Bob's client on the register server: an MQTT client on his account topic. */
    private static class Callee {
        /**
         * The fixed token names both of bob's topics: replies arrive on `vcs/tok-bob` and he
         * publishes to `vcs/reg/callee/tok-bob`.
         */
        final String token = "tok-bob";
        final MqttClient mqtt;
        final List<Packet> received = new CopyOnWriteArrayList<>();

        Callee() throws Exception {
            // Incoming packets collect in `received`, which `await` scans.
            mqtt = connected(Servers.start(), "callee-bob", received);
            mqtt.subscribe("vcs/" + token, 1);
            // Sent once when the callee is built, carrying bob's id with this token.
            send(Models.Command.CMD_REG_HEARTBEAT, Register.RegHeartbeatRequest.newBuilder().setAccountId(bobId).setToken(token).build());
        }

        void send(Models.Command cmd, Message body) throws Exception {
            mqtt.publish("vcs/reg/callee/" + token, new MqttMessage(new Packet(cmd, body.toByteArray()).toBytesArray()));
        }

        /** Bob's own answer to a call, as his ringing screen sends it. */
        void status(String roomNo, String callId, Register.InviteStatus status) throws Exception {
            // Answers with a waiting-room message for the given room and call id, with the status
            // bob picked.
            send(Models.Command.CMD_REG_Waiting, Register.WaitingRoom.newBuilder().setToken(token).setAccount(Register.WaitingAccount
                    .newBuilder().setId(bobId).setNickname("Bob").setRoomNo(roomNo).setCallId(callId).setStatus(status)).build());
        }

        Packet await(Predicate<Packet> match) throws InterruptedException {
            Packet[] found = new Packet[1];
            RoomCallsTest.await(() -> {
                // No break, so when several packets match, the last one in arrival order is
                // returned.
                for (Packet p : received) if (match.test(p)) found[0] = p;
                return found[0] != null;
            });
            return found[0];
        }

        void close() throws Exception {
            // Disconnects before closing, since the client is still connected at this point.
            mqtt.disconnect();
            mqtt.close();
        }
    }
}
