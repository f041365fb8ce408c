package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rooms.StandIns;

/** The network speed test (from settings and in a meeting) and the beauty panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class NetworkBeautyTest {

    /** The SDK's link is per process: a test does not hand its own to the next. */
    @After
    public void stopLink() {
        EzmHelper.getInstance().stopServer();
    }

    /** Settings -> network test -> start: the probe runs through the engine and the result view shows. */
    @Test
    public void networkTestShowsResult() throws Exception {
        Servers.start();
        connect();
        SetsActivity sets = Robolectric.buildActivity(SetsActivity.class).setup().get();
        click(sets.llNetwork);
        TestConfigActivity config = next(sets, TestConfigActivity.class);
        assertEquals(config.getString(R.string.ys_mt_test_up), text(config, R.id.swUpMbps));
        click(config.findViewById(R.id.tvUp4Mbps)); // the picked rates reach the test
        click(config.findViewById(R.id.tvDown2Mbps));
        click(config.findViewById(R.id.btnOk));
        TestingActivity testing = next(config, TestingActivity.class);
        View result = testing.findViewById(R.id.viewResult);
        Servers.await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, testing.findViewById(R.id.viewTesting).getVisibility());
        assertEquals(testing.getString(R.string.ys_mt_test_result_ok), text(testing, R.id.tvServer));
        // The engine stand-in measures nothing, so the stream path reads as not reachable.
        assertEquals(testing.getString(R.string.ys_mt_test_result_notok), text(testing, R.id.tvStream));
        assertEquals(testing.getString(R.string.ys_mt_test_result_up_rate_format, "4"), text(testing, R.id.tvUpSpeed));
        assertEquals(testing.getString(R.string.ys_mt_test_result_down_rate_format, "2"), text(testing, R.id.tvDownSpeed));
    }

    /** Home -> 即刻会议 -> start with the default settings (no link started here) enters the room; its network test
     *  (More -> settings) is run and closed, and the room keeps its link: a chat line still reaches the other member. */
    @Test
    public void networkTestInMeetingKeepsLink() throws Exception {
        StandIns servers = prepare();
        signIn(Servers.PHONE);
        Intent started = enterInstantMeeting();
        ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, started).setup();
        Member bob = bobEnters(servers, started.getParcelableExtra("EXTRA_ROOM_INFO"), room);
        click(room.get(), R.id.llPictureInPicture);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvMoreSets));
        click(next(room.get(), MeetingSetsActivity.class), R.id.llNetwork);
        ActivityController<TestConfigActivity> config = Robolectric.buildActivity(TestConfigActivity.class,
                started(TestConfigActivity.class)).setup();
        click(config.get(), R.id.btnOk);
        View result = next(config.get(), TestingActivity.class).findViewById(R.id.viewResult);
        Servers.await(() -> result.getVisibility() == View.VISIBLE);
        config.pause().stop().destroy();

        click(room.get(), R.id.flChatInputBtn);
        EditText input = room.get().findViewById(R.id.etInputEdit);
        input.setText("still here");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        bob.await(p -> p.getCommand() == Models.Command.CMD_Room_NotifyChat);
        bob.close();
        room.pause().stop().destroy();
    }

    /** Without a beauty licence the join screen offers no beauty entry; the panel still keeps a choice and level. */
    @Test
    public void beautyChoiceIsKept() throws Exception {
        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        assertEquals(View.GONE, join.findViewById(R.id.llBeauty).getVisibility());
        ImmediateActivity.startWithBeauty(join);
        ImmediateActivity panel = next(join, ImmediateActivity.class);
        assertEquals(panel.getString(R.string.ys_mt_beauty_config_beauty), text(panel, R.id.swBeauty));
        click(beautyItem(panel, 2)); // meibai
        SeekBar seekBar = panel.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(55);
        drag.onStopTrackingTouch(seekBar);
        BeautyConfigHolder.FilterDTO fennen4 = (BeautyConfigHolder.FilterDTO) filters(panel).get(11);
        assertEquals(R.string.ys_mt_beauty_filter_fennen_4, (int) fennen4.getData());
        fennen4.listener.onItemSelected(fennen4); // what a tap on its tile does
        panel.finish();

        ImmediateActivity.startWithBeauty(join);
        ImmediateActivity reopened = next(join, ImmediateActivity.class);
        assertTrue(beautyItem(reopened, 2).findViewById(R.id.flItem).isSelected());
        assertEquals(55, ((SeekBar) reopened.findViewById(R.id.seekBar)).getProgress());
        assertTrue("fennen 4 stays picked", ((BeautyConfigHolder.BaseDTO) filters(reopened).get(11)).selected);
    }

    /** The items of the panel's filter page, once loaded. */
    private static List<YsBaseDto> filters(Activity panel) throws InterruptedException {
        RecyclerView page = (RecyclerView) ((ViewPager) panel.findViewById(R.id.viewPager)).getChildAt(1);
        Servers.await(() -> page.getAdapter().getItemCount() > 11);
        return ((YsBaseAdapter) page.getAdapter()).getmData();
    }

    /** The item view at a position of the panel's beauty page. */
    private static View beautyItem(Activity panel, int position) {
        ViewPager pager = panel.findViewById(R.id.viewPager);
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = page.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }
}
