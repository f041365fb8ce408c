package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 成员为空 DTO. Carries the string resource the holder shows.
 */
public class MtMemberEmptyDTO extends YsBaseDto<Integer> {

    public MtMemberEmptyDTO(Integer data) {
        super(data);
    }
}
