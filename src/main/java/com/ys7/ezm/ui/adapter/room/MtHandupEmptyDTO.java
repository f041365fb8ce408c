/*
 * Row shown when no hand is raised; its holder ignores the payload.
 */
package com.ys7.ezm.ui.adapter.room;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 无人举手
 */
public class MtHandupEmptyDTO extends YsBaseDto<Object> {

    public MtHandupEmptyDTO(Object data) {
        super(data);
    }
}
