package com.ys7.ezm.ui.adapter.manage;

import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * A chat message of the chat tab from another member; the name is cut at nameMaxWidth pixels.
 */
public class ChatOtherDTO extends YsBaseDto<ChatBean> {
    private final int nameMaxWidth;

    public ChatOtherDTO(ChatBean chatBean, int nameMaxWidth) {
        super(chatBean);
        this.nameMaxWidth = nameMaxWidth;
    }

    public int getNameMaxWidth() {
        return nameMaxWidth;
    }
}
