/*
 * Row shown when an org search finds nothing; its holder ignores the payload.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 搜索无结果 DTO.
 */
public class MtSearchEmptyDTO extends YsBaseDto<Object> {

    public MtSearchEmptyDTO(Object data) {
        super(data);
    }
}
