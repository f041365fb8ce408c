package com.ys7.ezm.ui;

import static com.ys7.ezm.ui.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ys7.ezm.R;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Settings screens that need no room: the network speed test and the beauty panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class NetworkBeautyTest {

    /** Settings -> network test -> start: the probe runs through the engine and the result view shows. */
    @Test
    public void networkTestShowsResult() throws Exception {
        Servers.start();
        connect();
        SetsActivity sets = Robolectric.buildActivity(SetsActivity.class).setup().get();
        click(sets.llNetwork);
        TestConfigActivity config = next(sets, TestConfigActivity.class);
        click(config.findViewById(R.id.btnOk));
        TestingActivity testing = next(config, TestingActivity.class);
        View result = testing.findViewById(R.id.viewResult);
        Servers.await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, testing.findViewById(R.id.viewTesting).getVisibility());
        assertEquals(testing.getString(R.string.ys_mt_test_result_ok), text(testing, R.id.tvServer));
        // The engine stand-in measures nothing, so the stream path reads as not reachable.
        assertEquals(testing.getString(R.string.ys_mt_test_result_notok), text(testing, R.id.tvStream));
    }

    /** Without a beauty licence the join screen offers no beauty entry; the panel still keeps a choice and level. */
    @Test
    public void beautyChoiceIsKept() throws Exception {
        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        assertEquals(View.GONE, join.findViewById(R.id.llBeauty).getVisibility());
        ImmediateActivity.startWithBeauty(join);
        ImmediateActivity panel = next(join, ImmediateActivity.class);
        click(beautyItem(panel, 2)); // meibai
        SeekBar seekBar = panel.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(55);
        drag.onStopTrackingTouch(seekBar);
        panel.finish();

        ImmediateActivity.startWithBeauty(join);
        ImmediateActivity reopened = next(join, ImmediateActivity.class);
        assertTrue(beautyItem(reopened, 2).findViewById(R.id.flItem).isSelected());
        assertEquals(55, ((SeekBar) reopened.findViewById(R.id.seekBar)).getProgress());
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
