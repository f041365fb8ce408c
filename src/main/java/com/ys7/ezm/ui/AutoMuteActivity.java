/*
 * Lets the user pick one of three room mute modes, with a check icon shown only next to the chosen
 * one. The starting mode comes in an intent extra. Each click moves the icon and posts a
 * RoomMuteEvent with the matching code (0 close, 1 open, 2 auto), and the screen stays open.
 */
package com.ys7.ezm.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.event.RoomMuteEvent;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.util.VcsLogTool;

import org.greenrobot.eventbus.EventBus;

public class AutoMuteActivity extends YsBaseActivity {
    @BindView(2026)
    MtTextView iconAuto;
    @BindView(2030)
    MtTextView iconClose;
    @BindView(2033)
    MtTextView iconOpen;

    /**
     * Read once from the intent in initData; clicks do not change it.
     */
    private int mode;

    /**
     * Exactly one icon stays visible; any view other than these three leaves all three as they
     * were.
     */
    private void updateSelection(View clickView) {
        if (clickView == iconOpen) {
            iconOpen.setVisibility(View.VISIBLE);
            iconClose.setVisibility(View.GONE);
            iconAuto.setVisibility(View.GONE);
        } else if (clickView == iconClose) {
            iconOpen.setVisibility(View.GONE);
            iconClose.setVisibility(View.VISIBLE);
            iconAuto.setVisibility(View.GONE);
        } else if (clickView == iconAuto) {
            iconOpen.setVisibility(View.GONE);
            iconClose.setVisibility(View.GONE);
            iconAuto.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, AutoMuteActivity.class);
        intent.putExtra("EXTRA_ROOM_MUTE_MODE", mode);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 2, the auto choice.
        mode = getIntent().getIntExtra("EXTRA_ROOM_MUTE_MODE", 2);

        // A mode other than 0, 1 or 2 matches no case, so the icons keep the visibility the layout
        // gives them.
        switch (mode) {
            case 0:
                updateSelection(iconClose);
                break;
            case 1:
                updateSelection(iconOpen);
                break;
            case 2:
                updateSelection(iconAuto);
                break;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @OnClick({2175, 2142, 2132})
    public void onClick(View view) {
        int i = view.getId();
        // Uses the same codes that initData reads (open posts 1, close 0, auto 2), so the last
        // posted mode, passed back to start, shows the same selection.
        if (i == R.id.llOpen) {
            VcsLogTool.logSilenceEnterOn();
            updateSelection(iconOpen);
            EventBus.getDefault().post(new RoomMuteEvent(1));
        } else if (i == R.id.llClose) {
            VcsLogTool.logSilenceEnterOff();
            updateSelection(iconClose);
            EventBus.getDefault().post(new RoomMuteEvent(0));
        } else if (i == R.id.llAuto) {
            VcsLogTool.logSilenceEnterSix();
            updateSelection(iconAuto);
            EventBus.getDefault().post(new RoomMuteEvent(2));
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_auto_mute_sets;
    }
}
