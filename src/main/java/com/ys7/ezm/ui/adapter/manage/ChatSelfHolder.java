/*
 * Fills a chat row for the current user's own message: the name capped to the item's width, the
 * message text, and the tvSend and tvPrivate labels, which appear together only when roomId is
 * non-empty.
 */
package com.ys7.ezm.ui.adapter.manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class ChatSelfHolder extends YsRvBaseHolder<ChatSelfDTO> {

    @BindView(R2.id.tvName)
    TextView tvName;

    @BindView(R2.id.tvMsg)
    TextView tvMsg;

    @BindView(R2.id.tvSend)
    TextView tvSend;

    @BindView(R2.id.tvPrivate)
    TextView tvPrivate;

    public ChatSelfHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(ChatSelfDTO data) {
        tvName.setMaxWidth(data.getNameMaxWidth());
        tvName.setText(data.getData().userName);
        // Both labels are toggled together; GONE removes their space entirely when roomId is
        // empty.
        if (!TextUtils.isEmpty(data.getData().roomId)) {
            tvSend.setVisibility(View.VISIBLE);
            tvPrivate.setVisibility(View.VISIBLE);
        } else {
            tvSend.setVisibility(View.GONE);
            tvPrivate.setVisibility(View.GONE);
        }
        tvMsg.setText(data.getData().message);
    }

}
