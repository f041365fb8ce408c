package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 间隔 DTO. Carries nothing; the row is only a gap.
 */
public class SpaceDTO extends YsBaseDto<Object> {

    public SpaceDTO(Object data) {
        super(data);
    }
}
