/*
 * Opens the settings hub and the host, language, resolution and debug-entry paths it leads to, and
 * checks each choice is stored, survives a fresh screen and reaches the code that reads it: the
 * HTTP layer, the already open hub, or RoomClient. Screens are created only through open(), so the
 * @After method can destroy them in creation order. next() follows the intent the previous screen
 * started last, so a row must be clicked before next() is called. The one test that enters a room
 * stops EzmHelper's server itself, because the @After method here does not.
 */
package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pellalio.vcs.RoomClient;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtBaseListData;
import com.ys7.ezm.http.response.bean.MtLineGroup;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings hub and the screens it opens: each setting saves, survives reopening, and reaches its reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class SettingsScreensTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen; closed after the test so that no screen of it stays on the EventBus. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() drives the activity to resumed and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Resumed activities are taken down through pause and stop before destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the screen the given activity started last. */
    private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent, so each started screen can be followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @Test
    public void hostSavedThroughScreenTakesTheNextRequest() throws Exception {
        // Servers.start() already points the host at this url, so the test resets to the built-in
        // host first to make the later save observable.
        String url = Servers.start().backend.url();
        SetsActivity sets = open(SetsActivity.class, null).get();
        click(sets.findViewById(R.id.llHost));
        HostSetsActivity host = next(sets, HostSetsActivity.class).get();
        // The right title icon resets the host to MtSets.defaultHostUrl.
        click(host.titleBar.getIvNavRight()); // reset to the built-in host
        assertEquals(MtSets.defaultHostUrl, MtSets.getHostDefault());

        // Clearing and saving an empty host is rejected with the empty-host toast.
        click(host.iconClear);
        click(host.tvSave);
        assertEquals(host.getString(R.string.ys_mt_host_empty), ShadowToast.getTextOfLatestToast());

        host.etHost.setText(url.substring("http://".length(), url.length() - 1));
        click(host.tvSave);
        assertEquals(host.getString(R.string.ys_mt_host_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(url, MtSets.getHostDefault());

        // Holds the reply from the callback until the test thread reads it.
        AtomicReference<BaseResponse<MtBaseListData<MtLineGroup>>> reply = new AtomicReference<>();
        MeetingApi.listLineGroups(new YsCallback<BaseResponse<MtBaseListData<MtLineGroup>>>() {
            @Override
            public void onNext(BaseResponse<MtBaseListData<MtLineGroup>> response) {
                reply.set(response);
            }
        });
        // Pumps the main looper until the reply arrives, for up to 15 s.
        Servers.await(() -> reply.get() != null);
        assertEquals("127.0.0.1", reply.get().data.items.get(0).name);

        HostSetsActivity reopened = open(HostSetsActivity.class, null).get();
        // A fresh host screen shows the stored full url.
        assertEquals(url, reopened.etHost.getText().toString());
    }

    @Test
    public void englishChosenRecreatesOpenScreensInEnglish() throws Exception {
        ActivityController<SetsActivity> sets = open(SetsActivity.class, null);
        // The screen starts in Chinese, with the hardware decode label shown.
        assertEquals("硬解码", text(sets.get(), R.id.tvDecode));
        click(sets.get().findViewById(R.id.llLanguage));
        LanguageSetsActivity language = next(sets.get(), LanguageSetsActivity.class).get();
        click(language.findViewById(R.id.llEnglish));
        // The right title icon applies the chosen language.
        click(((MtTitleBar) language.findViewById(R.id.titleBar)).getIvNavRight());
        assertEquals("en", MtSets.getLanguage());

        // Moves the main looper's clock on by 1 s, so the delayed toast, finish and recreation
        // steps run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Language switched", ShadowToast.getTextOfLatestToast());
        assertTrue(language.isFinishing());
        // The hub opened earlier, still held by the same controller, now shows English text.
        assertEquals("Hardware", text(sets.get(), R.id.tvDecode));

        LanguageSetsActivity reopened = open(LanguageSetsActivity.class, null).get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iconEn).getVisibility());
    }

    @Test
    public void resolutionChosenIsStoredShownAndUsedByTheRoom() throws Exception {
        ActivityController<SetsActivity> sets = open(SetsActivity.class, null);
        click(sets.get().findViewById(R.id.llResolution));
        ResolutionSetsActivity resolution = next(sets.get(), ResolutionSetsActivity.class).get();
        // Choosing 1080P stores 1920 x 1080.
        click(resolution.findViewById(R.id.ll1080P));
        assertEquals(1920, MtSets.getResolutionWidth());
        assertEquals(1080, MtSets.getResolutionHeight());

        ResolutionSetsActivity reopened = open(ResolutionSetsActivity.class, null).get();
        assertEquals(View.VISIBLE, reopened.icon1080P.getVisibility());
        assertEquals(View.INVISIBLE, reopened.icon480P.getVisibility());
        sets.pause().resume();
        assertEquals(sets.get().getString(R.string.ys_mt_my_resolution_1080P), text(sets.get(), R.id.tvResolution));
        // The resolution row's first child holds its label.
        assertTrue(hasText(((ViewGroup) sets.get().findViewById(R.id.llResolution)).getChildAt(0), sets.get().getString(R.string.ys_mt_sets_resolution)));

        // The room reads it at entry: RoomPresenter hands it to RoomClient.setVideoOutput.
        RoomPresenter presenter = joined(open(RoomActivity.class, enterByNumber(sets.get())).get());
        // engineField reads the dimensions the room passed on to RoomClient.
        assertEquals(1920, engineField(presenter.roomClient, "videoW"));
        assertEquals(1080, engineField(presenter.roomClient, "videoH"));
        // Stops the room's server here, since this class's @After does not.
        EzmHelper.getInstance().stopServer();
    }

    /**
     * Looks the field up on RoomClient.class, so it is found even if the client is a subclass.
     */
    private static Object engineField(RoomClient client, String name) throws Exception {
        Field field = RoomClient.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(client);
    }

    @Test
    public void tenTitleTapsOpenTheDeveloperEntry() throws Exception {
        SetsActivity sets = open(SetsActivity.class, null).get();
        // The debug row starts hidden.
        assertEquals(View.GONE, sets.llDebug.getVisibility());
        View title = sets.titleBar.getTvNavTittle();
        // Each pass sends one down and one up event, which makes ten quick title taps.
        for (int i = 0; i < 10; i++) {
            // Down and up share one timestamp, so each tap takes no time and all ten fall within a
            // short span.
            long t = SystemClock.uptimeMillis();
            title.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            title.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // The tenth tap shows the debug toast and reveals the row.
        assertEquals(sets.getString(R.string.ys_mt_my_debug_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sets.llDebug.getVisibility());
        assertTrue(hasText(sets.llDebug.getChildAt(0), sets.getString(R.string.ys_mt_sets_debug)));
        click(sets.llDebug);
        // next() asserts the debug screen was started.
        next(sets, DebugSettingActivity.class);

        SetsActivity reopened = open(SetsActivity.class, null).get();
        // A fresh hub keeps the debug row visible, so the unlock is stored.
        assertEquals(View.VISIBLE, reopened.llDebug.getVisibility());
    }
}
