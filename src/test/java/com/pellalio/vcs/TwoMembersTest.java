/*
 * Runs a meeting test across two processes. Without the guest.room property it acts as host: it
 * starts the local servers, seeds a guest account, signs in, creates an instant meeting and
 * launches a second JVM that reruns this test in guest mode with the backend URL, room number and
 * host id. Each side opens a RoomClient whose event proxy fills the members and heard collections.
 * Each then waits to see the other member, sends one chat line and waits for the other's. The host
 * finally checks that the guest process exited with status 0.
 */
package com.pellalio.vcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtAccount;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.ezm.util.EnterRoomUtil;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.rooms.StandIns;

/**
 * Two members, each in its own JVM (the SDK is a singleton), sign in, enter one meeting room through
 * EnterRoomUtil, see each other and exchange a chat text. The host side starts the guest side as a
 * second JVM running this same test with guest.* properties set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class TwoMembersTest {
    private static final String GUEST_PHONE = "13800000002";
    /**
     * Written from RoomClient callbacks and read by await's polling, so these are concurrent
     * collections.
     */
    private final Set<String> members = ConcurrentHashMap.newKeySet();
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Test
    public void membersMeetAndChat() throws Exception {
        // Only the guest JVM gets guest.room on its command line, so its presence selects the
        // guest role.
        if (System.getProperty("guest.room") != null) {
            guest();
            return;
        }
        StandIns servers = Servers.start();
        String guestId = servers.backend.seed(GUEST_PHONE, Servers.PASSWORD);
        Activity home = signIn(Servers.PHONE);
        EzmHelper.getInstance().createImmediateMeeting(home, "standup", "", null, null, null,
                new ArrayList<>(), new ArrayList<>(), false, false, false, new EzmCallback() {
                    @Override
                    public void onSuccess(MtConference conference, ArrayList<MtCallTarget> targets) {
                    }

                    @Override
                    public void onError(String code, String msg) {
                        throw new AssertionError(code + " " + msg);
                    }
                });
        // entered waits for the activity started from home after the meeting is created and reads
        // the room data from its intent.
        MtEnterRoomResponseData room = entered(home);
        File log = new File(System.getProperty("java.io.tmpdir"), "TwoMembersTest-guest.log");
        // The child reuses this JVM's java binary and classpath and runs JUnitCore on this class.
        // Its output goes to a temp log file, which the assertion messages name.
        Process guest = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Xmx2g", "-Drobolectric.usePreinstrumentedJars=false", "-Dguest.backend=" + servers.backend.url(),
                "-Dguest.room=" + room.room.no, "-Dguest.host=" + me().id,
                "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", getClass().getName())
                .redirectErrorStream(true).redirectOutput(log).start();
        try {
            RoomClient client = join(home, room);
            // The wide limit covers the guest JVM booting Robolectric, signing in and entering the
            // room.
            await(() -> members.contains(guestId), 240);
            Thread.sleep(1000);
            client.sendChatMsg(null, "hello from host");
            await(() -> heard.contains("hello from guest"), 60);
            // waitFor returns false on timeout, which fails here before exitValue is read.
            // exitValue would throw for a process still running.
            assertTrue("guest side, see " + log, guest.waitFor(60, TimeUnit.SECONDS));
            assertEquals("guest side, see " + log, 0, guest.exitValue());
            client.close();
        } finally {
            // destroy in finally ends the guest JVM even when an earlier wait or assertion throws.
            guest.destroy();
        }
    }

    private void guest() throws Exception {
        // Points the SDK at the host's backend, whose URL arrives in guest.backend.
        EzmSDK.setHost(System.getProperty("guest.backend"));
        Activity home = signIn(GUEST_PHONE);
        // The guest joins by room number instead of creating a meeting; entered then picks up the
        // room screen this starts.
        EnterRoomUtil.enterRoomByNumber(home, System.getProperty("guest.room"), null);
        RoomClient client = join(home, entered(home));
        await(() -> members.contains(System.getProperty("guest.host")), 30);
        Thread.sleep(1000);
        client.sendChatMsg(null, "hello from guest");
        await(() -> heard.contains("hello from host"), 30);
        client.close();
    }

    /** Signs in through AccountApi and starts the SDK as the app does after sign-in. */
    private Activity signIn(String phone) throws Exception {
        // The login reply arrives on a callback; the reference carries it to the polling below.
        AtomicReference<BaseResponse<MtLoginResponseData>> reply = new AtomicReference<>();
        EzmHelper helper = EzmHelper.getInstance();
        // The password goes out as EncryptUtil.encrypt of phone plus password with the given
        // secret string.
        AccountApi.login(phone, 2, EncryptUtil.encrypt(phone + Servers.PASSWORD, "YOUR_APP_SECRET"),
                helper.getDeviceId(), helper.getLineGroupId(), new YsCallback<BaseResponse<MtLoginResponseData>>() {
                    @Override
                    public void onNext(BaseResponse<MtLoginResponseData> response) {
                        reply.set(response);
                    }
                });
        Servers.await(() -> reply.get() != null);
        helper.setMtAccountData(reply.get().data);
        helper.startServer();
        // Connected before the next step: the instant meeting's own startServer would restart a connect in progress.
        Servers.await(() -> VcsServer.getInstance().isConnectMeetingServer());
        // A bare activity, set up through its lifecycle, serves as the context and launcher whose
        // started intents entered inspects.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The room answer EnterRoomUtil hands to RoomActivity. */
    private static MtEnterRoomResponseData entered(Activity home) throws Exception {
        // peek leaves the intent queued; the next line takes it off the queue.
        await(() -> shadowOf(home).peekNextStartedActivity() != null, 30);
        return shadowOf(home).getNextStartedActivity().getParcelableExtra("EXTRA_ROOM_INFO");
    }

    /** Opens the room's RoomClient as RoomPresenter does, recording members and chat texts. */
    private RoomClient join(Activity activity, MtEnterRoomResponseData room) {
        // sdk_no arrives as a string; Integer.parseInt throws NumberFormatException if it is not
        // numeric.
        RoomClient client = new RoomClient(activity, Integer.parseInt(room.sdk_no));
        client.setAttachUIThread(false);
        // The dynamic proxy answers every RoomEvent method. onNotifyEnter records the member id,
        // onNotifyChat records the message text, and all other methods return null without acting.
        client.setRoomEvent((RoomEvent) Proxy.newProxyInstance(RoomEvent.class.getClassLoader(),
                new Class[]{RoomEvent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onNotifyEnter")) members.add(((Models.Account) args[0]).getId());
                    if (method.getName().equals("onNotifyChat")) heard.add(((RoomServer.ChatNotify) args[0]).getMessage());
                    return null;
                }));
        MtAccount me = me();
        // Identifies the client by the signed-in account's id and its own room's sdk_no, with the
        // nickname passed for both name fields.
        client.setAccount(me.id, me.room.sdk_no, me.nickname, me.nickname, "", "", "");
        client.setMqttServerId(room.meeting_server_id, room.room.id);
        client.setRoom(room.room.id, Integer.parseInt(room.sdk_no), room.session);
        client.setStreamAddr(room.stream_host, room.stream_port);
        // open comes last, after the account, MQTT server, room and stream address are set.
        client.open();
        return client;
    }

    private static MtAccount me() {
        return EzmHelper.getInstance().getAccountData().account;
    }

    /**
     * Polls every 50 ms and idles the Robolectric main looper each time so posted main-thread work
     * runs. Past the limit the final check asserts, so a false condition fails with "condition not
     * met in time". A limit of 30 ends at now + 30000 ms.
     */
    private static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
