/*
 * Row for one department in the org tree, carrying its MtTreeNode.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 部门 DTO.
 */
public class MtDepartmentDTO extends YsBaseDto<MtTreeNode> {

    public MtDepartmentDTO(MtTreeNode data) {
        super(data);
    }
}
