package com.ys7.ezm.ui.adapter.room;

import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * A chat line of the in-room chat overlay.
 */
public class MtChatRoomItemDTO extends YsBaseDto<ChatBean> {

    public MtChatRoomItemDTO(ChatBean chatBean) {
        super(chatBean);
    }
}
