/*
 * Exercises the meeting screens against the backend that Servers starts, with a signed-in home
 * screen opened before each test. Every activity built through open() is kept in a list, so the
 * teardown can close it and stop the app's server. This keeps one test's screens out of the next.
 * Meetings are created through MeetingApi where a test only needs one. Rows are found by title in
 * the adapter's data, then laid out at a fixed size so their views can be clicked.
 */
package com.ys7.ezm.ui;

import static com.ys7.testing.Servers.click;
import static com.ys7.testing.Servers.ticking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.MtRoomEnterLogsResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtConferenceLog;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The meeting screens, opened as the home screen opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class MeetingScreensTest {
    /**
     * This holds the controllers of every screen the test opened, in order, and closeScreens walks
     * them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void signInAndOpenHome() throws Exception {
        Servers.start();
        // The home screen is built after sign-in, so it opens in the signed-in state.
        Servers.signIn();
        home = open(HomeActivity.class, null);
    }

    /** Screens left open would still take the app's EventBus posts in the next test. */
    @After
    public void closeScreens() {
        // Each screen goes through pause, stop and destroy, the full close a device would give it.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        EzmHelper.getInstance().stopServer();
    }

    @Test
    public void reservedMeetingShowsInHomeListAndDetail() throws Exception {
        click(home.findViewById(com.ys7.enterprise.R.id.llReserve));
        CreateMeetingActivity create = next(home, CreateMeetingActivity.class);
        // Row 1 of the create screen's list holds the title and description inputs.
        View titleRow = row(create.findViewById(R.id.recyclerView), 1);
        ((EditText) titleRow.findViewById(R.id.etName)).setText("Quarterly review");
        ((EditText) titleRow.findViewById(R.id.etContent)).setText("Numbers and plans");
        click(create.findViewById(R.id.btnOk));
        // The create screen closing marks the reservation as done.
        ticking(create::isFinishing);

        RecyclerView list = ((PullToRefreshRecyclerView) home.findViewById(
                com.ys7.enterprise.R.id.pullToRefreshRecyclerView)).getRefreshableView();
        // The new meeting counts as listed once its title is found in the adapter's data. Only
        // then is its row laid out and clicked.
        ticking(() -> position(list, "Quarterly review") >= 0);
        click(row(list, position(list, "Quarterly review")).findViewById(R.id.clRoot));
        DetailActivity detail = next(home, DetailActivity.class);
        ticking(() -> ((TextView) detail.findViewById(R.id.tvContent)).getText().toString().equals("Numbers and plans"));
        assertEquals("Quarterly review", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(detail.getString(R.string.ys_mt_home_item_state_pre),
                ((TextView) detail.findViewById(R.id.tvState)).getText().toString());
    }

    @Test
    public void joinedNumberReachesRoom() throws Exception {
        // reserve creates the meeting through MeetingApi and returns its room number for typing
        // in.
        String roomNo = reserve("Stand-up");
        click(home.findViewById(com.ys7.enterprise.R.id.llJoin));
        JoinMeetingActivity join = next(home, JoinMeetingActivity.class);
        ((EditText) join.findViewById(R.id.etId)).setText(roomNo);
        ((EditText) join.findViewById(R.id.etName)).setText("Tester");
        ArrayList<View> audio = new ArrayList<>(); // the switch beside the microphone label: on, the camera's stays off
        join.getWindow().getDecorView().findViewsWithText(audio, join.getString(R.string.ys_mt_join_audio), View.FIND_VIEWS_WITH_TEXT);
        // The switch is the second child of the label's parent, and one click flips it.
        click(((ViewGroup) audio.get(0).getParent()).getChildAt(1));
        click(join.findViewById(R.id.btnJoin));

        ticking(() -> shadowOf(join).peekNextStartedActivity() != null);
        Intent room = shadowOf(join).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        MtEnterRoomResponseData info = room.getParcelableExtra("EXTRA_ROOM_INFO");
        assertEquals(roomNo, info.room.no);
        // The fallback values are the opposite of the expected ones, so a missing extra fails
        // these checks.
        assertTrue(room.getBooleanExtra("EXTRA_ROOM_AUDIO", false));
        assertFalse(room.getBooleanExtra("EXTRA_ROOM_VIDEO", true));
    }

    /** A visitor link, opened as the system opens it (VIEW, resolved to its activity), fills the join screen and joins. */
    @Test
    public void visitorLinkOpensJoinScreen() throws Exception {
        String roomNo = reserve("Visit");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ezvizmt://visitor?mobile=" + Servers.PHONE
                + "&pwd=" + Servers.PASSWORD + "&no=" + roomNo));
        // resolveActivity finds the activity whose intent filter takes this VIEW link. The class
        // name set from it makes the intent explicit.
        ActivityInfo target = home.getPackageManager().resolveActivity(link, 0).activityInfo;
        JoinMeetingActivity join = open(JoinMeetingActivity.class, link.setClassName(target.packageName, target.name));
        assertEquals(roomNo, ((TextView) join.findViewById(R.id.etId)).getText().toString());
        assertEquals(Servers.PHONE, ((TextView) join.findViewById(R.id.etName)).getText().toString());
        assertTrue(((CompoundButton) join.findViewById(R.id.switchVideo)).isChecked()); // the link's audio: on
        assertFalse(((CompoundButton) join.findViewById(R.id.switchAudio)).isChecked()); // its video: off
        // No button is clicked here: the link alone goes on to start the room.
        ticking(() -> shadowOf(join).peekNextStartedActivity() != null);
        MtEnterRoomResponseData info = shadowOf(join).getNextStartedActivity().getParcelableExtra("EXTRA_ROOM_INFO");
        assertEquals(roomNo, info.room.no);
    }

    @Test
    public void historyListsAndDeletes() throws Exception {
        String roomNo = reserve("Retro");
        RoomParam param = new RoomParam();
        param.setRoomNo(roomNo);
        // Entering the room leaves a log entry for the history list. The room screen this starts
        // is only drained, not opened.
        EzmHelper.getInstance().openRoomPage(home, param, null);
        ticking(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The room intent is taken off the started queue, so that next() below reads the history
        // screen's intent.
        shadowOf(home).getNextStartedActivity();

        HistoryActivity.launch(home);
        HistoryActivity history = next(home, HistoryActivity.class);
        RecyclerView list = ((PullToRefreshRecyclerView) history.findViewById(R.id.pullToRefreshRecyclerView))
                .getRefreshableView();
        ticking(() -> position(list, "Retro") >= 0);
        View row = row(list, position(list, "Retro"));
        // Non-digits are stripped from the shown id, so a display such as "12 34" compares as
        // "1234".
        assertEquals(roomNo, ((TextView) row.findViewById(R.id.tvId)).getText().toString().replaceAll("\\D", ""));

        row.findViewById(R.id.clRoot).performLongClick();
        // The long-click menu is shown through the main looper, so the looper is idled before the
        // dialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(history.getString(R.string.ys_mt_history_delete), menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu.getListView()).performItemClick(0);
        ticking(() -> position(list, "Retro") < 0);
        // Removal is checked on the screen and again in the backend's own log list.
        MeetingApi.listEnterLogs(0, 20, Servers.collect());
        BaseResponse<MtRoomEnterLogsResponseData> logs = Servers.result();
        for (MtConferenceLog log : logs.data.items) assertNotEquals("Retro", log.conf.title);

        // 21 more meetings entered: a pull-down refresh lists 20 records, then a pull-up loads the rest.
        for (int i = 0; i < 21; i++) {
            // Each pass enters a room from RoomScreens.meeting and waits for the reply, adding one
            // record.
            MeetingApi.enterRoom(RoomScreens.meeting(1, "[]").room.no, null, EzmHelper.getInstance().getDeviceId(), null, null, "Tester", null, Servers.collect());
            Servers.result();
        }
        MeetingApi.listEnterLogs(0, 20, Servers.collect());
        // The expected size after the pull-up is whatever total the backend reports, not a fixed
        // count.
        int total = Servers.<BaseResponse<MtRoomEnterLogsResponseData>>result().data.total;
        View pull = history.findViewById(R.id.pullToRefreshRecyclerView);
        // With dy 600 the drag goes down from y 700 to 1300 for a refresh. With dy -600 it goes up
        // to 100 to load more.
        for (int dy : new int[]{600, -600}) {
            if (dy < 0) { // the list laid out and scrolled to its end
                // Laying out the list and scrolling by 1 << 20, which is 1048576 pixels, puts it
                // at its end so the pull-up counts.
                row(list, 0);
                list.scrollBy(0, 1 << 20);
            }
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
                pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 700 : 700 + dy, 0));
            // A refresh must leave the first page of 20 rows, and the pull-up must reach the
            // backend's total.
            ticking(() -> ((YsBaseAdapter) list.getAdapter()).getmData().size() == (dy > 0 ? 20 : total));
        }
    }

    @Test
    public void feedbackReachesBackend() throws Exception {
        FeedbackActivity.launch(home);
        FeedbackActivity feedback = next(home, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etContent)).setText("The grid view flickers");
        click(feedback.findViewById(R.id.btnOk));
        ticking(feedback::isFinishing);
        // Servers.start() here yields the running backend, whose feedback records are searched for
        // the sent text.
        assertTrue(Servers.start().backend.feedback.stream()
                .anyMatch(f -> "The grid view flickers".equals(f.get("content"))));
    }

    /** A meeting started through the create screen's API call, for the screens that need one. */
    private static String reserve(String title) throws Exception {
        // The conference is created for the signed-in account's company, and only the room number
        // from the reply is used.
        MeetingApi.createConference(EzmHelper.getInstance().getAccountData().corp.id, title, "", 1,
                0, 1800, false, false, "", null, "[]", true, false, false, false, Servers.collect());
        return Servers.<BaseResponse<MtConference>>result().data.room.no;
    }

    /** The activity the given one started last, created and shown. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means no screen was started, so the test fails here rather than with a
        // NullPointerException.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Going through open() registers the screen for teardown.
        return open(type, intent);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static View row(RecyclerView list, int position) {
        // An exact 1080 by 4000 measure and layout binds the rows that fit in that height.
        // findViewHolderForAdapterPosition gives null for any row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int position(RecyclerView list, String title) {
        // Rows come from the adapter's data, so a title can be found before any layout.
        List<YsBaseDto> rows = ((YsBaseAdapter) list.getAdapter()).getmData();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            Object data = rows.get(i).getData();
            // History rows wrap the conference in an MtConferenceLog, so it is unwrapped to
            // compare titles. A null data list or no match gives -1.
            if (data instanceof MtConferenceLog) data = ((MtConferenceLog) data).conf;
            if (data instanceof MtConference && title.equals(((MtConference) data).title)) return i;
        }
        return -1;
    }
}
