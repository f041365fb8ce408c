package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 部门为空 DTO. Carries the string resource the holder shows.
 */
public class MtDepartmentEmptyDTO extends YsBaseDto<Integer> {

    public MtDepartmentEmptyDTO(Integer data) {
        super(data);
    }
}
