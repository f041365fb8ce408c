/*
 * Row carrying the speaker text as its String payload.
 */
package com.ys7.ezm.ui.adapter.room;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 讲话人文本
 */
public class MtTalkingDTO extends YsBaseDto<String> {

    public MtTalkingDTO(String text) {
        super(text);
    }
}
