/*
 * Shows a time separator in the chat list, formatting the item's value as HH:mm. The value is
 * passed as is, in the same unit the home rows pass to format after scaling seconds to
 * milliseconds.
 */
package com.ys7.ezm.ui.adapter.manage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.util.DateTimeUtil;

public class ChatTimeHolder extends YsRvBaseHolder<ChatTimeDTO> {

    @BindView(R2.id.tvTime)
    TextView tvTime;


    public ChatTimeHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(ChatTimeDTO data) {
        tvTime.setText(DateTimeUtil.format(data.getData(), "HH:mm"));
    }
}
