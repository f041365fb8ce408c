package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.view.View;

import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * 搜索无结果 Holder. Its look comes from the layout alone.
 */
public class MtSearchEmptyHolder extends YsRvBaseHolder<MtSearchEmptyDTO> {

    public MtSearchEmptyHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(MtSearchEmptyDTO data) {
    }
}
