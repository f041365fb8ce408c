package com.norbeza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;

import com.pellalio.vcs.RoomClient;
import com.pellalio.vcs.RoomEvent;
import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.bean.MtAccount;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;

/** A room opened through RoomClient sends camera frames encoded to the engine and draws a member's frames in its tile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class MediaBridgeTest {
    private static final int MEMBER = 9002;

    @Test
    public void cameraPushesAndMemberFramesReachTile() throws Exception {
        ShadowMediaCodec.addEncoder("video/avc", new CodecConfig(4 << 20, 4 << 20, (in, out) -> out.put(in)));
        Servers.start();
        Servers.signIn();
        EzmHelper.getInstance().startServer();
        Servers.await(() -> VcsServer.getInstance().isConnectMeetingServer());
        MeetingApi.startMeeting(null, "Media", "", 1, System.currentTimeMillis() / 1000, 3600, false, false, null,
                null, "[]", true, false, false, false, Servers.collect());
        MtConference conference = Servers.<BaseResponse<MtConference>>result().data;
        MeetingApi.enterRoom(conference.room.no, null, "device", null, null, "Me", null, Servers.collect());
        MtEnterRoomResponseData room = Servers.<BaseResponse<MtEnterRoomResponseData>>result().data;

        // The member's tile, drawn as RoomEventImpl.onFrame draws a stream's tile.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EzmTextureView tile = new EzmTextureView(activity);
        activity.setContentView(tile);
        AtomicInteger drawn = new AtomicInteger();
        RoomClient client = new RoomClient(activity, Integer.parseInt(room.sdk_no));
        client.setAttachUIThread(false);
        client.setRoomEvent((RoomEvent) Proxy.newProxyInstance(RoomEvent.class.getClassLoader(),
                new Class[]{RoomEvent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onFrame") && (int) args[6] == MEMBER) {
                        tile.updateFrame((int) args[3], (int) args[4], (int) args[5]);
                        tile.updateYuv((byte[]) args[0], (byte[]) args[1], (byte[]) args[2], (int) args[5], (int) args[8]);
                        drawn.incrementAndGet();
                    }
                    return null;
                }));
        // As RoomPresenter configures the client before open().
        MtAccount me = EzmHelper.getInstance().getAccountData().account;
        client.setAccount(me.id, me.room.sdk_no, "Me", "Me", "", "", "");
        client.setMqttServerId(room.meeting_server_id, room.room.id);
        client.setRoom(room.room.id, Integer.parseInt(room.sdk_no), room.session);
        client.setStreamAddr(room.stream_host, room.stream_port);
        client.setMeetingAddr(room.meeting_host, room.meeting_port);
        client.useMultiStream(true);
        client.setMinEncoderSoft(false);
        client.setResolutionSize(640, 480);
        client.setMinVideoOutput(180, 256, 15);
        client.setVideoOutput(640, 480, 25, 900);
        client.setFps(25);
        client.setDefaultSendSelfVideo(true);
        client.openCamera(null, true, (data, w, h, ts, rotation, angle) -> client.inputFaceBeautyData(data, w, h, ts));
        AtomicInteger pushed = new AtomicInteger();
        client.getApi().setLocalVideoOnFrame((data, len, stamp) -> pushed.incrementAndGet());
        client.open();

        // The camera path is open: feed preview frames until encoded frames reach the engine.
        Camera camera = (Camera) field(field(client.getApi(), "cameraGrap"), "mCamera");
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Servers.await(() -> {
            shadowOf(camera).invokePreviewCallback(nv21);
            return pushed.get() > 0;
        });

        // A member's video is picked; the engine stand-in's frames for it are drawn in its tile.
        client.enableRecvVideo(MEMBER, true);
        Servers.await(() -> drawn.get() > 10);
        assertEquals(View.GONE, tile.findViewById(R.id.progressBar).getVisibility());
        client.close();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
