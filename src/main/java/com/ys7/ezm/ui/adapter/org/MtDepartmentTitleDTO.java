/*
 * Heading row above the department rows; its holder never reads the payload.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 部门标题 DTO.
 */
public class MtDepartmentTitleDTO extends YsBaseDto<Object> {

    public MtDepartmentTitleDTO(Object data) {
        super(data);
    }
}
