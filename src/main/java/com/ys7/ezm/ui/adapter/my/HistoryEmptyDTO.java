/*
 * Row shown when the history list is empty; its holder ignores the payload.
 */
package com.ys7.ezm.ui.adapter.my;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 历史会议为空 DTO.
 */
public class HistoryEmptyDTO extends YsBaseDto<Object> {

    public HistoryEmptyDTO(Object data) {
        super(data);
    }
}
