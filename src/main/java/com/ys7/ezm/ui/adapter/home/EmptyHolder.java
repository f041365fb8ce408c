package com.ys7.ezm.ui.adapter.home;

import android.content.Context;
import android.view.View;

import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * 空列表 Holder. Its look comes from the layout alone.
 */
public class EmptyHolder extends YsRvBaseHolder<EmptyDTO> {

    public EmptyHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(EmptyDTO data) {
    }
}
