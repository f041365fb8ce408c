/*
 * Row holder that shows one formatted text: setData copies the DTO's data into tvTalkingFormat,
 * which the binding class assigns before any bind.
 */
package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * 讲话人等格式化文本
 */
public class MtTalkingHolder extends YsRvBaseHolder<MtTalkingDTO> {
    @BindView(R2.id.tvTalkingFormat)
    TextView tvTalkingFormat;

    public MtTalkingHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(MtTalkingDTO itemData) {
        tvTalkingFormat.setText(itemData.getData());
    }
}
