package com.ys7.ezm.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Signing in through AccountApi fills EzmHelper's account and brings up the MQTT register link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class SignInTest {
    @Before
    public void startServers() throws Exception {
        Servers.start();
    }

    @Test
    public void signInStoresAccountAndConnectsRegister() throws Exception {
        BaseResponse<MtLoginResponseData> reply = Servers.signIn();
        assertEquals("200", reply.code);
        EzmHelper helper = EzmHelper.getInstance();
        assertEquals(Servers.PHONE, helper.getAccountData().account.mobile);
        assertNotNull(helper.getToken());

        helper.startServer();
        Servers.await(() -> VcsServer.getInstance().isConnectMeetingServer());
        helper.stopServer();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        EzmHelper helper = EzmHelper.getInstance();
        AccountApi.login(Servers.PHONE, 2, "wrong", helper.getDeviceId(), helper.getLineGroupId(), Servers.collect());
        BaseResponse<MtLoginResponseData> reply = Servers.result();
        org.junit.Assert.assertFalse(reply.succeed());
    }
}
