/*
 * Renders one meeting shortcut row and opens the meeting on tap. setData stores the item and fills
 * the row: the title, capped to a width the item supplies; a start–end range as HH:mm; a date
 * badge reading today, tomorrow or month-day plus weekday, each with its own colors; and a state
 * label shown only for state 1. onClick reads the stored item, so setData must run first. State 1
 * opens the meeting room by its number through the SDK with the helper's token, states 2 and 3
 * open the detail screen, and any other state does nothing.
 */
package com.ys7.ezm.ui.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.ui.DetailActivity;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.util.DateTimeUtil;
import com.ys7.ezm.util.VcsLogTool;

public class ShortCutHolder extends YsRvBaseHolder<ShortCutDTO> {

    @BindView(R2.id.tvId)
    TextView tvId;

    @BindView(R2.id.tvTitle)
    TextView tvTitle;

    @BindView(R2.id.tvTime)
    TextView tvTime;

    @BindView(R2.id.tvState)
    TextView tvState;

    @BindView(2447)
    TextView tvDateTxt;

    /**
     * Holds the item last bound by setData; onClick reads it, so a click before any bind would
     * find null.
     */
    private ShortCutDTO shortCutDTO;

    public ShortCutHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @OnClick(R2.id.clRoot)
    public void onClick() {
        VcsLogTool.logSelectMeeting(shortCutDTO.getData().title);
        switch (shortCutDTO.getData().state) {
            case 1:
                RoomParam param = new RoomParam();
                param.setRoomNo(shortCutDTO.getData().room.no);
                // The holder's context is cast to YsBaseActivity here and to Activity for the
                // detail screen, so the holder must be built with an activity context of that
                // kind.
                EzmSDK.with(EzmHelper.getInstance().getToken()).openRoomPage((YsBaseActivity) context,param,null);
                break;
            case 2:
            case 3:
                DetailActivity.start((Activity) context, shortCutDTO.getData());
                break;
        }
    }

    @Override
    public void setData(ShortCutDTO data) {
        shortCutDTO = data;
        tvTitle.setMaxWidth(data.getTitleMaxWidth());
        tvTitle.setText(data.getData().title);
        // Times arrive in seconds; start and end are both scaled to milliseconds before they are
        // formatted or compared.
        long startTime = data.getData().begin_time * 1000L;
        tvTime.setText(String.format(context.getResources().getString(R.string.ys_mt_home_item_time_format), DateTimeUtil.format(startTime, "HH:mm"), DateTimeUtil.format(data.getData().end_time * 1000L, "HH:mm")));

        // Today is checked first, then tomorrow; any other date falls to the month-day branch, so
        // a start on 03-14 shows 03-14 on one line and its weekday on the next.
        if (DateTimeUtil.isToday(startTime)) {
            tvDateTxt.setText(R.string.ys_mt_date_today);
            tvDateTxt.setBackgroundColor(Color.parseColor("#F4F9FF"));
            tvDateTxt.setTextColor(EzmSDK.getContext().getResources().getColor(R.color.ezm_MainC));
        } else if (DateTimeUtil.isTomorrow(startTime)) {
            tvDateTxt.setText(R.string.ys_mt_date_tomorrow);
            tvDateTxt.setBackgroundColor(Color.parseColor("#FAFAFA"));
            tvDateTxt.setTextColor(EzmSDK.getContext().getResources().getColor(R.color.ezm_ThirdFCW));
        } else {
            String s = DateTimeUtil.format(startTime, "MM-dd") + "\n" + DateTimeUtil.getWeekDay(startTime);
            tvDateTxt.setText(s);
            tvDateTxt.setBackgroundColor(Color.parseColor("#FAFAFA"));
            tvDateTxt.setTextColor(EzmSDK.getContext().getResources().getColor(R.color.ezm_ThirdFCW));
        }

        if (data.getData().state == 1) {
            tvState.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the row layout stays the same
            // for every state.
            tvState.setVisibility(View.INVISIBLE);
        }
    }

}
