/*
 * Drives the settings hub and the debug screen under Robolectric: each test taps a row, follows
 * the intent into the child screen and changes a value there. It then reopens a fresh copy of the
 * screen to prove the value was stored, and usually enters a room so it can read the value back
 * from RoomClient, RoomPresenter or engine statics by reflection. Every activity goes through
 * open(), so the @After method can tear all of them down. next() follows only the intent the
 * previous screen started last, so a row must be clicked before next() is called for it.
 */
package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norbeza.android.anylive;
import com.pellalio.vcs.RoomClient;
import com.pellalio.vcs.util.CalculateUtil;
import com.ys7.enterprise.ui.PrivateProtectionActivity;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.event.MtSwitchAudioDisplayEvent;
import com.ys7.ezm.strategy.RoomController;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The other rows of the settings hub and the debug screen: each value is stored and reaches its reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class SetsRowsTest {

    /**
     * Every controller the test created, in creation order; closeScreens walks them in that same
     * order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs after every test, including those that never entered a room or failed part way.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // setup() leaves each activity resumed, so it is taken down through pause and stop
            // before destroy, as the system would do it.
            controller.pause().stop().destroy();
        }
        // Called whether or not the test used enterRoom; the other settings test class calls it
        // only inside the one test that enters a room.
        EzmHelper.getInstance().stopServer();
    }

    @Test
    public void decodeTypeSurvivesReopeningAndReachesTheEngine() throws Exception {
        // Keeps the controller rather than the activity, because the hub is later cycled with
        // pause().resume() so it re-reads its rows.
        ActivityController<SetsActivity> sets = open(SetsActivity.class, null);
        click(sets.get().findViewById(R.id.llDecode));
        // next() asserts the hub really started DecodeSetsActivity and then builds that screen
        // from the same intent.
        DecodeSetsActivity decode = next(sets.get(), DecodeSetsActivity.class).get();
        click(decode.findViewById(R.id.llSoftware));

        // A fresh instance with no intent can only show what was stored, so this checks
        // persistence rather than the state of the screen that was tapped.
        DecodeSetsActivity reopened = open(DecodeSetsActivity.class, null).get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iconSoftware).getVisibility());
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.iconHardware).getVisibility());
        // The hub's row text is checked only after this pause/resume cycle, as it would be when
        // the user returns from the child screen.
        sets.pause().resume();
        assertEquals(sets.get().getString(R.string.ys_mt_my_decode_software), text(sets.get(), R.id.tvDecode));
        // enterRoom opens a new RoomActivity and waits until it has joined, so the decoder is read
        // from the live client.
        assertEquals(0, enterRoom(sets.get()).roomClient.getCurrentDecoder()); // 0 = software at the engine
    }

    @Test
    public void sampleRateShownOnTheHubAndUsedByTheRoom() throws Exception {
        ActivityController<SetsActivity> sets = open(SetsActivity.class, null);
        click(sets.get().findViewById(R.id.llSample));
        SampleSetsActivity sample = next(sets.get(), SampleSetsActivity.class).get();
        click(sample.findViewById(R.id.ll22050Hz));
        // A second fresh SampleSetsActivity, built without an intent, shows the stored choice.
        assertEquals(View.VISIBLE, open(SampleSetsActivity.class, null).get().findViewById(R.id.icon22050Hz).getVisibility());
        sets.pause().resume();
        assertEquals("22050Hz", text(sets.get(), R.id.tvSample));
        // field() reads a private field of the object's own runtime class, so the name must be
        // declared on that class itself.
        assertEquals(22050, field(enterRoom(sets.get()).roomClient, "audioSampleRate"));
    }

    @Test
    public void videoParamsSavedOnTheDebugScreenSetTheRoomOutputs() throws Exception {
        // Opened directly because the hub's debug row stays hidden until the title is tapped ten
        // times.
        DebugSettingActivity debug = open(DebugSettingActivity.class, null).get();
        click(debug.findViewById(R.id.llVideoParam));
        VideoParamSetsActivity params = next(debug, VideoParamSetsActivity.class).get();
        ((EditText) params.findViewById(R.id.fpsMain)).setText("");
        // With fpsMain empty, the save is rejected with a toast before the other three fields
        // matter.
        click(params.findViewById(R.id.btnOk));
        // The message states the rule: an empty field is not saved.
        assertEquals("an empty field is not saved", "请输入有效数字", ShadowToast.getTextOfLatestToast());
        ((EditText) params.findViewById(R.id.fpsMain)).setText("20");
        ((EditText) params.findViewById(R.id.bitrateMain)).setText("800");
        ((EditText) params.findViewById(R.id.fpsSub)).setText("12");
        ((EditText) params.findViewById(R.id.bitrateSub)).setText("200");
        // All four fields now hold valid numbers, so this save succeeds.
        click(params.findViewById(R.id.btnOk));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        VideoParamSetsActivity reopened = open(VideoParamSetsActivity.class, null).get();
        // Only bitrateMain is checked on the editor; the room checks below cover all four values.
        assertEquals("800", ((EditText) reopened.findViewById(R.id.bitrateMain)).getText().toString());
        // Entering from the debug activity uses the same room path as from the hub.
        RoomClient client = enterRoom(debug).roomClient;
        assertEquals(20, field(client, "fps"));
        assertEquals(800, field(client, "bitRate"));
        assertEquals(12, field(client, "smallFps"));
        assertEquals(200, field(client, "smallBitRate"));
    }

    @Test
    public void voiceAndAudioDisplaySwitchesAreStoredAndReachTheOpenRoom() throws Exception {
        // Registered before any switch is toggled, so it catches the MtSwitchAudioDisplayEvent
        // posted when audio display is turned off.
        AudioDisplayEvents events = new AudioDisplayEvents();
        EventBus.getDefault().register(events);
        SetsActivity sets = open(SetsActivity.class, null).get();
        // text() on a switch id returns the switch's own label.
        assertEquals(sets.getString(R.string.ys_mt_sets_voice_stimulation), text(sets, R.id.swVoice));
        // The room is entered before the switches change, so the checks that follow show the
        // change reaches a room that is already open, not just the next one.
        RoomPresenter room = enterRoom(sets);
        // Voice stimulation starts enabled.
        assertEquals(true, field(room, "stimulationEnabled"));
        // setChecked idles the main looper around each tap, so listener work posted by the tap has
        // run before the next assertion.
        setChecked(sets.swVoice, false);
        setChecked(sets.swAudioDisplay, false);
        assertEquals(false, field(room, "stimulationEnabled"));
        // last holds only the newest event; Boolean.FALSE means the most recent one carried false,
        // and null would mean none arrived.
        assertEquals(Boolean.FALSE, events.last);
        // Unregistered before reopening, so the reopened screen's events cannot change last.
        EventBus.getDefault().unregister(events);

        // The reopened hub shows both switches off from storage alone.
        SetsActivity reopened = open(SetsActivity.class, null).get();
        assertFalse(reopened.swVoice.isChecked());
        assertFalse(reopened.swAudioDisplay.isChecked());
        assertFalse(MtSets.isAudioDisplay()); // what the room's audio status callback reads
    }

    /**
     * Keeps only the most recent enable flag seen on the EventBus.
     */
    public static class AudioDisplayEvents {
        /**
         * volatile so a value set on the posting thread is visible to the test thread.
         */
        volatile Boolean last;

        @Subscribe
        public void onEvent(MtSwitchAudioDisplayEvent event) {
            // Each event overwrites the previous value.
            last = event.enable;
        }
    }

    @Test
    public void anotherServerLineIsRegisteredAndShownOnTheHub() throws Exception {
        // Starts the local servers once and points the SDK host at them; signIn then stores the
        // seeded account's data in EzmHelper.
        Servers.start();
        Servers.signIn();
        ActivityController<SetsActivity> sets = open(SetsActivity.class, null);
        // The hub loads the current line asynchronously, so await() pumps the main looper for up
        // to 15 s until the first group's name is shown.
        Servers.await(() -> "127.0.0.1".equals(text(sets.get(), R.id.tvServerLine)));
        click(sets.get().findViewById(R.id.llServerLine));
        LineSetsActivity lines = next(sets.get(), LineSetsActivity.class).get();
        RecyclerView list = lines.findViewById(R.id.recyclerView);
        // Waits both for two groups and for row 1 to be bound, because
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid that row
        // out.
        Servers.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Picks the second group in the list.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // The right title-bar icon confirms the choice; the screen finishes only after the switch
        // succeeds.
        click(((MtTitleBar) lines.findViewById(R.id.titleBar)).getIvNavRight());
        Servers.await(lines::isFinishing);
        assertEquals(lines.getString(R.string.ys_mt_my_line_switch_success), ShadowToast.getTextOfLatestToast());
        // The chosen group's id is stored in EzmHelper; here the second group has id "2" and is
        // named "localhost".
        assertEquals("2", EzmHelper.getInstance().getLineGroupId());

        // Cycling the hub shows the new line's name in place of the first group's.
        sets.pause().resume();
        assertEquals("localhost", text(sets.get(), R.id.tvServerLine));
    }

    @Test
    public void appRowsRunTheApplicationActions() throws Exception {
        // EzmSDK keeps the first Application of the JVM; this test's one starts the home screen, as in a fresh process.
        EzmSDK.setContext(RuntimeEnvironment.getApplication());
        // The protection and revoke rows need a signed-in account, so the test starts the servers
        // and signs in first.
        Servers.start();
        Servers.signIn();
        SetsActivity sets = open(SetsActivity.class, null).get();
        // The protection row is shown for the signed-in account.
        assertEquals(View.VISIBLE, sets.llProtection.getVisibility());
        click(sets.llProtection);
        // next() asserts PrivateProtectionActivity was started and opens it.
        next(sets, PrivateProtectionActivity.class);

        // Revoking first shows a confirmation dialog; its positive button is found by id in the
        // latest dialog.
        click(sets.llRevokePolicy);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        // Confirming signs the account out.
        assertFalse(EzmSDK.isLogin());
        // The home screen is started through the application, so its intent is read from the
        // application's shadow rather than the hub's.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compared by class name string, since the class is not referenced directly.
        assertEquals("com.ys7.enterprise.ui.HomeActivity", home.getComponent().getClassName());
    }

    @Test
    public void debugSwitchesSurviveReopening() throws Exception {
        DebugSettingActivity debug = open(DebugSettingActivity.class, null).get();
        assertEquals(debug.getString(R.string.ezm_debug_call_mode), text(debug, R.id.swCallMode));
        // setChecked taps only when the state differs and then asserts the final state, so each
        // call is idempotent.
        setChecked(debug.swCallMode, true);
        setChecked(debug.swNetAdapt, false);
        setChecked(debug.swPassThroughLog, true);
        // The room strategy reads the call-mode switch directly.
        assertTrue(RoomController.getInstance().getRoomStrategy().enableCallMode()); // MainApplication's strategy

        DebugSettingActivity reopened = open(DebugSettingActivity.class, null).get();
        assertTrue(reopened.swCallMode.isChecked());
        assertFalse(reopened.swNetAdapt.isChecked());
        assertTrue(reopened.swPassThroughLog.isChecked());
        // Turning it back off and checking again shows the strategy reads the current value each
        // time, not a value taken once.
        setChecked(reopened.swCallMode, false);
        assertFalse(RoomController.getInstance().getRoomStrategy().enableCallMode());
    }

    @Test
    public void debugEditorsAndAudioSettingsReachTheRoom() throws Exception {
        DebugSettingActivity debug = open(DebugSettingActivity.class, null).get();
        // The audio-test start editor uses the deep level 1 text as its hint.
        assertEquals(debug.getString(R.string.ezm_debug_ext_deep_level1), debug.etAudioTestStart.getHint().toString());
        // The loading row's first child holds its label.
        assertTrue(hasText(((ViewGroup) debug.findViewById(R.id.llLoading)).getChildAt(0), debug.getString(R.string.ezm_debug_loading_gap)));
        // Each save() opens the row's editor, types the value, taps OK and expects the saved
        // toast.
        save(debug, R.id.llRemoteDebug, RemoteDebugActivity.class, "trace.local");
        save(debug, R.id.llLoading, LoadingGapActivity.class, "1500");
        save(debug, R.id.llDownStreamGap, DownStreamGapActivity.class, "7");
        // Six space-separated numbers; the first and last become CalculateUtil.GEAR_0 = 1 and
        // GEAR_5 = 6.
        save(debug, R.id.llQualityFix, QualityFixActivity.class, "1 2 3 4 5 6");
        click(debug.findViewById(R.id.llDelayAdaptation));
        // Row ll3 selects delay mode 3.
        click(next(debug, DelayAdaptationActivity.class).get().findViewById(R.id.ll3));
        click(debug.findViewById(R.id.llAudioEncode));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second choice in the list dialog.
        dialog.getListView().performItemClick(null, 1, 1); // opus
        // The choice is stored only when the positive button confirms it.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        setChecked(debug.swAudioTest, true);
        // These editors have no save step; the reopened screen and the room both show that the
        // typed text is stored as it is entered.
        debug.etAudioTestStart.setText("600");
        debug.etAudioTestEnd.setText("1300");

        DebugSettingActivity reopened = open(DebugSettingActivity.class, null).get();
        // The debug screen appends units when it displays values: "ms" for loading and "s" for the
        // downstream gap.
        assertEquals("1500ms", reopened.tvLoading.getText().toString());
        assertEquals("7s", reopened.tvDownStreamGap.getText().toString());
        assertEquals("1 2 3 4 5 6", reopened.tvQualityFix.getText().toString());
        assertEquals("3", reopened.tvDelayAdaptation.getText().toString());
        assertEquals("opus", reopened.tvAudioEncode.getText().toString());
        assertEquals("600", reopened.etAudioTestStart.getText().toString());

        // A single room entry reads every debug value set above.
        RoomPresenter room = enterRoom(debug);
        assertEquals("trace.local", field(room.roomClient, "mTraceSever"));
        assertEquals(7, field(room.roomClient, "downStreamCallbackGap"));
        // Compared with the engine's encode type constant for the choice made in the dialog.
        assertEquals(1398100047, field(room.roomClient, "audioEncodeType"));
        assertEquals(600, field(room.roomClient, "deepLevel1"));
        assertEquals(1300, field(room.roomClient, "deepLevel2"));
        assertEquals(1, CalculateUtil.GEAR_0);
        assertEquals(6, CalculateUtil.GEAR_5);
        // Delay mode 3 reaches the engine as this delay value.
        assertEquals(520, anylive.delayMs()); // delay mode 3 at the engine
        // loadingGap is a private field of the texture view's runtime class.
        Field gap = room.view.getVideoTextureView().getClass().getDeclaredField("loadingGap");
        gap.setAccessible(true);
        assertEquals(1500, gap.get(room.view.getVideoTextureView()));
    }

    @Test
    public void qualityMonitoringGapSurvivesReopening() throws Exception {
        DebugSettingActivity debug = open(DebugSettingActivity.class, null).get();
        click(debug.findViewById(R.id.llQualityMonitoring));
        // Row ll10s selects the 10 s gap.
        click(next(debug, QualityMonitoringActivity.class).get().findViewById(R.id.ll10s));
        QualityMonitoringActivity reopened = open(QualityMonitoringActivity.class, null).get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.icon10s).getVisibility());
        // Unselected icons on this screen are GONE, while the decode and resolution screens use
        // INVISIBLE.
        assertEquals(View.GONE, reopened.findViewById(R.id.icon1s).getVisibility());
    }

    // ---- helpers

    /** Starts a screen; closed after the test so that no screen of it stays on the EventBus. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and makes the activity visible, so the views can be
        // used at once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Opens the screen the given activity started last. */
    private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Fails at once if the tap started a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Opens a numeric/text editor from the debug screen, types the value and saves it. */
    private void save(DebugSettingActivity debug, int row, Class<? extends Activity> type, String value) throws Exception {
        // The row click starts the editor, which next() then opens from its intent.
        click(debug.findViewById(row));
        Activity editor = next(debug, type).get();
        ((EditText) editor.findViewById(R.id.editText)).setText(value);
        click(editor.findViewById(R.id.btnOk));
        // Every editor confirms a successful save with the same toast.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a switch (a switch has no click listener, so performClick reports false). */
    private static void setChecked(CompoundButton button, boolean checked) {
        // Idles before the tap so pending posts have run, and idles again after it so the
        // listener's posted work finishes before the assertion.
        ShadowLooper.idleMainLooper();
        if (button.isChecked() != checked) button.performClick();
        ShadowLooper.idleMainLooper();
        // Fails if a tap did not move the switch to the wanted state.
        assertEquals(checked, button.isChecked());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Signs in, starts an instant meeting and enters it as EnterRoomUtil does; the room's presenter once joined. */
    private RoomPresenter enterRoom(Activity from) throws Exception {
        // The room's intent is built by enterByNumber from the given activity, and joined() waits
        // until the presenter has joined.
        return joined(open(RoomActivity.class, enterByNumber(from)).get());
    }
}
