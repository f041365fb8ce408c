/*
 * Heading row above the member rows; its holder never reads the payload.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 成员标题 DTO.
 */
public class MtMemberTitleDTO extends YsBaseDto<Object> {

    public MtMemberTitleDTO(Object data) {
        super(data);
    }
}
