package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.view.View;

import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * 部门标题 Holder. Its look comes from the layout alone.
 */
public class MtDepartmentTitleHolder extends YsRvBaseHolder<MtDepartmentTitleDTO> {

    public MtDepartmentTitleHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(MtDepartmentTitleDTO data) {
    }
}
