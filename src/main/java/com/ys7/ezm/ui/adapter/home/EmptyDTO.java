/*
 * Row marker for an empty home list. Its data argument goes straight to YsBaseDto.
 */
package com.ys7.ezm.ui.adapter.home;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 空列表 DTO.
 */
public class EmptyDTO extends YsBaseDto<Object> {

    public EmptyDTO(Object data) {
        super(data);
    }
}
