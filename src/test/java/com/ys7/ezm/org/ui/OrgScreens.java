package com.ys7.ezm.org.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.testing.Servers;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Signs in through AccountApi and follows the screens the app starts. */
final class OrgScreens {
    private OrgScreens() {
    }

    static void signIn() throws Exception {
        Servers.start();
        AtomicReference<BaseResponse<MtLoginResponseData>> reply = new AtomicReference<>();
        EzmHelper helper = EzmHelper.getInstance();
        AccountApi.login(Servers.PHONE, 2, EncryptUtil.encrypt(Servers.PHONE + Servers.PASSWORD, "YOUR_APP_SECRET"),
                helper.getDeviceId(), helper.getLineGroupId(), new YsCallback<BaseResponse<MtLoginResponseData>>() {
                    @Override
                    public void onNext(BaseResponse<MtLoginResponseData> response) {
                        reply.set(response);
                    }
                });
        Servers.await(() -> reply.get() != null);
        assertEquals("200", reply.get().code);
        helper.setMtAccountData(reply.get().data);
    }

    /**
     * The signed-in home screen, from which the drawer entries start their screens (the drawer's own
     * slide never finishes under Robolectric, so tests call the entry's start method with it).
     */
    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Builds and shows the activity the given one started last, checking its class. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The first view under root showing exactly this text, or null. */
    static View withText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every view under root with this id, in layout order. */
    static java.util.List<View> all(View root, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
