package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 部门路径 DTO. Carries the current node; the holder lists its parents.
 */
public class MtComPathDTO extends YsBaseDto<MtTreeNode> {

    public MtComPathDTO(MtTreeNode data) {
        super(data);
    }
}
