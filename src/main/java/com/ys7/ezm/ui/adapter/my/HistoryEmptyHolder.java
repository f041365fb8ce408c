package com.ys7.ezm.ui.adapter.my;

import android.content.Context;
import android.view.View;

import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * 历史会议为空 Holder. Its look comes from the layout alone.
 */
public class HistoryEmptyHolder extends YsRvBaseHolder<HistoryEmptyDTO> {

    public HistoryEmptyHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(HistoryEmptyDTO data) {
    }
}
