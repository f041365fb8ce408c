/*
 * Lists the accounts now raising hands, read from the shared RoomPresenter.handUpAccounts map,
 * with a count in the subtitle and a placeholder row when nobody is waiting. Each MtHandupEvent
 * rebuilds the list. The refuse-all button clears the screen at once and posts
 * MtHandupRefuseEvent. It also records the time of the refusal so that the next refresh arriving
 * within 1.5 s is skipped once.
 */
package com.ys7.ezm.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.event.MtHandupEvent;
import com.ys7.ezm.event.MtHandupRefuseEvent;
import com.ys7.ezm.ui.adapter.room.MtHandupDTO;
import com.ys7.ezm.ui.adapter.room.MtHandupEmptyDTO;
import com.ys7.ezm.ui.adapter.room.MtHandupEmptyHolder;
import com.ys7.ezm.ui.adapter.room.MtHandupHolder;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.presenter.RoomPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioRequestActivity extends YsBaseActivity {
    @BindView(2507)
    TextView tvNavTittleSub;
    @BindView(2279)
    RecyclerView recyclerView;

    private YsBaseAdapter adapter;
    private List<YsBaseDto> dtos = new ArrayList<>();
    /**
     * Zero means no refusal to guard against; refuse-all sets it, and the first refresh it
     * suppresses resets it.
     */
    private long lastRefuseTime = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, AudioRequestActivity.class);
        context.startActivity(intent);
    }

    private void refreshList() {
        // 全部拒绝后短时间内忽略一次刷新
        if (System.currentTimeMillis() - lastRefuseTime < 1500) {
            // Resetting to zero makes the guard one-shot: with refuse-all at t, an event at t+500
            // ms is skipped, and one at t+800 ms refreshes, because its difference from zero is
            // far above 1500.
            lastRefuseTime = 0;
            return;
        }

        dtos.clear();

        int size = RoomPresenter.handUpAccounts.size();
        tvNavTittleSub.setText(String.format(getString(R.string.ys_mt_room_handup_number_format), "" + size));

        // Iteration locks the map itself, so code that locks the same object cannot change it
        // during the loop.
        synchronized (RoomPresenter.handUpAccounts) {
            for (Map.Entry<Integer, Models.Account> entry : RoomPresenter.handUpAccounts.entrySet()) {
                dtos.add(new MtHandupDTO(entry.getValue()));
            }
        }
        // The empty DTO shows a placeholder row instead of a blank list.
        if (dtos.size() == 0) {
            dtos.add(new MtHandupEmptyDTO(null));
        }
        adapter.update(dtos);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_handup_list;
    }

    @Override
    protected void initData() {
        // Pairs each DTO class with its row layout and holder class, one pair for real entries and
        // one for the placeholder.
        adapter = new YsBaseAdapter(this, new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(MtHandupDTO.class, R.layout.ys_mt_item_handup, MtHandupHolder.class));
                add(new YsDtoStyle(MtHandupEmptyDTO.class, R.layout.ys_mt_item_handup_empty, MtHandupEmptyHolder.class));
            }
        });

        recyclerView.setAdapter(adapter);
        refreshList();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick({1982, 2526})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.flNavBack) {
            onBackPressed();
        } else if (i == R.id.tvRefuseAll) {
            // Only the screen is cleared here; this activity does not touch the shared map, and
            // the refusal itself is left to whoever handles the posted event.
            dtos.clear();
            dtos.add(new MtHandupEmptyDTO(null));
            adapter.update(dtos);
            tvNavTittleSub.setText(String.format(getString(R.string.ys_mt_room_handup_number_format), "0"));

            // Arms the one-shot guard in refreshList.
            lastRefuseTime = System.currentTimeMillis();

            EventBus.getDefault().post(new MtHandupRefuseEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtHandupEvent event) {
        refreshList();
    }
}
