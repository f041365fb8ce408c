/*
 * Fills a chat row for a message from another user: the sender name with a width cap taken from
 * the item, the message text, and a private marker shown only when the message carries a non-empty
 * roomId.
 */
package com.ys7.ezm.ui.adapter.manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class ChatOtherHolder extends YsRvBaseHolder<ChatOtherDTO> {

    @BindView(R2.id.tvName)
    TextView tvName;

    @BindView(R2.id.tvMsg)
    TextView tvMsg;

    @BindView(R2.id.tvPrivate)
    TextView tvPrivate;

    public ChatOtherHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(ChatOtherDTO data) {
        // When the views are not bound, every update is skipped and the row keeps whatever it
        // showed before.
        if (tvName != null) {
            tvName.setMaxWidth(data.getNameMaxWidth());
            tvName.setText(data.getData().userName);
            tvMsg.setText(data.getData().message);
            tvPrivate.setVisibility(TextUtils.isEmpty(data.getData().roomId) ? View.GONE : View.VISIBLE);
        }
    }

}
