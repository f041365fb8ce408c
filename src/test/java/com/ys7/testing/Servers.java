package com.ys7.testing;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.util.EncryptUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import standin.rooms.StandIns;

/** The stand-ins for the app's servers, started once per test class, and the app pointed at them. */
public final class Servers {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "secret123";
    private static StandIns servers;

    private Servers() {
    }

    public static synchronized StandIns start() throws Exception {
        if (servers == null) {
            servers = new StandIns(0, 0);
            servers.backend.seed(PHONE, PASSWORD);
        }
        EzmSDK.setHost(servers.backend.url());
        return servers;
    }

    /** Signs the seeded account in through AccountApi and keeps it as LoginActivity does. */
    public static BaseResponse<MtLoginResponseData> signIn() throws InterruptedException {
        EzmHelper helper = EzmHelper.getInstance();
        String password = EncryptUtil.encrypt(PHONE + PASSWORD, "YOUR_APP_SECRET");
        AccountApi.login(PHONE, 2, password, helper.getDeviceId(), helper.getLineGroupId(), collect());
        BaseResponse<MtLoginResponseData> reply = result();
        if (reply.succeed()) {
            helper.setMtAccountData(reply.data);
        }
        return reply;
    }

    private static final AtomicReference<Object> last = new AtomicReference<>();

    /** A callback that keeps its reply for result(). */
    public static <T> YsCallback<T> collect() {
        last.set(null);
        return new YsCallback<T>() {
            @Override
            public void onNext(T reply) {
                last.set(reply);
            }
        };
    }

    /** The reply that the last collect() callback got. */
    @SuppressWarnings("unchecked")
    public static <T> T result() throws InterruptedException {
        await(() -> last.get() != null);
        return (T) last.get();
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** await, with the main looper's clock moving on so delayed steps and animations run. */
    public static void ticking(BooleanSupplier condition) throws InterruptedException {
        await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Clicks as a user would: clicks are throttled app-wide to one per 300 ms. Returns what performClick did. */
    public static boolean click(View v) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(310);
        boolean handled = v.performClick();
        ShadowLooper.idleMainLooper();
        return handled;
    }
}
