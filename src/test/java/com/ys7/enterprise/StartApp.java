package com.ys7.enterprise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.testing.RealSleep;

import com.ys7.ezm.application.EzmSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.rooms.StandIns;

/**
 * The README's start command (not part of the test run): starts the stand-ins with the account
 * -Dphone/-Dpassword, points the app's host at the backend, boots MainApplication, opens the
 * launcher and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandIns servers = new StandIns(0, 0);
        servers.backend.seed(System.getProperty("phone", "13800000000"), System.getProperty("password", "123456"));
        EzmSDK.setHost(servers.backend.url());
        System.out.println("stand-ins: backend " + servers.backend.url() + ", mqtt 127.0.0.1:" + servers.mqttPort);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("== " + home.getClass().getSimpleName() + " shows ==");
        print(home.getWindow().getDecorView());
        servers.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
