/*
 * Shows a day header row in a list: the item's begin_time is turned into a local calendar date,
 * then split into a two-digit day, a two-digit month placed into a format string, and a weekday
 * label that reads as today when the date is the current day.
 */
package com.ys7.ezm.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.util.DateTimeUtil;

import java.util.Calendar;

public class DateHolder extends YsRvBaseHolder<DateDTO> {

    @BindView(R2.id.tvDay)
    TextView tvDay;

    @BindView(R2.id.tvMonth)
    TextView tvMonth;

    @BindView(R2.id.tvWeek)
    TextView tvWeek;

    public DateHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(DateDTO data) {

        Calendar calendar = Calendar.getInstance();
        // begin_time is in seconds, so it is scaled to milliseconds; the 1000L literal makes the
        // product a long.
        calendar.setTimeInMillis(data.getData().begin_time * 1000L);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Pads single digits, so day 7 shows as 07 while day 12 stays 12.
        tvDay.setText(day < 10 ? "0" + day : String.valueOf(day));

        // Calendar months count from 0, so adding 1 gives 1 to 12; March (2) becomes 3 and then
        // shows as 03.
        int month = calendar.get(Calendar.MONTH) + 1;
        String m = month < 10 ? "0" + month : month + "";
        tvMonth.setText(String.format(context.getResources().getString(R.string.ys_mt_home_item_month_format), m));

        if (DateTimeUtil.isToday(calendar.getTimeInMillis())) {
            tvWeek.setText(context.getResources().getString(R.string.ys_mt_home_item_today));
        } else {
            tvWeek.setText(DateTimeUtil.getWeekDay(calendar.getTimeInMillis()));
        }

    }

}
