package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.view.View;

import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * 无人举手 Holder. Its look comes from the layout alone.
 */
public class MtHandupEmptyHolder extends YsRvBaseHolder<MtHandupEmptyDTO> {

    public MtHandupEmptyHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(MtHandupEmptyDTO data) {
    }
}
