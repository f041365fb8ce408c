/*
 * Calls AccountApi.login against the servers that Servers starts, using a wrong password, and
 * checks that the reply is not a success.
 */
package com.ys7.ezm.http.api;

import static org.junit.Assert.assertFalse;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Signing in through AccountApi with a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class SignInTest {
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Servers.start();
        EzmHelper helper = EzmHelper.getInstance();
        // This uses the same login type 2 as OrgScreens.signIn, but the password is sent plain
        // rather than through EncryptUtil. Servers.collect() supplies the callback, and
        // Servers.result() hands back the reply it receives.
        AccountApi.login(Servers.PHONE, 2, "wrong", helper.getDeviceId(), helper.getLineGroupId(), Servers.collect());
        BaseResponse<MtLoginResponseData> reply = Servers.result();
        assertFalse(reply.succeed());
    }
}
