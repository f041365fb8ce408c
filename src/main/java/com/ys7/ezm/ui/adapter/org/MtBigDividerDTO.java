/*
 * Divider row of the org lists; its holder draws it from the layout alone.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 分隔 DTO.
 */
public class MtBigDividerDTO extends YsBaseDto<Object> {

    public MtBigDividerDTO(Object data) {
        super(data);
    }
}
