package com.ys7.ezm.org.ui.adapter;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * Row shown when the corporation has no members.
 */
public class EmptyDTO extends YsBaseDto<Object> {
    public EmptyDTO(Object data) {
        super(data);
    }
}
