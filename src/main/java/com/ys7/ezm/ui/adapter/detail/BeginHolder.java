/*
 * Shows a conference's start time in a list row and lets the user change it with a date-and-minute
 * picker. setData stores the DTO that onClick later reads, so a row must be bound before it is
 * tapped. A chosen time is written back into the bound conference in seconds and echoed into the
 * row text, so BeginDTO.checkParam then sees the new value.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.picker.pickerview.builder.TimePickerBuilder;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.OnTimeSelectListener;
import com.ys7.ezm.util.AndroidUtil;
import com.ys7.ezm.util.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 *  会议开始时间 Holder
 */
public class BeginHolder extends YsRvBaseHolder<BeginDTO> {
    @BindView(R2.id.tvBeginTime)
    TextView tvBeginTime;
    @BindView(R2.id.clRoot)
    View clRoot;

    /**
     * Null until the first setData; onClick and the picker callback both read it.
     */
    private BeginDTO beginDTO;

    public BeginHolder(View view, Context context) {
        super(view, context);
    }

    @OnClick({R2.id.clRoot})
    public void onClick() {
        // 取消软键盘
        AndroidUtil.hideKeyboard((Activity) context);

        // The picker opens on the stored start, scaled from seconds to milliseconds. The same
        // calendar is also passed as the range start.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(beginDTO.getData().begin_time * 1000);

        // The six type flags line up with the six labels, and the last one, for seconds, is false.
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picker milliseconds are cut to whole seconds, e.g. 5999 becomes 5.
                beginDTO.getData().begin_time = date.getTime() / 1000;
                tvBeginTime.setText(DateTimeUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
            }
        }).setOutSideCancelable(false)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(false)
                .setLabel(context.getResources().getString(R.string.ys_mt_year),
                        context.getResources().getString(R.string.ys_mt_month),
                        context.getResources().getString(R.string.ys_mt_date),
                        context.getResources().getString(R.string.ys_mt_hour),
                        context.getResources().getString(R.string.ys_mt_minute),
                        context.getResources().getString(R.string.ys_mt_second))
                .setDate(calendar)
                .setRangeDate(calendar, null)
                .setTitleText(context.getResources().getString(R.string.ys_mt_reserve_item_begin))
                .setCenterLabel(true)
                .build()
                .show();
    }

    @Override
    public void setData(BeginDTO dto) {
        this.beginDTO = dto;
        if (!TextUtils.isEmpty(dto.getData().id)) {
            // Seconds are scaled to milliseconds before formatting.
            tvBeginTime.setText(DateTimeUtil.formatTime(dto.getData().begin_time * 1000, "yyyy-MM-dd HH:mm"));
        } else {
            tvBeginTime.setText(DateTimeUtil.formatTime(dto.getData().begin_time * 1000, "yyyy-MM-dd HH:mm"));
        }
        // A disabled root does not perform clicks, so the picker cannot open on a row that is not
        // editable.
        clRoot.setEnabled(dto.getEnabled());
    }
}
