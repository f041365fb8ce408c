package com.ys7.ezm.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.MtInvolvedResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.rooms.StandIns;

/** A signed-in account creates a meeting, finds it in its list and enters its room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class MeetingApiTest {
    @Test
    public void createListAndEnter() throws Exception {
        StandIns servers = Servers.start();
        MtLoginResponseData login = Servers.signIn().data;

        // As CreateMeetingActivity submits a new meeting.
        long begin = System.currentTimeMillis() / 1000;
        MeetingApi.startMeeting(login.corp.id, "Weekly", "agenda", 1, begin, 3600, false, false, null,
                null, "[]", true, false, false, false, Servers.collect());
        BaseResponse<MtConference> created = Servers.result();
        assertEquals("200", created.code);
        MtConference conference = created.data;
        assertEquals("Weekly", conference.title);

        MeetingApi.listInvolvedConferences(login.corp.id, 0, Servers.collect());
        BaseResponse<MtInvolvedResponseData> list = Servers.result();
        assertTrue(list.data.items.stream().anyMatch(c -> conference.id.equals(c.id)));

        // As EnterRoomUtil enters by room number, once the SDK is up (HomeActivity starts it).
        EzmHelper.getInstance().startServer();
        Servers.await(() -> VcsServer.getInstance().isConnectMeetingServer());
        MeetingApi.enterRoom(conference.room.no, null, "device", null, null, "Me", null, Servers.collect());
        BaseResponse<MtEnterRoomResponseData> entered = Servers.result();
        assertEquals("200", entered.code);
        assertEquals(2, entered.data.role);
        assertEquals("127.0.0.1", entered.data.meeting_host);
        assertEquals(servers.mqttPort, entered.data.meeting_port);
        assertEquals(conference.room.no, entered.data.room.no);
    }
}
