/*
 * Shows one past conference in a list row and opens its detail screen on tap. setData stores the
 * item and fills the time, type, title and room-number text from the MtConferenceLog it wraps.
 * onClick later reads that stored item, so a tap only works after setData has run. A long press on
 * the root builds a context menu with one entry, and that entry's item id is the row's adapter
 * position, which tells the menu handler which row to act on.
 */
package com.ys7.ezm.ui.adapter.my;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtConferenceLog;
import com.ys7.ezm.ui.DetailActivity;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.util.DateTimeUtil;

public class HistoryItemHolder extends YsRvBaseHolder<HistoryItemDTO> {
    @BindView(R2.id.tvTime)
    TextView                tvTime;
    @BindView(R2.id.tvTitle)
    TextView                tvTitle;
    @BindView(R2.id.tvType)
    TextView                tvType;
    @BindView(R2.id.tvId)
    TextView                tvId;
    @BindView(R2.id.clRoot)
    ConstraintLayout        clRoot;
    private HistoryItemDTO historyItemDTO;

    public HistoryItemHolder(View itemView, Context context) {
        super(itemView, context);
        // The root view must already be bound when super returns, since the listener is attached
        // to it here.
        clRoot.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Group 0 and order 0. The item id is read when the menu opens, not when the
                // holder is built, so it still matches the row after items above it move.
                menu.add(0, getAdapterPosition(), 0, R.string.ys_mt_history_delete);
            }
        });
    }

    @OnClick(R2.id.clRoot)
    public void onClick() {
        // The context is cast to Activity, so this holder must be built with an Activity context.
        DetailActivity.start((Activity) context, ((MtConferenceLog) historyItemDTO.getData()).conf);
    }

    @Override
    public void setData(HistoryItemDTO data) {
        this.historyItemDTO = data;
        MtConference conference = ((MtConferenceLog) data.getData()).conf;

        // Times are multiplied by 1000L, which treats them as seconds and turns them into
        // milliseconds; the long literal keeps the product from overflowing int, e.g. 1600000000
        // becomes 1600000000000.
        String startTimeStr = DateTimeUtil.format(conference.begin_time * 1000L, "HH:mm");
        String endTimeStr = DateTimeUtil.format(conference.end_time * 1000L, "HH:mm");
        // Only the start date is formatted, so a meeting that crosses midnight shows the start day
        // followed by something like 23:30-00:30.
        String startDateStr = DateTimeUtil.format(conference.begin_time * 1000L, "yyyy-MM-dd");
        tvTime.setText(String.format(context.getResources().getString(R.string.ys_mt_history_time_format), startDateStr + " " + startTimeStr + "-" + endTimeStr));

        // 1: immediate conference, 2: reserved conference
        switch (conference.type) {
            case 1:
                tvType.setText(String.format(context.getResources().getString(R.string.ys_mt_history_type_format), context.getResources().getString(R.string.ys_mt_reserve_type_immediate)));
                break;
            case 2:
                tvType.setText(String.format(context.getResources().getString(R.string.ys_mt_history_type_format), context.getResources().getString(R.string.ys_mt_reserve_type_reserve)));
                break;
        }

        // Title and room number each fill their own format resource; conference.room must be
        // non-null here.
        tvTitle.setText(String.format(context.getResources().getString(R.string.ys_mt_history_title_format), conference.title));
        tvId.setText(String.format(context.getResources().getString(R.string.ys_mt_history_id_format), conference.room.no));
    }
}
