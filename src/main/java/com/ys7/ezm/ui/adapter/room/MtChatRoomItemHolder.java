/*
 * Fills one chat list row with a nickname and a message, choosing what to reveal from the wrapped
 * item's roomId and self flag.
 */
package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class MtChatRoomItemHolder extends YsRvBaseHolder<MtChatRoomItemDTO> {

    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvMessage)
    TextView tvMessage;

    public MtChatRoomItemHolder(View itemView, Context context) {
        super(itemView, context);

    }

    @Override
    public void setData(MtChatRoomItemDTO data) {

        // An empty or null roomId takes this branch, which shows the sender name and the message
        // unchanged.
        if (TextUtils.isEmpty(data.getData().roomId)) {
            tvNickname.setText(data.getData().userName);
            tvMessage.setText(data.getData().message);
        } else {
            if (data.getData().self) {
                // The format resource receives the item's avatarUrl field as its argument, and the
                // message text is shown as-is.
                tvNickname.setText(String.format(context.getResources().getString(R.string.ys_mt_room_chat_private_format), data.getData().avatarUrl));
                tvMessage.setText(data.getData().message);
            } else {
                // Items with a roomId that are not marked self show only fixed string resources,
                // so their message text never reaches the row.
                tvNickname.setText(R.string.ys_mt_room_chat_private);
                tvMessage.setText(R.string.ys_mt_room_chat_private_msg);
            }
        }
    }
}
