package com.ys7.ezm.ui.adapter.manage;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * A time divider of the chat tab, in milliseconds.
 */
public class ChatTimeDTO extends YsBaseDto<Long> {

    public ChatTimeDTO(long time) {
        super(time);
    }
}
