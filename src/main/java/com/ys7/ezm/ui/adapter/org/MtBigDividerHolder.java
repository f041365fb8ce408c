package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.view.View;

import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * 分隔 Holder. Its look comes from the layout alone.
 */
public class MtBigDividerHolder extends YsRvBaseHolder<MtBigDividerDTO> {

    public MtBigDividerHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(MtBigDividerDTO data) {
    }
}
