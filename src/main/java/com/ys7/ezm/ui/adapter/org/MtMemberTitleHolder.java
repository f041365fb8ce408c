package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.view.View;

import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * 成员标题 Holder. Its look comes from the layout alone.
 */
public class MtMemberTitleHolder extends YsRvBaseHolder<MtMemberTitleDTO> {

    public MtMemberTitleHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(MtMemberTitleDTO data) {
    }
}
